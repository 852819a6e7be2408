/*
 * Lets a group manager pick how people join. GroupInfoPresenter loads the ways into setJoinMethod,
 * which marks the way equal to joinWay as selected. Tapping an unselected way stores its row in
 * savingPosition and asks the presenter to update the group; setUpdateResult moves the selection
 * to that row only on success. The question way is not saved here when its questions row is tapped
 * or it has no questions yet. Instead VerifyQuestionActivity saves it in edit mode, and
 * onActivityResult copies the returned questions onto that way and selects it.
 */
package com.cyrivio.myhome.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.group.adapter.JoinMethodAdapter;
import com.cyrivio.myhome.group.bean.GroupJoinMethodBean;
import com.cyrivio.myhome.group.bean.VerifyQuestionBean;
import com.cyrivio.myhome.group.presenter.GroupInfoPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * How people join a group the user manages (opened from the group's settings page): directly, by
 * answering questions (set on the question screen) or by invitation. Choosing a way saves it.
 * Extras: iGroupId, join_way (the current way).
 */
public class GroupJoinMethodActivity extends BaseActivity implements ViewCallbacks.GroupJoinView {

    /**
     * Ties the question screen's result to the check in onActivityResult; any other request code
     * is ignored there.
     */
    static final int REQUEST_QUESTIONS = 12;

    String groupId;
    String joinWay;
    GroupInfoPresenter presenter;
    JoinMethodAdapter adapter;
    /** The way being saved; it shows as chosen once the server took it. */
    int savingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_join_method);
        groupId = getIntent().getStringExtra("iGroupId");
        // Starts as the way the group had on opening; select() overwrites it so a later
        // setJoinMethod marks the newly saved way.
        joinWay = getIntent().getStringExtra("join_way");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_group_join_method);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        RecyclerView list = (RecyclerView) findViewById(R.id.rvJoinMethod);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JoinMethodAdapter(new ArrayList<GroupJoinMethodBean>());
        adapter.bindToRecyclerView(list);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            GroupJoinMethodBean method = adapter.getItem(position);
            // Two cases open the question editor: a tap on the questions row, or a tap on the
            // question way while it has no questions. A tap on the already selected way does
            // nothing.
            if (view.getId() == R.id.layoutVerifyQuestion || (GroupJoinMethodBean.VALIDATE_JOIN.equals(method.getParticipateWay())
                    && (method.getQuestionList() == null || method.getQuestionList().isEmpty()))) {
                // The question way is saved together with its questions, on the question screen.
                startActivityForResult(new Intent(this, VerifyQuestionActivity.class)
                        .putExtra("iGroupId", groupId)
                        .putExtra("isEditMode", true)
                        .putExtra("questionList", method.getQuestionList()), REQUEST_QUESTIONS);
            } else if (!method.isSelected()) {
                savingPosition = position;
                // The selection is not changed here but waits for setUpdateResult, so a failed
                // save leaves the old way marked.
                presenter.updateGroupInfo(groupId, "", "", "", "", method.getParticipateWay(), method.getQuestionList());
            }
        });
        // The click listener reads presenter only when tapped, so creating it after the listener
        // is enough; the loaded ways arrive in setJoinMethod.
        presenter = new GroupInfoPresenter(this);
        presenter.loadJoinMethods(groupId);
    }

    @Override
    public void setJoinMethod(ArrayList<GroupJoinMethodBean> data) {
        // A failed load leaves the list empty.
        if (data == null) {
            CommonViewHelper.showToastRes(R.string.error_network);
            return;
        }
        for (GroupJoinMethodBean method : data) {
            // Null-safe on the row side. For example, with joinWay equal to a row's
            // participateWay, only that row is marked and every other row is cleared.
            method.setSelected(method.getParticipateWay() != null && method.getParticipateWay().equals(joinWay));
        }
        adapter.setNewData(data);
    }

    private void select(String way) {
        joinWay = way;
        List<GroupJoinMethodBean> methods = adapter.getData();
        for (GroupJoinMethodBean method : methods) {
            // Exactly the rows whose way equals the argument become selected; every other row is
            // unmarked.
            method.setSelected(way.equals(method.getParticipateWay()));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUpdateResult(boolean result, String msg) {
        // A success with savingPosition at -1 shows no toast and changes no selection.
        if (result && savingPosition >= 0) {
            new ToastHelper().showComplete(ResourceHelper.getString(R.string.tip_operate_success));
            select(adapter.getItem(savingPosition).getParticipateWay());
        } else if (!result) {
            CommonViewHelper.showToastIfValid(msg);
        }
        // Reset on every outcome so a later result cannot reapply an old row.
        savingPosition = -1;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the question screen leaves the list untouched.
        if (requestCode == REQUEST_QUESTIONS && resultCode == RESULT_OK && data != null) {
            ArrayList<VerifyQuestionBean> questions = (ArrayList<VerifyQuestionBean>) data.getSerializableExtra("questionList");
            for (GroupJoinMethodBean method : adapter.getData()) {
                if (GroupJoinMethodBean.VALIDATE_JOIN.equals(method.getParticipateWay())) {
                    // Every row with the question way gets the same returned list.
                    method.setQuestionList(questions);
                }
            }
            // Selected locally with no presenter call, because in edit mode the question screen
            // already saved the questions with the question way.
            select(GroupJoinMethodBean.VALIDATE_JOIN);
        }
    }

    @Override
    public void setValidateResult(boolean b, String msg) {
    }
}
