/*
 * Loads one activity's detail and hands each part of it to an EventDetailView. load() sends a
 * single DataModel request with the id given to the constructor. Its success callback fills the
 * header first and then, unless the event is marked down, the pay type, the participants and the
 * highlight list.
 */
package com.cyrivio.myhome.life.feed;

import android.text.TextUtils;

import com.cyrivio.myhome.manager.api.ResultCallback;
import com.cyrivio.myhome.manager.api.model.ActiveSingleDataModel;
import com.cyrivio.myhome.manager.api.model.DataModel;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;

/**
 * 活动详情
 */

public class ActiveDetailPresenter extends BaseRequest{

    private ViewCallbacks.EventDetailView view;

    private String activeId;

    public ActiveDetailPresenter(String activeId, ViewCallbacks.EventDetailView view){
        this.activeId = activeId;
        this.view = view;
    }

    public void load(){
        // An empty or null id returns here without a request, so the view gets no callback at all.
        if (TextUtils.isEmpty(activeId)) {
            return;
        }
        DataModel.request("com.cyrivio.myhome.manager.api.model.ActiveSingleDataModel")
                .params(activeId)
                .execute(new ResultCallback<ActiveSingleDataModel.ActiveDetailResult>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ActiveSingleDataModel.ActiveDetailResult result) {
                        // The header is set before the down check, so a taken-down event still
                        // gets its head content while the remaining sections are not touched.
                        view.setHeadContent(result);

                        if (result.isEventDown()){
                            return;
                        }

                        if (result != null) {
                            //付费方式
                            view.showPayType(result.getActiveHeadBean().isAllBouns(), result.getActiveHeadBean().getBouns());
                            //参与中
                            view.showEnrollIngView(result.getJoyFul());
                            //精彩内容
                            if (result.getItemData() != null && result.getItemData().size() > 0) {
                                view.showDynamicList(result.getCovertItmeData());
                            } else {
                                // With no items the view receives null instead of a list; the
                                // emptiness test reads getItemData, while the list passed on comes
                                // from getCovertItmeData.
                                view.showDynamicList(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
