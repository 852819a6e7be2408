package com.cyrivio.myhome.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.group.adapter.VerifyQuestionAdapter;
import com.cyrivio.myhome.group.bean.GroupJoinMethodBean;
import com.cyrivio.myhome.group.bean.VerifyQuestionBean;
import com.cyrivio.myhome.group.presenter.GroupInfoPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The questions a user answers to join a group: up to three, each edited in its row (the last row
 * adds one, a row's delete button removes it). Saving checks that at least one is set and none is
 * blank; for a group that exists (isEditMode) it saves them with the group's join way "2", else it
 * hands them back to the creating screen.
 * Extras: iGroupId, isEditMode, questionList (the questions set so far); the answer's extra is
 * questionList.
 */
public class VerifyQuestionActivity extends BaseActivity implements ViewCallbacks.GroupJoinView {

    static final int MAX_QUESTIONS = 3;

    Activity context;
    View focusView;
    VerifyQuestionAdapter adapter;
    ArrayList questionList;
    GroupInfoPresenter presenter;
    String groupId;
    boolean isEditMode;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_question);
        context = this;
        groupId = getIntent().getStringExtra("iGroupId");
        isEditMode = getIntent().getBooleanExtra("isEditMode", false);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_verify_question);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        List<VerifyQuestionBean> rows = new ArrayList<>();
        Serializable given = getIntent().getSerializableExtra("questionList");
        if (given instanceof List) {
            for (Object question : (List) given) {
                VerifyQuestionBean bean = new VerifyQuestionBean(0);
                bean.setQuestionTitle(((VerifyQuestionBean) question).getQuestionTitle());
                rows.add(bean);
            }
        }
        if (rows.size() < MAX_QUESTIONS) {
            rows.add(new VerifyQuestionBean(rows.isEmpty() ? 0 : 1));
            if (rows.size() < MAX_QUESTIONS && rows.get(rows.size() - 1).getItemType() == 0) {
                rows.add(new VerifyQuestionBean(1));
            }
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.rvVerifyQuestion);
        focusView = list;
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VerifyQuestionAdapter(rows);
        adapter.bindToRecyclerView(list);
        adapter.setOnItemChildClickListener(new VerifyQuestionChildClickListener(this));
        findViewById(R.id.btnSaveVerifyQuestion).setOnClickListener(new VerifyQuestionSaveClickListener(this));
    }

    /** Hands the checked questions back to the screen that opened this one. */
    void saveQuestions() {
        setResult(RESULT_OK, new Intent().putExtra("questionList", questionList));
        finish();
    }

    /** The group's questions were saved (its join way is now "answer questions"). */
    @Override
    public void setUpdateResult(boolean result, String msg) {
        if (result) {
            new ToastHelper().showComplete(ResourceHelper.getString(R.string.tip_operate_success));
            setResult(RESULT_OK, new Intent().putExtra("questionList", questionList)
                    .putExtra("join_way", GroupJoinMethodBean.VALIDATE_JOIN));
            finish();
        } else {
            CommonViewHelper.showToastIfValid(msg);
        }
    }

    @Override
    public void setJoinMethod(ArrayList<GroupJoinMethodBean> data) {
    }

    @Override
    public void setValidateResult(boolean b, String msg) {
    }
}
