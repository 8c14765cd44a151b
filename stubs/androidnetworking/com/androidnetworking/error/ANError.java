/*
 * Stand-in for Fast Android Networking's ANError. An HTTP error status carries the code and the
 * body but no message, as the real library's does; a failed connection carries the message.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;
    private final String response;

    public ANError(int errorCode, String response) {
        this.errorCode = errorCode;
        this.response = response;
    }

    public ANError(Throwable cause) {
        super(cause.toString(), cause);
        this.errorCode = 0;
        this.response = null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getResponse() {
        return response;
    }

    /** The body of the failed response; null when the connection itself failed. */
    public String getErrorBody() {
        return response;
    }
}
