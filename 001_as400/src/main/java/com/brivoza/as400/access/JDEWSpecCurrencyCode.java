/*
 * Holds one row of table F0013 as read by JDEWSpecCurrencyCodesSchema.load. The ResultSet
 * constructor copies the five CV columns from the current row and marks the object found. The
 * String constructor sets only CVCRCD and leaves found false and the other fields null. The
 * setters are private, so the values are fixed after construction.
 */
package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Currency code details.
 **/
class JDEWSpecCurrencyCode {
	
	private String CVCRCD;
	private String CVDL01;
	private String CVEC;
	private String CVCDEC;
	private String CVCKR;
	
	private boolean Found = false;
	
	JDEWSpecCurrencyCode(String code) {
		this.setCVCRCD(code);
	}


	JDEWSpecCurrencyCode(ResultSet rs1)
	throws SQLException 
	{
		this.setCVCRCD(rs1.getString("CVCRCD"));
		this.setCVDL01(rs1.getString("CVDL01"));
		this.setCVEC(rs1.getString("CVEC"));
		this.setCVCDEC(rs1.getString("CVCDEC"));
		this.setCVCKR(rs1.getString("CVCKR"));
		this.setFound(true);
	}

	private void setFound(boolean found) {
		this.Found = found;
	}

	boolean isFound() {
		return Found;
	}

	private void setCVCRCD(String cVCRCD) {
		CVCRCD = cVCRCD;
	}

	String getCVCRCD() {
		return CVCRCD;
	}

	private void setCVDL01(String cVDL01) {
		CVDL01 = cVDL01;
	}

	String getCVDL01() {
		return CVDL01;
	}

	private void setCVEC(String cVEC) {
		CVEC = cVEC;
	}

	String getCVEC() {
		return CVEC;
	}

	private void setCVCDEC(String cVCDEC) {
		CVCDEC = cVCDEC;
	}

	String getCVCDEC() {
		return CVCDEC;
	}

	private void setCVCKR(String cVCKR) {
		CVCKR = cVCKR;
	}

	String getCVCKR() {
		return CVCKR;
	}

}
