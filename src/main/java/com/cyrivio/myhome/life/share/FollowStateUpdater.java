/*
 * Updates the follow state of each row in a list adapter that belongs to a given account, then
 * refreshes the list. follow and unfollow pick a branch by the runtime type of the adapter's first
 * item and walk the whole list, matching rows by user id. They shift is_followed between paired
 * values (0 and 2, 1 and 3) and restyle the row's follow button when its view is found. Both end
 * with notifyDataSetChanged, so rows whose button was not found are redrawn from the changed data;
 * the two-argument forms pass an offset of 0.
 */
package com.cyrivio.myhome.life.share;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.HomepageBean;
import com.cyrivio.myhome.bean.LifeSelectItemBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.PraiseDynamicItemBean;
import com.cyrivio.myhome.life.bean.ThumpsListBean;
import com.cyrivio.myhome.life.bean.TopicDetailsItemBean;
import com.cyrivio.myhome.util.common.CommonViewHelper;

import java.util.List;

/**
 * Has no fields, so one instance can serve any adapter and any number of calls.
 */
public class FollowStateUpdater {

    public void follow(BaseQuickAdapter recycleAdapter, int account_id) {
        // Offset 0 makes each list index the same as its adapter position.
        follow(recycleAdapter, account_id, 0);
    }

