/*
 * Builds and drives a dialog with a title, a subtitle, a three-column grid of products, two
 * refresh controls and a confirm button. A caller sets texts and listeners on DailySignBuilder,
 * calls create2 to inflate the layout and wire the clicks, then calls show. The update methods and
 * setProducts act on views and an adapter that only create2 makes, so they belong after it. Both
 * refresh controls either pass the click to a caller's refresh listener or call loadProducts,
 * which requests random products, spins the refresh icon while it waits and refills the grid
 * through setProducts.
 */
package com.cyrivio.myhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import okhttp3.ResponseBody;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.manager.LhGridLayoutManager;
import com.cyrivio.myhome.me.adapter.GiftGridAdapter;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A plain themed dialog; all of its layout and behaviour come from DailySignBuilder.
 */
public class DailySignDialog extends Dialog {

    public DailySignDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds texts and listeners before create2, and the views, adapter and dialog after it;
     * calling create2 again replaces the dialog and every view reference.
     */
    public static class DailySignBuilder {
        private Context context;
        private DialogInterface.OnClickListener positiveListener, refreshListener;
        private String titleText, subTitleText, positiveText;
        private boolean cancelable;
        /**
         * Null until create2 runs, so show does nothing before that.
         */
        private DailySignDialog dialog;
        private TextView positiveButton, titleView, subTitleView;
        private GiftGridAdapter adapter;
        private RecyclerView recyclerView;
        private View refreshView;
        /**
         * Passed to the adapter in create2; setProducts does not assign this field and goes
         * straight to the adapter.
         */
        private List<HomeGridBean> products;
        /**
         * Loaded on the first refresh and reused by later refreshes.
         */
        private Animation rotateAnimation;

        public DailySignBuilder(Context context) {
            this.context = context;
        }

        public DailySignBuilder setTitle(String title) {
            this.titleText = title;
            return this;
        }

        public DailySignBuilder setSubTitle(String subTitle) {
            this.subTitleText = subTitle;
            return this;
        }

        public DailySignBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DailySignBuilder setRefreshListener(DialogInterface.OnClickListener listener) {
            this.refreshListener = listener;
            return this;
        }

        public DailySignBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Changes the shown title after create2; before it titleView is null and the call is
         * ignored, as is any value that fails isNotNullOrPlaceholder.
         */
        public DailySignBuilder updateTitle(String title) {
            if (titleView != null && ValidationUtils.isNotNullOrPlaceholder(title)) {
                titleView.setText(title);
            }
            return this;
        }

        public DailySignBuilder updateSubTitle(String subTitle) {
            if (subTitleView != null && ValidationUtils.isNotNullOrPlaceholder(subTitle)) {
                subTitleView.setText(subTitle);
            }
            return this;
        }

        /**
         * Replaces the grid's items; the adapter exists only after create2, so this call must come
         * after it.
         */
        public DailySignBuilder setProducts(List<HomeGridBean> products) {
            adapter.setNewData(products);
            return this;
        }


        /**
         * Returns null when the builder has no context, otherwise this builder so that show can be
         * chained. Texts set earlier are applied only if they pass isNotNullOrPlaceholder;
         * otherwise the layout's own text stays.
         */
        public DailySignBuilder create2() {
            if (context == null) return null;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new DailySignDialog(context, R.style.CustomDialog);

            // 获取到title
            View view = inflater.inflate(R.layout.dialog_daily_sign, null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleView = (TextView) view.findViewById(R.id.tvDSTitle);
            if (ValidationUtils.isNotNullOrPlaceholder(titleText)) {
                titleView.setText(titleText);
            }

            subTitleView = (TextView) view.findViewById(R.id.tvDSSubTitle);
            if (ValidationUtils.isNotNullOrPlaceholder(subTitleText)) {
                subTitleView.setText(subTitleText);
            }

            // This handler and the one on ivDSRefresh run the same logic. A refresh listener
            // replaces the built-in reload completely and receives BUTTON_POSITIVE as its which
            // value; loadProducts runs only when no listener is set.
            view.findViewById(R.id.btnDSRefresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshListener != null) {
                        refreshListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        loadProducts();
                    }
                }
            });

