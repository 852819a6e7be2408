/*
 * Response that adds up to three feed modules to BaseBean, named GuessLove, LastButOneProduct and
 * LastModuleProduct. Each module is a FeedMouleItemBean with an id, a redirect URL, a name and a
 * list of HomeGridBean cells. Both nested types are inner classes, so every instance belongs to an
 * enclosing FeedModuleResultBean.
 */
package com.cyrivio.myhome.life.bean;

import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;

import java.util.List;

public class FeedModuleResultBean extends BaseBean {
    private FeedModuleBean data;

    public FeedModuleBean getData() {
        return data;
    }

    public void setData(FeedModuleBean data) {
        this.data = data;
    }

    /**
     * Any of the three modules can be null, and the getters return the fields with no fallback.
     */
    public class FeedModuleBean {

        /**
         * The field names start with a capital letter, but the accessors use the usual camel case,
         * e.g. getGuessLove and setGuessLove.
         */
        private FeedMouleItemBean GuessLove;
        private FeedMouleItemBean LastButOneProduct;
        private FeedMouleItemBean LastModuleProduct;

        public FeedMouleItemBean getGuessLove() {
            return GuessLove;
        }

        public void setGuessLove(FeedMouleItemBean guessLove) {
            GuessLove = guessLove;
        }

        public FeedMouleItemBean getLastModuleProduct() {
            return LastModuleProduct;
        }

        public void setLastModuleProduct(FeedMouleItemBean lastModuleProduct) {
            LastModuleProduct = lastModuleProduct;
        }

        public FeedMouleItemBean getLastButOneProduct() {
            return LastButOneProduct;
        }

        public void setLastButOneProduct(FeedMouleItemBean lastButOneProduct) {
            LastButOneProduct = lastButOneProduct;
        }
    }

    /**
     * Accessors keep the lowercase s prefix of the field names, giving getsData, getsModuleName
     * and getsRedirectUrl.
     */
    public class FeedMouleItemBean {

        private String id;
        private String sRedirectUrl;
        private String sModuleName;
        /**
         * The grid cells of this module; null when absent.
         */
        private List<HomeGridBean> sData;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getsRedirectUrl() {
            return sRedirectUrl;
        }

        public void setsRedirectUrl(String sRedirectUrl) {
            this.sRedirectUrl = sRedirectUrl;
        }

        public String getsModuleName() {
            return sModuleName;
        }

        public void setsModuleName(String sModuleName) {
            this.sModuleName = sModuleName;
        }

        public List<HomeGridBean> getsData() {
            return sData;
        }

        public void setsData(List<HomeGridBean> sData) {
            this.sData = sData;
        }
    }
}
