/*
 * Feedback screen. Back closes it. Upload accepts any text that isn't blank and closes the screen
 * with a thank-you toast; otherwise the screen stays open with a prompt to enter valid content.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.melnodex.child.story.R;

public class QqxFeedbackActivity extends Activity {
    private ImageButton backButton;
    private Button uploadButton;
    private EditText feedbackEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqx_feedback);

        backButton = findViewById(R.id.btn_feed_back);
        uploadButton = findViewById(R.id.btn_feed_upload);
        feedbackEdit = findViewById(R.id.feed_edit_text);

        // Back simply finishes the activity, returning to whatever started it.
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                QqxFeedbackActivity.this.finish();
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = feedbackEdit.getText().toString();
                if (isValidInput(content)) {
                    QqxFeedbackActivity.this.finish();
                    // The toast uses the application context, so it still shows after this
                    // activity has been finished.
                    Toast.makeText(App.getApp(), "我们已经收到您的意见，会尽快处理!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(App.getApp(), "请输入正确的反馈内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Null, empty and whitespace-only input are rejected; for example, three spaces trim to an
     * empty string and return false.
     */
    private boolean isValidInput(String content) {
        if (content == null)
            return false;

        content = content.trim();
        return !content.isEmpty();
    }
}
