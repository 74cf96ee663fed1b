// Stand-in for the chat SDK's HyphenateException: the real SDK is a cloud messaging and sign-in service that cannot be
// had; the in-memory stand-in throws this with its own plain codes.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    private final int errorCode;
    private final String description;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }
}
