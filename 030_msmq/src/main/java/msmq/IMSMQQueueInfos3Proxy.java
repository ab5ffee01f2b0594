/*
 * Forwards the single IMSMQQueueInfos3 member to a COM object through the Dispatch base class. A
 * static block initialises the bridge, then registers one member description under this proxy's
 * interface id, naming IMSMQQueueInfo3Proxy for its result. IMSMQQueueInfos3_next uses slot 7, the
 * first and only entry, and reads its result from a one-element array. The by-name helpers look up
 * a dispatch id on each call instead of using a slot.
 */
package msmq;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

/**
 * Proxy helper for <code>msmq.IMSMQQueueInfos3</code>: each call goes to the bridge through vtblInvoke, with
 * a one-element array as the out slot and missing optional arguments sent as VT_ERROR Variants.
 */
public class IMSMQQueueInfos3Proxy extends Dispatch implements IMSMQQueueInfos3, java.io.Serializable
{
	public static final Class targetClass;

	static final int xxDummy = 0;

	static
	{
		// Called once per class load, before the registration that follows.
		JIntegraInit.init();
		targetClass = IMSMQQueueInfos3.class;
		// The type library is not at hand: this interface id is a name-based stand-in.
		InterfaceDesc.add("aa9b21da-18a5-300b-9678-bbb9560c597a", IMSMQQueueInfos3Proxy.class, null, 7, new MemberDesc[] {
				new MemberDesc("IMSMQQueueInfos3_next", new Class[] {}, new Param[] {new Param("pRetVal", 29, 20, 4, "eba96b1d-2168-11d3-898c-00e02c074f6b", IMSMQQueueInfo3Proxy.class)}),
			});
	}

	protected String getJintegraVersion() { return "2.11"; }

	public IMSMQQueueInfos3Proxy(String CLSID, String host, AuthInfo authInfo) throws java.net.UnknownHostException, java.io.IOException
	{
		// Binds under the same interface id as the static table and the single-argument
		// constructor.
		super(CLSID, "aa9b21da-18a5-300b-9678-bbb9560c597a", host, authInfo);
	}

	public IMSMQQueueInfos3Proxy() { }

	public IMSMQQueueInfos3Proxy(Object obj) throws java.io.IOException { super(obj, "aa9b21da-18a5-300b-9678-bbb9560c597a"); }

	protected IMSMQQueueInfos3Proxy(Object obj, String iid) throws java.io.IOException { super(obj, iid); }

	public void addListener(String iidStr, Object theListener, Object theSource) throws java.io.IOException
	{
		super.addListener(iidStr, theListener, theSource);
	}

	public void removeListener(String iidStr, Object theListener) throws java.io.IOException
	{
		super.removeListener(iidStr, theListener);
	}

	public Object getPropertyByName(String name) throws NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, new Variant[0]).getVARIANT();
	}

	public Object getPropertyByName(String name, Object rhs) throws NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		// A null rhs is sent as the VT_ERROR Variant, and anything else is wrapped with type 12.
		Variant[] parameters = new Variant[] {rhs == null ? new Variant("rhs", 10, 2147614724L) : new Variant("rhs", 12, rhs)};
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, parameters).getVARIANT();
	}

	public Object invokeMethodByName(String name, Object[] parameters) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		Variant[] variantParameters = new Variant[parameters.length];
		for (int i = 0; i < parameters.length; i++)
		{
			// Null elements become VT_ERROR Variants named by position: p0, p1 and so on.
			variantParameters[i] = parameters[i] == null ? new Variant("p" + i, 10, 2147614724L) : new Variant("p" + i, 12, parameters[i]);
		}
		try
		{
			return super.invoke(name, super.getDispatchIdOfName(name), 1L, variantParameters).getVARIANT();
		}
		catch (NoSuchFieldException nsfe)
		{
			// Rethrown without the original NoSuchFieldException as cause.
			throw new NoSuchMethodException("There is no method called " + name);
		}
	}

	public Object invokeMethodByName(String name) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		return invokeMethodByName(name, new Object[0]);
	}

	public IMSMQQueueInfo3 IMSMQQueueInfos3_next() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// The slot starts at null, so null is returned if vtblInvoke writes nothing into it.
		IMSMQQueueInfo3[] retVal = new IMSMQQueueInfo3[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("IMSMQQueueInfos3_next", 7, parameters);
		return retVal[0];
	}
}
