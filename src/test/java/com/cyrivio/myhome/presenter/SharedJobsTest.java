package com.cyrivio.myhome.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.view.dialog.UpdateDialog;

/**
 * Jobs of the shared beans and presenters: the update prompt.
 */
public class SharedJobsTest extends AppTestBase {

    /** A forced update, as the message tabs build it: no way to skip, and it stays up while downloading. */
    @Test
    public void forcedUpdateCannotBeSkippedAndShowsDownloadProgress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] updateStarted = {false};
        UpdateDialog.Builder builder = new UpdateDialog.Builder(activity)
                .setMessage("5.9.0")
                .setUpdateButton("", (dialog, which) -> updateStarted[0] = true)
                .setSkippable(false);
        UpdateDialog dialog = builder.build(false);
        dialog.show();

        assertEquals(View.GONE, dialog.findViewById(R.id.btnUpdateSkip).getVisibility());
        dialog.findViewById(R.id.btnUpdateNow).performClick();
        assertTrue(updateStarted[0]);
        assertTrue(dialog.isShowing());

        builder.setProgress(40);
        ProgressBar bar = dialog.findViewById(R.id.pb);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
    }
}
