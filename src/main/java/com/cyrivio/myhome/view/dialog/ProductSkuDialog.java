/*
 * Shows a bottom-sheet dialog where the user picks a product SKU and a quantity, then passes that
 * choice to a callback. bind or bindWithFlag stores the product and SkuCallback, may preselect a
 * SKU, and calls refreshSku to fill in the price, image, stock and selector. After that, each
 * selection from SkuSelectScrollView rewrites the same views through the listener set up in
 * initViews. The quantity lives in the quantityInput text. The plus, minus and edit-dialog paths
 * write to it, and a TextWatcher keeps the button icons and the quantity field in step.
 * refreshButtons picks one of three bottom-button layouts from the selected SKU's business type,
 * and bind must run before the dialog is shown or clicked, because most handlers read product and
 * skuCallback.
 */
package com.cyrivio.myhome.view.dialog;

import com.cyrivio.myhome.util.common.SkuUtils;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quariza.baselib.base.AppContextHolder;
import com.quariza.baselib.util.SpUtils2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.Product;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.sku.bean.Sku;
import com.cyrivio.myhome.view.sku.bean.SkuAttribute;
import com.cyrivio.myhome.view.sku.view.SkuSelectListener;
import com.cyrivio.myhome.view.sku.view.SkuSelectScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class ProductSkuDialog extends Dialog {
    private View closeView;
    private TextView stockView, sellingPriceView, priceUnitView, selectedAttrView, sellingBonusView, quantityInput, showPriceView;
    private TextView deliverInfoView;
    private ImageView minusButton, plusButton, logoView;
    private SkuSelectScrollView skuListView;
    private Button submitButton, addButton, buyButton;
    private TagFlowLayout tagLayout;
    private LinearLayout contentView;
    private RelativeLayout quantityLayout;
    private View addBuyLayout;
    /**
     * When true, the submit button sends the field's quantity straight to onCartAdd, skipping the
     * stock check. An empty field counts as 0.
     */
    private boolean addToCartOnly = false;
    /**
     * Set by bind and bindWithFlag when any SKU's delivery type, turned into a string, equals "2".
     * deliverInfoView is made visible at the same moment.
     */
    private boolean isSpecial; //含需显示配送说明的 SKU
    private View priceLayout, hidePriceView;

    private Context context;
    private Product product;
    private List<Sku> skus;
    /**
     * Mirrors the last value the TextWatcher parsed from quantityInput. Text that is empty or not
     * a number leaves it unchanged, and it stays at the int default 0 until the first parse
     * succeeds.
     */
    private int quantity;
    private SkuCallback skuCallback;
    private String priceFormat, stockFormat;
    /**
     * The SKU whose price, stock and bottom buttons are shown. When it is null, the plus button
     * and the edit dialog fall back to the product-level stock as the upper limit.
     */
    private Sku selectedSku;
    /**
     * When this is non-empty, each plus or minus click records a click event through
     * BuryingUploader, tagged with the product id.
     */
    private String trackingKey;
    private String channel;
    /**
     * Read only by the add and buy buttons. The single submit button reports to skuCallback
     * instead.
     */
    private SkuActionListener actionListener;

    public ProductSkuDialog(Context context) {
        this(context, R.style.CommonBottomDialogStyle);
    }

    public ProductSkuDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Views are inflated and wired in the constructor, so every field below exists before bind
        // or any setter is called.
        initViews();
    }

    @Override
    protected void onStart() {
        // The system UI flags are applied on every start, not once, so a dialog that is dismissed
        // and shown again comes back in immersive mode.
        super.onStart();
        // Hide the navigation and status bars (immersive mode)
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_IMMERSIVE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent and then set as the content view. The findViewById
        // calls that follow search the dialog window's view tree, so they only work after
        // setContentView.
        contentView = (LinearLayout) layoutInflater.inflate(R.layout.dialog_product_sku, null);

        setContentView(contentView);

        quantityLayout = findViewById(R.id.rlQuantity);
        closeView = findViewById(R.id.closePW);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showPriceView = findViewById(R.id.tv_sku_show_price);
        deliverInfoView = findViewById(R.id.deliverInfo);
        // The day count is read from SpUtils2 under the key "first_time". The text is set here,
        // but bind decides whether the view is shown.
        String deliverStr = "家具类商品仅支持上海地区配送安装，" + SpUtils2.getValue(WhApplication.getContext(), "first_time", 60) + " 天内发货";
        deliverInfoView.setText(deliverStr);
        addButton = findViewById(R.id.sku_d_add);
        buyButton = findViewById(R.id.sku_d_buy);
        addBuyLayout = findViewById(R.id.ll_sku_add_buy);
        tagLayout = findViewById(R.id.skuFolow);
        View windowRoot = findViewById(R.id.windowRoot);
        View windowContent = findViewById(R.id.windowContent);
        // A tap anywhere on windowRoot, the full-screen backdrop, dismisses the dialog.
        // windowContent's empty listener consumes taps on the panel so they never reach the root.
        windowRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        windowContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 消费内容区的点击，避免关闭弹窗
            }
        });
        minusButton = contentView.findViewById(R.id.btn_sku_quantity_minus);
        quantityInput = contentView.findViewById(R.id.et_sku_quantity_input);
        plusButton = contentView.findViewById(R.id.btn_sku_quantity_plus);
        skuListView = contentView.findViewById(R.id.scroll_sku_list);
        priceLayout = contentView.findViewById(R.id.flPrice);
        logoView = contentView.findViewById(R.id.iv_sku_logo);
        stockView = contentView.findViewById(R.id.tv_sku_quantity);
        selectedAttrView = contentView.findViewById(R.id.tv_sku_info);
        submitButton = contentView.findViewById(R.id.btn_submit);
        hidePriceView = contentView.findViewById(R.id.hidePriceView);
        sellingBonusView = contentView.findViewById(R.id.tv_sku_selling_bouns);
        sellingPriceView = contentView.findViewById(R.id.tv_sku_selling_price);
        // If the field is empty, the quantity falls back to "0". With no SKU selected and a
        // BaseActivity context, this toasts and returns, so the dialog stays open. With no SKU and
        // any other context, the dialog just dismisses without calling the listener. With no
        // listener at all, it only dismisses.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String countStr = "0";
                if (actionListener != null) {
                    if (!TextUtils.isEmpty(quantityInput.getText().toString())) {
                        countStr = quantityInput.getText().toString();
                    }
                    if (selectedSku == null) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).toast("请选择规格");
                            return;
                        }
                    } else {
                        actionListener.onAddToCart(selectedSku, Integer.parseInt(countStr));
                    }

                }
                dismiss();
            }
        });

        // Unlike the add button, a missing SKU returns here whatever the context type is, so the
        // dialog always stays open until a SKU is chosen.
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String countStr = "0";
                if (actionListener != null) {
                    if (!TextUtils.isEmpty(quantityInput.getText().toString())) {
                        countStr = quantityInput.getText().toString();
                    }
                    if (selectedSku == null) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).toast("请选择规格");
                        }
                        return;
                    }
                    actionListener.onBuyNow(selectedSku, Integer.parseInt(countStr));

                }
                dismiss();
            }
        });
        priceUnitView = contentView.findViewById(R.id.tv_sku_selling_price_unit);
        // Tracking is recorded before the empty check, so a click is logged even when the field is
        // blank. The count only drops while it is above 1: 3 becomes 2, and 1 stays 1.
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String quantityStr = quantityInput.getText().toString();
                if (!TextUtils.isEmpty(trackingKey)) {
                    BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                    buryingExtraBean.setProduct_id(product.getId());
                    BuryingUploader.recordBurying(context, 209, trackingKey, "click", buryingExtraBean);
                }
                if (TextUtils.isEmpty(quantityStr)) {
                    return;
                }
                int count = Integer.parseInt(quantityStr);
                if (count > 1) {
                    count--;
                    quantityInput.setText(String.valueOf(count));
                    updateQuantityButtons(count);
                }
                // The quantity is read back from the field, so onQuantityChanged fires even when
                // the count did not change, for example when the field already shows 1.
                if (skuCallback != null) {
                    skuCallback.onQuantityChanged(Integer.parseInt(quantityInput.getText().toString()));
                }
            }
        });

        // The upper limit is the selected SKU's stock, or the product's stock when no SKU is
        // selected. With a stock of 5, a count of 4 becomes 5 and a count of 5 stays at 5.
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String quantityStr = quantityInput.getText().toString();
                if (!TextUtils.isEmpty(trackingKey)) {
                    BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                    buryingExtraBean.setProduct_id(product.getId());
                    BuryingUploader.recordBurying(context, 209, trackingKey, "click", buryingExtraBean);
                }
                // Unlike minus, there is no empty-text guard before parsing here.
                int count = Integer.parseInt(quantityStr);
                if (selectedSku == null) {
                    if (count < product.getStockQuantity()) {
                        count++;
                        quantityInput.setText(String.valueOf(count));
                        updateQuantityButtons(count);
                    }
                } else {
                    if (count < selectedSku.getStockQuantity()) {
                        count++;
                        quantityInput.setText(String.valueOf(count));
                        updateQuantityButtons(count);
                    }
                }

                if (skuCallback != null) {
                    skuCallback.onQuantityChanged(Integer.parseInt(quantityInput.getText().toString()));
                }
            }
        });

        // Opens EditCountDialog seeded with the current count and the same stock limit the plus
        // button uses. The int handed to the positive-button callback is written back as the new
        // quantity.
        quantityInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tmp = quantityInput.getText().toString();
                if (TextUtils.isEmpty(tmp)) {
                    return;
                }
                int stockCount;
                if (selectedSku != null) {
                    stockCount = selectedSku.getStockQuantity();
                } else {
                    stockCount = product.getStockQuantity();
                }

                EditCountDialog.EditCountBuilder editCountBuilder = new EditCountDialog.EditCountBuilder(context, Integer.parseInt(tmp), stockCount)
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Setting the text also fires the TextWatcher, which updates the
                                // quantity field and the button icons. After that, the enabled
                                // states and the callback are refreshed here.
                                quantityInput.setText("" + i);
                                updateQuantityButtons(i);
                                if (skuCallback != null) {
                                    skuCallback.onQuantityChanged(Integer.parseInt(quantityInput.getText().toString()));
                                }
                            }
                        });
                editCountBuilder.create(true).show();

            }
        });

        // Of the listener methods, only the single-argument onSkuSelected does any work. The
        // quantity and attribute events are ignored.
        skuListView.setListener(new SkuSelectListener() {
            @Override
            public void onSkuSelected(Sku sku, int quantity) {
            }

            @Override
            public void onSkuSelected(Sku sku) {
                selectedSku = sku;
                // hidePriceView is the placeholder that refreshSku sizes over the price area. Once
                // a concrete SKU is known, the real price is shown instead.
                hidePriceView.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(AppContextHolder.application)
                        .load(ImageUrlUtils.applyImageStyle(selectedSku.getMainImage(), 1))
                        .into(logoView);
                // The selling price is cast to int before formatting, so any fractional part is
                // dropped first.
                String sellingPrice = "" + AppSettingsHelper.formatPriceYuan((int) selectedSku.getSellingPrice());
                sellingPriceView.setText(sellingPrice);

                // The original price is shown struck through only when it differs from the selling
                // price. Otherwise that view is hidden.
                if (selectedSku != null && selectedSku.getSellingPrice() != selectedSku.getOriginPrice()) {
                    String showPriceText = "¥ " + AppSettingsHelper.formatPriceYuan((int) selectedSku.getOriginPrice());
                    SpannableString costPriceString = new SpannableString(showPriceText);
                    showPriceView.setText(costPriceString);

                    showPriceView.setVisibility(View.VISIBLE);
                    showPriceView.getPaint().setAntiAlias(true);
                    showPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    showPriceView.setVisibility(View.GONE);
                }

                // The bonus is one tenth of the selling price, truncated. For example, a selling
                // price of 1999 shows 199.
                sellingBonusView.setText("" + (int) (selectedSku.getSellingPrice() / 10));

                List<SkuAttribute> skuAttributes = selectedSku.getAttributes();
                StringBuilder stringBuilder = new StringBuilder();
                for (int index = 0; index < skuAttributes.size(); index++) {
                    if (index != 0) {
                        stringBuilder.append("　");
                    }
                    stringBuilder.append("\"" + skuAttributes.get(index).getValue() + "\"");
                }

                selectedAttrView.setText("已选：" + stringBuilder.toString());
                String stock = "库存 " + selectedSku.getStockQuantity() + " 件";
                stockView.setText(stock);
                // The enabled states are recomputed against the new SKU's stock using the current
                // field text. An empty field is treated as 0.
                String text = quantityInput.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    updateQuantityButtons(Integer.valueOf(text));
                } else {
                    updateQuantityButtons(0);
                }
                // This needs bind to have run first, because skuCallback is only set there.
                skuCallback.onSkuChanged(sku);

                // The plus icon turns grey when the current quantity has already reached the new
                // SKU's stock.
                if (!TextUtils.isEmpty(text) && Integer.valueOf(text) >= selectedSku.getStockQuantity()) {
                    plusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_grey));

                } else {
                    plusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_black));
                }

                // The quantity is clamped to the new SKU's stock. For example, a field showing 8
                // with a stock of 5 is rewritten to 5, and that also runs the TextWatcher.
                if (!TextUtils.isEmpty(text) && Integer.parseInt(quantityInput.getText().toString()) > sku.getStockQuantity()) {
                    quantityInput.setText(sku.getStockQuantity() + "");
                }

                // This runs last, because the group and bargain layouts overwrite the price texts
                // set above with their own values.
                refreshButtons();
            }

            @Override
            public void onAttributeSelected(SkuAttribute skuAttribute) {

            }

            @Override
            public void onAttributeUnselected(SkuAttribute skuAttribute) {

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This branch skips the empty-field return and the stock range check that the
                // normal path below applies.
                if (addToCartOnly) {
                    int quantity = 0;
                    if (!TextUtils.isEmpty(quantityInput.getText().toString())) {
                        quantity = Integer.parseInt(quantityInput.getText().toString());
                    }
                    if (selectedSku != null) {
                        skuCallback.onCartAdd(selectedSku, quantity);
                    } else {
                        CommonViewHelper.showToastIfValid("请选择规格");
                    }
                    return;
                }
                String quantityStr = quantityInput.getText().toString();

                if (TextUtils.isEmpty(quantityStr)) {
                    return;
                }
                // With no SKU resolved, the user is told which attribute groups are still empty,
                // and then the list may be scrolled toward them.
                if (selectedSku == null) {
                    if (context instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) context;
                        // The keys of the attributes whose value is empty are gathered and joined
                        // with 、. If 颜色 and 尺码 are both unset, the toast reads 请选择颜色、尺码.
                        List<SkuAttribute> selectedAttributeList = skuListView.getSelectedAttributeList();
                        StringBuilder stringBuilder = new StringBuilder();
                        if (selectedAttributeList != null && selectedAttributeList.size() > 0) {
                            boolean hasFiled = false;
                            for (int index = 0; index < selectedAttributeList.size(); index++) {
                                SkuAttribute skuAttribute = selectedAttributeList.get(index);

                                if (TextUtils.isEmpty(skuAttribute.getValue())) {
                                    if (hasFiled) {
                                        stringBuilder.append("、");
                                    }

                                    stringBuilder.append(skuAttribute.getKey());
                                    hasFiled = true;
                                }
                            }
                        }
                        baseActivity.toast("请选择" + stringBuilder.toString());

                        //已选一到两项规格时，滚过第一组规格
                        if (skuListView.getSelectedAttributeList() != null) {
                            int size = 0;
                            for (int i = 0; i < skuListView.getSelectedAttributeList().size(); i++) {
                                if (!TextUtils.isEmpty(skuListView.getSelectedAttributeList().get(i).getValue())) {
                                    size++;
                                }
                            }
                            if ((size == 2 || size == 1) && skuListView.getChildCount() > 0) {
                                // The cast requires the scroll view's first child to be a
                                // ViewGroup. The scroll offset is the height of that ViewGroup's
                                // first child.
                                ViewGroup viewGroup = (ViewGroup) skuListView.getChildAt(0);
                                if (viewGroup.getChildCount() > 0) {
                                    View child = viewGroup.getChildAt(0);
                                    skuListView.smoothScrollTo(0, child.getHeight());
                                }
                            }
                            LogUtil.info("xxmmmm" + skuListView.getSelectedAttributeList().size());
                        }
                    }
                    return;
                }

                // The quantity must lie between 1 and the SKU's stock. With a stock of 5, an entry
                // of 5 passes, while 0 or 6 shows the over-stock toast and keeps the dialog open.
                int quantity = Integer.parseInt(quantityStr);
                try {
                    if (quantity > 0 && quantity <= selectedSku.getStockQuantity()) {
                        skuCallback.onCartAdd(selectedSku, quantity);
                        // Both callbacks fire in this order. The second one also receives the
                        // clicked submit view.
                        skuCallback.onCartAddWithView(selectedSku, quantity, view);

                        dismiss();
                    } else {
                        Toast.makeText(getContext(), "商品数量超出库存，请修改数量", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    dismiss();
                }

            }
        });


        // This watcher only swaps the icons of the plus and minus buttons. Their enabled state is
        // set separately in updateQuantityButtons.
        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtil.info(editable.toString());

                try {

                    // Text that is empty or not a number throws NumberFormatException here. The
                    // exception is caught below and reported, which leaves quantity and both icons
                    // unchanged.
                    int itemQuantity = Integer.parseInt(editable.toString());
                    // The field is updated before the icon logic, so getQuantity reflects the new
                    // number even if a later step throws.
                    quantity = itemQuantity;
                    if (selectedSku == null) {
                        if (itemQuantity >= product.getStockQuantity()) {
                            plusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_grey));

                        } else {
                            plusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_black));
                        }
                    } else {
                        // With a stock of 5, the plus icon turns grey at 5 or above. The minus
                        // icon below turns grey at 1 or below.
                        if (itemQuantity >= selectedSku.getStockQuantity()) {
                            plusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_grey));

                        } else {
                            plusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_black));
                        }

                    }
                    if (itemQuantity <= 1) {
                        minusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_minus_grey));

                    } else {
                        minusButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.detail_ic_add_minus_black));
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                }
            }
        });
    }

    /**
     * This must be called before bind to affect the preselection, because bind reads channel once.
     */
    public void setChannel(String m) {
        this.channel = m;
    }

    /**
     * This preselects the cheapest in-stock SKU. Group-business SKUs are compared by benchmark
     * price and all others by selling price, and the first in-stock SKU seeds the minimum. For
     * example, with prices 300, 200 (stock 0) and 250, the scan seeds at 300 and then picks 250.
     * Ties keep the earlier SKU. Zero also means "not yet set", so after a SKU priced 0 the next
     * in-stock SKU becomes the new seed.
     */
    public void bind(Product product, SkuCallback skuCallback) {
        this.product = product;
        skus = product.getSkus();
        this.skuCallback = skuCallback;
        skuListView.setProductId(product.getId());
        priceFormat = "¥ %s";
        stockFormat = "(库存:%1$s)";
        List<Sku> skus = product.getSkus();
        int groupLowestPrice = 0;
        int lowestPrice = 0;
        int value = 0;
        if (skus != null && skus.size() > 0) {
            for (Sku sku : skus) {
                if (sku.getStockQuantity() != 0) {
                    if (lowestPrice == 0) {
                        lowestPrice = (int) sku.getSellingPrice();
                        if (SkuUtils.isGroupBusiness(sku)) {
                            lowestPrice = sku.getActivityInfo().getBenchmark_price();
                        }
                        selectedSku = sku;
                    }

                    if (SkuUtils.isGroupBusiness(sku)) {
                        value = sku.getActivityInfo().getBenchmark_price();
                    } else {
                        value = (int) sku.getSellingPrice();
                    }

                    if (lowestPrice > value) {
                        selectedSku = sku;
                        lowestPrice = value;
                    }
                }
                // The delivery type is compared as a string against "2". This loop does not break,
                // because the price scan must still visit every SKU.
                if (new String(sku.getDeliveryType() + "").equals("2")) {
                    isSpecial = true;
                    deliverInfoView.setVisibility(View.VISIBLE);
                }
            }

        }
        // When channel equals "4", a second pass replaces the choice with the cheapest in-stock
        // group-business SKU, compared by benchmark price. If there is no such SKU, the first
        // pass's choice stands.
        if (!TextUtils.isEmpty(channel) && channel.equals("4")) {

            for (Sku sku : skus) {
                if (sku.getStockQuantity() != 0) {
                    if (SkuUtils.isGroupBusiness(sku)) {
                        if (groupLowestPrice == 0) {
                            groupLowestPrice = sku.getActivityInfo().getBenchmark_price();
                            selectedSku = sku;
                        }
                        if (groupLowestPrice > sku.getActivityInfo().getBenchmark_price()) {
                            groupLowestPrice = sku.getActivityInfo().getBenchmark_price();
                            selectedSku = sku;
                        }
                    }

                }
            }
        }
        // refreshSku fills the views from selectedSku. Seeding with quantity 1 then disables the
        // minus button, as long as a SKU is selected.
        refreshSku();
        updateQuantityButtons(1);
    }


    /**
     * Unlike bind, this does no preselection, so selectedSku keeps its earlier value. It also does
     * not pass the product id to skuListView. The delivery loop stops at the first match, since
     * only the flag matters here. When isSellout is true, the whole quantity row is hidden.
     */
    public void bindWithFlag(Product product, SkuCallback skuCallback, boolean isSellout) {
        this.product = product;
        skus = product.getSkus();
        this.skuCallback = skuCallback;
        priceFormat = "¥ %s";
        stockFormat = "(库存:%1$s)";
        List<Sku> skus = product.getSkus();
        if (skus != null && skus.size() > 0) {
            for (Sku sku : skus) {
                if (new String(sku.getDeliveryType() + "").equals("2")) {
                    isSpecial = true;
                    deliverInfoView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        refreshSku();
        updateQuantityButtons(1);
        if (isSellout) {
            quantityLayout.setVisibility(View.GONE);
        }

    }

    private void refreshSku() {
        skuListView.setSkuData(product.getSkus(), product.getSpecs());
        // When there is one SKU or a SKU is preselected, that single SKU's prices are shown. With
        // several SKUs and none selected, the branch below shows the product's price range
        // instead.
        if (product.getSkus().size() == 1 || selectedSku != null) {
            if (selectedSku == null) {
                // A lone SKU becomes the selection even when it has no stock. The out-of-stock
                // branch below handles that case.
                selectedSku = product.getSkus().get(0);
            }

            // An out-of-stock SKU is not marked in the selector. Instead, the submit button is
            // disabled and restyled as 售罄.
            if (selectedSku.getStockQuantity() != 0) {
                skuListView.setSelectedSku(selectedSku);
            } else {
                submitButton.setEnabled(false);
                submitButton.setText("售罄");
                submitButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.btn_sell_out));
                submitButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                sellingBonusView.setText("" + (int) (product.getSkus().get(0).getSellingPrice() / 10));

            }
            hidePriceView.setVisibility(View.GONE);
            String sellingPrice = "" + AppSettingsHelper.formatPriceYuan((int) selectedSku.getSellingPrice());
            sellingPriceView.setText(sellingPrice);
            sellingPriceView.setVisibility(View.VISIBLE);

            if (selectedSku != null && selectedSku.getSellingPrice() != selectedSku.getOriginPrice()) {
                String showPriceText = "¥ " + AppSettingsHelper.formatPriceYuan((int) selectedSku.getOriginPrice());
                SpannableString costPriceString = new SpannableString(showPriceText);
                showPriceView.setText(costPriceString);

                showPriceView.setVisibility(View.VISIBLE);
                showPriceView.getPaint().setAntiAlias(true);
                showPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                showPriceView.setVisibility(View.GONE);
            }
            sellingBonusView.setText("" + (int) (selectedSku.getSellingPrice() / 10));
            refreshButtons();
        } else if (product.getSkus().size() > 1) {
            // hidePriceView is sized to match the price area's height. Before the first layout
            // pass that height is 0, so the sizing is posted to run after layout.
            if (priceLayout.getHeight() != 0) {

                hidePriceView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, priceLayout.getHeight()));
            } else {
                priceLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        hidePriceView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, priceLayout.getHeight()));

                    }
                });
            }


            hidePriceView.setVisibility(View.GONE);
            String sPrice = AppSettingsHelper.formatPriceYuan((int) product.getOptionsMinPrice());
            String ePrice = AppSettingsHelper.formatPriceYuan((int) product.getOptionsMaxPrice());
            String result = sPrice + "-" + ePrice;
            // An equal minimum and maximum collapse to one price, so 100-100 is shown as 100.
            if (product.getOptionsMaxPrice() == product.getOptionsMinPrice()) {
                result = "" + AppSettingsHelper.formatPriceYuan((int) product.getOptionsMinPrice());
            }
            sellingPriceView.setText(result);
            updatePriceRange();
        }
        if (selectedSku != null) {
            com.bumptech.glide.Glide.with(AppContextHolder.application)
                    .load(ImageUrlUtils.applyImageStyle(selectedSku.getMainImage(), 1))
                    .into(logoView);
        } else {
            com.bumptech.glide.Glide.with(AppContextHolder.application)
                    .load(ImageUrlUtils.applyImageStyle(product.getMainImage(), 1))
                    .into(logoView);
        }

        // The stock shown is the product-level total, even when a SKU is selected. onSkuSelected
        // later replaces it with that SKU's own stock.
        priceUnitView.setText("/" + product.getMeasurementUnit());
        String stock = "库存 " + product.getStockQuantity() + " 件";
        stockView.setText(stock);
        // This requires the first SKU to have at least one attribute. Its key is used as the
        // selection prompt.
        selectedAttrView.setText("请选择：" + skus.get(0).getAttributes().get(0).getKey());
    }

    /**
     * With no SKU selected, both buttons are enabled. At 1 or below minus is disabled, and plus
     * is enabled only while below stock. At or above stock only plus is disabled. onQuantityChanged
     * fires only in the in-between branch.
     */
    private void updateQuantityButtons(int currentQuantity) {
        // With a stock of 5: a quantity of 1 gives minus off and plus on, 5 gives minus on and
        // plus off, and 3 turns both on and calls onQuantityChanged(3). With a stock of 1 and a
        // quantity of 1, both buttons are off.
        if (selectedSku == null) {
            minusButton.setEnabled(true);
            plusButton.setEnabled(true);
        } else if (currentQuantity <= 1) {
            minusButton.setEnabled(false);
            plusButton.setEnabled(currentQuantity < selectedSku.getStockQuantity());
        } else if (currentQuantity >= selectedSku.getStockQuantity()) {
            minusButton.setEnabled(true);
            plusButton.setEnabled(false);
        } else {
            minusButton.setEnabled(true);
            plusButton.setEnabled(true);
            skuCallback.onQuantityChanged(currentQuantity);
        }
        Sku temp = selectedSku;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        final Window window = getWindow();
        // ADJUST_PAN pans the window when the keyboard opens instead of resizing it. The
        // full-screen layout with zero padding lets windowRoot cover the whole screen for
        // outside-tap dismissal, while the panel sits at the bottom.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setGravity(Gravity.BOTTOM);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    /**
     * This swaps the single submit button for the add and buy pair. show() then runs
     * refreshButtons, so a bargain SKU switches back to the single submit button.
     */
    public void showAddBuy() {
        submitButton.setVisibility(View.GONE);
        addBuyLayout.setVisibility(View.VISIBLE);
        show();
    }

    @Override
    public void show() {
        // The bottom buttons are re-derived from the current selection on every show, before the
        // window appears.
        refreshButtons();
        super.show();
    }

    @Override
    public void dismiss() {
        // The selection is pushed back into the selector so it is highlighted the next time the
        // dialog opens. The layout is then reset to the single submit button, so showAddBuy has to
        // be called again to get the pair.
        if (selectedSku != null) {
            skuListView.setSelectedSku(selectedSku);
        }
        submitButton.setVisibility(View.VISIBLE);
        addBuyLayout.setVisibility(View.GONE);
        super.dismiss();
    }

    public void setActionListener(SkuActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public View getTagLayout() {
        return tagLayout;
    }

    public ImageView getLogoView() {
        return logoView;
    }

    /**
     * This returns the last value the TextWatcher parsed, and 0 if no text has been parsed yet.
     */
    public int getQuantity() {
        return quantity;
    }

    /**
     * Shows the market price struck through beside the user's price. If the user's minimum equals
     * the user's maximum, only the market maximum is shown: user 100-100 with market 120-150 shows
     * the formatted 150. Otherwise the full market range is shown.
     */
    private void updatePriceRange() {
        int userMinPrice = (int) product.getOptionsMinPrice();
        int userMaxPrice = (int) product.getOptionsMaxPrice();
        int marketMaxPrice = product.getMarketMaxPrice();
        int marketMinPrice = product.getMarketMinPrice();

        if (userMinPrice == userMaxPrice) {
            String showPriceText = "" + AppSettingsHelper.formatPriceYuan(marketMaxPrice);
            SpannableString costPriceString = new SpannableString("¥ " + showPriceText);

            showPriceView.setText(costPriceString);
            showPriceView.getPaint().setAntiAlias(true);
            showPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

            showPriceView.setVisibility(View.VISIBLE);
        } else {
            String showPriceText = "¥ " + AppSettingsHelper.formatPriceYuan(marketMinPrice) + "-"
                    + AppSettingsHelper.formatPriceYuan(marketMaxPrice);
            SpannableString costPriceString = new SpannableString("" + showPriceText);
            showPriceView.setText(costPriceString);
            showPriceView.getPaint().setAntiAlias(true);
            showPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

            showPriceView.setVisibility(View.VISIBLE);
        }

        // When both bounds match the market bounds, there is nothing to contrast, so the
        // struck-through price is hidden.
        if (userMinPrice == marketMinPrice && userMaxPrice == marketMaxPrice) {
            showPriceView.setVisibility(View.GONE);
        }
    }


    public void setTrackingKey(String key) {
        this.trackingKey = key;
    }

    /**
     * 拼团商品按钮样式
     */
    private void setBuyModeButtons() {
        // The group layout always uses the add and buy pair. The add button carries the selling
        // price and 单独买, and the buy button carries the benchmark price and 马上拼. The main price
        // becomes the benchmark price, with the selling price struck through. This requires the
        // SKU to have activity info.
        submitButton.setVisibility(View.GONE);
        addBuyLayout.setVisibility(View.VISIBLE);
        addButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_goods_as_rule));
        buyButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_goods_as_rules));
        String addString = "¥ " + AppSettingsHelper.formatPriceYuan((int) selectedSku.getSellingPrice());
        String buyString = "¥ " + AppSettingsHelper.formatPriceYuan(selectedSku.getActivityInfo().getBenchmark_price());
        addButton.setText(addString + " 单独买");
        buyButton.setText(buyString + " 马上拼");
        String sellingPrice = AppSettingsHelper.formatPriceYuan(selectedSku.getActivityInfo().getBenchmark_price());
        sellingPriceView.setText(sellingPrice);
        showPriceView.setText(addString);
        showPriceView.setVisibility(View.VISIBLE);
        showPriceView.getPaint().setAntiAlias(true);
        showPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

    }

    /**
     * 普通产品按钮样式
     */
    private void setCartButtons() {
        // Only the text and background are set here. Visibility is left to showAddBuy and dismiss,
        // so the layout can be either the pair or the single submit button.
        addButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_goods_add_cards));
        addButton.setText("加入购物车");
        buyButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_goods_buy));
        buyButton.setText("立即购买");
    }

    /**
     * 砍价商品按钮样式
     */
    private void setBargainButtons() {
        // The quantity row is hidden for bargain SKUs. The submit text changes only when the
        // activity end time is 0 or below; otherwise it keeps its earlier text.
        quantityLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.comm_btn_bargain));
        addBuyLayout.setVisibility(View.GONE);
        String buyString = "¥ " + AppSettingsHelper.formatPriceYuan((int) selectedSku.getSellingPrice());
        String sellingPrice = AppSettingsHelper.formatPriceYuan(selectedSku.getActivityInfo().getBenchmark_price());
        sellingPriceView.setText(sellingPrice);
        showPriceView.setText(buyString);
        showPriceView.setVisibility(View.VISIBLE);
        showPriceView.getPaint().setAntiAlias(true);
        showPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        if (selectedSku.getActivityInfo().getActivity_end_time() <= 0) {
            submitButton.setText("发起砍价");
        }
    }

    /**
     * 刷新底部按钮样式
     */
    private void refreshButtons() {
        // Nothing happens when no SKU is selected. The group check comes first, so a SKU that
        // matches both checks gets the group layout.
        if (selectedSku != null) {
            if (SkuUtils.isGroupBusiness(selectedSku)) {
                setBuyModeButtons();
            } else if (SkuUtils.isSpecialBusiness(selectedSku)) {
                setBargainButtons();
            } else {
                setCartButtons();
            }
        }
    }

    public TextView getSubmitButton() {
        return submitButton;
    }

    /**
     * onQuantityChanged can fire twice for one plus click. Going from 2 to 3 with a stock of 5,
     * updateQuantityButtons calls it in its middle branch, and the click handler then calls it
     * again. Normal submit calls onCartAdd and then onCartAddWithView, while the addToCartOnly
     * path calls only onCartAdd.
     */
    public interface SkuCallback {
        void onSkuChanged(Sku sku);

        void onQuantityChanged(int quantity);

        void onCartAdd(Sku sku, int quantity);

        void onCartAddWithView(Sku sku, int quantity, View backView);
    }

    /**
     * Called only by the add and buy pair, just before the dialog closes. The quantity is 0 when
     * the field is empty.
     */
    public interface SkuActionListener {
        void onAddToCart(Sku sku, int quantity);

        void onBuyNow(Sku sku, int quantity);
    }
}
