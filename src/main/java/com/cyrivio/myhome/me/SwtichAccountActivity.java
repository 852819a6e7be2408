package com.cyrivio.myhome.me;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quariza.baselib.util.SpUtils2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.manager.model.CodedItem;
import com.cyrivio.myhome.me.adapter.ThirdPartyAccountAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Switch to another account that has logged in on this device (from the developer settings): each
 * login leaves its auth info (name) and phone (code, empty for a third-party login) here, and a tap
 * (SwitchAccountItemClickListener) makes that account the current one.
 */
public class SwtichAccountActivity extends BaseActivity {

    private static final String KEY = "login_accounts";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_account);
        setTitleText(getString(R.string.me_switch_account));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SwtichAccountBindReceiver(this));
        ThirdPartyAccountAdapter adapter = new ThirdPartyAccountAdapter(R.layout.item_third_party_account, accounts(this));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new SwitchAccountItemClickListener(this));
    }

    /** The accounts that logged in on this device, the latest first. */
    static List<CodedItem> accounts(Context context) {
        List<CodedItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray((String) SpUtils2.getValue(context, KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                CodedItem item = new CodedItem();
                item.setName(array.getJSONObject(i).optString("name"));
                item.setCode(array.getJSONObject(i).optString("code"));
                items.add(item);
            }
        } catch (JSONException e) {
            SpUtils2.saveValue(context, KEY, "[]");
        }
        return items;
    }

    /** Keeps a login (its auth info and phone) for the switch, once per auth info. */
    static void remember(Context context, String authInfo, String account) {
        JSONArray array = new JSONArray();
        try {
            JSONObject latest = new JSONObject();
            latest.put("name", authInfo);
            latest.put("code", account == null ? "" : account);
            array.put(latest);
            for (CodedItem item : accounts(context)) {
                if (!authInfo.equals(item.getName())) {
                    array.put(new JSONObject().put("name", item.getName()).put("code", item.getCode()));
                }
            }
        } catch (JSONException e) {
            return;
        }
        SpUtils2.saveValue(context, KEY, array.toString());
    }
}
