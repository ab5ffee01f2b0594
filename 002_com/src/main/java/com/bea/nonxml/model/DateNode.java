/*
 * Holds the layout of a date value: input and output formats, a length, a name, a year position, a
 * cutoff and a base type. accept dispatches visitors to their DateNode overload. The shorter
 * constructors use -1 as the year position and one format for both input and output.
 */
package com.bea.nonxml.model;

/**
 *
 * This is the base class for all types of dates.
 */
public class DateNode extends ValueNode {

	private String _inpDateFormat;
	private String _outDateFormat;
	private int _dateLength;
	private String _dateName;
	private int _yearPos;
	/**
	 * Zero until setCutoff runs, since no constructor sets it.
	 */
	private int _cutoff;
    private String _baseType;
    
	public DateNode(String dateName, String dateFormat, int dateLength) {
		this(dateName, dateFormat, dateLength, -1);
	}

	public DateNode(String dateName, String dateFormat, int dateLength, int yearpos) {
		this (dateName, dateFormat, dateFormat, dateLength, yearpos);
	}
	
	public DateNode(String dateName, String inDateFormat, String outDateFormat, int dateLength, int yearPos) {
		_dateName = dateName;
		_inpDateFormat = inDateFormat;
		_outDateFormat = outDateFormat;
		_dateLength = dateLength;
		_yearPos = yearPos;
	}

	/**
	 * The copy keeps the formats, length, name, year position and cutoff but leaves the base type
	 * null, so a clone needs setBaseType again.
	 */
	public Object clone() {
		DateNode ret = (DateNode)super.clone();
		ret._inpDateFormat = _inpDateFormat == null ? null : new String(_inpDateFormat);
		ret._outDateFormat = _outDateFormat == null ? null : new String(_outDateFormat);
		ret._dateLength = _dateLength;
		ret._dateName = _dateName == null ? null : new String(_dateName);
		ret._yearPos = _yearPos;
		ret._cutoff = _cutoff;
        ret._baseType = null;
		return ret;
	}
	
	public String getInputDateFormat() {
		return _inpDateFormat;
	}

	public String getOutputDateFormat() {
		return _outDateFormat;
	}
	
	public int getDateLength() {
		return _dateLength;
	}
	
	public String getDateName() {
		return _dateName;
	}
	
	public int getYearPos() {
		return _yearPos;
	}
	
	public int getCutoff() {
		return _cutoff;
	}
	
	public void setCutoff(int cutoff) {
		_cutoff = cutoff;
	}
 
    public void setBaseType(String basetype) {
        _baseType = basetype;
    }
    
    public String getBaseType() {
        return _baseType;
    }
    
	public Object accept(Visitor v, Object data) {
		return v.visit(this, data);
	}
	
	public boolean isFixedSize() {
        return true;
    }
}
