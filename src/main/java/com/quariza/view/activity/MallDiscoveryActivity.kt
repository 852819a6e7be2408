/*
 * Shows the mall's discovery page: channel categories, product subjects, chosen brands and a paged
 * grid of recommended products. onCreate injects the presenter, wires the views, then asks for the
 * three sections with "0" and for the first recommended page; each answer arrives in its init
 * callback, which fills a component view and shows its section. The grid's further pages follow
 * the presenter's current and last page. The scan button goes through a camera permission check
 * first, and the permission result is passed back to it.
 */
package com.quariza.view.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quariza.baselib.base.BaseActivity
import com.quariza.baselib.http.net.RepositoryModule
import com.quariza.contract.MallChannelContract
import com.quariza.entity.BrandListEntity
import com.quariza.entity.CommoditySubjectModuleEntity
import com.quariza.factory.MallDiscoveryPresenterFactory
import com.quariza.injector.DaggerMallDiscoveryComponent
import com.quariza.presenter.MallDiscoveryPresenter
import com.quariza.view.component.ChannelCategoryComponentView
import com.quariza.view.component.CommoditySubjectComponentView
import com.quariza.view.component.OrgSelectionComponentView
import com.cyrivio.library.zxing.activity.LaneScanActivity
import com.cyrivio.myhome.R
import com.cyrivio.myhome.mall.adapter.MallChannelsAdapter
import com.cyrivio.myhome.mall.bean.ChannelsItemTitleEntity
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity
import com.cyrivio.myhome.util.common.ActivityNavigator
import permissions.dispatcher.PermissionRequest

/**
 * 发现好物 (mall discovery): the channel categories, the product subjects, the chosen brands and
 * the recommended products below, paged as the list scrolls; the scan button opens the code
 * scanner once the camera may be used.
 */
class MallDiscoveryActivity : BaseActivity<MallDiscoveryPresenter>(), MallChannelContract.View2 {

    /**
     * Each component view stays hidden in its layout until its init callback has data.
     */
    private lateinit var categoryView: ChannelCategoryComponentView
    private lateinit var subjectView: CommoditySubjectComponentView
    private lateinit var orgView: OrgSelectionComponentView
    private lateinit var recommendAdapter: MallChannelsAdapter

    override fun getLayout(): Int {
        return R.layout.activity_mall_discovery
    }

    override fun getViewTag(): String {
        return "MallDiscoveryActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        // Injection fills mPresenter and must come before it is read below; mAppComponent must
        // already be set by the base class.
        DaggerMallDiscoveryComponent.builder()
            .setAppComponent(mAppComponent!!)
            .setMallDiscoveryModule(MallDiscoveryPresenterFactory(this))
            .setRepositoryModule(RepositoryModule(this))
            .build()
            .inject(this)
        // findViewById with !! throws when an id is missing from the layout.
        categoryView = findViewById(R.id.discoveryCategories)!!
        subjectView = findViewById(R.id.discoverySubjects)!!
        orgView = findViewById(R.id.discoveryOrgs)!!
        findViewById<View>(R.id.ivDiscoveryBack)!!.setOnClickListener { finish() }
        // The scanner opens only by way of the permission check, which ends in showCamera or one
        // of the denial messages.
        findViewById<View>(R.id.ivDiscoveryScan)!!.setOnClickListener { showCameraWithPermissionCheck() }

        val list: RecyclerView = findViewById(R.id.discoveryRecommend)!!
        list.layoutManager = GridLayoutManager(this, 2)
        // The grid does not scroll on its own inside the page.
        list.isNestedScrollingEnabled = false
        recommendAdapter = MallChannelsAdapter(ArrayList<MallChannelsItemEntity>())
        // Only MallChannelsItemEntity items open a page; ActivityNavigator.openMallChannelItem
        // decides which one.
        recommendAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? MallChannelsItemEntity)?.let { ActivityNavigator.openMallChannelItem(it) }
        })
        recommendAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadMore() }, list)
        list.adapter = recommendAdapter

        // Without a presenter nothing loads and every section stays hidden.
        val presenter = mPresenter ?: return
        presenter.loadCategoryList("0")
        presenter.loadCommoditySubjects("0")
        presenter.loadOrgList("0")
        // Page "1" with false replaces the grid's data, see initRecommendGoods.
        presenter.loadChannels("1", false)
    }

    private fun loadMore() {
        val presenter = mPresenter ?: return
        // Loads the next page while the current one is below the last, e.g. 1 of 4 asks for "2";
        // at the last page the adapter is told there is no more.
        if (presenter.getCurrentPage() < presenter.getLastPage()) {
            presenter.loadChannels((presenter.getCurrentPage() + 1).toString(), true)
        } else {
            recommendAdapter.loadMoreEnd()
        }
    }

    override fun initCategoryList(list: List<ChannelsItemTitleEntity>) {
        // The list is copied into an ArrayList for setData.
        categoryView.setData(ArrayList(list))
        findViewById<View>(R.id.layoutDiscoveryCategories)!!.visibility = View.VISIBLE
    }

    override fun initCommoditySubject(list: List<CommoditySubjectModuleEntity>) {
        subjectView.setData(ArrayList(list))
        findViewById<View>(R.id.layoutDiscoverySubjects)!!.visibility = View.VISIBLE
    }

    override fun initOrgList(list: List<BrandListEntity>) {
        orgView.setData(ArrayList(list))
        findViewById<View>(R.id.layoutDiscoveryOrgs)!!.visibility = View.VISIBLE
    }

    override fun initRecommendGoods(list: List<MallChannelsItemEntity>, isRefresh: Boolean) {
        // True appends a further page to the grid; false replaces it.
        if (isRefresh) recommendAdapter.addData(list) else recommendAdapter.setNewData(list)
        recommendAdapter.loadMoreComplete()
    }

    /** The camera may be used: the code scanner opens. */
    fun showCamera() {
        // The scanner's result comes back to onActivityResult with request code 19.
        startActivityForResult(Intent(this, LaneScanActivity::class.java), 19)
    }

    fun showRationaleForCamera(request: PermissionRequest) {
        // Goes on with the permission request without showing a rationale first.
        request.proceed()
    }

    fun showDeniedForCamera() {
        // A refusal only shows a message; the scan does not open.
        Toast.makeText(this, R.string.discovery_camera_denied, Toast.LENGTH_SHORT).show()
    }

    fun showNeverAskForCamera() {
        Toast.makeText(this, R.string.discovery_camera_never, Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the answer on to the request begun by showCameraWithPermissionCheck, so the
        // matching camera callback above can run.
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
