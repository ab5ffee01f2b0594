// Stand-in for the Java-to-COM bridge's MemberDesc, so that 030_msmq runs here.
package com.linar.jintegra;

/** One member of an interface description, in vtable order. */
public class MemberDesc
{
	final String name;
	final Class[] parameterTypes;
	final Param[] params;

	public MemberDesc(String name, Class[] parameterTypes, Param[] params)
	{
		this.name = name;
		this.parameterTypes = parameterTypes;
		this.params = params;
	}
}
