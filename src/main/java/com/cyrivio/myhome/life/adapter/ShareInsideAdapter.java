/*
 * Fills each cell of an action menu from a ShareInsideBean. convert first sets the row's left
 * margin from its position, then picks a label and icon from the item's numeric type. For several
 * types, state on the bean chooses between two wordings: the collection value, follow status, and
 * the pin and essence flags. Cells are recycled, so every bind rewrites the margin, the text and
 * the image.
 */
package com.cyrivio.myhome.life.adapter;

import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.ShareInsideBean;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.List;

/**
 * Package:         com.cyrivio.myhome.life.adapter
 * ClassName:      ShareInsideAdapter
 * Description:    内页操作菜单的adapter
 */
public class ShareInsideAdapter extends BaseQuickAdapter<ShareInsideBean,BaseViewHolder> {

    /**
     * The list goes to BaseQuickAdapter, which inflates layoutResId for each row and calls convert
     * on every bind.
     */
    public ShareInsideAdapter(int layoutResId, List<ShareInsideBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShareInsideBean item) {
        // Only the first entry gets a 15dp left margin. The margin is written into the view's
        // existing layout params rather than replacing them; the others get 0, the layout's own.
        if (holder.getAdapterPosition()==0){
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            params.leftMargin = DensityUtil.dpToPx(mContext,15.0F);
        } else {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = 0;
        }
        TextView txtName = (TextView) holder.getView(R.id.text);
        ImageView image = (ImageView) holder.getView(R.id.image);
        // Each type code maps to exactly one action. A code with no case here, for example 9, sets
        // neither view, so the cell keeps the text and icon it showed last.
        switch (item.getType()) {
            case 1:
                //删除
                txtName.setText("删除");
                image.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.share_ic_delete));
                break;
            case 2:
                // 收藏
                if (item.getCollection()==0){
                    txtName.setText("收藏");
                    image.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.share_ic_save));
                }else {
                    txtName.setText("已收藏");
                    image.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.share_ic_saved));
                }
                break;
            case 3:
                // 私信
                txtName.setText("私信");
                image.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.share_ic_message));
                break;
            case 4:
                // 复制链接
                txtName.setText("复制链接");
                image.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.share_ic_address));
                break;
            case 5:
                // Follow statuses 0 and 1 both offer the follow action. Every other value, such as
                // 2, offers the cancel-follow action with its own icon.
                if (item.getFollowStatus()==1||item.getFollowStatus()==0){
                    // 关注
                    txtName.setText("关注");
                    image.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.share_ic_adding));
                }else {
                    // 取消关注
                    txtName.setText("取消关注");
                    image.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.share_ic_cancel));
                }
                break;
            case 6:
                // 举报
                txtName.setText("举报");
                image.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.share_ic_report));
                break;
            case 7:
                // 拉黑
                txtName.setText("拉黑");
                image.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.share_ic_blacklist));
                break;
            case 8:
                // 修改备注名
                txtName.setText("修改备注");
                image.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.share_ic_remark));
                break;
            // Types 12 and 13 render identically, with the same poster label and icon; within this
            // adapter only the type value tells them apart.
            case 12:
                // 生成海报
                txtName.setText("生成海报");
                image.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.share_poster));
                break;
            case 13:
                // 生成海报
                txtName.setText("生成海报");
                image.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.share_poster));
                break;
            case 23:
                //设为置顶
                if (item.getContentTop()== 1) {
                    txtName.setText(R.string.group_operate_cancle_top);
                } else {
                    txtName.setText(R.string.group_operate_top2);
                }
                image.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.operation_ic_top));

                break;
            case 24:
                 //设为精华
                if (item.getContentEssence() == 1) {
                    txtName.setText(R.string.group_operate_cancle_essence);

                } else {
                    txtName.setText(R.string.group_operate_essence);
                }
                image.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.operation_ic_essence));

                break;
            // Type 25 has no state check and always shows the hide string and icon.
            case 25:
                txtName.setText(R.string.group_operate_hide);
                image.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.operation_ic_hide));
                break;
        }
    }
}
