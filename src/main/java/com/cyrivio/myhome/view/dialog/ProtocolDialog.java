/*
 * Builds a non-cancelable agreement dialog that shows a title and HTML content, with agree and
 * disagree buttons. Callers set fields on Builder and then call create, which inflates the layout,
 * binds the views and wires both buttons. Each button calls its listener, if set, with the dialog
 * and the matching DialogInterface button constant, and then dismisses the dialog.
 */
package com.cyrivio.myhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.view.ListenerWebView;

public class ProtocolDialog extends Dialog {
    public ProtocolDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Assigned by create and read by the button listeners at click time, so they always act on
         * the most recently created dialog.
         */
        private ProtocolDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public ProtocolDialog create() {
            if (context == null) {
                // Without a context nothing is built and the caller gets null.
                return null;
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            dialog = new ProtocolDialog(context, R.style.CustomDialog);
            View layout = inflater.inflate(R.layout.layout_protocol, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // A null title or content leaves the layout's own text in place.
            if (title != null) {
                ((TextView) layout.findViewById(R.id.tvProtocolTitle)).setText(title);
            }
            if (content != null) {
                ((ListenerWebView) layout.findViewById(R.id.tvProtocolContent)).loadDataWithBaseURL(null,content,"text/html","utf-8",null);
            }
            layout.findViewById(R.id.btnAgree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (positiveListener!=null){
                        // The listener runs before dismiss, so the dialog it receives is still
                        // showing.
                        positiveListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
                    }
                    dialog.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            layout.findViewById(R.id.btnDisagree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (negativeListener!=null){
                        negativeListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
                    }
                    dialog.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            dialog.setContentView(layout);
            // Neither the back key nor a touch outside can close it; only the two buttons do.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
