/*
 * Fetches an interest-feed page by number for a reply view through an RxJava call that runs on the
 * IO scheduler and delivers on the Android main thread. The page field carries state between
 * calls. It advances only after a success reply, is restored after any failure, and wraps to 1
 * once it passes 15.
 */
package com.cyrivio.myhome.life.feed;

import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.life.bean.DynamicListBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class DynamicListLoader extends BaseRequest{

    private ViewCallbacks.ReplyView view;

    /**
     * Next page to request; starts at 1.
     */
    private int page = 1;

    public DynamicListLoader(ViewCallbacks.ReplyView view) {
        this.view = view;
    }

    public void loadDynamicList(boolean refresh) {
        HashMap<String, String> params = new HashMap<>(16);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo",  authInfo);
        // Captured before the refresh and wrap resets so the failure paths can restore it. For
        // example, if page is 16, the wrap sends page 1; if that request fails, page returns to
        // 16, so the next call wraps again and asks for page 1.
        final int previousPage = page;
        // refresh set to true restarts at page 1.
        if (refresh) {
            page = 1;
        }
        // pages wrap around after the 15th
        if (page > 15) {
            page = 1;
        }
        params.put("curpage", page + "");
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getService().interestDynamic(sign, authInfo,page+"",commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DynamicListBean>() {
                    @Override
                    public void accept(DynamicListBean dynamicListBean) throws Exception {
                        handleResult(dynamicListBean);
                    }

                    public void handleResult(DynamicListBean c) throws Exception {

                        // If getCode() returns null, this line throws. In RxJava 2 an exception in
                        // the success consumer goes to the error consumer, which restores page.
                        if (c.getCode().equals("00006")) {
                            view.showTopic(c.getData().getData());
                            // The page advances only after a page has come. On a failure it goes
                            // back to where it was, so the same page is asked for again.
                            page ++;
                        } else {
                            // The server's own message is shown here, whereas a transport error
                            // shows a fixed timeout text.
                            view.showError2(c.getMessage());
                            page = previousPage;
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        LogUtil.info("accept");
                        view.showError2(" 网络连接超时");
                        LogUtil.error(throwable.toString());
                        page = previousPage;

                    }
                }, new Action() {
                    // Completion only logs; all results are handled in the two consumers above.
                    @Override
                    public void run() throws Exception {
                        LogUtil.info("Action");
                    }
                });
    }

}
