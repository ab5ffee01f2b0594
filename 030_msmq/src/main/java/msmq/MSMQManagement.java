/*
 * Wraps a COM management object through a single proxy that handles every call. init hands the
 * proxy a machine, path name and format name as untyped objects. The remaining methods read back
 * the format name, machine, message count, foreign, transactional and local status, queue type and
 * bytes in queue. Because only one proxy exists, equality, hashing, the by-name helpers and
 * release all act on that same object.
 */
package msmq;

import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Cleaner;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.RemoteObjRef;

public class MSMQManagement implements RemoteObjRef,IMSMQManagement {

	protected String getJintegraVersion() {
		return "2.11"; //$NON-NLS-1$
	}

	/**
	 * CLSID used when connecting by host name and when looking up a running instance.
	 */
	private static final String CLSID = "39ce96fe-f4c5-4484-a143-4c2d5d324229"; //$NON-NLS-1$

	 /**
	  * The sole proxy, also returned as the dispatch, so equals and hashCode depend on this field
	  * alone.
	  */
	 private IMSMQManagementProxy d_IMSMQManagementProxy = null;
	 public IMSMQManagement getAsIMSMQManagement()
	 {
	    return d_IMSMQManagementProxy;
	 }

	@Override
	public boolean equals(Object obj) {
		if (java.beans.Beans.isDesignTime())
			return super.equals(obj);
		// During design time Object's identity check is used; otherwise the proxy decides, and
		// with a null proxy the result is false.
		return (getJintegraDispatch() == null ? false : getJintegraDispatch().equals(obj));
	}

	@Override
	public int hashCode() {
		// Returns 0 for a missing proxy, and otherwise the proxy's own hash.
		return (getJintegraDispatch() == null ? 0 : getJintegraDispatch().hashCode());
	}

	// Methods provide access to the COM objects.
	public static MSMQManagement getActiveObject() throws AutomationException, java.io.IOException {
		// Wraps the running instance found by CLSID through the Object constructor.
		return new MSMQManagement(Dispatch.getActiveObject(CLSID));
	}

	public static MSMQManagement bindUsingMoniker(String moniker) throws AutomationException, java.io.IOException {
		// Binds from the moniker string and wraps the result the same way.
		return new MSMQManagement(Dispatch.bindUsingMoniker(moniker));
	}

	 public Dispatch getJintegraDispatch()
	 {
	    return d_IMSMQManagementProxy;
	 }

	/**
	 * Connects to the COM object on the local host.
	 */
	public MSMQManagement() throws java.io.IOException, java.net.UnknownHostException {
		this("localhost");  //$NON-NLS-1$
	}

	public MSMQManagement(String hostName) throws java.io.IOException, java.net.UnknownHostException {
		 // The only proxy is created from CLSID and host name; with one interface, nothing else
		 // needs to be built from it.
		 d_IMSMQManagementProxy = new IMSMQManagementProxy(CLSID, hostName, null);
	}

	public MSMQManagement(Object comObject) throws java.io.IOException {
		 // Wraps an existing COM reference that was obtained elsewhere, for example by
		 // getActiveObject.
		 d_IMSMQManagementProxy = new IMSMQManagementProxy(comObject);
	}

	/**
	 * Release the underlying COM object.
	 */
	public void release() {
	    // Releases the single proxy; the field is not set back to null.
	    Cleaner.release(d_IMSMQManagementProxy);
	}

	/**
	 * Generic helper to get a property.
	 * @param pName The property name.
	 * @return The property value.
	 */
	public Object getPropertyByName(String pName) throws NoSuchFieldException, java.io.IOException, AutomationException  {
		try {
		    return d_IMSMQManagementProxy.getPropertyByName(pName);
		} catch (AutomationException exc) {
			// Refreshes the trace to this frame before rethrowing. Every wrapper that follows
			// repeats this step, while IOException passes through untouched.
			exc.fillInStackTrace();
			throw exc;
		} catch (NoSuchFieldException exc) {
			exc.fillInStackTrace();
			throw exc;
		}
	}

	/**
	 * Generic helper to get a property with an argument.
	 * @param pName The property name.
	 * @param rhs The property argument.
	 * @return The property value.
	 */
	public Object getPropertyByName(String pName, Object rhs) throws NoSuchFieldException, java.io.IOException, AutomationException {
		try {
		    return d_IMSMQManagementProxy.getPropertyByName(pName, rhs);
		} catch (AutomationException exc) {
			exc.fillInStackTrace();
			throw exc;
		} catch (NoSuchFieldException exc) {
			exc.fillInStackTrace();
			throw exc;
		}
	}

	/**
	 * Generic helper to call a method.
	 * @param mName The method name.
	 * @param params Parameters to pass to the method.
	 */
	public Object invokeMethodByName(String mName, Object[] params) throws NoSuchMethodException, java.io.IOException, AutomationException {
	       // No try block, so exceptions from the proxy arrive with their traces as the proxy
	       // produced them.
	       return d_IMSMQManagementProxy.invokeMethodByName(mName, params);
	}

	/**
	 * Generic helper to call a method.
	 * @param mName The method name.
	 */
	public Object invokeMethodByName(String mName) throws NoSuchMethodException, java.io.IOException, AutomationException {
	      // Substitutes an empty array for a call without arguments.
	      return d_IMSMQManagementProxy.invokeMethodByName(mName, new Object[0]);
	}

	/*===========================================================================
	 * The following methods implement interface IMSMQManagement
	 *==========================================================================*/
	public void init(Object Machine, Object PathName, Object FormatName) throws java.io.IOException,AutomationException {
	     try {
	      // All three arguments are passed through as Object without type checks, so the
	      // conversion of each value is left to the proxy.
	      d_IMSMQManagementProxy.init(Machine, PathName, FormatName);
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public String getFormatName() throws java.io.IOException,AutomationException {
	    try {
		      return d_IMSMQManagementProxy.getFormatName();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public String getMachine() throws java.io.IOException,AutomationException {
	    try {
		      return d_IMSMQManagementProxy.getMachine();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public int getMessageCount() throws java.io.IOException,AutomationException {
	    try {
		      // The count comes back as a Java int from the proxy, not as a wrapped object.
		      return d_IMSMQManagementProxy.getMessageCount();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public int getForeignStatus() throws java.io.IOException,AutomationException {
	    try {
		      return d_IMSMQManagementProxy.getForeignStatus();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public int getQueueType() throws java.io.IOException,AutomationException {
	    try {
		      return d_IMSMQManagementProxy.getQueueType();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public boolean isLocal() throws java.io.IOException,AutomationException {
	    try {
		      return d_IMSMQManagementProxy.isLocal();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public int getTransactionalStatus() throws java.io.IOException,AutomationException {
	    try {
		      return d_IMSMQManagementProxy.getTransactionalStatus();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public Object getBytesInQueue() throws java.io.IOException,AutomationException {
	    try {
		      // Unlike the int-valued getters, this one returns an untyped Object, so the caller
		      // must inspect its runtime type before using it as a number.
		      return d_IMSMQManagementProxy.getBytesInQueue();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

}
