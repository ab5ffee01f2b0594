/*
 * Holds one data dictionary item: the FR fields copied from a result-set row, plus maps of
 * description texts keyed by SYR. In these maps, the key BLANKDD holds the default text that the
 * Ovr getters fall back to. The ResultSet constructor fills everything through setDDSpecValues,
 * while the String constructor sets only the item name and leaves the object not found.
 * setAlphaDescriptions and setRowColumnDesc can add texts from further rows keyed by FRSYR; for
 * each key, the first non-blank text stored wins.
 */
package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Data dictionary item details for a JD Edwards data dictionary item.
 **/
public class JDEWSpecDataDict extends JDEWSpecDBObject {
	
	/**
	 * Stays false for objects built from a name alone; setDDSpecValues sets it true.
	 */
	private boolean Found = false;

	private String FRDTAI; // Data item
	private String FRCLAS; // Class group
	private String FRDTAT; // Data type
	private int FRDTAS; // Size
	private int FRDTAD; // Decimal (below dec point)
	private int FRCDEC; // Calculate to dec
	private String FRERUL; // Edit rule
	private String FRERO1; // Edit option 1
	private String FRERO2; // Edit option 2
	private String FRDVAL; // Default value

	private HashMap<String, String> ddAlpha = new HashMap<String, String>();
	private HashMap<String, String> ddRow = new HashMap<String, String>();
	private HashMap<String, String> ddColumn = new HashMap<String, String>();
	
	JDEWSpecDataDict(ResultSet rs1)
	throws SQLException {
		this.setDDSpecValues(rs1);
	}
	
	JDEWSpecDataDict(String dditem) 
	throws SQLException {
		this.setFRDTAI(dditem);
	}

	private void setFRDTAI(String fRDTAI) {
		FRDTAI = fRDTAI.trim();
	}

	public final String getFRDTAI() {
		return FRDTAI;
	}

	private void setFRCLAS(String fRCLAS) {
		FRCLAS = fRCLAS.trim();
	}

	public final String getFRCLAS() {
		return FRCLAS;
	}

	private void setFound(boolean found) {
		Found = found;
	}

	public final boolean isFound() {
		return Found;
	}
	

	private void setFRDTAT(String fRDTAT) {
		FRDTAT = fRDTAT;
	}

	public final String getFRDTAT() {
		return FRDTAT;
	}
	
	
	private void setFRDTAS(int fRDTAS) {
		FRDTAS = fRDTAS;
	}

	public final int getFRDTAS() {
		return FRDTAS;
	}

	private void setFRDTAD(int fRDTAD) {
		FRDTAD = fRDTAD;
	}

	public final int getFRDTAD() {
		return FRDTAD;
	}

	private void setFRCDEC(int fRCDEC) {
		FRCDEC = fRCDEC;
	}

	public final int getFRCDEC() {
		return FRCDEC;
	}
	
	/**
	 * For example, FRDTAD 2 and FRCDEC 4 give 2. After the fallback in setDDSpecValues, a numeric
	 * item with blank FRCDEC has FRCDEC equal to FRDTAD, which gives 0.
	 */
	public final int getScaleOffset() {
		return this.getFRCDEC() - this.getFRDTAD();
	}

	private void setFRERUL(String fRERUL) {
		FRERUL = fRERUL.trim();
	}

	public final String getFRERUL() {
		return FRERUL;
	}

	private void setFRERO1(String fRERO1) {
		FRERO1 = fRERO1.trim();
	}

	public final String getFRERO1() {
		return FRERO1;
	}

	private void setFRERO2(String fRERO2) {
		FRERO2 = fRERO2.trim();
	}

	public final String getFRERO2() {
		return FRERO2;
	}

	/**
	 * @return the precision (data item size) for the DD item
	 */
	public final int getPrecision() {
		return this.getFRDTAS();
	}

	/**
	 * Loads the DDItem SPEC class internal data dictionary fields from the 
	 * current record on the result set.
	 * @param rs1
	 * @throws SQLException
	 */
	private void setDDSpecValues(ResultSet rs1) throws SQLException {
		
		// Found is set before any column is read, so an item whose read stops part-way still
		// reports found.
		this.setFound(true);

		try {
		
			this.setFRDTAI(rs1.getString("FRDTAI"));
			this.setFRCLAS(rs1.getString("FRCLAS"));
			this.setFRDTAT(rs1.getString("FRDTAT"));
			this.setFRDTAS(rs1.getInt("FRDTAS"));
			this.setFRDTAD(rs1.getInt("FRDTAD"));
			String cdecStr = rs1.getString("FRCDEC");
			// A null or blank FRCDEC text becomes 0.
			if (cdecStr == null) this.setFRCDEC(0);
			else if (cdecStr.trim().equals("")) this.setFRCDEC(0);
			else {
				// Date decimal could be a letter.
				int t1 = cdecStr.compareTo("0");
				int t2 = cdecStr.compareTo("9");
				// These are whole-string lexicographic comparisons against "0" and "9". A value
				// starting with a letter, such as "A", sorts above "9" and becomes 0, while one
				// starting with a digit goes to Integer parsing. If that parse throws, the catch
				// below prints the exception and returns, so the fields after this step stay
				// unset.
				if (t1 < 0 || t2 > 0) this.setFRCDEC(0);
				else {
					this.setFRCDEC(new Integer(cdecStr));				
				}
			}

			// For types other than A and O, a zero FRCDEC takes FRDTAD when that is positive. For
			// example, FRDTAD 2 with a blank FRCDEC yields a scale of 2.
			if (!FRDTAT.equals("A") && !FRDTAT.equals("O")) {
				if (this.getFRCDEC() == 0) {
					if (this.getFRDTAD() > 0) {
						this.setFRCDEC(this.getFRDTAD());
					}
				}
			}

			this.setFRERUL(rs1.getString("FRERUL"));
			this.setFRERO1(rs1.getString("FRERO1"));
			this.setFRERO2(rs1.getString("FRERO2"));
			this.setFRDVAL(rs1.getString("FRDVAL"));

			// The _SYR columns supply the keys for the description and row text in the same row,
			// so one row can seed both maps.
			String syrDesc = rs1.getString("FRDSCA_SYR");
			String syrCol = rs1.getString("FRDSCR_SYR");

			this.setAlphaDescription(syrDesc, rs1.getString("FRDSCA"));
			this.setRowDescription(syrCol, rs1.getString("FRDSCR"));

		} catch (SQLException sqle) {
			// An SQLException is printed and rethrown to the constructor. A NumberFormatException
			// is only printed, so the constructor returns normally with a partly filled object.
			sqle.printStackTrace();
			throw sqle;
		} catch (java.lang.NumberFormatException nfe) {
			nfe.printStackTrace();
		}
	}
	
