/*
 * Lets Java callers use the IMSMQQueue2 COM interface through the J-Integra bridge. A static
 * initializer registers, once per class load, a descriptor that lists each method's Java parameter
 * classes and COM parameter details. Each typed method packs its arguments and an output slot into
 * an Object array and calls vtblInvoke with a slot index that lines up with that descriptor.
 * Interface results are declared to come back as IMSMQQueueInfo2Proxy, IMSMQMessageProxy or
 * IMSMQMessage2Proxy objects, while the name-based helpers reach members through dispatch-id
 * lookup instead.
 */
package msmq;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

/**
 * Proxy helper for <code>msmq.IMSMQQueue2</code>: each call goes to the bridge through vtblInvoke, with
 * a one-element array as the out slot and missing optional arguments sent as VT_ERROR Variants.
 */
public class IMSMQQueue2Proxy extends Dispatch implements IMSMQQueue2, java.io.Serializable
{
	/**
	 * The Java interface this proxy implements, assigned in the static block after
	 * JIntegraInit.init() has run.
	 */
	public static final Class targetClass;

	static final int xxDummy = 0;

	/**
	 * Runs once when the class is initialized, before any constructor or static member is used, so
	 * the descriptor is registered before the first vtblInvoke.
	 */
	static
	{
		JIntegraInit.init();
		targetClass = IMSMQQueue2.class;
		// Registers the descriptor under this interface's IID. The indices passed to vtblInvoke
		// start at the 7 given here and rise by one per entry in this array's order. For example,
		// receive is at position 7, so it uses 14, and getProperties is the thirteenth entry, so
		// it uses 19. Each entry lists the Java parameter classes, then Param records in call
		// order ending with pRetVal; for interface results, that record names the IID and the
		// proxy class of the returned object. Adding, removing or reordering entries means
		// renumbering every vtblInvoke call to match.
		InterfaceDesc.add("ef0574e0-06d8-11d3-b100-00e02c074f6b", IMSMQQueue2Proxy.class, null, 7, new MemberDesc[] {
				new MemberDesc("IMSMQQueue2_getQueueInfo", new Class[] {}, new Param[] {new Param("pRetVal", 29, 20, 4, "fd174a80-89cf-11d2-b0f2-00e02c074f6b", IMSMQQueueInfo2Proxy.class)}),
				new MemberDesc("receive_v1", new Class[] {Object.class, Object.class, Object.class, Object.class}, new Param[] {new Param("varTransaction", 16396, 10, 8, null, null), new Param("varWantDestinationQueue", 16396, 10, 8, null, null), new Param("varWantBody", 16396, 10, 8, null, null), new Param("varReceiveTimeout", 16396, 10, 8, null, null), new Param("pRetVal", 29, 20, 4, "d7d6e074-dccd-11d0-aa4b-0060970debae", IMSMQMessageProxy.class)}),
				new MemberDesc("peek_v1", new Class[] {Object.class, Object.class, Object.class}, new Param[] {new Param("varWantDestinationQueue", 16396, 10, 8, null, null), new Param("varWantBody", 16396, 10, 8, null, null), new Param("varReceiveTimeout", 16396, 10, 8, null, null), new Param("pRetVal", 29, 20, 4, "d7d6e074-dccd-11d0-aa4b-0060970debae", IMSMQMessageProxy.class)}),
				new MemberDesc("enableNotification", new Class[] {IMSMQEvent2.class, Object.class, Object.class}, new Param[] {new Param("varReceive", 29, 2, 4, "e3e27f1d-8fb9-3030-bbc4-22179a5efa83", IMSMQEvent2Proxy.class), new Param("varCursor", 16396, 10, 8, null, null), new Param("varReceiveTimeout", 16396, 10, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("receiveCurrent_v1", new Class[] {Object.class, Object.class, Object.class, Object.class}, new Param[] {new Param("varTransaction", 16396, 10, 8, null, null), new Param("varWantDestinationQueue", 16396, 10, 8, null, null), new Param("varWantBody", 16396, 10, 8, null, null), new Param("varReceiveTimeout", 16396, 10, 8, null, null), new Param("pRetVal", 29, 20, 4, "d7d6e074-dccd-11d0-aa4b-0060970debae", IMSMQMessageProxy.class)}),
				new MemberDesc("peekNext_v1", new Class[] {Object.class, Object.class, Object.class}, new Param[] {new Param("varWantDestinationQueue", 16396, 10, 8, null, null), new Param("varWantBody", 16396, 10, 8, null, null), new Param("varReceiveTimeout", 16396, 10, 8, null, null), new Param("pRetVal", 29, 20, 4, "d7d6e074-dccd-11d0-aa4b-0060970debae", IMSMQMessageProxy.class)}),
				new MemberDesc("peekCurrent_v1", new Class[] {Object.class, Object.class, Object.class}, new Param[] {new Param("varWantDestinationQueue", 16396, 10, 8, null, null), new Param("varWantBody", 16396, 10, 8, null, null), new Param("varReceiveTimeout", 16396, 10, 8, null, null), new Param("pRetVal", 29, 20, 4, "d7d6e074-dccd-11d0-aa4b-0060970debae", IMSMQMessageProxy.class)}),
				new MemberDesc("receive", new Class[] {Object.class, Object.class, Object.class, Object.class, Object.class}, new Param[] {new Param("varTransaction", 16396, 10, 8, null, null), new Param("varWantDestinationQueue", 16396, 10, 8, null, null), new Param("varWantBody", 16396, 10, 8, null, null), new Param("varReceiveTimeout", 16396, 10, 8, null, null), new Param("varWantConnectorType", 16396, 10, 8, null, null), new Param("pRetVal", 29, 20, 4, "d9933be0-a567-11d2-b0f3-00e02c074f6b", IMSMQMessage2Proxy.class)}),
				new MemberDesc("peek", new Class[] {Object.class, Object.class, Object.class, Object.class}, new Param[] {new Param("varWantDestinationQueue", 16396, 10, 8, null, null), new Param("varWantBody", 16396, 10, 8, null, null), new Param("varReceiveTimeout", 16396, 10, 8, null, null), new Param("varWantConnectorType", 16396, 10, 8, null, null), new Param("pRetVal", 29, 20, 4, "d9933be0-a567-11d2-b0f3-00e02c074f6b", IMSMQMessage2Proxy.class)}),
				new MemberDesc("receiveCurrent", new Class[] {Object.class, Object.class, Object.class, Object.class, Object.class}, new Param[] {new Param("varTransaction", 16396, 10, 8, null, null), new Param("varWantDestinationQueue", 16396, 10, 8, null, null), new Param("varWantBody", 16396, 10, 8, null, null), new Param("varReceiveTimeout", 16396, 10, 8, null, null), new Param("varWantConnectorType", 16396, 10, 8, null, null), new Param("pRetVal", 29, 20, 4, "d9933be0-a567-11d2-b0f3-00e02c074f6b", IMSMQMessage2Proxy.class)}),
				new MemberDesc("peekNext", new Class[] {Object.class, Object.class, Object.class, Object.class}, new Param[] {new Param("varWantDestinationQueue", 16396, 10, 8, null, null), new Param("varWantBody", 16396, 10, 8, null, null), new Param("varReceiveTimeout", 16396, 10, 8, null, null), new Param("varWantConnectorType", 16396, 10, 8, null, null), new Param("pRetVal", 29, 20, 4, "d9933be0-a567-11d2-b0f3-00e02c074f6b", IMSMQMessage2Proxy.class)}),
				new MemberDesc("peekCurrent", new Class[] {Object.class, Object.class, Object.class, Object.class}, new Param[] {new Param("varWantDestinationQueue", 16396, 10, 8, null, null), new Param("varWantBody", 16396, 10, 8, null, null), new Param("varReceiveTimeout", 16396, 10, 8, null, null), new Param("varWantConnectorType", 16396, 10, 8, null, null), new Param("pRetVal", 29, 20, 4, "d9933be0-a567-11d2-b0f3-00e02c074f6b", IMSMQMessage2Proxy.class)}),
				new MemberDesc("getProperties", new Class[] {}, new Param[] {new Param("pRetVal", 12, 20, 8, null, null)}),
			});
	}

	/**
	 * Overrides the base-class hook with a fixed string; nothing is read from the runtime.
	 */
	protected String getJintegraVersion() { return "2.11"; }

	/**
	 * Connects to the COM class named by CLSID on the given host and always requests this
	 * interface's IID; the host and credentials go straight to Dispatch. UnknownHostException is
	 * declared for a host name that cannot be resolved.
	 */
	public IMSMQQueue2Proxy(String CLSID, String host, AuthInfo authInfo) throws java.net.UnknownHostException, java.io.IOException
	{
		super(CLSID, "ef0574e0-06d8-11d3-b100-00e02c074f6b", host, authInfo);
	}

	/**
	 * Runs only the implicit no-argument super constructor, so no IID or target object is set
	 * here.
	 */
	public IMSMQQueue2Proxy() { }

	/**
	 * Wraps an existing object as this interface, using the same IID the descriptor is registered
	 * under.
	 */
	public IMSMQQueue2Proxy(Object obj) throws java.io.IOException { super(obj, "ef0574e0-06d8-11d3-b100-00e02c074f6b"); }

	/**
	 * Lets a subclass wrap obj under an IID other than this interface's own.
	 */
	protected IMSMQQueue2Proxy(Object obj, String iid) throws java.io.IOException { super(obj, iid); }

	/**
	 * Forwards unchanged to Dispatch, as removeListener below also does.
	 */
	public void addListener(String iidStr, Object theListener, Object theSource) throws java.io.IOException
	{
		super.addListener(iidStr, theListener, theSource);
	}

	public void removeListener(String iidStr, Object theListener) throws java.io.IOException
	{
		super.removeListener(iidStr, theListener);
	}

	/**
	 * Reads a property by name at run time. The name is first resolved to a dispatch id, and an
	 * unknown name raises NoSuchFieldException. The id is then invoked with flag 2L and no
	 * arguments, and the returned Variant is unwrapped with getVARIANT.
	 */
	public Object getPropertyByName(String name) throws NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, new Variant[0]).getVARIANT();
	}

	public Object getPropertyByName(String name, Object rhs) throws NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		// A null rhs becomes the missing-argument Variant rather than a wrapped null; any other
		// value is wrapped with type code 12, the same per-argument pattern invokeMethodByName
		// uses.
		Variant[] parameters = new Variant[] {rhs == null ? new Variant("rhs", 10, 2147614724L) : new Variant("rhs", 12, rhs)};
		// Uses the same flag 2L as the one-argument overload, with rhs as the only argument.
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, parameters).getVARIANT();
	}

	/**
	 * Calls a method by name with flag 1L. parameters must not be null, because its length is read
	 * first; pass an empty array for no arguments, as the one-argument overload does. Arguments
	 * are named by position, so {"q", null} becomes p0 wrapping "q" and p1 set to the
	 * missing-argument Variant.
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
			// A failed name lookup comes out as NoSuchMethodException, matching this method's
			// throws clause; the message carries only the name.
			throw new NoSuchMethodException("There is no method called " + name);
		}
	}

	/**
	 * Shortcut for a by-name call with no arguments.
	 */
	public Object invokeMethodByName(String name) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		return invokeMethodByName(name, new Object[0]);
	}

	/**
	 * Slot 7, the first registered entry. The result slot starts as null and whatever vtblInvoke
	 * leaves there is returned; the descriptor names IMSMQQueueInfo2Proxy as the class for this
	 * result.
	 */
	public IMSMQQueueInfo2 IMSMQQueue2_getQueueInfo() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQQueueInfo2[] retVal = new IMSMQQueueInfo2[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("IMSMQQueue2_getQueueInfo", 7, parameters);
		return retVal[0];
	}

	/**
	 * Each of the four arguments that is null is swapped for its own named missing-argument
	 * Variant, while non-null values pass through as given. The array order must match the
	 * descriptor's Param order, with the result slot last.
	 */
	public IMSMQMessage receive_v1(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQMessage[] retVal = new IMSMQMessage[] {null};
		Object[] parameters = new Object[] {(varTransaction == null ? new Variant("varTransaction", 10, 2147614724L) : varTransaction), (varWantDestinationQueue == null ? new Variant("varWantDestinationQueue", 10, 2147614724L) : varWantDestinationQueue), (varWantBody == null ? new Variant("varWantBody", 10, 2147614724L) : varWantBody), (varReceiveTimeout == null ? new Variant("varReceiveTimeout", 10, 2147614724L) : varReceiveTimeout), retVal};
		// Slot 8, the second descriptor entry; the result is declared as IMSMQMessageProxy.
		vtblInvoke("receive_v1", 8, parameters);
		return retVal[0];
	}

	/**
	 * Same null handling as receive_v1 but without the transaction argument, so the array holds
	 * three arguments plus the result slot.
	 */
	public IMSMQMessage peek_v1(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQMessage[] retVal = new IMSMQMessage[] {null};
		Object[] parameters = new Object[] {(varWantDestinationQueue == null ? new Variant("varWantDestinationQueue", 10, 2147614724L) : varWantDestinationQueue), (varWantBody == null ? new Variant("varWantBody", 10, 2147614724L) : varWantBody), (varReceiveTimeout == null ? new Variant("varReceiveTimeout", 10, 2147614724L) : varReceiveTimeout), retVal};
		vtblInvoke("peek_v1", 9, parameters);
		return retVal[0];
	}

	/**
	 * varReceive is passed as given, even when null; only varCursor and varReceiveTimeout get the
	 * missing-argument substitution.
	 */
	public void enableNotification(IMSMQEvent2 varReceive, Object varCursor, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// A result slot still fills the last array position to match the descriptor's trailing
		// Param, but nothing is read back because the method is void.
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {varReceive, (varCursor == null ? new Variant("varCursor", 10, 2147614724L) : varCursor), (varReceiveTimeout == null ? new Variant("varReceiveTimeout", 10, 2147614724L) : varReceiveTimeout), retVal};
		// Slot 10; the descriptor lists IMSMQEvent2Proxy for varReceive.
		vtblInvoke("enableNotification", 10, parameters);
	}

	/**
	 * Takes the same four arguments as receive_v1 but is bound to slot 11.
	 */
	public IMSMQMessage receiveCurrent_v1(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQMessage[] retVal = new IMSMQMessage[] {null};
		Object[] parameters = new Object[] {(varTransaction == null ? new Variant("varTransaction", 10, 2147614724L) : varTransaction), (varWantDestinationQueue == null ? new Variant("varWantDestinationQueue", 10, 2147614724L) : varWantDestinationQueue), (varWantBody == null ? new Variant("varWantBody", 10, 2147614724L) : varWantBody), (varReceiveTimeout == null ? new Variant("varReceiveTimeout", 10, 2147614724L) : varReceiveTimeout), retVal};
		vtblInvoke("receiveCurrent_v1", 11, parameters);
		return retVal[0];
	}

	/**
	 * Three-argument form like peek_v1, bound to slot 12; peekCurrent_v1 below uses 13.
	 */
	public IMSMQMessage peekNext_v1(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQMessage[] retVal = new IMSMQMessage[] {null};
		Object[] parameters = new Object[] {(varWantDestinationQueue == null ? new Variant("varWantDestinationQueue", 10, 2147614724L) : varWantDestinationQueue), (varWantBody == null ? new Variant("varWantBody", 10, 2147614724L) : varWantBody), (varReceiveTimeout == null ? new Variant("varReceiveTimeout", 10, 2147614724L) : varReceiveTimeout), retVal};
		vtblInvoke("peekNext_v1", 12, parameters);
		return retVal[0];
	}

	public IMSMQMessage peekCurrent_v1(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQMessage[] retVal = new IMSMQMessage[] {null};
		Object[] parameters = new Object[] {(varWantDestinationQueue == null ? new Variant("varWantDestinationQueue", 10, 2147614724L) : varWantDestinationQueue), (varWantBody == null ? new Variant("varWantBody", 10, 2147614724L) : varWantBody), (varReceiveTimeout == null ? new Variant("varReceiveTimeout", 10, 2147614724L) : varReceiveTimeout), retVal};
		vtblInvoke("peekCurrent_v1", 13, parameters);
		return retVal[0];
	}

	/**
	 * Second-version receive: the four receive_v1 arguments plus varWantConnectorType, with the
	 * same null substitution. The result is typed IMSMQMessage2 and declared as
	 * IMSMQMessage2Proxy.
	 */
	public IMSMQMessage2 receive(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQMessage2[] retVal = new IMSMQMessage2[] {null};
		Object[] parameters = new Object[] {(varTransaction == null ? new Variant("varTransaction", 10, 2147614724L) : varTransaction), (varWantDestinationQueue == null ? new Variant("varWantDestinationQueue", 10, 2147614724L) : varWantDestinationQueue), (varWantBody == null ? new Variant("varWantBody", 10, 2147614724L) : varWantBody), (varReceiveTimeout == null ? new Variant("varReceiveTimeout", 10, 2147614724L) : varReceiveTimeout), (varWantConnectorType == null ? new Variant("varWantConnectorType", 10, 2147614724L) : varWantConnectorType), retVal};
		// Slot 14 is 7 + 7, because receive sits at position 7 in the descriptor.
		vtblInvoke("receive", 14, parameters);
		return retVal[0];
	}

	/**
	 * Peek form with no transaction argument but with varWantConnectorType, bound to slot 15.
	 */
	public IMSMQMessage2 peek(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQMessage2[] retVal = new IMSMQMessage2[] {null};
		Object[] parameters = new Object[] {(varWantDestinationQueue == null ? new Variant("varWantDestinationQueue", 10, 2147614724L) : varWantDestinationQueue), (varWantBody == null ? new Variant("varWantBody", 10, 2147614724L) : varWantBody), (varReceiveTimeout == null ? new Variant("varReceiveTimeout", 10, 2147614724L) : varReceiveTimeout), (varWantConnectorType == null ? new Variant("varWantConnectorType", 10, 2147614724L) : varWantConnectorType), retVal};
		vtblInvoke("peek", 15, parameters);
		return retVal[0];
	}

	/**
	 * Same argument list as receive, bound to slot 16.
	 */
	public IMSMQMessage2 receiveCurrent(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQMessage2[] retVal = new IMSMQMessage2[] {null};
		Object[] parameters = new Object[] {(varTransaction == null ? new Variant("varTransaction", 10, 2147614724L) : varTransaction), (varWantDestinationQueue == null ? new Variant("varWantDestinationQueue", 10, 2147614724L) : varWantDestinationQueue), (varWantBody == null ? new Variant("varWantBody", 10, 2147614724L) : varWantBody), (varReceiveTimeout == null ? new Variant("varReceiveTimeout", 10, 2147614724L) : varReceiveTimeout), (varWantConnectorType == null ? new Variant("varWantConnectorType", 10, 2147614724L) : varWantConnectorType), retVal};
		vtblInvoke("receiveCurrent", 16, parameters);
		return retVal[0];
	}

	/**
	 * Same argument list as peek, bound to slot 17; peekCurrent below uses 18.
	 */
	public IMSMQMessage2 peekNext(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQMessage2[] retVal = new IMSMQMessage2[] {null};
		Object[] parameters = new Object[] {(varWantDestinationQueue == null ? new Variant("varWantDestinationQueue", 10, 2147614724L) : varWantDestinationQueue), (varWantBody == null ? new Variant("varWantBody", 10, 2147614724L) : varWantBody), (varReceiveTimeout == null ? new Variant("varReceiveTimeout", 10, 2147614724L) : varReceiveTimeout), (varWantConnectorType == null ? new Variant("varWantConnectorType", 10, 2147614724L) : varWantConnectorType), retVal};
		vtblInvoke("peekNext", 17, parameters);
		return retVal[0];
	}

	public IMSMQMessage2 peekCurrent(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQMessage2[] retVal = new IMSMQMessage2[] {null};
		Object[] parameters = new Object[] {(varWantDestinationQueue == null ? new Variant("varWantDestinationQueue", 10, 2147614724L) : varWantDestinationQueue), (varWantBody == null ? new Variant("varWantBody", 10, 2147614724L) : varWantBody), (varReceiveTimeout == null ? new Variant("varReceiveTimeout", 10, 2147614724L) : varReceiveTimeout), (varWantConnectorType == null ? new Variant("varWantConnectorType", 10, 2147614724L) : varWantConnectorType), retVal};
		vtblInvoke("peekCurrent", 18, parameters);
		return retVal[0];
	}

	/**
	 * Last descriptor entry, slot 19. Its pRetVal record names no IID or proxy class, and the
	 * method returns a plain Object.
	 */
	public Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getProperties", 19, parameters);
		return retVal[0];
	}
}
