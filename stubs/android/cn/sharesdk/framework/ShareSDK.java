// Stand-in for cn.sharesdk.framework.ShareSDK (share SDK not served here): nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
