/*
 * Builds a card that suggests users to follow: a header with a title and a close icon, five user
 * rows separated by dividers, and a footer whose refresh text and icon page through the
 * suggestions. bindItems fills the five rows from a slice of the bean's data list, picks one of
 * three tag layouts per row, and wires the row and follow-button taps. A follow-button tap records
 * the row in clickedIndex. It then either sends a follow request through RelationPresenter or asks
 * for confirmation in a dialog before unfollowing. Results arrive through setFollowResult or
 * setUnfollowResult, which update clickedItem's follow state and the button. next() cycles through
 * six pages of five.
 */
package com.cyrivio.myhome.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.life.bean.FindFollowTopBean;
import com.cyrivio.myhome.life.bean.ThumpsListBean;
import com.cyrivio.myhome.me.presenter.RelationPresenter;
import com.cyrivio.myhome.me.bean.RelationBean;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.transform.CircleCropTransform;
import com.cyrivio.myhome.view.dialog.CustomDialog;

import java.util.ArrayList;

public class FindFollowView extends LinearLayout implements ViewCallbacks.FansView {

    /**
     * Child indices of the five user rows. The header is child 0 and each row is followed by a
     * divider, so rows sit at odd indices 1 to 9 and the footer is child 11.
     */
    private int[] followPositions = {1, 3, 5, 7, 9};
    /**
     * Page shown after the last next() call, cycling 0 to 5. bindItems takes its own page argument
     * and does not change this field.
     */
    private int pageIndex = 0;
    /**
     * Bean last passed to bindItems. next() rebinds from it, so bindItems must run once before the
     * footer is tapped.
     */
    private FindFollowTopBean topBean;
    private ImageView closeView;

    private RelationPresenter presenter;
    /**
     * Built on the first unfollow tap and then reused. Its confirm button reads clickedIndex when
     * pressed, so it acts on the most recently tapped row.
     */
    private CustomDialog unfollowDialog;
    /**
     * Child index of the row whose follow button was last tapped. The unfollow dialog reads the
     * user from this row.
     */
    private int clickedIndex;

    /**
     * Bean of the user whose follow or unfollow request was last sent. Results are applied to it.
     */
    private ThumpsListBean.Items clickedItem;

    /**
     * Pixel margin from the dp10 dimension, read lazily by layoutMiddleTag; zero means it has not
     * been read yet.
     */
    private int itemMargin;

    public FindFollowView(Context context) {
        super(context);
        initView();
    }

