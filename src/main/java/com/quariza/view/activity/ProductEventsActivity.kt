/*
 * Shows one product activity: its pictures or video, price and stock, countdown, the product's
 * other running activity, past activities and its group's posts. start passes the id and any
 * pictures, which onCreate shows at once before load asks for the activity, its past activities
 * and the group content. boundProductEvents then fills the header and asks for the product's
 * running activity, and the presenter drives the countdown through updateCountdownText until
 * onDestroy cancels it. Errors show a text that retries load only for code 2, and PraiseClick
 * handles likes on the group's posts.
 */
package com.quariza.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quariza.baselib.base.BaseActivity
import com.quariza.baselib.http.net.RepositoryModule
import com.quariza.contract.ProductEventsContract
import com.quariza.entity.GroupContentEntity
import com.quariza.entity.PastEventsEntity
import com.quariza.entity.ProductEventsEntity
import com.quariza.entity.VideoEntity
import com.quariza.factory.ProductEventsPresenterFactory2
import com.quariza.injector.DaggerProductEventsComponent
import com.quariza.presenter.ProductEventsPresenter
import com.quariza.view.adapter.PastEventsPagerAdapter
import com.cyrivio.myhome.R
import com.cyrivio.myhome.group.GroupHomeDetailActivity
import com.cyrivio.myhome.group.adapter.GroupHomeContentAdapter
import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean
import com.cyrivio.myhome.life.share.ThumbsUpPresenter
import com.cyrivio.myhome.util.common.AppSettingsHelper
import com.cyrivio.myhome.util.common.DensityUtil
import com.cyrivio.myhome.view.dialog.SelectProductEventsBottomSheetDialog

/**
 * 商品活动 (a pre-sale or activity of one product, "activity_id"): its pictures or video, the
 * activity price and stock, the countdown to its end, the same product's activity going on now,
 * the past activities of the product with how many took part, and what the product's group says
 * about it. "立即抢购" picks the options and quantities and goes on to the order.
 */
class ProductEventsActivity : BaseActivity<ProductEventsPresenter>(), ProductEventsContract.View2 {

