/* Stand-in for the Getui push SDK's command-result message (not served; written from the app's
 * overrides only): a plain stand-in carrying the command's action code. */
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
