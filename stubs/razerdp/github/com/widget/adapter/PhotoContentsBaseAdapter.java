// Stand-in for razerdp's PhotoContents widgets (razerdp.github.com.widget): what a photo grid asks
// of its adapter.
package razerdp.github.com.widget.adapter;

import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public abstract class PhotoContentsBaseAdapter {

    /** The image view of position: convertView when it is given, else a new one. */
    public abstract ImageView onCreateView(ImageView convertView, ViewGroup parent, int position);

    /** Shows the image of position in the view. */
    public abstract void onBindData(int position, ImageView imageView);

    public abstract int getCount();

    /** The image views created so far, by position. */
    public abstract SparseArray<ImageView> getItemViews();

    /** The images' addresses, by position. */
    public abstract List<Uri> getUris();
}
