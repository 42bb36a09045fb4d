/*
 * Holds a city name and its raw list of DistrictModel entries, filled by RegionXmlHandler and read
 * by RegionPicker.
 */
package com.cn.melritia.custom.region.model;

import java.util.List;

public class CityModel {
	
	private String name;
	private List districtList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDistrictList(List districtList) {
		this.districtList = districtList;
	}

	public List getDistrictList() {
		return districtList;
	}

	public String toString() {
		return "CityModel [name=" + name + ", districtList=" + districtList + "]";
	}
}
