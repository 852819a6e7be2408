/*
 * Loads the brand accounts linked to the signed-in user and switches the session to one of them.
 * loadAuthInfo runs the list call on the io scheduler, handles the result on the main thread,
 * tells the view whether to show the change-identity button, and caches the list for
 * getBrandAccounts. switchAccount posts the target auth info as a JSON body; on code "00006" it
 * clears stored user data, stores the new auth info and brand flag, and restarts MainActivity in a
 * fresh task.
 */
package com.cyrivio.myhome.me.presenter;

import com.cyrivio.myhome.manager.api.ApiClient;
import android.content.Intent;
import android.net.Uri;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.quariza.baselib.entity.base.BaseResponseBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.MainActivity;
import com.cyrivio.myhome.me.bean.BrandAccountAutnInfoBean;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.manager.ApiSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 品牌号
 */


@NBSInstrumented
public class BrandAccountPresenter {
    private ViewCallbacks.ChangeIdentifyView view;
    /**
     * Stays null until loadAuthInfo receives code "00006" with non-null data, so callers of
     * getBrandAccounts must handle null.
     */
    private List<BrandAccountAutnInfoBean> brandAccounts=null;

    public BrandAccountPresenter(ViewCallbacks.ChangeIdentifyView view) {
       this.view=view;
    }

    public void loadAuthInfo(){
        HashMap<String, String> params = new HashMap<>(10);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        HashMap<String, String> common = AppSettingsHelper.getCommonParams();
        params.putAll(common);
        String sign = AppSettingsHelper.signParams(params);
        // This call has no body; the signature covers only lh_authinfo and the common params.
        ApiClient.getService().accountBrandList(sign, authInfo, common)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The cast assumes the service emits a BaseResponseBean whose data is a
                        // list of BrandAccountAutnInfoBean; any other object type throws
                        // ClassCastException here.
                        handleAuthInfo((BaseResponseBean) o);
                    }

                    public void handleAuthInfo(BaseResponseBean<List<BrandAccountAutnInfoBean>> o) {
                        // Other codes or null data leave both the button state and the cached list
                        // unchanged.
                        if("00006".equals(o.getCode())){
                            if(o.getData()!=null){
                                view.showChangeIdentifybtn(hasMultipleAccounts(o.getData()));
                                brandAccounts=o.getData();
                            }
                        }
                    }
                });
    }

    public void switchAccount(String authinfo,boolean brandFlag){
        JSONObject params = new JSONObject();
        try {
            // If put throws, the error is only reported and the object is still sent without the
            // field.
            params.put("sAccountAuthInfo", authinfo);
        } catch (JSONException e) {
            ErrorReporter.reportException("catch", e);
        }
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> sigParam = new HashMap<>(16);
        sigParam.put("lh_authinfo", authInfo);
        HashMap<String, String> common = AppSettingsHelper.getCommonParams();
        sigParam.putAll(common);
        // For this POST the query params are joined into one string and signed together with the
        // JSON body text; the same body text goes into the RequestBody, so the two must be built
        // from the same object.
        String signatureParam = AppSettingsHelper.joinParamValues(sigParam);
        String sign = AppSettingsHelper.signPostBody(!(params instanceof JSONObject)?params.toString():NBSJSONObjectInstrumentation.toString((JSONObject) params), signatureParam);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), !(params instanceof JSONObject)?params.toString():NBSJSONObjectInstrumentation.toString((JSONObject) params));
        ApiClient.getService().changeAccount(sign, authInfo, body, common)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleSwitch((BaseResponseBean) o);
                    }

                    public void handleSwitch(BaseResponseBean o) {
                        if("00006".equals(o.getCode())){
                            AppSettingsHelper.clearUserData();
                            AppSettingsHelper.setAuthInfo(authinfo);
                            AppSettingsHelper.setBrandFlag(brandFlag?1:0);
                            Intent intent = new Intent(view.getActivity(), MainActivity.class);

                            // The brandFlag choice is passed to MainActivity as the maintab extra,
                            // 8 for a brand account and 4 otherwise.
                            if(brandFlag){
                                intent.putExtra("maintab", 8);
                            }else {
                                intent.putExtra("maintab", 4);
                            }
                            // Together these flags make Android clear the existing task and start
                            // MainActivity as its new root, so no screen from the previous account
                            // stays on the back stack.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The data Uri of the current activity's intent is copied over so the
                            // restarted MainActivity receives it too.
                            Uri uri=view.getActivity().getIntent().getData();
                            intent.setData(uri);
                            view.getActivity().startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Returns false only for a list of exactly one account; any other size, including 0, gives
     * true. Example: two accounts give size 2, so true.
     */
    public boolean hasMultipleAccounts(List<BrandAccountAutnInfoBean> data){
         return data.size()==1?false:true;
    }

    public List<BrandAccountAutnInfoBean> getBrandAccounts() {
        return brandAccounts;
    }


}
