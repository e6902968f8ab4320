/*
 * Holds one driver's profile response: a code, a message, a server address, driver and vehicle
 * details as strings, and a list of route records in the nested driverLinesBean class. Most
 * getters replace a null field with the empty string, and getDriverLines replaces a null list with
 * an empty one, so display code can read fields without null checks. Setters store values
 * unchanged, null included.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.ArrayList;
import java.util.List;

public class SijiBean {
	private String code;
	private String message;
	/**
	 * ServerAddress starts with a capital letter, so setServerAddress can assign it without this.
	 * Its parameter differs in case and does not shadow the field.
	 */
	private String ServerAddress;
	private String driverld;
	private String driverPhoto;
	private String drivername;
	private String driverTime;
	private String driverPhone;
	private String carType;
	private String carLength;
	private String carLoad;
	private String carPlateNumber;
	/**
	 * driverLines has no access modifier, so classes in the same package can read it directly and
	 * see null, bypassing the fallback in getDriverLines.
	 */
	List<driverLinesBean> driverLines;

	public String getCode() {
		return code == null ? "" : code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message == null ? "" : message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getServerAddress() {
		return ServerAddress == null ? "" : ServerAddress;
	}

	public void setServerAddress(String serverAddress) {
		ServerAddress = serverAddress;
	}

	/**
	 * getDriverld is the only getter in the outer class without an empty-string fallback, so it
	 * returns null when the value was never set.
	 */
	public String getDriverld() {
		return driverld;
	}

	public void setDriverld(String driverld) {
		this.driverld = driverld;
	}

	public String getDriverPhoto() {
		return driverPhoto == null ? "" : driverPhoto;
	}

	public void setDriverPhoto(String driverPhoto) {
		this.driverPhoto = driverPhoto;
	}

	public String getDrivername() {
		return drivername == null ? "" : drivername;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public String getDriverTime() {
		return driverTime == null ? "" : driverTime;
	}

	public void setDriverTime(String driverTime) {
		this.driverTime = driverTime;
	}

	public String getDriverPhone() {
		return driverPhone == null ? "" : driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public String getCarType() {
		return carType == null ? "" : carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarLength() {
		return carLength == null ? "" : carLength;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public String getCarLoad() {
		return carLoad == null ? "" : carLoad;
	}

	public void setCarLoad(String carLoad) {
		this.carLoad = carLoad;
	}

	public String getCarPlateNumber() {
		return carPlateNumber == null ? "" : carPlateNumber;
	}

	public void setCarPlateNumber(String carPlateNumber) {
		this.carPlateNumber = carPlateNumber;
	}

	/**
	 * When driverLines is null, this returns a fresh ArrayList that is not stored, so each call
	 * gives a different empty list and items added to it never reach this bean. Once the list is
	 * set, the stored list itself is returned.
	 */
	public List<driverLinesBean> getDriverLines() {
		if (driverLines == null) {
			return new ArrayList<driverLinesBean>();
		}
		return driverLines;
	}

	public void setDriverLines(List<driverLinesBean> driverLines) {
		this.driverLines = driverLines;
	}

	/**
	 * Every getter here returns "" in place of null, so joining, for example, startProvince and
	 * startCity never yields the text "null".
	 */
	public static class driverLinesBean {
		private String startProvince;
		private String startCity;
		private String startContry;
		private String endProvince;
		private String endCity;
		private String endContry;

		public String getStartProvince() {
			return startProvince == null ? "" : startProvince;
		}

		public void setStartProvince(String startProvince) {
			this.startProvince = startProvince;
		}

		public String getStartCity() {
			return startCity == null ? "" : startCity;
		}

		public void setStartCity(String startCity) {
			this.startCity = startCity;
		}

		public String getStartContry() {
			return startContry == null ? "" : startContry;
		}

		public void setStartContry(String startContry) {
			this.startContry = startContry;
		}

		public String getEndProvince() {
			return endProvince == null ? "" : endProvince;
		}

		public void setEndProvince(String endProvince) {
			this.endProvince = endProvince;
		}

		public String getEndCity() {
			return endCity == null ? "" : endCity;
		}

		public void setEndCity(String endCity) {
			this.endCity = endCity;
		}

		public String getEndContry() {
			return endContry == null ? "" : endContry;
		}

		public void setEndContry(String endContry) {
			this.endContry = endContry;
		}

	}

}
