/*
 * Exposes a remote message-queue object through J-Integra. Each Java method packs its arguments
 * into an Object array and calls vtblInvoke with a fixed slot number, then returns the value the
 * call wrote into a one-element holder array. A static block runs before any instance exists: it
 * initialises the library and registers a member table for the interface id. That table lists
 * every member's parameter layout in the same order as slots 7 through 38. Optional arguments left
 * null are swapped for the missing-parameter variant named in the class comment. The two by-name
 * entry points instead look up a dispatch id from a string and invoke through it.
 */
package msmq;

import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

/**
 * Proxy helper for <code>msmq.IMSMQQueue3</code>.
 * A null optional argument is sent as a missing parameter (VT_ERROR with DISP_E_PARAMNOTFOUND).
 *
 * @see msmq.IMSMQQueue3
 */
public class IMSMQQueue3Proxy extends com.linar.jintegra.Dispatch implements msmq.IMSMQQueue3, java.io.Serializable
{
	/**
	 * Holds the interface type this proxy implements; it is assigned exactly once, inside the
	 * static block, after library initialisation.
	 */
	public static final Class targetClass;

	static final int xxDummy = 0;	// nop; ensures static init of this class

	static 
	{
		// Library initialisation runs first, before targetClass is set or the member table below
		// is registered, so class loading alone prepares everything the instance methods rely on.
		JIntegraInit.init();

		// Set only after initialisation has completed, so it refers to the interface this proxy
		// implements.
		targetClass = msmq.IMSMQQueue3.class;
	
		// Registers the member table for this interface id, tied to this proxy class. The 32
		// entries follow the same order as the slot numbers passed to vtblInvoke below, from
		// getAccess at 7 to isOpen2 at 38, so each entry and its slot line up one for one. Each
		// entry ends with its out parameter, and entries that return a message or queue-info
		// object name the proxy class used to wrap it. The four void members close,
		// enableNotification, reset and purge end with an unnamed entry instead.
		InterfaceDesc.add("eba96b1b-2168-11d3-898c-00e02c074f6b", msmq.IMSMQQueue3Proxy.class, null, 7, new MemberDesc[] 
			{
				new MemberDesc("getAccess",	new Class[] {}, new Param [] { 
					new Param("plAccess",	3, 20, 8, null, null),
				}),
				new MemberDesc("getShareMode",	new Class[] {}, new Param [] { 
					new Param("plShareMode",	3, 20, 8, null, null),
				}),
				new MemberDesc("IMSMQQueue3_getQueueInfo",	new Class[] {}, new Param [] { 
					new Param("ppqinfo",	29, 20, 4, "eba96b1d-2168-11d3-898c-00e02c074f6b", IMSMQQueueInfo3Proxy.class),
				}),
				new MemberDesc("getHandle",	new Class[] {}, new Param [] { 
					new Param("plHandle",	3, 20, 8, null, null),
				}),
				new MemberDesc("getIsOpen",	new Class[] {}, new Param [] { 
					new Param("pisOpen",	2, 20, 8, null, null),
				}),
				new MemberDesc("close",	new Class[] {}, new Param [] { 
					new Param("",	24, 0, 8, null, null),
				}),
				new MemberDesc("receive_v1",	new Class[] {Object.class, Object.class, Object.class, Object.class}, new Param [] { 
					new Param("transaction",	16396, 10, 8, null, null),
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("receiveTimeout",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "d7d6e074-dccd-11d0-aa4b-0060970debae", IMSMQMessageProxy.class),
				}),
				new MemberDesc("peek_v1",	new Class[] {Object.class, Object.class, Object.class}, new Param [] { 
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("receiveTimeout",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "d7d6e074-dccd-11d0-aa4b-0060970debae", IMSMQMessageProxy.class),
				}),
				new MemberDesc("enableNotification",	new Class[] {msmq.IMSMQEvent3.class, Object.class, Object.class}, new Param [] { 
					new Param("event",	29, 2, 4, "eba96b1c-2168-11d3-898c-00e02c074f6b", IMSMQEvent3Proxy.class),
					new Param("cursor",	16396, 10, 8, null, null),
					new Param("receiveTimeout",	16396, 10, 8, null, null),
					new Param("",	24, 0, 8, null, null),
				}),
				new MemberDesc("reset",	new Class[] {}, new Param [] { 
					new Param("",	24, 0, 8, null, null),
				}),
				new MemberDesc("receiveCurrent_v1",	new Class[] {Object.class, Object.class, Object.class, Object.class}, new Param [] { 
					new Param("transaction",	16396, 10, 8, null, null),
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("receiveTimeout",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "d7d6e074-dccd-11d0-aa4b-0060970debae", IMSMQMessageProxy.class),
				}),
				new MemberDesc("peekNext_v1",	new Class[] {Object.class, Object.class, Object.class}, new Param [] { 
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("receiveTimeout",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "d7d6e074-dccd-11d0-aa4b-0060970debae", IMSMQMessageProxy.class),
				}),
				new MemberDesc("peekCurrent_v1",	new Class[] {Object.class, Object.class, Object.class}, new Param [] { 
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("receiveTimeout",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "d7d6e074-dccd-11d0-aa4b-0060970debae", IMSMQMessageProxy.class),
				}),
				new MemberDesc("IMSMQQueue3_receive",	new Class[] {Object.class, Object.class, Object.class, Object.class, Object.class}, new Param [] { 
					new Param("transaction",	16396, 10, 8, null, null),
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("receiveTimeout",	16396, 10, 8, null, null),
					new Param("wantConnectorType",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "eba96b1a-2168-11d3-898c-00e02c074f6b", IMSMQMessage3Proxy.class),
				}),
				new MemberDesc("IMSMQQueue3_peek",	new Class[] {Object.class, Object.class, Object.class, Object.class}, new Param [] { 
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("receiveTimeout",	16396, 10, 8, null, null),
					new Param("wantConnectorType",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "eba96b1a-2168-11d3-898c-00e02c074f6b", IMSMQMessage3Proxy.class),
				}),
				new MemberDesc("IMSMQQueue3_receiveCurrent",	new Class[] {Object.class, Object.class, Object.class, Object.class, Object.class}, new Param [] { 
					new Param("transaction",	16396, 10, 8, null, null),
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("receiveTimeout",	16396, 10, 8, null, null),
					new Param("wantConnectorType",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "eba96b1a-2168-11d3-898c-00e02c074f6b", IMSMQMessage3Proxy.class),
				}),
				new MemberDesc("IMSMQQueue3_peekNext",	new Class[] {Object.class, Object.class, Object.class, Object.class}, new Param [] { 
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("receiveTimeout",	16396, 10, 8, null, null),
					new Param("wantConnectorType",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "eba96b1a-2168-11d3-898c-00e02c074f6b", IMSMQMessage3Proxy.class),
				}),
				new MemberDesc("IMSMQQueue3_peekCurrent",	new Class[] {Object.class, Object.class, Object.class, Object.class}, new Param [] { 
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("receiveTimeout",	16396, 10, 8, null, null),
					new Param("wantConnectorType",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "eba96b1a-2168-11d3-898c-00e02c074f6b", IMSMQMessage3Proxy.class),
				}),
				new MemberDesc("getProperties",	new Class[] {}, new Param [] { 
					new Param("ppcolProperties",	9, 20, 8, null, null),
				}),
				new MemberDesc("getHandle2",	new Class[] {}, new Param [] { 
					new Param("pvarHandle",	12, 20, 8, null, null),
				}),
				new MemberDesc("receiveByLookupId",	new Class[] {Object.class, Object.class, Object.class, Object.class, Object.class}, new Param [] { 
					new Param("lookupId",	12, 2, 8, null, null),
					new Param("transaction",	16396, 10, 8, null, null),
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("wantConnectorType",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "eba96b1a-2168-11d3-898c-00e02c074f6b", IMSMQMessage3Proxy.class),
				}),
				new MemberDesc("receiveNextByLookupId",	new Class[] {Object.class, Object.class, Object.class, Object.class, Object.class}, new Param [] { 
					new Param("lookupId",	12, 2, 8, null, null),
					new Param("transaction",	16396, 10, 8, null, null),
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("wantConnectorType",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "eba96b1a-2168-11d3-898c-00e02c074f6b", IMSMQMessage3Proxy.class),
				}),
				new MemberDesc("receivePreviousByLookupId",	new Class[] {Object.class, Object.class, Object.class, Object.class, Object.class}, new Param [] { 
					new Param("lookupId",	12, 2, 8, null, null),
					new Param("transaction",	16396, 10, 8, null, null),
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("wantConnectorType",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "eba96b1a-2168-11d3-898c-00e02c074f6b", IMSMQMessage3Proxy.class),
				}),
				new MemberDesc("receiveFirstByLookupId",	new Class[] {Object.class, Object.class, Object.class, Object.class}, new Param [] { 
					new Param("transaction",	16396, 10, 8, null, null),
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("wantConnectorType",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "eba96b1a-2168-11d3-898c-00e02c074f6b", IMSMQMessage3Proxy.class),
				}),
				new MemberDesc("receiveLastByLookupId",	new Class[] {Object.class, Object.class, Object.class, Object.class}, new Param [] { 
					new Param("transaction",	16396, 10, 8, null, null),
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("wantConnectorType",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "eba96b1a-2168-11d3-898c-00e02c074f6b", IMSMQMessage3Proxy.class),
				}),
				new MemberDesc("peekByLookupId",	new Class[] {Object.class, Object.class, Object.class, Object.class}, new Param [] { 
					new Param("lookupId",	12, 2, 8, null, null),
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("wantConnectorType",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "eba96b1a-2168-11d3-898c-00e02c074f6b", IMSMQMessage3Proxy.class),
				}),
				new MemberDesc("peekNextByLookupId",	new Class[] {Object.class, Object.class, Object.class, Object.class}, new Param [] { 
					new Param("lookupId",	12, 2, 8, null, null),
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("wantConnectorType",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "eba96b1a-2168-11d3-898c-00e02c074f6b", IMSMQMessage3Proxy.class),
				}),
				new MemberDesc("peekPreviousByLookupId",	new Class[] {Object.class, Object.class, Object.class, Object.class}, new Param [] { 
					new Param("lookupId",	12, 2, 8, null, null),
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("wantConnectorType",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "eba96b1a-2168-11d3-898c-00e02c074f6b", IMSMQMessage3Proxy.class),
				}),
				new MemberDesc("peekFirstByLookupId",	new Class[] {Object.class, Object.class, Object.class}, new Param [] { 
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("wantConnectorType",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "eba96b1a-2168-11d3-898c-00e02c074f6b", IMSMQMessage3Proxy.class),
				}),
				new MemberDesc("peekLastByLookupId",	new Class[] {Object.class, Object.class, Object.class}, new Param [] { 
					new Param("wantDestinationQueue",	16396, 10, 8, null, null),
					new Param("wantBody",	16396, 10, 8, null, null),
					new Param("wantConnectorType",	16396, 10, 8, null, null),
					new Param("ppmsg",	29, 20, 4, "eba96b1a-2168-11d3-898c-00e02c074f6b", IMSMQMessage3Proxy.class),
				}),
				new MemberDesc("purge",	new Class[] {}, new Param [] { 
					new Param("",	24, 0, 8, null, null),
				}),
				new MemberDesc("isOpen2",	new Class[] {}, new Param [] { 
					new Param("pisOpen",	11, 20, 8, null, null),
				}),
			});
	}


