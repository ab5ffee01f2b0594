/*
 * Wraps one COM query object behind three interface proxies so Java code can look up queues
 * through any of the three interface versions. The first proxy is primary: it backs equals,
 * hashCode, getJintegraDispatch and the by-name property and method access. The second and third
 * proxies serve only their own lookup methods and the Properties getter. Every constructor fills
 * all three fields, release hands each to Cleaner.release, and typed methods refresh an
 * AutomationException's stack trace before rethrowing it.
 */
package msmq;

import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Cleaner;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.RemoteObjRef;

import java.beans.Beans;
import java.io.IOException;
import java.net.UnknownHostException;

/**
 * Implements all three query interfaces at once, so one instance can be passed wherever any of
 * them is expected.
 */
public class MSMQQuery implements RemoteObjRef, IMSMQQuery, IMSMQQuery2, IMSMQQuery3 {
	
	/**
	 * Class identifier used to create a new instance and to attach to a running one in
	 * getActiveObject.
	 */
	private static final String CLSID = "d7d6e073-dccd-11d0-aa4b-0060970debae";
	private static final String JINTEGRA_VERSION = "2.11";
	protected String getJintegraVersion() { return JINTEGRA_VERSION; }
	/**
	 * Primary proxy; getJintegraDispatch returns only this one, so equals and hashCode ignore the
	 * other two.
	 */
	private IMSMQQueryProxy d_IMSMQQueryProxy = null;
	public IMSMQQuery getAsIMSMQQuery() { return d_IMSMQQueryProxy; }
	/**
	 * Used by IMSMQQuery2_lookupQueue and getProperties.
	 */
	private IMSMQQuery2Proxy d_IMSMQQuery2Proxy = null;
	public IMSMQQuery2 getAsIMSMQQuery2() { return d_IMSMQQuery2Proxy; }
	/**
	 * Used by lookupQueue_v2 and the eleven-argument lookupQueue.
	 */
	private IMSMQQuery3Proxy d_IMSMQQuery3Proxy = null;
	public IMSMQQuery3 getAsIMSMQQuery3() { return d_IMSMQQuery3Proxy; }
	public boolean equals(java.lang.Object obj)
	{
		// At design time identity from Object decides; at run time the primary proxy's equals is
		// applied to obj, and the result is false when that proxy is null.
		if (Beans.isDesignTime())
			return super.equals(obj);
		else
			return (getJintegraDispatch() == null) ? false : getJintegraDispatch().equals(obj);
	}

