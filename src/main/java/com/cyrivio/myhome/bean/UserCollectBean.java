/*
 * Adds to BaseBean a Data payload holding one collection count. Data is an inner, non-static
 * class, so creating one needs an enclosing UserCollectBean instance.
 */
package com.cyrivio.myhome.bean;

public class UserCollectBean extends BaseBean{
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data{
        private int collection;
        public int getCollection() {
            return collection;
        }

        public void setCollection(int collection) {
            this.collection = collection;
        }
    }
}
