/*
 * Wraps the related-items list and the server's total, and derives counts and short header texts
 * from them. getTotal subtracts event items from total, and getBoughtProduct also subtracts
 * unbought items. Both title methods build their text from getTotal, not from the raw total.
 */
package com.cyrivio.myhome.life.bean;

import java.io.Serializable;
import java.util.List;

public class DynamicRelatedParent implements Serializable {

    private int total;
    private List<DynamicRelatedBean> items;

    /**
     * Subtracts the events found in items from the server total; for example, total 5 with items
     * [product, event, food] gives 4. With null or empty items the raw total is returned.
     */
    public int getTotal() {
        int finalTotal = total;

        if(items != null && items.size() > 0){
            int eventNum = 0;

            for(DynamicRelatedBean bean : items){
                if(bean.getType() == DynamicRelatedBean.TYPE_EVENT){
                    eventNum += 1;
                }
            }

            finalTotal -= eventNum;
        }

        return finalTotal;
    }

    /**
     * An item is subtracted when it is unbought or an event, and it counts once even if both
     * apply; for example, total 3 with [bought product, unbought product, event] gives 1.
     */
    public int getBoughtProduct() {
        int finalTotal = total;

        if(items != null && items.size() > 0){
            int eventNum = 0;

            for(DynamicRelatedBean bean : items){
                if(!bean.isBought() || bean.getType() == DynamicRelatedBean.TYPE_EVENT){
                    eventNum += 1;
                }
            }

            finalTotal -= eventNum;
        }

        return finalTotal;
    }

    public int getRawTotal(){
        return total;
    }

    public List<DynamicRelatedBean> getItems() {
        return items;
    }

    /**
     * When getTotal is 1, the text is the first entry's title plus " | " and its price; a title
     * longer than 9 chars is cut to 8 and followed by "...", so 10 chars become 8 + "...", while 9
     * stay whole. Any other count gives "x" and the count, e.g. " x3"; the result keeps the
     * leading space.
     */
    public String getProductExpandTitle() {
        if (items != null && items.size() > 0) {
            int total = getTotal();
            StringBuilder builder = new StringBuilder(" ");

            if (total == 1) {
                DynamicRelatedBean bean = items.get(0);
                String title = bean.getTitle();

                if(title.length() > 9){
                    builder.append(title.substring(0, 8));
                    builder.append("...");
                }else {
                    builder.append(title);
                }

                builder.append(" | ");
                builder.append(bean.getRealPrice());
            } else {
                builder.append("x");
                builder.append(total);
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * Only a count above 1 produces text, e.g. " x2"; 0 and 1 give "".
     */
    public String getProductShrinkTitle() {
        int total = getTotal();
        return total > 1 ? " x" + total : "";
    }

}
