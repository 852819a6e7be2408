/*
 * Times how long a page is shown and reports it, on top of the library base fragment. onResume and
 * onHiddenChanged(false) stamp resumeTime, while onPause and onHiddenChanged(true) call
 * tryLoadData, which stamps pauseTime and sends the stay duration through the upload and
 * page-tracking helpers. Setting trackingEnabled through loadDataIfReady or updateTrackingFlag
 * stops the pause/resume pair from reporting, but the hidden-changed pair stays active. An
 * optional SharePopup is registered on resume and unregistered on destroy.
 */
package com.cyrivio.myhome.fragment;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.life.fragment.MainLifeFragment;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingManager;
import com.cyrivio.myhome.util.burying.BuryingUploader;

/**
 * 基础Fragment类
 * 提供通用的Fragment功能和埋点相关功能
 */
public class BaseFragment<T> extends com.quariza.baselib.base.BaseFragment<T> {
    /** 为true时onPause/onResume不记录埋点 */
    private boolean trackingEnabled;

    /** 恢复时间 */
    protected long resumeTime;
    /** 暂停时间 */
    protected long pauseTime;
    /** 页面名称 */
    protected String pageName;
    /** 埋点额外数据 */
    protected BuryingExtraBean extraBean;
    /** 埋点动作信息 */
    protected BuryingActionInfo actionInfo;
    /** 分享监听器 */
    protected SharePopup lifeListener;
    /** 跳转的来源类型 */
    protected int sourceType;
    
    /**
     * 页面暂停时的处理
     * 记录暂停时间并上报埋点数据
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!trackingEnabled) {
            tryLoadData();
        }
    }

    /**
     * 页面销毁时的处理
     * 清理监听器和资源
     */
    @Override
    public void onDestroy() {
        if (lifeListener != null) {
            // Unregistered before super.onDestroy runs.
            lifeListener.unregister2();
        }
        super.onDestroy();
    }

    /**
     * 页面恢复时的处理
     * 记录恢复时间
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!trackingEnabled) {
            recordResumeTime();
        }
        if (lifeListener != null) {
            lifeListener.register2();
        }
    }

    /**
     * 获取页面停留时长
     * 
     * @return 停留时长（毫秒）
     */
    protected long getStayDuration() {
        // Example: resuming at 2000 ms and pausing at 7000 ms gives 5000. The value means
        // something only when a resume stamp precedes the pause stamp.
        return pauseTime - resumeTime;
    }

    /**
     * 设置页面名称
     * 
     * @param pageName 页面名称
     */
    protected void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 获取页面名称
     * 
     * @return 页面名称
     */
    public String getPageName() {
        // Falls back to the class's simple name when no usable name has been set, so reports
        // always carry a name.
        if (!ValidationUtils.isNotNullOrPlaceholder(pageName)) {
            return this.getClass().getSimpleName();
        } else {
            return pageName;
        }
    }

    /**
     * 设置埋点额外数据
     * 
     * @param extraBean 额外数据Bean
     */
    public void setExtraBean(BuryingExtraBean extraBean) {
        this.extraBean = extraBean;
    }

    /**
     * 获取埋点额外数据
     * 
     * @return 额外数据Bean
     */
    public BuryingExtraBean getExtraBean() {
        return extraBean;
    }

    /**
     * 设置埋点动作信息
     * 
     * @param actionInfo 动作信息Bean
     */
    public void setActionInfo(BuryingActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    /**
     * 获取埋点动作信息
     * 
     * @return 动作信息Bean
     */
    public BuryingActionInfo getActionInfo() {
        return actionInfo;
    }

    /**
     * Fragment隐藏状态变化时的处理
     * 
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainLifeFragment instances skip this timing entirely.
        if (this instanceof MainLifeFragment) return;
        if (hidden) {
            LogUtil.info("onHiddenChangedShopF 隐藏");
            tryLoadData();
        }else {
            recordResumeTime();
            LogUtil.info("onHiddenChangedShopF 显示");            
        }
    }

    /**
     * 设置跟踪标志并记录恢复时间
     * 
     * @param shouldLoad 跟踪标志
     */
    public void loadDataIfReady(boolean shouldLoad) {
        // Also restarts the timer, so the next report measures from this call.
        this.trackingEnabled = shouldLoad;
        recordResumeTime();
    }

    /**
     * 更新跟踪状态标志
     * 
     * @param trackingEnabled 跟踪标志
     */
    public void updateTrackingFlag(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    /**
     * 记录恢复时间
     */
    public void recordResumeTime() {
        resumeTime = System.currentTimeMillis();
    }

    /**
     * 记录暂停时间并上报埋点
     */
    public void tryLoadData() {
        pauseTime = System.currentTimeMillis();

        // Uploads the stay duration with the fixed arguments -9999 and "entry", together with the
        // extra data, sourceType and the previous page name held by WhApplication. preContent is
        // cleared afterwards, and sourceType falls back to 1 for later reports.
        BuryingUploader.recordBuryingDetail(this.getActivity(), -9999,
                this.getPageName(), "entry", this.extraBean, this.getStayDuration(), sourceType, null,
                WhApplication.prepageName, null);
        WhApplication.preContent = null;
		BuryingManager.trackPage(getActivity(), this.getPageName(), this.actionInfo, this.getStayDuration(), sourceType);
        // 重置来源类型
        sourceType = 1;
    }

    /**
     * 获取页面类型
     * 
     * @return 页面类型（默认为0，子类可重写）
     */
    @Override
    public int getPageType() {
        return 0;
    }
}
