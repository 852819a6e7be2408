/*
 * Builds one banner page per JSON item as an ImageView that loads the item's "img" URL with image
 * style 3, and on tap records a click event and then opens the item's "link". AppProtocolRouter
 * tries the link first. If it returns an intent, the region and position ids from the click record
 * go onto it as extras. If it returns null, only an http or https link is opened, in
 * H5DetailsActivity with the common parameters appended. Any other link opens nothing.
 */
package com.cyrivio.myhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.view.lbanners.adapter.BannerItemAdapter;
import com.quariza.baselib.util.ValidationUtils;

import org.json.JSONObject;

/**
 * 样式生成器
 */

public class BannerViewCreator implements BannerItemAdapter<JSONObject> {
    /**
     * Passed to every click record so that banner clicks can be told apart by page.
     */
    private String pageName;

    public BannerViewCreator(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public View createView(View view, final Context context, final int position, JSONObject object) {
        // The recycled view argument is ignored, so each call builds a new ImageView.
        ImageView imageView = new ImageView(context);
        // optString gives an empty string when "link" is missing; the check in the click handler
        // then skips navigation, but the click is still recorded.
        final String link = object.optString("link");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                buryingExtraBean.setRegionId(1);
                // The position id is 1-based: the banner at index 0 is recorded as 1, at index 2
                // as 3.
                buryingExtraBean.setPositionId(position + 1);
                // 点击埋点
                BuryingUploader.recordBurying(context, 189,
                        pageName, "click", buryingExtraBean);

                AppProtocolRouter appProtocolRouter = new AppProtocolRouter(context);
                if (ValidationUtils.isNotNullOrPlaceholder(link)) {
                    Intent intent = appProtocolRouter.getIntentFromString(link);
                    if (intent == null) {
                        // A link the router cannot map and that is not http or https does nothing
                        // on tap.
                        if (link.startsWith("http://") || link.startsWith("https://")) {
                            Intent intentWeb = new Intent(context, H5DetailsActivity.class);
                            intentWeb.putExtra("topTitle", "").
                                    putExtra("h5Url", AppSettingsHelper.appendCommonParams(link));
                            context.startActivity(intentWeb);
                        }
                    } else {
                        // Passes the same region id (1) and 1-based position that were just
                        // recorded, so the opened screen sees the same values.
                        intent.putExtra("region_id", buryingExtraBean.getRegion_id())
                                .putExtra("burying_position_id", buryingExtraBean.getPosition_id());
                        context.startActivity(intent);
                    }
                }
            }
        });
        String imgUrl = object.optString("img");
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideImageLoader.loadImageWithBorder(context,
                ImageUrlUtils.applyImageStyle(imgUrl, 3), imageView);
        return imageView;
    }
}
