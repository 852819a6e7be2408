/*
 * Callback with one action each for a picked city, district or province.
 */
package com.cyrivio.myhome.callback;

import com.cyrivio.myhome.manager.DistrictManager;

public interface ItemActionListener {

    void onFirstAction(DistrictManager.City city);

    void onSecondAction(DistrictManager.District district);

    void onThirdAction(DistrictManager.Province province);
}
