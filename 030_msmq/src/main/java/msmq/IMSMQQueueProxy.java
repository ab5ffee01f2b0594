/*
 * Implements IMSMQQueue over the bridge's Dispatch class. It gives Java callers the queue's
 * access, share mode, handle and open state, and lets them close the queue, receive and peek
 * messages, and ask for an event when a message arrives. The static block initialises the bridge
 * through JIntegraInit and then registers thirteen members under the interface id. Each typed
 * method calls vtblInvoke with an index that rises by one in that registration order, from
 * getAccess at 7 to peekCurrent at 19. Every typed call packs its arguments into an Object array
 * that ends in a one-element out array, puts an error Variant in place of any null optional
 * argument, and returns what the bridge wrote into that slot.
 */
package msmq;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

/**
 * Proxy helper for <code>msmq.IMSMQQueue</code>: each call goes to the bridge through vtblInvoke, with
 * a one-element array as the out slot and missing optional arguments sent as VT_ERROR Variants.
 */
public class IMSMQQueueProxy extends Dispatch implements IMSMQQueue, java.io.Serializable
{
	/**
	 * The interface class this proxy implements, set in the static block once the bridge has been
	 * initialised.
	 */
	public static final Class targetClass;

	static final int xxDummy = 0;

	static
	{
		JIntegraInit.init();
		targetClass = IMSMQQueue.class;
		// Keep the position of each MemberDesc in step with the index its method passes to
		// vtblInvoke when adding or reordering entries. The optional arguments are declared as
		// Object, while enableNotification's first parameter is typed as IMSMQEvent and paired
		// with IMSMQEventProxy.
		InterfaceDesc.add("d7d6e076-dccd-11d0-aa4b-0060970debae", IMSMQQueueProxy.class, null, 7, new MemberDesc[] {
				new MemberDesc("getAccess", new Class[] {}, new Param[] {new Param("pRetVal", 3, 20, 8, null, null)}),
				new MemberDesc("getShareMode", new Class[] {}, new Param[] {new Param("pRetVal", 3, 20, 8, null, null)}),
				new MemberDesc("getQueueInfo", new Class[] {}, new Param[] {new Param("pRetVal", 29, 20, 4, "d7d6e07b-dccd-11d0-aa4b-0060970debae", IMSMQQueueInfoProxy.class)}),
				new MemberDesc("getHandle", new Class[] {}, new Param[] {new Param("pRetVal", 3, 20, 8, null, null)}),
				new MemberDesc("getIsOpen", new Class[] {}, new Param[] {new Param("pRetVal", 2, 20, 8, null, null)}),
				new MemberDesc("close", new Class[] {}, new Param[] {new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("receive", new Class[] {Object.class, Object.class, Object.class, Object.class}, new Param[] {new Param("varTransaction", 16396, 10, 8, null, null), new Param("varWantDestinationQueue", 16396, 10, 8, null, null), new Param("varWantBody", 16396, 10, 8, null, null), new Param("varReceiveTimeout", 16396, 10, 8, null, null), new Param("pRetVal", 29, 20, 4, "d7d6e074-dccd-11d0-aa4b-0060970debae", IMSMQMessageProxy.class)}),
				new MemberDesc("peek", new Class[] {Object.class, Object.class, Object.class}, new Param[] {new Param("varWantDestinationQueue", 16396, 10, 8, null, null), new Param("varWantBody", 16396, 10, 8, null, null), new Param("varReceiveTimeout", 16396, 10, 8, null, null), new Param("pRetVal", 29, 20, 4, "d7d6e074-dccd-11d0-aa4b-0060970debae", IMSMQMessageProxy.class)}),
				new MemberDesc("enableNotification", new Class[] {IMSMQEvent.class, Object.class, Object.class}, new Param[] {new Param("varReceive", 29, 2, 4, "7a9847c3-1d12-3515-a6fd-c35ff2a94e32", IMSMQEventProxy.class), new Param("varCursor", 16396, 10, 8, null, null), new Param("varReceiveTimeout", 16396, 10, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("reset", new Class[] {}, new Param[] {new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("receiveCurrent", new Class[] {Object.class, Object.class, Object.class, Object.class}, new Param[] {new Param("varTransaction", 16396, 10, 8, null, null), new Param("varWantDestinationQueue", 16396, 10, 8, null, null), new Param("varWantBody", 16396, 10, 8, null, null), new Param("varReceiveTimeout", 16396, 10, 8, null, null), new Param("pRetVal", 29, 20, 4, "d7d6e074-dccd-11d0-aa4b-0060970debae", IMSMQMessageProxy.class)}),
				new MemberDesc("peekNext", new Class[] {Object.class, Object.class, Object.class}, new Param[] {new Param("varWantDestinationQueue", 16396, 10, 8, null, null), new Param("varWantBody", 16396, 10, 8, null, null), new Param("varReceiveTimeout", 16396, 10, 8, null, null), new Param("pRetVal", 29, 20, 4, "d7d6e074-dccd-11d0-aa4b-0060970debae", IMSMQMessageProxy.class)}),
				new MemberDesc("peekCurrent", new Class[] {Object.class, Object.class, Object.class}, new Param[] {new Param("varWantDestinationQueue", 16396, 10, 8, null, null), new Param("varWantBody", 16396, 10, 8, null, null), new Param("varReceiveTimeout", 16396, 10, 8, null, null), new Param("pRetVal", 29, 20, 4, "d7d6e074-dccd-11d0-aa4b-0060970debae", IMSMQMessageProxy.class)}),
			});
	}

	protected String getJintegraVersion() { return "2.11"; }

	public IMSMQQueueProxy(String CLSID, String host, AuthInfo authInfo) throws java.net.UnknownHostException, java.io.IOException
	{
		// The interface id must match the one registered in the static block and the one used by
		// the one-argument constructor.
		super(CLSID, "d7d6e076-dccd-11d0-aa4b-0060970debae", host, authInfo);
	}

	public IMSMQQueueProxy() { }

	/**
	 * Wraps a reference obtained elsewhere, such as the raw queue an arrived event carries, which
	 * the test wraps with the MSMQQueue constructor.
	 */
	public IMSMQQueueProxy(Object obj) throws java.io.IOException { super(obj, "d7d6e076-dccd-11d0-aa4b-0060970debae"); }

	protected IMSMQQueueProxy(Object obj, String iid) throws java.io.IOException { super(obj, iid); }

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
		// Resolves the name to a dispatch id on every call, with no caching in this class, and
		// unwraps the Variant the bridge returns.
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, new Variant[0]).getVARIANT();
	}

	public Object getPropertyByName(String name, Object rhs) throws NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		// A null rhs is sent as the Variant used elsewhere for a missing argument; any other value
		// is wrapped under the name rhs.
		Variant[] parameters = new Variant[] {rhs == null ? new Variant("rhs", 10, 2147614724L) : new Variant("rhs", 12, rhs)};
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, parameters).getVARIANT();
	}

	public Object invokeMethodByName(String name, Object[] parameters) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		Variant[] variantParameters = new Variant[parameters.length];
		for (int i = 0; i < parameters.length; i++)
		{
			// parameters must not be null, because its length is read before the loop; a null
			// element becomes the missing-argument Variant and the others take the positional
			// names p0, p1 and so on.
			variantParameters[i] = parameters[i] == null ? new Variant("p" + i, 10, 2147614724L) : new Variant("p" + i, 12, parameters[i]);
		}
		try
		{
			return super.invoke(name, super.getDispatchIdOfName(name), 1L, variantParameters).getVARIANT();
		}
		catch (NoSuchFieldException nsfe)
		{
			// Converts the failed name lookup into the declared NoSuchMethodException.
			throw new NoSuchMethodException("There is no method called " + name);
		}
	}

	public Object invokeMethodByName(String name) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Delegates with an empty array, so calls without arguments go through the same
		// dispatch-id lookup.
		return invokeMethodByName(name, new Object[0]);
	}

	public int getAccess() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		int[] retVal = new int[] {0};
		Object[] parameters = new Object[] {retVal};
		// All the int getters follow this pattern: a fresh one-element array starts at 0, serves
		// as the out slot and is read back after vtblInvoke returns.
		vtblInvoke("getAccess", 7, parameters);
		return retVal[0];
	}

