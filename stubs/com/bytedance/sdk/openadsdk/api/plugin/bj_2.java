/* Stand-in for the ad kit's plugin helper bj_2 (not rebuilt): bj opens the named preferences. */
package com.bytedance.sdk.openadsdk.api.plugin;

import android.content.Context;
import android.content.SharedPreferences;

public class bj_2 {
    public static SharedPreferences bj(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
