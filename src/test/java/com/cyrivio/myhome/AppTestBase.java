package com.cyrivio.myhome;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.quariza.baselib.config.UrlConfigHolder;
import com.quariza.baselib.util.SpUtils2;

import java.util.function.BooleanSupplier;

import standin.ApiServer;

/**
 * Base of the app's Robolectric tests: the manifest's Application runs, a stand-in API server runs
 * on 127.0.0.1 for each test, and the helpers below wait for the app's background calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;
    protected Application app;

    @Before
    public void startServer() throws ReflectiveOperationException {
        // the event bus lives as long as the run: the screens of earlier tests must not hear this test's events
        java.lang.reflect.Field subscribers = com.hwangjr.rxbus.Bus.class.getDeclaredField("registered");
        subscribers.setAccessible(true);
        ((java.util.List<?>) subscribers.get(com.hwangjr.rxbus.RxBus.get())).clear();
        server = ApiServer.start();
        app = RuntimeEnvironment.getApplication();
        // As the developer setting does: the "custom" environment at the stand-in server.
        SpUtils2.saveValue(app, "environment", "custom");
        SpUtils2.saveValue(app, "valuecustomurl", server.baseUrl());
        UrlConfigHolder.UrlConfig.switchEnvironment();
    }

    @After
    public void stopServer() {
        server.stop();
        // calls still under way fail at once now: their answers run in this test, not in the next one
        long end = System.currentTimeMillis() + 200;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until the condition holds (background calls post back to it), or fails after 10 s. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Stores a logged-in user where AppSettingsHelper reads the login (user id and auth info). */
    protected void loginAs(String userId) {
        AppSettingsHelper.setUserId(userId);
        AppSettingsHelper.setAuthInfo("auth-" + userId);
    }

    /** Runs what is due on the main looper. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a screen as the system would for this Intent: create, start, resume, visible. */
    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next Intent the screen started, or null. */
    protected Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
