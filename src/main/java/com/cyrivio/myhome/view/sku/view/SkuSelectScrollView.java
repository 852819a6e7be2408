/*
 * Lets the user pick one value per spec from rows of buttons and reports the SKU those picks make.
 * setSkuList (or setSkuData) fills the spec titles and values, builds one title and one button row
 * per spec, and resets the picks. Each tap goes through onValueClick, which updates selected,
 * calls refreshStates and then tells the listener. specTitles, specValues, selected and buttons
 * share one index per spec, so they must be rebuilt together. Button text doubles as the value
 * key: refreshStates reads it back to compare with the picks.
 */
package com.cyrivio.myhome.view.sku.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.view.sku.bean.Sku;
import com.cyrivio.myhome.view.sku.bean.SkuAttribute;

import org.apmem.tools.layouts.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The spec choice of a product: one row of value buttons per spec (颜色, 尺码 ...). A value that no
 * SKU in stock offers together with the values already picked is disabled. When one value of every
 * spec is picked, the listener gets the SKU they make.
 */
public class SkuSelectScrollView extends ScrollView {

    /**
     * The only direct child of the ScrollView, holding a title and a FlowLayout row per spec, in
     * spec order.
     */
    private final LinearLayout container;
    private SkuSelectListener listener;
    private List<Sku> skuList = new ArrayList<>();
    /** Spec titles in order, and the values of each spec in order. */
    private final List<String> specTitles = new ArrayList<>();
    private final List<List<String>> specValues = new ArrayList<>();
    /** The value picked for each spec, null where none is. */
    private final List<String> selected = new ArrayList<>();
    /**
     * The buttons of each spec row, in the order of specValues; refreshStates walks these rather
     * than specValues.
     */
    private final List<List<TextView>> buttons = new ArrayList<>();
    private String productId;
    /**
     * Height cap in px used by onMeasure; 0 or less means no cap.
     */
    private int maxHeight;

    public SkuSelectScrollView(Context context) {
        this(context, null);
    }

    public SkuSelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(SkuSelectListener listener) {
        this.listener = listener;
    }

