package com.quariza.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quariza.baselib.base.BaseActivity
import com.quariza.baselib.http.net.RepositoryModule
import com.quariza.contract.PlaceholderContractAlt
import com.quariza.factory.TemplatePresenterFactory
import com.quariza.injector.DaggerTemplateComponent
import com.quariza.presenter.TemplatePresenter
import com.cyrivio.myhome.R

/**
 * The module's template screen: a titled page ("title") wired the way every screen of the module
 * is (its presenter injected through its generated component); it shows its title and goes back.
 */
class TemplateActivity : BaseActivity<TemplatePresenter>(), PlaceholderContractAlt.View2 {

    override fun getLayout(): Int {
        return R.layout.activity_template
    }

    override fun getViewTag(): String {
        return "TemplateActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        DaggerTemplateComponent.builder()
            .setAppComponent(mAppComponent!!)
            .setTemplateModule(TemplatePresenterFactory(this))
            .setRepositoryModule(RepositoryModule(this))
            .build()
            .inject(this)
        findViewById<TextView>(R.id.tvTemplateTitle)!!.text = intent.getStringExtra("title") ?: ""
        findViewById<View>(R.id.ivTemplateBack)!!.setOnClickListener { finish() }
    }
}
