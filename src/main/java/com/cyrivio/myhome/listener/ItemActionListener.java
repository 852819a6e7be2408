package com.cyrivio.myhome.listener;

import com.cyrivio.myhome.api.DistrictRegistry;

/**
 * Each action passes a DistrictRegistry region at a different level.
 */
public interface ItemActionListener {
    void onBannerAction(DistrictRegistry.City city);

    void onVideoAction(DistrictRegistry.District district);

    void onPhotoAction(DistrictRegistry.Province province);
}
