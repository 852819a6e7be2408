/*
 * Shows one group topic. onCreate adds DynamicFragment for the topic and asks GroupTopicDetailApi
 * for details, which arrive in setGroupTopicDetail and fill the titles, the group name and
 * groupType. groupType drives showJoinButton and is also updated by setApplyResult after a join
 * attempt, so the button follows the latest known membership without a reload. Joining goes
 * through GroupJoinHelper, which may call back directApply to send the request through
 * GroupApplyRequest.
 */
package com.cyrivio.myhome.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.fragment.DynamicFragment;
import com.cyrivio.myhome.group.bean.GroupInfoBean;
import com.cyrivio.myhome.group.bean.GroupTopicDetailBean;
import com.cyrivio.myhome.group.join.GroupJoinHelper;
import com.cyrivio.myhome.group.presenter.GroupApplyRequest;
import com.cyrivio.myhome.group.presenter.GroupTopicDetailApi;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.view.component.NormalDialog;

/**
 * A topic of a group: its title, its group (a tap opens it; the join button for non-members) and
 * the group content that carries the topic (DynamicFragment's topic page). Extra: topic_id.
 */
public class GroupTopicDetailActivity extends BaseActivity implements ViewCallbacks.GroupTopicDetailView,
        ViewCallbacks.GroupApplyView, GroupJoinHelper.DirectApplyCallback {

    /** DynamicFragment's page of a topic's content. */
    static final int PAGE_TOPIC = 3;

    String topicId;
    GroupTopicDetailBean topic;
    GroupTopicDetailApi topicApi;
    GroupApplyRequest applyRequest;
    TextView titleText;
    TextView topicTitle;
    TextView groupName;
    TextView joinButton;
    /**
     * Stays empty until the topic loads; the button is hidden then anyway, because topic is null.
     */
    String groupType = "";

    /** Opens a topic's page. */
    public static void gotoGroupTopicDetailActivity(String topicId, Context context) {
        Intent intent = new Intent(context, GroupTopicDetailActivity.class).putExtra("topic_id", topicId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_topic_detail);
        topicId = getIntent().getStringExtra("topic_id");
        // A missing extra becomes "", so the fragment and the API never receive null.
        if (topicId == null) {
            topicId = "";
        }
        titleText = (TextView) findViewById(R.id.tvTitle);
        topicTitle = (TextView) findViewById(R.id.tvTopicTitle);
        groupName = (TextView) findViewById(R.id.tvTopicGroupName);
        joinButton = (TextView) findViewById(R.id.btnTopicGroupJoin);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        groupName.setOnClickListener(v -> {
            // Taps made before the topic arrives are ignored.
            if (topic != null) {
                GroupHomeDetailActivity.gotoGroupHomeDetailActivity(topic.getGroupId(), this);
            }
        });
        joinButton.setOnClickListener(v -> join());
        // Kept hidden until setGroupTopicDetail knows the membership.
        joinButton.setVisibility(View.GONE);

        topicApi = new GroupTopicDetailApi(this);
        applyRequest = new GroupApplyRequest(this);
        // On recreation the fragment manager restores the content fragment, so it is added only
        // once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layoutTopicContent, DynamicFragment.newInstance(PAGE_TOPIC, topicId, "GroupTopicDetail"))
                    .commit();
        }
        // Runs on every creation, including recreation, because topic is not saved in the instance
        // state.
        topicApi.loadGroupTopicDetail(topicId);
    }

    @Override
    protected boolean enableImageWatcher() {
        return true;
    }

    /** The topic came (null: it could not be had). */
    @Override
    public void setGroupTopicDetail(GroupTopicDetailBean data) {
        if (data == null) {
            // On failure topic stays null, so the group-name tap and the join button stay inert.
            CommonViewHelper.showToastRes(R.string.net_error);
            return;
        }
        topic = data;
        // The same formatted text is used for the bar title and for the header.
        titleText.setText(String.format(ResourceHelper.getString(R.string.text_group_topic), data.getTopicTitle()));
        topicTitle.setText(String.format(ResourceHelper.getString(R.string.text_group_topic), data.getTopicTitle()));
        groupName.setText(data.getGroupName());
        groupType = data.getIncludeGroup();
        showJoinButton();
    }

    private void showJoinButton() {
        // Hidden before the load or once joined. Otherwise GroupJoinHelper styles the button from
        // groupType and the participate way.
        if (topic == null || GroupInfoBean.STR_JOINED.equals(groupType)) {
            joinButton.setVisibility(View.GONE);
        } else {
            joinButton.setVisibility(View.VISIBLE);
            GroupJoinHelper.applyJoinButtonStyle(joinButton, groupType, topic.getParticipateWay());
        }
    }

    void join() {
        // A signed-out user is sent to the splash screen before topic is read.
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this);
            return;
        }
        // The flag passed is true when the participate way equals 3 or when groupType is already
        // STR_WAIT_VALIDATE.
        GroupJoinHelper.handleJoinAction(this, topic.getParticipateWay() == 3 || GroupInfoBean.STR_WAIT_VALIDATE.equals(groupType),
                topic.getGroupId(), groupType, topic.getParticipateWay(), this);
    }

    @Override
    public void directApply() {
        // Applies with the signed-in user's id.
        applyRequest.applyToGroup(topic.getGroupId(), AppSettingsHelper.getUserId());
    }

    @Override
    public void setApplyResult(boolean result, String error, boolean needVerify) {
        if (result) {
            new ToastHelper().showComplete(ResourceHelper.getString(R.string.tip_join_success));
            // Membership is set locally and the group id is posted on RxBus under
            // "bus_action_join_group" for any subscribers.
            groupType = GroupInfoBean.STR_JOINED;
            RxBus.get().post("bus_action_join_group", topic.getGroupId());
        } else if (needVerify) {
            // Marking the group as waiting makes the next join tap pass true as the flag in
            // join().
            groupType = GroupInfoBean.STR_WAIT_VALIDATE;
            NormalDialog.show(this, "验证后可加入", "群主确认后即可参与群内互动\n查看精彩内容",
                    ResourceHelper.getString(R.string.text_finish), null);
        } else {
            CommonViewHelper.showToastIfValid(error);
        }
        // Re-evaluated after every outcome; a joined group hides the button.
        showJoinButton();
    }
}
