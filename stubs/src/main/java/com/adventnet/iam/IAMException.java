// Stand-in for the IAM library's checked exception.
package com.adventnet.iam;

public class IAMException extends Exception {

    public IAMException(String message) {
        super(message);
    }

    public IAMException(String message, Throwable cause) {
        super(message, cause);
    }
}
