/*
 * Adapts IMSMQDestination onto a COM object through the Dispatch base class. Class loading
 * registers fourteen members in declaration order, from open at slot 7 to getProperties at slot
 * 20, and each typed method calls vtblInvoke with its slot and an argument array. Getters read
 * their value from a one-element result array. Setters, open and close still pass that array last,
 * to match a trailing unnamed type-24 parameter in their descriptors. Name-based access works
 * through dispatch-id lookup and invoke instead of slots.
 */
package msmq;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

/**
 * Proxy helper for <code>msmq.IMSMQDestination</code>: each call goes to the bridge through vtblInvoke, with
 * a one-element array as the out slot and missing optional arguments sent as VT_ERROR Variants.
 */
public class IMSMQDestinationProxy extends Dispatch implements IMSMQDestination, java.io.Serializable
{
	/**
	 * The interface class this proxy implements, set once during class initialization.
	 */
	public static final Class targetClass;

	static final int xxDummy = 0;

	static
	{
		// Init runs before the member table is registered; the block runs once per class load,
		// before any constructor.
		JIntegraInit.init();
		// Table entry n, counting from 0, maps to slot 7 + n: open 7, isOpen 9, setIADsByRef 11,
		// setFormatName 17, getProperties 20. Inserting or reordering an entry shifts every later
		// slot, so the numbers passed to vtblInvoke must change with it.
		targetClass = IMSMQDestination.class;
		// The type library is not at hand: this interface id is a name-based stand-in.
		InterfaceDesc.add("ab8d4995-d6ed-3417-b736-5767e8fe1ed0", IMSMQDestinationProxy.class, null, 7, new MemberDesc[] {
				new MemberDesc("open", new Class[] {}, new Param[] {new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("close", new Class[] {}, new Param[] {new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("isOpen", new Class[] {}, new Param[] {new Param("pRetVal", 11, 20, 8, null, null)}),
				new MemberDesc("getIADs", new Class[] {}, new Param[] {new Param("pRetVal", 12, 20, 8, null, null)}),
				new MemberDesc("setIADsByRef", new Class[] {Object.class}, new Param[] {new Param("ppIADs", 12, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("getADsPath", new Class[] {}, new Param[] {new Param("pRetVal", 8, 20, 8, null, null)}),
				new MemberDesc("setADsPath", new Class[] {String.class}, new Param[] {new Param("pbstrADsPath", 8, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("getPathName", new Class[] {}, new Param[] {new Param("pRetVal", 8, 20, 8, null, null)}),
				new MemberDesc("setPathName", new Class[] {String.class}, new Param[] {new Param("pbstrPathName", 8, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("getFormatName", new Class[] {}, new Param[] {new Param("pRetVal", 8, 20, 8, null, null)}),
				new MemberDesc("setFormatName", new Class[] {String.class}, new Param[] {new Param("pbstrFormatName", 8, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("getDestinations", new Class[] {}, new Param[] {new Param("pRetVal", 12, 20, 8, null, null)}),
				new MemberDesc("setDestinationsByRef", new Class[] {Object.class}, new Param[] {new Param("ppDestinations", 12, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("getProperties", new Class[] {}, new Param[] {new Param("pRetVal", 12, 20, 8, null, null)}),
			});
	}

	protected String getJintegraVersion() { return "2.11"; }

	/**
	 * Binds to the COM class on the given host under this interface id; UnknownHostException
	 * reports a host that cannot be resolved.
	 */
	public IMSMQDestinationProxy(String CLSID, String host, AuthInfo authInfo) throws java.net.UnknownHostException, java.io.IOException
	{
		super(CLSID, "ab8d4995-d6ed-3417-b736-5767e8fe1ed0", host, authInfo);
	}

	/**
	 * Binds nothing; only the base no-argument constructor runs.
	 */
	public IMSMQDestinationProxy() { }

	public IMSMQDestinationProxy(Object obj) throws java.io.IOException { super(obj, "ab8d4995-d6ed-3417-b736-5767e8fe1ed0"); }

	protected IMSMQDestinationProxy(Object obj, String iid) throws java.io.IOException { super(obj, iid); }

	public void addListener(String iidStr, Object theListener, Object theSource) throws java.io.IOException
	{
		super.addListener(iidStr, theListener, theSource);
	}

	public void removeListener(String iidStr, Object theListener) throws java.io.IOException
	{
		super.removeListener(iidStr, theListener);
	}

	/**
	 * Looks up the dispatch id, invokes it with flag 2L and no arguments, and unwraps the returned
	 * Variant.
	 */
	public Object getPropertyByName(String name) throws NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, new Variant[0]).getVARIANT();
	}

	public Object getPropertyByName(String name, Object rhs) throws NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Null rhs becomes a type-10 Variant holding 2147614724L and anything else a type-12
		// Variant; the call keeps flag 2L.
		Variant[] parameters = new Variant[] {rhs == null ? new Variant("rhs", 10, 2147614724L) : new Variant("rhs", 12, rhs)};
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, parameters).getVARIANT();
	}

	public Object invokeMethodByName(String name, Object[] parameters) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Arguments are wrapped by position as p0, p1 and so on with the same null rule; for {3,
		// null}, p0 wraps 3 as type 12 and p1 is type 10. A null array fails on its length.
		Variant[] variantParameters = new Variant[parameters.length];
		for (int i = 0; i < parameters.length; i++)
		{
			variantParameters[i] = parameters[i] == null ? new Variant("p" + i, 10, 2147614724L) : new Variant("p" + i, 12, parameters[i]);
		}
		// Uses flag 1L; NoSuchFieldException from the lookup or the invoke becomes
		// NoSuchMethodException, without the original as cause.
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

	public void open() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// open takes no input, so the array holds only the result slot that matches its type-24
		// descriptor.
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("open", 7, parameters);
	}

	public void close() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("close", 8, parameters);
	}

	public boolean isOpen() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Starts false, which is also the answer if the bridge leaves the slot unwritten.
		boolean[] retVal = new boolean[] {false};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("isOpen", 9, parameters);
		return retVal[0];
	}

	public Object getIADs() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Slot 10; the untyped result from retVal[0] is returned as is, or null when unset.
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getIADs", 10, parameters);
		return retVal[0];
	}

	public void setIADsByRef(Object ppIADs) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// The object goes first and retVal second, matching the ppIADs Param and the trailing
		// type-24 Param; retVal is not read afterwards.
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {ppIADs, retVal};
		vtblInvoke("setIADsByRef", 11, parameters);
	}

	public String getADsPath() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Slot 12; the string comes back in retVal[0], or null when unset.
		String[] retVal = new String[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getADsPath", 12, parameters);
		return retVal[0];
	}

	public void setADsPath(String pbstrADsPath) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Setter shape: input then retVal, at slot 13, just after its getter.
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {pbstrADsPath, retVal};
		vtblInvoke("setADsPath", 13, parameters);
	}

	public String getPathName() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		String[] retVal = new String[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getPathName", 14, parameters);
		return retVal[0];
	}

	public void setPathName(String pbstrPathName) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Slot 15 follows getPathName at 14; each getter and setter pair sits in adjacent slots in
		// the table.
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {pbstrPathName, retVal};
		vtblInvoke("setPathName", 15, parameters);
	}

	public String getFormatName() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		String[] retVal = new String[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getFormatName", 16, parameters);
		return retVal[0];
	}

	public void setFormatName(String pbstrFormatName) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {pbstrFormatName, retVal};
		vtblInvoke("setFormatName", 17, parameters);
	}

	public Object getDestinations() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getDestinations", 18, parameters);
		return retVal[0];
	}

	public void setDestinationsByRef(Object ppDestinations) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		// Slot 19; like setIADsByRef, it takes an untyped Object and sends it in the first
		// position.
		Object[] parameters = new Object[] {ppDestinations, retVal};
		vtblInvoke("setDestinationsByRef", 19, parameters);
	}

	public Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Slot 20, the last table entry; the untyped result is returned from retVal[0].
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getProperties", 20, parameters);
		return retVal[0];
	}
}
