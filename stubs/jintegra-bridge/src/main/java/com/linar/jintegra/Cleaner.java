// Stand-in for the Java-to-COM bridge's Cleaner, so that 030_msmq runs here.
package com.linar.jintegra;

/** Releases the COM reference that a proxy holds; later calls through it fail. */
public class Cleaner
{
	public static void release(Object proxy)
	{
		// Only a Dispatch is released here. A generated proxy passed in stays bound, though the
		// bridge releases that too.
		if (proxy instanceof Dispatch)
		{
			((Dispatch) proxy).target = null;
		}
	}
}
