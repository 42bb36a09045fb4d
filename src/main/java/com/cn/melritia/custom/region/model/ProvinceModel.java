/*
 * Holds a province name and its raw list of CityModel entries, built by RegionXmlHandler and
 * walked by RegionPicker to build its lookup maps.
 */
package com.cn.melritia.custom.region.model;

import java.util.List;

/***
 * 省份
 */
public class ProvinceModel {

	/***
	 * 省份名称
	 */
	private String name;
	/***
	 * 城市list
	 */
	private List cityList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCityList(List cityList) {
		this.cityList = cityList;
	}

	public List getCityList() {
		return cityList;
	}

	public String toString() {
		return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
	}
}
