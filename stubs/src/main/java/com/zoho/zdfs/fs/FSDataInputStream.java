// Stand-in for the DFS input stream. Filled by the content-store work.
package com.zoho.zdfs.fs;

import java.io.IOException;
import java.io.InputStream;

public abstract class FSDataInputStream extends InputStream {

    public abstract void seek(long position) throws IOException;
}
