/*
 * Adapts IMSMQCoordinatedTransactionDispenser3 onto a COM object through the Dispatch base class.
 * Class loading registers its single member, the prefixed beginTransaction, at slot 7 with a
 * type-29 result tied to a second id string. The typed method calls vtblInvoke with that slot and
 * reads the transaction from a one-element array. The other public methods work by name through
 * dispatch-id lookup.
 */
package msmq;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

/**
 * Proxy helper for <code>msmq.IMSMQCoordinatedTransactionDispenser3</code>: each call goes to the bridge through vtblInvoke, with
 * a one-element array as the out slot and missing optional arguments sent as VT_ERROR Variants.
 */
public class IMSMQCoordinatedTransactionDispenser3Proxy extends Dispatch implements IMSMQCoordinatedTransactionDispenser3, java.io.Serializable
{
	public static final Class targetClass;

	static final int xxDummy = 0;

	static
	{
		// Runs before registration so that its setup is in place first; the whole block runs once
		// per class load.
		JIntegraInit.init();
		targetClass = IMSMQCoordinatedTransactionDispenser3.class;
		// The type library is not at hand: this interface id is a name-based stand-in.
		InterfaceDesc.add("6efd3c04-9121-3d72-92e8-7f236443ddf8", IMSMQCoordinatedTransactionDispenser3Proxy.class, null, 7, new MemberDesc[] {
				new MemberDesc("IMSMQCoordinatedTransactionDispenser3_beginTransaction", new Class[] {}, new Param[] {new Param("pRetVal", 29, 20, 4, "b068cf68-f018-3f24-94ff-dbe516ebe4d1", null)}),
			});
	}

	protected String getJintegraVersion() { return "2.11"; }

	/**
	 * Binds to the COM class on the given host under this interface id; a host that cannot be
	 * resolved raises UnknownHostException.
	 */
	public IMSMQCoordinatedTransactionDispenser3Proxy(String CLSID, String host, AuthInfo authInfo) throws java.net.UnknownHostException, java.io.IOException
	{
		super(CLSID, "6efd3c04-9121-3d72-92e8-7f236443ddf8", host, authInfo);
	}

	/**
	 * Binds nothing; only the base no-argument constructor runs.
	 */
	public IMSMQCoordinatedTransactionDispenser3Proxy() { }

	public IMSMQCoordinatedTransactionDispenser3Proxy(Object obj) throws java.io.IOException { super(obj, "6efd3c04-9121-3d72-92e8-7f236443ddf8"); }

	protected IMSMQCoordinatedTransactionDispenser3Proxy(Object obj, String iid) throws java.io.IOException { super(obj, iid); }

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
		// Null rhs becomes a type-10 Variant with 2147614724L; otherwise it becomes a type-12
		// Variant.
		Variant[] parameters = new Variant[] {rhs == null ? new Variant("rhs", 10, 2147614724L) : new Variant("rhs", 12, rhs)};
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, parameters).getVARIANT();
	}

	public Object invokeMethodByName(String name, Object[] parameters) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		// One Variant per argument, named p0, p1 and so on by position.
		Variant[] variantParameters = new Variant[parameters.length];
		for (int i = 0; i < parameters.length; i++)
		{
			variantParameters[i] = parameters[i] == null ? new Variant("p" + i, 10, 2147614724L) : new Variant("p" + i, 12, parameters[i]);
		}
		// Uses flag 1L; NoSuchFieldException from the lookup or the invoke is rethrown as
		// NoSuchMethodException, dropping the original.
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
		// Delegates with an empty argument array.
		return invokeMethodByName(name, new Object[0]);
	}

	public IMSMQTransaction3 IMSMQCoordinatedTransactionDispenser3_beginTransaction() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Slot 7; the result is read from an IMSMQTransaction3 array and is null if the bridge
		// writes nothing.
		IMSMQTransaction3[] retVal = new IMSMQTransaction3[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("IMSMQCoordinatedTransactionDispenser3_beginTransaction", 7, parameters);
		return retVal[0];
	}
}
