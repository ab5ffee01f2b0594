/*
 * Holds one company constants row: the code, the trimmed name and a flag set from a
 * case-insensitive Y. A not-found placeholder carries only the code.
 */
package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.SQLException;

public class JDEWSpecCompanyConstant {

	private String CCCO;
	private String CCNAME;
	private boolean CCCRYC;
	private boolean found = false;

	JDEWSpecCompanyConstant(String code) {
		setCCCO(code);
	}

	JDEWSpecCompanyConstant(ResultSet rs1) throws SQLException {

		setCCCO(rs1.getString("CCCO"));
		setCCNAME(rs1.getString("CCNAME"));
		setCCCRYC(rs1.getString("CCCRYC"));
		setFound(true);
	}

	private void setFound(boolean found) {
		this.found = found;
	}

	boolean isFound() {
		return (this.found);
	}

	private void setCCCO(String cCCO) {
		this.CCCO = cCCO;
	}

	public String getCompanyCode() {
		return (this.CCCO);
	}

	private void setCCNAME(String cCNAME) {
		this.CCNAME = cCNAME.trim();
	}

	public String getCompanyName() {
		return (this.CCNAME);
	}
	
	private void setCCCRYC(String cCCRYC) {
		// Any value other than Y or y, blank included, leaves the flag false.
		if (cCCRYC.equalsIgnoreCase("Y"))
			this.CCCRYC = true;
		else
			this.CCCRYC = false;
	}

	/**
	 * The flag is readable only on company 00000; any other company throws instead of answering.
	 */
	private boolean isCCCRYC() throws SQLException {
		if (!this.getCompanyCode().equals("00000"))
			throw new SQLException("JDEWSpecCompanyConstant: Only Company 00000 can provide the Search Type Secruity attribute. Restrict the request to the Company 00000 object.");
		return (this.CCCRYC);
	}
	/**
	 * Returns true if the Search Type Security attribute was found as Active; otherwise false.
	 * @return boolean
	 * @throws SQLException if this is not company 00000
	 */
	boolean isSearchTypeSecActive() throws SQLException {
		return(isCCCRYC());
	}
}
