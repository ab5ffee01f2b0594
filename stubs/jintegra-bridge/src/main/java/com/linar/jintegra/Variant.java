// Stand-in for the Java-to-COM bridge's Variant, so that 030_msmq runs here.
package com.linar.jintegra;

/** A named COM VARIANT: its type (VT_*) and value. */
public class Variant implements java.io.Serializable
{
	static final int VT_EMPTY = 0;
	static final int VT_ERROR = 10;
	/** DISP_E_PARAMNOTFOUND: the value of a VT_ERROR Variant that stands for a missing argument. */
	static final long DISP_E_PARAMNOTFOUND = 2147614724L;

	private final String name;
	private final int vt;
	private final Object value;

	/** An empty Variant. */
	public Variant(String name)
	{
		this(name, VT_EMPTY, (Object) null);
	}

	public Variant(String name, int vt, long value)
	{
		this(name, vt, (Object) Long.valueOf(value));
	}

	public Variant(String name, int vt, Object value)
	{
		this.name = name;
		this.vt = vt;
		this.value = value;
	}

	/** The value as a Java object; an empty or missing Variant gives null. */
	public Object getVARIANT()
	{
		return isMissing() || vt == VT_EMPTY ? null : value;
	}

	boolean isMissing()
	{
		return vt == VT_ERROR && value instanceof Long && ((Long) value).longValue() == DISP_E_PARAMNOTFOUND;
	}

	public String toString()
	{
		return name + "=" + getVARIANT();
	}
}
