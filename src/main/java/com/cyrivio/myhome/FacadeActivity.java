package com.cyrivio.myhome;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.cyrivio.myhome.bean.NoticeBean;
import com.cyrivio.myhome.util.common.CommonViewHelper;

/**
 * A see-through screen that shows a notice ("notice": NoticeBean) over whatever the user is on: a
 * coupon notice in the shop-coupon dialog (CommonViewHelper.showNoticeDialog), any other as a plain
 * message. Confirming closes it.
 */
public class FacadeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NoticeBean notice = (NoticeBean) getIntent().getSerializableExtra("notice");
        if (notice == null) {
            finish();
            return;
        }
        if (notice.getMessageType() == 1 || notice.getMessageType() == 2) {
            CommonViewHelper.showNoticeDialog(this, notice, new FacadeNoticeConfirmListener(this));
        } else {
            String title = notice.getMessageTitle();
            new AlertDialog.Builder(this).setMessage(TextUtils.isEmpty(title) ? notice.getTicketTitle() : title)
                    .setPositiveButton(R.string.facade_ok, new FacadeOkClickListener(this))
                    .setCancelable(false)
                    .show();
        }
    }
}
