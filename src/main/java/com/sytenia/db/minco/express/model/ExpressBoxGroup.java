/*
 * Identifies a locker group for gate calls by box id, group number and physical address.
 * BeanCallsTest sets only the box id, while Example sets all three.
 */
package com.sytenia.db.minco.express.model;

public class ExpressBoxGroup {
	private Long expressBoxId;
	private Integer groupNum;
	private Integer physicalAddress;

	public Long getExpressBoxId() {
		return expressBoxId;
	}

	public void setExpressBoxId(Long expressBoxId) {
		this.expressBoxId = expressBoxId;
	}

	public Integer getGroupNum() {
		return groupNum;
	}

	public void setGroupNum(Integer groupNum) {
		this.groupNum = groupNum;
	}

	public Integer getPhysicalAddress() {
		return physicalAddress;
	}

	public void setPhysicalAddress(Integer physicalAddress) {
		this.physicalAddress = physicalAddress;
	}
}