    public FindFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FindFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FindFollowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    /**
     * Builds the fixed child order that followPositions relies on: header, then five row/divider
     * pairs, then footer. Adding, removing or reordering views here shifts every row index used by
     * bindItems and the result callbacks.
     */
    private void initView() {

        presenter = new RelationPresenter(this);

        this.setOrientation(VERTICAL);
        FrameLayout header = new FrameLayout(getContext());
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 75));

        TextView title = new TextView(getContext());
        title.setTextSize(24);
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.home_item_title));
        title.setText(R.string.select_follow);
        android.widget.FrameLayout.LayoutParams titleParams = new android.widget.FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        title.setLayoutParams(titleParams);
        header.addView(title);

        // Kept in a field so setCloseClick can attach the host's listener later.
        closeView = new ImageView(getContext());
        closeView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.content_ic_close));
        android.widget.FrameLayout.LayoutParams closeParams = new android.widget.FrameLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 20), DensityUtil.dpToPx(getContext(), 20));
        closeParams.gravity = Gravity.RIGHT;
        closeParams.setMargins(0, DensityUtil.dpToPx(getContext(), 12), DensityUtil.dpToPx(getContext(), 15), 0);
        closeView.setLayoutParams(closeParams);
        header.addView(closeView);

        this.addView(header, headerParams);

        for (int i = 0; i < 5; i++) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the row root's layout_ attributes, so addView
            // gives the row this vertical LinearLayout's default params.
            RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.item_thumps, null);
            addView(item);
            View divider = new View(getContext());
            divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 0.5f)));
            divider.setBackgroundColor(Color.parseColor("#e8e8e8"));
            addView(divider);
        }

        RelativeLayout footer = new RelativeLayout(getContext());
        footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 45)));
        final TextView btnRefresh = new TextView(getContext());
        btnRefresh.setText(R.string.btn_change);
        btnRefresh.setTextSize(14);
        btnRefresh.setTextColor(Color.parseColor("#197bce"));
        RelativeLayout.LayoutParams btnRefreshParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The text needs an id so the refresh icon can be placed RIGHT_OF it.
        btnRefresh.setId(View.generateViewId());
        btnRefreshParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        btnRefresh.setLayoutParams(btnRefreshParams);
        footer.addView(btnRefresh);

        ImageView ivRefresh = new ImageView(getContext());
        ivRefresh.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.find_ic_refresh));
        RelativeLayout.LayoutParams ivRefreshParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ivRefreshParams.addRule(RelativeLayout.RIGHT_OF, btnRefresh.getId());
        ivRefreshParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ivRefreshParams.setMargins(DensityUtil.dpToPx(getContext(), 5), 0, 0, 0);
        ivRefresh.setLayoutParams(ivRefreshParams);
        footer.addView(ivRefresh);

        addView(footer);

        btnRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        ivRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    /**
     * Fills the five rows with entries 5*pageIndex to 5*pageIndex+4 of the bean's data list, so
     * the list needs at least 5*(pageIndex+1) entries. Rows are reused across pages, so everything
     * that depends on the entry is reset here: tag layout, avatar, follow button and listeners.
     * Example: pageIndex 2 binds entries 10 to 14 into children 1, 3, 5, 7 and 9.
     */
    public void bindItems(FindFollowTopBean bean, int pageIndex) {
        topBean = bean;
        for (int i = 5 * pageIndex; i < 5 * (pageIndex + 1); i++) {
            final ThumpsListBean.Items items = bean.getData().get(i);
            final int itemId = items.getId();
            // Both branches reduce the data index to a slot from 0 to 4. Example: i 12 on page 2
            // gives 12 - 10 = 2, so followPositions[2], child 5.
            final RelativeLayout itemView = (RelativeLayout) this.getChildAt(i >= 5 ? followPositions[i - 5 * pageIndex] : followPositions[i]);
            if (itemView == null) return;
            // The bean is stored on the row so the follow handler and the result callbacks can
            // tell which user the row currently shows.
            itemView.setTag(items);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openHomepageById(getContext(), "" + itemId);
                }
            });

            final TextView tvSub = (TextView) itemView.findViewById(R.id.tvSign);
            final TextView tvTitle = (TextView) itemView.findViewById(R.id.tvUserName);
            // A null or placeholder signature falls back to the default signature text.
            if (ValidationUtils.isNotNullOrPlaceholder(items.getSigniture())) {
                tvSub.setText(items.getSigniture());
            } else {
                tvSub.setText(R.string.default_me_signature);
            }
            tvTitle.setText(items.getUser_name());
            final TextView tvTag = (TextView) itemView.findViewById(R.id.tvItemFollowTag);
            tvTitle.setText(items.getUser_name());
            // Four cases. Middle tag plus custom tag uses the custom layout, with the middle tag
            // as subtitle and the feed tag as tag. Only one of the two uses the single-tag layout
            // showing that one. Neither hides both.
            if (ValidationUtils.isNotNullOrPlaceholder(items.getMiddleTag())) {//中间有固定标签
                if (items.isCustomTagExist()) {//有自定义的标签
                    this.layoutCustomTag(tvTitle, tvSub, tvTag);

                    tvSub.setText(items.getMiddleTag());
                    tvTag.setText(items.getFeedTag());

                } else {
                    this.layoutMiddleTag(tvTitle, tvSub, tvTag);
                    tvTag.setText(items.getMiddleTag());
                }
            } else { //中间没有固定标签
                if (items.isCustomTagExist()) {//有自定义的标签
                    this.layoutMiddleTag(tvTitle, tvSub, tvTag);
                    tvTag.setText(items.getFeedTag());
                } else {
                    this.layoutNoTag(tvTitle, tvSub, tvTag);
                }
            }
            // Without an avatar URL, any earlier Glide load on the view is cleared, so a reused
            // row does not keep the previous page's avatar.
            if (!TextUtils.isEmpty(items.getUser_photo_url())) {
                GlideImageLoader.loadImageWithTransforms(this.getContext(), items.getUser_photo_url(), (ImageView) itemView.findViewById(R.id.ivHead), new BitmapTransformation[]{new CircleCropTransform(getContext())});
            } else {
                Glide.clear((ImageView) itemView.findViewById(R.id.ivHead));
            }
            final int is_followed = items.getIs_followed();

            final TextView tvFollow = (TextView) itemView.findViewById(R.id.btnItemFollow);
            tvFollow.setTag(items);
            // Captured per row so the listener knows which data index it was bound for.
            final int index = i;
            tvFollow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Network and login are checked before any state is recorded. Without a login,
                    // the splash screen opens only when the context is an Activity; otherwise the
                    // tap carries on.
                    if (!AppSettingsHelper.isNetworkAvailable(FindFollowView.this.getContext())) {
                        new ToastHelper().showText(FindFollowView.this.getContext(), "请检查网络连接是否可用");
                        return;
                    }
                    if (!AppSettingsHelper.isLoggedIn() && FindFollowView.this.getContext() instanceof Activity) {
                        AppSettingsHelper.startSplashDefault((Activity) FindFollowView.this.getContext());
                        return;
                    }
                    // Turns the data index back into a child index. index mod 5 picks the slot,
                    // and slot 0 maps to child 1, the same value followPositions[0] holds.
                    // Example: index 7 gives slot 2 and child 5.
                    if (index % 5 == 0) {
                        FindFollowView.this.clickedIndex = 1;
                    } else {
                        FindFollowView.this.clickedIndex = followPositions[index % 5];
                    }
                    final RelativeLayout item = (RelativeLayout) getChildAt(clickedIndex);
                    // The bean is read from the row's tag at tap time, so the choice below uses
                    // the follow state last written by a result callback.
                    final ThumpsListBean.Items tag = (ThumpsListBean.Items) item.getTag();
                    int followState = tag.getIs_followed();
                    // States 2 and 3 go to the unfollow confirmation; any other value sends a
                    // follow request at once.
                    if (followState != 3 && followState != 2) {
                        // Set before the request so the result callback updates this bean even if
                        // the row is rebound in the meantime.
                        FindFollowView.this.clickedItem = tag;
                        presenter.follow("" + tag.getId());
                    } else {
                        if (unfollowDialog == null) {
                            unfollowDialog = (new CustomDialog.Builder(getContext())).setMessageRes(R.string.msg_unfollow).setPositiveButton("", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    RelativeLayout item = (RelativeLayout) getChildAt(clickedIndex);
                                    ThumpsListBean.Items tag = (ThumpsListBean.Items) item.getTag();
                                    FindFollowView.this.clickedItem = tag;
                                    presenter.unfollow("" + tag.getId());
                                }
                            }).create(true);
                        }
                        unfollowDialog.show();

                    }
                }
            });
            CommonViewHelper.setFollowState(tvFollow, is_followed);
            // The follow button is hidden on the row that shows the logged-in user; the two ids
            // are compared as strings.
            if (new String("" + items.getId()).equals(AppSettingsHelper.getUserId())) {
                tvFollow.setVisibility(GONE);
            } else {
                tvFollow.setVisibility(VISIBLE);
            }
            ImageView ivBadge = (ImageView) itemView.findViewById(R.id.ivBadge);
        }
    }

    /**
     * Title, subtitle and tag are all visible. The title sits right of the avatar and the tag
     * lines up with the avatar's bottom. Fresh LayoutParams replace any rules or margins another
     * layout left on a reused row.
     */
    private void layoutCustomTag(TextView title, TextView subtitle, TextView tag) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
        title.setLayoutParams(params);
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
        tagParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ivHead);
        tag.setLayoutParams(tagParams);
        subtitle.setVisibility(View.VISIBLE);
        tag.setVisibility(View.VISIBLE);
    }

    //只有一个标签
    private void layoutMiddleTag(TextView title, TextView subtitle, TextView tag) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
        // The dp10 dimension is read once and cached. It pushes the title down from the top and
        // the tag up from the bottom, spreading the two lines over the avatar's height.
        if (this.itemMargin == 0) {
            this.itemMargin = (int) ResourceHelper.getDimension(R.dimen.dp10);
        }
        params.setMargins(0, itemMargin, 0, 0);
        title.setLayoutParams(params);
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
        tagParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ivHead);
        if (this.itemMargin == 0) {
            this.itemMargin = (int) ResourceHelper.getDimension(R.dimen.dp10);
        }
        tagParams.setMargins(0, 0, 0, itemMargin);
        tag.setLayoutParams(tagParams);
        subtitle.setVisibility(View.GONE);
        tag.setVisibility(View.VISIBLE);
    }

    /**
     * Title alone, vertically centred beside the avatar; subtitle and tag are hidden.
     */
    private void layoutNoTag(TextView title, TextView subtitle, TextView tag) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        title.setLayoutParams(params);
        subtitle.setVisibility(View.GONE);
        tag.setVisibility(View.GONE);
    }

    @Override
    public void setFollowResult(boolean result, String errMsg) {
        if (result) {
            final RelativeLayout item = (RelativeLayout) getChildAt(clickedIndex);
            final ThumpsListBean.Items tag = clickedItem;
            // After a successful follow, state 1 becomes 3 and anything else becomes 2. The bean,
            // and the button if the row still shows it, are updated, so the next tap takes the
            // unfollow path.
            int followState = tag.getIs_followed() == 1 ? 3 : 2;
            tag.setIs_followed(followState);
            if (item.getTag() == tag) {
                TextView tvFollow = (TextView) item.findViewById(R.id.btnItemFollow);
                CommonViewHelper.setFollowState(tvFollow, followState);
            }
        } else {
            // Failure messages are shown only when the view's context is an Activity; otherwise
            // nothing is shown.
            if (getContext() instanceof Activity) {
                CommonViewHelper.showToastFromActivity((Activity) getContext(), errMsg);
            }
        }
    }

    @Override
    public void setUnfollowResult(boolean result, String errMsg) {
        if (result) {
            final RelativeLayout item = (RelativeLayout) getChildAt(clickedIndex);
            final ThumpsListBean.Items tag = clickedItem;
            // Reverses the follow mapping: 3 goes back to 1 and any other state becomes 0.
            // Example: 2 becomes 0, so the next tap takes the follow path again.
            int followState = tag.getIs_followed() == 3 ? 1 : 0;
            tag.setIs_followed(followState);
            // The button is redrawn only if the row still carries this bean. After a page change
            // only the bean is updated, and the new state shows on its next bind.
            if (item.getTag() == tag) {
                TextView tvFollow = (TextView) item.findViewById(R.id.btnItemFollow);
                CommonViewHelper.setFollowState(tvFollow, followState);
            }
        } else {
            if (getContext() instanceof Activity) {
                CommonViewHelper.showToastFromActivity((Activity) getContext(), errMsg);
            }
        }
    }


    /**
     * Has no body; this view uses only the follow and unfollow callbacks of FansView.
     */
    @Override
    public void setFansList(int page, ArrayList<RelationBean> data, int totalCount) {

    }

    /**
     * Advances the page and wraps after 5, so entries up to index 29 are used. Example: from page
     * 5, pageIndex becomes 6 and resets to 0.
     */
    private void next() {
        pageIndex++;
        if (pageIndex == 6) {
            pageIndex = 0;
        }
        bindItems(topBean, pageIndex);
    }

    /**
     * Lets the host decide what tapping the close icon does; until this is called, the icon has no
     * listener.
     */
    public void setCloseClick(OnClickListener clickListener) {
        closeView.setOnClickListener(clickListener);
    }

}
