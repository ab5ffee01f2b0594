/*
 * Implements IMSMQPrivateEvent over the Dispatch base, with one int getter and two notification
 * calls that pass a queue reference and a cursor. The static block registers three members, and
 * their array order fixes the slots 7, 8 and 9 used in the bodies. Primitive arguments are boxed
 * before they go into the parameter array, and primitive results come back through a typed
 * one-element array. Name-based access through invoke and getDispatchIdOfName works beside the
 * typed calls and shares the binding made by the constructors.
 */
package msmq;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

/**
 * Proxy helper for <code>msmq.IMSMQPrivateEvent</code>: each call goes to the bridge through vtblInvoke, with
 * a one-element array as the out slot and missing optional arguments sent as VT_ERROR Variants.
 */
public class IMSMQPrivateEventProxy extends Dispatch implements IMSMQPrivateEvent, java.io.Serializable
{
	/**
	 * Holds IMSMQPrivateEvent.class; it is set once during static initialization.
	 */
	public static final Class targetClass;

	static final int xxDummy = 0;

	static
	{
		// Called before the description is registered, so its setup is in place for
		// InterfaceDesc.add.
		JIntegraInit.init();
		targetClass = IMSMQPrivateEvent.class;
		// The type library is not at hand: this interface id is a name-based stand-in.
		InterfaceDesc.add("23edf482-8fc5-3670-a2ba-a87890a9e21f", IMSMQPrivateEventProxy.class, null, 7, new MemberDesc[] {
				new MemberDesc("getHwnd", new Class[] {}, new Param[] {new Param("pRetVal", 3, 20, 8, null, null)}),
				new MemberDesc("fireArrivedEvent", new Class[] {IMSMQQueue.class, Integer.TYPE}, new Param[] {new Param("pq", 29, 2, 4, "d7d6e076-dccd-11d0-aa4b-0060970debae", IMSMQQueueProxy.class), new Param("msgcursor", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("fireArrivedErrorEvent", new Class[] {IMSMQQueue.class, Long.TYPE, Integer.TYPE}, new Param[] {new Param("pq", 29, 2, 4, "d7d6e076-dccd-11d0-aa4b-0060970debae", IMSMQQueueProxy.class), new Param("hrStatus", 19, 2, 8, null, null), new Param("msgcursor", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
			});
	}

	protected String getJintegraVersion() { return "2.11"; }

	public IMSMQPrivateEventProxy(String CLSID, String host, AuthInfo authInfo) throws java.net.UnknownHostException, java.io.IOException
	{
		super(CLSID, "23edf482-8fc5-3670-a2ba-a87890a9e21f", host, authInfo);
	}

	public IMSMQPrivateEventProxy() { }

	public IMSMQPrivateEventProxy(Object obj) throws java.io.IOException { super(obj, "23edf482-8fc5-3670-a2ba-a87890a9e21f"); }

	protected IMSMQPrivateEventProxy(Object obj, String iid) throws java.io.IOException { super(obj, iid); }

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
		// A null rhs is sent as the type-10 placeholder rather than as a wrapped null, and a
		// non-null rhs is wrapped with type 12.
		Variant[] parameters = new Variant[] {rhs == null ? new Variant("rhs", 10, 2147614724L) : new Variant("rhs", 12, rhs)};
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, parameters).getVARIANT();
	}

	public Object invokeMethodByName(String name, Object[] parameters) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		Variant[] variantParameters = new Variant[parameters.length];
		for (int i = 0; i < parameters.length; i++)
		{
			// Nulls at any position become placeholders named p0, p1 and so on, so a two-element
			// array with null first still yields two Variants.
			variantParameters[i] = parameters[i] == null ? new Variant("p" + i, 10, 2147614724L) : new Variant("p" + i, 12, parameters[i]);
		}
		try
		{
			return super.invoke(name, super.getDispatchIdOfName(name), 1L, variantParameters).getVARIANT();
		}
		catch (NoSuchFieldException nsfe)
		{
			// Turns the lookup's NoSuchFieldException into NoSuchMethodException carrying the
			// requested name.
			throw new NoSuchMethodException("There is no method called " + name);
		}
	}

	public Object invokeMethodByName(String name) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		return invokeMethodByName(name, new Object[0]);
	}

	public int getHwnd() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// An int[] is used rather than Object[] so the result stays primitive; it reads 0 if the
		// call writes nothing.
		int[] retVal = new int[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getHwnd", 7, parameters);
		return retVal[0];
	}

	public void fireArrivedEvent(IMSMQQueue pq, int msgcursor) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		// msgcursor is boxed to Integer because the parameter array holds objects; pq is passed as
		// given, including null.
		Object[] parameters = new Object[] {pq, Integer.valueOf(msgcursor), retVal};
		vtblInvoke("fireArrivedEvent", 8, parameters);
	}

	public void fireArrivedErrorEvent(IMSMQQueue pq, long hrStatus, int msgcursor) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		// hrStatus is boxed to Long to match its declared long type, and the slot is 9, the third
		// member in the description.
		Object[] parameters = new Object[] {pq, Long.valueOf(hrStatus), Integer.valueOf(msgcursor), retVal};
		vtblInvoke("fireArrivedErrorEvent", 9, parameters);
	}
}
