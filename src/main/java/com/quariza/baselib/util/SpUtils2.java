/*
 * Wraps SharedPreferences, using the file "myhome" unless a name is given. The runtime type of the
 * value being saved, or of the default being read, picks the typed editor call or getter.
 * saveValueApply and the string-set save write asynchronously through EditorApplier, while
 * saveValueCommit and saveSerializable commit synchronously. Objects are stored as Base64 text of
 * Java serialization. clearPrefs empties one file but restores two flags in "myhome".
 */
package com.quariza.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import com.quariza.baselib.base.AppContextHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

/**
 * 偏好设置
 */

public class SpUtils2 {



    /**
     * 保存
     * @param context
     * @param key
     * @param value
     */
    public static void saveValue(Context context, String key, Object value) {
        // Writes asynchronously to "myhome" through saveValueApply.
        saveValueApply(context, "myhome", key, value);
    }

    /**
     * 根据key获取
     * @param context
     * @param key
     * @param DEFAULT
     * @return
     */
    public static Object getValue(Context context, String key, Object DEFAULT) {
        // The default's type picks the getter: getValue(ctx, "checkTagAlert", 0) reads an int and
        // returns it boxed as an Integer.
        return getValueByKey(context, "myhome", key, DEFAULT);
    }

    /**
     * 万能保存
     * @param context
     * @param name
     * @param key
     * @param value
     */
    public static void saveValueApply(Context context, String name, String key, Object value) {
        // A name that is null, empty or a placeholder such as "null" makes the write silently do
        // nothing.
        if (ValidationUtils.isNotNullOrPlaceholder(name)) {
            SharedPreferences sharedpreferences = context.getApplicationContext()
                    .getSharedPreferences(name,
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            // Unmatched types fall back to toString, so a Double 1.5 is stored as the string "1.5"
            // and must be read back with a String default; a null value reaches toString and
            // throws NullPointerException.
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                editor.putString(key, value.toString());
            }
            // Goes through EditorApplier, so the write is usually applied asynchronously rather
            // than committed.
            EditorApplier.applyEditor(editor);
        }
    }

    /**
     * 万能保存
     * @param context
     * @param name
     * @param key
     * @param value
     */
    public static void saveValueCommit(Context context,String name, String key, Object value) {
        if (ValidationUtils.isNotNullOrPlaceholder(name)) {
            SharedPreferences sharedpreferences = context.getApplicationContext()
                    .getSharedPreferences(name,
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                editor.putString(key, value.toString());
            }
            // Same type dispatch as saveValueApply, but commit blocks until the write finishes and
            // returns its result, which is ignored here.
            editor.commit();
        }

    }

