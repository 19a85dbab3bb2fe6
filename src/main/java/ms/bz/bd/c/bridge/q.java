/*
 * Writes a string into a private SharedPreferences file. The path names both the file and the key,
 * split by a separator from pgla.a. The value is committed synchronously, then null is returned.
 */
package ms.bz.bd.c.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.api.plugin.bj_2;

final class q extends pbly.pgla {
    @Override
    public final Object a(long handle, String path, Object value) throws Throwable {
        Context context = pblv.b().a();
        String text = (String) value;
        String[] parts = path.split((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "3a0c32",
                new byte[]{30, 127}));
        String prefsName = parts[0];
        String key = parts[1];
        SharedPreferences.Editor editor = bj_2.bj(context, prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, text);
        editor.commit();
        return null;
    }
}
