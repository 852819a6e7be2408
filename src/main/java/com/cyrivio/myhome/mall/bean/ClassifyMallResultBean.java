/*
 * Describes a response that extends BaseBean with a classification tree for the mall. Its data
 * holds top-level children, and each child carries an obj record, an int display_type, its own
 * children and a list of image-link patterns. The leaves wrap only an obj record, and every record
 * is a DataBean made of string fields such as id, name, parent_id and image URLs. All nested types
 * are inner, non-static classes, so each instance belongs to an enclosing instance of its outer
 * class.
 */
package com.cyrivio.myhome.mall.bean;

import com.cyrivio.myhome.bean.BaseBean;

import java.util.List;

    public class ClassifyMallResultBean extends BaseBean {

        private ClassifyMallDataBean data;

        public ClassifyMallDataBean getData() {
            return data;
        }

        /**
         * Root of the tree; getChildren returns the top-level entries as stored, which may be
         * null.
         */
        public class ClassifyMallDataBean {
            private List<ClassifyMallDataChildBean> children;

            public List<ClassifyMallDataChildBean> getChildren() {
                return children;
            }

        }

        /**
         * First-level node: obj describes the entry itself, children lists its sub-entries, and
         * patterns holds image-and-URL pairs, the only field here with a setter.
         */
        public class ClassifyMallDataChildBean {
            private DataBean obj;

            /**
             * Kept as an int here, while CategoryBean stores its display type as a String.
             */
            private int display_type;

            private List<ClassifyMallDataObjBean> children;

            private List<Router> patterns;

            public List<Router> getPatterns() {
                return patterns;
            }

            public void setPatterns(List<Router> patterns) {
                this.patterns = patterns;
            }

            public DataBean getObj() {
                return obj;
            }

            public int getDisplay_type() {
                return display_type;
            }

            public List<ClassifyMallDataObjBean> getChildren() {
                return children;
            }
        }

        /**
         * Second-level node that carries only its DataBean record and has no further children.
         */
        public class ClassifyMallDataObjBean {

            private DataBean obj;

            public DataBean getObj() {
                return obj;
            }

        }

        /**
         * Record shared by both levels; every field, display_order included, is a String returned
         * exactly as stored.
         */
        public class DataBean {
            private String id;

            private String name;

            private String parent_id;

            private String type;

            private String display_order;

            private String img_1_1;

            private String url;

            private String img_16_9;

            private String  img_16_9_url;

            private String  img_1_1_url;

            public String getImg_1_1_url() {
                return img_1_1_url;
            }

            public String getImg_16_9_url() {
                return img_16_9_url;
            }

            public String getImg_16_9() {
                return img_16_9;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getParent_id() {
                return parent_id;
            }

            public String getType() {
                return type;
            }

            public String getDisplay_order() {
                return display_order;
            }

            public String getImg_1_1() {
                return img_1_1;
            }

            public String getUrl() {
                return url;
            }
        }
        /**
         * Image and link pair with setters for both fields, listed under a first-level node's
         * patterns.
         */
        public  class Router{

            private String  img;

            private String url;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }


        }



    }
