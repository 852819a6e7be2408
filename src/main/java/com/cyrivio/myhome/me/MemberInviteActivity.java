/*
 * Shows whether the user may invite members, how many invitations are left, the people invited so
 * far, and sends an invitation to a typed phone number. onCreate sets up the list and asks
 * InvitePresenter for the invite detail, which comes back through setInviteDetail to fill the
 * state text, the button and the list. A send goes through sendInviteMessage and returns in
 * setResult, which on success clears the field and reloads the detail so the count and list match.
 */
package com.cyrivio.myhome.me;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.me.adapter.InviteDetailAdapter;
import com.cyrivio.myhome.me.bean.InviteDetail;
import com.cyrivio.myhome.me.presenter.InvitePresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;

import java.util.ArrayList;

/**
 * Inviting members (the membership page, /member_invite/): whether the user may invite and how
 * many invitations are left, the people invited so far (user_invite_detail), and an invitation
 * sent to a phone number (user_invite_promptly).
 */
public class MemberInviteActivity extends BaseActivity implements ViewCallbacks.InviteDetailView, View.OnClickListener {

    /** Hides BaseActivity's protected field for the helpers of this package. */
    Context context = this;
    private InvitePresenter presenter;
    private InviteDetailAdapter adapter;
    private EditText etPhone;
    private TextView tvInviteState;
    private View btnInvite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_invite);
        setTitleText(getString(R.string.me_member_invite));
        etPhone = (EditText) findViewById(R.id.etInvitePhone);
        tvInviteState = (TextView) findViewById(R.id.tvInviteState);
        btnInvite = findViewById(R.id.btnInvite);
        btnInvite.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MemberInviteSectionDecoration(this));
        // The adapter starts empty; setInviteDetail later fills it with setNewData.
        adapter = new InviteDetailAdapter(new ArrayList<InviteDetail.UserInfo>());
        adapter.bindToRecyclerView(recyclerView);
        presenter = new InvitePresenter(this);
        presenter.loadInviteDetail();
    }

    /**
     * Only btnInvite has this listener, so there is no id check; an empty or whitespace-only
     * number is refused before any request.
     */
    @Override
    public void onClick(View v) {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast(getString(R.string.me_input_phone));
            return;
        }
        presenter.sendInviteMessage(phone);
    }

    @Override
    public void setInviteDetail(InviteDetail bean) {
        // A null detail counts as a network error, and the state text, button and list keep what
        // they showed before.
        if (bean == null) {
            toast(getString(R.string.error_network));
            return;
        }
        // The left count and the invited count are passed in that order as the format arguments;
        // without the right to invite, the button is also disabled.
        tvInviteState.setText(bean.canInvite()
                ? getString(R.string.me_invite_left, bean.getLeftInviteNum(), bean.getInvitedCount())
                : getString(R.string.me_invite_not_allowed));
        btnInvite.setEnabled(bean.canInvite());
        // A null user list becomes an empty one, so old rows are cleared rather than kept.
        adapter.setNewData(bean.getUserList() == null ? new ArrayList<InviteDetail.UserInfo>() : bean.getUserList());
    }

    @Override
    public void setResult(boolean status, String info, String phone, String coupn, String money) {
        // Only status and info are used here; phone, coupn and money are ignored.
        if (status) {
            etPhone.setText("");
            toast(getString(R.string.me_invite_sent));
            presenter.loadInviteDetail();
        } else {
            toast(info);
        }
    }
}
