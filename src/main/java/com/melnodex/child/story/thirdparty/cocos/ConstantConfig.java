/*
 * Defines a single string constant that names a preferences group.
 */
package com.melnodex.child.story.thirdparty.cocos;

/**
 * Cocos 相关的配置
 */

public class ConstantConfig
{
    public static final String STR_CONFIG_GROUP = "StrQQXMusicConfigGroup";
}
