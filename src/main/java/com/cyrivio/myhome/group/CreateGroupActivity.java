/*
 * Builds and submits a new group from a picked avatar, a name, an introduction and a join way. The
 * avatar is uploaded through SocialPresenter as soon as it is picked, and its address arrives
 * later in setUploadResult. The name is checked with GroupInfoPresenter when the field loses focus
 * and again on save if no check has passed yet, and a passing check can resume a save that was
 * waiting. The join ways come from the server through setJoinMethod, and the validation questions
 * come back from VerifyQuestionActivity. A successful save opens the new group's home page and
 * closes this screen.
 */
package com.cyrivio.myhome.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.cyrivio.library.imgsel.ImgSel;
import com.cyrivio.library.imgsel.b.Image;
import com.cyrivio.library.imgsel.d.ImageSelectConfig2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.group.adapter.JoinMethodAdapter;
import com.cyrivio.myhome.group.bean.GroupJoinMethodBean;
import com.cyrivio.myhome.group.bean.VerifyQuestionBean;
import com.cyrivio.myhome.group.presenter.GroupInfoPresenter;
import com.cyrivio.myhome.life.feed.SocialPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates a group: its avatar (picked and uploaded), its name (checked with the server when the
 * field is left and before saving), its introduction and how people join (directly, by answering
 * questions the owner sets on the question screen, or by invitation). Saving opens the new group.
 */
