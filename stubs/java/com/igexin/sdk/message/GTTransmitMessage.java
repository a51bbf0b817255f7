/* Stand-in for the Getui push SDK's pass-through message (not served; written from the app's calls
 * only): a plain stand-in holding the payload bytes a push carries. */
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
