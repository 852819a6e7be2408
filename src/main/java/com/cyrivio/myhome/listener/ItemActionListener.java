/*
 * Callbacks for item actions, each passing one level: a city, a district or a province.
 */
package com.cyrivio.myhome.listener;

import com.cyrivio.myhome.manager.DistrictManager;

public interface ItemActionListener {
    void onBannerAction(DistrictManager.City city);

    void onVideoAction(DistrictManager.District district);

    void onPhotoAction(DistrictManager.Province province);
}
