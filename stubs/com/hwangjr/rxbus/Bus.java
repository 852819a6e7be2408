/*
 * On each post, calls every registered object's @Subscribe methods whose tags and single parameter
 * fit the event; this stub has no @Produce producers, which the library runs on register.
 */
package com.hwangjr.rxbus;

import android.os.Handler;
import android.os.Looper;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

/**
 * Stand-in for RxBus's Bus: objects register their {@link Subscribe} methods; a post reaches every
 * registered method whose tag matches and whose parameter takes the event, on the thread it asks for.
 */
public class Bus {
    private final List<Object> registered = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newCachedThreadPool();

    public void register(Object target) {
        if (!hasRegistered(target)) registered.add(target);
    }

    public void unregister(Object target) {
        registered.removeIf(o -> o == target);
    }

    public boolean hasRegistered(Object target) {
        for (Object o : registered) if (o == target) return true;
        return false;
    }

    public void post(Object event) {
        post(Tag.DEFAULT, event);
    }

    public void post(String tag, Object event) {
        for (Object target : registered) {
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Subscribe s = m.getAnnotation(Subscribe.class);
                    if (s == null || !matches(s, tag) || !accepts(m, event)) continue;
                    deliver(s.thread(), target, m, event);
                }
            }
        }
    }

    private static boolean matches(Subscribe s, String tag) {
        if (s.tags().length == 0) return Tag.DEFAULT.equals(tag);
        for (Tag t : s.tags()) if (t.value().equals(tag)) return true;
        return false;
    }

    private static boolean accepts(Method m, Object event) {
        Class<?>[] params = m.getParameterTypes();
        if (params.length != 1) return false;
        Class<?> p = params[0].isPrimitive() ? box(params[0]) : params[0];
        return event == null || p.isInstance(event);
    }

    private static Class<?> box(Class<?> c) {
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        return c;
    }

    private void deliver(EventThread thread, Object target, Method m, Object event) {
        Runnable call = () -> {
            if (!hasRegistered(target)) return;
            try {
                m.setAccessible(true);
                m.invoke(target, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                throw new IllegalStateException(cause);
            }
        };
        // Every thread other than MAIN_THREAD and IMMEDIATE runs on one cached pool here, where
        // the library hands each EventThread to its own RxJava scheduler.
        if (thread == EventThread.MAIN_THREAD) main.post(call);
        else if (thread == EventThread.IMMEDIATE) call.run();
        else background.execute(call);
    }
}
