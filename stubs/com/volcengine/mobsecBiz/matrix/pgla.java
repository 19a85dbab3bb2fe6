/*
 * Stand-in for the security kit's hidden-string call (not rebuilt). The kit decodes its strings
 * here; this stand-in decodes nothing and hands back the text that it is given.
 */
package com.volcengine.mobsecBiz.matrix;

public class pgla {
    public static Object a(int op, int flags, long seed, String text, byte[] key) {
        return text;
    }
}