	/**
	 * Get the required JIntegra version 
	 */
	protected String getJintegraVersion()
	{
		// Returns a constant string to the base class; nothing in this class reads or compares it.
		return "2.11";
	}


	/**
	 * Constructor; specify CLSID
	 */
	public IMSMQQueue3Proxy(String CLSID, String host, com.linar.jintegra.AuthInfo authInfo) throws java.net.UnknownHostException, java.io.IOException
	{
		// Creates the object from a class id on the given host with the given credentials, always
		// requesting this interface's own id. The declared UnknownHostException and IOException
		// come from the base constructor.
		super(CLSID, "eba96b1b-2168-11d3-898c-00e02c074f6b", host, authInfo);
	}


	/**
	 * Default constructor
	 */
	public IMSMQQueue3Proxy()
	{ 
	}


	/**
	 * Construct from existing Dispatch
	 */
	public IMSMQQueue3Proxy(Object obj) throws java.io.IOException
	{
		// Wraps an existing object reference under this interface's id, so an object obtained
		// elsewhere can be driven through the slot methods below.
		super(obj, "eba96b1b-2168-11d3-898c-00e02c074f6b"); 
	}
	

	/**
	 * Construct from existing Dispatch, here to enable inheritance
	 */
	protected IMSMQQueue3Proxy(Object obj, String iid) throws java.io.IOException
	{
		// Lets a subclass wrap an existing object under an interface id of its own choosing
		// instead of this class's fixed one.
		super(obj, iid); 
	}
	

