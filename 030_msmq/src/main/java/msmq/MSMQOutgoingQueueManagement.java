/*
 * Wraps a COM outgoing-queue management object so Java code can pause, resume, resend and read the
 * status of an outgoing queue through the J-Integra bridge. Every operation forwards to the single
 * proxy field. That field is set by whichever constructor or static factory built the wrapper, and
 * it is the same object used by equals, hashCode and getJintegraDispatch. Typed getters and
 * actions refresh the stack trace of an AutomationException before rethrowing it, while the
 * by-name invokers let failures pass through untouched. Call release when finished; it hands the
 * proxy to Cleaner.release.
 */
package msmq;

import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Cleaner;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.RemoteObjRef;

import java.beans.Beans;
import java.io.IOException;
import java.net.UnknownHostException;

public class MSMQOutgoingQueueManagement implements RemoteObjRef, IMSMQOutgoingQueueManagement {
	
	/**
	 * Class identifier used both to create a new instance on a computer and to attach to an
	 * already running one in getActiveObject.
	 */
	private static final String CLSID = "0188401c-247a-4fed-99c6-bf14119d7055";
	private static final String JINTEGRA_VERSION = "2.11";
	protected String getJintegraVersion() { return JINTEGRA_VERSION; }
	/**
	 * All remote calls go through this field; equals and hashCode check it for null before using
	 * it.
	 */
	private IMSMQOutgoingQueueManagementProxy d_IMSMQOutgoingQueueManagementProxy = null;
	/**
	 * Returns the same object as getJintegraDispatch, typed as the interface instead of as
	 * Dispatch.
	 */
	public IMSMQOutgoingQueueManagement getAsIMSMQOutgoingQueueManagement() { return d_IMSMQOutgoingQueueManagementProxy; }
		
	public boolean equals(java.lang.Object obj)
	{
		// In a design-time bean environment, identity comparison from Object is used. At run time
		// the answer is the proxy's own equals applied to obj, or false when no proxy is set.
		if (Beans.isDesignTime())
			return super.equals(obj);
		else
			return (getJintegraDispatch() == null) ? false : getJintegraDispatch().equals(obj);
	}

