/*
 * Every search path ends in search, which hands the word to MallActivity as "keyword": a hot word,
 * a history word, a suggestion row or the keyboard's search key. SearchRequest fetches hot words,
 * history (only when logged in) and suggestions, and answers through setHotResult,
 * setHistoryResult, setHintResult and resetHistoryResult. The scan icon goes through
 * SearchProductCameraPermission. Once the camera is allowed, the scanner starts with REQUEST_SCAN,
 * and its "result" string goes to openScanResult.
 */
package com.cyrivio.myhome.mall;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyrivio.library.zxing.activity.LaneScanActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.mall.adapter.SearchProductAdapter;
import com.cyrivio.myhome.mall.adapter.SearchTabAdapter;
import com.cyrivio.myhome.mall.bean.SearchProductBean;
import com.cyrivio.myhome.mall.presenter.SearchRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;

import java.util.ArrayList;

import permissions.dispatcher.PermissionRequest;

/**
 * 搜索商品: type a word (the server suggests words as you type) or pick a hot word or one of your
 * past searches; the products found show in {@link MallActivity}. The scan button opens the
 * scanner.
 */
public class SearchProductActivity extends BaseActivity implements ViewCallbacks.SearchView {
    /**
     * Request code for the scanner, matched in onActivityResult.
     */
    static final int REQUEST_SCAN = 19;
    /**
     * Only permission results carrying this code are handled; all others just go to super.
     */
    static final int REQUEST_CAMERA = 16;

    EditText etSearch;
    View hotLayout;
    View historyLayout;
    RecyclerView hintView;
    SearchTabAdapter hotAdapter;
    SearchTabAdapter historyAdapter;
    SearchProductAdapter hintAdapter;
    SearchRequest request;

    @Override
    public int getLayout() {
        return R.layout.activity_search_product;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        etSearch = (EditText) findViewById(R.id.etSearch);
        hotLayout = findViewById(R.id.layoutHot);
        historyLayout = findViewById(R.id.layoutHistory);
        findViewById(R.id.tvCancel).setOnClickListener(v -> finish());
        findViewById(R.id.ivScan).setOnClickListener(v -> SearchProductCameraPermission.requestCameraPermission(this));
        findViewById(R.id.ivClearHistory).setOnClickListener(v -> request.clearSearchHistory());

        RecyclerView hotView = (RecyclerView) findViewById(R.id.rvHot);
        hotView.setLayoutManager(new GridLayoutManager(this, 3));
        hotAdapter = new SearchTabAdapter(new ArrayList<SearchProductBean>());
        // Hot and history cells search their tab text, while suggestion rows search their getText
        // value.
        hotAdapter.setOnItemClickListener((a, view, position) -> search(hotAdapter.getItem(position).getTabStr()));
        hotView.setAdapter(hotAdapter);

        RecyclerView historyView = (RecyclerView) findViewById(R.id.rvHistory);
        historyView.setLayoutManager(new GridLayoutManager(this, 3));
        historyAdapter = new SearchTabAdapter(new ArrayList<SearchProductBean>());
        historyAdapter.setOnItemClickListener((a, view, position) -> search(historyAdapter.getItem(position).getTabStr()));
        historyView.setAdapter(historyAdapter);

        hintView = (RecyclerView) findViewById(R.id.rvHint);
        hintView.setLayoutManager(new LinearLayoutManager(this));
        hintAdapter = new SearchProductAdapter(R.layout.item_search_hint, new ArrayList<SearchProductBean>());
        hintAdapter.setOnItemClickListener((a, view, position) -> search(hintAdapter.getItem(position).getText()));
        hintView.setAdapter(hintAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box hides the suggestion list at once. Any text that is not blank
                // after trimming fetches suggestions on every change.
                String input = s.toString().trim();
                if (input.isEmpty()) {
                    hintView.setVisibility(View.GONE);
                } else {
                    // Each change sends a request. Answers that arrive after the box was emptied
                    // are dropped in setHintResult.
                    request.loadSuggestions(input);
                }
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Both the keyboard's search action and a hardware Enter key count. Returning true
            // consumes the action, so nothing further handles it.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String input = etSearch.getText().toString().trim();
                // An Enter key sends a down and an up event. Only the down, or a keyboard action
                // with no event, searches, so one press opens MallActivity once.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Blank input falls back to the hint text, which is the first hot word once
                    // hot words have loaded.
                    search(input.isEmpty() ? etSearch.getHint().toString() : input);
                }
                return true;
            }
            return false;
        });

        request = new SearchRequest(this);
        request.loadHotWords();
        // Guests get no history request, so setHistoryResult is not triggered from here for them.
        if (AppSettingsHelper.isLoggedIn()) {
            request.loadSearchHistory();
        }
    }

    /** Shows the products found for a word. */
    void search(String keyword) {
        // A null or empty keyword starts nothing.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        startActivity(new Intent(this, MallActivity.class).putExtra("keyword", keyword));
    }

    /** A scanned code: the app's own link opens its page, other text is searched for. */
    public static void openScanResult(Activity activity, String result) {
        // This is static and takes the activity that should launch the result; empty scans are
        // ignored.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // AppProtocolRouter turns recognised text into an intent. A null intent means the text is
        // not one of its links, so the raw text becomes the search keyword.
        Intent intent = new AppProtocolRouter(activity).getIntentFromString(result);
        if (intent == null) {
            intent = new Intent(activity, MallActivity.class).putExtra("keyword", result);
        }
        activity.startActivity(intent);
    }

    @Override
    public void setHintResult(ArrayList<SearchProductBean> result) {
        // Answers for text that has since been cleared are discarded, so a late reply cannot show
        // the list after the box was emptied.
        if (result == null || etSearch.getText().toString().trim().isEmpty()) {
            return;
        }
        hintAdapter.setNewData(result);
        // An empty result hides the list instead of showing it empty.
        hintView.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setHotResult(ArrayList<SearchProductBean> result) {
        if (result == null || result.isEmpty()) {
            hotLayout.setVisibility(View.GONE);
            return;
        }
        hotLayout.setVisibility(View.VISIBLE);
        hotAdapter.setNewData(result);
        // The first hot word becomes the placeholder, which the search key uses when nothing is
        // typed.
        etSearch.setHint(result.get(0).getTabStr());
    }

    @Override
    public void setHistoryResult(ArrayList<SearchProductBean> products1) {
        if (products1 == null || products1.isEmpty()) {
            historyLayout.setVisibility(View.GONE);
            return;
        }
        historyLayout.setVisibility(View.VISIBLE);
        historyAdapter.setNewData(products1);
    }

    @Override
    public void resetHistoryResult(boolean status, String id) {
        // On success the history list is emptied and its block hidden; otherwise the id argument
        // is shown as the toast message.
        if (status) {
            historyAdapter.setNewData(new ArrayList<SearchProductBean>());
            historyLayout.setVisibility(View.GONE);
        } else {
            toast(id);
        }
    }

    void onCameraPermissionGranted() {
        startActivityForResult(new Intent(this, LaneScanActivity.class), REQUEST_SCAN);
    }

    /**
     * The rationale step shows nothing and just continues the permission request.
     */
    void showCameraPermissionRationale(PermissionRequest request) {
        request.proceed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty grantResults array counts as denied and gets the denial toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onCameraPermissionGranted();
            } else {
                CommonViewHelper.showToastIfValid(getString(R.string.tip_camera_denied));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan that returns RESULT_OK with data is handled; backing out of the scanner is
        // ignored.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            openScanResult(this, data.getStringExtra("result"));
        }
    }
}
