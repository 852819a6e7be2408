/*
 * Turns the payment success page into an image and opens WriteEvaluationActivity with it attached.
 * The owner's contentView is rendered to a bitmap and saved to a file. The file path is then put
 * into an image list, sent as the imagelist extra with fixed from and main values and empty entity
 * extras.
 */
package com.cyrivio.myhome.event;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.library.imgsel.b.Image;
import com.cyrivio.myhome.life.WriteEvaluationActivity;
import com.cyrivio.myhome.util.common.BitmapUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
class EventPaySuccessWriteClickListener implements View.OnClickListener {
    final EventPaySuccessActivity owner;

    EventPaySuccessWriteClickListener(EventPaySuccessActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Intent intent = new Intent();
        Bitmap shareBitmap = owner.createViewBitmap(owner.contentView);
        File file = BitmapUtil.saveBitmapToFile(shareBitmap);
        List<Image> imagelist = new ArrayList<>();
        // If saving returns null, the list stays empty and the editor still opens, only without
        // the picture.
        if (file != null) {
            String imagePath = file.getAbsolutePath();
            imagelist.add(new Image(1, imagePath));
        }
        // ArrayList implements Serializable, which lets the Serializable cast carry the list in
        // the Intent extras.
        intent.setClass(owner, WriteEvaluationActivity.class)
                .putExtra("from", "dynamic")
                .putExtra("entity_id", "")
                .putExtra("entity_type", "")
                .putExtra("main", "paySuccess")
                .putExtra("imagelist", (Serializable) imagelist);
        owner.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
