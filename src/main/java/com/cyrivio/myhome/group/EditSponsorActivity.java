package com.cyrivio.myhome.group;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;

/**
 * What a post's author asks sponsors for: a short title (at most 36, a Chinese character counting
 * twice), handed back to the writing screen with its price. Extra of the answer: sponsor_title,
 * sponsor_price; extra in: sponsor_title (the title set so far).
 */
public class EditSponsorActivity extends BaseActivity {

    EditText sponsorEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sponsor);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_edit_sponsor);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        sponsorEdit = (EditText) findViewById(R.id.etSponsorTitle);
        String title = getIntent().getStringExtra("sponsor_title");
        if (title != null) {
            sponsorEdit.setText(title);
            sponsorEdit.setSelection(title.length());
        }
        findViewById(R.id.btnSponsorConfirm).setOnClickListener(new EditSponsorConfirmClickListener(this));
    }
}
