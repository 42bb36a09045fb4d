/*
 * Links three wheels into a cascading province, city and district picker backed by an XML asset.
 * bindWheels must come first: it stores the wheels, registers this object as their listener and
 * loads the data. loadRegionData fills provinceNames plus maps from province name to city names,
 * from city name to district names and from district name to zipcode. A province change rebuilds
 * the city wheel, which in turn rebuilds the district wheel. Each rebuild resets the child to its
 * first item and refreshes the current names and zipcode.
 */
package com.cn.melritia.custom.picker;

import android.content.Context;
import android.content.res.AssetManager;

import com.cn.melritia.custom.region.model.CityModel;
import com.cn.melritia.custom.region.model.DistrictModel;
import com.cn.melritia.custom.region.model.ProvinceModel;
import com.cn.melritia.custom.region.parser.RegionXmlHandler;
import com.cn.bravatix.custom.wheel.ArrayWheelAdapter;
import com.cn.bravatix.custom.wheel.OnWheelChangedListener;
import com.cn.bravatix.custom.wheel.WheelView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/***
 * 地区
 */
public class RegionPicker implements OnWheelChangedListener {
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    private Context context;
    /**
     * Same order as the provinces in the XML, so province wheel index i shows provinceNames[i].
     */
    protected String[] provinceNames;
    protected String currentProvince;
    protected String currentCity;
    protected Map cityMap = new HashMap();
    /**
     * Keyed by city name alone: if two provinces hold a city of the same name, the one parsed last
     * supplies the districts.
     */
    protected Map districtMap = new HashMap();
    /**
     * Keyed by district name alone, so a repeated name keeps the zipcode parsed last.
     */
    protected Map zipcodeMap = new HashMap();
    protected String currentDistrict = "";
    protected String currentZipcode = "";

    public RegionPicker(Context context) {
        this.context = context;
    }


    private void addListeners() {
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
    }

    private void setupWheels() {
        // Must run before the province adapter is built, since provinceNames is filled here.
        loadRegionData();
        ArrayWheelAdapter provinceAdapter = new ArrayWheelAdapter(context, provinceNames);
        provinceWheel.setViewAdapter(provinceAdapter);
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        // updateCities already ends with updateDistricts, so the district rebuild happens twice
        // here.
        updateCities();
        updateDistricts();
    }

    private void updateDistricts() {
        int cityIndex = cityWheel.getCurrentItem();
        currentCity = ((String[]) cityMap.get(currentProvince))[cityIndex];
        String[] areas = (String[]) districtMap.get(currentCity);
        // A city with no district entry shows one blank item so the wheel is never empty.
        if (areas == null)
            areas = new String[]{""};
        ArrayWheelAdapter areaAdapter = new ArrayWheelAdapter(context, areas);
        districtWheel.setViewAdapter(areaAdapter);
        districtWheel.setCurrentItem(0);
        currentDistrict = areas[0];
        // Looked up by name, so a name not in the map yields null.
        currentZipcode = (String) zipcodeMap.get(currentDistrict);
    }

    private void updateCities() {
        int provinceIndex = provinceWheel.getCurrentItem();
        currentProvince = provinceNames[provinceIndex];
        String[] cities = (String[]) cityMap.get(currentProvince);
        if (cities == null)
            cities = new String[]{""};
        ArrayWheelAdapter cityAdapter = new ArrayWheelAdapter(context, cities);
        cityWheel.setViewAdapter(cityAdapter);
        // Reset to the first city before rebuilding districts, so the index updateDistricts reads
        // cannot exceed the new province's city count.
        cityWheel.setCurrentItem(0);
        updateDistricts();
    }

    protected void loadRegionData() {
        AssetManager assetManager = context.getResources().getAssets();
        // Any failure, such as a missing asset or malformed XML, is caught below and only printed,
        // which can leave the maps partly filled.
        try {
            InputStream inputStream = assetManager.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            RegionXmlHandler handler = new RegionXmlHandler();
            sp.parse(inputStream, handler);
            inputStream.close();
            List<ProvinceModel> provinceList = handler.getProvinces();
            // The current names and zipcode start at the first province, its first city and that
            // city's first district.
            if (provinceList != null && !provinceList.isEmpty()) {
                currentProvince = ((ProvinceModel) provinceList.get(0)).getName();
                List<CityModel> citiesList = ((ProvinceModel) provinceList.get(0)).getCityList();
                if (citiesList != null && !citiesList.isEmpty()) {
                    currentCity = ((CityModel) citiesList.get(0)).getName();
                    List<DistrictModel> districtsList = ((CityModel) citiesList.get(0)).getDistrictList();
                    currentDistrict = ((DistrictModel) districtsList.get(0)).getName();
                    currentZipcode = ((DistrictModel) districtsList.get(0)).getZipcode();
                }
            }
            provinceNames = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                provinceNames[i] = ((ProvinceModel) provinceList.get(i)).getName();
                List<CityModel> cityList = ((ProvinceModel) provinceList.get(i)).getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cityNames[j] = ((CityModel) cityList.get(j)).getName();
                    List<DistrictModel> districtList = ((CityModel) cityList.get(j)).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面的所有区的数据
                        DistrictModel districtModel = new DistrictModel(((DistrictModel) districtList.get(k)).getName(), ((DistrictModel) districtList.get(k)).getZipcode());
                        zipcodeMap.put(((DistrictModel) districtList.get(k)).getName(), ((DistrictModel) districtList.get(k)).getZipcode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    districtMap.put(cityNames[j], distrinctNameArray);
                }
                cityMap.put(((ProvinceModel) provinceList.get(i)).getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheels are told apart by identity, so bindWheels must have stored them first.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        } else if (wheel == districtWheel) {
            // The new index selects from the current city's district names: index 2 is its third
            // district.
            currentDistrict = ((String[]) districtMap.get(currentCity))[newValue];
            currentZipcode = (String) zipcodeMap.get(currentDistrict);
        }

    }

    /**
     * Arguments are the province, city and district wheels, in that order.
     */
    public void bindWheels(WheelView wheel1, WheelView wheel2, WheelView wheel3) {
        provinceWheel = wheel1;
        cityWheel = wheel2;
        districtWheel = wheel3;

        addListeners();
        setupWheels();
    }

    public String getCurrentProvince() {
        return currentProvince;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public String getCurrentDistrict() {
        return currentDistrict;
    }
}
