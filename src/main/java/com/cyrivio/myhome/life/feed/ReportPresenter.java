/*
 * Sends a report on a piece of content by the user given to the constructor, and tells the view
 * through setEnabled whether the server accepted it. report maps the caller's type code onto a
 * report type and signs all fields together with the common parameters. It runs the call on an IO
 * thread and handles the result on the main thread.
 */
package com.cyrivio.myhome.life.feed;

import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * @des 举报接口的presenter
 */
public class ReportPresenter extends BaseRequest {

    private ViewCallbacks.BooleanView view;

    private String userId;

    public ReportPresenter(ViewCallbacks.BooleanView view, String userId) {
        this.view = view;
        this.userId = userId;
    }

    public void report(int type,String info_type,String info_id){
        HashMap<String,String> params=new HashMap<>(16);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        // 将传入的类型转换为举报类型
        if(type==6||type==1||type==3){
            // Types 6, 1 and 3 become report type 1 and type 7 becomes 2; any other value is sent
            // unchanged, so type 4 stays 4.
            type=1;
        }else if(type==7){
            type=2;
        }
        params.put("lh_authinfo",authinfo);
        params.put("report_user_id",""+userId);
        params.put("type",""+type);
        params.put("info_type",info_type);
        params.put("info_id",info_id);

        HashMap<String, String> stringStringHashMap = AppSettingsHelper.getCommonParams();
        params.putAll(stringStringHashMap);
        // The signature covers the report fields plus the common parameters, while only the common
        // parameters map is passed to the call as its extra values.
        String sign = AppSettingsHelper.signParams(params);//获取签名
        ApiClient.getService().reportUser(sign,authinfo,userId,""+type,info_type,info_id,stringStringHashMap).subscribeOn(Schedulers.io())//在子线程中执行
                .observeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean baseBean) throws Exception {
                onReportResult(baseBean);
            }

            public void onReportResult(BaseBean baseBean) throws Exception {
                String code = baseBean.getCode();
                // Any code other than "00006" is treated as a failure, the same as a network
                // error.
                if("00006".equals(code)){//成功
                    view.setEnabled(true);
                }else{//失败
                    view.setEnabled(false);
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onReportError(throwable);
            }

            public void onReportError(Throwable throwable) throws Exception{
                LogUtil.info("accept");
                //失败
                view.setEnabled(false);
            }

        }, new Action() {
            @Override
            public void run() throws Exception {
                // Completion only logs; the success consumer has already updated the view.
                LogUtil.info("Action");
            }
        } );
    }
}
