/*
 * Presents a single goods detail screen: each public method starts one request and reports the
 * outcome to the GoodsDetailContract.View2 view. Most requests go through the model as Rx streams:
 * they run on the IO scheduler, are bound to the view's lifecycle, are observed on the main
 * thread, and are registered under the view's tag. Cart, like and add-to-cart calls go through
 * CommonServiceNetCartUtils callbacks instead. The only state kept between calls is the paging
 * pair, which is written by loadMallChannels. The view must implement ViewTagProvider and
 * DisposableBase, because every Rx method casts it to both.
 */
package com.quariza.presenter

import android.app.Application
import android.widget.ImageView
import com.google.gson.JsonObject
import com.quariza.api.netUtils.CommonCallBack
import com.quariza.api.netUtils.CommonServiceNetCartUtils
import com.quariza.baselib.base.BasePresenter
import com.quariza.baselib.base.ViewTagProvider
import com.quariza.baselib.http.net.DisposableBase
import com.quariza.baselib.http.net.ErrorConsumerObserver
import com.quariza.baselib.http.net.RepositoryManager
import com.quariza.baselib.util.RxLifecycleHelper
import com.quariza.contract.GoodsDetailContract
import com.quariza.entity.GoodsSingleDetailPageEntity
import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.GoodsSingleDetailContentEntity
import com.quariza.entity.GoodsSingleDetailEntity
import com.quariza.entity.ProfessionalServiceEntity
import com.cyrivio.myhome.mall.bean.CouponListBean
import com.cyrivio.myhome.mall.bean.MallChannelsEntity
import com.cyrivio.myhome.mall.bean.MallThumbsEntity
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GoodsDetailPresenter(
    view: GoodsDetailContract.View2,
    model: GoodsDetailContract.Api,
    pageModel: GoodsSingleDetailPageEntity,
    application: Application,
    repositoryManager: RepositoryManager
) : BasePresenter<GoodsDetailContract.View2, GoodsDetailContract.Api, GoodsSingleDetailPageEntity>(view) {

    /**
     * Sets the BasePresenter fields that the request methods read. The model and the view must be
     * in place before any load method is called.
     */
    init {
        this.view = view
        this.model = model
        this.data = pageModel
        this.application = application
        this.repositoryManager = repositoryManager
    }

    /**
     * Starts at 1 and is overwritten only after loadMallChannels receives a non-empty page.
     */
    var currentPage = 1
        private set

    /**
     * Starts at 0 and is changed only in the same branch as currentPage.
     */
    var lastPage = 0
        private set

    //加载商品详情信息
    fun loadProductDetail(productId: String) {
        // If model is null, the whole chain is skipped and the view gets no callback. If the view
        // lacks either interface, the cast throws before the request starts.
        model?.loadGoodsDetail(productId)
            ?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ErrorConsumerObserver<BaseResponseBean<GoodsSingleDetailEntity>>({ _, _ ->
                    hideLoading()
                }) {
                    hideLoading()
                    val data = it.data
                    // The view gets basic data only when the code is "00006" and the body is
                    // non-null. Any other code only hides the loading indicator.
                    if (it.code == "00006" && data != null) {
                        view?.bandBasicData(data)
                    } else if (it.code == "00007") {
                        //00007 无需处理
                    } else {
                        val status = it.data?.basic?.status?.toInt()
                    }
                }.registerLifeCycleSupervisor(
                    view?.viewTag, view as DisposableBase
                )
            )
    }

    /**
     * 查询推荐商品信息
     */
    fun loadMallChannels(page: String, fromMore: Boolean) {
        model?.loadOrgProducts(page)
            ?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ErrorConsumerObserver<BaseResponseBean<MallChannelsEntity>>({ _, _ ->
                    hideLoading()
                }) {
                    hideLoading()
                    if (it.code == "00006") {
                        // A null body returns early, so the paging fields keep their previous
                        // values.
                        val data = it.data ?: return@ErrorConsumerObserver
                        if (data.data != null && data.data!!.size > 0) {
                            // The paging fields are copied from the server only when the list has
                            // items. For example, current_page 2 and last_page 5 leave currentPage
                            // = 2 and lastPage = 5. An empty page leaves them as they were.
                            currentPage = data.current_page!!
                            lastPage = data.last_page!!
                            // fromMore is passed through unchanged, so the view can tell an
                            // appended page from a first load.
                            view?.initRecommendGoods(data.data as MutableList<MallChannelsItemEntity>, fromMore)
                        }
                    }
                }.registerLifeCycleSupervisor(
                    view?.viewTag, view as DisposableBase
                )
            )

    }

    /**
     * 查询品牌商品信息
     */
    fun loadOrgProducts(superUserId: String, productId: String) {
        // The brand product list is sent to the view only when it has more than one item. A
        // single-item or empty list produces no callback.
        model?.loadRecommendGoods(superUserId, productId)
            ?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ErrorConsumerObserver<BaseResponseBean<MallChannelsEntity>>({ _, _ ->
                    hideLoading()
                }) {
                    hideLoading()
                    if (it.code == "00006") {
                        val data = it.data!!
                        if (data.data != null && data.data!!.size > 1) {
                            view?.initOrgProductList(data.data as MutableList<MallChannelsItemEntity>)
                        }
                    }
                }.registerLifeCycleSupervisor(
                    view?.viewTag, view as DisposableBase
                )
            )
    }

    /**
     * 关注
     */
    fun toggleFollow(id: String) {
        model?.postFollow(id)
            ?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ErrorConsumerObserver<BaseResponseBean<Any>>({ _, _ ->
                    hideLoading()
                    // A network error reports the follow as failed, the same as a response whose
                    // code is not "00006".
                    view?.updateFollow(false)
                }) {
                    hideLoading()
                    if (it.code == "00006")
                        view?.updateFollow(true)
                    else
                        view?.updateFollow(false)
                }.registerLifeCycleSupervisor(
                    view?.viewTag, view as DisposableBase
                )
            )
    }

    /**
     * 查询商城购物车的数量
     */
    fun loadCartCount() {
        // This request goes through the shared cart utility rather than the model. It therefore
        // skips the lifecycle binding and tag registration used by the Rx methods.
        CommonServiceNetCartUtils.getCartCount(object :
            CommonCallBack {
            override fun onSuccess(any: Any?) {
                val objecs = any as JsonObject
                // The "quantity" value is passed on as the Gson element's JSON text. A number such
                // as 3 arrives as "3", and a JSON string would keep its quotes.
                view?.updateCartNumber(objecs.get("quantity").toString())
            }

            override fun onFailed() {
                // On failure the view is given "0" rather than left without a value.
                view?.updateCartNumber("0")
            }
        })
    }

    /**
     * 查询点赞信息
     */
    fun loadThumbs(ids: String) {
        // The view is updated only when the code is "00006" and the list is non-null and
        // non-empty. Otherwise nothing beyond hiding the loading indicator happens.
        model?.loadThumbs(ids)?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ErrorConsumerObserver<BaseResponseBean<MutableList<MallThumbsEntity>>>({ _, _ ->
                    hideLoading()
                }) {
                    hideLoading()
                    val data = it.data
                    if (it.code == "00006" && data != null) {
                        if (data.size > 0)
                            view?.updataThumbs(data)
                    }
                }.registerLifeCycleSupervisor(
                    view?.viewTag, view as DisposableBase
                )
            )
    }

    /**
     * 点赞操作
     */
    fun toggleThumbs(ids: String, thumbs: String, imageView: ImageView) {
        // The thumbs value and the ImageView are echoed back in both outcomes. This lets the view
        // update the exact icon that started the toggle.
        CommonServiceNetCartUtils.operateThumbs(ids, thumbs, object : CommonCallBack {
            override fun onSuccess(any: Any?) {
                view?.operateThumbs(true, thumbs, imageView)
            }

            override fun onFailed() {
                view?.operateThumbs(false, thumbs, imageView)
            }
        })
    }

    /**
     * 添加商品
     */
    fun addToCart(ids: String, quantity: Int) {
        // The quantity is echoed back, so the view knows how many items the success or failure
        // refers to.
        CommonServiceNetCartUtils.addCommodityToCart(quantity, ids, object : CommonCallBack {
            override fun onSuccess(any: Any?) {
                view?.updateAddCart(true, quantity)
            }

            override fun onFailed() {
                view?.updateAddCart(false, quantity)
            }
        })
    }

    /**
     * 查询商品优惠券
     */
    fun loadCoupons(productId: String) {
        // Each response or error leads to exactly one initCoupon call. A non-empty list goes to
        // the view, and every other case sends null.
        model?.loadGoodsCoupons(productId)?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ErrorConsumerObserver<BaseResponseBean<List<CouponListBean.Ticket_list>>>({ _, _ ->
                    view?.initCoupon(null)
                }) {
                    hideLoading()
                    if (it.code == "00006") {
                        val data = it.data!!
                        if (data.isNotEmpty()) {
                            view?.initCoupon(data)
                            // Returning here skips the fallback null below. The view therefore
                            // never gets both the list and null for one response.
                            return@ErrorConsumerObserver
                        }
                    }
                    view?.initCoupon(null)
                }.registerLifeCycleSupervisor(
                    view?.viewTag, view as DisposableBase
                )
            )
    }

    /**
     * 排除无需用户关注的异常
     */
    private object ContentErrorIgnorer {
        /**
         * Ignores both the error code and the message. A failed content load produces no view
         * callback at all.
         */
        val onError: (Int, String) -> Unit = { _, s ->
        }
    }

    //加载商品详情描述
    fun loadProductContent(productId: String) {
        model?.loadProductContent(productId)
            ?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ErrorConsumerObserver<BaseResponseBean<GoodsSingleDetailContentEntity>>(ContentErrorIgnorer.onError) {
                    hideLoading()
                    val data = it.data
                    if (it.code == "00006" && data != null) {
                        // Content reaches the view only when the code is "00006" and the body is
                        // non-null.
                        view?.initProductContent(data)
                    }
                }.registerLifeCycleSupervisor(
                    view?.viewTag, view as DisposableBase
                )
            )
    }

    /**
     * 排除无需用户关注的异常
     */
    private object ServiceErrorIgnorer {
        /**
         * Same behaviour as ContentErrorIgnorer: failed service-description loads are dropped
         * silently.
         */
        val onError: (Int, String) -> Unit = { _, s ->
        }
    }

    //加载商品服务描述
    fun loadServiceDesc(productId: String) {
        model?.loadServiceDesc(productId)
            ?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ErrorConsumerObserver<BaseResponseBean<List<ProfessionalServiceEntity>>>(ServiceErrorIgnorer.onError) {
                    hideLoading()
                    if (it.code == "00006") {
                        val data = it.data!!
                        // The service list is shown only when it is non-empty. An empty list
                        // leaves the view's service section untouched.
                        if (data.isNotEmpty()) {
                            view?.initServiceDESC(data)
                        }
                    }
                }.registerLifeCycleSupervisor(
                    view?.viewTag, view as DisposableBase
                )
            )
    }
}
