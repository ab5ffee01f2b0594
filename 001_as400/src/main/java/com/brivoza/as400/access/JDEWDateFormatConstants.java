/*
 * Shared constants for the JDE date conversion classes, which implement this interface to use them
 * unqualified. The integer format IDs are the switch keys in JDEWDateFormat and JDEWDateFormatter.
 * The lower-case names are what JDEWDateFormat maps those IDs to and from. The separator constants
 * reuse the punctuation strings declared first.
 */
package com.brivoza.as400.access;

public interface JDEWDateFormatConstants {
	
	public static final String ASTERISK_ = "*";
	public static final String COLON_ = ":";
	public static final String COMMA_ = ", ";
	public static final String PERIOD_ =".";
	public static final String DASH_ = "-";
	public static final String SLASH_ = "/";
	public static final String SPACE_ = " ";
	public static final String HOSTSPACE_ = "b"; //host representation of a space separator
	public static final String EMPTY_ = "";
	public static final String ZERO_ = "0";
	
	// External JDBC Date format IDs
	public static final int DATE_FORMATID_NOTSET = 0;
	/**
	 * IDs 1 to 8 each select one pattern in JDEWDateFormat, and one decoding branch in
	 * JDEWDateFormatter when used as the source format.
	 */
	public static final int DATE_FORMATID_MDY = 1;
	public static final int DATE_FORMATID_DMY = 2;
	public static final int DATE_FORMATID_YMD = 3;
	public static final int DATE_FORMATID_USA = 4;
	public static final int DATE_FORMATID_ISO = 5;
	public static final int DATE_FORMATID_EUR = 6;
	public static final int DATE_FORMATID_JIS = 7;
	public static final int DATE_FORMATID_JULIAN = 8;
	/**
	 * JDEWDateFormat's name maps have no entry for this ID, so getJdeDateFormatName returns null
	 * for it. Its pattern falls back to the month-day-year default, and JDEWDateFormatter handles
	 * it as a six-digit number whose thousands part is years since 1900 and whose last three
	 * digits are the day of the year.
	 */
	public static final int DATE_FORMATID_DATEW = 9;
	
	// External JDBC Date format names
	public static final String JDBCDATEFORMAT_JULIAN = "julian";
	public static final String JDBCDATEFORMAT_MDY = "mdy";
	public static final String JDBCDATEFORMAT_DMY = "dmy";
	public static final String JDBCDATEFORMAT_YMD = "ymd";
	public static final String JDBCDATEFORMAT_USA = "usa";
	public static final String JDBCDATEFORMAT_ISO = "iso";
	public static final String JDBCDATEFORMAT_EUR = "eur";
	public static final String JDBCDATEFORMAT_JIS = "jis";
	/**
	 * The not-set name is the empty string, so the name lookup for ID 0 gives an empty name rather
	 * than null.
	 */
	public static final String JDBCDATEFORMAT_NOTSET = EMPTY_;
	
	// System Value Date format
	public static final String SYSTEM_DATE_FORMAT_JULIAN = "*JUL";
	public static final String SYSTEM_DATE_FORMAT_MDY = "*MDY";
	public static final String SYSTEM_DATE_FORMAT_DMY = "*DMY";
	public static final String SYSTEM_DATE_FORMAT_YMD = "*YMD";
	
	// Date separator 
	public static final String DATE_SEPARATOR_SLASH = SLASH_;
	public static final String DATE_SEPARATOR_DASH = DASH_;
	public static final String DATE_SEPARATOR_PERIOD = PERIOD_;
	public static final String DATE_SEPARATOR_COMMA = COMMA_;
	/**
	 * A space separator is held as the host letter "b", not as SPACE_.
	 */
	public static final String DATE_SEPARATOR_SPACE = HOSTSPACE_;
	public static final String DATE_SEPARATOR_NOTSET = EMPTY_;
	

}
