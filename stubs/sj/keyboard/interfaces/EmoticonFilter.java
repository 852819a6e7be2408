// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): a filter an EmoticonsEditText runs on each
// text change, e.g. to turn emoticon codes into images.
package sj.keyboard.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

public abstract class EmoticonFilter {

    /** Called after the text changed: lengthAfter characters from start replaced lengthBefore. */
    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);

    /** The app's drawable named as the file (without its extension), or null when there is none. */
    public static Drawable getDrawable(Context context, String file) {
        if (file == null) {
            return null;
        }
        int dot = file.lastIndexOf('.');
        String name = dot > 0 ? file.substring(0, dot) : file;
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}
