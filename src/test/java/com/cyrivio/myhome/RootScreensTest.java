package com.cyrivio.myhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** The root screens: the crash screen. */
public class RootScreensTest extends AppTestBase {

    /** An uncaught error opens the crash screen: its details show the error, restart opens the launcher's screen. */
    @Test
    public void crashScreenShowsTheErrorAndRestarts() {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("tab list broke"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(DefaultErrorActivity.class.getName(), crash.getComponent().getClassName());
        DefaultErrorActivity screen = launch(DefaultErrorActivity.class, crash);

        screen.findViewById(R.id.btnErrorDetails).performClick();
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) details.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.contains("IllegalStateException: tab list broke"));
        details.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("tab list broke"));

        screen.findViewById(R.id.btnErrorRestart).performClick();
        Intent restart = nextStarted(screen);
        assertEquals("com.cyrivio.myhome.SplashActivity", restart.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