    /**
     * 保存HashSet
     * @param key
     * @param hashSet
     */
    public static void saveStringSet(String key, HashSet<String> hashSet) {
        // Always uses "myhome" through the application context, with no name check, and writes
        // asynchronously through EditorApplier.
        SharedPreferences sp = AppContextHolder.application.getSharedPreferences("myhome",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putStringSet(key, hashSet);
        EditorApplier.applyEditor(editor);
    }

    /**
     * 获取HashSet
     * @param key
     */
    public static HashSet<String> getStringSet2(String key) {
        SharedPreferences sp = AppContextHolder.application.getSharedPreferences("myhome",
                Context.MODE_PRIVATE);
        // A key that is absent returns a new empty set, not null.
        return (HashSet<String>)sp.getStringSet(key, new HashSet<String>(3));
    }

    /**
     * 获取对应类型的值
     * @param context
     * @param name
     * @param key
     * @param defaultValue
     * @return
     */
    public static Object getValueByKey(Context context, String name, String key, final Object defaultValue) {
        if (ValidationUtils.isNotNullOrPlaceholder(name)) {
            SharedPreferences sharedpreferences = context.getApplicationContext()
                    .getSharedPreferences(name,
                            Context.MODE_PRIVATE);
            // The key must have been saved with the same type as the default, because each typed
            // getter reads only values of its own type.
            if (defaultValue instanceof String) {
                return sharedpreferences.getString(key, (String) defaultValue);

            } else if (defaultValue instanceof Integer) {
                return sharedpreferences.getInt(key, (Integer) defaultValue);

            } else if (defaultValue instanceof Boolean) {
                return sharedpreferences.getBoolean(key, (Boolean) defaultValue);

            } else if (defaultValue instanceof Float) {
                return sharedpreferences.getFloat(key, (Float) defaultValue);

            } else if (defaultValue instanceof Long) {
                return sharedpreferences.getLong(key, (Long) defaultValue);
            }
        }
        // Reached for an invalid file name or a default that is not one of the five supported
        // types, including a null default.
        return null;
    }

    /**
     * 清除偏好设置
     * @param context
     * @param sharedRef
     */
    public static void clearPrefs(Context context, String sharedRef) {
        // Clears the sharedRef file. The shop-bag and feeds flags are read from "myhome" before the
        // clear and written back to "myhome" afterwards, so they survive only through this
        // read-then-restore order.
        SharedPreferences sharedpreferences = context.getApplicationContext()
                .getSharedPreferences(sharedRef,
                        Context.MODE_PRIVATE);
        // Both flags are read as Booleans because the defaults are Booleans; when a flag was never
        // saved, it reads as true and is written back as true after the clear.
        boolean isOpenFeedsJoyful = (Boolean) getValue(context, "is_open_feeds_joyful", true);
        boolean showShopBagTips = (Boolean) getValue(context, "first_show_shop_bag_tips", true);
        Editor editor = sharedpreferences.edit();
        // The clear goes into the store before the two saves that follow, so when sharedRef is
        // "myhome" the restored flags land after the clear rather than being wiped by it.
        editor.clear();
        EditorApplier.applyEditor(editor);
        restoreShopBagTips(context,showShopBagTips);
        saveValue(context, "is_open_feeds_joyful", isOpenFeedsJoyful);
    }

	/**
	 * 清除偏好设置后要恢复购物袋提示所以设置此方法
	 */
	private static void restoreShopBagTips(Context context, Boolean showShopBagTips) {
		saveValue(context, "first_show_shop_bag_tips", showShopBagTips);
	}

    /**
     * 保存对象到偏好设置
     * @param context
     * @param tKey
     * @param tObject
     */
    public static void saveObject(Context context, String tKey, Object tObject) {
        // Serializes into the "myhome" file.
        saveSerializable(context, "myhome", tKey, tObject);
    }

    /**
     * 把对象序列化到偏好设置
     * @param context
     * @param sharedRef
     * @param tKey
     * @param tObject
     */
    public static void saveSerializable(Context context, String sharedRef, String tKey, Object tObject) {
        if (ValidationUtils.isNotNullOrPlaceholder(sharedRef)) {
            // Uses the given context directly, while the typed save and read methods go through
            // the application context.
            SharedPreferences sharedPreferences = context.getSharedPreferences(sharedRef, Context.MODE_PRIVATE);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = null;
            try {
                // Serialize to a byte array
                out = new ObjectOutputStream(bos);
                out.writeObject(tObject);
                // The object must be serializable; otherwise writeObject throws, that exception is
                // an IOException and is caught below, and nothing is stored. Base64.DEFAULT output
                // is decoded with the same flag in getSerializable.
                String base64Obj = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString(tKey, base64Obj);
                // Committed synchronously, so the stored string is on disk when this method
                // returns.
                edit.commit();
            } catch (IOException e) {
            } finally {
                try {
                    // Close failures are ignored; the value was already committed or was never
                    // written.
                    bos.close();
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * 得到对象
     * @param context
     * @param tKey
     * @param ttClass
     * @return
     */
    public static <T> T getObject(Context context, String tKey, Class<T> ttClass) {
        return getSerializable(context, "myhome", tKey, ttClass);
    }

    /**
     * 序列化读取文件对象
     * @param context
     * @param sharedRef
     * @param tKey
     * @param tClass
     * @param <T>
     * @return
     */
    public static <T> T getSerializable(Context context, String sharedRef, String tKey, Class<T> tClass) {

        if (ValidationUtils.isNotNullOrPlaceholder(sharedRef)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(sharedRef, Context.MODE_PRIVATE);

            // A missing key skips decoding and returns null below.
            if (sharedPreferences.contains(tKey)) {
                String base64 = sharedPreferences.getString(tKey, null);
                byte[] base64Bytes = Base64.decode(base64, Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                ObjectInputStream ois = null;
                Object o;
                try {
                    ois = new ObjectInputStream(bais);
                    o = ois.readObject();
                    // The cast is unchecked, so a stored object of another class is not caught
                    // here and throws ClassCastException where the caller assigns the result.
                    return (T) o;
                } catch (StreamCorruptedException e) {
                } catch (IOException e) {
                } catch (ClassNotFoundException e) {
                } finally {
                    try {
                        bais.close();
                        if (ois != null) {
                            ois.close();
                        }
                    } catch (IOException ex) {
                    }
                }
            }
        }

        // Returns null for an invalid file name, a missing key, or any stream, corruption or
        // class-loading failure while decoding.
        return null;
    }

    /**
     * Looks up Editor.apply once, by reflection, when the class initializes; applyEditor invokes
     * it on each editor and falls back to a synchronous commit whenever the method was not found
     * or invoking it threw.
     */
    private static class EditorApplier {
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<Editor> cls = Editor.class;
                // A NoSuchMethodException leaves applyMethod null, so every later write takes the
                // commit path.
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        public static void applyEditor(Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                // fall through
            } catch (IllegalAccessException e) {
                // fall through
            } catch (InvocationTargetException e) {
                // fall through
            }
            // Reached only when apply was not found or its invocation threw, so each edit is still
            // persisted, just synchronously.
            editor.commit();
        }
    }
}