public class CreateGroupActivity extends BaseActivity implements ViewCallbacks.GroupJoinView,
        SocialPresenter.SocialCallback {

    /**
     * Request codes that tell onActivityResult whether the avatar picker or the question screen
     * answered.
     */
    static final int REQUEST_AVATAR = 11;
    static final int REQUEST_QUESTIONS = 12;

    /**
     * Answers the name checks (setValidateResult), the join ways (setJoinMethod) and the save
     * (setUpdateResult).
     */
    GroupInfoPresenter presenter;
    /**
     * Uploads the picked avatar, and setUploadResult receives its address.
     */
    SocialPresenter uploader;
    ImageView avatarView;
    EditText nameEdit;
    EditText introEdit;
    TextView nameTip;
    View createButton;
    JoinMethodAdapter methodAdapter;
    /**
     * Stays empty until an upload succeeds, and save refuses to go on while it is empty, even if
     * an image is already shown.
     */
    String avatarUrl = "";
    /**
     * Questions returned by the question screen; save sends them only when the selected way is
     * VALIDATE_JOIN.
     */
    ArrayList<VerifyQuestionBean> questions;
    /** The name was checked and is free; a save waits for the check when it is pending. */
    boolean nameChecked;
    /**
     * Set by save when it had to start a name check, so a passing answer calls save again; a taken
     * name clears it.
     */
    boolean saveAfterCheck;
    /** The name whose check was last sent to the server. */
    String checkingName;
    /** Checks sent and not answered yet; only the answer of the last one counts. */
    int pendingChecks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_create_group);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        avatarView = (ImageView) findViewById(R.id.ivCreateAvatar);
        nameEdit = (EditText) findViewById(R.id.etCreateName);
        introEdit = (EditText) findViewById(R.id.etCreateIntro);
        nameTip = (TextView) findViewById(R.id.tvCreateNameTip);
        createButton = findViewById(R.id.btnCreateGroup);
        presenter = new GroupInfoPresenter(this);
        uploader = new SocialPresenter(this);

        avatarView.setOnClickListener(v -> ImgSel.getInstance().openList(this,
                new ImageSelectConfig2.ImageSelectConfigBuilder().needCrop(true).needCamera(true)
                        .cropSize(1, 1, 400, 400).multiSelect(false).maxNum(1).build(), REQUEST_AVATAR));
        // Leaving the name field starts a check, so the result is often known before the user taps
        // save.
        nameEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                checkName();
            }
        });
        nameEdit.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit drops an earlier pass, so the next save checks the new name again.
                nameChecked = false;
                nameTip.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });

        RecyclerView methodList = (RecyclerView) findViewById(R.id.rvJoinMethod);
        methodList.setLayoutManager(new LinearLayoutManager(this));
        methodAdapter = new JoinMethodAdapter(new ArrayList<GroupJoinMethodBean>());
        methodAdapter.bindToRecyclerView(methodList);
        methodAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.layoutVerifyQuestion) {
                // The question row reopens the question screen with the current questions so they
                // can be edited.
                startActivityForResult(new Intent(this, VerifyQuestionActivity.class)
                        .putExtra("questionList", questions), REQUEST_QUESTIONS);
            } else {
                selectMethod(position);
            }
        });
        createButton.setOnClickListener(v -> save());
        // The join ways arrive in setJoinMethod, which preselects the first one.
        presenter.loadJoinMethods("");
    }

    /**
     * Exactly one row ends up selected: the tapped one.
     */
    private void selectMethod(int position) {
        List<GroupJoinMethodBean> methods = methodAdapter.getData();
        for (int i = 0; i < methods.size(); i++) {
            methods.get(i).setSelected(i == position);
        }
        methodAdapter.notifyDataSetChanged();
        GroupJoinMethodBean method = methods.get(position);
        // Choosing question validation before any question is set opens the question screen
        // straight away.
        if (GroupJoinMethodBean.VALIDATE_JOIN.equals(method.getParticipateWay())
                && (method.getQuestionList() == null || method.getQuestionList().isEmpty())) {
            startActivityForResult(new Intent(this, VerifyQuestionActivity.class), REQUEST_QUESTIONS);
        }
    }

    /**
     * Null when nothing is selected, for example before the join ways have loaded.
     */
    private GroupJoinMethodBean selectedMethod() {
        for (GroupJoinMethodBean method : methodAdapter.getData()) {
            if (method.isSelected()) {
                return method;
            }
        }
        return null;
    }

    @Override
    public void setJoinMethod(ArrayList<GroupJoinMethodBean> data) {
        if (data == null) {
            return;
        }
        // The first way is preselected, so save normally has a way even if the user taps none.
        if (!data.isEmpty()) {
            data.get(0).setSelected(true);
        }
        methodAdapter.setNewData(data);
    }

    private void checkName() {
        String name = nameEdit.getText().toString().trim();
        // Blank names are not sent, so pendingChecks only counts requests that will get an answer.
        if (!TextUtils.isEmpty(name)) {
            checkingName = name;
            pendingChecks++;
            presenter.validateGroupName("group_name", name);
        }
    }

    /** The name check: true means the name is taken (or not allowed), with the server's words. */
    @Override
    public void setValidateResult(boolean taken, String msg) {
        // Only the newest answer counts, and only if the field still holds the name it was asked
        // about. For example, with two checks in flight pendingChecks is 2: the first answer drops
        // it to 1 and is ignored, and the second drops it to 0 and is used.
        if (--pendingChecks > 0 || !nameEdit.getText().toString().trim().equals(checkingName)) {
            return;
        }
        nameChecked = !taken;
        if (taken) {
            saveAfterCheck = false;
            nameTip.setVisibility(View.VISIBLE);
            nameTip.setText(TextUtils.isEmpty(msg) ? ResourceHelper.getString(R.string.tip_group_name_taken) : msg);
        } else {
            nameTip.setVisibility(View.GONE);
            if (saveAfterCheck) {
                saveAfterCheck = false;
                save();
            }
        }
    }

    /**
     * Checks run in order (name present, avatar uploaded, name checked, questions set), and each
     * failure stops the save with a toast.
     */
    void save() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CommonViewHelper.showToastRes(R.string.tip_input_group_name);
            return;
        }
        if (TextUtils.isEmpty(avatarUrl)) {
            CommonViewHelper.showToastRes(R.string.tip_pick_group_avatar);
            return;
        }
        // Without a passing check, save stores its intent and sends a check, and setValidateResult
        // calls save again once the name is found free.
        if (!nameChecked) {
            saveAfterCheck = true;
            checkingName = name;
            pendingChecks++;
            presenter.validateGroupName("group_name", name);
            return;
        }
        GroupJoinMethodBean method = selectedMethod();
        // With no selected way, "1" is sent.
        String way = method != null ? method.getParticipateWay() : "1";
        // Questions go out only for the validation way; for any other way null is sent, even if
        // questions were set earlier.
        ArrayList<VerifyQuestionBean> answerList = GroupJoinMethodBean.VALIDATE_JOIN.equals(way) ? questions : null;
        if (GroupJoinMethodBean.VALIDATE_JOIN.equals(way) && (answerList == null || answerList.isEmpty())) {
            CommonViewHelper.showToastRes(R.string.tip_set_verify_question);
            return;
        }
        // Disabled until setUpdateResult re-enables it, so a second tap cannot send the group
        // twice.
        createButton.setEnabled(false);
        presenter.updateGroupInfo("", name, avatarUrl, "", introEdit.getText().toString().trim(), way, answerList);
    }

    /** Saved: the group's id comes back and the new group opens. */
    @Override
    public void setUpdateResult(boolean result, String msg) {
        createButton.setEnabled(true);
        if (result) {
            new ToastHelper().showComplete(ResourceHelper.getString(R.string.tip_create_group_success));
            // On success msg holds the new group's id, which is posted on the bus and used to open
            // the group.
            RxBus.get().post("bus_action_join_group", msg);
            GroupHomeDetailActivity.gotoGroupHomeDetailActivity(msg, this);
            finish();
        } else {
            CommonViewHelper.showToastIfValid(msg);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_AVATAR) {
            Serializable result = data.getSerializableExtra("result");
            // The picker may return a list, of which only the first image is used, or a single
            // Image; anything else is ignored.
            Image image = result instanceof List && !((List) result).isEmpty() ? (Image) ((List) result).get(0)
                    : result instanceof Image ? (Image) result : null;
            if (image != null) {
                GlideImageLoader.loadImage(this, image.path, avatarView);
                ArrayList<String> paths = new ArrayList<>();
                paths.add(image.path);
                // The preview shows at once, but avatarUrl is set only when setUploadResult gets
                // the uploaded address.
                uploader.uploadFiles(paths);
            }
        } else if (requestCode == REQUEST_QUESTIONS) {
            // Stored on the selected way as well, so selectMethod sees a non-empty list and does
            // not reopen the question screen.
            questions = (ArrayList<VerifyQuestionBean>) data.getSerializableExtra("questionList");
            GroupJoinMethodBean method = selectedMethod();
            if (method != null) {
                method.setQuestionList(questions);
                methodAdapter.notifyDataSetChanged();
            }
        }
    }

    /** The avatar was uploaded: its address is what the group keeps. */
    @Override
    public void setUploadResult(ArrayList<String> images) {
        if (images != null && !images.isEmpty()) {
            avatarUrl = images.get(0);
        } else {
            // On a failed upload avatarUrl keeps its old value, so save still asks for an avatar
            // if none was uploaded before.
            CommonViewHelper.showToastRes(R.string.error_network);
        }
    }

    @Override
    public void setThumbup(boolean success, boolean value) {
    }
}
