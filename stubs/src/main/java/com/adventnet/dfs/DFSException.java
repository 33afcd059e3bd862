// Stand-in for the DFS client's exception: an error code (108: the file is not in the DFS).
package com.adventnet.dfs;

public class DFSException extends Exception {

    public static final int FILE_NOT_FOUND = 108;

    private final int errorCode;

    public Exception getException() {
        return getCause() instanceof Exception ? (Exception) getCause() : this;
    }

    public DFSException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DFSException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
