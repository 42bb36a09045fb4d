/*
 * SAX handler that turns nested province, city and district elements into a list of ProvinceModel
 * objects. Start tags create a fresh model named from the first attribute. End tags append the
 * finished model to its parent, so each district joins whichever city started most recently.
 */
package com.cn.melritia.custom.region.parser;

import com.cn.melritia.custom.region.model.CityModel;
import com.cn.melritia.custom.region.model.DistrictModel;
import com.cn.melritia.custom.region.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class RegionXmlHandler extends DefaultHandler {
	private List provinces = new ArrayList();

	/**
	 * Blank placeholders until the first matching start tag; only start tags give them lists.
	 */
	ProvinceModel currentProvince = new ProvinceModel();
	CityModel currentCity = new CityModel();
	DistrictModel currentDistrict = new DistrictModel();

	public List getProvinces() {
		return provinces;
	}

	public void characters(char[] ch, int start, int length) {

	}

	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("district")) {
			currentCity.getDistrictList().add(currentDistrict);
		} else if (qName.equals("city")) {
			currentProvince.getCityList().add(currentCity);
		} else if (qName.equals("province")) {
			provinces.add(currentProvince);
		}
	}

	public void startDocument() {
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("province")) {
			currentProvince = new ProvinceModel();
			// Attributes are read by position, so the name must come first, and for a district the
			// zipcode second.
			currentProvince.setName(attributes.getValue(0));
			currentProvince.setCityList(new ArrayList());
		} else if (qName.equals("city")) {
			currentCity = new CityModel();
			currentCity.setName(attributes.getValue(0));
			currentCity.setDistrictList(new ArrayList());
		} else if (qName.equals("district")) {
			currentDistrict = new DistrictModel();
			currentDistrict.setName(attributes.getValue(0));
			currentDistrict.setZipcode(attributes.getValue(1));
		}
	}
}
