/*
 * Shows a list of photo URLs, each loaded with Glide into a CircleImageView, and caps how many
 * rows the list reports while limited is true.
 */
package com.cyrivio.myhome.life.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.view.CircleImageView;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean limited = true;

    public PhotoGridAdapter(int layoutResId, ArrayList<String> data) {

        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        CircleImageView ivPhoto = (CircleImageView) helper.getView(R.id.ivPhoto);
        com.bumptech.glide.Glide.with(mContext).load(item).into(ivPhoto);
    }

    // show at most nine photos while limited
    @Override
    public int getItemCount() {

        // While limited is true, the reported count is at most nine: 12 URLs give 9 rows and 5
        // give 5. Entries past index 8 stay in the data but are never bound.
        if (limited && super.getItemCount() > 9) {
            return 9;
        } else {
            return super.getItemCount();
        }
    }
}
