// Stand-in for the encryption library's exception: an error code and its description.
package com.zoho.ear.common.util;

public class EARException extends Exception {

    private final String errorCode;

    public EARException(String errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public EARException(String errorCode, String description, Throwable cause) {
        super(description, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
