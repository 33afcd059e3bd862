// Part of the stand-in metadata server: an error answered as "ZFSError:<code>:<description>".
package standin.server;

public class RemoteError extends RuntimeException {

    private final String code;

    public RemoteError(String code, String description) {
        super(description);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
