/*
 * Sends a praise request through AuthRequest and updates a count label and an icon from the three
 * outcome callbacks it implements. submitPraise records the prior praised state and starts the
 * request. stepOne applies a praise, stepTwo removes one, and stepThree reports failure and
 * restores the icon from the recorded state. mode picks the helpers: 1 uses the tolerant instance
 * methods with the content icons, 2 uses the static ones with the life icons, and any other value
 * only re-enables the icon and notifies the listener.
 */
package com.cyrivio.myhome.life.share;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.presenter.AuthRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks.ActionView;
import com.cyrivio.myhome.util.log.ErrorReporter;

public class ThumbsUpPresenter implements ActionView {

    private TextView countView;
    private ImageView iconView;

    /**
     * Prior state read by stepThree: 0 restores the empty icon, 1 the solid one, and other values
     * leave the icon unchanged.
     */
    private int praised;
    private AuthRequest presenter;
    /**
     * Defaults to 1, so the instance helpers run unless setMode picks otherwise.
     */
    private int mode = 1;

    public ThumbsUpPresenter(TextView countView, ImageView iconView) {
        presenter = new AuthRequest(this);
        this.countView = countView;
        this.iconView = iconView;
    }

    private ThumbsUpListener listener;

    public void setListener(ThumbsUpListener listener) {
        this.listener = listener;
    }

    /**
     * praised must be stored before the request starts, because a failure callback reads it.
     */
    public void submitPraise(String lookPraiseItemId, String type, int praised, String fromActivity) {
        this.praised = praised;
        presenter.requestAuth(lookPraiseItemId, type, fromActivity);
    }

    /**
     * Empty or blank text becomes "1". Otherwise the "赞" suffix is removed and the number goes up
     * by one, so "12赞" shows "13". Text that still fails to parse is reported and replaced by "1".
     */
    private void addThumbsUp(TextView countView, ImageView iconView) {
        if (countView != null) {
            countView.setVisibility(View.VISIBLE);
            if ("".equals(countView.getText().toString().trim())) {
                countView.setText("1");
            } else {
                int count = 0;
                try {
                    count = Integer.parseInt(countView.getText().toString().replace("赞", ""));
                    count += 1;
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e,"addThumbsUp");
                    count = 1;
                }
                countView.setText(count + "");
            }
        }
        if (iconView != null) {
            iconView.setImageDrawable(ContextCompat.getDrawable(iconView.getContext(), R.mipmap.content_ic_praise_sel));
        }
    }

    /**
     * "1" clears the label, and "5赞" becomes "4". Results at or below 0, and unparseable text,
     * also clear the label, so it never shows zero or a negative number.
     */
    private void cancelThumbsUp(TextView countView, ImageView iconView) {
        if (countView != null) {
            if ("1".equals(countView.getText().toString())) {
                countView.setText("");
            } else {
                int count = 0;
                try {
                    count = Integer.parseInt(countView.getText().toString().replace("赞", ""));
                    count -= 1;
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e,"cancelThumbsUp");
                    count = 0;
                }
                if (count <= 0) {
                    countView.setText("");
                } else {
                    countView.setText(count + "");
                }
            }
        }
        if (iconView != null) {
            iconView.setImageDrawable(ContextCompat.getDrawable(iconView.getContext(), R.mipmap.content_ic_praise));
        }
    }

    @Override
    public void stepOne() {
        if (mode == 1) {
            addThumbsUp(countView, iconView);
        } else if (mode == 2) {
            praiseView(countView, iconView);
        }
        // Every outcome re-enables the icon, whether the request succeeded or failed.
        if (iconView != null) iconView.setEnabled(true);
        if (listener != null) {
            listener.onResult(true);
        }
    }

    @Override
    public void stepTwo() {
        if (iconView != null) iconView.setEnabled(true);
        if (mode == 1) {
            cancelThumbsUp(countView, iconView);
        } else if (mode == 2) {
            unpraiseView(countView, iconView);
        }
        if (listener != null) {
            listener.onResult(true);
        }
    }

    @Override
    public void stepThree() {
        if (iconView != null) iconView.setEnabled(true);
        if (listener != null) {
            listener.onResult(false);
        }
        if (praised == 0) {
            // 设置赞空
            if (iconView != null) {
                iconView.setImageDrawable(ContextCompat.getDrawable(iconView.getContext(), R.mipmap.life_ic_praise));
            }
        } else if (praised == 1) {
            // 设置赞实心
            if (iconView != null) {
                iconView.setImageDrawable(ContextCompat.getDrawable(iconView.getContext(), R.mipmap.content_ic_praise_sel));
            }
        }

    }

    /**
     * Expects countView to be non-null and its text to be empty or a plain integer: "" becomes "1"
     * and "7" becomes "8". Other text, such as a "赞" suffix, makes parseInt throw
     * NumberFormatException.
     */
    public static void praiseView(TextView countView, ImageView iconView) {
        if ("".equals(countView.getText().toString())) {
            countView.setText("1");
        } else {
            int temp = Integer.parseInt(countView.getText().toString()) + 1;
            countView.setText(temp + "");
        }
        if (iconView != null) {
            iconView.setImageDrawable(ContextCompat.getDrawable(iconView.getContext(), R.mipmap.life_ic_praise_sel));
        }

    }

    /**
     * Both "1" and empty text clear the label, and "7" becomes "6". This has the same non-null and
     * plain-integer precondition as praiseView.
     */
    public static void unpraiseView(TextView countView, ImageView iconView) {
        if ("1".equals(countView.getText().toString())) {
            countView.setText("");
        } else {
            String temp = countView.getText().toString();
            if (TextUtils.isEmpty(temp)) {
                countView.setText("");
            } else {
                int tempnum = Integer.parseInt(temp) - 1;
                countView.setText(tempnum + "");
            }
        }
        if (iconView != null) {
            iconView.setImageDrawable(ContextCompat.getDrawable(iconView.getContext(), R.mipmap.life_ic_praise));
        }
    }

    /**
     * Must be set before the result arrives, since the callbacks read mode only when they run.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Receives true after stepOne or stepTwo, and false after stepThree.
     */
    public interface ThumbsUpListener {
        void onResult(boolean isPraised);
    }
}
