// Stand-in for the Hyphenate IM SDK's EMMessageBody: the base of message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
