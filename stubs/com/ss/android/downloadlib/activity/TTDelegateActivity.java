/* Stand-in for the download kit's TTDelegateActivity (not rebuilt): a screen that shows its guide when created. */
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class TTDelegateActivity extends Activity {
    /** Set by the kit when it hands the screen an Intent of its own; null otherwise. */
    protected Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showGuide();
    }

    protected abstract void showGuide();
}
