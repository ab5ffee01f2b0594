package com.bea.alsb.debug.value;

/**
 * IExceptionValue adds "message" and "trace" information to an IValue.
 * 
 */
public interface IExceptionValue extends IValue {
	/** value type for ALSB exception values */
	public static final String TYPE = "com.bea.alsb.debug.core.Exception";

	/** gets the exception message */
	public String message();

	/** gets the exception stack trace */
	public String[] trace();
}
