package com.bea.alsb.debug.value;

import java.util.List;

/**
 * IListValue models a list of IValues as an IValue.
 * 
 */
public interface IListValue extends IValue {
	/** value type for ALSB list values */
	public static final String TYPE = "com.bea.alsb.debug.core.List";

	/** gets a list of IValues from the value */
	public List<IValue> value();
}
