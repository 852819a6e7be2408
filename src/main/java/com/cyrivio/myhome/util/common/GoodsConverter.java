/*
 * Converts product-detail data from two source types into a Product whose Sku list the SKU picker
 * uses. Each method copies basic fields and price ranges, then turns every option into a Sku. Each
 * spec item of an option becomes a SkuAttribute, found by matching spec and item ids against the
 * product's spec list. The product's stock is the sum of all option stocks. Attribute lists and
 * the Sku list are sorted by those classes' own compareTo before they are stored.
 */
package com.cyrivio.myhome.util.common;

import com.quariza.entity.GoodsSingleDetailEntity;
import com.quariza.entity.OptionEntity;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.bean.PostMyOrderBean;
import com.cyrivio.myhome.bean.Product;
import com.cyrivio.myhome.view.sku.bean.Sku;
import com.cyrivio.myhome.view.sku.bean.SkuAttribute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoodsConverter {
    /**
     * Builds the full product view, with images and market prices. data.getBasic(), getOptions()
     * and getSpecs() must be non-null, and every option needs at least one image, or get(0) throws
     * IndexOutOfBoundsException.
     */
    public static Product toProduct(GoodsSingleDetailsBean.Data data) {
        Product mspu = new Product();
        mspu.setId(data.getBasic().getId() + "");
        mspu.setName(data.getBasic().getTitle());
        mspu.setSpecs(data.getSpecs());
        mspu.setOptionsMaxPrice(data.getOptionsMaxPrice());
        mspu.setOptionsMinPrice(data.getOptionsMinPrice());
        mspu.setMarketMaxPrice(data.getMarketMaxPrice());
        mspu.setMarketMinPrice(data.getMarketMinPrice());
        mspu.setMeasurementUnit("件");
        // This placeholder is replaced after the loop by the summed option stock: options with
        // stock 3 and 5 give 8, and an empty option list gives 0.
        mspu.setStockQuantity(2000);
        List<Sku> mskuList = new ArrayList<>();
        int stockTotal = 0;
        for (int i = 0; i < data.getOptions().size(); i++) {
            GoodsSingleDetailsBean.Options response = data.getOptions().get(i);
            stockTotal = stockTotal + response.getStock();
            if (i == 0) {
                // The product's main image comes from the first image of the first option only.
                mspu.setMainImage(response.getOptionImgs().get(0));
                }
            Sku msku = new Sku();
            msku.setSkuId(response.getOptionId() + "");
            msku.setImage(response.getOptionImgs().get(0));
            msku.setStock(response.getStock());
            msku.setSaleType(response.getSale_type());
            msku.setPrice(response.getOptionPrice());
            msku.setMarketPrice(response.getMarketPrice());
            List<SkuAttribute> mskuAttributeList = new ArrayList<>();
            // One attribute is built for each spec item the option refers to.
            for (int j = 0; j < response.getSpecItems().size(); j++) {
                SkuAttribute mskuAttribute = new SkuAttribute();
                String specItemTitle = null;
                String specTitle = null;
                String snapshot = null;
                int itemIndex = 0;
                GoodsSingleDetailsBean.Specs itemSpec = null;
                // The first spec whose id matches wins; if none matches, both titles and the
                // snapshot stay null and itemIndex stays 0.
                for (GoodsSingleDetailsBean.Specs result : data.getSpecs()) {
                    if (result.getSpecId() == response.getSpecItems().get(j).getSpecId()) {
                        itemSpec = result;
                        break;
                        }
                    }
                if (itemSpec != null) {
                    specTitle = itemSpec.getSpecTitle();
                    for (GoodsSingleDetailsBean.Items specItem : itemSpec.getItems()) {
                        if (specItem.getSpecItemId() == response.getSpecItems().get(j).getSpecItemId()) {
                            specItemTitle = specItem.getSpecItemTitle();
                            // indexOf uses equals, so this is the position of the first item equal
                            // to the matched one.
                            itemIndex = itemSpec.getItems().indexOf(specItem);
                            snapshot = specItem.getSnapshot();
                            break;
                            }
                        }
                    }
                int mainIndex = 0;
                // Specs are matched by title rather than id, and the last match wins. With specs
                // [Color, Size], an attribute under Size gets mainIndex 1; a null title leaves it
                // at 0.
                for (int k = 0; k < data.getSpecs().size(); k++) {
                    if ((specTitle != null) && specTitle.equals(data.getSpecs().get(k).getSpecTitle())) {
                        //主规格index索引
                        mainIndex = k;
                        }
                    }
                mskuAttribute.setSpecTitle(specTitle);
                mskuAttribute.setSpecItemTitle(specItemTitle);
                mskuAttribute.setSpecIndex(mainIndex);
                mskuAttribute.setItemIndex(itemIndex);
                mskuAttribute.setSnapshot(snapshot);
                mskuAttributeList.add(mskuAttribute);
                }
            // Attributes are ordered by SkuAttribute's compareTo, so the stored order does not
            // depend on the order of the option's spec items.
            Collections.sort(mskuAttributeList);
            msku.setAttributes(mskuAttributeList);
            msku.setProductId(data.getBasic().getId() + "");
            mskuList.add(msku);
            }
        mspu.setStockQuantity(stockTotal);
        // Skus are ordered by Sku's own compareTo, not by option order.
        Collections.sort(mskuList);
        mspu.setSkus(mskuList);
        return mspu;
        }

    /**
     * Same attribute mapping as toProduct, but it sets no images and no market prices. Per-Sku
     * stock is copied only when needStock is true.
     */
    public static Product toProductWithStock(GoodsSingleDetailsBean.Data data, boolean needStock) {
        Product mspu = new Product();
        mspu.setId(data.getBasic().getId() + "");
        mspu.setName(data.getBasic().getTitle());
        mspu.setOptionsMaxPrice(data.getOptionsMaxPrice());
        mspu.setOptionsMinPrice(data.getOptionsMinPrice());
        mspu.setSpecs(data.getSpecs());
        mspu.setMeasurementUnit("件");
        mspu.setStockQuantity(2000);
        List<Sku> mskuList = new ArrayList<>();
        int stockTotal = 0;
        for (int i = 0; i < data.getOptions().size(); i++) {
            GoodsSingleDetailsBean.Options response = data.getOptions().get(i);
            // The product total is summed even when needStock is false, so product stock can be
            // non-zero while each Sku's stock stays unset.
            stockTotal = stockTotal + response.getStock();

            Sku msku = new Sku();
            msku.setSkuId(response.getOptionId() + "");
            if (needStock) {
                msku.setStock(response.getStock());
                }
            msku.setSaleType(response.getSale_type());
            msku.setPrice(response.getOptionPrice());
            List<SkuAttribute> mskuAttributeList = new ArrayList<>();
            for (int j = 0; j < response.getSpecItems().size(); j++) {
                SkuAttribute mskuAttribute = new SkuAttribute();
                String specItemTitle = null;
                String specTitle = null;
                String snapshot = null;
                int itemIndex = 0;
                GoodsSingleDetailsBean.Specs itemSpec = null;
                for (GoodsSingleDetailsBean.Specs result : data.getSpecs()) {
                    if (result.getSpecId() == response.getSpecItems().get(j).getSpecId()) {
                        itemSpec = result;
                        break;
                        }
                    }
                if (itemSpec != null) {
                    specTitle = itemSpec.getSpecTitle();
                    for (GoodsSingleDetailsBean.Items specItem : itemSpec.getItems()) {
                        if (specItem.getSpecItemId() == response.getSpecItems().get(j).getSpecItemId()) {
                            specItemTitle = specItem.getSpecItemTitle();
                            snapshot = specItem.getSnapshot();
                            itemIndex = itemSpec.getItems().indexOf(specItem);
                            break;
                            }
                        }
                    }
                int mainIndex = 0;
                for (int k = 0; k < data.getSpecs().size(); k++) {
                    if ((specTitle != null) && specTitle.equals(data.getSpecs().get(k).getSpecTitle())) {
                        //主规格index索引
                        mainIndex = k;
                        }
                    }

                mskuAttribute.setSpecTitle(specTitle);
                mskuAttribute.setSpecItemTitle(specItemTitle);
                mskuAttribute.setSpecIndex(mainIndex);
                mskuAttribute.setItemIndex(itemIndex);
                mskuAttribute.setSnapshot(snapshot);
                mskuAttributeList.add(mskuAttribute);
                }
            Collections.sort(mskuAttributeList);
            msku.setAttributes(mskuAttributeList);
            msku.setProductId(data.getBasic().getId() + "");
            mskuList.add(msku);
            }
        mspu.setStockQuantity(stockTotal);
        Collections.sort(mskuList);
        mspu.setSkus(mskuList);

        return mspu;
        }

    /**
     * Builds the product from the entity type. Besides the usual fields, each Sku also gets the
     * full image list, promotion details, the adjust reason and the market price.
     */
    public static Product toProductFromEntity(GoodsSingleDetailEntity data) {
        List<OptionEntity> options = data.getOptions();
        List<PostMyOrderBean.SKUInfo> skuInfos = new ArrayList<>();

        Product mspu = new Product();
        mspu.setSpecs(data.getSpecs());
        mspu.setId(data.getBasic().getId() + "");
        mspu.setName(data.getBasic().getTitle());
        mspu.setSellingPrice(22222L);
        // intValue drops any fractional part of the boxed price, so 19.9 would become 19.
        mspu.setOptionsMaxPrice(data.getOptionsMaxPrice().intValue());
        mspu.setOptionsMinPrice(data.getOptionsMinPrice().intValue());
        mspu.setMeasurementUnit("件");
        mspu.setMarketMaxPrice(data.getMarketMaxPrice());
        mspu.setMarketMinPrice(data.getMarketMinPrice());
        List<Sku> mskuList = new ArrayList<>();
        int stockTotal = 0, price = 0;
        for (int i = 0; i < options.size(); i++) {
            OptionEntity response = options.get(i);
            PostMyOrderBean.SKUInfo skuInfo = new PostMyOrderBean.SKUInfo();
            // The option id must parse as an int, or NumberFormatException stops the whole
            // conversion.
            skuInfo.setSku_id(Integer.parseInt(response.getOptionId()));
            skuInfo.setQuantity(1);
            skuInfos.add(skuInfo);
            if (i == 0) {
                // Needs at least one image in the first option, as does the get(0) call for every
                // Sku below.
                mspu.setMainImage(response.getOptionImgs().get(0));
                }
            stockTotal = stockTotal + response.getStock();

            Sku msku = new Sku();
            msku.setPromotionDetail(response.getPromotion_detail());
            msku.setMarketPrice(response.getMarketPrice());
            msku.setSkuId(response.getOptionId() + "");
            msku.setSaleType(response.getSale_type());
            msku.setImages(response.getOptionImgs());
            msku.setImage(response.getOptionImgs().get(0));
            msku.setStock(response.getStock());
            msku.setAdjustReason(response.getAdjust_reason());
            // The raw cast requires the returned list to be an ArrayList at runtime, or a
            // ClassCastException is thrown.
            msku.setTotalPromotion((ArrayList) response.getTotal_promotion());

            msku.setPrice(response.getOptionPrice());
            List<SkuAttribute> mskuAttributeList = new ArrayList<>();
            for (int j = 0; j < response.getSpecItems().size(); j++) {
                SkuAttribute mskuAttribute = new SkuAttribute();
                // Starts as "" instead of null, so an attribute with no matching spec or item gets
                // an empty item title here, unlike the other two converters.
                String specItemTitle = "";
                String specTitle = null;
                String snapshot = null;
                int itemIndex = 0;
                GoodsSingleDetailsBean.Specs itemSpec = null;
                for (GoodsSingleDetailsBean.Specs result : data.getSpecs()) {
                    if (result.getSpecId() == response.getSpecItems().get(j).getSpecId()) {
                        itemSpec = result;
                        break;
                        }
                    }
                if (itemSpec != null) {
                    specTitle = itemSpec.getSpecTitle();
                    for (GoodsSingleDetailsBean.Items specItem : itemSpec.getItems()) {
                        if (specItem.getSpecItemId() == response.getSpecItems().get(j).getSpecItemId()) {
                            // A null item title is also mapped to "" so later string use does not
                            // meet null.
                            specItemTitle = specItem.getSpecItemTitle() == null ? "" : specItem.getSpecItemTitle();
                            snapshot = specItem.getSnapshot();
                            itemIndex = itemSpec.getItems().indexOf(specItem);
                            break;
                            }
                        }
                    }
                int mainIndex = 0;
                for (int k = 0; k < data.getSpecs().size(); k++) {
                    if ((specTitle != null) && specTitle.equals(data.getSpecs().get(k).getSpecTitle())) {
                        //主规格index索引
                        mainIndex = k;
                        }
                    }

                mskuAttribute.setSpecTitle(specTitle);
                mskuAttribute.setSpecItemTitle(specItemTitle);
                mskuAttribute.setSpecIndex(mainIndex);
                mskuAttribute.setItemIndex(itemIndex);
                mskuAttribute.setSnapshot(snapshot);
                mskuAttributeList.add(mskuAttribute);
                }
            Collections.sort(mskuAttributeList);
            msku.setAttributes(mskuAttributeList);
            //accounting price
            if (msku.getStock() != 0) {
                if (price == 0) {
                    price = (int) msku.getPrice();
                    if (SkuUtils.isGroupBusiness(msku)) {
                        price = msku.getPriceDetail().getBenchmark_price();
                        }
                    }
                int tPrice = (int) msku.getPrice();
                if (SkuUtils.isGroupBusiness(msku)) {
                    tPrice = msku.getPriceDetail().getBenchmark_price();
                    }
                if (price > tPrice) {
                    price = tPrice;
                    }
                }
            mskuList.add(msku);
            }
        mspu.setStockQuantity(stockTotal);
        Collections.sort(mskuList);

        mspu.setSkus(mskuList);
        return mspu;
        }
}
