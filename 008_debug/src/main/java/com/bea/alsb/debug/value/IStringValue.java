package com.bea.alsb.debug.value;

/**
 * IStringValue models a String as an IValue.
 * 
 * @see IValue
 * 
 */
public interface IStringValue extends IValue {
	/** value type for ALSB string values */
	public static final String TYPE = "com.bea.alsb.debug.core.String";

	/** the string value */
	public String value();
}
