package com.bea.alsb.debug.value;

import java.util.Map;

/**
 * IMapValue models a map of IValues as an IValue.
 * 
 */
public interface IMapValue extends IValue {
	/** value type for ALSB map values */
	public static final String TYPE = "com.bea.alsb.debug.core.Map";

	/** gets a map of IValues from the value */
	public Map<String, IValue> value();
}
