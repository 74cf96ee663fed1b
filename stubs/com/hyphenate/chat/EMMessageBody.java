// Stand-in for the chat SDK's EMMessageBody: the real SDK is a cloud messaging and sign-in service that cannot be
// had; this is the base of the in-memory stand-in's message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
