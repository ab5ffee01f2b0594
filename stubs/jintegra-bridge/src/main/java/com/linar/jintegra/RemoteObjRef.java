// Stand-in for the Java-to-COM bridge's RemoteObjRef, so that 030_msmq runs here.
package com.linar.jintegra;

/** A wrapper of a COM object that hands out the Dispatch it forwards to. */
public interface RemoteObjRef
{
	Dispatch getJintegraDispatch();
}