	public int getShareMode() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		int[] retVal = new int[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getShareMode", 8, parameters);
		return retVal[0];
	}

	public IMSMQQueueInfo getQueueInfo() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQQueueInfo[] retVal = new IMSMQQueueInfo[] {null};
		Object[] parameters = new Object[] {retVal};
		// The out slot is typed as the interface; the registration pairs this out parameter with
		// IMSMQQueueInfoProxy.
		vtblInvoke("getQueueInfo", 9, parameters);
		return retVal[0];
	}

	public int getHandle() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		int[] retVal = new int[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getHandle", 10, parameters);
		return retVal[0];
	}

	public short getIsOpen() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		short[] retVal = new short[] {0};
		Object[] parameters = new Object[] {retVal};
		// The open state comes back as a short, not a boolean, so callers have to test it
		// numerically.
		vtblInvoke("getIsOpen", 11, parameters);
		return retVal[0];
	}

	public void close() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		// Has no result; the out slot only keeps the parameter layout. The test closes both the
		// receiving and the sending queue before deleting the description.
		vtblInvoke("close", 12, parameters);
	}

	public IMSMQMessage receive(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQMessage[] retVal = new IMSMQMessage[] {null};
		// Each of the four optional arguments becomes an error Variant when null, so the test's
		// receive(null, null, null, 100) supplies only the timeout. When nothing arrives within
		// the timeout, retVal[0] stays null, and the test checks that such a call waits the full
		// 200 ms before returning null.
		Object[] parameters = new Object[] {(varTransaction == null ? new Variant("varTransaction", 10, 2147614724L) : varTransaction), (varWantDestinationQueue == null ? new Variant("varWantDestinationQueue", 10, 2147614724L) : varWantDestinationQueue), (varWantBody == null ? new Variant("varWantBody", 10, 2147614724L) : varWantBody), (varReceiveTimeout == null ? new Variant("varReceiveTimeout", 10, 2147614724L) : varReceiveTimeout), retVal};
		vtblInvoke("receive", 13, parameters);
		return retVal[0];
	}

	public IMSMQMessage peek(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQMessage[] retVal = new IMSMQMessage[] {null};
		// Peek takes no transaction, so it has three optional arguments before the out slot. In
		// the test it returns the priority-5 message sent second ahead of the priority-3 one sent
		// first, and leaves it in the queue for the later receive.
		Object[] parameters = new Object[] {(varWantDestinationQueue == null ? new Variant("varWantDestinationQueue", 10, 2147614724L) : varWantDestinationQueue), (varWantBody == null ? new Variant("varWantBody", 10, 2147614724L) : varWantBody), (varReceiveTimeout == null ? new Variant("varReceiveTimeout", 10, 2147614724L) : varReceiveTimeout), retVal};
		vtblInvoke("peek", 14, parameters);
		return retVal[0];
	}

	public void enableNotification(IMSMQEvent varReceive, Object varCursor, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		// varReceive is passed as given, with no replacement for null, unlike the two optional
		// arguments after it. The call returns nothing; delivery comes later through the listeners
		// on the MSMQEvent, as arrived, or as arrivedError once the timeout runs out.
		Object[] parameters = new Object[] {varReceive, (varCursor == null ? new Variant("varCursor", 10, 2147614724L) : varCursor), (varReceiveTimeout == null ? new Variant("varReceiveTimeout", 10, 2147614724L) : varReceiveTimeout), retVal};
		vtblInvoke("enableNotification", 15, parameters);
	}

	public void reset() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		// Same name as IMSMQQueueInfosProxy.reset but index 16, because indices count through this
		// interface's own registration list.
		vtblInvoke("reset", 16, parameters);
	}

	public IMSMQMessage receiveCurrent(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQMessage[] retVal = new IMSMQMessage[] {null};
		Object[] parameters = new Object[] {(varTransaction == null ? new Variant("varTransaction", 10, 2147614724L) : varTransaction), (varWantDestinationQueue == null ? new Variant("varWantDestinationQueue", 10, 2147614724L) : varWantDestinationQueue), (varWantBody == null ? new Variant("varWantBody", 10, 2147614724L) : varWantBody), (varReceiveTimeout == null ? new Variant("varReceiveTimeout", 10, 2147614724L) : varReceiveTimeout), retVal};
		// Same argument handling as receive; only the member called, at index 17, differs.
		vtblInvoke("receiveCurrent", 17, parameters);
		return retVal[0];
	}

	public IMSMQMessage peekNext(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQMessage[] retVal = new IMSMQMessage[] {null};
		Object[] parameters = new Object[] {(varWantDestinationQueue == null ? new Variant("varWantDestinationQueue", 10, 2147614724L) : varWantDestinationQueue), (varWantBody == null ? new Variant("varWantBody", 10, 2147614724L) : varWantBody), (varReceiveTimeout == null ? new Variant("varReceiveTimeout", 10, 2147614724L) : varReceiveTimeout), retVal};
		// In the test, after peek and peekCurrent have shown the first message, peekNext moves on
		// to the second and then returns null when nothing follows within the timeout.
		vtblInvoke("peekNext", 18, parameters);
		return retVal[0];
	}

	public IMSMQMessage peekCurrent(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		IMSMQMessage[] retVal = new IMSMQMessage[] {null};
		Object[] parameters = new Object[] {(varWantDestinationQueue == null ? new Variant("varWantDestinationQueue", 10, 2147614724L) : varWantDestinationQueue), (varWantBody == null ? new Variant("varWantBody", 10, 2147614724L) : varWantBody), (varReceiveTimeout == null ? new Variant("varReceiveTimeout", 10, 2147614724L) : varReceiveTimeout), retVal};
		// In the test, peekCurrent called right after peek returns the same message, so it does
		// not advance.
		vtblInvoke("peekCurrent", 19, parameters);
		return retVal[0];
	}
}
