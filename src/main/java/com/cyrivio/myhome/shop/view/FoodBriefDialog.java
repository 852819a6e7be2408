/*
 * Shows a centered product card that works in two modes. showGoods fills a summary with image,
 * title, price or price range, description, buyer line and up to five avatars, and chooses between
 * the add button and a stop-sale view. The add button either reports a single-option item straight
 * to the cart listener or calls loadGoods, which turns the data into a Product and lets setupSkus
 * switch the same card to SKU choice with a quantity stepper. The stepper, the quantity field and
 * the SKU scroll view share selectedSku and product: the stock limit comes from the selected SKU,
 * or else from the product. dismiss resets the selection and the quantity so the next showing
 * starts from 1.
 */
package com.cyrivio.myhome.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.ItemClickListener;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.bean.Product;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.life.adapter.PhotoGridAdapter;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.shop.FoodsDetailsActivity;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GoodsConverter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.dialog.ProductSkuDialog;
import com.cyrivio.myhome.view.dialog.EditCountDialog;
import com.cyrivio.myhome.view.sku.bean.Sku;
import com.cyrivio.myhome.view.sku.bean.SkuAttribute;
import com.cyrivio.myhome.view.sku.view.SkuSelectListener;
import com.cyrivio.myhome.view.sku.view.SkuSelectScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is its own click listener, so one switch in onClick handles the add, add-to-bag,
 * close, detail and outside-tap views that initView wires up.
 */
@NBSInstrumented
public class FoodBriefDialog extends Dialog implements View.OnClickListener {
    /**
     * Told the option id, a count of 1, the add button as anchor and the goods id when the shown
     * goods has exactly one option.
     */
    private ItemClickListener cartListener;
    private Context context;
    private FrameLayout rootView;
    private ImageView headImage;
    private TextView nameText;
    private TextView briefText;
    private TextView priceText;
    private View closeButton;
    private View addButton;
    private TextView infoText;
    private RecyclerView buyersList;
    private View detailButton;
    /**
     * Set only by showGoods; the add and detail clicks read it, so they need showGoods to have run
     * first.
     */
    private GoodsSingleDetailsBean.Data goodsData;
    /**
     * Sent unchanged as the store_id extra when the detail screen is opened; nothing in this class
     * assigns it again.
     */
    private String storeId = "2";
    private View addBagButton;
    /**
     * Shown in SKU mode by loadGoods and hidden in summary mode by showGoods.
     */
    private View standardView;
    private SkuSelectScrollView skuScrollView;
    private TextView quantityInput;
    private ImageView plusButton, minusButton;
    /**
     * Built only by loadGoods, so the stock checks that fall back to the product when no SKU is
     * selected depend on loadGoods having run.
     */
    private Product product;
    /**
     * Receives SKU changes, quantity changes and the add-to-bag request with the chosen SKU and
     * count.
     */
    private ProductSkuDialog.SkuCallback skuChangeListener;
    /**
     * Null means no complete SKU is chosen; while it is set, its stock is the upper bound for the
     * quantity and the plus button.
     */
    private Sku selectedSku;

    /**
     * initView runs inside the constructor, so every view field is bound before any show, load or
     * dismiss call.
     */
    public FoodBriefDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    /**
     * The window animation is set after the themed constructor has built the content view.
     */
    public FoodBriefDialog(Context context) {
        this(context, R.style.CommonBottomDialogStyle);
        getWindow().setWindowAnimations(R.style.CommonCenterDialogAnim);
    }

    public void setSkuChangeListener(ProductSkuDialog.SkuCallback skuChangeListener) {
        this.skuChangeListener = skuChangeListener;
    }

    private void initView() {
        rootView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_food_brief, null);
        setContentView(rootView);

