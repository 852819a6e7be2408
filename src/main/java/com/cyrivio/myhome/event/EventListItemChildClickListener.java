/*
 * Handles taps on child views inside each event list row, choosing one of three flows by view id:
 * following or unfollowing the row's author, opening a share popup whose click leads to an
 * unfollow confirmation, or opening a product detail page. Each flow reads the row's
 * CommentListBean.Data from the adapter at the tapped position and reaches the screen through the
 * owner EventListActivity, using its activity, sharePopup and startActivity. Follow state is an
 * int on the row: a successful follow moves 0 to 2 and 1 to 3, and a successful unfollow moves 2
 * to 0 and 3 to 1. After the row is updated, FollowStateUpdater is called with the adapter and the
 * author's id.
 */
package com.cyrivio.myhome.event;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;

class EventListItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Host screen that supplies the context, the share popup and the activity launcher for every
     * flow below.
     */
    final EventListActivity owner;

    EventListItemChildClickListener(EventListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // Row model fetched once for this tap; the nested callbacks capture this same reference,
        // so setCollection and the follow reads act on it.
        final CommentListBean.Data data = (CommentListBean.Data) adapter.getItem(position);
        if (view.getId() == R.id.clickFollow) {
            // Network is checked before login, so an offline user sees the toast instead of being
            // routed to the logged-out flow.
            if (!AppSettingsHelper.isNetworkAvailable(owner.activity)) {
                new ToastHelper().showText(owner.activity, "请检查网络连接是否可用");
            } else {
                if (AppSettingsHelper.isLoggedIn()) {
                    // A hidden follow button turns the tap into opening the article instead.
                    // entity_id goes through Integer.parseInt, which throws NumberFormatException
                    // unless it is a plain decimal integer, and the return skips all follow
                    // handling.
                    if (adapter.getViewByPosition(position, R.id.btnItemFollow).getVisibility() == View.GONE) {
                        owner.startActivity(new Intent(owner.activity, ArticleDetailsActivity.class).putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id())));
                        return;
                    }
                    // Captured at tap time, so the result handlers compare against this value
                    // rather than whatever the row holds when the server answers.
                    int followState = data.getIs_followed();
                    // Presenter is bound to the row's follow button, looked up again by position;
                    // the cast requires that view to be a TextView.
                    final FollowPresenter presenter = new FollowPresenter((TextView) adapter.getViewByPosition(position, R.id.btnItemFollow));
                    // Any value other than 0 and 1 is handled as already followed and needs
                    // confirmation before unfollowing, while 0 and 1 go straight to a follow
                    // request.
                    if (followState != 0 && followState != 1) {
                        //取消关注
                        new CustomDialog.Builder(owner.activity)
                                .setMessageRes(R.string.msg_unfollow)
                                .setPositiveButton("", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The author's numeric id becomes a string by
                                        // concatenation, and the tap-time state is sent along with
                                        // it.
                                        presenter.follow(data.getEntity_user_info().getId() + "", followState, new FollowPresenter.FollowListener() {
                                            @Override
                                            public void onFollowResult(boolean success, String followId) {

                                            }

                                            @Override
                                            public void onUnfollowResult(boolean success, String followId) {
                                                // On failure the row keeps its state and
                                                // FollowStateUpdater is not called.
                                                if (!success) {
                                                    return;
                                                }
                                                // Example: a row at 3 becomes 1 after a successful
                                                // unfollow. Any state other than 2 or 3 is left as
                                                // is, but FollowStateUpdater still runs.
                                                if (followState == 2) {
                                                    ((CommentListBean.Data) adapter.getItem(position)).setIs_followed(0);
                                                } else if (followState == 3) {
                                                    ((CommentListBean.Data) adapter.getItem(position)).setIs_followed(1);
                                                }
                                                //取消关注
                                                new FollowStateUpdater().unfollow(adapter, data.getEntity_user_info().getId());
                                            }
                                        });
                                    }
                                })
                                .create(true)
                                .show();
                    } else {
                        // Follow path for states 0 and 1; only onFollowResult has logic, and the
                        // unfollow callback is left empty.
                        presenter.follow(data.getEntity_user_info().getId() + "", followState, new FollowPresenter.FollowListener() {
                            @Override
                            public void onFollowResult(boolean success, String followId) {
                                if (!success) {
                                    return;
                                }
                                // Example: state 0 becomes 2 and state 1 becomes 3 once the follow
                                // succeeds, after which the adapter and author id go to
                                // FollowStateUpdater.
                                if (followState == 0) {
                                    ((CommentListBean.Data) adapter.getItem(position)).setIs_followed(2);
                                } else if (followState == 1) {
                                    ((CommentListBean.Data) adapter.getItem(position)).setIs_followed(3);
                                }
                                //关注
                                new FollowStateUpdater().follow(adapter, data.getEntity_user_info().getId());
                            }

                            @Override
                            public void onUnfollowResult(boolean success, String followId) {

                            }
                        });
                    }
                } else {
                    // Logged-out users are passed to AppSettingsHelper.startSplashDefault, and no
                    // follow request is made.
                    AppSettingsHelper.startSplashDefault(owner.activity);
                }
            }
        } else if (view.getId() == R.id.ivAttention) {
            // The callback is set before the popup opens, so a collection toggle inside it writes
            // the new value straight back into this row's data.
            owner.sharePopup.setCallback(new SharePopup.ShareCallback() {
                @Override
                public void onCollectChanged(int isCollection) {
                    data.setCollection(isCollection);
                }
            });
            owner.sharePopup.showCommentPopup(data, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every path out of this handler must reach onClickEventExit to pair with this
                    // enter call, which is why the offline branch calls it before returning.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (!AppSettingsHelper.isNetworkAvailable(owner.activity)) {
                        new ToastHelper().showText(owner.activity, "请检查网络连接是否可用");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // The popup is dismissed first, so only the confirmation dialog stays on
                    // screen.
                    if (owner.sharePopup != null) {
                        owner.sharePopup.dismiss();
                    }
                    final FollowPresenter presenter = new FollowPresenter((TextView) adapter.getViewByPosition(position, R.id.btnItemFollow));
                    new CustomDialog.Builder(owner.activity)
                            .setMessageRes(R.string.msg_unfollow)
                            .setPositiveButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Unlike the follow button path, the state is read from data
                                    // when the user confirms, not captured at tap time.
                                    presenter.follow(data.getEntity_user_info().getId() + "", data.getIs_followed(), new FollowPresenter.FollowListener() {
                                        @Override
                                        public void onFollowResult(boolean success, String followId) {

                                        }

                                        @Override
                                        public void onUnfollowResult(boolean success, String followId) {
                                            if (!success) {
                                                return;
                                            }
                                            // Same mapping as the button path, 2 back to 0 and 3
                                            // back to 1, read from the row's state after the
                                            // unfollow succeeds.
                                            if (data.getIs_followed() == 2) {
                                                ((CommentListBean.Data) adapter.getItem(position)).setIs_followed(0);
                                            } else if (data.getIs_followed() == 3) {
                                                ((CommentListBean.Data) adapter.getItem(position)).setIs_followed(1);
                                            }
                                            //取消关注
                                            new FollowStateUpdater().unfollow(adapter, data.getEntity_user_info().getId());
                                        }
                                    });
                                }
                            })
                            .create(true)
                            .show();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }, true);
        } else if (view.getId() == R.id.tvGoodsName) {
            // Product id is turned into a string by concatenation; a null entity_extra or
            // bound_product in the chain throws NullPointerException.
            GoodsSingleDetailActivity.Companion.start(data.getEntity_extra().getBound_product().getProduct_id() + "", "", owner.activity);
        }
    }
}
