/*
 * Builds a full-window invite dialog with a message, an invite button and a close button.
 * FriendInviteBuilder collects the message and the invite listener; create inflates and wires the
 * views and returns the builder, and show displays the dialog if it is not already showing. The
 * invite button dismisses the dialog and then calls the listener, while the close button only
 * dismisses it.
 */
package com.cyrivio.myhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;

public class FriendInviteDialog extends Dialog {
    public FriendInviteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * On every attach the window layout is set with setLayout(-1, -1) and the decor view's padding
     * is removed, so the content reaches the window edges.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = this.getWindow();
        window.setLayout(-1, -1);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    public static class FriendInviteBuilder {
        private Context context;
        private CharSequence message;
        private DialogInterface.OnClickListener inviteListener;
        private String inviteText;
        private FriendInviteDialog dialog;
        private TextView inviteButton, messageView;

        public FriendInviteBuilder(Context context) {
            this.context = context;
        }

        public FriendInviteDialog.FriendInviteBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public FriendInviteDialog.FriendInviteBuilder setInviteButton(String text, DialogInterface.OnClickListener listener) {
            this.inviteText = text;
            this.inviteListener = listener;
            return this;
        }

        /**
         * Takes effect only when a message was given before create, because messageView is looked
         * up only in that case; otherwise the call is ignored.
         */
        public FriendInviteDialog.FriendInviteBuilder updateMessage(CharSequence message) {
            if (this.messageView != null) {
                this.messageView.setText(message);
            }
            return this;
        }

        /**
         * Returns null without a context, otherwise this builder for chaining to show. canCanel is
         * unboxed, so null throws at setCancelable.
         */
        public FriendInviteDialog.FriendInviteBuilder create(Boolean canCanel) {
            if (this.context == null) {
                return null;
            } else {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                this.dialog = new FriendInviteDialog(this.context, R.style.CustomDialog);
                View view = inflater.inflate(R.layout.dialog_friend_invite, null);
                this.dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // With no message set, the layout's own text stays and messageView remains null.
                if (this.message != null) {
                    this.messageView = (TextView) view.findViewById(R.id.invite_messge_id);
                    this.messageView.setText(this.message);
                }

                this.inviteButton = (TextView) view.findViewById(R.id.btnInvite);
                if (ValidationUtils.isNotNullOrPlaceholder(this.inviteText)) {
                    this.inviteButton.setText(this.inviteText);
                }

                this.inviteButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The dialog is closed before the listener runs, so the listener sees it
                        // already dismissed.
                        FriendInviteBuilder.this.dialog.dismiss();
                        if (FriendInviteBuilder.this.inviteListener != null) {
                            FriendInviteBuilder.this.inviteListener.onClick(FriendInviteBuilder.this.dialog, -1);
                        }

                    }
                });
                view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        FriendInviteBuilder.this.dialog.dismiss();
                    }
                });
                this.dialog.setContentView(view);
                this.dialog.setCancelable(canCanel);
                return this;
            }
        }

        /**
         * Does nothing before create, without a context, or while the dialog is already showing.
         */
        public void show() {
            if (this.context != null && this.dialog != null && !this.dialog.isShowing()) {
                this.dialog.show();
            }

        }
    }
}
