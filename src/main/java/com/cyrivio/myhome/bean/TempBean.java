/*
 * Holds a code and a district list; only the list is exposed, through getDistricts.
 */
package com.cyrivio.myhome.bean;

import java.util.ArrayList;

public class TempBean {
    private String code;
    private ArrayList<DistrictBean> data;

    public ArrayList<DistrictBean> getDistricts() {
        return data;
    }
}
