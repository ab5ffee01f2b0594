/*
 * Adapts IMSMQApplication3 calls onto a COM object through the Dispatch base class. Class loading
 * registers the ten members with their parameter descriptors under one interface id. Each typed
 * method then calls vtblInvoke with its own name, its slot number and an argument array whose last
 * element receives the result. Slots start at the 7 given at registration and rise by one in table
 * order, so the table and the methods must keep the same order. Access by name bypasses the slots
 * and looks up a dispatch id instead.
 */
package msmq;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

/**
 * Proxy helper for <code>msmq.IMSMQApplication3</code>: each call goes to the bridge through vtblInvoke, with
 * a one-element array as the out slot and missing optional arguments sent as VT_ERROR Variants.
 */
public class IMSMQApplication3Proxy extends Dispatch implements IMSMQApplication3, java.io.Serializable
{
	/**
	 * The interface class this proxy implements, assigned once during class initialization.
	 */
	public static final Class targetClass;

	static final int xxDummy = 0;

	/**
	 * Runs once, before the first constructor call; init comes first so that its setup precedes
	 * registration of the member table.
	 */
	static
	{
		JIntegraInit.init();
		// The table registered next lists getActiveQueues through tidy; entry n, counting from 0,
		// matches slot 7 + n, so getActiveQueues is 7 and tidy is 16, the numbers each method
		// below passes to vtblInvoke.
		targetClass = IMSMQApplication3.class;
		// The type library is not at hand: this interface id is a name-based stand-in.
		InterfaceDesc.add("8cb5dbac-6d37-39ee-9970-151b5b88e5ee", IMSMQApplication3Proxy.class, null, 7, new MemberDesc[] {
				new MemberDesc("getActiveQueues", new Class[] {}, new Param[] {new Param("pRetVal", 12, 20, 8, null, null)}),
				new MemberDesc("getPrivateQueues", new Class[] {}, new Param[] {new Param("pRetVal", 12, 20, 8, null, null)}),
				new MemberDesc("getDirectoryServiceServer", new Class[] {}, new Param[] {new Param("pRetVal", 8, 20, 8, null, null)}),
				new MemberDesc("isConnected", new Class[] {}, new Param[] {new Param("pRetVal", 11, 20, 8, null, null)}),
				new MemberDesc("getBytesInAllQueues", new Class[] {}, new Param[] {new Param("pRetVal", 12, 20, 8, null, null)}),
				new MemberDesc("setMachine", new Class[] {String.class}, new Param[] {new Param("pbstrMachine", 8, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("getMachine", new Class[] {}, new Param[] {new Param("pRetVal", 8, 20, 8, null, null)}),
				new MemberDesc("connect", new Class[] {}, new Param[] {new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("disconnect", new Class[] {}, new Param[] {new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("tidy", new Class[] {}, new Param[] {new Param("", 24, 0, 8, null, null)}),
			});
	}

	protected String getJintegraVersion() { return "2.11"; }

	/**
	 * Binds to the COM class on the given host under this proxy's interface id; a host that cannot
	 * be resolved surfaces as UnknownHostException.
	 */
	public IMSMQApplication3Proxy(String CLSID, String host, AuthInfo authInfo) throws java.net.UnknownHostException, java.io.IOException
	{
		super(CLSID, "8cb5dbac-6d37-39ee-9970-151b5b88e5ee", host, authInfo);
	}

	/**
	 * Binds nothing; only the base class's no-argument constructor runs.
	 */
	public IMSMQApplication3Proxy() { }

	/**
	 * Wraps an already obtained object under this proxy's interface id.
	 */
	public IMSMQApplication3Proxy(Object obj) throws java.io.IOException { super(obj, "8cb5dbac-6d37-39ee-9970-151b5b88e5ee"); }

	protected IMSMQApplication3Proxy(Object obj, String iid) throws java.io.IOException { super(obj, iid); }

	public void addListener(String iidStr, Object theListener, Object theSource) throws java.io.IOException
	{
		super.addListener(iidStr, theListener, theSource);
	}

	public void removeListener(String iidStr, Object theListener) throws java.io.IOException
	{
		super.removeListener(iidStr, theListener);
	}

	/**
	 * Looks up the dispatch id for name, invokes it with flag 2L and no arguments, and returns the
	 * unwrapped Variant; NoSuchFieldException passes straight to the caller.
	 */
	public Object getPropertyByName(String name) throws NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, new Variant[0]).getVARIANT();
	}

	public Object getPropertyByName(String name, Object rhs) throws NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		// A null rhs is sent as a type-10 Variant holding 2147614724L and any other value as a
		// type-12 Variant; the call keeps the 2L flag of the getter above, with rhs as its one
		// argument.
		Variant[] parameters = new Variant[] {rhs == null ? new Variant("rhs", 10, 2147614724L) : new Variant("rhs", 12, rhs)};
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, parameters).getVARIANT();
	}

	public Object invokeMethodByName(String name, Object[] parameters) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Arguments are wrapped by position as p0, p1 and so on with the same null rule, so {"a",
		// null} becomes p0 of type 12 wrapping "a" and p1 of type 10; a null array fails on
		// parameters.length.
		Variant[] variantParameters = new Variant[parameters.length];
		for (int i = 0; i < parameters.length; i++)
		{
			variantParameters[i] = parameters[i] == null ? new Variant("p" + i, 10, 2147614724L) : new Variant("p" + i, 12, parameters[i]);
		}
		// Uses flag 1L; a NoSuchFieldException is replaced by NoSuchMethodException naming the
		// method, and the caught exception is not attached as its cause.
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

	public Object getActiveQueues() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// The bridge writes the result into retVal[0]; if it writes nothing, the method returns
		// the initial null.
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getActiveQueues", 7, parameters);
		return retVal[0];
	}

	public Object getPrivateQueues() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getPrivateQueues", 8, parameters);
		return retVal[0];
	}

	public String getDirectoryServiceServer() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		String[] retVal = new String[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getDirectoryServiceServer", 9, parameters);
		return retVal[0];
	}

	public boolean isConnected() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// false is the starting value, so it is what comes back if the slot is left unwritten.
		boolean[] retVal = new boolean[] {false};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("isConnected", 10, parameters);
		return retVal[0];
	}

	public Object getBytesInAllQueues() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getBytesInAllQueues", 11, parameters);
		return retVal[0];
	}

	public void setMachine(String pbstrMachine) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Even with no result, retVal goes last: the registered member lists an unnamed type-24
		// parameter after pbstrMachine, and the array keeps that count and order.
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {pbstrMachine, retVal};
		vtblInvoke("setMachine", 12, parameters);
	}

	public String getMachine() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		String[] retVal = new String[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getMachine", 13, parameters);
		return retVal[0];
	}

	public void connect() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// The lone retVal array lines up with the single unnamed type-24 parameter registered for
		// connect; disconnect and tidy follow the same shape.
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("connect", 14, parameters);
	}

	public void disconnect() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("disconnect", 15, parameters);
	}

	public void tidy() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("tidy", 16, parameters);
	}
}