	public int hashCode()
	{
		return (getJintegraDispatch() == null) ? 0 : getJintegraDispatch().hashCode();
	}
	public static MSMQQuery getActiveObject() throws AutomationException, IOException
	{
		// Attaches to a running instance and wraps it through the Object constructor, which builds
		// all three proxies from it.
		return new MSMQQuery(Dispatch.getActiveObject(CLSID));
	} 
	public static MSMQQuery bindUsingMoniker(String monikerName) throws AutomationException, IOException
	{
		return new MSMQQuery(Dispatch.bindUsingMoniker(monikerName));
	} 
	public Dispatch getJintegraDispatch() {	return d_IMSMQQueryProxy; } 
	public MSMQQuery() throws IOException, UnknownHostException
	{
		// Same as passing "localhost".
		this("localhost");
	} 
	public MSMQQuery(String computer) throws IOException, UnknownHostException
	{
		// This is the only step that creates a new remote instance, and it must come first because
		// the next two proxies are built from it, so all three reach that one instance.
		d_IMSMQQueryProxy = new IMSMQQueryProxy(CLSID, computer, null);
		d_IMSMQQuery2Proxy = new IMSMQQuery2Proxy(d_IMSMQQueryProxy);
		d_IMSMQQuery3Proxy = new IMSMQQuery3Proxy(d_IMSMQQueryProxy);
	} 
	public MSMQQuery(java.lang.Object obj) throws IOException
	{
		// Here every proxy is built directly from the same existing reference obj rather than from
		// the first proxy.
		d_IMSMQQueryProxy = new IMSMQQueryProxy(obj);
		d_IMSMQQuery2Proxy = new IMSMQQuery2Proxy(obj);
		d_IMSMQQuery3Proxy = new IMSMQQuery3Proxy(obj);
	} 
	public void release()
	{
		// Each proxy is a separate Java object, so each is passed to Cleaner.release in turn.
		Cleaner.release(d_IMSMQQueryProxy);
		Cleaner.release(d_IMSMQQuery2Proxy);
		Cleaner.release(d_IMSMQQuery3Proxy);
	} 
	public java.lang.Object getPropertyByName(java.lang.String pName) throws java.lang.NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			return d_IMSMQQueryProxy.getPropertyByName(pName);
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			// Stack trace refreshed before rethrow, as in the typed methods below.
			ex.fillInStackTrace(); 
			throw ex; 
		} 
		catch (java.lang.NoSuchFieldException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex;
		}
	}

	public java.lang.Object getPropertyByName(java.lang.String pName, java.lang.Object pArg) throws java.lang.NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			return d_IMSMQQueryProxy.getPropertyByName(pName, pArg);
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace(); 
			throw ex; 
		} 
		catch (java.lang.NoSuchFieldException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex;
		}
	}

	public java.lang.Object invokeMethodByName(java.lang.String pName, java.lang.Object[] pArgs) throws java.lang.NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException 
	{
		return d_IMSMQQueryProxy.invokeMethodByName(pName, pArgs);
	}

	public java.lang.Object invokeMethodByName(java.lang.String pName) throws java.lang.NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException 
	{
		// Supplies an empty argument array instead of null.
		return d_IMSMQQueryProxy.invokeMethodByName(pName, new java.lang.Object[0]);
	}

	// -------------------------------------------------------------------------
	// Method:    IMSMQQuery.LookupQueue
	// Signature: IMSMQQueueInfos LookupQueue(java.lang.Object QueueGuid, java.lang.Object ServiceTypeGuid, java.lang.Object Label, java.lang.Object CreateTime, java.lang.Object ModifyTime, java.lang.Object RelServiceType, java.lang.Object RelLabel, java.lang.Object RelCreateTime, java.lang.Object RelModifyTime)
	 
	public IMSMQQueueInfos lookupQueue(java.lang.Object QueueGuid, java.lang.Object ServiceTypeGuid, java.lang.Object Label, java.lang.Object CreateTime, java.lang.Object ModifyTime, java.lang.Object RelServiceType, java.lang.Object RelLabel, java.lang.Object RelCreateTime, java.lang.Object RelModifyTime) throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			// The nine-argument lookup goes through the first interface and returns
			// IMSMQQueueInfos; Java chooses between this overload and the eleven-argument one by
			// argument count.
			return d_IMSMQQueryProxy.lookupQueue(QueueGuid, ServiceTypeGuid, Label, CreateTime, ModifyTime, RelServiceType, RelLabel, RelCreateTime, RelModifyTime);
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Method:    IMSMQQuery2.LookupQueue
	// Signature: IMSMQQueueInfos2 IMSMQQuery2_LookupQueue(java.lang.Object QueueGuid, java.lang.Object ServiceTypeGuid, java.lang.Object Label, java.lang.Object CreateTime, java.lang.Object ModifyTime, java.lang.Object RelServiceType, java.lang.Object RelLabel, java.lang.Object RelCreateTime, java.lang.Object RelModifyTime)
	 
	public IMSMQQueueInfos2 IMSMQQuery2_lookupQueue(java.lang.Object QueueGuid, java.lang.Object ServiceTypeGuid, java.lang.Object Label, java.lang.Object CreateTime, java.lang.Object ModifyTime, java.lang.Object RelServiceType, java.lang.Object RelLabel, java.lang.Object RelCreateTime, java.lang.Object RelModifyTime) throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			// Routes the same nine criteria to the second proxy for an IMSMQQueueInfos2 result.
			// The prefixed name is needed because Java cannot overload lookupQueue with identical
			// parameters and a different return type.
			return d_IMSMQQuery2Proxy.IMSMQQuery2_lookupQueue(QueueGuid, ServiceTypeGuid, Label, CreateTime, ModifyTime, RelServiceType, RelLabel, RelCreateTime, RelModifyTime);
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Property:  IMSMQQuery2.Properties
	// Signature: java.lang.Object getProperties()
	 
	public java.lang.Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			// Properties is read through the second proxy and returned as an untyped Object.
			return d_IMSMQQuery2Proxy.getProperties();
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Method:    IMSMQQuery3.LookupQueue_v2
	// Signature: IMSMQQueueInfos3 LookupQueue_v2(java.lang.Object QueueGuid, java.lang.Object ServiceTypeGuid, java.lang.Object Label, java.lang.Object CreateTime, java.lang.Object ModifyTime, java.lang.Object RelServiceType, java.lang.Object RelLabel, java.lang.Object RelCreateTime, java.lang.Object RelModifyTime)
	 
	public IMSMQQueueInfos3 lookupQueue_v2(java.lang.Object QueueGuid, java.lang.Object ServiceTypeGuid, java.lang.Object Label, java.lang.Object CreateTime, java.lang.Object ModifyTime, java.lang.Object RelServiceType, java.lang.Object RelLabel, java.lang.Object RelCreateTime, java.lang.Object RelModifyTime) throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			// Nine-criteria lookup through the third proxy; the _v2 suffix keeps it apart from the
			// first interface's nine-parameter lookupQueue.
			return d_IMSMQQuery3Proxy.lookupQueue_v2(QueueGuid, ServiceTypeGuid, Label, CreateTime, ModifyTime, RelServiceType, RelLabel, RelCreateTime, RelModifyTime);
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Method:    IMSMQQuery3.LookupQueue
	// Signature: IMSMQQueueInfos3 LookupQueue(java.lang.Object QueueGuid, java.lang.Object ServiceTypeGuid, java.lang.Object Label, java.lang.Object CreateTime, java.lang.Object ModifyTime, java.lang.Object RelServiceType, java.lang.Object RelLabel, java.lang.Object RelCreateTime, java.lang.Object RelModifyTime, java.lang.Object MulticastAddress, java.lang.Object RelMulticastAddress)
	 
	public IMSMQQueueInfos3 lookupQueue(java.lang.Object QueueGuid, java.lang.Object ServiceTypeGuid, java.lang.Object Label, java.lang.Object CreateTime, java.lang.Object ModifyTime, java.lang.Object RelServiceType, java.lang.Object RelLabel, java.lang.Object RelCreateTime, java.lang.Object RelModifyTime, java.lang.Object MulticastAddress, java.lang.Object RelMulticastAddress) throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			// The eleven arguments add MulticastAddress and RelMulticastAddress to the nine
			// criteria and go to the third proxy, which returns IMSMQQueueInfos3.
			return d_IMSMQQuery3Proxy.lookupQueue(QueueGuid, ServiceTypeGuid, Label, CreateTime, ModifyTime, RelServiceType, RelLabel, RelCreateTime, RelModifyTime, MulticastAddress, RelMulticastAddress);
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

}
