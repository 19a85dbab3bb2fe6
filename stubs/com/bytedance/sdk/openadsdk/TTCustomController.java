/* Stand-in for the ad kit's TTCustomController (an ad service, not rebuilt): what the app lets the kit use. */
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public abstract class TTCustomController {
    public abstract boolean isCanUseLocation();

    public abstract boolean alist();

    public abstract Map<String, Object> userPrivacyConfig();
}
