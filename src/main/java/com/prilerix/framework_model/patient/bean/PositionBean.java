/*
 * Keeps a place as public strings, including its coordinates as text, and turns it into either an
 * AdressBean or an AMapLocation by parsing lat and lon with Double.valueOf.
 */
package com.prilerix.framework_model.patient.bean;

import com.amap.api.location.AMapLocation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;

public class PositionBean implements Serializable{

	public String name;
	public String location;
	public String detail;
	public String lon;
	public String lat;
	public String zip;
	public String _default;

	/**
	 * Resets fields to empty strings rather than null; _default is left unchanged.
	 */
	public void clear(){
		name = "";
		location = "";
		detail = "";
		lon = "";
		lat = "";
		zip = "";
	}

	public AdressBean getAddress() {
		AdressBean address = new AdressBean();
		address.setName(name);
		address.setDetail(detail);
		// Both coordinates share one try, so if lat fails to parse, lon is never set either; after
		// clear() the empty strings throw NumberFormatException and the address keeps its default
		// coordinates.
		try{
			address.setLat(Double.valueOf(lat));
			address.setLon(Double.valueOf(lon));
		}catch(NumberFormatException e){
			ThrowableExtension.printStackTrace(e);
		}
		address.setZip(zip);
		address.setLocation(location);
		return address;
	}

	public AMapLocation getAMapLocation() {
		AMapLocation aMapLocation = new AMapLocation("");
		// zip is written into the ad code and name into the AOI name, so these two fields change
		// meaning on this conversion.
		aMapLocation.setAdCode(zip);
		try{
			aMapLocation.setLatitude(Double.valueOf(lat));
			aMapLocation.setLongitude(Double.valueOf(lon));
		}catch(NumberFormatException e){
			ThrowableExtension.printStackTrace(e);
		}
		aMapLocation.setAddress(location);
		aMapLocation.setAoiName(name);
		return aMapLocation;
	}

}
