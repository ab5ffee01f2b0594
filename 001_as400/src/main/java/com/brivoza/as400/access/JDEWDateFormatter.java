/*
 * Converts JDE date values from one format to another, each format described by a JDEWDateFormat
 * built from a format ID, separator, numeric flag and century year. The public getters strip
 * non-digits from the input and return early for a zero date. Otherwise transformFromDateValue
 * decodes the integer into a non-lenient Calendar according to the source ID, and
 * transformToDateValue renders that Calendar as a string, an integer or a java.sql.Date. The
 * two-digit pivot year comes from the target format's century start and decides which century a
 * two-digit source year falls in. The java.sql.Date overloads skip decoding and only render the
 * target.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;
import java.util.Calendar;

public class JDEWDateFormatter implements JDEWDateFormatConstants {

	/*
	 *  Default two-digit century pivot year (21 -> 2021); replaced by the
	 *  century start year of the target format in the constructors
	 */
	private int centuryYear = 21;
	
	/**
	 * Included in every error message so the failing conversion can be identified.
	 */
	private String transformerName;
	
	private JDEWDateFormat fromDateFormat = null;
	private int fromFormatID;
	private String fromDateSeparator = null;
	private boolean isFromDateNumeric = false;
	
	private JDEWDateFormat toDateFormat = null;
	private int toFormatID;
	private String toDateSeparator = null;
	private boolean isToDateNumeric = false;
	
	JDEWDateFormatter(int fromFormatID, String fromDateSeparator,
			boolean isFromDateNumeric, int toFormatID, String toDateSeparator,
			boolean isToDateNumeric,int jdeCYR, String transformerName) {
		centuryYear = jdeCYR + 1;
		this.transformerName = transformerName;
		
		this.fromFormatID = fromFormatID;
		this.fromDateSeparator = fromDateSeparator;
		this.isFromDateNumeric = isFromDateNumeric;
		
		this.toFormatID  =toFormatID;
		this.toDateSeparator = toDateSeparator;
		this.isToDateNumeric = isToDateNumeric;
		
		fromDateFormat = new JDEWDateFormat(fromFormatID,fromDateSeparator,isFromDateNumeric,jdeCYR);
		toDateFormat = new JDEWDateFormat(toFormatID,toDateSeparator,isToDateNumeric,jdeCYR);
		
		// With jdeCYR 20, the target format's start year is 1921, so the pivot becomes 21. This
		// overrides the jdeCYR + 1 assigned above.
		centuryYear = toDateFormat.getJdeCenturyStartYear()-1900;
		
		
	}

	/**
	 * Takes already built formats and reads their ID, separator and numeric flag back, so both
	 * constructors fill the same fields.
	 */
	JDEWDateFormatter(JDEWDateFormat fromDateFormat,JDEWDateFormat toDateFormat,String transformerName){
		this.fromDateFormat = fromDateFormat;
		this.toDateFormat = toDateFormat;
		this.transformerName = transformerName;
		
		
		// two-digit pivot year taken from the target format's century start
		centuryYear = toDateFormat.getJdeCenturyStartYear()-1900;
		
		fromFormatID = fromDateFormat.getJdeDateformatID();
		fromDateSeparator = fromDateFormat.getJdeDateSeparator();
		isFromDateNumeric = fromDateFormat.isNumericFormat();
		
		toFormatID  = toDateFormat.getJdeDateformatID();
		toDateSeparator = toDateFormat.getJdeDateSeparator();
		isToDateNumeric = toDateFormat.isNumericFormat();
		
	}
	
	
	/**
	 * Splits the integer into fields by division and remainder according to fromFormatID. The
	 * digit count is checked first, because leading zeros are lost once the value is an int.
	 */
	private Calendar  transformFromDateValue(Integer fromDate)throws SQLException {
		
		String fromDateString = fromDate.toString();
		int year = 0, month = 0, dayOfMonth = 0, dayOfYear=0;
		
		Calendar cal_fromDate = Calendar.getInstance();
		cal_fromDate.clear();
		cal_fromDate.setLenient(false);
		
		// fmt is only used to tell the caller the expected format in error messages.
		String fmt=null;
		if (fromDateFormat.isNumericFormat()){
			fmt = fromDateFormat.toPattern();
			fmt = fmt.replaceAll(".-/",EMPTY_);
		}else{
			//if NOT numeric, use fromFormat date format patter with separator
			fmt = "'"+fromDateFormat.toPattern()+"'";
		}
		
		int temp = 0;
		
		switch (fromFormatID){
		case DATE_FORMATID_MDY:
			// If from date length is less than 5, it has a format issue
			if ((fromDateString.length() >=5) && (fromDateString.length() <=6) ){
				// Example with pivot 21: 123120 gives month 12, remainder 3120, day 31, year 20,
				// which becomes 2020. The five-digit 10521 gives month 1, day 5, year 21, which
				// becomes 1921.
				month =  (fromDate.intValue()/10000);
				temp = fromDate.intValue()-(month*10000);
				dayOfMonth= temp/100;
				year = temp%100;
				
				// two-digit years at or after the pivot fall in the 1900s
				if (year >= centuryYear){
					year = year + 1900;
				}else{
					year = year + 2000;
				}
				// Calendar months are zero based, hence month-1.
				cal_fromDate.set(year, month-1, dayOfMonth);
			}else{
				throw new SQLException("JDEWDateFormatter: ERROR associated with "+transformerName+ " - Date value should use date format "+fmt);
			}
			break;
		case DATE_FORMATID_DMY:
			if ((fromDateString.length() >=5) && (fromDateString.length() <=6) ){
				// Example: 311220 gives day 31, remainder 1220, month 12, year 20.
				dayOfMonth =  (fromDate.intValue()/10000);
				temp = fromDate.intValue()-(dayOfMonth*10000);
				month= temp/100;
				year = temp%100;
				// two-digit years at or after the pivot fall in the 1900s
				if (year >= centuryYear){
					year = year + 1900;
				}else{
					year = year + 2000;
				}
				cal_fromDate.set(year, month-1, dayOfMonth);
			}else{
				throw new SQLException("JDEWDateFormatter: ERROR associated with "+transformerName+ " - Date value should use date format "+fmt);
			}
			break;
		case DATE_FORMATID_YMD:
			// As few as three digits are accepted because a year 00 with a one-digit month loses
			// its zeros. For example, 105 gives year 0, month 1, day 5, which becomes 2000-01-05
			// with pivot 21.
			if ((fromDateString.length() >=3) && (fromDateString.length() <=6) ){
				year =  (fromDate.intValue()/10000);
				dayOfMonth = fromDate.intValue()-(year*10000);
				month= dayOfMonth/100;
				dayOfMonth = dayOfMonth%100;
				// two-digit years at or after the pivot fall in the 1900s
				if (year >= centuryYear){
					year = year + 1900;
				}else{
					year = year + 2000;
				}
				cal_fromDate.set(year, month-1, dayOfMonth);
			}else{
				throw new SQLException("JDEWDateFormatter: ERROR associated with "+transformerName+ " - Date value should use date format "+fmt);
			}
			break;
		case DATE_FORMATID_USA:
			if ((fromDateString.length() >=7) && (fromDateString.length() <=8) ){
				// Seven digits occur when the month is below 10. Example: 12312021 gives month 12,
				// remainder 312021, day 31, year 2021.
				month =  (fromDate.intValue()/1000000);
				temp = fromDate.intValue()-(month*1000000);
				dayOfMonth= temp/10000;
				year = temp%10000;
				cal_fromDate.set(year, month-1, dayOfMonth);
			}else{
				throw new SQLException("JDEWDateFormatter: ERROR associated with "+transformerName+ " - Date value should use date format "+fmt);
			}
			break;
		case DATE_FORMATID_ISO:
		case DATE_FORMATID_JIS:
			// Exactly eight digits are required, so four-digit years from 1000 upward are the only
			// ones accepted.
			if (fromDateString.length() != 8){
				throw new SQLException("JDEWDateFormatter: ERROR associated with "+transformerName+ " - Date value should use date format "+fmt);
			}
			// Example: 20210105 gives year 2021, remainder 105, month 1, day 5.
			year =  (fromDate.intValue()/10000);
			dayOfMonth = fromDate.intValue()-(year*10000);
			month= dayOfMonth/100;
			dayOfMonth = dayOfMonth%100;
			cal_fromDate.set(year, month-1, dayOfMonth);
			break;
		case DATE_FORMATID_EUR:
			if ((fromDateString.length() >=7) && (fromDateString.length() <=8) ){
				// Example: 31122021 gives day 31, remainder 122021, month 12, year 2021.
				dayOfMonth =  (fromDate.intValue()/1000000);
				temp = fromDate.intValue()-(dayOfMonth*1000000);
				month= temp/10000;
				year = temp%10000;
				cal_fromDate.set(year, month-1, dayOfMonth);
			}else{
				throw new SQLException("JDEWDateFormatter: ERROR associated with "+transformerName+ " - Date value should use date format "+fmt);
			}
			break;
		case DATE_FORMATID_JULIAN:
			if (fromDateString.length() != 7){
				throw new SQLException("JDEWDateFormatter: ERROR associated with "+transformerName+ " - Date value should use date format "+fmt);
			}
			// Example: 2021045 gives year 2021 and day of year 45, which is February 14.
			year =  (fromDate.intValue()/1000);
			dayOfYear = fromDate.intValue()-(year*1000);
			cal_fromDate.set(Calendar.YEAR, year);
			cal_fromDate.set(Calendar.DAY_OF_YEAR, dayOfYear);
			break;
			
		case DATE_FORMATID_DATEW:
			
			if(fromDateString.length()>6)
			{
				throw new SQLException("JDEWDateFormatter: ERROR associated with "+transformerName+ " - Invalid JDE Julian date format "); 
			}
			if(fromDate.intValue()==0)
			{
				// Zero maps to the epoch instant.
				cal_fromDate.setTimeInMillis(0);
			}
			else if(fromDate.intValue()==999999)
			{
				// December 31, 9999
				cal_fromDate.set(9999, 11, 31);
			}
			else
			{
				// Example: 121045 gives 121 years after 1900, that is 2021, and day 45.
				int jyear=fromDate.intValue()/1000;
				year=jyear+1900;
				jyear = jyear*1000;
				int days = fromDate.intValue() - jyear;
				cal_fromDate.set(Calendar.YEAR, year);
				cal_fromDate.set(Calendar.DAY_OF_YEAR, days);
			}
			break;
		default:
			throw new SQLException("JDEWDateFormatter: ERROR associated with "+transformerName+ " - Unidentified date format.");
			
		}
		// Because leniency is off, out-of-range fields such as month 13 or day 32 only fail here.
		// The failure is rethrown as an IllegalArgumentException, not an SQLException, and names
		// the value and the source pattern.
		try{
			cal_fromDate.getTime(); // will catch the "Non-Lenient" parameter
		}catch(IllegalArgumentException e){
			throw new IllegalArgumentException("JDEWDateFormatter: ERROR - Invalid date value "+fromDateString+" associated with "+transformerName+". "+e.getMessage()+" is in error.\n\t\tSource date format is "+fmt+".",e.getCause());
		}
		return cal_fromDate;	
	}
	/**
	 * Produces the target text from toFormatID, then converts it to the requested JDBC type. A
	 * null Calendar is only handled by the DATEW branch.
	 */
	private Object transformToDateValue(Calendar cal_fromDate,int toDataType)throws SQLException {
		
		int year = 0, dayOfYear=0;
		String toString = null;
		
		switch (toFormatID){
		
		case DATE_FORMATID_DATEW:		
			if(cal_fromDate==null)
			{
				toString="000000";
			}
			else
			{
				year = cal_fromDate.get(Calendar.YEAR);
				// Example: 2021 becomes 121000, and adding day 45 gives 121045, which reverses the
				// DATEW decode. A year of 9999 on day 365 yields 999999, and a year of 2 on day
				// 365 yields 0.
				if(year>2 && year<9999)
					year=(year-1900)*1000;
				dayOfYear = cal_fromDate.get(Calendar.DAY_OF_YEAR);
				Integer julianvalue=null;
			
				if(year==2 && dayOfYear==365)
					julianvalue = new Integer(0);
				else if(year==9999 && dayOfYear==365)
					julianvalue = new Integer(999999);
				else
					julianvalue = year + dayOfYear;
			
				toString = julianvalue.toString();
			}
			
			break;
		default:
			//use toformat to get date pattern-based string;
		toString = toDateFormat.format(cal_fromDate.getTime());
		break;
		}
		
		Object toObj=null;
		
		switch (toDataType){
		case java.sql.Types.INTEGER:
			//get numeric value of "todate" string to convert to integer
			toObj = new Integer(toString.replaceAll("[^0-9]", ""));
			break;
		case java.sql.Types.DATE:
			// The Date comes from the Calendar's milliseconds, not from the formatted text.
			toObj = new java.sql.Date(cal_fromDate.getTimeInMillis());
			break;
		default:
			toObj = toString;
			break;
		}
		
		return toObj;
	}
	
	/**
	 * Example: "12/31/20" becomes 123120 before decoding. Input with no digits counts as zero. A
	 * digit string beyond the int range makes Integer.parseInt throw NumberFormatException rather
	 * than SQLException.
	 */
	public String getStringDate(String fromDateString) throws SQLException
	{

		int fromDate = 0;
		
		if(fromDateString == null){
			return null;
		}
		//Remove non-numerics
		fromDateString = fromDateString.replaceAll("[^0-9]", "");
		if(fromDateString.equals("")){
			fromDateString="0";
		}
		
		fromDate = Integer.parseInt(fromDateString);
		
		// A zero date yields "0" for numeric targets, otherwise an empty string
		if (fromDate==0){
			if (toDateFormat.isNumericFormat()){
				return ZERO_;
			}else{
				return EMPTY_;
			}
		}
			
		
	
		Calendar cal = transformFromDateValue(fromDate);
		
		return (String)transformToDateValue(cal,java.sql.Types.VARCHAR);
		
		
	}
