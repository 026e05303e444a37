// Stand-in for the Umeng share SDK's Config: its global switches.
package com.umeng.socialize;

public class Config {
    /** Whether the SDK shows its own toasts; the app turns this off and shows its own. */
    public static boolean IsToastTip = true;

    private Config() {
    }
}
