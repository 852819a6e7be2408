// Stand-in for the Sophix hot patch (com.taobao.sophix) stub Application. The manifest names the
// subclass of this class; a nested class of that subclass carries @SophixEntry(X.class), and X is
// the app's real Application. This stand-in creates X once its own onCreate runs (after the
// subclass has set Sophix up in attachBaseContext), attaches X to the same base context and
// forwards onCreate and the later Application callbacks to it, so X runs as the app's Application
// would. The system (and Robolectric) still hold this object as the Application: getApplication()
// and getApplicationContext() give it, not X, so code that needs X reaches it through X's own
// static holder, and activity lifecycle callbacks must be registered on getApplicationContext().
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class SophixApplication extends Application {

    private Application entry;

    @Override
    public void onCreate() {
        super.onCreate();
        Class<? extends Application> entryClass = findEntryClass();
        if (entryClass == null) {
            return;
        }
        try {
            Constructor<? extends Application> constructor = entryClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            entry = constructor.newInstance();
            // Application.attach(Context) is what the system calls on a new Application: it runs
            // attachBaseContext and records the package the app belongs to.
            Method attach = Application.class.getDeclaredMethod("attach", Context.class);
            attach.setAccessible(true);
            attach.invoke(entry, getBaseContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start the @SophixEntry application " + entryClass.getName(), e);
        }
        entry.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (entry != null) {
            entry.onTerminate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (entry != null) {
            entry.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (entry != null) {
            entry.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (entry != null) {
            entry.onTrimMemory(level);
        }
    }

    /** The value of the @SophixEntry on a nested class of this object's class or of its superclasses. */
    private Class<? extends Application> findEntryClass() {
        for (Class<?> c = getClass(); c != SophixApplication.class; c = c.getSuperclass()) {
            for (Class<?> nested : c.getDeclaredClasses()) {
                SophixEntry annotation = nested.getAnnotation(SophixEntry.class);
                if (annotation != null) {
                    return annotation.value();
                }
            }
        }
        return null;
    }
}
