package com.cyrivio.myhome.me;

import android.os.Bundle;
import android.widget.TextView;

import com.quariza.baselib.util.SpUtils2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;

/**
 * How coins (果币) are earned (the gift, shop and welfare tabs, the bonus log link): the ways, with
 * what a moment earns as the user's detail gave it ("sendMomentBonus", in tenths); the records
 * button (IntegralIntroduceRecordsClickListener) opens IntegralDetailsListActivity.
 */
public class IntegralGetIntroduceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_introduce);
        setTitleText(getString(R.string.me_integral_how));
        Object momentBonus = SpUtils2.getValue(this, "sendMomentBonus", 0);
        int bonus = momentBonus instanceof Integer ? (Integer) momentBonus : 0;
        ((TextView) findViewById(R.id.tvWayMoment)).setText(getString(R.string.me_way_moment, String.valueOf(bonus / 10f)));
        findViewById(R.id.btnIntegralRecords).setOnClickListener(new IntegralIntroduceRecordsClickListener(this));
    }
}
