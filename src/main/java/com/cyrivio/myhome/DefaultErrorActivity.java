/*
 * Builds the crash screen from the PageConfig that CrashReporter reads out of the launching
 * intent, and wires its buttons to listener classes that call back into this activity. The details
 * button opens a dialog whose copy button comes back to copyErrorDetailsToClipboard, which reads
 * the details from the same intent again.
 */
package com.cyrivio.myhome;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.cyrivio.myhome.base.CrashReporter;
import com.cyrivio.myhome.base.PageConfig;

/**
 * The crash screen that CrashReporter opens after an uncaught error: restart the app, close it, or
 * read (and copy) the error details.
 */
public class DefaultErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_error);
        PageConfig pageConfig = CrashReporter.getConfigFromIntent(getIntent());
        View restartButton = findViewById(R.id.btnErrorRestart);
        View closeButton = findViewById(R.id.btnErrorClose);
        // Exactly one of restart and close gets a listener, and the other is set GONE, so the user
        // never sees both.
        if (pageConfig.isShowRestartButton()) {
            restartButton.setOnClickListener(new DefaultErrorRestartClickListener(this, pageConfig));
            closeButton.setVisibility(View.GONE);
        } else {
            restartButton.setVisibility(View.GONE);
            closeButton.setOnClickListener(new DefaultErrorCloseClickListener(this, pageConfig));
        }
        findViewById(R.id.btnErrorDetails).setOnClickListener(new DefaultErrorDetailsClickListener(this));
    }

    void copyErrorDetailsToClipboard() {
        String details = CrashReporter.getErrorDetails(this, getIntent());
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service, nothing is copied and no toast is shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.crash_error_details_title), details));
            Toast.makeText(this, R.string.crash_error_details_copied, Toast.LENGTH_SHORT).show();
        }
    }
}
