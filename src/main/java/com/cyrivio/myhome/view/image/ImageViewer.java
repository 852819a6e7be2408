package com.cyrivio.myhome.view.image;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyrivio.myhome.view.ielse.ImageWatcher;

/**
 * The full-screen picture viewer under the name the homepage uses, with its listener's names.
 */
public class ImageViewer extends ImageWatcher {

    public ImageViewer(Context context) {
        this(context, null);
    }

    public ImageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        addOnStateChangedListener(new OnStateChangedListener() {
            @Override
            public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag) {
                listener.onStateChanged(ImageViewer.this, position, uri, actionTag);
            }

            @Override
            public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri,
                                            float animatedValue, int actionTag) {
                listener.onScaleChanged(ImageViewer.this, clicked, position, uri, animatedValue, 0);
            }
        });
    }

    /** Told when the viewer comes up (state 3) or goes away (state 4), and while it moves. */
    public interface Listener {
        void onStateChanged(ImageViewer viewer, int position, Uri uri, int state);

        void onScaleChanged(ImageViewer viewer, ImageView imageView, int position, Uri uri, float mainScale,
                            int degrees);
    }
}
