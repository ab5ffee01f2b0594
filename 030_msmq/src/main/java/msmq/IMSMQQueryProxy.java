/*
 * Implements IMSMQQuery over the Dispatch base, exposing one queue lookup that takes nine optional
 * filter values at slot 7. Every null filter is swapped for a placeholder Variant named after that
 * filter, so the call always sends nine arguments plus a result slot. The result comes back
 * through a one-element IMSMQQueueInfos array, and the description ties it to
 * IMSMQQueueInfosProxy. Name-based access with invoke is also offered and relies on the binding
 * created by the constructors.
 */
package msmq;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

/**
 * Proxy helper for <code>msmq.IMSMQQuery</code>: each call goes to the bridge through vtblInvoke, with
 * a one-element array as the out slot and missing optional arguments sent as VT_ERROR Variants.
 */
public class IMSMQQueryProxy extends Dispatch implements IMSMQQuery, java.io.Serializable
{
	/**
	 * Holds IMSMQQuery.class, set once during class initialization.
	 */
	public static final Class targetClass;

	static final int xxDummy = 0;

	static
	{
		// Called first so its setup precedes the InterfaceDesc.add registration.
		JIntegraInit.init();
		targetClass = IMSMQQuery.class;
		// The type library is not at hand: this interface id is a name-based stand-in.
		InterfaceDesc.add("2a6de6b9-ea68-3a50-92cd-27dd920108b2", IMSMQQueryProxy.class, null, 7, new MemberDesc[] {
				new MemberDesc("lookupQueue", new Class[] {Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class}, new Param[] {new Param("QueueGuid", 16396, 10, 8, null, null), new Param("ServiceTypeGuid", 16396, 10, 8, null, null), new Param("Label", 16396, 10, 8, null, null), new Param("CreateTime", 16396, 10, 8, null, null), new Param("ModifyTime", 16396, 10, 8, null, null), new Param("RelServiceType", 16396, 10, 8, null, null), new Param("RelLabel", 16396, 10, 8, null, null), new Param("RelCreateTime", 16396, 10, 8, null, null), new Param("RelModifyTime", 16396, 10, 8, null, null), new Param("pRetVal", 29, 20, 4, "7a3ae2c3-2004-381e-ba01-00390e7cacd7", IMSMQQueueInfosProxy.class)}),
			});
	}

	protected String getJintegraVersion() { return "2.11"; }

	public IMSMQQueryProxy(String CLSID, String host, AuthInfo authInfo) throws java.net.UnknownHostException, java.io.IOException
	{
		super(CLSID, "2a6de6b9-ea68-3a50-92cd-27dd920108b2", host, authInfo);
	}

	public IMSMQQueryProxy() { }

	public IMSMQQueryProxy(Object obj) throws java.io.IOException { super(obj, "2a6de6b9-ea68-3a50-92cd-27dd920108b2"); }

	protected IMSMQQueryProxy(Object obj, String iid) throws java.io.IOException { super(obj, iid); }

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
		// When rhs is null, the type-10 placeholder is sent in its place; otherwise rhs is wrapped
		// with type 12.
		Variant[] parameters = new Variant[] {rhs == null ? new Variant("rhs", 10, 2147614724L) : new Variant("rhs", 12, rhs)};
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, parameters).getVARIANT();
	}

	public Object invokeMethodByName(String name, Object[] parameters) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		Variant[] variantParameters = new Variant[parameters.length];
		for (int i = 0; i < parameters.length; i++)
		{
			// Index-based names p0, p1 and so on keep positions intact; a null element becomes a
			// placeholder rather than being skipped.
			variantParameters[i] = parameters[i] == null ? new Variant("p" + i, 10, 2147614724L) : new Variant("p" + i, 12, parameters[i]);
		}
		try
		{
			return super.invoke(name, super.getDispatchIdOfName(name), 1L, variantParameters).getVARIANT();
		}
		catch (NoSuchFieldException nsfe)
		{
			// Reports an unknown name as NoSuchMethodException, which this method declares,
			// instead of the lookup's NoSuchFieldException.
			throw new NoSuchMethodException("There is no method called " + name);
		}
	}

	public Object invokeMethodByName(String name) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Delegates with an empty array, so no arguments are sent.
		return invokeMethodByName(name, new Object[0]);
	}

	public IMSMQQueueInfos lookupQueue(Object QueueGuid, Object ServiceTypeGuid, Object Label, Object CreateTime, Object ModifyTime, Object RelServiceType, Object RelLabel, Object RelCreateTime, Object RelModifyTime) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// The out slot is typed IMSMQQueueInfos; the method returns null if the call leaves it
		// unset.
		IMSMQQueueInfos[] retVal = new IMSMQQueueInfos[] {null};
		// Filters keep their declared order, and each null becomes a placeholder named after that
		// filter. Passing only RelLabel, for example, puts its value seventh among eight
		// placeholders, with retVal last.
		Object[] parameters = new Object[] {(QueueGuid == null ? new Variant("QueueGuid", 10, 2147614724L) : QueueGuid), (ServiceTypeGuid == null ? new Variant("ServiceTypeGuid", 10, 2147614724L) : ServiceTypeGuid), (Label == null ? new Variant("Label", 10, 2147614724L) : Label), (CreateTime == null ? new Variant("CreateTime", 10, 2147614724L) : CreateTime), (ModifyTime == null ? new Variant("ModifyTime", 10, 2147614724L) : ModifyTime), (RelServiceType == null ? new Variant("RelServiceType", 10, 2147614724L) : RelServiceType), (RelLabel == null ? new Variant("RelLabel", 10, 2147614724L) : RelLabel), (RelCreateTime == null ? new Variant("RelCreateTime", 10, 2147614724L) : RelCreateTime), (RelModifyTime == null ? new Variant("RelModifyTime", 10, 2147614724L) : RelModifyTime), retVal};
		// Slot 7 is the only registered member, lookupQueue.
		vtblInvoke("lookupQueue", 7, parameters);
		return retVal[0];
	}
}
