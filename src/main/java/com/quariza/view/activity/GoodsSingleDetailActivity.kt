/*
 * Shows one product and lets the user pick an option, like it, follow its brand and add it to the
 * cart. onCreate injects the presenter, wires the views and lists, shows the intent's pictures at
 * once and fires every load; each answer comes back through a View2 callback that fills its part
 * and shows its section. detail, selectedOption, skuChosen and quantity are shared by showOption,
 * the option dialog's SkuChoice and addToCart, so each change to them is followed by showOption.
 * Like, follow and cart counts are kept here and adjusted on each successful answer; logged-out
 * taps go to AppSettingsHelper.startSplashDefault instead.
 */
package com.quariza.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.smtt.sdk.WebView
import com.quariza.baselib.base.BaseActivity
import com.quariza.baselib.http.net.RepositoryModule
import com.quariza.contract.GoodsDetailContract
import com.quariza.entity.BrandTalkItemEntity
import com.quariza.entity.GoodsSingleDetailContentEntity
import com.quariza.entity.GoodsSingleDetailEntity
import com.quariza.entity.OptionEntity
import com.quariza.entity.ProfessionalServiceEntity
import com.quariza.entity.VideoEntity
import com.quariza.factory.GoodsSingleDetailPresenterFactory
import com.quariza.injector.DaggerGoodsSingleDetailComponent
import com.quariza.presenter.GoodsDetailPresenter
import com.quariza.view.adapter.BrandTalkAdapter
import com.cyrivio.myhome.R
import com.cyrivio.myhome.view.sku.bean.Sku
import com.cyrivio.myhome.mall.CartActivity
import com.cyrivio.myhome.mall.adapter.MallChannelsAdapter
import com.cyrivio.myhome.mall.bean.CouponListBean
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity
import com.cyrivio.myhome.mall.bean.MallThumbsEntity
import com.cyrivio.myhome.mall.view.ParameterDialog
import com.cyrivio.myhome.util.common.ActivityNavigator
import com.cyrivio.myhome.util.common.AppSettingsHelper
import com.cyrivio.myhome.util.common.DensityUtil
import com.cyrivio.myhome.util.common.GlideImageLoader
import com.cyrivio.myhome.util.common.GoodsConverter
import com.cyrivio.myhome.view.dialog.CouponListDialog
import com.cyrivio.myhome.view.dialog.ProductSkuDialog
import com.cyrivio.myhome.view.lbanners.LMBanners

/**
 * 商品详情: one product ("product_id"; "option_id" picks its option) with its pictures or video,
 * price, stock and options, the coupons to claim, its likes, the brand (follow it, its other
 * products), what people say about it and the products recommended below. The product goes into
 * the cart with the option and quantity chosen in the option dialog.
 */
class GoodsSingleDetailActivity : BaseActivity<GoodsDetailPresenter>(), GoodsDetailContract.View2 {

