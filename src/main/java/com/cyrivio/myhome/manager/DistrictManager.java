/*
 * Holds a province, city and district tree built from district JSON cached in local preferences,
 * and offers lookups by code or by name. getInstance creates the single instance lazily and calls
 * load on every call until a load succeeds, so each call retries while the cache cannot be used.
 * load parses the cached data into DistrictBean objects and rebuilds the tree through addCities
 * and addDistricts. If nothing was loaded, it calls getAddressDistrict on a new SocialPresenter.
 * The lists are handed out directly, not copied.
 */
package com.cyrivio.myhome.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quariza.baselib.util.SpUtils2;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.DistrictBean;
import com.cyrivio.myhome.bean.ReceiveAddress;
import com.cyrivio.myhome.life.feed.SocialPresenter;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistrictManager {
    private static DistrictManager instance;
    /**
     * Static flag, set only when the cached code is "00006" and its data array has entries.
     */
    private static boolean loaded;

    /**
     * Synchronized, so concurrent callers cannot create two instances or run load at the same
     * time.
     */
    public static synchronized DistrictManager getInstance() {
        if (instance == null) {
            instance = new DistrictManager();
        }
        if (!loaded) {
            instance.load();
        }
        return instance;
    }

    private DistrictManager() {

    }

    private List<Province> provinces = new ArrayList<>();
    private List<ReceiveAddress> addresses = new ArrayList<>();
    private Map<Integer, ReceiveAddress> addressMap = new HashMap<>();

    private void load() {
        try {
            // Reads the "address_list" entry of the "address" preference store.
            String districts = SpUtils2.getValueByKey(WhApplication.getContext(), "address", "address_list", "").toString();
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(districts);
            //Gson instance
            Gson gson = new GsonBuilder().create();
            String code = jsonObject.optString("code");
            if ("00006".equals(code)) {
                // getJSONArray throws when "data" is missing, which ends in the catch with loaded
                // still false.
                JSONArray jsList = jsonObject.getJSONArray("data");
                ArrayList<DistrictBean> provinceBeans = new ArrayList<>();
                if (jsList != null && jsList.length() > 0) {
                    // Every entry is converted before provinces is cleared, so a bad entry throws
                    // before the old tree is touched.
                    for (int i = 0; i < jsList.length(); i++) {
                        JSONObject provJson = jsList.getJSONObject(i);
                        String text = provJson instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(provJson) : provJson.toString();
                        DistrictBean provinceBean = gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, text, DistrictBean.class) : gson.fromJson(text, DistrictBean.class);
                        provinceBeans.add(provinceBean);
                    }
                    if (provinceBeans.size() > 0) {
                        // Old provinces are replaced, not merged, so a repeated load does not
                        // leave duplicates.
                        provinces.clear();
                        for (int i = 0; i < provinceBeans.size(); i++) {
                            DistrictBean provinceBean = provinceBeans.get(i);
                            String provinceName = provinceBean.getName();
                            String provinceCode = provinceBean.getAdcode();
                            Province province = new Province(provinceName, provinceCode);
                            provinces.add(province);
                            addCities(provinceBean, province);
                        }
                    }
                    // Stops getInstance from calling load again.
                    loaded = true;
                }
            } else {
                LogUtil.info("District", "no data");
            }
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
        // After a parse error, another code or an empty array, the presenter is asked for district
        // data; the cache is read again on the next getInstance call.
        if (!loaded) {
            SocialPresenter socialPresenter = new SocialPresenter();
            socialPresenter.getAddressDistrict();
        }
    }

    /**
     * Each child of a province bean becomes a City that carries the province's code; it is filled
     * with its districts before being attached.
     */
    private void addCities(DistrictBean districtBean, Province province) {
        ArrayList<DistrictBean> cityBeans = districtBean.getDistricts();
        if (cityBeans != null && cityBeans.size() > 0) {
            for (int j = 0, len2 = cityBeans.size(); j < len2; j++) {
                DistrictBean cityBean = cityBeans.get(j);
                String cityName = cityBean.getName();
                String cityCode = cityBean.getAdcode();
                City city = new City(cityName, cityCode, province.getAdcode());
                addDistricts(cityBean, city);
                //添加到省
                province.addCity(city);
            }
        }
    }

    /**
     * Each child of a city bean becomes a District that carries the city's code and name; a null
     * or empty child list adds nothing.
     */
    private void addDistricts(DistrictBean cityBean, City city) {
        ArrayList<DistrictBean> districtBeans = cityBean.getDistricts();
        if (districtBeans != null && districtBeans.size() > 0) {
            for (int k = 0, len3 = districtBeans.size(); k < len3; k++) {
                DistrictBean districtBean = districtBeans.get(k);
                String districtName = districtBean.getName();
                String districtCode = districtBean.getAdcode();
                District district = new District(districtName, districtCode, city.getAdcode(), city.getName());
                city.addDistrict(district);
            }
        }
    }


    /**
     * Top tree node; its cities keep the order of the source data.
     */
    public static class Province {
        private String name;
        private String adcode;
        private List<City> cities = new ArrayList<>();

        public Province(String name, String adcode) {
            this.name = name;
            this.adcode = adcode;
        }

        public String getName() {
            return name;
        }

        public String getAdcode() {
            return adcode;
        }

        public void addCity(City city) {
            cities.add(city);
        }

        public List<City> getCities() {
            return cities;
        }

        /**
         * Linear scan that returns the first city whose code equals the argument, or null; a null
         * argument matches nothing.
         */
        public City findCityByAdcode(String adcode) {
            for (City city : cities) {
                if (city.getAdcode().equals(adcode)) {
                    return city;
                }
            }
            return null;
        }

        /**
         * Same scan by name; if names repeat, the first match wins.
         */
        public City findCityByName(String name) {
            for (City city : cities) {
                if (city.getName().equals(name)) {
                    return city;
                }
            }
            return null;
        }
    }

    /**
     * Middle tree node that also keeps its province's code.
     */
    public static class City {
        private String name;
        private String adcode;
        private String provinceAdcode;
        private List<District> districts = new ArrayList<>();

        public City(String name, String adcode, String provinceAdcode) {
            this.name = name;
            this.adcode = adcode;
            this.provinceAdcode = provinceAdcode;
        }

        public String getName() {
            return name;
        }

        public String getAdcode() {
            return adcode;
        }

        public String getProvinceAdcode() {
            return provinceAdcode;
        }

        public void addDistrict(District district) {
            districts.add(district);
        }

        public List<District> getDistricts() {
            return districts;
        }

        /**
         * First district with an equal code, or null.
         */
        public District findDistrictByAdcode(String adcode) {
            for (District district : districts) {
                if (district.getAdcode().equals(adcode)) {
                    return district;
                }
            }
            return null;
        }

        public District findDistrictByName(String name) {
            for (District district : districts) {
                if (district.getName().equals(name)) {
                    return district;
                }
            }
            return null;
        }

    }

    /**
     * Leaf node that keeps the code and name of its city.
     */
    public static class District {
        private String name;
        private String adcode;
        private String cityAdcode;
        private String cityName;

        public District(String name, String adcode, String cityAdcode, String cityName) {
            this.name = name;
            this.adcode = adcode;
            this.cityAdcode = cityAdcode;
            this.cityName = cityName;
        }

        public String getName() {
            return name;
        }

        public String getAdcode() {
            return adcode;
        }
    }

    /**
     * Returns the live list, which a later successful load empties and refills.
     */
    public List<Province> getProvinces() {
        return provinces;
    }

    /**
     * Linear scan over the provinces that returns the first one with an equal code, or null.
     */
    public Province findProvinceByAdcode(String adcode) {
        for (Province province : provinces) {
            if (province.getAdcode().equals(adcode)) {
                return province;
            }
        }
        return null;
    }
    /**
     * Same scan by name; the first match wins.
     */
    public Province findProvinceByName(String name) {
        for (Province province : provinces) {
            if (province.getName().equals(name)) {
                return province;
            }
        }
        return null;
    }
}
