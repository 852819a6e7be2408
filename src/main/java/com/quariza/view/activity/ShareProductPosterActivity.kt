/*
 * Shows a product poster built from the entity passed in the "poster" extra and shares or saves it
 * as a picture. start() puts the entity into the Intent, and onCreate reads it back, falling back
 * to an empty entity. onCreate then fills the title, loads the product picture and, when the
 * entity has both pagename and id, a code image, and wires the back, three share and save buttons.
 * Sharing draws the capture layout into a new bitmap and hands it to WhApplication.shareClient.
 * Saving gives the same layout to the ViewSnapshot capturer. Both wait until the product picture
 * has a drawable.
 */
package com.quariza.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bilibili.socialize.share.core.SocializeMedia
import com.bilibili.socialize.share.core.shareparam.ShareImage
import com.bilibili.socialize.share.core.shareparam.ShareParamImage
import com.quariza.api.netUtils.CommonServiceNetUtils
import com.quariza.baselib.base.BaseActivity
import com.quariza.baselib.http.net.RepositoryModule
import com.quariza.contract.PlaceholderContract
import com.quariza.entity.ShareProductPosterPageEntity
import com.quariza.factory.ShareProductPosterPresenterFactory
import com.quariza.injector.DaggerShareProductPosterComponent
import com.quariza.presenter.SharePosterPresenter
import com.snapshot.view.ViewSnapshot
import com.snapshot.view.core.callback.SnapshotCallback
import com.snapshot.view.core.SnapshotResult
import com.cyrivio.myhome.R
import com.cyrivio.myhome.base.WhApplication
import com.cyrivio.myhome.util.common.GlideImageLoader
import com.cyrivio.myhome.util.common.ImageUrlUtils

/**
 * 商品海报: a poster of a product (its picture, title and the mini program code that opens it),
 * shared as a picture to WeChat, Moments or QQ, or saved to the phone. Opened from the product
 * share list's poster entry with the product's [ShareProductPosterPageEntity] ("poster").
 */
class ShareProductPosterActivity : BaseActivity<SharePosterPresenter>(), PlaceholderContract.View2 {

    companion object {
        fun start(entity: ShareProductPosterPageEntity?, context: Context?) {
            // A null context or entity starts nothing and reports nothing.
            if (context == null || entity == null) return
            val intent = Intent(context, ShareProductPosterActivity::class.java).putExtra("poster", entity)
            // A context that is not an Activity, such as the Application, cannot start an activity
            // without FLAG_ACTIVITY_NEW_TASK, so the flag is added only then.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Holds an empty entity until onCreate replaces it with the extra, so title and ids are never
     * read from null.
     */
    var poster: ShareProductPosterPageEntity = ShareProductPosterPageEntity()
    /**
     * These views are set in onCreate, and the button handlers that use them can only run after
     * that.
     */
    private lateinit var captureView: View
    private lateinit var ivImage: ImageView
    private lateinit var ivCode: ImageView

    override fun getLayout(): Int {
        return R.layout.activity_share_product_poster
    }

    override fun getViewTag(): String {
        return "ShareProductPosterActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        // The !! throws a NullPointerException if mAppComponent is still null when the presenter
        // is injected.
        DaggerShareProductPosterComponent.builder()
            .setAppComponent(mAppComponent!!)
            .setShareProductPosterModule(ShareProductPosterPresenterFactory(this))
            .setRepositoryModule(RepositoryModule(this))
            .build()
            .inject(this)
        // A missing extra yields null and so an empty entity; an extra of another Serializable
        // type would throw ClassCastException here.
        poster = intent.getSerializableExtra("poster") as ShareProductPosterPageEntity? ?: ShareProductPosterPageEntity()

        captureView = view(R.id.layoutPosterCapture)
        ivImage = view(R.id.ivPosterImage)
        ivCode = view(R.id.ivPosterCode)
        view<TextView>(R.id.tvPosterTitle).text = poster.title
        // share() and save() test ivImage's drawable, which this load is what sets.
        GlideImageLoader.loadImageFullCache(this, ImageUrlUtils.applyImageStyle(poster.imageUrl, 3), ivImage)
        // With an empty pagename or id no code is requested, ivCode stays blank, and the poster
        // can still be shared once the picture loads.
        if (poster.pagename.isNotEmpty() && poster.id.isNotEmpty()) {
            GlideImageLoader.loadImageFullCache(this, CommonServiceNetUtils.getWechatMiniQrCodeUrl(poster.pagename, poster.id, 280), ivCode)
        }
        view<View>(R.id.ivPosterBack).setOnClickListener { finish() }
        view<View>(R.id.btnPosterWeixin).setOnClickListener { share(SocializeMedia.WEIXIN) }
        view<View>(R.id.btnPosterMoment).setOnClickListener { share(SocializeMedia.WEIXIN_MONMENT) }
        view<View>(R.id.btnPosterQQ).setOnClickListener { share(SocializeMedia.QQ) }
        view<View>(R.id.btnPosterSave).setOnClickListener { save() }
    }

    /** The poster as it shows (picture, title and code drawn as they are). */
    private fun posterBitmap(): Bitmap {
        // Before layout the view measures 0 by 0, and createBitmap rejects a zero size, so each
        // side is at least 1, giving a 1 by 1 bitmap.
        val bitmap = Bitmap.createBitmap(Math.max(1, captureView.width), Math.max(1, captureView.height), Bitmap.Config.ARGB_8888)
        // Draws the view tree as it currently stands, so a code image still loading is simply left
        // out.
        captureView.draw(Canvas(bitmap))
        return bitmap
    }

    /** Shares the poster picture; the share's outcome is recorded by [ShareResultCallback]. */
    private fun share(media: SocializeMedia) {
        if (ivImage.drawable == null) {
            Toast.makeText(this, R.string.poster_wait_image, Toast.LENGTH_SHORT).show()
            return
        }
        // The title serves as both the share's title and its text.
        val param = ShareParamImage(poster.title, poster.title)
        param.setImage(ShareImage(posterBitmap()))
        // Each share gets its own callback that carries the chosen media.
        WhApplication.shareClient.share(this, media, param, ShareResultCallback(media))
    }

    /** Saves the poster as a picture of the phone, then says so ([SaveSuccessRunnable]). */
    private fun save() {
        if (ivImage.drawable == null) {
            Toast.makeText(this, R.string.poster_wait_image, Toast.LENGTH_SHORT).show()
            return
        }
        // Saving goes through the snapshot capturer on the same captureView rather than through
        // posterBitmap().
        ViewSnapshot.Capturer.getInstance().capture(this, captureView, PosterSaved)
    }

    /**
     * As an object it keeps no reference to the activity, and it runs SaveSuccessRunnable whatever
     * the result is, null included.
     */
    private object PosterSaved : SnapshotCallback {
        override fun onSnapshot(result: SnapshotResult?) {
            SaveSuccessRunnable.run()
        }
    }

    private fun <T : View> view(id: Int): T {
        // The !! makes a view id missing from the layout fail at once in onCreate, not later at
        // first use.
        return findViewById<T>(id)!!
    }
}
