/*
 * Gives Java a typed handle on a queue-management COM object through the Dispatch bridge. The
 * static block registers nine members in this order: init, getFormatName, getMachine,
 * getMessageCount, getForeignStatus, getQueueType, isLocal, getTransactionalStatus and
 * getBytesInQueue. Each typed method then calls vtblInvoke with a slot number from 7 to 15, in
 * that same order. Results come back in a one-element array of the matching Java type. The by-name
 * methods offer a late-bound path that resolves dispatch ids at call time.
 */
package msmq;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

/**
 * Proxy helper for <code>msmq.IMSMQManagement</code>: each call goes to the bridge through vtblInvoke, with
 * a one-element array as the out slot and missing optional arguments sent as VT_ERROR Variants.
 */
public class IMSMQManagementProxy extends Dispatch implements IMSMQManagement, java.io.Serializable
{
	public static final Class targetClass;

	static final int xxDummy = 0;

	/**
	 * Runs once at class initialisation, before any instance exists. Entry n, counting from zero,
	 * is called with 7 + n, so init uses 7 and getBytesInQueue, the ninth entry, uses 15. The
	 * methods below hardcode these numbers, so the entries and the numbers must be kept in step.
	 * init's entry ends in a fourth, unnamed Param that pairs with the retVal array the method
	 * appends.
	 */
	static
	{
		JIntegraInit.init();
		targetClass = IMSMQManagement.class;
		// The type library is not at hand: this interface id is a name-based stand-in.
		InterfaceDesc.add("d38c2c8d-5d8e-33fb-b9fb-d9a2c59e90d1", IMSMQManagementProxy.class, null, 7, new MemberDesc[] {
				new MemberDesc("init", new Class[] {Object.class, Object.class, Object.class}, new Param[] {new Param("Machine", 16396, 10, 8, null, null), new Param("PathName", 16396, 10, 8, null, null), new Param("FormatName", 16396, 10, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("getFormatName", new Class[] {}, new Param[] {new Param("pRetVal", 8, 20, 8, null, null)}),
				new MemberDesc("getMachine", new Class[] {}, new Param[] {new Param("pRetVal", 8, 20, 8, null, null)}),
				new MemberDesc("getMessageCount", new Class[] {}, new Param[] {new Param("pRetVal", 3, 20, 8, null, null)}),
				new MemberDesc("getForeignStatus", new Class[] {}, new Param[] {new Param("pRetVal", 3, 20, 8, null, null)}),
				new MemberDesc("getQueueType", new Class[] {}, new Param[] {new Param("pRetVal", 3, 20, 8, null, null)}),
				new MemberDesc("isLocal", new Class[] {}, new Param[] {new Param("pRetVal", 11, 20, 8, null, null)}),
				new MemberDesc("getTransactionalStatus", new Class[] {}, new Param[] {new Param("pRetVal", 3, 20, 8, null, null)}),
				new MemberDesc("getBytesInQueue", new Class[] {}, new Param[] {new Param("pRetVal", 12, 20, 8, null, null)}),
			});
	}

	protected String getJintegraVersion() { return "2.11"; }

	public IMSMQManagementProxy(String CLSID, String host, AuthInfo authInfo) throws java.net.UnknownHostException, java.io.IOException
	{
		super(CLSID, "d38c2c8d-5d8e-33fb-b9fb-d9a2c59e90d1", host, authInfo);
	}

	public IMSMQManagementProxy() { }

	/**
	 * Wraps an existing object under the same interface id used at registration and by the remote
	 * constructor.
	 */
	public IMSMQManagementProxy(Object obj) throws java.io.IOException { super(obj, "d38c2c8d-5d8e-33fb-b9fb-d9a2c59e90d1"); }

	protected IMSMQManagementProxy(Object obj, String iid) throws java.io.IOException { super(obj, iid); }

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
		// Looks up the dispatch id for name and invokes with flag 2L and no arguments; a
		// NoSuchFieldException from the lookup reaches the caller as is, unlike in
		// invokeMethodByName.
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, new Variant[0]).getVARIANT();
	}

	public Object getPropertyByName(String name, Object rhs) throws NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		Variant[] parameters = new Variant[] {rhs == null ? new Variant("rhs", 10, 2147614724L) : new Variant("rhs", 12, rhs)};
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, parameters).getVARIANT();
	}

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

	public void init(Object Machine, Object PathName, Object FormatName) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// init returns nothing, but retVal still fills the fourth position of the parameters
		// array.
		Object[] retVal = new Object[] {null};
		// Null arguments are replaced by a named type-10 Variant carrying the fixed code, and
		// non-null ones are passed as given, not wrapped as on the by-name path. For example,
		// init(null, "q", null) sends a marker Variant, "q", a marker Variant, then retVal.
		Object[] parameters = new Object[] {(Machine == null ? new Variant("Machine", 10, 2147614724L) : Machine), (PathName == null ? new Variant("PathName", 10, 2147614724L) : PathName), (FormatName == null ? new Variant("FormatName", 10, 2147614724L) : FormatName), retVal};
		vtblInvoke("init", 7, parameters);
	}

	public String getFormatName() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		String[] retVal = new String[] {null};
		Object[] parameters = new Object[] {retVal};
		// Slot 8, one past init, following the registration order.
		vtblInvoke("getFormatName", 8, parameters);
		return retVal[0];
	}

	public String getMachine() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		String[] retVal = new String[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getMachine", 9, parameters);
		return retVal[0];
	}

	public int getMessageCount() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Starts at 0, so 0 is returned if the bridge leaves the slot unset, and that looks the
		// same as a real count of 0.
		int[] retVal = new int[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getMessageCount", 10, parameters);
		return retVal[0];
	}

	public int getForeignStatus() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		int[] retVal = new int[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getForeignStatus", 11, parameters);
		return retVal[0];
	}

	public int getQueueType() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		int[] retVal = new int[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getQueueType", 12, parameters);
		return retVal[0];
	}

	public boolean isLocal() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		boolean[] retVal = new boolean[] {false};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("isLocal", 13, parameters);
		return retVal[0];
	}

	public int getTransactionalStatus() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		int[] retVal = new int[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getTransactionalStatus", 14, parameters);
		return retVal[0];
	}

	public Object getBytesInQueue() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Returned as an untyped Object, so the caller must check its runtime type before using it
		// as a number.
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getBytesInQueue", 15, parameters);
		return retVal[0];
	}
}
