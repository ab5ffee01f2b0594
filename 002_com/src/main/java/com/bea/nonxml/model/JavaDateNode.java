package com.bea.nonxml.model;

/**
 * Date node for dates in Java's date string form.
 */
public class JavaDateNode extends DateNode {

      //length of the leading weekday, month and day part of the date
      public static final int VARIABLE_LENGTH_PART_READ_LEN = 11;

      //date format pattern for the leading weekday, month and day part of the date
     public final static String VARIABLE_LENGTH_DATE_FMT_PATTERN = "EEE MMM dd ";

	/**
	 * The single format is used for both parsing and output, and the year position is -1.
	 */
	public JavaDateNode(String name, String format, int length) {
		super(name, format, length);
	}
	
	public Object accept(Visitor v, Object data) {
		return v.visit(this, data);
	}

}