	/**
	 * Construct from CLSID, here to enable inheritance
	 */
	protected IMSMQQueue3Proxy(String CLSID, String iid, String host, com.linar.jintegra.AuthInfo authInfo) throws java.io.IOException
	{
		// Lets a subclass create from a class id while requesting its own interface id; otherwise
		// it is the same as the public class-id constructor.
		super(CLSID, iid, host, authInfo);
	}
	

	public void addListener(String iidStr, Object theListener, Object theSource) throws java.io.IOException
	{
		// Passes the arguments unchanged to the base class; this override only makes listener
		// registration callable on this type.
		super.addListener(iidStr, theListener, theSource);	
	}


	public void removeListener(String iidStr, Object theListener) throws java.io.IOException
	{
		// Passes the arguments unchanged to the base class, mirroring addListener.
		super.removeListener(iidStr, theListener);
	}


	/**
	 * Get the value of a property by name.
	 * @param	name	the name of the property
	 * @return	the property value
	 * @throws	java.lang.NoSuchFieldException if the requested property does not exist
	 */
	public Object getPropertyByName(String name) throws NoSuchFieldException,  java.io.IOException, com.linar.jintegra.AutomationException
	{
		// With no arguments, a zero-length array is passed to invoke, never null.
		Variant[] parameters = new Variant[0];
		// The name is resolved to a dispatch id before anything is invoked; an unknown name is
		// reported as the declared NoSuchFieldException. Flag 2 requests a property read, and the
		// result is unwrapped from its Variant with getVARIANT before being returned.
		return super.invoke(name, super.getDispatchIdOfName(name), 2L /* property get */, parameters).getVARIANT();
	}


