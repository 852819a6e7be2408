/*
 * Shows a post-payment bottom sheet with three share buttons, all of which delegate to a
 * SharePopup2 supplied through setShareCallback.
 */
package com.cyrivio.myhome.view.dialog;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseBottomSheetDialogFragment;
import com.cyrivio.myhome.life.bean.SocializationShareBean;
import com.cyrivio.myhome.life.share.SharePopup2;

public class PaymentSponsorSuccessSheetDialog extends BaseBottomSheetDialogFragment {

    /**
     * Supplies both the share items, read from its top adapter, and the shareLink call that
     * performs the share.
     */
    private SharePopup2 shareCallback;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_payment_sponsor_success;
    }

    public PaymentSponsorSuccessSheetDialog setShareCallback(SharePopup2 shareCallback) {
        this.shareCallback = shareCallback;
        return this;
    }

    @Override
    public void initData() {
        contentView.findViewById(R.id.share_weixin_btn).setOnClickListener(v -> {
            // With no callback or no top adapter, the tap is ignored and the sheet stays open.
            if (shareCallback==null || shareCallback.getTopAdapter() == null) return;
            // Each button is bound to a fixed adapter position: 0 here, and 1 and 2 for the next
            // two buttons. The button-to-item mapping therefore depends on the adapter's item
            // order.
            SocializationShareBean entity = shareCallback.getTopAdapter().getItem(0);
            shareCallback.shareLink(entity.getShareUrl(), entity.getPhotoUrl(), entity.getTitle(), entity.getContent(), entity.getType());
            // The sheet closes only after shareLink has been called.
            dismiss();
        });

        contentView.findViewById(R.id.share_friend_btn).setOnClickListener(v -> {
            if (shareCallback==null || shareCallback.getTopAdapter() == null) return;
            SocializationShareBean entity = shareCallback.getTopAdapter().getItem(1);
            shareCallback.shareLink(entity.getShareUrl(), entity.getPhotoUrl(), entity.getTitle(), entity.getContent(), entity.getType());
            dismiss();
        });

        contentView.findViewById(R.id.share_qq_btn).setOnClickListener(v -> {
            if (shareCallback==null || shareCallback.getTopAdapter() == null) return;
            SocializationShareBean entity = shareCallback.getTopAdapter().getItem(2);
            shareCallback.shareLink(entity.getShareUrl(), entity.getPhotoUrl(), entity.getTitle(), entity.getContent(), entity.getType());
            dismiss();
        });
    }
}
