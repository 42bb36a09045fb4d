/*
 * Holds one district's name and zipcode; RegionXmlHandler fills it through setters and
 * RegionPicker copies it with the two-argument constructor.
 */
package com.cn.melritia.custom.region.model;

public class DistrictModel {
	
	/**
	 * 区域名称
	 */
	private String name;
	/**
	 * 邮编
	 */
	private String zipcode;

	public DistrictModel() {
		super();
	}

	public DistrictModel(String name, String zipcode) {
		super();
		this.name = name;
		this.zipcode = zipcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	@Override
	public String toString() {
		return "DistrictModel [name=" + name + ", zipcode=" + zipcode + "]";
	}

}
