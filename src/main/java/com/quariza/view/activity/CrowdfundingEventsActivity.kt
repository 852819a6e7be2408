/*
 * Detail screen for one crowdfunding activity, loaded by id through an injected
 * CrowdfundingPresenter. start passes the id plus optional pictures and video, so the banner can
 * show them at once. onCreate binds the views, shows that banner, then load() asks for the details
 * and the group content. boundCrowdfundingEvents fills the page and may replace the banner with
 * the server's pictures, and boundCrowdfundingStore fills the posts list. The presenter also
 * drives the countdown text and the error view; the countdown is cancelled in onDestroy.
 */
package com.quariza.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.quariza.baselib.base.BaseActivity
import com.quariza.baselib.http.net.RepositoryModule
import com.quariza.contract.CrowdfundingContract
import com.quariza.entity.CrowdfundingEventsEntity
import com.quariza.entity.GroupContentEntity
import com.quariza.entity.VideoEntity
import com.quariza.factory.CrowdfundingEventsPresenterFactory
import com.quariza.injector.DaggerCrowdfundingEventsComponent
import com.quariza.presenter.CrowdfundingPresenter
import com.quariza.view.adapter.CrowdfundingBannerAdapter
import com.cyrivio.myhome.R
import com.cyrivio.myhome.group.GroupHomeDetailActivity
import com.cyrivio.myhome.group.adapter.GroupHomeContentAdapter
import com.cyrivio.myhome.util.common.AppSettingsHelper
import com.cyrivio.myhome.util.common.DensityUtil
import com.cyrivio.myhome.util.common.GlideImageLoader
import com.cyrivio.myhome.view.lbanners.LMBanners

/**
 * 众筹 (a crowdfunding activity, "activity_id"): its pictures, how much of the target is reached,
 * the countdown to its end, its supporters, the grades to support (each opens the grade list to
 * order it) and the official group's store of posts.
 */
class CrowdfundingEventsActivity : BaseActivity<CrowdfundingPresenter>(), CrowdfundingContract.View2 {

