/*
 * Click handler that saves the rendered shareLayout to a file and opens WriteEvaluationActivity
 * with that file as the only image. The intent sets "from" to "dynamic", "main" to "1", and leaves
 * entity id and type empty.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.library.imgsel.b.Image;
import com.cyrivio.myhome.util.common.BitmapUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
class ShareBounsActivity$2 implements View.OnClickListener {
    final ShareBounsActivity this$0;

    ShareBounsActivity$2(ShareBounsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        new Intent();
        File file = BitmapUtil.saveBitmapToFile(this.this$0.getBitmapFromView(this.this$0.shareLayout));
        List<Image> imgSelModeList = new ArrayList<>();
        imgSelModeList.add(new Image(1, file.getAbsolutePath()));
        // The image list travels as a Serializable extra, so every Image in it must be
        // serializable for the intent to carry it.
        this.this$0.startActivity(new Intent(this.this$0, WriteEvaluationActivity.class).putExtra("main", "1").putExtra("from", "dynamic").putExtra("entity_id", "").putExtra("entity_type", "").putExtra("imagelist", (Serializable) imgSelModeList));
        NBSEventTraceEngine.onClickEventExit();
    }
}
