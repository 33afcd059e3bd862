// Stand-in for the DFS client pool: hands out clients of the local-disk DFS (see DFSClient).
package com.adventnet.dfs;

public class DFSClientPool {

    /**
     * A client with no block yet: its first write opens a new block for the zuid.
     */
    public static DFSClient getDFSClient(String zuid, String service) throws DFSException {
        return new DFSClient(zuid, null);
    }

    /**
     * A client that writes into the given block (the user's latest), or into a new block when none
     * is given.
     */
    public static DFSClient getDFSClientForWrite(String zuid, String service, String blockId) throws DFSException {
        return new DFSClient(zuid, blockId);
    }

    /**
     * The clients hold no connection, so there is nothing to give back.
     */
    public static void returnDFSClient(DFSClient client) throws DFSException {
    }
}
