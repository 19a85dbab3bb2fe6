/*
 * Checks that q's a method stores a value in shared preferences. Its second argument names both
 * the preference file and the key, joined by the kit's separator. Here kit_prefs, then the
 * separator, then token must leave v1 under token in kit_prefs.
 */
package ms.bz.bd.c.bridge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The security kit's bridge handler q, called as the kit calls it. */
@RunWith(RobolectricTestRunner.class)
public class qTest {

    @Test
    public void writesTheValueIntoTheNamedPreferences() throws Throwable {
        // The kit's separator, through the same hidden-string call that q makes.
        String separator = (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "3a0c32",
                new byte[]{30, 127});
        new q().a(0L, "kit_prefs" + separator + "token", "v1");
        assertEquals("v1", RuntimeEnvironment.getApplication().getSharedPreferences("kit_prefs", 0)
                .getString("token", null));
    }
}
