package com.bea.alsb.debug.value;

/**
 * INullValue models a <code>null</code> value as an IValue.
 * 
 */
public interface INullValue extends IValue {
	/** value type for a null value */
	public static final String TYPE = "com.bea.alsb.debug.core.NULL";
}
