/*
 * Lets a Bitmap travel through Java serialization by writing it out as PNG bytes and decoding
 * those bytes back when read.
 */
package com.cyrivio.myhome.bean;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 *   Descibe: 封装一个里面包含Bitmap属性的对象类
 */
@NBSInstrumented
public class SerializableBitmap implements Serializable {
    private static final long serialVersionUID = -5228835919664263905L;

    private Bitmap bitmap;

    public SerializableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Writes only the raw PNG bytes, with no defaultWriteObject, so the stream holds no field
     * data. PNG ignores the quality argument, so 0 loses nothing. If compress returns false,
     * nothing is written at all.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        boolean compress = bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
        byte[] bytes = baos.toByteArray();

        if (compress) {
            out.write(bytes, 0, bytes.length);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int len = 0;
        // Reads single bytes until read returns -1 at the end of this object's data, then decodes
        // the collected array into the bitmap field.
        while ((len = in.read()) != -1) {
            baos.write(len);
        }

        byte[] bs = baos.toByteArray();
        bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bs, 0, bs.length);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }
}
