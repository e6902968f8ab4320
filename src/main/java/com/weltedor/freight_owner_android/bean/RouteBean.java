/*
 * Holds a route's name and its start and end addresses as strings. Each getter turns a null field
 * into the empty string, so callers can use the result without a null check, while setters store
 * any value, null included.
 */
package com.weltedor.freight_owner_android.bean;

public class RouteBean {
	private String name;
	private String startAddress;
	private String endAddress;

	public String getName() {
		return name == null ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartAddress() {
		return startAddress == null ? "" : startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public String getEndAddress() {
		return endAddress == null ? "" : endAddress;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

}
