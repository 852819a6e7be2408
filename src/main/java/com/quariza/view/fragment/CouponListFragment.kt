/*
 * Shows a paged coupon list for one status value, with pull-to-refresh and load-more. newInstance
 * stores the status in the arguments bundle, and initViews reads it back. onCreateView injects the
 * presenter through Dagger before onActivityCreated builds the list and starts the first load. The
 * presenter then reports back through initTicketList, refreshcomplete, showErrorView and
 * showEmptyView. The views are looked up on every access, so these callbacks need the fragment's
 * view to exist.
 */
package com.quariza.view.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quariza.baselib.http.net.RepositoryModule
import com.quariza.contract.CouponListContract
import com.quariza.decoration.RecyclerDecorations
import com.quariza.entity.CouponItemEntity
import com.quariza.injector.DaggerCouponListComponent
import com.quariza.factory.CouponListPresenterFactory as CouponListModule
import com.quariza.presenter.CouponListPresenter
import com.quariza.view.adapter.CouponAdapter
import com.cyrivio.myhome.R
import com.cyrivio.myhome.base.BaseRecyclerView
import com.cyrivio.myhome.callback.RefreshListener
import com.cyrivio.myhome.fragment.BaseFragment
import com.cyrivio.myhome.manager.WhLinearLayoutManager
import com.cyrivio.myhome.util.common.ResourceHelper

class CouponListFragment : BaseFragment<CouponListPresenter>(), SwipeRefreshLayout.OnRefreshListener, CouponListContract.View2 {

    /**
     * Each read calls findViewById again, and it throws if the fragment has no view.
     */
    private val mall_refreshLayout: SwipeRefreshLayout
        get() = view!!.findViewById<SwipeRefreshLayout>(R.id.mall_refreshLayout)!!
    private val mall_recyclerView: BaseRecyclerView
        get() = view!!.findViewById<BaseRecyclerView>(R.id.mall_recyclerView)!!

    private var adapter: CouponAdapter? = null
    /**
     * Set from the arguments in initViews; it is 0 when the "status" key is absent.
     */
    private var status: Int? = 0

    companion object {
        fun newInstance(status: Int): CouponListFragment {
            val fragment = CouponListFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_coupon_list
    }

    override fun getViewTag(): String {
        return "main"
    }

    /**
     * Going by the calls below, true comes from load-more and appends rows, while false comes from
     * a refresh and replaces the whole list.
     */
    override fun initTicketList(isRefresh: Boolean, list: List<CouponItemEntity>?) {
        if (isRefresh) {
            adapter?.addData(list!!)
        } else {
            adapter?.setNewData(list)
        }
    }


    /**
     * Ends both the pull-to-refresh spinner and the adapter's load-more state, whichever one
     * started the request.
     */
    override fun refreshcomplete() {
        mall_refreshLayout.isRefreshing = false
        adapter?.loadMoreComplete()
    }

    override fun showErrorView(msg: String) {
        mall_recyclerView.showEmptyView(false, msg, null, 0)
    }

    override fun showEmptyView(message: String) {
        mall_recyclerView.showEmptyMessage(message)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)
        // Injection must finish before onActivityCreated, which uses the presenter to load the
        // first page.
        DaggerCouponListComponent.builder()
            .appComponent(appComponent)
            .couponListModule(CouponListModule(this))
            .repositoryModule(RepositoryModule(this))
            .build().inject(this)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        refreshData()
    }

    private fun initViews() {
        // The status value is read here before the adapter and the page requests below use it.
        status = arguments?.getInt("status", 0)

        mall_refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading))
        mall_refreshLayout.setOnRefreshListener(this)
        mall_recyclerView.layoutManager = WhLinearLayoutManager(activity)
        // The adapter starts with no data; the first initTicketList call fills it.
        adapter = CouponAdapter(null, status!!)
        adapter?.bindToRecyclerView(mall_recyclerView)
        RecyclerDecorations.addUniformDecoration(mall_recyclerView)
        // The empty/error view's reload shows the spinner itself, because this path does not go
        // through the swipe gesture.
        mall_recyclerView.setReloadListener(object : RefreshListener {
            override fun onRefresh() {
                mall_refreshLayout.isRefreshing = true
                this@CouponListFragment.onRefresh()
            }
        })
        adapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Asks for the page after the presenter's current one, so current page 2 requests
                // "3", and passes true so the result is appended. With no more pages, the footer
                // shows the end.
                if (presenter?.hasMore() ?: throw NullPointerException()) {
                    presenter?.loadCoupons(status.toString() + "", ((presenter?.getPage2()
                        ?: throw NullPointerException()) + 1).toString() + "",
                        true)
                } else {
                    adapter?.loadMoreEnd()
                }
            }
        }, mall_recyclerView)
    }

    override fun onRefresh() {
        // A refresh always restarts at page "1" with false, so the result replaces the list.
        presenter?.loadCoupons(status.toString() + "", "1", false)
    }

    fun refreshData() {
        // The spinner is set by hand because calling onRefresh directly does not show it.
        mall_refreshLayout.isRefreshing = true
        onRefresh()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clears any spinner or pending load-more state when the view goes away.
        refreshcomplete()
    }
}
