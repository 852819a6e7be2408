/*
 * Shows GroupListFragment, created with false and 1, inside layoutGroupList under a titled bar
 * whose back icon closes the screen.
 */
package com.cyrivio.myhome.group;

import android.os.Bundle;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.group.fragment.GroupListFragment;

/**
 * All the groups the user is in (GroupListFragment's list, 20 a page); a tap opens a group.
 */
public class GroupSelectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_selection);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_group_selection);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layoutGroupList, GroupListFragment.newInstance(false, 1))
                    .commit();
        }
    }
}