    /** The product whose SKUs are shown; a new product clears what was picked. */
    public void setProductId(String productId) {
        // Null-aware inequality: null to null keeps the picks, while null to "A" or "A" to "B"
        // clears them. setSkuList also clears the picks on its own.
        if (productId == null ? this.productId != null : !productId.equals(this.productId)) {
            for (int i = 0; i < selected.size(); i++) {
                selected.set(i, null);
            }
            refreshStates();
        }
        this.productId = productId;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With AT_MOST the view takes its content height up to maxHeight and replaces whatever the
        // parent asked for; e.g. 600 px of rows under a cap of 400 shows 400 px and scrolls the
        // rest.
        if (maxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSkuData(List<Sku> skus, List<GoodsSingleDetailsBean.Specs> specs) {
        setSkuList(skus, specs);
    }

    /**
     * Shows the specs of {@code specs} (in their order; when null, the specs found in the SKUs'
     * attributes) with nothing picked.
     */
    public void setSkuList(List<Sku> skus, List<GoodsSingleDetailsBean.Specs> specs) {
        // A null list becomes empty, so the loops below and isAvailable need no null check.
        skuList = skus == null ? new ArrayList<>() : skus;
        specTitles.clear();
        specValues.clear();
        // Given specs fix the order of rows and buttons and may list values no SKU has;
        // isAvailable finds no SKU for those, so their buttons stay disabled.
        if (specs != null && !specs.isEmpty()) {
            for (GoodsSingleDetailsBean.Specs spec : specs) {
                specTitles.add(spec.getSpecTitle());
                List<String> values = new ArrayList<>();
                if (spec.getItems() != null) {
                    for (GoodsSingleDetailsBean.Items item : spec.getItems()) {
                        values.add(item.getSpecItemTitle());
                    }
                }
                specValues.add(values);
            }
        } else {
            // Fallback: specs and values in the order they first appear across the SKUs, e.g. SKUs
            // 红/S, 蓝/S, 红/M give 颜色 [红, 蓝] and 尺码 [S, M]; the contains check keeps each value
            // once.
            for (Sku sku : skuList) {
                for (SkuAttribute attribute : sku.getAttributes()) {
                    int index = specTitles.indexOf(attribute.getKey());
                    if (index < 0) {
                        specTitles.add(attribute.getKey());
                        specValues.add(new ArrayList<>());
                        index = specTitles.size() - 1;
                    }
                    if (!specValues.get(index).contains(attribute.getValue())) {
                        specValues.get(index).add(attribute.getValue());
                    }
                }
            }
        }
        // One null slot per spec, so selected has the same size and indices as specTitles.
        selected.clear();
        for (int i = 0; i < specTitles.size(); i++) {
            selected.add(null);
        }
        // Rows must exist before refreshStates, which walks buttons.
        buildRows();
        refreshStates();
    }

    private void buildRows() {
        container.removeAllViews();
        buttons.clear();
        // Sizes below are in dp, turned into px by density: at density 3, 14 dp of padding is 42
        // px.
        float density = getResources().getDisplayMetrics().density;
        for (int specIndex = 0; specIndex < specTitles.size(); specIndex++) {
            TextView title = new TextView(getContext());
            title.setText(specTitles.get(specIndex));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setTextColor(Color.parseColor("#333333"));
            title.setPadding(0, (int) (12 * density), 0, (int) (8 * density));
            container.addView(title);

            FlowLayout row = new FlowLayout(getContext());
            List<TextView> rowButtons = new ArrayList<>();
            for (String value : specValues.get(specIndex)) {
                TextView button = new TextView(getContext());
                button.setText(value);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                button.setBackgroundResource(R.drawable.sku_item_bg);
                button.setTextColor(getResources().getColorStateList(R.color.sku_item_text));
                int padH = (int) (14 * density);
                int padV = (int) (6 * density);
                button.setPadding(padH, padV, padH, padV);
                // The lambda needs a final copy of the loop index; value is already a fresh
                // variable on each pass.
                final int spec = specIndex;
                button.setOnClickListener(v -> onValueClick(spec, value));
                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
                        FlowLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, (int) (10 * density), (int) (10 * density));
                row.addView(button, params);
                rowButtons.add(button);
            }
            buttons.add(rowButtons);
            container.addView(row);
        }
    }

    private void onValueClick(int specIndex, String value) {
        SkuAttribute attribute = new SkuAttribute();
        attribute.setKey(specTitles.get(specIndex));
        // Tapping the picked value clears it; the attribute reported then carries only the key.
        if (value.equals(selected.get(specIndex))) {
            selected.set(specIndex, null);
            refreshStates();
            if (listener != null) {
                listener.onAttributeUnselected(attribute);
            }
            return;
        }
        selected.set(specIndex, value);
        attribute.setValue(value);
        // States are refreshed before the listener runs, so the listener sees the buttons already
        // updated.
        refreshStates();
        // Without a listener there is no need to look up the SKU.
        if (listener == null) {
            return;
        }
        // Null while any spec is unpicked, or when no SKU has exactly the picked values; in either
        // case the pick is reported only as an attribute.
        Sku sku = findSelectedSku();
        if (sku != null) {
            listener.onSkuSelected(sku);
        } else {
            listener.onAttributeSelected(attribute);
        }
    }

    /** Marks what is picked, and disables the values no SKU in stock offers with the other picks. */
    private void refreshStates() {
        for (int specIndex = 0; specIndex < buttons.size(); specIndex++) {
            List<TextView> rowButtons = buttons.get(specIndex);
            for (TextView button : rowButtons) {
                String value = button.getText().toString();
                // A picked button stays enabled even when it is no longer available, so it can
                // always be tapped to clear it.
                boolean isSelected = value.equals(selected.get(specIndex));
                button.setSelected(isSelected);
                button.setEnabled(isSelected || isAvailable(specIndex, value));
            }
        }
    }

    /**
     * True when some SKU with stock above 0 has this value for the spec and agrees with every
     * other spec's pick. This spec's own pick is ignored, so the rest of the row stays offered as
     * alternatives. Example: SKUs 红/S with stock 3 and 蓝/M with stock 0, and 红 picked: S is
     * enabled by 红/S, M is not since no SKU is 红/M, and 蓝 is not since 蓝/M has no stock.
     */
    private boolean isAvailable(int specIndex, String value) {
        for (Sku sku : skuList) {
            if (sku.getStockQuantity() <= 0 || !value.equals(valueOf(sku, specTitles.get(specIndex)))) {
                continue;
            }
            boolean matches = true;
            for (int other = 0; other < selected.size(); other++) {
                String picked = selected.get(other);
                if (other != specIndex && picked != null && !picked.equals(valueOf(sku, specTitles.get(other)))) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the value of the first attribute whose key equals key, comparing null-safely, or
     * null when the SKU has no such spec.
     */
    private static String valueOf(Sku sku, String key) {
        for (SkuAttribute attribute : sku.getAttributes()) {
            if (TextUtils.equals(attribute.getKey(), key)) {
                return attribute.getValue();
            }
        }
        return null;
    }

    private Sku findSelectedSku() {
        // Any null slot means a spec is still open.
        if (selected.contains(null)) {
            return null;
        }
        // Stock is not checked here; the first SKU matching every spec wins.
        for (Sku sku : skuList) {
            boolean matches = true;
            for (int i = 0; i < specTitles.size(); i++) {
                if (!TextUtils.equals(selected.get(i), valueOf(sku, specTitles.get(i)))) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                return sku;
            }
        }
        return null;
    }

    /** Picks the values of {@code sku}. */
    public void setSelectedSku(Sku sku) {
        // Specs the SKU has no attribute for end up unpicked (null).
        for (int i = 0; i < specTitles.size(); i++) {
            selected.set(i, valueOf(sku, specTitles.get(i)));
        }
        refreshStates();
    }

    /** One attribute per spec, in spec order; the value is null where none is picked. */
    public List<SkuAttribute> getSelectedAttributeList() {
        // New attributes on each call, so changing them leaves the picks untouched; their spec and
        // item indices stay at the default 0.
        List<SkuAttribute> list = new ArrayList<>();
        for (int i = 0; i < specTitles.size(); i++) {
            SkuAttribute attribute = new SkuAttribute();
            attribute.setKey(specTitles.get(i));
            attribute.setValue(selected.get(i));
            list.add(attribute);
        }
        return list;
    }

    /** The first spec with nothing picked, or "" when every spec has a value. */
    public String getFirstUnelectedAttributeName() {
        for (int i = 0; i < specTitles.size(); i++) {
            if (selected.get(i) == null) {
                return specTitles.get(i);
            }
        }
        // The empty string is also returned when there are no specs at all.
        return "";
    }
}