    /**
     * offset is added to each list index to get the adapter position used to find the button; with
     * offset 1, the item at index 0 is looked up at position 1. A first item of a type not listed
     * below leaves all data unchanged, but the list is still refreshed at the end.
     */
    public void follow(BaseQuickAdapter recycleAdapter, int account_id, int offset) {
        // The first item is read only to choose a branch, so an empty data list makes get(0) throw
        // before any update.
        Object object = recycleAdapter.getData().get(0);

        // Each item is then read as the first item's type, so the list must hold only that type; a
        // mixed list fails with a ClassCastException inside the loop.
        if (object instanceof CommentListBean.Data) {
            List<CommentListBean.Data> dataList = recycleAdapter.getData();
            if (dataList != null) {
                // The loop does not stop at the first match, so every row by the same author is
                // updated.
                for (int i = 0; i < dataList.size(); i++) {
                    CommentListBean.Data itemData = dataList.get(i);
                    if (itemData.getEntity_user_info().getId() == account_id) {
                        // A null result, handled in the else branch, means the row's view was not
                        // found; the data is then changed the same way without touching any view.
                        TextView btn = (TextView) recycleAdapter.getViewByPosition(i + offset, R.id.btnItemFollow);
                        // The flag is set on each matched item whether or not its view is found.
                        itemData.setOperateFollow(true);
                        if (btn != null) {
                            // Follow maps 0 to 2 and 1 to 3; an item already at 2 or 3, or at any
                            // other value, keeps it, so calling follow twice changes nothing the
                            // second time.
                            if (itemData.getIs_followed() == 0) {
                                itemData.setIs_followed(2);
                            } else if (itemData.getIs_followed() == 1) {
                                itemData.setIs_followed(3);
                            }
                            // The visible button is restyled at once from the new value; for
                            // example an item at 1 becomes 3 and setFollowState receives 3.
                            CommonViewHelper.setFollowState(btn, itemData.getIs_followed());
                        } else {
                            //没有找到视图 就把数据按视图的结果处理 下次刷新视图就能正确显示
                            if (itemData.getIs_followed() == 0) {
                                itemData.setIs_followed(2);
                            } else if (itemData.getIs_followed() == 1) {
                                itemData.setIs_followed(3);
                            }
                        }
                    }
                }
            }
        } else if (recycleAdapter.getData().get(0) instanceof LifeSelectItemBean) {
            List<LifeSelectItemBean> dataList = recycleAdapter.getData();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    // Feed rows are LifeSelectItemBean wrappers; the comment data used for
                    // matching sits one level down in getItemData.
                    LifeSelectItemBean baseItemBean = dataList.get(i);
                    CommentListBean.Data itemData = baseItemBean.getItemData();
                    // Rows with no item data or with entity type 8 are skipped and never matched.
                    if (itemData!=null&&itemData.getEntity_type()!=8) {
                        if (itemData.getEntity_user_info().getId() == account_id) {
                            // A matched feed item gets feed type 0 on follow, whatever its isTop
                            // value; unfollow sets 1 instead unless the item is top.
                            itemData.setFeed_type(0);
                            itemData.setOperateFollow(true);
                            TextView btn = (TextView) recycleAdapter.getViewByPosition(i + offset, R.id.btnItemFollow);
                            if (btn != null) {
                                if (itemData.getIs_followed() == 0) {
                                    itemData.setIs_followed(2);
                                } else if (itemData.getIs_followed() == 1) {
                                    itemData.setIs_followed(3);
                                }
                                CommonViewHelper.setFollowState(btn, itemData.getIs_followed());
                            } else {
                                //没有找到视图 就把数据按视图的结果处理 下次刷新视图就能正确显示
                                if (itemData.getIs_followed() == 0) {
                                    itemData.setIs_followed(2);
                                } else if (itemData.getIs_followed() == 1) {
                                    itemData.setIs_followed(3);
                                }
                            }
                        }
                    }
                }
            }
        } else if (recycleAdapter.getData().get(0) instanceof TopicDetailsItemBean) {
            List<TopicDetailsItemBean> dataList = recycleAdapter.getData();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    TopicDetailsItemBean baseItemBean = dataList.get(i);
                    // Topic rows keep their comment data under getData; matching and state changes
                    // then follow the same steps as the plain comment branch.
                    CommentListBean.Data itemData = baseItemBean.getData();
                    if (itemData.getEntity_user_info().getId() == account_id) {
                        TextView btn = (TextView) recycleAdapter.getViewByPosition(i + offset, R.id.btnItemFollow);
                        itemData.setOperateFollow(true);
                        if (btn != null) {
                            if (itemData.getIs_followed() == 0) {
                                itemData.setIs_followed(2);
                            } else if (itemData.getIs_followed() == 1) {
                                itemData.setIs_followed(3);
                            }
                            CommonViewHelper.setFollowState(btn, itemData.getIs_followed());
                        } else {
                            //没有找到视图 就把数据按视图的结果处理 下次刷新视图就能正确显示
                            if (itemData.getIs_followed() == 0) {
                                itemData.setIs_followed(2);
                            } else if (itemData.getIs_followed() == 1) {
                                itemData.setIs_followed(3);
                            }
                        }
                    }
                }
            }
        } else if (recycleAdapter.getData().get(0) instanceof ThumpsListBean.Items) {
            List<ThumpsListBean.Items> dataList = recycleAdapter.getData();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    ThumpsListBean.Items itemData = dataList.get(i);
                    // Like-list items are matched on their own id rather than a nested user
                    // record, and this branch sets no operateFollow flag.
                    if (itemData.getId() == account_id) {
                        TextView btn = (TextView) recycleAdapter.getViewByPosition(i + offset, R.id.btnItemFollow);
                        if (btn != null) {
                            if (itemData.getIs_followed() == 0) {
                                itemData.setIs_followed(2);
                            } else if (itemData.getIs_followed() == 1) {
                                itemData.setIs_followed(3);
                            }
                            CommonViewHelper.setFollowState(btn, itemData.getIs_followed());
                        } else {
                            //没有找到视图 就把数据按视图的结果处理 下次刷新视图就能正确显示
                            if (itemData.getIs_followed() == 0) {
                                itemData.setIs_followed(2);
                            } else if (itemData.getIs_followed() == 1) {
                                itemData.setIs_followed(3);
                            }
                        }
                    }
                }
            }
        } else if (recycleAdapter.getData().get(0) instanceof PraiseDynamicItemBean) {
            List<PraiseDynamicItemBean> dataList = recycleAdapter.getData();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    PraiseDynamicItemBean baseItemBean = dataList.get(i);
                    // Praise rows keep their comment data under getItemData and are then handled
                    // like the comment branch.
                    CommentListBean.Data itemData = baseItemBean.getItemData();
                    if (itemData.getEntity_user_info().getId() == account_id) {
                        TextView btn = (TextView) recycleAdapter.getViewByPosition(i + offset, R.id.btnItemFollow);
                        itemData.setOperateFollow(true);
                        if (btn != null) {
                            if (itemData.getIs_followed() == 0) {
                                itemData.setIs_followed(2);
                            } else if (itemData.getIs_followed() == 1) {
                                itemData.setIs_followed(3);
                            }
                            CommonViewHelper.setFollowState(btn, itemData.getIs_followed());
                        } else {
                            //没有找到视图 就把数据按视图的结果处理 下次刷新视图就能正确显示
                            if (itemData.getIs_followed() == 0) {
                                itemData.setIs_followed(2);
                            } else if (itemData.getIs_followed() == 1) {
                                itemData.setIs_followed(3);
                            }
                        }
                    }
                }
            }
        } else if (recycleAdapter.getData().get(0) instanceof HomepageBean) {
            List<HomepageBean> dataList = recycleAdapter.getData();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    HomepageBean itemData = dataList.get(i);
                    // Homepage items hold the user id as text, so the account id is turned into a
                    // string first: account 42 matches getUserId "42", and since equals is called
                    // on the built string, a null user id just fails to match.
                    if (("" + account_id).equals(itemData.getUserId())) {
                        TextView btn = (TextView) recycleAdapter.getViewByPosition(i + offset, R.id.btnItemFollow);
                        itemData.setOperateFollow(true);
                        if (btn != null) {
                            if (itemData.getIs_followed() == 0) {
                                itemData.setIs_followed(2);
                            } else if (itemData.getIs_followed() == 1) {
                                itemData.setIs_followed(3);
                            }
                            CommonViewHelper.setFollowState(btn, itemData.getIs_followed());
                        } else {
                            //没有找到视图 就把数据按视图的结果处理 下次刷新视图就能正确显示
                            if (itemData.getIs_followed() == 0) {
                                itemData.setIs_followed(2);
                            } else if (itemData.getIs_followed() == 1) {
                                itemData.setIs_followed(3);
                            }
                        }
                    }
                }
            }
        }
        // Runs after every branch, so all rows rebind from the changed data, including rows whose
        // button was not found above.
        recycleAdapter.notifyDataSetChanged();
    }

    public void unfollow(BaseQuickAdapter recycleAdapter, int account_id) {
        // Offset 0 makes each list index the same as its adapter position.
        unfollow(recycleAdapter, account_id, 0);
    }

    /**
     * Reverses follow: 2 goes back to 0 and 3 to 1, with the same branch choice, offset rule and
     * non-empty list needed; items at 0 or 1 keep their value, so a repeated call changes nothing.
     */
    public void unfollow(BaseQuickAdapter recycleAdapter, int account_id, int offset) {

        // The branch is again chosen from the first item, which is read anew in each condition.
        if (recycleAdapter.getData().get(0) instanceof CommentListBean.Data) {
            List<CommentListBean.Data> dataList = recycleAdapter.getData();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    CommentListBean.Data itemData = dataList.get(i);
                    // Matching uses the author's id from entity_user_info, as in follow.
                    if (itemData.getEntity_user_info().getId() == account_id) {
                        TextView btn = (TextView) recycleAdapter.getViewByPosition(i + offset, R.id.btnItemFollow);
                        // Only the comment and feed branches set operateFollow on unfollow; the
                        // topic, like, praise and homepage branches leave it as it was.
                        itemData.setOperateFollow(true);
                        if (btn != null) {
                            if (itemData.getIs_followed() == 2) {
                                itemData.setIs_followed(0);
                            } else if (itemData.getIs_followed() == 3) {
                                itemData.setIs_followed(1);
                            }
                            CommonViewHelper.setFollowState(btn, itemData.getIs_followed());
                        } else {
                            //没有找到视图 就把数据按视图的结果处理 下次刷新视图就能正确显示
                            if (itemData.getIs_followed() == 2) {
                                itemData.setIs_followed(0);
                            } else if (itemData.getIs_followed() == 3) {
                                itemData.setIs_followed(1);
                            }
                        }
                    }
                }
            }
        } else if (recycleAdapter.getData().get(0) instanceof LifeSelectItemBean) {
            List<LifeSelectItemBean> dataList = recycleAdapter.getData();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    LifeSelectItemBean baseItemBean = dataList.get(i);
                    CommentListBean.Data itemData = baseItemBean.getItemData();
                    // The same skip rule as follow: rows with no item data or with entity type 8
                    // are left alone.
                    if (itemData!=null&&itemData.getEntity_type()!=8) {
                        if (itemData.getEntity_user_info().getId() == account_id) {
                            // Items with isTop true keep their feed type on unfollow, while others
                            // get feed type 1.
                            if(!itemData.isTop()){
                                itemData.setFeed_type(1);
                            }
                            itemData.setOperateFollow(true);
                            TextView btn = (TextView) recycleAdapter.getViewByPosition(i + offset, R.id.btnItemFollow);
                            if (btn != null) {
                                if (itemData.getIs_followed() == 2) {
                                    itemData.setIs_followed(0);
                                } else if (itemData.getIs_followed() == 3) {
                                    itemData.setIs_followed(1);
                                }
                                CommonViewHelper.setFollowState(btn, itemData.getIs_followed());
                            } else {
                                //没有找到视图 就把数据按视图的结果处理 下次刷新视图就能正确显示
                                if (itemData.getIs_followed() == 2) {
                                    itemData.setIs_followed(0);
                                } else if (itemData.getIs_followed() == 3) {
                                    itemData.setIs_followed(1);
                                }
                            }
                        }
                    }
                }
            }
        } else if (recycleAdapter.getData().get(0) instanceof TopicDetailsItemBean) {
            List<TopicDetailsItemBean> dataList = recycleAdapter.getData();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    TopicDetailsItemBean baseItemBean = dataList.get(i);
                    CommentListBean.Data itemData = baseItemBean.getData();
                    // Topic rows are matched through their wrapped comment data, as in follow.
                    if (itemData.getEntity_user_info().getId() == account_id) {
                        TextView btn = (TextView) recycleAdapter.getViewByPosition(i + offset, R.id.btnItemFollow);
                        if (btn != null) {
                            if (itemData.getIs_followed() == 2) {
                                itemData.setIs_followed(0);
                            } else if (itemData.getIs_followed() == 3) {
                                itemData.setIs_followed(1);
                            }
                            CommonViewHelper.setFollowState(btn, itemData.getIs_followed());
                        } else {
                            //没有找到视图 就把数据按视图的结果处理 下次刷新视图就能正确显示
                            if (itemData.getIs_followed() == 2) {
                                itemData.setIs_followed(0);
                            } else if (itemData.getIs_followed() == 3) {
                                itemData.setIs_followed(1);
                            }
                        }
                    }
                }
            }
        } else if (recycleAdapter.getData().get(0) instanceof ThumpsListBean.Items) {
            List<ThumpsListBean.Items> dataList = recycleAdapter.getData();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    ThumpsListBean.Items itemData = dataList.get(i);
                    // Matched on the item's own id, as in follow.
                    if (itemData.getId() == account_id) {
                        TextView btn = (TextView) recycleAdapter.getViewByPosition(i + offset, R.id.btnItemFollow);
                        if (btn != null) {
                            if (itemData.getIs_followed() == 2) {
                                itemData.setIs_followed(0);
                            } else if (itemData.getIs_followed() == 3) {
                                itemData.setIs_followed(1);
                            }
                            CommonViewHelper.setFollowState(btn, itemData.getIs_followed());
                        } else {
                            //没有找到视图 就把数据按视图的结果处理 下次刷新视图就能正确显示
                            if (itemData.getIs_followed() == 2) {
                                itemData.setIs_followed(0);
                            } else if (itemData.getIs_followed() == 3) {
                                itemData.setIs_followed(1);
                            }
                        }
                    }
                }
            }
        } else if (recycleAdapter.getData().get(0) instanceof PraiseDynamicItemBean) {
            List<PraiseDynamicItemBean> dataList = recycleAdapter.getData();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    PraiseDynamicItemBean baseItemBean = dataList.get(i);
                    CommentListBean.Data itemData = baseItemBean.getItemData();
                    if (itemData.getEntity_user_info().getId() == account_id) {
                        TextView btn = (TextView) recycleAdapter.getViewByPosition(i + offset, R.id.btnItemFollow);
                        if (btn != null) {
                            if (itemData.getIs_followed() == 2) {
                                itemData.setIs_followed(0);
                            } else if (itemData.getIs_followed() == 3) {
                                itemData.setIs_followed(1);
                            }
                            CommonViewHelper.setFollowState(btn, itemData.getIs_followed());
                        } else {
                            //没有找到视图 就把数据按视图的结果处理 下次刷新视图就能正确显示
                            if (itemData.getIs_followed() == 2) {
                                itemData.setIs_followed(0);
                            } else if (itemData.getIs_followed() == 3) {
                                itemData.setIs_followed(1);
                            }
                        }
                    }
                }
            }
        } else if (recycleAdapter.getData().get(0) instanceof HomepageBean) {
            List<HomepageBean> dataList = recycleAdapter.getData();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    HomepageBean itemData = dataList.get(i);
                    // Same text match on user id as in follow: account 42 matches only "42".
                    if (("" + account_id).equals(itemData.getUserId())) {
                        TextView btn = (TextView) recycleAdapter.getViewByPosition(i + offset, R.id.btnItemFollow);
                        if (btn != null) {
                            if (itemData.getIs_followed() == 2) {
                                itemData.setIs_followed(0);
                            } else if (itemData.getIs_followed() == 3) {
                                itemData.setIs_followed(1);
                            }
                            CommonViewHelper.setFollowState(btn, itemData.getIs_followed());
                        } else {
                            //没有找到视图 就把数据按视图的结果处理 下次刷新视图就能正确显示
                            if (itemData.getIs_followed() == 2) {
                                itemData.setIs_followed(0);
                            } else if (itemData.getIs_followed() == 3) {
                                itemData.setIs_followed(1);
                            }
                        }
                    }
                }
            }
        }
        // Refreshes the whole list as follow does, so rows without a found button show the
        // restored value when they rebind.
        recycleAdapter.notifyDataSetChanged();

    }
}
