/*
 * Describes one locker door for gate calls: its number and physical address, plus a mobile and a
 * verify code. BeanCallsTest and Example pass it to GateSocketService together with an
 * ExpressBoxGroup.
 */
package com.sytenia.db.minco.express.model;

public class ExpressBoxDoor {
	private Integer doorNum;
	private Integer physicalAddress;
	private String mobile;
	private String verifyCode;

	public Integer getDoorNum() {
		return doorNum;
	}

	public void setDoorNum(Integer doorNum) {
		this.doorNum = doorNum;
	}

	public Integer getPhysicalAddress() {
		return physicalAddress;
	}

	public void setPhysicalAddress(Integer physicalAddress) {
		this.physicalAddress = physicalAddress;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