/**
 * Same steps as getStringDate, but every non-null result, including the zero cases, is wrapped in
 * single quotes.
 */
public String getQuotedStringDate(String fromDateString) throws SQLException
	{

		int fromDate = 0;
		
		if(fromDateString == null){
			return null;
		}
		//Remove non-numerics
		fromDateString = fromDateString.replaceAll("[^0-9]", "");
		if(fromDateString.equals("")){
			fromDateString="0";
		}
		
		fromDate = Integer.parseInt(fromDateString);
		
		// A zero date yields '0' for numeric targets, otherwise ''
		if (fromDate==0){
			if (toDateFormat.isNumericFormat()){
				return "'"+ZERO_+"'";
			}else{
				return "''";
			}
		}
			
		
		Calendar cal = transformFromDateValue(fromDate);
		return "'"+(String)transformToDateValue(cal,java.sql.Types.VARCHAR)+"'";
		
		
	}
	
	/**
	 * Returns the target format's digits as an Integer, so leading zeros of the target text are
	 * lost.
	 */
	public Integer getIntDate(String fromDateString)throws SQLException {
		
		Integer fromDate = 0;
		
		if(fromDateString == null){
			return null;
		}
		//Remove non-numerics
		fromDateString = fromDateString.replaceAll("[^0-9]", "");
		if(fromDateString.equals("")){
			fromDateString="0";
		}
		
		fromDate = Integer.parseInt(fromDateString);
		
		// A zero date is returned unchanged
		if (fromDate.intValue()==0){
			return new Integer(fromDate);
		}
				
		Calendar cal = transformFromDateValue(fromDate);
		
		return (Integer)transformToDateValue(cal,java.sql.Types.INTEGER);
	}
	
	
	/**
	 * Zero gives the epoch date rather than null; other values are decoded and validated like the
	 * string variants.
	 */
	public java.sql.Date getDateDate(String fromDateString)throws SQLException {
		
		Integer fromDate = 0;
		
		if(fromDateString == null){
			return null;
		}
		//Remove non-numerics
		fromDateString = fromDateString.replaceAll("[^0-9]", "");
		if(fromDateString.equals("")){
			fromDateString="0";
		}
		
		fromDate = Integer.parseInt(fromDateString);
		
		// A zero date maps to the epoch
		if (fromDate.intValue()==0){
			return new java.sql.Date(0);
		}
				
		Calendar cal = transformFromDateValue(fromDate);
		
		return (java.sql.Date)transformToDateValue(cal,java.sql.Types.DATE);
	}
	
	/**
	 * Returns null when the format ID has no name entry, as with DATEW.
	 */
	public String getFromFormatName(){
		return this.fromDateFormat.getJdeDateFormatName(); 
	}
	public String getToFormatName(){
		return this.toDateFormat.getJdeDateFormatName(); 
	}
	
	JDEWDateFormat getFromDateFormat() {
		return fromDateFormat;
	}

	JDEWDateFormat getToDateFormat() {
		return toDateFormat;
	}
	
	/**
	 * Uses a default-zone Calendar set from the Date, so no source format check or pivot applies.
	 */
	int getIntDate(java.sql.Date dtval) throws SQLException {
		Calendar cal = Calendar.getInstance();
		cal.setTime(dtval);
		return (Integer) transformToDateValue(cal,java.sql.Types.INTEGER);
		
	}

	String getStringDate(java.sql.Date dtval) throws SQLException{
		Calendar cal = Calendar.getInstance();
		cal.setTime(dtval);
		return (String)transformToDateValue(cal,java.sql.Types.VARCHAR);
	}

	
	
}
