/*
 * Tree node for district data: each node has an id, a name and child nodes of the same type, read
 * through getAdcode, getName and getDistricts.
 */
package com.cyrivio.myhome.bean;

import java.util.ArrayList;

public class DistrictBean {

    /**
     * {
     * "id": "110000",
     * "district_name": "北京市",
     * "children": [
     */
    private String id;
    private String district_name;
    private ArrayList<DistrictBean> children;

    public String getAdcode() {
        return id;
    }

    public String getName() {
        return district_name;
    }


    public ArrayList<DistrictBean> getDistricts() {
        return children;
    }

}