	/**
	 * Returns 0 without a proxy, otherwise the proxy's hash, so at run time it draws on the same
	 * object as equals.
	 */
	public int hashCode()
	{
		return (getJintegraDispatch() == null) ? 0 : getJintegraDispatch().hashCode();
	}
	public static MSMQOutgoingQueueManagement getActiveObject() throws AutomationException, IOException
	{
		// Attaches to an instance already running under CLSID and wraps it through the Object
		// constructor instead of creating a new one.
		return new MSMQOutgoingQueueManagement(Dispatch.getActiveObject(CLSID));
	} 
	public static MSMQOutgoingQueueManagement bindUsingMoniker(String monikerName) throws AutomationException, IOException
	{
		// Resolves the moniker string to an object and wraps it the same way; lookup failures
		// surface as AutomationException or IOException.
		return new MSMQOutgoingQueueManagement(Dispatch.bindUsingMoniker(monikerName));
	} 
	public Dispatch getJintegraDispatch() {	return d_IMSMQOutgoingQueueManagementProxy; } 
	public MSMQOutgoingQueueManagement() throws IOException, UnknownHostException
	{
		// Defaults to the local machine, so new MSMQOutgoingQueueManagement() behaves like new
		// MSMQOutgoingQueueManagement("localhost").
		this("localhost");
	} 
	public MSMQOutgoingQueueManagement(String computer) throws IOException, UnknownHostException
	{
		// Creates a fresh instance of CLSID on the named computer; the declared
		// UnknownHostException and IOException come from this step.
		d_IMSMQOutgoingQueueManagementProxy = new IMSMQOutgoingQueueManagementProxy(CLSID, computer, null);
	} 
	public MSMQOutgoingQueueManagement(java.lang.Object obj) throws IOException
	{
		// Wraps an existing reference, such as the one getActiveObject or bindUsingMoniker
		// obtains, instead of creating a new object.
		d_IMSMQOutgoingQueueManagementProxy = new IMSMQOutgoingQueueManagementProxy(obj);
	} 
	public void release()
	{
		Cleaner.release(d_IMSMQOutgoingQueueManagementProxy);
	} 
	public java.lang.Object getPropertyByName(java.lang.String pName) throws java.lang.NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			return d_IMSMQOutgoingQueueManagementProxy.getPropertyByName(pName);
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			// fillInStackTrace replaces the recorded stack with the current one, so the rethrown
			// exception points at this wrapper method rather than inside the proxy; every typed
			// method below uses the same pattern.
			ex.fillInStackTrace(); 
			throw ex; 
		} 
		catch (java.lang.NoSuchFieldException ex) 
		{ 
			// NoSuchFieldException gets the same stack refresh before it is rethrown.
			ex.fillInStackTrace();
			throw ex;
		}
	}

	public java.lang.Object getPropertyByName(java.lang.String pName, java.lang.Object pArg) throws java.lang.NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			// Variant for properties that take one argument, which is forwarded unchanged as pArg.
			return d_IMSMQOutgoingQueueManagementProxy.getPropertyByName(pName, pArg);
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
		// Unlike the property lookups, exceptions here propagate without a stack refresh.
		return d_IMSMQOutgoingQueueManagementProxy.invokeMethodByName(pName, pArgs);
	}

	public java.lang.Object invokeMethodByName(java.lang.String pName) throws java.lang.NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException 
	{
		// Passes an empty array rather than null, so the proxy always receives an argument list,
		// here of length zero.
		return d_IMSMQOutgoingQueueManagementProxy.invokeMethodByName(pName, new java.lang.Object[0]);
	}

	// -------------------------------------------------------------------------
	// Property:  IMSMQOutgoingQueueManagement.State
	// Signature: int getState()
	 
	public int getState() throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		// State arrives as a raw int; this class attaches no meaning to the number and keeps no
		// copy of it.
		try
		{
			return d_IMSMQOutgoingQueueManagementProxy.getState();
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Property:  IMSMQOutgoingQueueManagement.NextHops
	// Signature: java.lang.Object getNextHops()
	 
	public java.lang.Object getNextHops() throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			// NextHops comes back as an untyped Object, so callers must inspect or cast the result
			// themselves.
			return d_IMSMQOutgoingQueueManagementProxy.getNextHops();
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Method:    IMSMQOutgoingQueueManagement.EODGetSendInfo
	// Signature: IMSMQCollection EODGetSendInfo()
	 
	public IMSMQCollection eodGetSendInfo() throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			return d_IMSMQOutgoingQueueManagementProxy.eodGetSendInfo();
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Method:    IMSMQOutgoingQueueManagement.Resume
	// Signature: void Resume()
	 
	public void resume() throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			// Resume and Pause go straight to the proxy with no local flag updated, so every later
			// status read reflects only what the proxy reports.
			d_IMSMQOutgoingQueueManagementProxy.resume();
			return ;
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Method:    IMSMQOutgoingQueueManagement.Pause
	// Signature: void Pause()
	 
	public void pause() throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			d_IMSMQOutgoingQueueManagementProxy.pause();
			return ;
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Method:    IMSMQOutgoingQueueManagement.EODResend
	// Signature: void EODResend()
	 
	public void eodResend() throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			// Takes no arguments; a failure arrives as AutomationException after the stack
			// refresh.
			d_IMSMQOutgoingQueueManagementProxy.eodResend();
			return ;
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Method:    IMSMQOutgoingQueueManagement.Init
	// Signature: void Init(java.lang.Object Machine, java.lang.Object PathName, java.lang.Object FormatName)
	 
	public void init(java.lang.Object Machine, java.lang.Object PathName, java.lang.Object FormatName) throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			// Machine, PathName and FormatName are forwarded as untyped Objects exactly as given,
			// so any conversion or null handling happens on the proxy side.
			d_IMSMQOutgoingQueueManagementProxy.init(Machine, PathName, FormatName);
			return ;
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Property:  IMSMQOutgoingQueueManagement.FormatName
	// Signature: java.lang.String getFormatName()
	 
	public java.lang.String getFormatName() throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			// Each property getter makes a fresh call through the proxy and nothing is cached, so
			// two reads in a row can return different values.
			return d_IMSMQOutgoingQueueManagementProxy.getFormatName();
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Property:  IMSMQOutgoingQueueManagement.Machine
	// Signature: java.lang.String getMachine()
	 
	public java.lang.String getMachine() throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			return d_IMSMQOutgoingQueueManagementProxy.getMachine();
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Property:  IMSMQOutgoingQueueManagement.MessageCount
	// Signature: int getMessageCount()
	 
	public int getMessageCount() throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			// MessageCount is read live through the proxy as an int.
			return d_IMSMQOutgoingQueueManagementProxy.getMessageCount();
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Property:  IMSMQOutgoingQueueManagement.ForeignStatus
	// Signature: int getForeignStatus()
	 
	public int getForeignStatus() throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			return d_IMSMQOutgoingQueueManagementProxy.getForeignStatus();
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Property:  IMSMQOutgoingQueueManagement.QueueType
	// Signature: int getQueueType()
	 
	public int getQueueType() throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			return d_IMSMQOutgoingQueueManagementProxy.getQueueType();
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Property:  IMSMQOutgoingQueueManagement.IsLocal
	// Signature: boolean isLocal()
	 
	public boolean isLocal() throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			return d_IMSMQOutgoingQueueManagementProxy.isLocal();
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Property:  IMSMQOutgoingQueueManagement.TransactionalStatus
	// Signature: int getTransactionalStatus()
	 
	public int getTransactionalStatus() throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			return d_IMSMQOutgoingQueueManagementProxy.getTransactionalStatus();
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

	// -------------------------------------------------------------------------
	// Property:  IMSMQOutgoingQueueManagement.BytesInQueue
	// Signature: java.lang.Object getBytesInQueue()
	 
	public java.lang.Object getBytesInQueue() throws java.io.IOException, com.linar.jintegra.AutomationException 
	{
		try
		{
			// BytesInQueue is returned as Object rather than a numeric type, so callers must check
			// its runtime type before treating it as a number.
			return d_IMSMQOutgoingQueueManagementProxy.getBytesInQueue();
		}
		catch (com.linar.jintegra.AutomationException ex) 
		{ 
			ex.fillInStackTrace();
			throw ex; 
		}
	}

}
