// Stand-in for the chat SDK's EMTextMessageBody: the real SDK is a cloud messaging and sign-in service that cannot be
// had; a text body holds its text.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