    companion object {
        fun start(activityId: String?, imgs: List<String>?, video: VideoEntity?, context: Context?) {
            // Nothing starts without a context or id. A non-Activity context needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context == null || activityId.isNullOrEmpty()) return
            val intent = Intent(context, CrowdfundingEventsActivity::class.java).putExtra("activity_id", activityId)
            if (imgs != null) intent.putStringArrayListExtra("imgs", ArrayList(imgs))
            if (video != null) intent.putExtra("video", video)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Read from the intent in onCreate and reused by load() and the MSU pager adapter.
     */
    var activityId: String = ""
    /**
     * The last loaded details; the group click listener reads the group id from here.
     */
    var events: CrowdfundingEventsEntity? = null

    private lateinit var banner: LMBanners
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvAchieved: TextView
    private lateinit var pbProgress: ProgressBar
    private lateinit var tvCountdown: TextView
    private lateinit var tvSupporters: TextView
    private lateinit var layoutSupporters: LinearLayout
    private lateinit var msuPager: ViewPager
    private lateinit var tvGroupTitle: TextView
    private lateinit var tvGroupCount: TextView
    private lateinit var ivGroupAvatar: ImageView
    private lateinit var tvError: TextView
    private lateinit var storeAdapter: GroupHomeContentAdapter

    override fun getLayout(): Int {
        return R.layout.activity_crowdfunding_events
    }

    override fun getViewTag(): String {
        return "CrowdfundingEventsActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        DaggerCrowdfundingEventsComponent.builder()
            .setAppComponent(mAppComponent!!)
            .setCrowdfundingEventsModule(CrowdfundingEventsPresenterFactory(this))
            .setRepositoryModule(RepositoryModule(this))
            .build()
            .inject(this)
        // A missing extra leaves an empty id, which is still sent to the presenter.
        activityId = intent.getStringExtra("activity_id") ?: ""

        banner = view(R.id.crowdBanner)
        banner.layoutParams.height = DensityUtil.getScreenWidth(this)
        tvTitle = view(R.id.tvCrowdTitle)
        tvDesc = view(R.id.tvCrowdDesc)
        tvAchieved = view(R.id.tvCrowdAchieved)
        pbProgress = view(R.id.pbCrowd)
        tvCountdown = view(R.id.tvCrowdCountdown)
        tvSupporters = view(R.id.tvCrowdSupporters)
        layoutSupporters = view(R.id.layoutCrowdSupporters)
        msuPager = view(R.id.vpCrowdMsu)
        tvGroupTitle = view(R.id.tvCrowdGroupTitle)
        tvGroupCount = view(R.id.tvCrowdGroupCount)
        ivGroupAvatar = view(R.id.ivCrowdGroupAvatar)
        tvError = view(R.id.tvCrowdError)
        view<View>(R.id.ivCrowdBack).setOnClickListener { finish() }
        // Tapping the error text reruns both loads. showErrorView leaves it clickable only for
        // code 2.
        tvError.setOnClickListener { load() }
        view<View>(R.id.layoutCrowdGroup).setOnClickListener {
            // Does nothing until details with a non-empty group id have loaded.
            val groupId = events?.official_group?.group_id
            if (!groupId.isNullOrEmpty()) GroupHomeDetailActivity.gotoGroupHomeDetailActivity(groupId, this)
        }
        // The banner first shows the pictures and video passed in the intent, before any request
        // returns.
        EventsBanner.show(banner, intent.getStringArrayListExtra("imgs"), intent.getSerializableExtra("video") as VideoEntity?)

        val storeList: RecyclerView = view(R.id.rvCrowdStore)
        storeList.layoutManager = LinearLayoutManager(this)
        storeList.isNestedScrollingEnabled = false
        storeAdapter = GroupHomeContentAdapter("CrowdfundingEventsActivity")
        // Child clicks in the posts go to the shared handler from ProductEventsActivity, tagged
        // with this screen's name.
        storeAdapter.setOnItemChildClickListener(ProductEventsActivity.PraiseClick("CrowdfundingEventsActivity"))
        storeList.adapter = storeAdapter
        load()
    }

    private fun load() {
        mPresenter?.loadEvents(activityId)
        mPresenter?.loadGroupContent(activityId)
    }

    override fun onDestroy() {
        // Cancelled before super so the countdown stops updating tvCountdown once the screen goes.
        mPresenter?.cancelCountdown()
        super.onDestroy()
    }

    override fun boundCrowdfundingEvents(bean: CrowdfundingEventsEntity) {
        events = bean
        val info = bean.activity_info
        tvTitle.text = info?.title
        tvDesc.text = info?.desc
        tvDesc.visibility = if (info?.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        val imgs = info?.imgs?.mapNotNull { it.url }
        // The server's pictures replace the intent's only when at least one url is present,
        // together with the first video if any. Otherwise the banner keeps what it had.
        if (!imgs.isNullOrEmpty()) EventsBanner.show(banner, imgs, info?.video_list?.firstOrNull())
        val funding = info?.crowdfunding
        // Missing amounts count as 0 before formatting.
        tvAchieved.text = getString(R.string.crowd_achieved,
            AppSettingsHelper.formatPriceYuan((funding?.achieved ?: 0).toLong()),
            AppSettingsHelper.formatPriceYuan((funding?.target ?: 0).toLong()))
        pbProgress.progress = SkuStockRules.percent(funding?.achieved, funding?.target)
        // Status 2 shows the live countdown. Status 3 shows a final text instead: succeeded when
        // success is 1, otherwise ended. Any other status hides it.
        tvCountdown.visibility = if (info?.status == 2) View.VISIBLE else View.GONE
        if (info?.status == 3) {
            tvCountdown.visibility = View.VISIBLE
            tvCountdown.setText(if (funding?.success == 1) R.string.crowd_succeeded else R.string.crowd_ended)
        }
        tvSupporters.text = getString(R.string.crowd_supporters, bean.supporters_num ?: 0)
        // Old avatars are removed so a reload does not add a second row.
        layoutSupporters.removeAllViews()
        val size = DensityUtil.dpToPx(this, 28f)
        // At most eight supporters, each a 28dp avatar with a 4dp right gap over a placeholder
        // background. The user name becomes the content description.
        bean.supporters_list?.take(8)?.forEach {
            val avatar = ImageView(this)
            val params = LinearLayout.LayoutParams(size, size)
            params.rightMargin = DensityUtil.dpToPx(this, 4f)
            avatar.setBackgroundResource(R.drawable.commerce_avatar_placeholder)
            avatar.contentDescription = it.user_name
            layoutSupporters.addView(avatar, params)
            GlideImageLoader.loadAvatarImage(this, it.profile_picture, avatar)
        }
        // A null list counts as empty: the section is hidden, but the pager still gets an adapter
        // with no pages.
        val msus = bean.msu_list ?: emptyList()
        view<View>(R.id.layoutCrowdMsu).visibility = if (msus.isEmpty()) View.GONE else View.VISIBLE
        // Titles follow the same order as msus, with a null title becoming an empty string.
        // Without info the status is 0.
        msuPager.adapter = CrowdfundingBannerAdapter(this, msus, msus.map { it.msu_title ?: "" }, activityId, info?.status ?: 0)
        // Old page listeners are cleared first so reloads do not stack them.
        msuPager.clearOnPageChangeListeners()
        msuPager.addOnPageChangeListener(SingleMsuPageListener(msus))
        val group = bean.official_group
        // With no official group the section is hidden, and its click listener finds no id.
        view<View>(R.id.layoutCrowdGroup).visibility = if (group == null) View.GONE else View.VISIBLE
        if (group != null) {
            tvGroupTitle.text = group.group_title
            tvGroupCount.text = getString(R.string.crowd_group_count, group.member_count ?: 0, group.content_count ?: 0)
            GlideImageLoader.loadAvatarImage(this, group.avatar, ivGroupAvatar)
        }
    }

    override fun boundCrowdfundingStore(bean: GroupContentEntity) {
        val items = bean.content_list
        // A null or empty list returns without touching the section or the adapter, so any earlier
        // posts stay.
        if (items.isNullOrEmpty()) return
        view<View>(R.id.layoutCrowdStore).visibility = View.VISIBLE
        storeAdapter.setNewData(items)
    }

    override fun showErrorView(message: String?, code: Int) {
        tvError.visibility = View.VISIBLE
        // Code 2 wraps the message in the retry text and makes it tappable to reload. Other codes
        // show the message alone and ignore taps.
        tvError.text = if (code == 2) getString(R.string.events_retry, message ?: "") else (message ?: "")
        tvError.isClickable = code == 2
    }

    override fun hideErrorView() {
        tvError.visibility = View.GONE
    }

    override fun updateCountdownText(text: String) {
        tvCountdown.text = text
    }

    private fun <T : View> view(id: Int): T {
        // A missing view throws at once in onCreate instead of failing later.
        return findViewById<T>(id)!!
    }
}
