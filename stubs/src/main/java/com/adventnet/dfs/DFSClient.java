// Stand-in for the DFS client. Filled by the content-store work.
package com.adventnet.dfs;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class DFSClient {

    public String getBlockId() {
        throw new UnsupportedOperationException("not yet written");
    }

    public OutputStream write(String path, boolean overwrite) throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }

    public OutputStream write(String path, boolean overwrite, boolean compress, boolean drWrite) throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }

    public OutputStream overwrite(String path, String blockId, short replication, boolean compress, boolean drWrite) throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }

    public InputStream read(String path, String blockId, boolean verify, boolean decompress) throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }

    public InputStream read(String path, String blockId, boolean verify) throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }

    public void delete(String path, String blockId) throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }

    public void delete(List<String> paths, String blockId) throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }

    public void delete(List<String> paths, String blockId, boolean recursive) throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }

    public void deleteInstantly(List<String> paths, String blockId, boolean recursive) throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }

    public void deleteDirectory(String path) throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }

    public void deleteDirectoryInstantly(String path, boolean recursive) throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }

    public void abandonFileWrite(String path, String blockId) throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }

    public String startAtomicWrite(String path) throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }

    public OutputStream writeFileForBlock(String path, String blockId, boolean compress) throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }

    public void endAtomicWrite() throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }

    public long getDiskUsage() throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }
}
