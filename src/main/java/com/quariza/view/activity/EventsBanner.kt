/*
 * Turns a product's picture URLs and optional video into banner pages and hands them to an
 * LMBanners; both product screens call show, first with the intent's extras and again once the
 * loaded product arrives.
 */
package com.quariza.view.activity

import com.quariza.entity.VideoEntity
import com.quariza.view.adapter.GoodsDetailBannerFactory
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo
import com.cyrivio.myhome.view.lbanners.LMBanners

/**
 * The picture banner of the product and activity pages: the video first (with the first picture
 * as its cover), then the pictures.
 */
object EventsBanner {
    fun pages(imgs: List<String>?, video: VideoEntity?): List<ImageInfo> {
        val pages = ArrayList<ImageInfo>()
        val cover = imgs?.firstOrNull()
        // A video page is added only for a non-empty url_video_1500, and always first; e.g. three
        // pictures plus a video give four pages, the first using picture one as its cover.
        if (!video?.url_video_1500.isNullOrEmpty()) {
            val page = ImageInfo()
            page.videoUrl = video?.url_video_1500
            page.thumbnailUrl = cover
            page.bigImageUrl = cover
            pages.add(page)
        }
        imgs?.forEach {
            val page = ImageInfo()
            page.thumbnailUrl = it
            page.bigImageUrl = it
            pages.add(page)
        }
        return pages
    }

    fun show(banner: LMBanners, imgs: List<String>?, video: VideoEntity?) {
        val pages = pages(imgs, video)
        // With no pictures and no video the adapter is not replaced, so whatever the banner showed
        // before stays.
        if (pages.isEmpty()) return
        banner.setAdapter(GoodsDetailBannerFactory(null), pages, null as LMBanners.OnPositionListener?)
    }
}
