/*
 * Lets Java callers use the IMSMQQueueInfo2 COM interface through the J-Integra bridge, in the
 * same pattern as IMSMQQueue2Proxy. A static descriptor is registered once per class load, typed
 * methods pack their arguments and a one-slot result array for vtblInvoke, and name-based helpers
 * cover members by dispatch id. Its open method returns a queue declared as IMSMQQueue2Proxy,
 * which leads back here through IMSMQQueue2_getQueueInfo.
 */
package msmq;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

/**
 * Proxy helper for <code>msmq.IMSMQQueueInfo2</code>: each call goes to the bridge through vtblInvoke, with
 * a one-element array as the out slot and missing optional arguments sent as VT_ERROR Variants.
 */
public class IMSMQQueueInfo2Proxy extends Dispatch implements IMSMQQueueInfo2, java.io.Serializable
{
	public static final Class targetClass;

	static final int xxDummy = 0;

	static
	{
		JIntegraInit.init();
		targetClass = IMSMQQueueInfo2.class;
		// Five entries; the vtblInvoke indices below run from 7 through 11 in this array's order,
		// starting at the 7 given here, so entries and indices must change together.
		InterfaceDesc.add("fd174a80-89cf-11d2-b0f2-00e02c074f6b", IMSMQQueueInfo2Proxy.class, null, 7, new MemberDesc[] {
				new MemberDesc("IMSMQQueueInfo2_open", new Class[] {Integer.TYPE, Integer.TYPE}, new Param[] {new Param("access", 3, 2, 8, null, null), new Param("shareMode", 3, 2, 8, null, null), new Param("pRetVal", 29, 20, 4, "ef0574e0-06d8-11d3-b100-00e02c074f6b", IMSMQQueue2Proxy.class)}),
				new MemberDesc("getPathNameDNS", new Class[] {}, new Param[] {new Param("pRetVal", 8, 20, 8, null, null)}),
				new MemberDesc("getProperties", new Class[] {}, new Param[] {new Param("pRetVal", 12, 20, 8, null, null)}),
				new MemberDesc("getSecurity", new Class[] {}, new Param[] {new Param("pRetVal", 12, 20, 8, null, null)}),
				new MemberDesc("setSecurity", new Class[] {Object.class}, new Param[] {new Param("value", 12, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
			});
	}

	protected String getJintegraVersion() { return "2.11"; }

	/**
	 * Fixes the IID for this interface and passes CLSID, host and credentials to Dispatch.
	 */
	public IMSMQQueueInfo2Proxy(String CLSID, String host, AuthInfo authInfo) throws java.net.UnknownHostException, java.io.IOException
	{
		super(CLSID, "fd174a80-89cf-11d2-b0f2-00e02c074f6b", host, authInfo);
	}

	public IMSMQQueueInfo2Proxy() { }

	public IMSMQQueueInfo2Proxy(Object obj) throws java.io.IOException { super(obj, "fd174a80-89cf-11d2-b0f2-00e02c074f6b"); }

	protected IMSMQQueueInfo2Proxy(Object obj, String iid) throws java.io.IOException { super(obj, iid); }

	public void addListener(String iidStr, Object theListener, Object theSource) throws java.io.IOException
	{
		super.addListener(iidStr, theListener, theSource);
	}

	public void removeListener(String iidStr, Object theListener) throws java.io.IOException
	{
		super.removeListener(iidStr, theListener);
	}

	/**
	 * Resolves the name to a dispatch id, then invokes it with flag 2L and no arguments; unknown
	 * names raise NoSuchFieldException.
	 */
	public Object getPropertyByName(String name) throws NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, new Variant[0]).getVARIANT();
	}

	public Object getPropertyByName(String name, Object rhs) throws NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		Variant[] parameters = new Variant[] {rhs == null ? new Variant("rhs", 10, 2147614724L) : new Variant("rhs", 12, rhs)};
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, parameters).getVARIANT();
	}

	/**
	 * parameters must not be null. Null elements become missing-argument Variants named p0, p1 and
	 * so on by position, and a failed name lookup is rethrown as NoSuchMethodException.
	 */
	public Object invokeMethodByName(String name, Object[] parameters) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		Variant[] variantParameters = new Variant[parameters.length];
		for (int i = 0; i < parameters.length; i++)
		{
			variantParameters[i] = parameters[i] == null ? new Variant("p" + i, 10, 2147614724L) : new Variant("p" + i, 12, parameters[i]);
		}
		try
		{
			return super.invoke(name, super.getDispatchIdOfName(name), 1L, variantParameters).getVARIANT();
		}
		catch (NoSuchFieldException nsfe)
		{
			throw new NoSuchMethodException("There is no method called " + name);
		}
	}

	public Object invokeMethodByName(String name) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		return invokeMethodByName(name, new Object[0]);
	}

	/**
	 * The two ints are boxed with Integer.valueOf to fit the Object array. The descriptor pairs
	 * each with its own Param record and names IMSMQQueue2Proxy for the result, at slot 7.
	 */
	public IMSMQQueue2 IMSMQQueueInfo2_open(int access, int shareMode) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQQueue2[] retVal = new IMSMQQueue2[] {null};
		Object[] parameters = new Object[] {Integer.valueOf(access), Integer.valueOf(shareMode), retVal};
		vtblInvoke("IMSMQQueueInfo2_open", 7, parameters);
		return retVal[0];
	}

	/**
	 * Slot 8; returns the String left in the result slot, which starts as null.
	 */
	public String getPathNameDNS() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		String[] retVal = new String[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getPathNameDNS", 8, parameters);
		return retVal[0];
	}

	public Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getProperties", 9, parameters);
		return retVal[0];
	}

	public Object getSecurity() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getSecurity", 10, parameters);
		return retVal[0];
	}

	/**
	 * value passes through as given, with no null substitution, and the trailing slot only fills
	 * the last position because nothing is returned. Slot 11.
	 */
	public void setSecurity(Object value) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {value, retVal};
		vtblInvoke("setSecurity", 11, parameters);
	}
}
