/*
 * Turns calls on IMSMQQueueInfo into COM calls through the Dispatch base class. When the class
 * loads, a static block calls JIntegraInit.init() and then registers this interface id with thirty
 * member descriptions, which give each member's parameter layout. Every typed method passes a
 * fixed slot number from 7 to 36 to vtblInvoke, in the same order as that table, and reads any
 * result back from its out array. The by-name methods instead look up a dispatch id on each call
 * and wrap arguments as Variants, so they use no slot numbers. The public constructors with
 * arguments bind to the same interface id the table is registered under.
 */
package msmq;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

/**
 * Proxy helper for <code>msmq.IMSMQQueueInfo</code>: each call goes to the bridge through vtblInvoke, with
 * a one-element array as the out slot and missing optional arguments sent as VT_ERROR Variants.
 */
public class IMSMQQueueInfoProxy extends Dispatch implements IMSMQQueueInfo, java.io.Serializable
{
	/**
	 * Holds the implemented interface. It is assigned once in the static block and, being final,
	 * never changes after.
	 */
	public static final Class targetClass;

	static final int xxDummy = 0;

	/**
	 * Runs once per class load. init is called before InterfaceDesc.add, and both finish before
	 * any instance of the class can exist.
	 */
	static
	{
		JIntegraInit.init();
		targetClass = IMSMQQueueInfo.class;
		// The 7 is the first slot, and entries run in slot order: getQueueGuid is 7 and update,
		// the thirtieth entry, is 7 + 29 = 36, which are the numbers the methods below pass to
		// vtblInvoke. Entries without a result end in a nameless Param, matching the spare retVal
		// array their methods still pass, and open's result names IMSMQQueueProxy. Inserting or
		// reordering an entry shifts every later slot, so the hard-coded method numbers must move
		// with it.
		InterfaceDesc.add("d7d6e07b-dccd-11d0-aa4b-0060970debae", IMSMQQueueInfoProxy.class, null, 7, new MemberDesc[] {
				new MemberDesc("getQueueGuid", new Class[] {}, new Param[] {new Param("pRetVal", 8, 20, 8, null, null)}),
				new MemberDesc("getServiceTypeGuid", new Class[] {}, new Param[] {new Param("pRetVal", 8, 20, 8, null, null)}),
				new MemberDesc("setServiceTypeGuid", new Class[] {String.class}, new Param[] {new Param("value", 8, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("getLabel", new Class[] {}, new Param[] {new Param("pRetVal", 8, 20, 8, null, null)}),
				new MemberDesc("setLabel", new Class[] {String.class}, new Param[] {new Param("value", 8, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("getPathName", new Class[] {}, new Param[] {new Param("pRetVal", 8, 20, 8, null, null)}),
				new MemberDesc("setPathName", new Class[] {String.class}, new Param[] {new Param("value", 8, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("getFormatName", new Class[] {}, new Param[] {new Param("pRetVal", 8, 20, 8, null, null)}),
				new MemberDesc("setFormatName", new Class[] {String.class}, new Param[] {new Param("value", 8, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("getIsTransactional", new Class[] {}, new Param[] {new Param("pRetVal", 2, 20, 8, null, null)}),
				new MemberDesc("getPrivLevel", new Class[] {}, new Param[] {new Param("pRetVal", 3, 20, 8, null, null)}),
				new MemberDesc("setPrivLevel", new Class[] {Integer.TYPE}, new Param[] {new Param("value", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("getJournal", new Class[] {}, new Param[] {new Param("pRetVal", 3, 20, 8, null, null)}),
				new MemberDesc("setJournal", new Class[] {Integer.TYPE}, new Param[] {new Param("value", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("getQuota", new Class[] {}, new Param[] {new Param("pRetVal", 3, 20, 8, null, null)}),
				new MemberDesc("setQuota", new Class[] {Integer.TYPE}, new Param[] {new Param("value", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("getBasePriority", new Class[] {}, new Param[] {new Param("pRetVal", 3, 20, 8, null, null)}),
				new MemberDesc("setBasePriority", new Class[] {Integer.TYPE}, new Param[] {new Param("value", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("getCreateTime", new Class[] {}, new Param[] {new Param("pRetVal", 12, 20, 8, null, null)}),
				new MemberDesc("getModifyTime", new Class[] {}, new Param[] {new Param("pRetVal", 12, 20, 8, null, null)}),
				new MemberDesc("getAuthenticate", new Class[] {}, new Param[] {new Param("pRetVal", 3, 20, 8, null, null)}),
				new MemberDesc("setAuthenticate", new Class[] {Integer.TYPE}, new Param[] {new Param("value", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("getJournalQuota", new Class[] {}, new Param[] {new Param("pRetVal", 3, 20, 8, null, null)}),
				new MemberDesc("setJournalQuota", new Class[] {Integer.TYPE}, new Param[] {new Param("value", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("getIsWorldReadable", new Class[] {}, new Param[] {new Param("pRetVal", 2, 20, 8, null, null)}),
				new MemberDesc("create", new Class[] {Object.class, Object.class}, new Param[] {new Param("isTransactional", 16396, 10, 8, null, null), new Param("isWorldReadable", 16396, 10, 8, null, null), new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("delete", new Class[] {}, new Param[] {new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("open", new Class[] {Integer.TYPE, Integer.TYPE}, new Param[] {new Param("access", 3, 2, 8, null, null), new Param("shareMode", 3, 2, 8, null, null), new Param("pRetVal", 29, 20, 4, "d7d6e076-dccd-11d0-aa4b-0060970debae", IMSMQQueueProxy.class)}),
				new MemberDesc("refresh", new Class[] {}, new Param[] {new Param("", 24, 0, 8, null, null)}),
				new MemberDesc("update", new Class[] {}, new Param[] {new Param("", 24, 0, 8, null, null)}),
			});
	}

	/**
	 * Overrides the base class's version query with a fixed string.
	 */
	protected String getJintegraVersion() { return "2.11"; }

	/**
	 * Passes CLSID, host and authInfo to Dispatch together with the interface id registered in the
	 * static block.
	 */
	public IMSMQQueueInfoProxy(String CLSID, String host, AuthInfo authInfo) throws java.net.UnknownHostException, java.io.IOException
	{
		super(CLSID, "d7d6e07b-dccd-11d0-aa4b-0060970debae", host, authInfo);
	}

	public IMSMQQueueInfoProxy() { }

	/**
	 * Wraps an existing reference obj under that same interface id.
	 */
	public IMSMQQueueInfoProxy(Object obj) throws java.io.IOException { super(obj, "d7d6e07b-dccd-11d0-aa4b-0060970debae"); }

	/**
	 * Lets a subclass supply its own interface id instead.
	 */
	protected IMSMQQueueInfoProxy(Object obj, String iid) throws java.io.IOException { super(obj, iid); }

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
		// Looks up the dispatch id on every call, so an unknown name fails with
		// NoSuchFieldException only at run time. It sends no arguments with flag 2 and unwraps the
		// result with getVARIANT.
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, new Variant[0]).getVARIANT();
	}

	public Object getPropertyByName(String name, Object rhs) throws NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		// A null rhs becomes the VT_ERROR Variant named in the class comment, and anything else
		// becomes a Variant of type 12. The call then uses flag 2, like the one-argument form.
		Variant[] parameters = new Variant[] {rhs == null ? new Variant("rhs", 10, 2147614724L) : new Variant("rhs", 12, rhs)};
		return super.invoke(name, super.getDispatchIdOfName(name), 2L, parameters).getVARIANT();
	}

	public Object invokeMethodByName(String name, Object[] parameters) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		// A null parameters array throws NullPointerException here, before any lookup; an empty
		// one sends no arguments.
		Variant[] variantParameters = new Variant[parameters.length];
		for (int i = 0; i < parameters.length; i++)
		{
			// Arguments are named p0, p1 and so on by position. A null element becomes the
			// VT_ERROR Variant, so null means an omitted argument, not a null value.
			variantParameters[i] = parameters[i] == null ? new Variant("p" + i, 10, 2147614724L) : new Variant("p" + i, 12, parameters[i]);
		}
		try
		{
			return super.invoke(name, super.getDispatchIdOfName(name), 1L, variantParameters).getVARIANT();
		}
		catch (NoSuchFieldException nsfe)
		{
			// NoSuchFieldException from the lookup or the call is rethrown as
			// NoSuchMethodException to fit this method's signature; the original exception is not
			// attached as cause.
			throw new NoSuchMethodException("There is no method called " + name);
		}
	}

	public Object invokeMethodByName(String name) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Delegates with an empty array, so the method is invoked with no arguments.
		return invokeMethodByName(name, new Object[0]);
	}

	public String getQueueGuid() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// The out slot starts as null and is returned as is, so null comes back if vtblInvoke
		// writes nothing. Slot 7 is the table's first entry.
		String[] retVal = new String[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getQueueGuid", 7, parameters);
		return retVal[0];
	}

	public String getServiceTypeGuid() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		String[] retVal = new String[] {null};
		Object[] parameters = new Object[] {retVal};
		// Each getter follows this pattern and differs only in name, slot number and the element
		// type of its out array.
		vtblInvoke("getServiceTypeGuid", 8, parameters);
		return retVal[0];
	}

	public void setServiceTypeGuid(String value) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Setters pass the value first and a spare retVal array last, and that array is never read
		// afterwards. Slot 9 matches setServiceTypeGuid's third place in the table.
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {value, retVal};
		vtblInvoke("setServiceTypeGuid", 9, parameters);
	}

	public String getLabel() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		String[] retVal = new String[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getLabel", 10, parameters);
		return retVal[0];
	}

	public void setLabel(String value) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {value, retVal};
		vtblInvoke("setLabel", 11, parameters);
	}

	public String getPathName() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		String[] retVal = new String[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getPathName", 12, parameters);
		return retVal[0];
	}

	public void setPathName(String value) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {value, retVal};
		vtblInvoke("setPathName", 13, parameters);
	}

	public String getFormatName() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		String[] retVal = new String[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getFormatName", 14, parameters);
		return retVal[0];
	}

	public void setFormatName(String value) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {value, retVal};
		vtblInvoke("setFormatName", 15, parameters);
	}

	public short getIsTransactional() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// The out slot is a short[] starting at 0, so 0 is returned if nothing is written;
		// getIsWorldReadable at slot 31 works the same way.
		short[] retVal = new short[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getIsTransactional", 16, parameters);
		return retVal[0];
	}

	public int getPrivLevel() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		int[] retVal = new int[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getPrivLevel", 17, parameters);
		return retVal[0];
	}

	public void setPrivLevel(int value) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		// The int is boxed with Integer.valueOf because the parameter array holds Objects.
		Object[] parameters = new Object[] {Integer.valueOf(value), retVal};
		vtblInvoke("setPrivLevel", 18, parameters);
	}

	public int getJournal() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		int[] retVal = new int[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getJournal", 19, parameters);
		return retVal[0];
	}

	public void setJournal(int value) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {Integer.valueOf(value), retVal};
		vtblInvoke("setJournal", 20, parameters);
	}

	public int getQuota() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		int[] retVal = new int[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getQuota", 21, parameters);
		return retVal[0];
	}

	public void setQuota(int value) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {Integer.valueOf(value), retVal};
		vtblInvoke("setQuota", 22, parameters);
	}

	public int getBasePriority() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		int[] retVal = new int[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getBasePriority", 23, parameters);
		return retVal[0];
	}

	public void setBasePriority(int value) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {Integer.valueOf(value), retVal};
		vtblInvoke("setBasePriority", 24, parameters);
	}

	public Object getCreateTime() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// The result arrives in an Object slot, so its runtime type is whatever vtblInvoke stores
		// there, or null if nothing is stored.
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getCreateTime", 25, parameters);
		return retVal[0];
	}

	public Object getModifyTime() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getModifyTime", 26, parameters);
		return retVal[0];
	}

	public int getAuthenticate() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		int[] retVal = new int[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getAuthenticate", 27, parameters);
		return retVal[0];
	}

	public void setAuthenticate(int value) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {Integer.valueOf(value), retVal};
		vtblInvoke("setAuthenticate", 28, parameters);
	}

	public int getJournalQuota() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		int[] retVal = new int[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getJournalQuota", 29, parameters);
		return retVal[0];
	}

	public void setJournalQuota(int value) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {Integer.valueOf(value), retVal};
		vtblInvoke("setJournalQuota", 30, parameters);
	}

	public short getIsWorldReadable() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		short[] retVal = new short[] {0};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("getIsWorldReadable", 31, parameters);
		return retVal[0];
	}

	public void create(Object isTransactional, Object isWorldReadable) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		// A null argument is replaced by a VT_ERROR Variant named after its parameter, and a
		// non-null one is passed unwrapped. invokeMethodByName differs here, because it wraps
		// every non-null value in a Variant.
		Object[] parameters = new Object[] {(isTransactional == null ? new Variant("isTransactional", 10, 2147614724L) : isTransactional), (isWorldReadable == null ? new Variant("isWorldReadable", 10, 2147614724L) : isWorldReadable), retVal};
		vtblInvoke("create", 32, parameters);
	}

	public void delete() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("delete", 33, parameters);
	}

	public IMSMQQueue open(int access, int shareMode) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// The out slot is typed IMSMQQueue, and the table entry for open names IMSMQQueueProxy for
		// this result. access and shareMode are boxed and passed in order before it.
		IMSMQQueue[] retVal = new IMSMQQueue[] {null};
		Object[] parameters = new Object[] {Integer.valueOf(access), Integer.valueOf(shareMode), retVal};
		vtblInvoke("open", 34, parameters);
		return retVal[0];
	}

	public void refresh() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		// refresh, delete and update send only the spare array, at slots 35, 33 and 36.
		vtblInvoke("refresh", 35, parameters);
	}

	public void update() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};
		vtblInvoke("update", 36, parameters);
	}
}