            refreshView = view.findViewById(R.id.ivDSRefresh);
            refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshListener != null) {
                        refreshListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        loadProducts();
                    }
                }
            });

            recyclerView = (RecyclerView) view.findViewById(R.id.rvDSProduct);
            // Three columns share the screen width minus 76dp. For example, on a 1080px screen at
            // density 3, 76dp is 228px, which leaves 852px, so each item is 284px wide.
            int itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dpToPx(context, 76)) / 3;
            adapter = new GiftGridAdapter(products, itemWidth);
            LhGridLayoutManager layoutManager = new LhGridLayoutManager(context, 3);
            recyclerView.setLayoutManager(layoutManager);
            //设置适配器
            recyclerView.setAdapter(adapter);
            // A product tap uploads a click event carrying the product id, opens the detail screen
            // with that id as a string, then closes the dialog.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    BuryingExtraBean extraBean = new BuryingExtraBean();
                    extraBean.setProduct_id(adapter.getItem(i).getProductId());
                    BuryingUploader.upload(context, 37, "my_center", "click", extraBean);
                    GoodsSingleDetailActivity.Companion.start(adapter.getItem(i).getProductId() + "", "", context);
                    dialog.dismiss();
                }
            });
            // 按钮事件
            positiveButton = (TextView) view.findViewById(R.id.btnPositive);
            if (ValidationUtils.isNotNullOrPlaceholder(positiveText)) {
                positiveButton.setText(positiveText);
            }
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closed.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });

            dialog.setContentView(view);
            // If setCancelable was never called, the field's default of false applies.
            dialog.setCancelable(cancelable);
            return this;
        }

        /**
         * Does nothing before create2, without a context, or while the dialog is already showing,
         * so repeated calls never show it twice.
         */
        public void show() {
            if (context != null && dialog != null && !dialog.isShowing()) {
                dialog.show();
            }

        }

        public void startRefreshAnimation() {
            if (rotateAnimation == null) {
                rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
            }
            // Before create2 the animation is loaded but not started, because there is no view to
            // run it on yet.
            if (refreshView != null) {
                refreshView.startAnimation(rotateAnimation);
            }
        }

        public void stopRefreshAnimation() {
            if (refreshView != null)
                refreshView.clearAnimation();
        }

        /**
         * Fetches three random products and refills the grid. The spinner starts here and is
         * stopped on a "00006" response or when the request fails.
         */
        public void loadProducts() {
            startRefreshAnimation();
            String authInfo = AppSettingsHelper.getDecodedAuthInfo();
            HashMap<String, String> parameters = new HashMap<>(16);
            // The signature is computed over this map, so it covers the auth info, rand_type 1,
            // page_size 3 and the common parameters. The literal "1" and "3" passed to
            // getRandomProducts must match these entries.
            parameters.put("lh_authinfo", authInfo);
            parameters.put("rand_type", "1");
            parameters.put("page_size", "3");

            HashMap<String, String> mustParameters = AppSettingsHelper.getCommonParams();
            parameters.putAll(mustParameters);
            String sgin = AppSettingsHelper.signParams(parameters);
            ApiClient.getRetrofit().create(ApiClient.LoginApi.class)
                    .getRandomProducts(sgin, authInfo, "1", "3", mustParameters)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // A body that fails to parse, or that has no data or products,
                                // throws into the catch below. That catch only reports the
                                // exception and leaves the grid as it was.
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                String code = jsonObject.optString("code");
                                // Any other code is ignored, and the grid keeps its old items.
                                if ("00006".equals(code)) {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    JSONArray products = dataObject.optJSONArray("products");
                                    List<HomeGridBean> beans = new ArrayList<>();
                                    int len = products.length();
                                    for (int i = 0; i < len; i++) {
                                        JSONObject productObj = products.getJSONObject(i);
                                        // Each product object is turned back into a JSON string
                                        // and mapped to HomeGridBean with a Gson instance built
                                        // for that item. Both instanceof checks are always true
                                        // here, so the instrumented calls are the ones taken.
                                        String productJson = productObj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) productObj) : productObj.toString();
                                        Gson gson = new GsonBuilder().create();
                                        HomeGridBean homeGrid = gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, productJson,
                                                HomeGridBean.class)
                                                : gson.fromJson(productJson, HomeGridBean.class);
                                        beans.add(homeGrid);
                                    }
                                    // The spinner is stopped before the new list reaches the
                                    // adapter.
                                    stopRefreshAnimation();
                                    setProducts(beans);
                                }

                            } catch (Exception e1) {
                                ErrorReporter.reportException("catch", e1);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // On a network failure only the spinner stops; the grid keeps its
                            // current items.
                            stopRefreshAnimation();

                        }
                    });
        }
    }

}
