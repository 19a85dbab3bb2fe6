/*
 * Static settings: where the cached server config is stored, the ad switch, and the
 * background-return interval in seconds.
 */
package org.cocos2dx.javascript;

public class AppConfig {
    public static final String STR_CONFIG_GROUP = "StrQQXPianoConfigGroup";
    public static final String STR_CONFIG_KEY = "StrQQXPianoConfigKEY";

    public static Boolean adEnable = false;
    public static int nBackInterval = -1;


}