    companion object {
        /**
         * Nothing starts without a context or an activity id; the extra keys must match those read
         * in onCreate.
         */
        fun start(activityId: String?, imgs: List<String>?, video: VideoEntity?, context: Context?) {
            if (context == null || activityId.isNullOrEmpty()) return
            val intent = Intent(context, ProductEventsActivity::class.java).putExtra("activity_id", activityId)
            if (imgs != null) intent.putStringArrayListExtra("imgs", ArrayList(imgs))
            if (video != null) intent.putExtra("video", video)
            // A context that is not an activity can only start one in a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Empty when the extra is missing; sent with every load and compared with the running
     * activity's id.
     */
    var activityId: String = ""
    /**
     * Null until boundProductEvents; buy does nothing before it is set.
     */
    var events: ProductEventsEntity? = null
    /**
     * The product's running activity; its layout opens it only when its id differs from this
     * page's.
     */
    var progressing: ProductEventsEntity? = null

    private lateinit var tvTitle: TextView
    private lateinit var tvPrice: TextView
    private lateinit var tvMarketPrice: TextView
    private lateinit var tvCountdown: TextView
    private lateinit var tvStock: TextView
    private lateinit var tvDelivery: TextView
    private lateinit var tvProgressing: TextView
    private lateinit var tvPastUsers: TextView
    private lateinit var pastPager: ViewPager
    private lateinit var tvTalkTitle: TextView
    private lateinit var tvError: TextView
    private lateinit var btnBuy: TextView
    private lateinit var talkAdapter: GroupHomeContentAdapter

    override fun getLayout(): Int {
        return R.layout.activity_product_events
    }

    override fun getViewTag(): String {
        return "ProductEventsActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        DaggerProductEventsComponent.builder()
            .setAppComponent(mAppComponent!!)
            .setProductEventsModule(ProductEventsPresenterFactory2(this))
            .setRepositoryModule(RepositoryModule(this))
            .build()
            .inject(this)
        activityId = intent.getStringExtra("activity_id") ?: ""

        tvTitle = view(R.id.tvEventsTitle)
        tvPrice = view(R.id.tvEventsPrice)
        tvMarketPrice = view(R.id.tvEventsMarketPrice)
        tvMarketPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        tvCountdown = view(R.id.tvEventsCountdown)
        tvStock = view(R.id.tvEventsStock)
        tvDelivery = view(R.id.tvEventsDelivery)
        tvProgressing = view(R.id.tvEventsProgressing)
        tvPastUsers = view(R.id.tvEventsPastUsers)
        pastPager = view(R.id.vpEventsPast)
        tvTalkTitle = view(R.id.tvEventsTalkTitle)
        tvError = view(R.id.tvEventsError)
        btnBuy = view(R.id.btnEventsBuy)
        view<View>(R.id.ivEventsBack).setOnClickListener { finish() }
        btnBuy.setOnClickListener { buy() }
        // The error text reloads everything; showErrorView makes it clickable only for code 2.
        tvError.setOnClickListener { load() }
        view<View>(R.id.layoutEventsProgressing).setOnClickListener {
            val other = progressing?.activity_info?.activity_id
            // Opens the other activity with the product's pictures but no video; the same activity
            // is never reopened.
            if (other != null && other != activityId) start(other, progressing?.product_info?.imgs, null, this)
        }

        val banner: com.cyrivio.myhome.view.lbanners.LMBanners = view(R.id.eventsBanner)
        // Makes the banner square: its height equals the screen width.
        banner.layoutParams.height = DensityUtil.getScreenWidth(this)
        // The pictures passed by start show before any load.
        EventsBanner.show(banner, intent.getStringArrayListExtra("imgs"), intent.getSerializableExtra("video") as VideoEntity?)

        val talkList: RecyclerView = view(R.id.rvEventsTalk)
        talkList.layoutManager = LinearLayoutManager(this)
        talkList.isNestedScrollingEnabled = false
        talkAdapter = GroupHomeContentAdapter("ProductEventsActivity")
        // Taps on a post's like heart or count go to PraiseClick.
        talkAdapter.setOnItemChildClickListener(PraiseClick("ProductEventsActivity"))
        talkList.adapter = talkAdapter
        load()
    }

    /**
     * Fires all three loads again; also the error text's retry.
     */
    private fun load() {
        val presenter = mPresenter ?: return
        presenter.loadProductEvents(activityId)
        presenter.loadPastProductEvents(activityId)
        presenter.loadGroupContent(activityId)
    }

    override fun onDestroy() {
        // Stops the presenter's countdown before the activity is destroyed.
        mPresenter?.cancelCountdown()
        super.onDestroy()
    }

    override fun boundProductEvents(bean: ProductEventsEntity) {
        events = bean
        val info = bean.product_info
        tvTitle.text = info?.title
        // A missing price counts as 0.
        tvPrice.text = "¥" + AppSettingsHelper.formatPriceYuan(bean.price?.now ?: 0L)
        val market = bean.price?.market ?: 0L
        // The struck market price shows only when it is above the current price.
        tvMarketPrice.visibility = if (market > (bean.price?.now ?: 0L)) View.VISIBLE else View.GONE
        tvMarketPrice.text = "¥" + AppSettingsHelper.formatPriceYuan(market)
        tvStock.text = getString(R.string.events_stock, bean.stock?.sold ?: 0, bean.stock?.remaining ?: 0)
        tvDelivery.text = bean.delivery?.delivery_time_string
        tvDelivery.visibility = if (bean.delivery?.delivery_time_string.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The countdown shows only for status 1 or 2.
        tvCountdown.visibility = if (bean.status == 1 || bean.status == 2) View.VISIBLE else View.GONE
        // SkuStockRules.buyState gives the button's text resource and whether it is enabled, from
        // the status and remaining stock.
        val state = SkuStockRules.buyState(bean.status, bean.stock?.remaining)
        btnBuy.setText(state.first)
        btnBuy.isEnabled = state.second
        // The loaded pictures replace the intent's only when there are some.
        if (!info?.imgs.isNullOrEmpty()) {
            EventsBanner.show(view(R.id.eventsBanner), info?.imgs, info?.video_list?.firstOrNull())
        }
        // The product's running activity is requested only once the product id is known.
        if (!info?.product_id.isNullOrEmpty()) mPresenter?.loadProgressingProductEvents(info?.product_id!!)
    }

    override fun boundProgressingProductEvents(bean: ProductEventsEntity) {
        progressing = bean
        val other = bean.activity_info?.activity_id
        // The running activity is shown only when it is another activity than this one.
        val show = other != null && other != activityId
        view<View>(R.id.layoutEventsProgressing).visibility = if (show) View.VISIBLE else View.GONE
        tvProgressing.text = getString(R.string.events_progressing, "¥" + AppSettingsHelper.formatPriceYuan(bean.price?.now ?: 0L))
    }

    override fun boundPastProductEvents(bean: PastEventsEntity) {
        val past = bean.past_activities
        // With no past activities the section stays hidden.
        if (past.isNullOrEmpty()) return
        view<View>(R.id.layoutEventsPast).visibility = View.VISIBLE
        tvPastUsers.text = getString(R.string.events_past_users, bean.total_user ?: 0)
        // Each past activity becomes a page of the pager.
        pastPager.adapter = PastEventsPagerAdapter(this, past)
    }

    override fun boundContentTalkingProduct(bean: GroupContentEntity) {
        val items = bean.content_list
        if (items.isNullOrEmpty()) return
        view<View>(R.id.layoutEventsTalk).visibility = View.VISIBLE
        // The group's own title stands in when the content has none.
        tvTalkTitle.text = bean.title ?: bean.group_info?.group_title
        val groupId = bean.group_info?.group_id
        tvTalkTitle.setOnClickListener {
            // Opens the group only when it has an id.
            if (!groupId.isNullOrEmpty()) GroupHomeDetailActivity.gotoGroupHomeDetailActivity(groupId, this)
        }
        talkAdapter.setNewData(items)
    }

    override fun showErrorView(message: String?, code: Int) {
        tvError.visibility = View.VISIBLE
        // Code 2 wraps the message in the retry text; any other code shows the message alone.
        tvError.text = if (code == 2) getString(R.string.events_retry, message ?: "") else (message ?: "")
        // Only code 2 makes the error text clickable to reload.
        tvError.isClickable = code == 2
    }

    override fun hideErrorView() {
        tvError.visibility = View.GONE
    }

    override fun updateCountdownText(text: String) {
        // Called by the presenter each time the countdown text changes.
        tvCountdown.text = text
    }

    private fun buy() {
        // Does nothing before the activity has loaded; the login check comes next.
        val bean = events ?: return
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this)
            return
        }
        // The bottom sheet gets the activity's options, product id and activity id for choosing
        // quantities.
        SelectProductEventsBottomSheetDialog()
            .setEntities(bean.msu_list)
            .setProductId(bean.product_info?.product_id)
            .setActivityId(activityId)
            .show(supportFragmentManager, "SelectProductEvents")
    }

    private fun <T : View> view(id: Int): T {
        // Throws when the id is not in the layout.
        return findViewById<T>(id)!!
    }

    /**
     * The like of a group post on an activity page: the post's heart and count follow the answer
     * (see [ThumbToggleListener]).
     */
    class PraiseClick(private val page: String) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Only taps on the heart or the count are handled.
            if (view.id != R.id.ivPraise && view.id != R.id.tvPraiseCount) return
            val activity = view.context as? Activity ?: return
            if (!AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.startSplashDefault(activity)
                return
            }
            val item = adapter.getItem(position) as? GroupHomeContentItemBean ?: return
            // getViewByPosition counts header rows and the item position does not, so the header
            // count is added.
            val row = adapter.headerLayoutCount + position
            val icon = adapter.getViewByPosition(row, R.id.ivPraise) as? ImageView
            val count = adapter.getViewByPosition(row, R.id.tvPraiseCount) as? TextView
            // The tapped view stays disabled until ThumbToggleListener gets the answer.
            view.isEnabled = false
            val praise = ThumbsUpPresenter(count, icon)
            praise.setListener(ThumbToggleListener(view, item))
            // A null is_thumbed is sent as 0; the page name goes along with the post's id and
            // type.
            praise.submitPraise(item.entity_id, item.entity_type.toString(), item.is_thumbed ?: 0, page)
        }
    }
}
