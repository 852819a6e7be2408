/*
 * Builds a Product and its SkuItem list from a goods detail response. Each option becomes one
 * SkuItem; for every spec item of the option, the spec id is looked up in data.getSpecs() and the
 * spec item id in that spec's items, giving a key/value attribute. The product stock is the sum of
 * option stocks, replacing the fixed value set first.
 */
package com.cyrivio.myhome.util;

import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.bean.Product;
import com.cyrivio.myhome.view.sku.bean.SkuAttribute;
import com.cyrivio.myhome.view.sku.bean.SkuItem;

import java.util.ArrayList;
import java.util.List;

public class ProductConverter {
    public static Product toProduct(GoodsSingleDetailsBean.Data data) {
         Product product = new Product();
        product.setId(""+data.getBasic().getId());
        product.setName(data.getBasic().getTitle());
        product.setMainImage("https://img.alicdn.com/imgextra/i3/1913797911/TB2SRI4a_AKh1JjSZFDXXbKlFXa_!!1913797911-0-beehive-scenes.jpg_360x360xzq90.jpg_.webp");
        product.setOptionsMaxPrice(data.getOptionsMaxPrice());
        product.setOptionsMinPrice(data.getOptionsMinPrice());
        int allStock=0;
        product.setMeasurementUnit("件");
         // Overwritten below by the summed option stock.
         product.setStockQuantity(2000);

        List<SkuItem> skuItems=new ArrayList<>();
        for(int i=0;i<data.getOptions().size();i++){
            GoodsSingleDetailsBean.Options options=data.getOptions().get(i);
            allStock+=options.getStock();
            SkuItem skuItem = new SkuItem();
            skuItem.setId(""+options.getOptionId());
            // Uses the option's first image; an empty image list throws IndexOutOfBoundsException.
            skuItem.setPicture(options.getOptionImgs().get(0));
            skuItem.setStockQuantity(options.getStock());
            // The cast drops any fraction, e.g. a price of 19.9 becomes 19.
            skuItem.setSellingPrice((long) options.getOptionPrice());

            List<SkuAttribute> accountClass=new ArrayList<>();
            for(int k=0;k<options.getSpecItems().size();k++) {
                SkuAttribute skuAttribute = new SkuAttribute();
                GoodsSingleDetailsBean.Specs specs = null;
                // Linear search; the first spec with the same id wins.
                for (GoodsSingleDetailsBean.Specs s : data.getSpecs()) {
                    if(s.getSpecId()==options.getSpecItems().get(k).getSpecId()){
                        specs = s;
                        break;
                    }
                }

                String specTitle=null;
                String itemTitle = null;
                // If no spec matches, key and value both stay null; if the spec matches but no
                // item does, only the value stays null.
                if(specs!=null){
                    specTitle=specs.getSpecTitle();
                    for(GoodsSingleDetailsBean.Items items:specs.getItems()){
                        if(items.getSpecItemId()==options.getSpecItems().get(k).getSpecItemId()){
                            itemTitle = items.getSpecItemTitle();
                            break;
                        }
                    }
                }
                skuAttribute.setKey(specTitle);
                skuAttribute.setValue(itemTitle);
                accountClass.add(skuAttribute);
            }
            skuItem.setAttributes(accountClass);
            skuItem.setProductId(""+data.getBasic().getId());
            skuItems.add(skuItem);

        }
        // For options with stock 3 and 5 this is 8; with no options it is 0.
        product.setStockQuantity(allStock);
        product.setSkus(skuItems);
        return product;
    }
}
