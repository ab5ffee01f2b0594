package com.brivoza.as400.access;

import java.util.Calendar;
import java.util.Hashtable;

/**
 * Configures a SimpleDateFormat pattern from a format ID, separator and numeric flag, with the
 * two-digit-year window set from the century start year.
 */
class JDEWDateFormat extends java.text.SimpleDateFormat implements JDEWDateFormatConstants {
	
	/**
	 * Maps each format name to its ID; JDBCDATEFORMATNAME below is the inverse and must be kept in
	 * step with it.
	 */
	static Hashtable<String,Integer> JDBCDATEFORMATID = new Hashtable<String, Integer>(10);
	
	static Hashtable<Integer,String> JDBCDATEFORMATNAME = new Hashtable<Integer, String> (10);

	private static final long serialVersionUID = -1496145935620846868L;
	
	//External JDBC Date format 
	private int jdeDateformatID;
	
	//External JDBC date separator to be used for non-numeric formats, ignored for 
	// numeric formats (mddyy, ddmmyy, yyyymmdd, etc)
	private String jdeDateSeparator;
	
	// Defines whether date will be in numeric format (yymmdd) or non-numeric format using date separators
	private boolean numericFormat;
	
	
	private int jdeCenturyStartYear;
	
	static {
		
		JDBCDATEFORMATID.put(JDBCDATEFORMAT_JULIAN,new Integer(DATE_FORMATID_JULIAN));
		JDBCDATEFORMATID.put(JDBCDATEFORMAT_MDY,new Integer(DATE_FORMATID_MDY));
		JDBCDATEFORMATID.put(JDBCDATEFORMAT_DMY,new Integer(DATE_FORMATID_DMY));
		JDBCDATEFORMATID.put(JDBCDATEFORMAT_YMD,new Integer(DATE_FORMATID_YMD));
		JDBCDATEFORMATID.put(JDBCDATEFORMAT_USA,new Integer(DATE_FORMATID_USA));
		JDBCDATEFORMATID.put(JDBCDATEFORMAT_ISO,new Integer(DATE_FORMATID_ISO));
		JDBCDATEFORMATID.put(JDBCDATEFORMAT_EUR,new Integer(DATE_FORMATID_EUR));
		JDBCDATEFORMATID.put(JDBCDATEFORMAT_JIS,new Integer(DATE_FORMATID_JIS));
		JDBCDATEFORMATID.put(JDBCDATEFORMAT_NOTSET,new Integer(DATE_FORMATID_NOTSET));
		
		
		JDBCDATEFORMATNAME.put(DATE_FORMATID_JULIAN,JDBCDATEFORMAT_JULIAN);
		JDBCDATEFORMATNAME.put(DATE_FORMATID_MDY,JDBCDATEFORMAT_MDY);
		JDBCDATEFORMATNAME.put(DATE_FORMATID_DMY,JDBCDATEFORMAT_DMY);
		JDBCDATEFORMATNAME.put(DATE_FORMATID_YMD,JDBCDATEFORMAT_YMD);
		JDBCDATEFORMATNAME.put(DATE_FORMATID_USA,JDBCDATEFORMAT_USA);
		JDBCDATEFORMATNAME.put(DATE_FORMATID_ISO,JDBCDATEFORMAT_ISO);
		JDBCDATEFORMATNAME.put(DATE_FORMATID_EUR,JDBCDATEFORMAT_EUR);
		JDBCDATEFORMATNAME.put(DATE_FORMATID_JIS,JDBCDATEFORMAT_JIS);
		JDBCDATEFORMATNAME.put(DATE_FORMATID_NOTSET,JDBCDATEFORMAT_NOTSET);
		
	}
	
	JDEWDateFormat(int dfid, String sep, boolean isNumeric, int jdeCYR){
		
		this.jdeDateformatID = dfid;
		this.jdeDateSeparator = sep;
		this.numericFormat = isNumeric;
		
		// The stored start year is one past the given value, and values below 100 become 19xx
		// years. For example, 20 gives 21 and then 1921.
		jdeCenturyStartYear = jdeCYR+1;
		if (jdeCenturyStartYear<100){
			jdeCenturyStartYear  = jdeCenturyStartYear + 1900;
		}
		
		//create calendar object
		Calendar cal = Calendar.getInstance();
		// Clearing the calendar removes the current time of day, so the window starts exactly at
		// midnight.
		cal.clear();
		//century window starts on January 1 of the start year
		cal.set(jdeCenturyStartYear,0,1);
		//2 position year consideration for java using start date calculated above
		set2DigitYearStart(cal.getTime());
		
		
		String dateFormat = null;
		
		// The separator is used only for MDY, DMY, YMD, the default case and non-numeric Julian.
		// USA, ISO, JIS and EUR always use fixed separators.
		switch (dfid){
		case DATE_FORMATID_MDY: // mdy
			//mmddyy
			dateFormat = ((isNumeric)?"MMddyy":"MM"+sep+"dd"+sep+"yy");
			break;
		case DATE_FORMATID_DMY: //dmy
			//ddmmyy
			dateFormat = ((isNumeric)?"ddMMyy":"dd"+sep+"MM"+sep+"yy");
			break;
		case DATE_FORMATID_YMD: //ymd
			//yymmdd
			dateFormat = ((isNumeric)?"yyMMdd":"yy"+sep+"MM"+sep+"dd");
			break;
		case DATE_FORMATID_USA: //usa
			//mmddyyyy
			dateFormat = ((isNumeric)?"MMddyyyy":"MM/dd/yyyy");
			break;
		case DATE_FORMATID_ISO: //iso
		case DATE_FORMATID_JIS: //jis
			//yyyymmdd
			dateFormat = ((isNumeric)?"yyyyMMdd":"yyyy-MM-dd");
			break;
		case DATE_FORMATID_EUR: //eur
			//ddmmyyyy
			dateFormat = ((isNumeric)?"ddMMyyyy":"dd.MM.yyyy");
			break;			
		case DATE_FORMATID_JULIAN: //julian
			//yyyyddd, non-numeric uses the jde separator between year and day
			dateFormat = ((isNumeric)?"yyyyDDD":"yyyy"+sep+"DDD");
			break;
		// Unknown IDs, NOTSET and DATEW all fall back to the MDY pattern.
		default:
			dateFormat = ((isNumeric)?"MMddyy":"MM"+sep+"dd"+sep+"yy");
			break;
		}
		
		applyPattern(dateFormat);
		
	}

	/**
	 * @return the jdeDateformatID
	 */
	public int getJdeDateformatID() {
		return jdeDateformatID;
	}


	/**
	 * @return the jdeDateseparator
	 */
	public String getJdeDateSeparator() {
		return jdeDateSeparator;
	}

	/**
	 * @return the numericFormat
	 */
	public boolean isNumericFormat() {
		return numericFormat;
	}
	
	public int getJdeCenturyStartYear(){
		return jdeCenturyStartYear;
	}


	/**
	 * Returns null for an ID with no entry in the name map, such as DATEW.
	 */
	public String getJdeDateFormatName() {
		return JDBCDATEFORMATNAME.get(getJdeDateformatID());
	}
}