    companion object {
        /**
         * Starts the page with no pictures, so the banner stays empty until bandBasicData brings
         * the product's own.
         */
        fun start(productId: String?, optionId: String?, context: Context?) {
            start(productId, optionId, null, null, context)
        }

        /**
         * The list's pictures and video show at once, before the product itself has loaded.
         */
        fun start(productId: String?, optionId: String?, imgs: List<String>?, video: VideoEntity?, context: Context?) {
            // Nothing starts without a context or a product id; the extra keys must match the ones
            // read in onCreate and bandBasicData.
            if (context == null || productId.isNullOrEmpty()) return
            val intent = Intent(context, GoodsSingleDetailActivity::class.java)
                .putExtra("product_id", productId)
                .putExtra("option_id", optionId)
            // Copied into an ArrayList because putStringArrayListExtra takes that type; onCreate
            // reads it back with getStringArrayListExtra.
            if (imgs != null) intent.putStringArrayListExtra("imgs", ArrayList(imgs))
            // Read back in onCreate with getSerializableExtra and a cast to VideoEntity.
            if (video != null) intent.putExtra("video", video)
            // A context that is not an activity can only start one in a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Empty when the extra is missing; it is sent with every product load and also picks this
     * product's like entry and drops it from the brand's list.
     */
    var productId: String = ""
    /**
     * Null until bandBasicData; showOption, showSkuDialog and showParams do nothing while it is
     * null, and checkCart is given the null.
     */
    var detail: GoodsSingleDetailEntity? = null
    /** The option that goes into the cart. */
    var selectedOption: OptionEntity? = null
    /**
     * Kept at 1 or more by SkuChoice and shown in the option line.
     */
    var quantity = 1
    /**
     * Null until initCoupon; showCoupons does nothing while it is null.
     */
    var coupons: List<CouponListBean.Ticket_list>? = null
    /**
     * Decides whether toggleLike sends "0" or "1".
     */
    var liked = false
    var likeCount = 0
    /**
     * Only ever goes from false to true: follow returns when it is already set.
     */
    var followed = false
    /**
     * Set from updateCartNumber and raised by updateAddCart; showCartCount caps its display.
     */
    var cartCount = 0

    private lateinit var banner: LMBanners
    private lateinit var tvPrice: TextView
    private lateinit var tvMarketPrice: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var tvStock: TextView
    private lateinit var tvSku: TextView
    private lateinit var tvCoupon: TextView
    private lateinit var tvService: TextView
    private lateinit var ivThumbs: ImageView
    private lateinit var tvThumbs: TextView
    private lateinit var ivOrgAvatar: ImageView
    private lateinit var tvOrgName: TextView
    private lateinit var tvOrgFollow: TextView
    private lateinit var tvCartCount: TextView
    private lateinit var btnAddCart: TextView
    private lateinit var tvTalkTitle: TextView
    private lateinit var talkAdapter: BrandTalkAdapter
    private lateinit var orgAdapter: MallChannelsAdapter
    private lateinit var recommendAdapter: MallChannelsAdapter
    /**
     * Each showSkuDialog builds a new dialog and keeps the latest here.
     */
    private var skuDialog: ProductSkuDialog? = null

    override fun getLayout(): Int {
        return R.layout.activity_goods_single_detail
    }

    override fun getViewTag(): String {
        return "GoodsSingleDetailActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must exist before the view lookups below, and injection must finish
        // before mPresenter is read further down.
        setContentView(getLayout())
        // Injection fills mPresenter; mAppComponent must be set by the base class before this
        // runs.
        DaggerGoodsSingleDetailComponent.builder()
            .setAppComponent(mAppComponent!!)
            .setGoodsSingleDetailModule(GoodsSingleDetailPresenterFactory(this))
            .setRepositoryModule(RepositoryModule(this))
            .build()
            .inject(this)
        productId = intent.getStringExtra("product_id") ?: ""

        banner = view(R.id.goodsBanner)
        // Makes the banner square: its height equals the screen width.
        banner.layoutParams.height = DensityUtil.getScreenWidth(this)
        tvPrice = view(R.id.tvGoodsPrice)
        tvMarketPrice = view(R.id.tvGoodsMarketPrice)
        // Assigning flags replaces the paint's others, so anti-aliasing is set again alongside the
        // strike-through.
        tvMarketPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        tvTitle = view(R.id.tvGoodsTitle)
        tvSubtitle = view(R.id.tvGoodsSubtitle)
        tvStock = view(R.id.tvGoodsStock)
        tvSku = view(R.id.tvGoodsSku)
        tvCoupon = view(R.id.tvGoodsCoupon)
        tvService = view(R.id.tvGoodsService)
        ivThumbs = view(R.id.ivGoodsThumbs)
        tvThumbs = view(R.id.tvGoodsThumbs)
        ivOrgAvatar = view(R.id.ivGoodsOrgAvatar)
        tvOrgName = view(R.id.tvGoodsOrgName)
        tvOrgFollow = view(R.id.tvGoodsOrgFollow)
        tvCartCount = view(R.id.tvGoodsCartCount)
        btnAddCart = view(R.id.btnGoodsAddCart)
        tvTalkTitle = view(R.id.tvGoodsTalkTitle)

        view<View>(R.id.ivGoodsBack).setOnClickListener { finish() }
        view<View>(R.id.layoutGoodsCart).setOnClickListener { openCart() }
        view<View>(R.id.layoutGoodsSku).setOnClickListener { showSkuDialog() }
        view<View>(R.id.layoutGoodsCoupon).setOnClickListener { showCoupons() }
        view<View>(R.id.layoutGoodsParams).setOnClickListener { showParams() }
        view<View>(R.id.layoutGoodsThumbs).setOnClickListener { toggleLike() }
        tvOrgFollow.setOnClickListener { follow() }
        btnAddCart.setOnClickListener { addToCart() }

        val talkList: RecyclerView = view(R.id.rvGoodsTalk)
        // The talk items scroll sideways in one row.
        talkList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        talkAdapter = BrandTalkAdapter(R.layout.item_goods_brand_talk, ArrayList<BrandTalkItemEntity>(), 0)
        talkList.adapter = talkAdapter

        val orgList: RecyclerView = view(R.id.rvGoodsOrgProducts)
        orgList.layoutManager = GridLayoutManager(this, 2)
        // The grid does not scroll on its own inside the page.
        orgList.isNestedScrollingEnabled = false
        orgAdapter = MallChannelsAdapter(ArrayList<MallChannelsItemEntity>())
        orgAdapter.setOnItemClickListener(ChannelItemOpener)
        orgList.adapter = orgAdapter

        val recommendList: RecyclerView = view(R.id.rvGoodsRecommend)
        recommendList.layoutManager = GridLayoutManager(this, 2)
        recommendList.isNestedScrollingEnabled = false
        recommendAdapter = MallChannelsAdapter(ArrayList<MallChannelsItemEntity>())
        recommendAdapter.setOnItemClickListener(ChannelItemOpener)
        // Only the recommended list pages; loadMoreRecommend decides whether another page exists.
        recommendAdapter.setOnLoadMoreListener({ loadMoreRecommend() }, recommendList)
        recommendList.adapter = recommendAdapter

        // The pictures passed by start show before any load; bandBasicData later replaces them
        // with the product's headimgs.
        showPictures(intent.getStringArrayListExtra("imgs"), intent.getSerializableExtra("video") as VideoEntity?)
        // Without a presenter nothing loads and the page keeps only the intent's pictures.
        val presenter = mPresenter ?: return
        presenter.loadProductDetail(productId)
        presenter.loadCoupons(productId)
        presenter.loadThumbs(productId)
        presenter.loadProductContent(productId)
        presenter.loadServiceDesc(productId)
        presenter.loadCartCount()
        // Page "1" with false: the first page replaces the recommended list, see
        // initRecommendGoods.
        presenter.loadMallChannels("1", false)
    }

    override fun onDestroy() {
        // Releases the banner's auto-play before the activity is destroyed.
        banner.releaseAutoPlay()
        super.onDestroy()
    }

    private fun showPictures(imgs: List<String>?, video: VideoEntity?) {
        EventsBanner.show(banner, imgs, video)
    }

    /**
     * Fills the product's header and picks the option; called again on a reload, it keeps the
     * user's choice.
     */
    override fun bandBasicData(Data: GoodsSingleDetailEntity) {
        detail = Data
        val basic = Data.basic
        tvTitle.text = basic?.title
        tvSubtitle.text = basic?.subtitle
        tvSubtitle.visibility = if (basic?.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        showPictures(basic?.headimgs, basic?.video_list?.firstOrNull())
        // An option already chosen wins over the intent's "option_id", so a reload does not reset
        // the user's pick.
        selectedOption = SkuStockRules.pickOption(Data.options, selectedOption?.optionId ?: intent.getStringExtra("option_id"))
        showOption()
        val org = Data.org_info
        view<View>(R.id.layoutGoodsOrg).visibility = if (org == null) View.GONE else View.VISIBLE
        if (org != null) {
            tvOrgName.text = org.name
            GlideImageLoader.loadAvatarImage(this, org.profile_picture, ivOrgAvatar)
            // A follow_status of 1 counts as followed; any other value as not.
            followed = org.follow_status == 1
            showFollow()
            // The brand's other products load only when the brand has a super_user_id; this
            // product id goes along too.
            if (!org.super_user_id.isNullOrEmpty()) mPresenter?.loadOrgProducts(org.super_user_id!!, productId)
        }
        // The parameters row shows only when the product has parameters, which showParams then
        // lists.
        view<View>(R.id.layoutGoodsParams).visibility = if (Data.params.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Price, stock and the option line follow the chosen option; a sold-out product can't be added. */
    private fun showOption() {
        // Does nothing before bandBasicData has stored the product.
        val data = detail ?: return
        val option = selectedOption
        // The single option price shows only when there are several options and the user has
        // picked one in the dialog; otherwise the min to max range of all options shows, e.g. two
        // options not yet chosen give priceText(optionsMinPrice, optionsMaxPrice).
        if (option != null && (data.options?.size ?: 0) > 1 && skuChosen) {
            tvPrice.text = SkuStockRules.priceText(option.optionPrice, option.optionPrice)
        } else {
            tvPrice.text = SkuStockRules.priceText(data.optionsMinPrice, data.optionsMaxPrice)
        }
        val market = option?.marketPrice ?: 0
        // The struck market price shows only when above the option's price, e.g. market 12900
        // against price 9900 shows "¥" plus formatPriceYuan(12900); a null option price counts as
        // 0.
        if (option != null && market > (option.optionPrice ?: 0)) {
            tvMarketPrice.text = "¥" + AppSettingsHelper.formatPriceYuan(market.toLong())
            tvMarketPrice.visibility = View.VISIBLE
        } else {
            tvMarketPrice.visibility = View.GONE
        }
        // The button is disabled when the product has no stock left, no option is picked, or the
        // picked option has none; e.g. total_remaining 5 with option stock 0 disables it while the
        // stock line reads 0 left and the label stays add-to-cart.
        val soldOut = data.total_remaining <= 0 || option == null || option.stock <= 0
        tvStock.text = if (data.total_remaining <= 0) getString(R.string.goods_sold_out)
                       else getString(R.string.goods_stock_left, option?.stock ?: 0)
        // The option line shows the option's title with the quantity, or stays empty without an
        // option.
        tvSku.text = if (option == null) "" else getString(R.string.goods_sku_chosen, optionTitle(option), quantity)
        btnAddCart.isEnabled = !soldOut
        btnAddCart.text = getString(if (data.total_remaining <= 0) R.string.goods_sold_out else R.string.goods_add_cart)
    }

    /** Whether the user has picked an option in the dialog (the price then shows that option's). */
    private var skuChosen = false

    /**
     * Joins the non-empty spec item titles with spaces, e.g. "Red", "" and "L" give "Red L"; with
     * none it falls back to msu_title, then "".
     */
    private fun optionTitle(option: OptionEntity): String {
        val titles = option.specItems?.mapNotNull { it.specItemTitle }?.filter { it.isNotEmpty() }
        return if (titles.isNullOrEmpty()) option.msu_title ?: "" else titles.joinToString(" ")
    }

    /**
     * Opens only once the product is loaded and has options; a new dialog gets the product
     * converted by GoodsConverter and a SkuChoice bound to this screen.
     */
    private fun showSkuDialog() {
        val data = detail ?: return
        if (data.options.isNullOrEmpty()) return
        val dialog = ProductSkuDialog(this)
        dialog.bind(GoodsConverter.toProductFromEntity(data), SkuChoice(this))
        skuDialog = dialog
        dialog.show()
    }

    /** The option dialog's answers: the chosen option and quantity; "add" puts them in the cart. */
    class SkuChoice(private val screen: GoodsSingleDetailActivity) : ProductSkuDialog.SkuCallback {
        override fun onSkuChanged(sku: Sku?) {
            screen.chooseSku(sku)
        }

        /**
         * Quantity is held at 1 or more: 0 from the dialog becomes 1.
         */
        override fun onQuantityChanged(quantity: Int) {
            screen.quantity = Math.max(quantity, 1)
            screen.showOption()
        }

        /**
         * Option, quantity and display are updated before addToCart, so its checks see the
         * dialog's last choice.
         */
        override fun onCartAdd(sku: Sku?, quantity: Int) {
            screen.chooseSku(sku)
            screen.quantity = Math.max(quantity, 1)
            screen.showOption()
            screen.addToCart()
        }

        override fun onCartAddWithView(sku: Sku?, quantity: Int, backView: View?) {
        }
    }

    /**
     * Matches the dialog's skuId to an option id; a null sku or an unknown id leaves the option
     * and skuChosen as they were.
     */
    fun chooseSku(sku: Sku?) {
        val option = detail?.options?.firstOrNull { it.optionId == sku?.skuId } ?: return
        selectedOption = option
        skuChosen = true
        showOption()
    }

    /**
     * Puts the chosen option in the cart: a product of several options asks for one first, and
     * nothing sold out (or more than the stock) goes in.
     */
    fun addToCart() {
        // Login is checked before anything about the option.
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this)
            return
        }
        val option = selectedOption
        // SkuStockRules.checkCart decides from the loaded product, the option, whether it was
        // chosen and the quantity; CHOOSE_OPTION opens the option dialog instead of adding.
        when (SkuStockRules.checkCart(detail, option, skuChosen, quantity)) {
            SkuStockRules.CartCheck.LOADING -> toast(getString(R.string.goods_loading))
            SkuStockRules.CartCheck.CHOOSE_OPTION -> showSkuDialog()
            SkuStockRules.CartCheck.SOLD_OUT -> toast(getString(R.string.goods_sold_out))
            SkuStockRules.CartCheck.OVER_STOCK -> toast(getString(R.string.goods_over_stock, option?.stock ?: 0))
            // Only the OK case reaches the presenter, with the option id or "" when there is none.
            SkuStockRules.CartCheck.OK -> mPresenter?.addToCart(option?.optionId ?: "", quantity)
        }
    }

    /**
     * On success the added count is added to the local cart count rather than reloading it; on
     * failure the count stays.
     */
    override fun updateAddCart(s: Boolean, count: Int) {
        if (s) {
            toast(getString(R.string.goods_add_cart_ok))
            cartCount += count
            showCartCount()
        } else {
            toast(getString(R.string.goods_add_cart_failed))
        }
    }

    override fun updateCartNumber(s: String) {
        // The answer may come wrapped in quotes: "\"5\"" gives 5, and anything that does not parse
        // gives 0.
        cartCount = s.trim('"').toIntOrNull() ?: 0
        showCartCount()
    }

    private fun showCartCount() {
        // Above 99 shows "99+", e.g. 120; 0 or less hides the badge.
        tvCartCount.text = if (cartCount > 99) "99+" else cartCount.toString()
        tvCartCount.visibility = if (cartCount > 0) View.VISIBLE else View.GONE
    }

    private fun openCart() {
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this)
            return
        }
        startActivity(Intent(this, CartActivity::class.java))
    }

    /**
     * The first coupon's title stands for all of them; null or empty hides the row.
     */
    override fun initCoupon(list: List<CouponListBean.Ticket_list>?) {
        coupons = list
        view<View>(R.id.layoutGoodsCoupon).visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvCoupon.text = list?.firstOrNull()?.ticket_title ?: ""
    }

    private fun showCoupons() {
        // Coupons must have loaded before the login check runs.
        val list = coupons ?: return
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this)
            return
        }
        val dialog = CouponListDialog(this)
        dialog.setCoupons(list)
        // The dialog also gets the chosen option's total_promotion, or null before one is picked.
        dialog.showPromotions(selectedOption?.total_promotion)
        dialog.show()
    }

    private fun showParams() {
        // Does nothing until the product has loaded with parameters.
        val params = detail?.params ?: return
        val dialog = ParameterDialog(this)
        dialog.setParams(params)
        dialog.show()
    }

    override fun updataThumbs(list: MutableList<MallThumbsEntity>) {
        // Takes the entry for this product id, else the list's first entry; a like flag of null
        // counts as not liked.
        val mine = list.firstOrNull { it.product_id == productId } ?: list[0]
        liked = mine.like == true
        likeCount = mine.count ?: 0
        showLike()
    }

    private fun showLike() {
        ivThumbs.isSelected = liked
        // The count shows when above 0; otherwise the plain like label shows.
        tvThumbs.text = if (likeCount > 0) likeCount.toString() else getString(R.string.goods_like)
    }

    private fun toggleLike() {
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this)
            return
        }
        // The icon stays disabled until operateThumbs answers, so a second tap cannot send another
        // request meanwhile.
        ivThumbs.isEnabled = false
        // Sends "0" to take back a like and "1" to like.
        mPresenter?.toggleThumbs(productId, if (liked) "0" else "1", ivThumbs)
    }

    override fun operateThumbs(isSuccess: Boolean, operate: String, imageView: ImageView) {
        // The icon is enabled again on any answer; a failure leaves the like as it was.
        imageView.isEnabled = true
        if (!isSuccess) return
        liked = operate == "1"
        // The count moves by one and never goes below 0, e.g. count 0 with operate "0" stays 0.
        likeCount = Math.max(likeCount + if (liked) 1 else -1, 0)
        showLike()
    }

    private fun follow() {
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this)
            return
        }
        // There is no unfollow here: an already followed brand is left alone.
        if (followed) return
        val org = detail?.org_info ?: return
        // A brand without super_user_id is sent as "".
        mPresenter?.toggleFollow(org.super_user_id ?: "")
    }

    override fun updateFollow(success: Boolean) {
        if (success) {
            followed = true
            // The loaded product's org is marked followed too, so it agrees with the followed
            // flag.
            detail?.org_info?.follow_status = 1
            showFollow()
        } else {
            toast(getString(R.string.goods_follow_failed))
        }
    }

    private fun showFollow() {
        tvOrgFollow.text = getString(if (followed) R.string.goods_followed else R.string.goods_follow)
        tvOrgFollow.isSelected = followed
    }

    override fun initOrgProductList(list: List<MallChannelsItemEntity>) {
        // This product is dropped from its brand's other products.
        orgAdapter.setNewData(list.filter { it.product_info?.product_id != productId })
        view<View>(R.id.layoutGoodsOrgProducts).visibility = View.VISIBLE
    }

    override fun initProductContent(data: GoodsSingleDetailContentEntity) {
        // The brand talk's posts are used first and the other block's when it has none; with
        // neither, the section stays hidden.
        val talk = data.brand_talk?.data ?: data.quariza_show?.data
        if (talk.isNullOrEmpty()) return
        tvTalkTitle.text = data.brand_talk?.name ?: data.quariza_show?.name
        talkAdapter.setNewData(talk)
        view<View>(R.id.layoutGoodsTalk).visibility = View.VISIBLE
    }

    override fun initServiceDESC(list: List<ProfessionalServiceEntity>) {
        // Null titles are dropped and the rest joined with " · ".
        tvService.text = list.mapNotNull { it.title }.joinToString(" · ")
        view<View>(R.id.layoutGoodsService).visibility = View.VISIBLE
    }

    override fun initRecommendGoods(list: List<MallChannelsItemEntity>, isRefresh: Boolean) {
        // True appends a further page; false replaces the list with the first page.
        if (isRefresh) recommendAdapter.addData(list) else recommendAdapter.setNewData(list)
        recommendAdapter.loadMoreComplete()
        view<View>(R.id.layoutGoodsRecommend).visibility = View.VISIBLE
    }

    private fun loadMoreRecommend() {
        val presenter = mPresenter ?: return
        // Asks for the next page while currentPage is below lastPage, e.g. 2 of 3 loads "3"; at
        // the last page the list is told there is no more.
        if (presenter.currentPage < presenter.lastPage) {
            presenter.loadMallChannels((presenter.currentPage + 1).toString(), true)
        } else {
            recommendAdapter.loadMoreEnd()
        }
    }

    private fun <T : View> view(id: Int): T {
        // Throws when the id is not in the layout.
        return findViewById<T>(id)!!
    }

    private fun toast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /** A product of the lists opens its page (an activity or crowdfunding item opens its own). */
    private object ChannelItemOpener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Items that are not MallChannelsItemEntity are ignored;
            // ActivityNavigator.openMallChannelItem takes the rest.
            val item = adapter.getItem(position) as? MallChannelsItemEntity ?: return
            ActivityNavigator.openMallChannelItem(item)
        }
    }
}