	/**
	 * Get the value of a property by name, passing one argument.
	 * @param	name	the name of the property
	 * @param	rhs	the argument
	 * @return	the property value
	 * @throws	java.lang.NoSuchFieldException if the requested property does not exist
	 */
	public Object getPropertyByName(String name, Object rhs) throws NoSuchFieldException,  java.io.IOException, com.linar.jintegra.AutomationException
	{
		Variant[] parameters = new Variant[1];
		// A null rhs becomes the missing-parameter variant, so the property is read as if no
		// argument had been given. Any other value is wrapped in a Variant with code 12 under the
		// name rhs, with no conversion in this method.
		parameters[0] = rhs == null ? new Variant("rhs", 10, 2147614724L) : new Variant("rhs", 12, rhs);
		// Uses the same property-read flag and name lookup as the no-argument form; only the
		// argument array differs.
		return super.invoke(name, super.getDispatchIdOfName(name), 2L /* property get */, parameters).getVARIANT();
	}	


	/**
	 * Invoke a method by name
	 * @param	name	the name of the method
	 * @param	parameters	the parameters of the method
	 * @return	the return value (if any) of the method invocation
	 * @throws	java.lang.NoSuchMethodException if the requested method does not exist
	 */
	public Object invokeMethodByName(String name, Object[] parameters) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Builds one Variant per argument, in the same order. A null parameters array fails here
		// with NullPointerException, so a caller with no arguments should use the one-argument
		// overload or pass an empty array.
		Variant[] variantParameters = new Variant[parameters.length];
		for (int i = 0; i < parameters.length; i++)
		{
			// Arguments are named p0, p1 and so on by index. For example, {null, "x"} becomes p0
			// as the missing-parameter variant and p1 wrapping "x", so a null in the middle still
			// keeps later arguments in their positions.
			variantParameters[i] = parameters[i] == null ? new Variant("p" + i, 10, 2147614724L) : new Variant("p" + i, 12, parameters[i]);
		}
		try
		{
			// Flag 1 selects a method call, where the property readers above use flag 2; the
			// dispatch id again comes from a name lookup on every call, with nothing cached here.
			return super.invoke(name, super.getDispatchIdOfName(name), 1L /* method */, variantParameters).getVARIANT();
		}
		catch (NoSuchFieldException nsfe)
		{
			// The name lookup reports an unknown name as NoSuchFieldException. It is rethrown as
			// NoSuchMethodException so callers of this method see only the exception type it
			// declares.
			throw new NoSuchMethodException ("There is no method called " + name);
		}
	}


	/**
	 * Invoke a method by name, without parameters
	 * @param	name	the name of the method
	 * @return	the return value (if any) of the method invocation
	 * @throws	java.lang.NoSuchMethodException if the requested method does not exist
	 */
	public Object invokeMethodByName(String name) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Delegates with a fresh empty array, which avoids the null-array failure in the overload.
		return invokeMethodByName(name, new Object[0]);
	}	


	/**
	 * Gets the access mode of an open queue.
	 */
	public int getAccess() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Every slot method below uses this holder pattern. The last element of parameters is a
		// one-element array that the call fills, and the result is read from index 0 afterwards.
		// The initial 0 is what comes back if nothing is written.
		int[] retVal = new int[] {0};
		Object[] parameters = new Object[] {retVal};

		// Slot 7 is the lowest slot used and matches the first entry of the member table.
		vtblInvoke("getAccess", 7, parameters);

		// Returns the raw int; no mapping to named access modes is done in this class.
		return retVal[0];
	}


	/**
	 * Gets the share mode of an open queue.
	 */
	public int getShareMode() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Same holder pattern as getAccess, one slot higher.
		int[] retVal = new int[] {0};
		Object[] parameters = new Object[] {retVal};

		// Slot 8 matches the second entry in the member table.
		vtblInvoke("getShareMode", 8, parameters);

		// The share mode is returned as a raw int, without interpretation.
		return retVal[0];
	}


	/**
	 * Retrieves the property information of an open queue.
	 */
	public msmq.IMSMQQueueInfo3 IMSMQQueue3_getQueueInfo() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// The holder is typed as the interface, and the member table names IMSMQQueueInfo3Proxy as
		// the class that wraps this out value.
		msmq.IMSMQQueueInfo3[] retVal = new msmq.IMSMQQueueInfo3[] {null};
		Object[] parameters = new Object[] {retVal};

		// Slot 9; the IMSMQQueue3_ prefix is part of the registered member name and must match the
		// first argument here.
		vtblInvoke("IMSMQQueue3_getQueueInfo", 9, parameters);

		return retVal[0];
	}


	/**
	 * Retrieves the queue handle.
	 */
	public int getHandle() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Returns the handle as an int; getHandle2 at slot 26 returns its handle as a plain
		// Object.
		int[] retVal = new int[] {0};
		Object[] parameters = new Object[] {retVal};

		vtblInvoke("getHandle", 10, parameters);

		return retVal[0];
	}


	/**
	 * Specifies whether the queue is open.
	 */
	public short getIsOpen() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Reports the open state as a short, not a boolean; isOpen2 at slot 38 uses a boolean
		// holder instead.
		short[] retVal = new short[] {0};
		Object[] parameters = new Object[] {retVal};

		vtblInvoke("getIsOpen", 11, parameters);

		return retVal[0];
	}


	/**
	 * Closes an open queue.
	 */
	public void close() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// There is no value to return: the holder only fills the trailing unnamed table entry and
		// is never read after the call.
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};

		// Slot 12; any failure surfaces through the declared IOException or AutomationException,
		// since no result is checked.
		vtblInvoke("close", 12, parameters);

	}


	/**
	 * Receives the first message in the queue.
	 */
	public msmq.IMSMQMessage receive_v1(Object transaction, Object wantDestinationQueue, Object wantBody, Object receiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage[] retVal = new msmq.IMSMQMessage[] {null};
		// Each null argument is replaced by a new missing-parameter variant named after that
		// argument. Non-null arguments pass through untouched. For example, a call with only
		// receiveTimeout null still sends four arguments in position plus the holder.
		Object[] parameters = new Object[] {(transaction == null ? new Variant("transaction", 10, 2147614724L) : transaction), (wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (receiveTimeout == null ? new Variant("receiveTimeout", 10, 2147614724L) : receiveTimeout), retVal};

		// This slot returns the older message interface. IMSMQQueue3_receive at slot 20 adds a
		// wantConnectorType argument and returns IMSMQMessage3.
		vtblInvoke("receive_v1", 13, parameters);

		return retVal[0];
	}


	/**
	 * Reads the first message in the queue without removing it.
	 */
	public msmq.IMSMQMessage peek_v1(Object wantDestinationQueue, Object wantBody, Object receiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage[] retVal = new msmq.IMSMQMessage[] {null};
		// Uses the same null substitution as receive_v1, but has no transaction argument, so three
		// optional arguments precede the holder.
		Object[] parameters = new Object[] {(wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (receiveTimeout == null ? new Variant("receiveTimeout", 10, 2147614724L) : receiveTimeout), retVal};

		// Slot 14; the member table wraps the result with IMSMQMessageProxy, as for every _v1
		// method.
		vtblInvoke("peek_v1", 14, parameters);

		return retVal[0];
	}


	/**
	 * Enables receive notification for the queue.
	 */
	public void enableNotification(msmq.IMSMQEvent3 event, Object cursor, Object receiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		Object[] retVal = new Object[] {null};
		// The event argument is passed as given, even when null, while cursor and receiveTimeout
		// get the missing-parameter substitution. The member table also gives event a different
		// parameter layout from the optional arguments.
		Object[] parameters = new Object[] {event, (cursor == null ? new Variant("cursor", 10, 2147614724L) : cursor), (receiveTimeout == null ? new Variant("receiveTimeout", 10, 2147614724L) : receiveTimeout), retVal};

		// Slot 15; the holder fills the unnamed trailing table entry and is not read.
		vtblInvoke("enableNotification", 15, parameters);

	}


	/**
	 * Resets the cursor of the queue.
	 */
	public void reset() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Takes no arguments; only the unused holder is sent.
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};

		// Slot 16, between enableNotification and receiveCurrent_v1 in both the slot order and the
		// member table.
		vtblInvoke("reset", 16, parameters);

	}


	/**
	 * Receives the message at the current cursor.
	 */
	public msmq.IMSMQMessage receiveCurrent_v1(Object transaction, Object wantDestinationQueue, Object wantBody, Object receiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage[] retVal = new msmq.IMSMQMessage[] {null};
		// Argument handling is identical to receive_v1; only the slot differs, 17 instead of 13.
		Object[] parameters = new Object[] {(transaction == null ? new Variant("transaction", 10, 2147614724L) : transaction), (wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (receiveTimeout == null ? new Variant("receiveTimeout", 10, 2147614724L) : receiveTimeout), retVal};

		// Returns the older IMSMQMessage type, wrapped through IMSMQMessageProxy per the member
		// table.
		vtblInvoke("receiveCurrent_v1", 17, parameters);

		return retVal[0];
	}


	/**
	 * Reads the next message in the queue without removing it.
	 */
	public msmq.IMSMQMessage peekNext_v1(Object wantDestinationQueue, Object wantBody, Object receiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage[] retVal = new msmq.IMSMQMessage[] {null};
		// Arguments are handled as in peek_v1; only the slot differs, 18 instead of 14.
		Object[] parameters = new Object[] {(wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (receiveTimeout == null ? new Variant("receiveTimeout", 10, 2147614724L) : receiveTimeout), retVal};

		vtblInvoke("peekNext_v1", 18, parameters);

		return retVal[0];
	}


	/**
	 * Reads the message at the current cursor without removing it.
	 */
	public msmq.IMSMQMessage peekCurrent_v1(Object wantDestinationQueue, Object wantBody, Object receiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage[] retVal = new msmq.IMSMQMessage[] {null};
		// Same three optional arguments and holder as the other _v1 peek methods, at slot 19.
		Object[] parameters = new Object[] {(wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (receiveTimeout == null ? new Variant("receiveTimeout", 10, 2147614724L) : receiveTimeout), retVal};

		vtblInvoke("peekCurrent_v1", 19, parameters);

		return retVal[0];
	}


	/**
	 * Receives the first message in the queue.
	 */
	public msmq.IMSMQMessage3 IMSMQQueue3_receive(Object transaction, Object wantDestinationQueue, Object wantBody, Object receiveTimeout, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage3[] retVal = new msmq.IMSMQMessage3[] {null};
		// Five optional arguments, each substituted when null, are followed by the holder. The
		// holder is typed IMSMQMessage3, and the member table names IMSMQMessage3Proxy for it,
		// unlike the _v1 methods, which use IMSMQMessageProxy.
		Object[] parameters = new Object[] {(transaction == null ? new Variant("transaction", 10, 2147614724L) : transaction), (wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (receiveTimeout == null ? new Variant("receiveTimeout", 10, 2147614724L) : receiveTimeout), (wantConnectorType == null ? new Variant("wantConnectorType", 10, 2147614724L) : wantConnectorType), retVal};

		// Slot 20 is the first of the five newer receive and peek forms that take
		// wantConnectorType.
		vtblInvoke("IMSMQQueue3_receive", 20, parameters);

		return retVal[0];
	}


	/**
	 * Reads the first message in the queue without removing it.
	 */
	public msmq.IMSMQMessage3 IMSMQQueue3_peek(Object wantDestinationQueue, Object wantBody, Object receiveTimeout, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage3[] retVal = new msmq.IMSMQMessage3[] {null};
		// Peek form of IMSMQQueue3_receive: it has no transaction argument, so four optional
		// arguments precede the holder.
		Object[] parameters = new Object[] {(wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (receiveTimeout == null ? new Variant("receiveTimeout", 10, 2147614724L) : receiveTimeout), (wantConnectorType == null ? new Variant("wantConnectorType", 10, 2147614724L) : wantConnectorType), retVal};

		vtblInvoke("IMSMQQueue3_peek", 21, parameters);

		return retVal[0];
	}


	/**
	 * Receives the message at the current cursor.
	 */
	public msmq.IMSMQMessage3 IMSMQQueue3_receiveCurrent(Object transaction, Object wantDestinationQueue, Object wantBody, Object receiveTimeout, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage3[] retVal = new msmq.IMSMQMessage3[] {null};
		// Same argument list and substitution as IMSMQQueue3_receive; only the slot differs, 22.
		Object[] parameters = new Object[] {(transaction == null ? new Variant("transaction", 10, 2147614724L) : transaction), (wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (receiveTimeout == null ? new Variant("receiveTimeout", 10, 2147614724L) : receiveTimeout), (wantConnectorType == null ? new Variant("wantConnectorType", 10, 2147614724L) : wantConnectorType), retVal};

		vtblInvoke("IMSMQQueue3_receiveCurrent", 22, parameters);

		return retVal[0];
	}


	/**
	 * Reads the next message in the queue without removing it.
	 */
	public msmq.IMSMQMessage3 IMSMQQueue3_peekNext(Object wantDestinationQueue, Object wantBody, Object receiveTimeout, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage3[] retVal = new msmq.IMSMQMessage3[] {null};
		// Same four optional arguments as IMSMQQueue3_peek; only the slot differs, 23.
		Object[] parameters = new Object[] {(wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (receiveTimeout == null ? new Variant("receiveTimeout", 10, 2147614724L) : receiveTimeout), (wantConnectorType == null ? new Variant("wantConnectorType", 10, 2147614724L) : wantConnectorType), retVal};

		vtblInvoke("IMSMQQueue3_peekNext", 23, parameters);

		return retVal[0];
	}


	/**
	 * Reads the message at the current cursor without removing it.
	 */
	public msmq.IMSMQMessage3 IMSMQQueue3_peekCurrent(Object wantDestinationQueue, Object wantBody, Object receiveTimeout, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage3[] retVal = new msmq.IMSMQMessage3[] {null};
		// Same four optional arguments as IMSMQQueue3_peek, at slot 24, the last of the
		// cursor-based forms.
		Object[] parameters = new Object[] {(wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (receiveTimeout == null ? new Variant("receiveTimeout", 10, 2147614724L) : receiveTimeout), (wantConnectorType == null ? new Variant("wantConnectorType", 10, 2147614724L) : wantConnectorType), retVal};

		vtblInvoke("IMSMQQueue3_peekCurrent", 24, parameters);

		return retVal[0];
	}


	/**
	 * Retrieves the collection of queue properties.
	 */
	public Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// The result is left as a plain Object; no cast or wrapping into a collection type happens
		// here.
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};

		vtblInvoke("getProperties", 25, parameters);

		return retVal[0];
	}


	/**
	 * Retrieves the queue handle as a VARIANT.
	 */
	public Object getHandle2() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Unlike getHandle, the holder is an Object array, so whatever the call writes comes back
		// untyped.
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};

		vtblInvoke("getHandle2", 26, parameters);

		return retVal[0];
	}


	/**
	 * Receives the message with the specified lookup ID.
	 */
	public msmq.IMSMQMessage3 receiveByLookupId(Object lookupId, Object transaction, Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage3[] retVal = new msmq.IMSMQMessage3[] {null};
		// A null lookupId is handled differently from the other arguments: it becomes a Variant
		// built from the name alone, not the missing-parameter variant, and the member table lists
		// lookupId with a layout distinct from the optional arguments. None of the lookup-id
		// methods take a receiveTimeout.
		Object[] parameters = new Object[] {(lookupId == null ? new Variant("lookupId") : lookupId), (transaction == null ? new Variant("transaction", 10, 2147614724L) : transaction), (wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (wantConnectorType == null ? new Variant("wantConnectorType", 10, 2147614724L) : wantConnectorType), retVal};

		// Slot 27 starts the lookup-id family, which runs through slot 36.
		vtblInvoke("receiveByLookupId", 27, parameters);

		return retVal[0];
	}


	/**
	 * Receives the message following the message with the specified lookup ID.
	 */
	public msmq.IMSMQMessage3 receiveNextByLookupId(Object lookupId, Object transaction, Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage3[] retVal = new msmq.IMSMQMessage3[] {null};
		// Argument handling is the same as receiveByLookupId; only the slot changes, to 28.
		Object[] parameters = new Object[] {(lookupId == null ? new Variant("lookupId") : lookupId), (transaction == null ? new Variant("transaction", 10, 2147614724L) : transaction), (wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (wantConnectorType == null ? new Variant("wantConnectorType", 10, 2147614724L) : wantConnectorType), retVal};

		vtblInvoke("receiveNextByLookupId", 28, parameters);

		return retVal[0];
	}


	/**
	 * Receives the message preceding the message with the specified lookup ID.
	 */
	public msmq.IMSMQMessage3 receivePreviousByLookupId(Object lookupId, Object transaction, Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage3[] retVal = new msmq.IMSMQMessage3[] {null};
		// Same arguments and null handling as receiveByLookupId, at slot 29.
		Object[] parameters = new Object[] {(lookupId == null ? new Variant("lookupId") : lookupId), (transaction == null ? new Variant("transaction", 10, 2147614724L) : transaction), (wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (wantConnectorType == null ? new Variant("wantConnectorType", 10, 2147614724L) : wantConnectorType), retVal};

		vtblInvoke("receivePreviousByLookupId", 29, parameters);

		return retVal[0];
	}


	/**
	 * Receives the first message in the queue.
	 */
	public msmq.IMSMQMessage3 receiveFirstByLookupId(Object transaction, Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage3[] retVal = new msmq.IMSMQMessage3[] {null};
		// Takes no lookupId, so all four remaining arguments get the missing-parameter
		// substitution; a call with every argument null sends four such variants plus the holder.
		Object[] parameters = new Object[] {(transaction == null ? new Variant("transaction", 10, 2147614724L) : transaction), (wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (wantConnectorType == null ? new Variant("wantConnectorType", 10, 2147614724L) : wantConnectorType), retVal};

		vtblInvoke("receiveFirstByLookupId", 30, parameters);

		return retVal[0];
	}


	/**
	 * Receives the last message in the queue.
	 */
	public msmq.IMSMQMessage3 receiveLastByLookupId(Object transaction, Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage3[] retVal = new msmq.IMSMQMessage3[] {null};
		// Same shape as receiveFirstByLookupId; only the slot differs, 31.
		Object[] parameters = new Object[] {(transaction == null ? new Variant("transaction", 10, 2147614724L) : transaction), (wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (wantConnectorType == null ? new Variant("wantConnectorType", 10, 2147614724L) : wantConnectorType), retVal};

		vtblInvoke("receiveLastByLookupId", 31, parameters);

		return retVal[0];
	}


	/**
	 * Reads the message with the specified lookup ID without removing it.
	 */
	public msmq.IMSMQMessage3 peekByLookupId(Object lookupId, Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage3[] retVal = new msmq.IMSMQMessage3[] {null};
		// Like receiveByLookupId without the transaction argument; lookupId keeps its own null
		// handling, and the other three are substituted.
		Object[] parameters = new Object[] {(lookupId == null ? new Variant("lookupId") : lookupId), (wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (wantConnectorType == null ? new Variant("wantConnectorType", 10, 2147614724L) : wantConnectorType), retVal};

		vtblInvoke("peekByLookupId", 32, parameters);

		return retVal[0];
	}


	/**
	 * Reads the message following the message with the specified lookup ID without removing it.
	 */
	public msmq.IMSMQMessage3 peekNextByLookupId(Object lookupId, Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage3[] retVal = new msmq.IMSMQMessage3[] {null};
		// Same arguments and null handling as peekByLookupId; only the slot differs, 33.
		Object[] parameters = new Object[] {(lookupId == null ? new Variant("lookupId") : lookupId), (wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (wantConnectorType == null ? new Variant("wantConnectorType", 10, 2147614724L) : wantConnectorType), retVal};

		vtblInvoke("peekNextByLookupId", 33, parameters);

		return retVal[0];
	}


	/**
	 * Reads the message preceding the message with the specified lookup ID without removing it.
	 */
	public msmq.IMSMQMessage3 peekPreviousByLookupId(Object lookupId, Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage3[] retVal = new msmq.IMSMQMessage3[] {null};
		// Same arguments and null handling as peekByLookupId, at slot 34.
		Object[] parameters = new Object[] {(lookupId == null ? new Variant("lookupId") : lookupId), (wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (wantConnectorType == null ? new Variant("wantConnectorType", 10, 2147614724L) : wantConnectorType), retVal};

		vtblInvoke("peekPreviousByLookupId", 34, parameters);

		return retVal[0];
	}


	/**
	 * Reads the first message in the queue without removing it.
	 */
	public msmq.IMSMQMessage3 peekFirstByLookupId(Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage3[] retVal = new msmq.IMSMQMessage3[] {null};
		// Takes three optional arguments and no lookupId; with all three null, it sends three
		// missing-parameter variants plus the holder.
		Object[] parameters = new Object[] {(wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (wantConnectorType == null ? new Variant("wantConnectorType", 10, 2147614724L) : wantConnectorType), retVal};

		vtblInvoke("peekFirstByLookupId", 35, parameters);

		return retVal[0];
	}


	/**
	 * Reads the last message in the queue without removing it.
	 */
	public msmq.IMSMQMessage3 peekLastByLookupId(Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		msmq.IMSMQMessage3[] retVal = new msmq.IMSMQMessage3[] {null};
		// Same shape as peekFirstByLookupId; only the slot differs, 36.
		Object[] parameters = new Object[] {(wantDestinationQueue == null ? new Variant("wantDestinationQueue", 10, 2147614724L) : wantDestinationQueue), (wantBody == null ? new Variant("wantBody", 10, 2147614724L) : wantBody), (wantConnectorType == null ? new Variant("wantConnectorType", 10, 2147614724L) : wantConnectorType), retVal};

		vtblInvoke("peekLastByLookupId", 36, parameters);

		return retVal[0];
	}


	/**
	 * Purges all messages from the queue.
	 */
	public void purge() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// Takes no arguments; the holder is unused, as in close and reset.
		Object[] retVal = new Object[] {null};
		Object[] parameters = new Object[] {retVal};

		// Slot 37; no result is read, so any failure surfaces only through the declared
		// exceptions.
		vtblInvoke("purge", 37, parameters);

	}


	/**
	 * Specifies whether the queue is open.
	 */
	public boolean isOpen2() throws java.io.IOException, com.linar.jintegra.AutomationException
	{
		// The holder starts false, so false is returned if the call writes nothing into it.
		boolean[] retVal = new boolean[] {false};
		Object[] parameters = new Object[] {retVal};

		// Slot 38 is the highest slot and the last entry in the member table.
		vtblInvoke("isOpen2", 38, parameters);

		return retVal[0];
	}


}
