package com.quariza.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import com.flyco.tablayout.SlidingTabLayout
import com.quariza.baselib.base.BaseActivity
import com.quariza.baselib.base.ViewTagProvider
import com.quariza.presenter.CouponListPresenter
import com.quariza.view.fragment.CouponListFragment
import com.cyrivio.myhome.R

/**
 * 我的优惠券: the user's coupons in three tabs, unused (status 1; a tap takes the coupon to where
 * it can be used), used (2) and expired (3), each a [CouponListFragment]. The me tab passes the
 * number of coupons it shows ("coupon_num"), which the first tab's title carries.
 */
class CouponListActivity : BaseActivity<CouponListPresenter>(), ViewTagProvider {

    companion object {
        /** The me tab's entry: its coupon count goes into the unused tab's title. */
        fun start(couponNum: String?, context: Context?) {
            if (context == null) return
            val intent = Intent(context, CouponListActivity::class.java).putExtra("coupon_num", couponNum)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** The coupon statuses of the three tabs, in tab order. */
        val STATUSES = intArrayOf(1, 2, 3)
    }

    override fun getLayout(): Int {
        return R.layout.activity_quariza_coupon_list
    }

    override fun getViewTag(): String {
        return "CouponListActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        findViewById<View>(R.id.ivCouponBack)!!.setOnClickListener { finish() }
        val num = intent.getStringExtra("coupon_num")?.trim()
        val titles = arrayOf(
            if (num.isNullOrEmpty() || num == "0") getString(R.string.coupon_tab_unused) else getString(R.string.coupon_tab_unused_num, num),
            getString(R.string.coupon_tab_used),
            getString(R.string.coupon_tab_expired))
        val pager = findViewById<ViewPager>(R.id.vpCoupons)!!
        pager.offscreenPageLimit = 2
        pager.adapter = CouponPages(supportFragmentManager, titles)
        findViewById<SlidingTabLayout>(R.id.tabCoupons)!!.setViewPager(pager)
    }

    /** One [CouponListFragment] per status; each page loads its own status. */
    class CouponPages(manager: FragmentManager, private val titles: Array<String>) : FragmentPagerAdapter(manager) {
        override fun getItem(position: Int): Fragment {
            return CouponListFragment.newInstance(STATUSES[position])
        }

        override fun getCount(): Int {
            return STATUSES.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }
}
