/*
 * Refreshable, paged brand list driven by an injected BrandsPresenter. refresh shows the spinner
 * and asks for the first page. The adapter's load-more hook asks for the next page only while the
 * presenter reports more. The presenter calls back with setBrandsData for a first page,
 * setMoreBrandsData for later pages, and showErrorView or showEmptyView on failure.
 * refreshcomplete stops both the spinner and the load-more footer.
 */
package com.quariza.view.activity

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quariza.baselib.base.BaseActivity
import com.quariza.baselib.http.net.RepositoryModule
import com.quariza.contract.BrandListContract
import com.quariza.entity.BrandListEntity
import com.quariza.factory.BrandsPresenterFactory
import com.quariza.injector.DaggerBrandsActivityComponent
import com.quariza.presenter.BrandsPresenter
import com.quariza.view.adapter.BrandAdapter
import com.cyrivio.myhome.R
import com.cyrivio.myhome.base.BaseRecyclerView
import com.cyrivio.myhome.manager.WhLinearLayoutManager

/**
 * 品牌: the brands of the mall, each with its followers, products on sale, a follow button and a
 * row of its products; a brand opens its homepage, a product its page. Pull to refresh, paged by
 * ten as the list scrolls.
 */
class BrandsActivity : BaseActivity<BrandsPresenter>(), BrandListContract.View2 {

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: BaseRecyclerView
    private lateinit var adapter: BrandAdapter

    override fun getLayout(): Int {
        return R.layout.activity_brands
    }

    override fun getViewTag(): String {
        return "BrandsActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        // Injection must come before refresh() at the end; otherwise mPresenter is null and the
        // safe call skips the first load.
        DaggerBrandsActivityComponent.builder()
            .setAppComponent(mAppComponent!!)
            .setBrandsModule(BrandsPresenterFactory(this))
            .setRepositoryModule(RepositoryModule(this))
            .build()
            .inject(this)
        findViewById<View>(R.id.ivBrandsBack)!!.setOnClickListener { finish() }
        refreshLayout = findViewById(R.id.brandsRefresh)!!
        recyclerView = findViewById(R.id.brandsList)!!
        recyclerView.layoutManager = WhLinearLayoutManager(this)
        adapter = BrandAdapter(ArrayList<BrandListEntity>())
        adapter.bindToRecyclerView(recyclerView)
        // Scrolling to the end triggers loadMore. The swipe gesture and the list's reload button
        // both restart from the first page.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadMore() }, recyclerView)
        refreshLayout.setOnRefreshListener { refresh() }
        recyclerView.setReloadListener { refresh() }
        refresh()
    }

    private fun refresh() {
        refreshLayout.isRefreshing = true
        mPresenter?.loadBrands(false)
    }

    private fun loadMore() {
        val presenter = mPresenter ?: return
        // With no more pages the footer switches to its end state instead of requesting again.
        if (presenter.hasMore()) presenter.loadBrands(true) else adapter.loadMoreEnd()
    }

    override fun setBrandsData(list: List<BrandListEntity>?) {
        adapter.setNewData(list)
        // A null or empty first page clears the adapter and shows the empty message in its place.
        if (list.isNullOrEmpty()) recyclerView.showEmptyMessage(getString(R.string.brands_empty))
    }

    override fun setMoreBrandsData(list: List<BrandListEntity>?) {
        if (list != null) adapter.addData(list)
    }

    override fun showErrorView(message: String) {
        // If nothing is loaded yet, the list is replaced by a retry view. If items are already
        // shown, only the load-more footer fails and the list stays.
        if (adapter.data.isEmpty()) recyclerView.showEmptyView(true, getString(R.string.brands_error), getString(R.string.brands_retry), 0)
        else adapter.loadMoreFail()
    }

    override fun showEmptyView(message: String) {
        // An empty message falls back to the brands_empty string.
        recyclerView.showEmptyMessage(if (message.isEmpty()) getString(R.string.brands_empty) else message)
    }

    override fun refreshcomplete() {
        refreshLayout.isRefreshing = false
        adapter.loadMoreComplete()
    }
}