	/**
	 * Save the alpha description for the SYR
	 * @param rs1
	 * @throws SQLException
	 */
	void setAlphaDescriptions(ResultSet rs1)
	throws SQLException {
		try {
			String syr = rs1.getString("FRSYR");
			String alpha = rs1.getString("FRDSCA");
			this.setAlphaDescription(syr, alpha);
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw sqle;
		}
	}

	private void setAlphaDescription(
			String syr, 
			String desc) 
	{
		// A null key, a null or blank text, or a key that is already present leaves the map
		// unchanged, so the first stored text for a key is kept.
		if (syr != null && desc != null) {
			if (desc.trim().length() > 0) {
				if (!ddAlpha.containsKey(syr)) {
					ddAlpha.put(syr, desc);
				}
			}
		}
	}

	public String getAlphaDescription() {
		// Returns null when no text has been stored under the blank key.
		return ddAlpha.get(BLANKDD);
	}

	/**
	 * With only the BLANKDD entry stored, any other SYR falls back to that default text.
	 */
	public String getAlphaDescriptionOvr(String syr) {
		if (ddAlpha.containsKey(syr)) {
			return ddAlpha.get(syr);
		}
		return this.getAlphaDescription();
	}

	
	/**
	 * Save the row description and column headings for the SYR
	 * @param rs1
	 * @throws SQLException
	 */
	void setRowColumnDesc(ResultSet rs1)
	throws SQLException {
		try {
			String syr = rs1.getString("FRSYR");
			String row = rs1.getString("FRDSCR");
			String col1 = rs1.getString("FRCH1");
			String col2 = rs1.getString("FRCH2");
			String col3 = rs1.getString("FRCH3");
			this.setRowDescription(syr, row);
			this.setColumnHeader(syr, col1, col2, col3);
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw sqle;
		}
	}

	private void setRowDescription(
			String syr, 
			String desc) 
	{
		if (syr != null && desc != null) {
			if (desc.trim().length() > 0) {
				if (!ddRow.containsKey(syr)) {
					ddRow.put(syr, desc);
				}
			}
		}
	}

	public String getRowDescription() {
		return ddRow.get(BLANKDD);
	}

	public String getRowDescriptionOvr(String syr) {
		if (ddRow.containsKey(syr)) {
			return ddRow.get(syr);
		}
		return this.getRowDescription();
	}
	
	private void setColumnHeader(
			String syr, 
			String ch1,
			String ch2, 
			String ch3) 
	{
		if (syr != null) {
			if (ch1 != null) {
				int width = ch1.trim().length();
				if (ch2.trim().length() > width) width = ch2.trim().length();
				if (ch3.trim().length() > width) width = ch3.trim().length();
			}
		}
	}

	public String getColumnHeader() {
		return ddColumn.get(BLANKDD);
	}

	public String getColumnHeaderOvr(String syr) {
		if (ddColumn.containsKey(syr)) {
			return ddColumn.get(syr);
		}
		return this.getColumnHeader();
	}



	private void setFRDVAL(String fRDVAL) {
		FRDVAL = fRDVAL.trim();
	}

	public final String getFRDVAL() {
		// Because the setter trims the value, a field of only spaces becomes empty and is reported
		// here as null.
		if (FRDVAL == null || FRDVAL.trim().length() == 0) {
			return null;
		}
		return FRDVAL;
	}

	public final boolean isCurrency()
	{
		// A null class gives false. Otherwise the class is compared with CURRENCY without regard
		// to case.
		if (this.FRCLAS == null) return false;
		return (getFRCLAS().equalsIgnoreCase(DDCLASS_CURRENCY));
	}
	
	public final boolean isDATEW()
	{
		if (this.FRCLAS == null) return false;
		return (getFRCLAS().equalsIgnoreCase(DDCLASS_DATEW));
	}

	public final int getScale() {
		// Returns FRCDEC after the adjustment in setDDSpecValues, not the raw column value.
		return this.getFRCDEC();
	}




}
