/*
 * Feeds a grid in which each Image picks one of three layouts by its itemType: a camera tile, a
 * selectable photo, or a video with its duration. Selection state is not held here but read from
 * the shared static SelectedImages.selectedImages list. A selected photo's badge is the numbered
 * icon matching its index in that list. Taps on the badge are passed to the base adapter's child
 * click and long-click listeners, so the screen that owns the adapter does the toggling.
 */
package com.cyrivio.library.imgsel.a;

import android.widget.ImageView;

import com.cyrivio.library.imgsel.ImgSel;
import com.cyrivio.library.imgsel.b.Image;
import com.cyrivio.library.imgsel.c.SelectedImages;
import com.cyrivio.myhome.R;

import java.util.List;

public class ImageAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<Image, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * Numbered badges in selection order: index 0 in the selection list shows the first icon,
     * index 2 the third.
     */
    public int[] selectIcons;//选择照片图标
    private boolean showCamera;//第一个是否为相机
    private boolean showCheckBox;//是否可以选择

    public ImageAdapter(List<Image> list) {
        super(list);
        selectIcons = new int[]{
                R.mipmap.select_ic_blue1,
                R.mipmap.select_ic_blue2,
                R.mipmap.select_ic_blue3,
                R.mipmap.select_ic_blue4,
                R.mipmap.select_ic_blue5,
                R.mipmap.select_ic_blue6,
                R.mipmap.select_ic_blue7,
                R.mipmap.select_ic_blue8,
                R.mipmap.select_ic_blue9};

        // Each itemType value maps to its own layout, and convert branches on the same three
        // values.
        addItemType(Image.ITEM_TYPE_CAMERA, R.layout.item_img_sel_take_photo);
        addItemType(Image.ITEM_TYPE_NORMAL, R.layout.item_img_sel);
        addItemType(Image.ITEM_TYPE_VIDEO, R.layout.item_video_sel);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, Image item) {

        if (item.getItemType() == Image.ITEM_TYPE_CAMERA) {
            ImageView ivTakePhotoView = holder.getView(R.id.ivTakePhoto);
            ivTakePhotoView.setImageResource(R.mipmap.content_ic_camera);
        } else if (item.getItemType() == Image.ITEM_TYPE_NORMAL) {

            //选择
            if (showCheckBox) {
                holder.setVisible(R.id.ivPhotoCheaked, true);

                boolean selected = false;

                int pos = 0;
                // Linear scan by path using case-sensitive String.equals. pos stays 0 when nothing
                // matches but is only used when selected is true; if the item is the third
                // selected path, pos is 2 and select_ic_blue3 is shown.
                for (int i = 0, z = SelectedImages.selectedImages.size(); i < z;
                     i++) {
                    if (SelectedImages.selectedImages.get(i).path.equals(item.path)) {
                        selected = true;
                        pos = i;
                        break;
                    }
                }
                if (selected) {
                    holder.setImageResource(R.id.ivPhotoCheaked, selectIcons[pos]);
                } else {
                    holder.setImageResource(R.id.ivPhotoCheaked, R.mipmap.select_ic_grey);
                }

                //为checkBox设置点击监听事件并禁用
                holder.addOnClickListener(new int[]{R.id.ivPhotoCheaked});
                holder.addOnLongClickListener(R.id.ivPhotoCheaked);
            } else {
                // With selection turned off the badge is hidden entirely.
                holder.setGone(R.id.ivPhotoCheaked, false);
            }
            ImageView ivImage = holder.getView(R.id.ivImage);

            ImgSel.getInstance().displayImage(mContext, item.path, ivImage);
        } else if (item.getItemType() == Image.ITEM_TYPE_VIDEO) {
            ImageView ivImage = holder.getView(R.id.ivImage);
            ImgSel.getInstance().displayImage(mContext, item.path, ivImage);
            holder.setText(R.id.tvVideoTime, item.getDurationText());
            // The video mask is shown while at least one image is selected and hidden when the
            // selection list is empty.
            if (SelectedImages.selectedImages.size() > 0) {
                holder.setGone(R.id.videoMask, true);
            } else {
                holder.setGone(R.id.videoMask, false);
            }
        }
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }
}
