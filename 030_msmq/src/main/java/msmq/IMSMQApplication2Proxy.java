/*
 * Client-side proxy that lets Java code call the IMSMQApplication2 COM interface through the
 * bridge's Dispatch base class. A static initializer registers the interface id and a table of
 * seven members with their parameter descriptions before any instance exists. The typed methods
 * call vtblInvoke with a slot index. The by-name methods look up a dispatch id with
 * getDispatchIdOfName and call invoke with Variant arguments. Constructors either bind to a class
 * id on a host with authentication or wrap an object already obtained.
 */
package msmq;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

/**
 * Proxy helper for <code>msmq.IMSMQApplication2</code>: each call goes to the bridge through vtblInvoke, with
 * a one-element array as the out slot and missing optional arguments sent as VT_ERROR Variants.
 */
public class IMSMQApplication2Proxy extends Dispatch implements IMSMQApplication2, java.io.Serializable
{
	public static final Class targetClass;

	static final int xxDummy = 0;

	/**
	 * Runs once per class load: JIntegraInit.init comes first and the member table is registered
	 * after it, so the table exists before any proxy is built.
	 */
	static
	{
		JIntegraInit.init();
		targetClass = IMSMQApplication2.class;
		// The type library is not at hand: this interface id is a name-based stand-in.
		InterfaceDesc.add("9670529f-f5f2-3246-ab36-5b46852cce3c", IMSMQApplication2Proxy.class, null, 7, new MemberDesc[] {
				new MemberDesc("registerCertificate", new Class[] {Object.class, Object.class}, new Param[] {new Param("flags", 16396, 10, 8, null, null), new Param("externalCertificate", 16396, 10, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("machineNameOfMachineId", new Class[] {String.class}, new Param[] {new Param("bstrGuid", 8, 2, 8, null, null), new Param("pRetVal", 8, 20, 8, null, null)}),
				new MemberDesc("getMSMQVersionMajor", new Class[] {}, new Param[] {new Param("pRetVal", 2, 20, 8, null, null)}),
				new MemberDesc("getMSMQVersionMinor", new Class[] {}, new Param[] {new Param("pRetVal", 2, 20, 8, null, null)}),
				new MemberDesc("getMSMQVersionBuild", new Class[] {}, new Param[] {new Param("pRetVal", 2, 20, 8, null, null)}),
				new MemberDesc("isDsEnabled", new Class[] {}, new Param[] {new Param("pRetVal", 11, 20, 8, null, null)}),
				new MemberDesc("getProperties", new Class[] {}, new Param[] {new Param("pRetVal", 12, 20, 8, null, null)}),
			});
	}

	protected String getJintegraVersion() { return "2.11"; }

	/**
	 * Passes the fixed interface id to Dispatch together with the class id, host and
	 * authentication.
	 */
	public IMSMQApplication2Proxy(String CLSID, String host, AuthInfo authInfo) throws java.net.UnknownHostException, java.io.IOException
	{
		super(CLSID, "9670529f-f5f2-3246-ab36-5b46852cce3c", host, authInfo);
	}

	public IMSMQApplication2Proxy() { }

	/**
	 * Wraps an existing object under this interface id. The protected form below lets a subclass
	 * pick another id.
	 */
	public IMSMQApplication2Proxy(Object obj) throws java.io.IOException { super(obj, "9670529f-f5f2-3246-ab36-5b46852cce3c"); }

	protected IMSMQApplication2Proxy(Object obj, String iid) throws java.io.IOException { super(obj, iid); }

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
		// Looks up the dispatch id by name and invokes with flag 2L and no arguments. The declared
		// NoSuchFieldException is left to the caller here, unlike in invokeMethodByName.
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, new Variant[0]).getVARIANT();
	}

	public Object getPropertyByName(String name, Object rhs) throws NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		// A null rhs becomes the same fixed Variant used for missing arguments, and anything else
		// is wrapped as is.
		Variant[] parameters = new Variant[] {rhs == null ? new Variant("rhs", 10, 2147614724L) : new Variant("rhs", 12, rhs)};
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, parameters).getVARIANT();
	}

	public Object invokeMethodByName(String name, Object[] parameters) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		Variant[] variantParameters = new Variant[parameters.length];
		for (int i = 0; i < parameters.length; i++)
		{
			// Arguments become Variants named p0, p1 and so on in order. For {"a", null}, p0 wraps
			// "a" and p1 is the missing-argument Variant.
			variantParameters[i] = parameters[i] == null ? new Variant("p" + i, 10, 2147614724L) : new Variant("p" + i, 12, parameters[i]);
		}
		try
		{
			return super.invoke(name, super.getDispatchIdOfName(name), 1L, variantParameters).getVARIANT();
		}
		catch (NoSuchFieldException nsfe)
		{
			// An unknown name reported as NoSuchFieldException is rethrown as
			// NoSuchMethodException, without the original cause.
			throw new NoSuchMethodException("There is no method called " + name);
		}
	}

	public Object invokeMethodByName(String name) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		return invokeMethodByName(name, new Object[0]);
	}

	public void registerCertificate(Object flags, Object externalCertificate) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// The void method still gets a trailing one-element slot, matching the third Param in the
		// table, and its content is not read.
		Object[] retVal = new Object[] {null};
		// Null arguments are replaced by the missing-argument Variant, and non-null ones are
		// passed unwrapped.
		Object[] parameters = new Object[] {(flags == null ? new Variant("flags", 10, 2147614724L) : flags), (externalCertificate == null ? new Variant("externalCertificate", 10, 2147614724L) : externalCertificate), retVal};
		// Slot indices run from 7 here to 13 for getProperties, one per member in the order of the
		// registered table.
		vtblInvoke("registerCertificate", 7, parameters);
	}

	public String machineNameOfMachineId(String bstrGuid) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// vtblInvoke writes the result into retVal[0], which stays null if nothing is written.
		String[] retVal = new String[] {null};
		Object[] parameters = new Object[] {bstrGuid, retVal};
		vtblInvoke("machineNameOfMachineId", 8, parameters);
		return retVal[0];
	}

	public short getMSMQVersionMajor() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Starts at 0, which is what is returned if the call writes nothing back.
		short[] retVal = new short[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getMSMQVersionMajor", 9, parameters);
		return retVal[0];
	}

	public short getMSMQVersionMinor() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		short[] retVal = new short[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getMSMQVersionMinor", 10, parameters);
		return retVal[0];
	}

	public short getMSMQVersionBuild() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		short[] retVal = new short[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getMSMQVersionBuild", 11, parameters);
		return retVal[0];
	}

	public boolean isDsEnabled() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		boolean[] retVal = new boolean[] {false};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("isDsEnabled", 12, parameters);
		return retVal[0];
	}

	public Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getProperties", 13, parameters);
		return retVal[0];
	}
}
