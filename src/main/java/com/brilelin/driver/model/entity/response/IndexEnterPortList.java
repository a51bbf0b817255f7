/*
 * Pairs a driver code with a license string; both start null and change only through their
 * setters, which do no checks.
 */
package com.brilelin.driver.model.entity.response;

public class IndexEnterPortList {
	private String DriverCode;
	private String License;

	public String getDriverCode() {
		return DriverCode;
	}

	public void setDriverCode(String driverCode) {
		DriverCode = driverCode;
	}

	public String getLicense() {
		return License;
	}

	public void setLicense(String license) {
		License = license;
	}
}
