// Stand-in for razerdp's PhotoContents widgets (razerdp.github.com.widget): an image view that
// shows it is pressed by a grey veil over the image.
package razerdp.github.com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ForceClickImageView extends ImageView {
    private static final int PRESSED_VEIL = 0x33000000;

    public ForceClickImageView(Context context) {
        this(context, null);
    }

    public ForceClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            canvas.drawColor(PRESSED_VEIL);
        }
    }
}
