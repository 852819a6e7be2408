/*
 * Fills each cell of the share-channel menu from a SocializationShareBean. The first cell gets a
 * 15dp left margin and every other cell gets none. The label and icon are decided first by
 * extendType, where 10000 and 10001 mark two in-app entries. Only when neither value matches does
 * the share platform returned by getType decide.
 */
package com.cyrivio.myhome.life.adapter;

import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.SocializationShareBean;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.List;

/**
 * Package:         com.cyrivio.myhome.life.adapter
 * ClassName:      SocializationShareAdapter
 * Description:    分享渠道的adapter
 */
public class SocializationShareAdapter extends BaseQuickAdapter<SocializationShareBean, BaseViewHolder> {
    public SocializationShareAdapter(int LayoutResId, List<SocializationShareBean> data) {
        super(LayoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SocializationShareBean item) {
        // The margin is written into the view's existing params. Resetting it to 0 for later
        // positions matters because a recycled view that once held position 0 can be bound to
        // another row.
        if (helper.getAdapterPosition()==0){
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            params.leftMargin = DensityUtil.dpToPx(mContext,15.0F);
        } else {
            ((ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams()).leftMargin = 0;
        }
        TextView txtName = (TextView) helper.getView(R.id.text);
        ImageView image = (ImageView) helper.getView(R.id.image);
        // extendType is checked before the platform, so an item with extendType 10001 shows the
        // poster entry whatever its type is.
        if (item.getExtendType()==10000) {
            String text = "栗园好友";
            txtName.setText(text);
            image.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.share_ic_lanehuber));
        } else if (item.getExtendType()==10001) {
            /* 生成海报 */
            String text = "生成海报";
            txtName.setText(text);
            image.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.share_poster));
        } else {
            // getType returns an enum, so the cases name its constants directly. A null type would
            // throw NullPointerException at this switch.
            switch (item.getType()) {
                case QQ:
                    //qq好友
                    txtName.setText("QQ好友");
                    image.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.share_ic_qq));
                    break;
                case WEIXIN:
                    txtName.setText("微信好友");
                    image.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.share_ic_wx));
                    break;
                case WEIXIN_MONMENT:
                    //朋友圈分享
                    txtName.setText("朋友圈");
                    image.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.share_ic_pyq));
                    break;
                case COPY:
                    //复制链接
                    txtName.setText("复制链接");
                    image.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.share_ic_address));
                    break;
                // Every platform constant not listed above lands here and gets the save-picture
                // label and icon.
                default:
                    txtName.setText("保存画报");
                    image.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.share_pic_ic_save));
                    break;
            }
        }
    }
}
