/*
 * Multi-type list adapter that maps the item types 1 to 5 to their layouts. convert fills views
 * only for type 1, a header with read, join and dynamic counts, images, the title and author, and
 * type 4, an article card with an optional single cover image. Each bean's getItemType picks its
 * layout and its branch in convert. Type 1 reads getTopData and type 4 reads getArticleBean, so
 * each type needs that payload.
 */
package com.cyrivio.myhome.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.EnjoyFunDetailsItemBean;
import com.cyrivio.myhome.life.bean.ThemeArticleListBean;
import com.cyrivio.myhome.life.bean.ThemeTopBean;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.NineGridView;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class EnjoyFunAdapter extends BaseMultiItemQuickAdapter<EnjoyFunDetailsItemBean, BaseViewHolder> {

    private String[] defaultHeadImages = {"http://img2.imgtn.bdimg.com/it/u=3856208959,2947629863&fm=27&gp=0.jpg"};
    private String[] sampleImageUrls = {"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512624104686&di=e475c935eaae1530732bb9a33f8ca4bd&imgtype=0&src=http%3A%2F%2Fp4.music.126.net%2FdP9544OKNk0sNyHoJ2cNHw%3D%3D%2F1412872450489521.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512624104686&di=e475c935eaae1530732bb9a33f8ca4bd&imgtype=0&src=http%3A%2F%2Fp4.music.126.net%2FdP9544OKNk0sNyHoJ2cNHw%3D%3D%2F1412872450489521.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512624104686&di=e475c935eaae1530732bb9a33f8ca4bd&imgtype=0&src=http%3A%2F%2Fp4.music.126.net%2FdP9544OKNk0sNyHoJ2cNHw%3D%3D%2F1412872450489521.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512624104686&di=e475c935eaae1530732bb9a33f8ca4bd&imgtype=0&src=http%3A%2F%2Fp4.music.126.net%2FdP9544OKNk0sNyHoJ2cNHw%3D%3D%2F1412872450489521.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512624104686&di=e475c935eaae1530732bb9a33f8ca4bd&imgtype=0&src=http%3A%2F%2Fp4.music.126.net%2FdP9544OKNk0sNyHoJ2cNHw%3D%3D%2F1412872450489521.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512624104686&di=e475c935eaae1530732bb9a33f8ca4bd&imgtype=0&src=http%3A%2F%2Fp4.music.126.net%2FdP9544OKNk0sNyHoJ2cNHw%3D%3D%2F1412872450489521.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512624104686&di=e475c935eaae1530732bb9a33f8ca4bd&imgtype=0&src=http%3A%2F%2Fp4.music.126.net%2FdP9544OKNk0sNyHoJ2cNHw%3D%3D%2F1412872450489521.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512624104686&di=e475c935eaae1530732bb9a33f8ca4bd&imgtype=0&src=http%3A%2F%2Fp4.music.126.net%2FdP9544OKNk0sNyHoJ2cNHw%3D%3D%2F1412872450489521.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512624104686&di=e475c935eaae1530732bb9a33f8ca4bd&imgtype=0&src=http%3A%2F%2Fp4.music.126.net%2FdP9544OKNk0sNyHoJ2cNHw%3D%3D%2F1412872450489521.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512624104686&di=e475c935eaae1530732bb9a33f8ca4bd&imgtype=0&src=http%3A%2F%2Fp4.music.126.net%2FdP9544OKNk0sNyHoJ2cNHw%3D%3D%2F1412872450489521.jpg"};

    /**
     * Each bean's getItemType value has to be one of the types registered here so that its row has
     * a layout.
     */
    public EnjoyFunAdapter(List<EnjoyFunDetailsItemBean> objects) {
        super( objects);
        addItemType(1, R.layout.item_head_enjoy_fun);
        addItemType(2, R.layout.item_enjoy_fun_active);
        addItemType(5, R.layout.item_look_more);
        addItemType(3, R.layout.item_life_article);
        addItemType(4, R.layout.item_life_dynamic);
    }

    @Override
    protected void convert(BaseViewHolder holder, EnjoyFunDetailsItemBean bean) {
        // Rows of types 2, 3 and 5 match no case and keep their layout as inflated.
        switch (bean.getItemType()) {
            case 1:{
                // A type 1 bean must carry top data, because every field below is read from it
                // without a null check.
                ThemeTopBean.Data themeTopBean = bean.getTopData();
                // Each count is joined to an empty string, so it is set as text and not passed as
                // a number.
                holder.setText(R.id.tvRead, "" + themeTopBean.getReads());
                LogUtil.info("tvRead=" + themeTopBean.getReads());
                holder.setText(R.id.tvJion, "" + themeTopBean.getJoiners());
                holder.setText(R.id.tvDynamics, "" + themeTopBean.getDynamics());

                // Images load through the application context, so the requests are not tied to the
                // hosting screen's lifecycle.
                com.bumptech.glide.Glide.with(mContext.getApplicationContext()).
                        load(themeTopBean.getImage_surface())
                        .into((ImageView) holder.getView(R.id.ivHead));
                com.bumptech.glide.Glide.with(mContext.getApplicationContext()).
                        load(themeTopBean.getUser_photo())
                        .into((ImageView) holder.getView(R.id.ivUserHead));
                // The enjoy title is shown after a fixed label and separator.
                holder.setText(R.id.tvName, "享趣  |  " + themeTopBean.getEnjoy_title());
                holder.setText(R.id.tvContent, themeTopBean.getEnjoy_content());
                holder.setText(R.id.tvUserName, themeTopBean.getUser_name());
                // The user's title text is read from getEntitle.
                holder.setText(R.id.tvUserTag, themeTopBean.getEntitle());
            }
            break;
            case 4:{
                // A type 4 bean must carry an article bean, and every view below is filled from
                // its nested article.
                ThemeArticleListBean.DataList dynamic = bean.getArticleBean();
                FrameLayout flTheme = (FrameLayout) holder.getView(R.id.flTheme);
                // The theme frame in this shared layout is always hidden in this list.
                flTheme.setVisibility(View.GONE);

                TextView title = (TextView) holder.getView(R.id.tvTitle);
                NineGridView nineGridView = (NineGridView) holder.getView(R.id.nineGridView);//图片
                // A single image is shown at 330dp.
                nineGridView.setSingleImageSize(DensityUtil.dpToPx(mContext, 330));
                String imgUrl = "";
                // With a cover image, the grid gets one ImageInfo that uses the same URL for the
                // thumbnail and the large image. Without one, the grid is hidden so that a
                // recycled row does not show an old cover.
                if (!TextUtils.isEmpty(dynamic.getArticle().getCover_img())) {
                    nineGridView.setVisibility(View.VISIBLE);
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    ImageInfo info = new ImageInfo();
                    imgUrl = dynamic.getArticle().getCover_img();
                    info.setThumbnailUrl(imgUrl);
                    info.setBigImageUrl(imgUrl);
                    imageInfo.add(info);
                    nineGridView.setAdapter(new com.cyrivio.myhome.ninegrid.NineGridPreviewHandler(mContext, imageInfo));
                } else {
                    nineGridView.setVisibility(View.GONE);
                }

                holder.setText(R.id.tvName, dynamic.getArticle().getUser_name());

                ImageView avatar = (ImageView) holder.getView(R.id.ivHead);//头像
                // Loads the author avatar unchanged, with no circle crop.
                com.bumptech.glide.Glide.with(mContext.getApplicationContext()).
                        load(dynamic.getArticle().getUser_photo())
                        .into(avatar);

                title.setText(dynamic.getArticle().getTitle());
                //内容
                holder.setText(R.id.tvContent, dynamic.getArticle().getContent());
            }
            break;
        }
    }
}
