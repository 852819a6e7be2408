package com.cyrivio.myhome.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quariza.baselib.util.SpUtils2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;

/**
 * The user's membership (the me tab's level, /quariza_member/ with "member_rating"): the level,
 * the member value and the people invited, as the user's detail gave them; the value's records
 * (MemberValueActivity) and inviting members (MemberInviteActivity) open from here.
 */
public class LaneMemberActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lane_member);
        setTitleText(getString(R.string.me_member));
        String rating = getIntent().getStringExtra("member_rating");
        if (TextUtils.isEmpty(rating)) {
            rating = String.valueOf(SpUtils2.getValue(this, "member_rating", 1));
        }
        ((TextView) findViewById(R.id.tvMemberLevel)).setText(getString(R.string.me_member_level, rating));
        ((TextView) findViewById(R.id.tvMemberValue)).setText(String.valueOf(SpUtils2.getValue(this, "quariza_value", 0)));
        ((TextView) findViewById(R.id.tvMemberInvited)).setText(String.valueOf(SpUtils2.getValue(this, "user_invitation", 0)));
        findViewById(R.id.layoutMemberValue).setOnClickListener(this);
        findViewById(R.id.layoutMemberInvite).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutMemberValue) {
            startActivity(new Intent(this, MemberValueActivity.class));
        } else {
            startActivity(new Intent(this, MemberInviteActivity.class));
        }
    }
}
