/*
 * A screen that stays open unless the Intent that starts it holds the boolean extra fromMain as
 * true. An Intent without that extra reads as false, so the screen then stays.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // App opens this screen with fromMain when the game comes back from the background;
        // closing it returns the user to the screen under it.
        if (getIntent().getBooleanExtra("fromMain", false)) {
            finish();
        }
    }
}
