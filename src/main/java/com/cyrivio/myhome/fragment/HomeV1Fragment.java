/*
 * Shows a static home tab whose single button opens a fixed in-app topic link, and reports page
 * start and end to Umeng analytics on resume and pause.
 */
package com.cyrivio.myhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.DeepLinkResolver;

public class HomeV1Fragment extends BaseFragment {
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_home_v1, null);
        view.findViewById(R.id.tvHomeGo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //跳转应用内
                Intent intent = new DeepLinkResolver(activity).resolveDeepLink("quariza://myhome/topic_detail?id=1");
                if(intent != null) {
                    activity.startActivity(intent);
                }else {
                    //无法跳转时切换tab
                    Intent intentTab = new Intent("action_update_tab");
                    intentTab.putExtra("fromProtocolId", "2");
                    activity.sendBroadcast(intentTab);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same page name, so Umeng can pair them into one visit.
        MobclickAgent.onPageStart("家V2Tab");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("家V2Tab");
    }
}