        buyersList = (RecyclerView) this.findViewById(R.id.recyclerView);
        buyersList.setVisibility(View.VISIBLE);
        buyersList.setLayoutManager(new WhLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Each avatar gets a 4dp white strip on its right, which spaces the horizontal row.
        buyersList.addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {

                SolidSectionStyle sectionStyle = new SolidSectionStyle();
                sectionStyle.right = DensityUtil.dpToPx(context, 4);
                sectionStyle.color = Color.parseColor("#ffffff");
                return sectionStyle;
            }
        });
        buyersList.setVisibility(View.VISIBLE);
        View root = this.findViewById(R.id.contentChildView);
        // 设置宽度
        int w = (int) (DensityUtil.getScreenWidth(context) - context.getResources().getDimension(
                R.dimen.dp20) * 2);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, DensityUtil.dpToPx(context, 450));
        layoutParams.gravity = Gravity.CENTER;
        root.setLayoutParams(layoutParams);
        infoText = (TextView) this.findViewById(R.id.tvBInfo);
        detailButton = this.findViewById(R.id.goDetail);
        standardView = this.findViewById(R.id.standardView);
        headImage = (ImageView) rootView.findViewById(R.id.ivBHead);
        nameText = (TextView) rootView.findViewById(R.id.tvBName);
        briefText = (TextView) rootView.findViewById(R.id.tvBbrief);
        priceText = (TextView) rootView.findViewById(R.id.tvBPrice);
        closeButton = rootView.findViewById(R.id.ivBClose);
        addButton = (View) rootView.findViewById(R.id.ivBAdd);
        addButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        View window = this.findViewById(R.id.windowRoot);
        // The card consumes its own taps, so touches inside it are not passed on to the window
        // root, whose click dismisses the dialog.
        root.setOnClickListener(this);
        window.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        initQuantityViews();
    }


    private void initQuantityViews() {
        addBagButton = findViewById(R.id.standerAddBag);
        addBagButton.setOnClickListener(this);
        skuScrollView = (SkuSelectScrollView) findViewById(R.id.scroll_sku_list);
        // Caps the SKU list at 160dp so long attribute lists scroll inside the card.
        skuScrollView.setMaxHeight(DensityUtil.dpToPx(context, 160));
        quantityInput = (TextView) rootView.findViewById(R.id.et_sku_quantity_input);
        plusButton = (ImageView) rootView.findViewById(R.id.btn_sku_quantity_plus);
        minusButton = (ImageView) rootView.findViewById(R.id.btn_sku_quantity_minus);

        // Empty text is ignored; the count only drops while above 1, yet the listener is still
        // told the current value when it stays at 1. Each return path calls the trace exit so
        // enter and exit calls stay paired.
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                String textStr = quantityInput.getText().toString();
                if (TextUtils.isEmpty(textStr)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                int quantity = Integer.parseInt(textStr);
                if (quantity > 1) {
                    quantity--;
                    textStr = String.valueOf(quantity);
                    quantityInput.setText(textStr);
                    updateButtonStates(quantity);
                }
                if (skuChangeListener != null) {
                    skuChangeListener.onQuantityChanged(Integer.parseInt(quantityInput.getText().toString()));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        quantityInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String textStr = quantityInput.getText().toString();
                if (TextUtils.isEmpty(textStr)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The limit passed to the count editor is the selected SKU's stock, else the
                // product's stock, else 0 when neither is set.
                int stock = 0;
                if (selectedSku != null)
                    stock = selectedSku.getStockQuantity();
                else if (product != null)
                    stock = product.getStockQuantity();
                EditCountDialog.EditCountBuilder inputCountBuilder = new EditCountDialog.EditCountBuilder(context, Integer.parseInt(textStr), stock);
                inputCountBuilder.setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The code treats which as the count chosen in the editor, writes it to
                        // the field, refreshes the buttons and reports it.
                        quantityInput.setText("" + which);
                        updateButtonStates(which);
                        if (skuChangeListener != null)
                            skuChangeListener.onQuantityChanged(Integer.parseInt(quantityInput.getText().toString()));
                    }
                }).create(true).show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Runs on every change of the quantity text, including setText from the stepper buttons,
        // dismiss and the stock clamp in onSkuSelected. It only swaps icons; enabled states come
        // from updateButtonStates.
        quantityInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // With stock 3, text "3" shows a grey plus and a black minus, and text "1"
                    // shows a black plus and a grey minus. Empty or non-numeric text throws here
                    // and is reported by the catch.
                    int quantity = Integer.parseInt(s.toString());
                    if (selectedSku == null) {
                        if (quantity >= product.getStockQuantity()) {
                            plusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_grey));
                        } else {
                            plusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_black));
                        }
                    } else {
                        if (quantity >= selectedSku.getStockQuantity()) {
                            plusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_grey));
                        } else {
                            plusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_black));
                        }
                    }
                    if (quantity <= 1) {
                        minusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_minus_grey));
                    } else {
                        minusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_minus_black));
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "FoodBriefDialog-afterTextChanged");
                }
            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The bound is the selected SKU's stock, or the product's when no SKU is chosen.
                // With stock 3, a count of 2 becomes 3; at 3 nothing changes, but the listener is
                // still told 3.
                int quantity = Integer.parseInt(quantityInput.getText().toString());
                String textStr;
                if (selectedSku == null) {
                    if (quantity < product.getStockQuantity()) {
                        quantity++;
                        textStr = String.valueOf(quantity);
                        quantityInput.setText(textStr);
                        updateButtonStates(quantity);
                    }
                } else {
                    if (quantity < selectedSku.getStockQuantity()) {
                        quantity++;
                        textStr = String.valueOf(quantity);
                        quantityInput.setText(textStr);
                        updateButtonStates(quantity);
                    }
                }
                if (skuChangeListener != null) {
                    skuChangeListener.onQuantityChanged(Integer.parseInt(quantityInput.getText().toString()));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        skuScrollView.setListener(new SkuSelectListener() {

            // Dropping an attribute clears the SKU, so updateButtonStates enables both buttons,
            // with 0 used for empty text, and the plus icon is judged against the product's stock
            // instead.
            @Override
            public void onAttributeUnselected(SkuAttribute attribute) {
                selectedSku = null;
                String textStr = quantityInput.getText().toString();
                if (!TextUtils.isEmpty(textStr)) {
                    updateButtonStates(Integer.valueOf(textStr));
                } else {
                    updateButtonStates(0);
                }
                skuChangeListener.onSkuChanged(null);
                if (!TextUtils.isEmpty(textStr) && Integer.valueOf(textStr) >= product.getStockQuantity()) {
                    plusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_grey));
                } else {
                    plusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_black));
                }
            }

            // A single attribute choice does not yet make a full SKU, so the listener gets null
            // and the plus icon is judged against the product's stock; selectedSku is left as it
            // was.
            @Override
            public void onAttributeSelected(SkuAttribute attribute) {
                skuScrollView.getFirstUnelectedAttributeName();
                skuChangeListener.onSkuChanged(null);
                if (Integer.valueOf(quantityInput.getText().toString()) >= product.getStockQuantity()) {
                    plusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_grey));
                } else {
                    plusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_black));
                }
            }

            @Override
            public void onSkuQuantityChanged(Sku sku, int quantity) {

            }

            @Override
            public void onSkuSelected(Sku sku) {
                // Stored first, because updateButtonStates and the icon check below read the new
                // SKU's stock.
                selectedSku = sku;
                String skuInfo = "" + AppSettingsHelper.formatPriceYuan((int) selectedSku.getPrice());
                SpannableString ss = new SpannableString(skuInfo);

                List<SkuAttribute> skuAttributes = selectedSku.getAttributes();
                StringBuilder rst = new StringBuilder();
                for (int i = 0; i < skuAttributes.size(); i++) {
                    if (i != 0)
                        rst.append("　");
                    rst.append("\"" + skuAttributes.get(i).getValue() + "\"");
                }

                // Buttons are updated with the old count against the new stock before the listener
                // hears of the SKU.
                String textStr = quantityInput.getText().toString();
                if (!TextUtils.isEmpty(textStr)) {
                    updateButtonStates(Integer.valueOf(textStr));
                } else {
                    updateButtonStates(0);
                }

                skuChangeListener.onSkuChanged(sku);
                if (!TextUtils.isEmpty(textStr) && Integer.valueOf(textStr) >= selectedSku.getStockQuantity()) {
                    plusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_grey));
                } else {
                    plusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_black));
                }

                // A count above the new SKU's stock is lowered to it, so text "5" with stock 3
                // becomes "3", and the text watcher then refreshes the icons.
                if (!TextUtils.isEmpty(quantityInput.getText()) && Integer.parseInt(quantityInput.getText().toString()) > sku.getStockQuantity())
                    quantityInput.setText("" + sku.getStockQuantity());
            }
        });
    }

    /**
     * Puts the card in summary mode and fills it from data. Anything that throws inside the try is
     * reported and skipped, and the buyer avatars below are still set up.
     */
    public void showGoods(GoodsSingleDetailsBean.Data data) {
        try {
            detailButton.setVisibility(View.VISIBLE);
            standardView.setVisibility(View.GONE);
            goodsData = data;
            nameText.setText(data.getBasic().getTitle());
            // Equal minimum and maximum give one price such as "¥" plus the formatted value;
            // otherwise the text reads "¥min - max". The span shrinks only the first character,
            // the currency sign, to 80%.
            if (data.getOptionsMaxPrice() == data.getOptionsMinPrice()) {
                SpannableString spannableString = new SpannableString("¥" + AppSettingsHelper.formatPriceYuan(data.getOptionsMaxPrice()));
                spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                priceText.setText(spannableString);
            } else {
                SpannableString spannableString = new SpannableString("¥" + AppSettingsHelper.formatPriceYuan(data.getOptionsMinPrice()) + " - " + AppSettingsHelper.formatPriceYuan(data.getOptionsMaxPrice()));
                spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                priceText.setText(spannableString);
            }
            if (data.getBasic().getHeadimgs() != null && data.getBasic().getHeadimgs().size() > 0) {
                String ImageUrl = ImageUrlUtils.stripStyleSuffix(data.getBasic().getHeadimgs().get(0));
                // The image matches the card width, with height width / 1.78, so 960px wide gives
                // 539px tall.
                int width = (int) (DensityUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp20) * 2);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width / 1.78));
                headImage.setLayoutParams(layoutParams);
                Glide.with(context).load(ImageUrl).placeholder(R.drawable.bg_place_color).into(headImage);
            }
            if (!TextUtils.isEmpty(data.getBasic().getDescription()))
                briefText.setText(data.getBasic().getDescription());
            // A non-empty title from the joyful data is shown as is; otherwise a line is built
            // from two counts in that data.
            if (!TextUtils.isEmpty(data.getJoyful().getTitle())) {
                infoText.setText(data.getJoyful().getTitle());
            } else {
                int buyer = data.getJoyful().getCommentNum();
                int praise = data.getJoyful().getVolume();
                infoText.setText(buyer + " 次购买，" + praise + " 条体验秀");
            }

            List<Sku> skus = GoodsConverter.toProductWithStock(data, true).getSkus();
            View stopButton = this.findViewById(R.id.stopBuy);
            addButton.setVisibility(View.VISIBLE);
            addBagButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            // Sale status 0 always shows the stop view. Otherwise the stock of every SKU is
            // summed, so SKUs with 0 and 2 give 2 and show the add button; only a total of 0 shows
            // the stop view.
            if (data.getBasic().getLocal_sale_status() == 0) {
                stopButton.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
            } else {
                int stock = 0;
                for (Sku sku : skus) {
                    stock += sku.getStockQuantity();
                }
                if (stock == 0) {
                    stopButton.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.GONE);
                } else {
                    stopButton.setVisibility(View.GONE);
                    addButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
        // The info text gets a 5dp left margin when avatars sit before it, and none when the row
        // is empty.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (data.getJoyful().getBuyers() != null && data.getJoyful().getBuyers().size() > 0) {
            List<GoodsSingleDetailsBean.Buyers> buyers = data.getJoyful().getBuyers();
            List<String> images = new ArrayList<>();
            // at most five buyer avatars
            for (int i = 0; i < buyers.size() && i != 5; i++) {
                images.add(buyers.get(i).getAvatar());
            }
            // The cast holds because images was created as an ArrayList just above.
            PhotoGridAdapter picAdapter = new PhotoGridAdapter(R.layout.item_praise, (ArrayList<String>) images);
            buyersList.setAdapter(picAdapter);
            layoutParams.setMargins(DensityUtil.dpToPx(context, 5), 0, 0, 0);
        } else {
            // Clears the avatars of goods shown earlier when the new goods has no buyers, since
            // the same adapter would otherwise keep them.
            if (buyersList.getAdapter() != null)
                ((PhotoGridAdapter) buyersList.getAdapter()).setNewData(null);
            layoutParams.setMargins(DensityUtil.dpToPx(context, 0), 0, 0, 0);
        }
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        infoText.setLayoutParams(layoutParams);
    }


    @Override
    public void dismiss() {
        // Resets after closing so the next showing has no SKU, a quantity of 1 and the SKU list
        // scrolled to the top; setting "1" also runs the text watcher.
        super.dismiss();
        try {
            selectedSku = null;
            quantityInput.setText("1");
            skuScrollView.scrollTo(0, 0);
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Adding needs a complete SKU; the button is set as its anchor before the listener
            // gets it with the current count. Without one a toast asks for a choice, which needs
            // context to be a BaseActivity.
            case R.id.standerAddBag:
                if (selectedSku != null) {
                    selectedSku.setAnchorView(addBagButton);
                    skuChangeListener.onCartAdd(selectedSku, Integer.parseInt(quantityInput.getText().toString()));
                } else
                    ((BaseActivity) context).toast("请选择规格");
                break;
            case R.id.windowRoot:
                dismiss();
                break;
            case R.id.ivBAdd:
                // With exactly one option the item goes straight to the cart listener with a count
                // of 1; with several the same dialog switches to SKU choice through loadGoods.
                if (goodsData.getOptions().size() == 1) {
                    if (cartListener != null)
                        cartListener.onItemClick("" + goodsData.getOptions().get(0).getOptionId(), 1, addButton, goodsData.getId());
                } else {
                    loadGoods(goodsData);
                }
                break;
            case R.id.ivBClose:
                dismiss();
                break;
            case R.id.contentChildView:
                LogUtil.info("xsa");
                break;
            // The product id is sent as a string together with the fixed store id.
            case R.id.goDetail:
                context.startActivity(new Intent(context, FoodsDetailsActivity.class).putExtra("product_id", "" + goodsData.getBasic().getId())
                        .putExtra("store_id", storeId));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * With no SKU selected, both buttons stay enabled. With one, minus is disabled at 1 or below
     * (plus is enabled only below stock), and plus is disabled at stock. The listener is told the quantity
     * only strictly between those bounds.
     */
    private void updateButtonStates(int quantity) {
        if (selectedSku == null) {
            minusButton.setEnabled(true);
            plusButton.setEnabled(true);
        } else {
            // With stock 5: a count of 1 disables minus and enables plus, a count of 5 disables
            // plus, and a count of 3 enables both and reports 3 to the listener.
            if (quantity <= 1) {
                minusButton.setEnabled(false);
                plusButton.setEnabled(quantity < selectedSku.getStockQuantity());
            } else if (quantity >= selectedSku.getStockQuantity()) {
                minusButton.setEnabled(true);
                plusButton.setEnabled(false);
            } else {
                minusButton.setEnabled(true);
                plusButton.setEnabled(true);
                skuChangeListener.onQuantityChanged(quantity);
            }
        }
    }

    /**
     * Switches the card to SKU mode: the close, add and stop views are hidden and the add-to-bag
     * button is shown. It reads product's specs, so it must follow the product assignment in
     * loadGoods.
     */
    private void setupSkus(List<Sku> skus) {
        closeButton.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        this.findViewById(R.id.stopBuy).setVisibility(View.GONE);
        addBagButton.setVisibility(View.VISIBLE);
        skuScrollView.setSkuList(skus, product.getSpecs());
        // A single SKU is always taken as selected, but it is marked in the list only when it has
        // stock.
        if (skus.size() == 1) {
            selectedSku = skus.get(0);
            if (skus.get(0).getStockQuantity() != 0) {
                skuScrollView.setSelectedSku(skus.get(0));
            } else {
                String skuInfo = "" + AppSettingsHelper.formatPriceYuan((int) skus.get(0).getPrice());
                SpannableString ss = new SpannableString(skuInfo);
            }
            String skuPrice = "" + AppSettingsHelper.formatPriceYuan((int) selectedSku.getPrice());
            SpannableString ssPrice = new SpannableString(skuPrice);
            ssPrice.setSpan(new RelativeSizeSpan(0.9f), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssPrice.setSpan(new RelativeSizeSpan(0.6f), 1, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (skus.size() > 1) {
            // With several SKUs the first one with stock above 0 is preselected; when none has
            // stock, selectedSku keeps its previous value.
            for (Sku sku : skus) {
                if (sku.getStockQuantity() > 0) {
                    selectedSku = sku;
                    skuScrollView.setSelectedSku(sku);
                    break;
                }
            }
        }
    }

    /**
     * Puts the card in SKU mode for data: product is rebuilt from it, then setupSkus fills the
     * list and preselects a SKU.
     */
    public void loadGoods(GoodsSingleDetailsBean.Data data) {
        detailButton.setVisibility(View.GONE);
        standardView.setVisibility(View.VISIBLE);
        product = GoodsConverter.toProductWithStock(data, true);
        // A width of 0 means the image has not been laid out, which is when it needs sizing and
        // loading here. Screen width less 40dp gives 1080 - 120 = 960px wide and 539px tall at
        // density 3.
        if (headImage.getWidth() == 0) {
            int imageWidth = (int) DensityUtil.getScreenWidth(context) - (int) DensityUtil.dpToPx(context, 40);
            int imageHeight = (int) (imageWidth / 1.78);
            if (data.getBasic().getHeadimgs() != null && data.getBasic().getHeadimgs().size() > 0) {
                String ImageUrl = ImageUrlUtils.stripStyleSuffix(data.getBasic().getHeadimgs().get(0));
                Glide.with(context).load(ImageUrl).placeholder(R.drawable.bg_place_color).override(imageWidth, imageHeight).into(headImage);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            headImage.setLayoutParams(layoutParams);
        }
        setupSkus(product.getSkus());
    }

    /**
     * Only the single-option branch of the add button uses this listener; without one that click
     * does nothing.
     */
    public void setCartListener(ItemClickListener listener) {
        this.cartListener = listener;
    }
}
