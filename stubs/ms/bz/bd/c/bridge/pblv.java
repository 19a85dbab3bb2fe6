/* Stand-in for the security kit's pblv (not rebuilt): b().a() is the running application's context. */
package ms.bz.bd.c.bridge;

import android.app.ActivityThread;
import android.content.Context;

public class pblv {
    private static final pblv instance = new pblv();

    public static pblv b() {
        return instance;
    }

    public Context a() {
        return ActivityThread.currentApplication();
    }
}
