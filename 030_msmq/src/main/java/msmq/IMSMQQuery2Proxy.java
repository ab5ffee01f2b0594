/*
 * Implements IMSMQQuery2 over the Dispatch base. It runs a nine-filter queue lookup at slot 7 and
 * reads a properties value at slot 8. Before the call, the lookup replaces each null filter with a
 * named placeholder Variant, so callers can leave any subset of filters unset and the argument
 * count stays fixed. The result arrives in a typed one-element array, and the description names
 * IMSMQQueueInfos2Proxy as the Java class for that result. Name-based late binding via invoke is
 * available alongside and shares the connection set up by the constructors.
 */
package msmq;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

/**
 * Proxy helper for <code>msmq.IMSMQQuery2</code>: each call goes to the bridge through vtblInvoke, with
 * a one-element array as the out slot and missing optional arguments sent as VT_ERROR Variants.
 */
public class IMSMQQuery2Proxy extends Dispatch implements IMSMQQuery2, java.io.Serializable
{
	/**
	 * Holds IMSMQQuery2.class; assigned once in the static initializer.
	 */
	public static final Class targetClass;

	static final int xxDummy = 0;

	static
	{
		// Runs before registration so InterfaceDesc.add sees whatever the init prepares.
		JIntegraInit.init();
		targetClass = IMSMQQuery2.class;
		// The type library is not at hand: this interface id is a name-based stand-in.
		InterfaceDesc.add("2cfbb974-1803-3413-a499-264f7c4526a8", IMSMQQuery2Proxy.class, null, 7, new MemberDesc[] {
				new MemberDesc("IMSMQQuery2_lookupQueue", new Class[] {Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class}, new Param[] {new Param("QueueGuid", 16396, 10, 8, null, null), new Param("ServiceTypeGuid", 16396, 10, 8, null, null), new Param("Label", 16396, 10, 8, null, null), new Param("CreateTime", 16396, 10, 8, null, null), new Param("ModifyTime", 16396, 10, 8, null, null), new Param("RelServiceType", 16396, 10, 8, null, null), new Param("RelLabel", 16396, 10, 8, null, null), new Param("RelCreateTime", 16396, 10, 8, null, null), new Param("RelModifyTime", 16396, 10, 8, null, null), new Param("pRetVal", 29, 20, 4, "47d75fc9-94e2-3b99-8af0-7d4350d1f861", IMSMQQueueInfos2Proxy.class)}),
				new MemberDesc("getProperties", new Class[] {}, new Param[] {new Param("pRetVal", 12, 20, 8, null, null)}),
			});
	}

	protected String getJintegraVersion() { return "2.11"; }

	public IMSMQQuery2Proxy(String CLSID, String host, AuthInfo authInfo) throws java.net.UnknownHostException, java.io.IOException
	{
		super(CLSID, "2cfbb974-1803-3413-a499-264f7c4526a8", host, authInfo);
	}

	public IMSMQQuery2Proxy() { }

	public IMSMQQuery2Proxy(Object obj) throws java.io.IOException { super(obj, "2cfbb974-1803-3413-a499-264f7c4526a8"); }

	protected IMSMQQuery2Proxy(Object obj, String iid) throws java.io.IOException { super(obj, iid); }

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
		// Wraps a non-null rhs with type 12 and substitutes the type-10 placeholder for null
		// before sending it as the only argument.
		Variant[] parameters = new Variant[] {rhs == null ? new Variant("rhs", 10, 2147614724L) : new Variant("rhs", 12, rhs)};
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, parameters).getVARIANT();
	}

	public Object invokeMethodByName(String name, Object[] parameters) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		Variant[] variantParameters = new Variant[parameters.length];
		for (int i = 0; i < parameters.length; i++)
		{
			// Each element gets its own Variant named by its index; a null element becomes the
			// placeholder instead of being dropped, so positions never shift.
			variantParameters[i] = parameters[i] == null ? new Variant("p" + i, 10, 2147614724L) : new Variant("p" + i, 12, parameters[i]);
		}
		try
		{
			return super.invoke(name, super.getDispatchIdOfName(name), 1L, variantParameters).getVARIANT();
		}
		catch (NoSuchFieldException nsfe)
		{
			// Rethrows a failed name lookup as NoSuchMethodException that names the method.
			throw new NoSuchMethodException("There is no method called " + name);
		}
	}

	public Object invokeMethodByName(String name) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		return invokeMethodByName(name, new Object[0]);
	}

	public IMSMQQueueInfos2 IMSMQQuery2_lookupQueue(Object QueueGuid, Object ServiceTypeGuid, Object Label, Object CreateTime, Object ModifyTime, Object RelServiceType, Object RelLabel, Object RelCreateTime, Object RelModifyTime) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// The array is typed IMSMQQueueInfos2 so the out value comes back already typed; it stays
		// null if the call writes nothing.
		IMSMQQueueInfos2[] retVal = new IMSMQQueueInfos2[] {null};
		// Each null filter is replaced by a placeholder carrying the filter's own name: a call
		// with only Label set yields eight placeholders, Label's value in third position, then
		// retVal as the tenth element.
		Object[] parameters = new Object[] {(QueueGuid == null ? new Variant("QueueGuid", 10, 2147614724L) : QueueGuid), (ServiceTypeGuid == null ? new Variant("ServiceTypeGuid", 10, 2147614724L) : ServiceTypeGuid), (Label == null ? new Variant("Label", 10, 2147614724L) : Label), (CreateTime == null ? new Variant("CreateTime", 10, 2147614724L) : CreateTime), (ModifyTime == null ? new Variant("ModifyTime", 10, 2147614724L) : ModifyTime), (RelServiceType == null ? new Variant("RelServiceType", 10, 2147614724L) : RelServiceType), (RelLabel == null ? new Variant("RelLabel", 10, 2147614724L) : RelLabel), (RelCreateTime == null ? new Variant("RelCreateTime", 10, 2147614724L) : RelCreateTime), (RelModifyTime == null ? new Variant("RelModifyTime", 10, 2147614724L) : RelModifyTime), retVal};
		// Slot 7 is the first member in the registered description.
		vtblInvoke("IMSMQQuery2_lookupQueue", 7, parameters);
		return retVal[0];
	}

	public Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		// Slot 8 belongs to getProperties, second in the description; the untyped result is read
		// from retVal[0] afterwards.
		vtblInvoke("getProperties", 8, parameters);
		return retVal[0];
	}
}
