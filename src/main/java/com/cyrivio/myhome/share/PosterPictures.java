package com.cyrivio.myhome.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures of the poster screens: the poster's code (the share address of what it shows, asked
 * for through {@code users/share_url} with the app address below, drawn as a QR code) and the
 * poster drawn from its layout.
 */
final class PosterPictures {
    /** App addresses (AppProtocolRouter's) of what a poster shows; the id follows. */
    static final String ARTICLE = "quariza://myhome/article_detail/?id=";
    static final String MOMENT = "quariza://myhome/moment_detail/?id=";
    static final String GROUP = "quariza://myhome/life/group_detail?id=";
    static final String GROUP_ARTICLE = "quariza://myhome/life/group_article?id=";
    static final String GROUP_MOMENT = "quariza://myhome/life/group_moment?id=";

    private PosterPictures() {
    }

    /** The text as a QR code of size x size pixels, black on white. */
    static Bitmap qrCode(String text, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        } catch (WriterException e) {
            ErrorReporter.reportException("catch", e);
        }
        return bitmap;
    }

    /** Draws a view (laid out on screen, shown or not) into a picture of its size, on white. */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** A photo, or the default photo when there is none. */
    static void loadPhoto(Context context, String url, ImageView view) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.mipmap.photo_ic_normal);
        } else {
            GlideImageLoader.loadImage(context, url, view);
        }
    }

    /** The topics as "#topic#" tags, in order. */
    static String topics(List<GroupTopicMatchBean> topics) {
        StringBuilder text = new StringBuilder();
        if (topics != null) {
            for (GroupTopicMatchBean topic : topics) {
                text.append('#').append(topic.getTopicContent()).append("# ");
            }
        }
        return text.toString().trim();
    }
}
