/*
 * Binds song rows for a song-request list: a rounded cover, the song name, the players joined by
 * slashes, and a request button. The button's colour and label depend on whether the song can be
 * requested. When the row has a requesting user's name, the text block is laid out as three lines
 * ending with that user's line. Otherwise two lines are laid out and the third is hidden. Taps on
 * the request button go to the adapter's child click listener.
 */
package com.cyrivio.myhome.shop.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.shop.bean.MediaResultBean;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.transform.RoundedCornersTransform;

import java.util.List;

public class MediaAdapter extends BaseQuickAdapter<MediaResultBean.MediaItemBean, BaseViewHolder> {
    public MediaAdapter(int layoutResId, List<MediaResultBean.MediaItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaResultBean.MediaItemBean item) {
        // 设置图片
        if (!TextUtils.isEmpty(item.getCover_url())) {
            // Center crop runs before corner rounding, so the corners are rounded on the
            // already-cropped bitmap.
            com.bumptech.glide.Glide.with(mContext).load(item.getCover_url())
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{
                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(mContext),
                            new RoundedCornersTransform(mContext, 2)
                    })
                    .into((ImageView) helper.getView(R.id.ivHead));
        } else {
            // With no cover, any pending load for this recycled view is cancelled and the image is
            // emptied, so an old cover does not remain.
            com.bumptech.glide.Glide.clear((ImageView) helper.getView(R.id.ivHead));
            ((ImageView) helper.getView(R.id.ivHead)).setImageDrawable(null);
        }

        // 设置名字
        TextView tvName = (TextView) helper.getView(R.id.tvName);
        TextView tvSongName = (TextView) helper.getView(R.id.tvSongName);
        TextView tvCSongName = (TextView) helper.getView(R.id.tvCSongName);
        // An empty name sets the text to an empty string instead of skipping the view, which
        // clears any text left by a recycled row.
        if (!TextUtils.isEmpty(item.getName())) {
            tvName.setText(item.getName());
        } else {
            tvName.setText("");
        }

        // Players are joined with a slash between names and none at the end, so A, B and C give
        // A/B/C.
        if (item.getPlayers().size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < item.getPlayers().size(); i++) {
                sb.append(((MediaResultBean.PlayersSong) item.getPlayers().get(i)).getName());
                if (i != item.getPlayers().size() - 1) {
                    sb.append("/");
                }
            }
            tvSongName.setText(sb.toString());
        } else {
            tvSongName.setText("");
        }

        // Fresh layout params are built on every bind in both branches. This way, rules from one
        // branch, such as ALIGN_TOP, do not linger on a recycled row that is bound through the
        // other branch.
        if (item.getDemand_user() != null && !TextUtils.isEmpty(item.getDemand_user().getUser_name())) {
            // 设置姓名显示位置
            RelativeLayout.LayoutParams nameParams =
                    new RelativeLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams songParams =
                    new RelativeLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams cSongParams =
                    new RelativeLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

            // The name is pinned to the top of the cover and kept left of the request button. The
            // song line and requester line stack below it with 5 dp gaps.
            nameParams.addRule(RelativeLayout.ALIGN_TOP, R.id.ivHead);
            nameParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            nameParams.addRule(RelativeLayout.LEFT_OF, R.id.clickSong);
            nameParams.setMargins(DensityUtil.dpToPx(mContext, 10.0F), 0, DensityUtil.dpToPx(mContext, 10.0F), 0);
            tvName.setLayoutParams(nameParams);

            songParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            songParams.addRule(RelativeLayout.BELOW, R.id.tvName);
            songParams.setMargins(DensityUtil.dpToPx(mContext, 10.0F), DensityUtil.dpToPx(mContext, 5.0F), DensityUtil.dpToPx(mContext, 10.0F), 0);
            tvSongName.setLayoutParams(songParams);

            cSongParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            cSongParams.addRule(RelativeLayout.BELOW, R.id.tvSongName);
            cSongParams.setMargins(DensityUtil.dpToPx(mContext, 10.0F), DensityUtil.dpToPx(mContext, 5.0F), DensityUtil.dpToPx(mContext, 10.0F), 0);
            tvCSongName.setLayoutParams(cSongParams);
            tvCSongName.setVisibility(View.VISIBLE);
            // The requester line is the user name followed by a fixed suffix.
            String text = item.getDemand_user().getUser_name() + " 点了这首歌";
            tvCSongName.setText(text);

        } else {
            RelativeLayout.LayoutParams nameParams =
                    new RelativeLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams songParams =
                    new RelativeLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            // Without a requester, the name has a 16 dp top margin instead of aligning to the top
            // of the cover, and the song line sits 4 dp below it.
            nameParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            nameParams.setMargins(DensityUtil.dpToPx(mContext, 10.0F), DensityUtil.dpToPx(mContext, 16.0F), DensityUtil.dpToPx(mContext, 10.0F), 0);
            nameParams.addRule(RelativeLayout.LEFT_OF, R.id.clickSong);
            tvName.setLayoutParams(nameParams);
            songParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            songParams.addRule(RelativeLayout.BELOW, R.id.tvName);
            songParams.setMargins(DensityUtil.dpToPx(mContext, 10.0F), DensityUtil.dpToPx(mContext, 4.0F), DensityUtil.dpToPx(mContext, 10.0F), 0);
            tvSongName.setLayoutParams(songParams);

            tvCSongName.setVisibility(View.GONE);
        }
        SuperTextView clickSong = (SuperTextView) helper.getView(R.id.clickSong);
        // Demandable songs get the main-tab colour and the request label; other songs get the line
        // colour and the unavailable label.
        if (item.isIs_demandable()) {
            clickSong.setSolid(ContextCompat.getColor(mContext, R.color.main_tab_sel));
            clickSong.setText("点歌");
        } else {
            clickSong.setSolid(ContextCompat.getColor(mContext, R.color.line_account));
            clickSong.setText("暂不可点");
        }

        // Registered on every row whether or not the song can be requested, so the click listener
        // has to check that itself.
        helper.addOnClickListener(new int[]{R.id.clickSong});
    }
}
