// Stand-in for the Java-to-COM bridge's Param, so that 030_msmq runs here.
package com.linar.jintegra;

/** One parameter of a member in an interface description: name, COM type, flags. */
public class Param
{
	final String name;
	final int vt;
	final int flags;
	final String iid;
	final Class proxyClass;

	public Param(String name, int vt, int flags, int kind, String iid, Class proxyClass)
	{
		this.name = name;
		this.vt = vt;
		this.flags = flags;
		this.iid = iid;
		this.proxyClass = proxyClass;
	}
}
