/*
 * Full-screen page that shows the user agreement in a WebView, under a header with a back button
 * and a fixed title. The WebView loads the address held in the app_user_policy string resource,
 * with JavaScript on and local file access switched off.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melnodex.child.story.R;

public class UserPolicyActivity extends Activity {
    private ImageButton backButton;
    private TextView titleView;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_policy);

        // From Android 9, short-edge cutout mode lets the full-screen window extend into a notch
        // on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // android 9
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View headerView = findViewById(R.id.user_policy_detail_header);
        //header view
        backButton = headerView.findViewById(R.id.btn_sec_back);
        titleView = headerView.findViewById(R.id.tv_title_sec);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView.setText("用户协议");

        webView = findViewById(R.id.wv_desc_user_policy);

        //fix file://
        webView.getSettings().setAllowFileAccess(false);
        // The file URL access switches exist only from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        //fix password save
        webView.getSettings().setSavePassword(false);
        //fix jsinterface
        webView.getSettings().setJavaScriptEnabled(true);
        // Before API 19 the system WebView could expose these interfaces to page scripts, so they
        // are removed once JavaScript is on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        webView.loadUrl(getString(R.string.app_user_policy));
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient(){});
    }
}
