// Stand-in for the DFS input stream: a stream of one stored file that can be positioned.
package com.zoho.zdfs.fs;

import java.io.IOException;
import java.io.InputStream;

public abstract class FSDataInputStream extends InputStream {

    public abstract void seek(long position) throws IOException;
}
