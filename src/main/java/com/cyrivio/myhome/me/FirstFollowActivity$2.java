package com.cyrivio.myhome.me;

import android.view.View;

import com.b.a.a.a.b_2;
import com.cyrivio.myhome.life.bean.FirstFollowBean;

import java.util.List;

class FirstFollowActivity$2 implements b_2.c_2 {
    final FirstFollowActivity activity;

    FirstFollowActivity$2(FirstFollowActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void c(b_2 adapter, View views, int position) {
        List<FirstFollowBean.Item> datas = adapter.i();
        views.setEnabled(false);
        // Every item is closed first, so only the tapped position ends up open; the check below is
        // then always true.
        for (FirstFollowBean.Item item : datas) {
            item.setIsopen(false);
        }
        if (!((FirstFollowBean.Item) datas.get(position)).isIsopen()) {
            ((FirstFollowBean.Item) datas.get(position)).setIsopen(true);
        }
        adapter.a(datas);
        views.setEnabled(true);
    }
}
