/*
 * Mutable holder for an application name and one data string, set and read through plain accessors
 * with no validation.
 */
package com.eldalix;

public class InkaApp {

	private String appName;
	private String appData1;

	public String getAppData1() {
		return appData1;
	}

	public void setAppData1(String appData1) {
		this.appData1 = appData1;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}

}
