// Stand-in for the DFS client pool. Filled by the content-store work.
package com.adventnet.dfs;

public class DFSClientPool {

    public static DFSClient getDFSClient(String zuid, String service) throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }

    public static DFSClient getDFSClientForWrite(String zuid, String service, String blockId) throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }

    public static void returnDFSClient(DFSClient client) throws DFSException {
        throw new UnsupportedOperationException("not yet written");
    }
}
