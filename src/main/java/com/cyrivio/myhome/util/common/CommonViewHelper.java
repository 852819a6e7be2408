/*
 * Shared UI helpers for toasts, a reusable loading dialog, gender, follow-state and quantity
 * icons, topic-aware rich text, notice dialogs and status bar padding. Every toast entry point
 * ends in showToastWithContext, which lazily creates one ToastHelper and reuses it. The loading
 * dialog is a single static instance: showLoading creates it on first use and releaseLoading drops
 * it, while showLoadingDialog and dismissDialog handle instances the caller owns. Rich text runs a
 * precompiled pattern over the text, turns each topic match into a TopicSection and hands the
 * sections to the concrete view type.
 */
package com.cyrivio.myhome.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.NoticeBean;
import com.cyrivio.myhome.bean.RichTextBean;
import com.cyrivio.myhome.bean.TopicSection;
import com.cyrivio.myhome.group.bean.LiteUserInfo;
import com.cyrivio.myhome.life.bean.DynamicFromBean;
import com.cyrivio.myhome.life.bean.DynamicRelatedBean;
import com.cyrivio.myhome.util.theme.ThemeColor;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.RichCommentView;
import com.cyrivio.myhome.view.RichEditText;
import com.cyrivio.myhome.view.RichTextView;
import com.cyrivio.myhome.view.dialog.LoadingDialog;
import com.cyrivio.myhome.view.dialog.ShopCouponDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonViewHelper {

    /**
     * Shared by showLoading, dismissLoading and releaseLoading. It stays bound to the activity it
     * was first built with until releaseLoading sets it to null.
     */
    private static LoadingDialog loadingDialog;

    public static void showToastById(Activity activity, int msgId) {
        showToastInActivity(activity, ResourceHelper.getString(msgId));
    }

    public static void showToastFromActivity(Activity activity, String msg) {
        showToastInActivity(activity, msg);
    }

    /**
     * Only the activity's application context reaches the toast, so activity must be non-null.
     */
    public static void showToastInActivity(Activity activity, String msg) {
        showToastWithContext(activity.getApplicationContext(), msg);
    }

    public static void showToastRes(int msgId) {
        showToastWithContext(WhApplication.getContext(), ResourceHelper.getString(msgId));
    }

    /**
     * Shows nothing when ValidationUtils.isNotNullOrPlaceholder rejects the string.
     */
    public static void showToastIfValid(String str) {
        if (ValidationUtils.isNotNullOrPlaceholder(str)) {
            CommonViewHelper.showToastWithContext(WhApplication.getContext(), str);
        }
    }

    /**
     * Created on the first toast and then kept. showText builds a new Toast on each call, so this
     * object holds no toast between calls.
     */
    private static ToastHelper toastHelper;

    /**
     * Both branches call showText; the null check only makes sure the single helper exists first.
     */
    public static void showToastWithContext(Context context, String msg) {
        if (toastHelper == null) {
            toastHelper = new ToastHelper();
            toastHelper.showText(context, msg);
        } else {
            toastHelper.showText(context, msg);
        }
    }

    public static void showLoading(Activity activity) {
        // Reuses the existing dialog even when a different activity is passed; only the first
        // activity after a release is used to build it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.setDismissible(true);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Unlike dismissLoading, this also clears the field, so the next showLoading builds a dialog
     * on the activity it is given.
     */
    public static void releaseLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Returns a new dialog on each call, separate from the shared one; the caller must keep it and
     * later pass it to dismissDialog.
     */
    public static LoadingDialog showLoadingDialog(Activity activity) {
        LoadingDialog loading = new LoadingDialog(activity);
        loading.setDismissible(true);
        loading.show();
        return loading;
    }

    public static void dismissDialog(LoadingDialog loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * "1" shows the male icon and "2" the female icon; any other value, including null, hides the
     * view.
     */
    public static void setGenderIcon(ImageView imgSex, String sex) {
        if ("1".equals(sex)) {
            imgSex.setImageResource(R.mipmap.identity_ic_man);
            imgSex.setVisibility(View.VISIBLE);
        } else if ("2".equals(sex)) {
            imgSex.setImageResource(R.mipmap.identity_ic_woman);
            imgSex.setVisibility(View.VISIBLE);
        } else {
            imgSex.setVisibility(View.GONE);
        }
    }

    /**
     * 3 is mutual follow and 2 is followed, both with the stroked background; any other value,
     * such as 0, shows add-follow on the solid background.
     */
    public static void setFollowState(TextView tvFollowState, int state) {
        if (state == 3) {
            tvFollowState.setText(R.string.btn_mutual_follow);
            tvFollowState.setBackgroundResource(R.drawable.bg_radius_stroke_b1);
        } else if (state == 2) {
            tvFollowState.setText(R.string.btn_followed);
            tvFollowState.setBackgroundResource(R.drawable.bg_radius_stroke_b1);
        } else {
            tvFollowState.setText(R.string.btn_add_follow);
            tvFollowState.setBackgroundResource(R.drawable.bg_radius_solid_v1);
        }
    }

    /**
     * Same mapping as setFollowState with one extra case: -1 shows the edit label with the stroked
     * background.
     */
    public static void setFollowStateWithEdit(TextView tvFollowState, int state) {
        if (state == 3) {
            tvFollowState.setText(R.string.btn_mutual_follow);
            tvFollowState.setBackgroundResource(R.drawable.bg_radius_stroke_b1);
        } else if (state == 2) {
            tvFollowState.setText(R.string.btn_followed);
            tvFollowState.setBackgroundResource(R.drawable.bg_radius_stroke_b1);
        } else if (state == -1) {
            tvFollowState.setText(R.string.text_edit);
            tvFollowState.setBackgroundResource(R.drawable.bg_radius_stroke_b1);
        } else {
            tvFollowState.setText(R.string.btn_add_follow);
            tvFollowState.setBackgroundResource(R.drawable.bg_radius_solid_v1);
        }
    }

    /**
     * Same labels as setFollowState, but the state changes the text colour instead of the
     * background.
     */
    public static void setFollowTextColor(TextView tvFollowState, int state) {
        if (state == 3) {
            tvFollowState.setText(R.string.btn_mutual_follow);
            tvFollowState.setTextColor(ResourceHelper.getColor(R.color.comm_text_gray_light));
        } else if (state == 2) {
            tvFollowState.setText(R.string.btn_followed);
            tvFollowState.setTextColor(ResourceHelper.getColor(R.color.comm_text_gray_light));
        } else {
            tvFollowState.setText(R.string.btn_add_follow);
            tvFollowState.setTextColor(ResourceHelper.getColor(R.color.color_c4));
        }
    }

    /**
     * Add is black while amount is below maxAmount, and minus is black while amount is above 1.
     * Amount 1 with max 5 gives black add and grey minus; 5 with max 5 gives grey add and black
     * minus. A null view is skipped.
     */
    public static void setAddMinusIcons(ImageView imgAdd, ImageView imgMinus, int amount, int maxAmount) {
        if (imgAdd != null) {
            if (amount < maxAmount){
                imgAdd.setImageResource(R.mipmap.detail_ic_add_black);
            }else {
                imgAdd.setImageResource(R.mipmap.detail_ic_add_grey);
            }
        }
        if (imgMinus != null) {
            if (amount > 1) {
                imgMinus.setImageResource(R.mipmap.detail_ic_add_minus_black);
            } else {
                imgMinus.setImageResource(R.mipmap.detail_ic_add_minus_grey);
            }
        }
    }

    /**
     * Group 1 is an @ mention, group 2 is the last unit that mention matched, and group 3 is a
     * topic.
     */
    private static final Pattern mentionPattern;

    static {
        // An @ followed by 1 to 26 units, where a unit is one emoji surrogate pair from three
        // ranges or one CJK, word, semicolon, full-width semicolon or hyphen character.
        String userNamePattern = "@([\ud83c\udf00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\ude4f]|[\ud83d\ude80-\ud83d\udeff]|[\u4e00-\u9fa5a-zA-Z0-9_;\uff1b]|[\\w\\p{InCJKUnifiedIdeographs}-]){1,26}";
        // A topic is '#', then printable or CJK characters other than '#', then a bracketed run of
        // CJK characters, '|' and digits, then '#', for example #travel[话题|12]#.
        String topicPattern = "#[\\p{Print}\\p{InCJKUnifiedIdeographs}&&[^#]]+\\[[\u4e00-\u9fa5a]+\\|[\\d]+\\]#";
        // 分组3为话题
        mentionPattern = Pattern.compile("(" + userNamePattern + ")|(" + topicPattern + ")");
    }

    public static void setRichText(TextView tvText, String text, String stickyText) {
        setRichTextWithSwitch(tvText, text, true, stickyText);
    }


    public static void setRichTextWithSwitch(TextView tvText, String text, boolean isPlayed, String stickyText) {
        setRichTextWithLinkColor(tvText, text, isPlayed, stickyText, ThemeColor.BLUE);
    }

    public static void setRichTextWithLinkColor(TextView tvText, String text, boolean isPlayed, String stickyText, ThemeColor linkColor) {

        // text must be non-null, because the matcher is built from it directly.
        Matcher m = mentionPattern.matcher(text);
        List<TopicSection> sections = new ArrayList<>();
        while (m.find()) {
            // Only topic matches become sections. A mention match has a null group 3 and is
            // skipped, but it still consumes its characters, so no topic is found inside it.
            String group = m.group(3);
            if (group != null) {
                int start = m.start(3);
                int end = start + group.length();
                String origin = text.substring(start, end);
                String title = TopicTextUtil.getTopicTitle(origin);
                String topicIdForString = TopicTextUtil.getTopicId(origin);
                String id = TopicTextUtil.getTopicValue(origin);
                TopicSection section = new TopicSection(start, end, title, topicIdForString, id, origin);
                sections.add(section);
            }
        }

        if (tvText instanceof RichEditText) {
            RichEditText richEditText = (RichEditText) tvText;
            richEditText.clearRichTexts();
            int sectionCount = sections.size();
            if (0 < sectionCount) {
                for (int indexBias = 0, index = 0; index < sectionCount; index++) {
                    TopicSection section = sections.get(index);
                    if ("@".equals(section.getType())) {
                        RichTextBean bean = new RichTextBean(section.getId(), section.getTitle(), "@", section.getText());
                        richEditText.setRichTextBean(bean);
                    } else {
                        RichTextBean bean = new RichTextBean(section.getId(), section.getTitle(), 1, section.getType(), section.getText());
                        richEditText.setRichTextBean(bean);
                    }
                    // Section offsets come from the unmodified text, so indexBias counts the
                    // spaces inserted so far. A topic spanning 0 to 9 in "#T[话题|1]#好" with no
                    // space after it becomes "#T[话题|1]# 好", and the next section is looked up one
                    // place to the right.
                    int startIndex = text.indexOf(section.getText() + " ", section.getStart() + indexBias);
                    //从原位置后面插入一个空格
                    if (startIndex == -1) {
                        String subText1 = text.substring(0, section.getEnd() + indexBias);
                        String subText2 = text.substring(section.getEnd() + indexBias);
                        StringBuilder buffer = new StringBuilder(subText1);
                        buffer.append(" ").append(subText2);
                        text = buffer.toString();
                        indexBias += 1;
                    }
                }
                // The edit text gets the spaced text, while the RichTextView branch below keeps
                // the text unchanged.
                richEditText.setText(text);
            } else {
                richEditText.setText(text);
            }
        } else if (tvText instanceof RichTextView) {
            RichTextView richTextView = (RichTextView) tvText;
            richTextView.clearRichTexts();
            int size = sections.size();
            int i;
            if (0 < size) {
                for (i = 0; i < size; ++i) {
                    TopicSection section = sections.get(i);
                    if ("@".equals(section.getType())) {
                        RichTextBean bean = new RichTextBean(section.getId(), section.getTitle(), "@", section.getText());
                        richTextView.setRichTextBean(bean);
                    } else {
                        RichTextBean bean = new RichTextBean(section.getId(), section.getTitle(), 1, section.getType(), section.getText());
                        richTextView.setRichTextBean(bean);
                    }
                }
            }
            // The registered beans are applied together with isPlayed, stickyText and linkColor. A
            // plain TextView in the branch below gets the raw text with no spans.
            richTextView.applyRichText(text, isPlayed, stickyText, linkColor);
        } else {
            tvText.setText(text);
        }
    }

    public static void setCommentUsers(TextView tvText, List<LiteUserInfo> userInfos) {
        // Does nothing unless the view is a RichCommentView.
        if (tvText instanceof RichCommentView) {
            ((RichCommentView) tvText).setUserInfos(userInfos);
        }
    }

    public static void setDynamicRelatedText(TextView tvText, List<DynamicRelatedBean> relatedBeans, List<DynamicFromBean> fromBeans) {
        if (tvText instanceof RichTextView) {
            ((RichTextView) tvText).setRelatedData(relatedBeans, fromBeans);
        }
    }


    /** A notice with a title, a message and one button; the listener (if any) hears the button. */
    public static void showNoticeDialog(Context context, String title, String message, String buttonText, ConfirmListener listener) {
        new android.support.v7.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .show();
    }

    public static void showNoticeDialog(Context context, NoticeBean data, ConfirmListener listener) {
        if (data != null) {
            int messageType = data.getMessageType();
            // Only message types 1 and 2 open a dialog; null data or any other type shows nothing.
            if (messageType == 1 || messageType == 2) {
                //券通知
                String ticketTitle = data.getTicketTitle();
                String ticketSubTitle = data.getTicketSubTitle();
                String validTime;
                // A usable start time gives "有效期至" followed by the end time; otherwise
                // getUnlistedTimeDesc is shown as it is.
                if (ValidationUtils.isNotNullOrPlaceholder(data.getTimeStart())) {
                    validTime = "有效期至" + data.getTimeEnd();
                } else {
                    validTime = data.getUnlistedTimeDesc();
                }
                new ShopCouponDialog.Builder(context).setSource(data.getSource()).setImageUrl(data.getSourceImage())
                        .setSubtitle(data.getMessageTitle())
                        .setMessage(ticketTitle).setTip(ticketSubTitle)
                        .setValidDate(validTime)
                        .setShopButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                            }
                        }).build(false).show();
            }
        }
    }

    public static void setStatusBarPadding(Activity activity, int bgcolor) {
        ImmersionBar.with(activity).statusBarColor(bgcolor).navigationBarColor(bgcolor).fitsSystemWindows(true).init();
        // On API 19 and up, the first child of the content view is padded by the status bar
        // height. If that child or view is missing, the exception is reported instead of
        // propagating.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = DensityUtil.getStatusBarHeight(activity);
            try {
                ((ViewGroup) activity.findViewById(android.R.id.content))
                        .getChildAt(0).setPadding(0, statusBarHeight, 0, 0);
            } catch (Exception exception) {
                ErrorReporter.reportException("catch", exception);
            }
        }
    }

    /**
     * No-argument callback used by both showNoticeDialog variants for their single button.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

}
