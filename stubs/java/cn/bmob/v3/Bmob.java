// Stand-in for the Bmob SDK's entry point: keeps the app key that the request headers carry.
package cn.bmob.v3;

import android.content.Context;

public class Bmob {

    static String appKey;

    public static void initialize(Context context, String key) {
        appKey = key;
    }

    public static String getAppKey() {
        return appKey;
    }
}
