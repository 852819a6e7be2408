/*
 * Turns a menu response, a list of categories that each hold products, into two lists a menu
 * screen pairs up: category entries with their product ids, and one flat product list. Both
 * builders walk data in the same order and both skip categories whose products are null or empty.
 * The nth category's ids therefore match a consecutive run in the flat list, and the first item of
 * that run is flagged as the head. getFoodDatas writes into the shared product objects rather than
 * copies, so repeated calls reapply the same values.
 */
package com.cyrivio.myhome.shop.bean;

import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class MenuListResultBean extends BaseBean {

    private List<MenuListData> data;

    public List<MenuListData> getData() {
        return data;
    }

    public void setData(List<MenuListData> data) {
        this.data = data;
    }

    /**
     * Returns a new empty list when data is null or empty; ids are built by string concatenation,
     * so a product id of 42 becomes "42".
     */
    public List<CategoryBean> getCategoryBeanList(){
        if(data!=null && data.size()>0){
            List<CategoryBean> categoryBeanList = new ArrayList<>();
            for(MenuListData menuListData : data){
                if(menuListData.getProducts() == null || menuListData.getProducts().size()==0)continue;
                CategoryBean categoryBean = new CategoryBean(menuListData.getCategory_name());
                categoryBean.setCategory_id(menuListData.getCategory_id());
                List<String> ids = new ArrayList<>();
                for(GoodsSingleDetailsBean.Data goodsData : menuListData.getProducts()){
                    ids.add(goodsData.getId() + "");
                }
                categoryBean.setProductsId(ids);
                categoryBeanList.add(categoryBean);
            }
            return categoryBeanList;
        }
        return new ArrayList<>();
    }

    public List<GoodsSingleDetailsBean.Data> getFoodDatas(){
        if(data!=null && data.size()>0){
            List<GoodsSingleDetailsBean.Data> foodDatas = new ArrayList<>();
            for (MenuListData menuListData : data){
                List<GoodsSingleDetailsBean.Data> tempDatas = menuListData.getProducts();
                if(tempDatas != null && tempDatas.size()!=0){
                    for(int i=0; i<menuListData.getProducts().size(); i++){
                        // This local shadows the data field, so inside the loop data means the
                        // current product, not the category list.
                        GoodsSingleDetailsBean.Data data = menuListData.getProducts().get(i);
                        data.setCategoryName(menuListData.getCategory_name());
                        data.setCategory_id(menuListData.getCategory_id());
                        // Only the first product of each category gets the head flag; this code
                        // never clears it, so a flag set earlier stays.
                        if(i == 0){
                            data.setHeadOption(true);
                        }
                        // Stock is summed over every option: stocks 0 and 0 give 0 and set
                        // local_sale_status to 0, while 2 and 0 give 2 and leave the status as
                        // received; a product with null or no options is not changed here.
                        if(data.getOptions()!=null && data.getOptions().size()>0){
                            int stockAccount = 0;
                            for(GoodsSingleDetailsBean.Options options : data.getOptions()){
                                stockAccount += options.getStock();
                            }
                            // no stock left in any option: mark as not on sale
                            if(stockAccount == 0){
                                data.getBasic().setLocal_sale_status(0);
                            }
                        }
                        foodDatas.add(data);
                    }
                }
            }

            return foodDatas;
        }
        return new ArrayList<>();
    }

    public class MenuListData{
        private String category_id;
        private String category_name;
        private List<GoodsSingleDetailsBean.Data> products;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public List<GoodsSingleDetailsBean.Data> getProducts() {
            return products;
        }

        public void setProducts(List<GoodsSingleDetailsBean.Data> products) {
            this.products = products;
        }
    }
}
