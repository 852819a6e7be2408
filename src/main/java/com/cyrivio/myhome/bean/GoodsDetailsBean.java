package com.cyrivio.myhome.bean;

/**
 * Product details; Sizes is one row of the size table (name and "length*width*height").
 */
public class GoodsDetailsBean {

    public static class Sizes {
        private String size_name;
        private String volume;

        public String getSize_name() {
            return size_name;
        }

        public String getVolume() {
            return volume;
        }
    }
}
