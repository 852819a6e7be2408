/*
 * Builds full-screen preview pages for a list of images, inflating one view per position and
 * adding it to or removing it from the pager container directly. When config.showCheckBox is set,
 * each page shows a badge for whether its image's path is in the shared SelectedImages list,
 * numbered by its index there or grey otherwise. Tapping the badge asks the OnSelectionListener to
 * toggle the image and, when it returns 1, re-reads the shared list to redraw the badge; tapping
 * the image reports onSelectionChanged. Images load through Glide at their original size.
 */
package com.cyrivio.library.imgsel.a;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.library.imgsel.b.Image;
import com.cyrivio.library.imgsel.c.OnSelectionListener;
import com.cyrivio.library.imgsel.c.SelectedImages;
import com.cyrivio.library.imgsel.d.ImageSelectConfig2;
import com.cyrivio.myhome.R;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List<Image> images;
    private Activity activity;
    private OnSelectionListener listener;
    /**
     * Same icon order as the grid adapter, so a photo shows the same number in both views.
     */
    private int[] selectIcons = {
            R.mipmap.select_ic_blue1,
            R.mipmap.select_ic_blue2,
            R.mipmap.select_ic_blue3,
            R.mipmap.select_ic_blue4,
            R.mipmap.select_ic_blue5,
            R.mipmap.select_ic_blue6,
            R.mipmap.select_ic_blue7,
            R.mipmap.select_ic_blue8,
            R.mipmap.select_ic_blue9};
    private ImageSelectConfig2 config;

    public ImagePagerAdapter(Activity activity, List<Image> images,
                             ImageSelectConfig2 config) {
        this.activity = activity;
        this.images = images;
        this.config = config;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by the view itself, because instantiateItem returns the inflated
        // view as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    public View createPageView(ViewGroup container, final int position) {

        // Inflated without a parent; it is attached to the container below with full-size layout
        // params.
        View itemView = View.inflate(activity, R.layout.item_pager_img_sel, null);

        ImageView img = (ImageView) itemView.findViewById(R.id.ivImage);
        final ImageView cb = (ImageView) itemView.findViewById(R.id.ivPhotoCheaked);
        if (config.showCheckBox) {
            cb.setVisibility(View.VISIBLE);
            // Captured as final so the badge click handler refers to this page's image.
            final Image item = images.get(position);

            boolean selected = false;
            int pos = 0;
            // Finds the image's index in the shared selection by path; the index picks the
            // numbered icon, for example index 0 gives select_ic_blue1.
            for (int i = 0, z = SelectedImages.selectedImages.size(); i < z; i++) {
                if (SelectedImages.selectedImages.get(i).path.equals(item.path)) {
                    selected = true;
                    pos = i;
                    break;
                }
            }

            if (selected) {
                cb.setImageResource(selectIcons[pos]);
            } else {
                cb.setImageResource(R.mipmap.select_ic_grey);
            }

            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (listener != null) {
                        // The listener decides whether the toggle is allowed; only a return of 1
                        // triggers the badge refresh, and any other value leaves the badge as
                        // drawn.
                        int ret = listener.onSelect(position, item);
                        //允许图片选择
                        if (ret == 1) {

                            //选择
                            boolean selected = false;
                            int pos = 0;
                            // Re-scans because the listener may have added or removed this path,
                            // which can also shift its index: after the first of three selections
                            // is removed, the former second becomes index 0 and shows
                            // select_ic_blue1. Only this page's badge is redrawn here.
                            for (int i = 0, z = SelectedImages.selectedImages.size(); i < z;
                                 i++) {
                                if (SelectedImages.selectedImages.get(i).path.equals(item.path)) {
                                    selected = true;
                                    pos = i;
                                    break;
                                }
                            }
                            if (selected) {
                                cb.setImageResource(selectIcons[pos]);
                            } else {
                                cb.setImageResource(R.mipmap.select_ic_grey);
                            }
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // Tapping the image itself reports the current position and image without changing the
            // badge.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onSelectionChanged(position, ((Image) images.get(position)));
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            // With selection off, no click handlers are attached to the badge or the image.
            cb.setVisibility(View.GONE);
        }
        // The pager needs the page added to the container before instantiateItem returns it.
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        loadImage(img, images.get(position).path);
        return itemView;
    }

    /**
     * load image in view
     *
     * @param view
     * @param path
     */
    private void loadImage(ImageView view, String path) {
        // SIZE_ORIGINAL makes Glide decode at the source image's full dimensions instead of the
        // view's size, which keeps previews sharp but uses more memory for large photos.
        Glide.with(activity).load(path).override(Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL).into(view);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the same view object that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    /**
     * The click handlers read this field at tap time, so a listener set after pages are built
     * still takes effect.
     */
    public void setListener(OnSelectionListener listener) {
        this.listener = listener;

    }

}
