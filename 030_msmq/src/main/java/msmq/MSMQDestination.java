/*
 * Wraps a COM destination object behind Java methods by holding two interface proxies, and every
 * constructor fills both. The main proxy handles the path name, format name, directory path,
 * nested destinations, properties, open and close, and the by-name helpers. The second proxy is
 * used only for the handle property. Instances come from the host-name constructors, or from the
 * static factories, which hand an existing COM reference to the object constructor. Equality,
 * hashing and getJintegraDispatch all read the main proxy, and release lets go of both proxies.
 */
package msmq;

import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Cleaner;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.RemoteObjRef;

public class MSMQDestination implements RemoteObjRef,IMSMQDestination,IMSMQPrivateDestination {

	/**
	 * Returns a fixed label string; no other code in this class reads it.
	 */
	protected String getJintegraVersion() {
		return "2.11"; //$NON-NLS-1$
	}

	/**
	 * Class identifier passed to the host-name constructor's proxy and to getActiveObject, so both
	 * reach the same COM class.
	 */
	private static final String CLSID = "eba96b18-2168-11d3-898c-00e02c074f6b"; //$NON-NLS-1$

	 /**
	  * Primary proxy, which stays null until a constructor assigns it. getJintegraDispatch returns
	  * this same object, so equals and hashCode depend on it too.
	  */
	 private IMSMQDestinationProxy d_IMSMQDestinationProxy = null;
	 public IMSMQDestination getAsIMSMQDestination()
	 {
	    return d_IMSMQDestinationProxy;
	 }

	 /**
	  * Secondary proxy, read only by getHandle and setHandle and returned by
	  * getAsIMSMQPrivateDestination.
	  */
	 private IMSMQPrivateDestinationProxy d_IMSMQPrivateDestinationProxy = null;
	 public IMSMQPrivateDestination getAsIMSMQPrivateDestination()
	 {
	    return d_IMSMQPrivateDestinationProxy;
	 }

	@Override
	public boolean equals(Object obj) {
		// At design time the identity check inherited from Object is used instead of asking the
		// dispatch proxy.
		if (java.beans.Beans.isDesignTime())
			return super.equals(obj);
		// With no proxy yet this returns false for any argument, including this object itself.
		// Otherwise the decision is left to the proxy's equals, which receives the other object as
		// given.
		return (getJintegraDispatch() == null ? false : getJintegraDispatch().equals(obj));
	}

	@Override
	public int hashCode() {
		// Returns 0 when there is no proxy, and otherwise the proxy's hash, so the value follows
		// the same object that equals consults.
		return (getJintegraDispatch() == null ? 0 : getJintegraDispatch().hashCode());
	}

	// Methods provide access to the COM objects.
	public static MSMQDestination getActiveObject() throws AutomationException, java.io.IOException {
		// Looks up an already running instance by CLSID and wraps the returned reference through
		// the Object constructor.
		return new MSMQDestination(Dispatch.getActiveObject(CLSID));
	}

	public static MSMQDestination bindUsingMoniker(String moniker) throws AutomationException, java.io.IOException {
		// Binds from the moniker string and wraps the result the same way getActiveObject does.
		return new MSMQDestination(Dispatch.bindUsingMoniker(moniker));
	}

	 public Dispatch getJintegraDispatch()
	 {
	    return d_IMSMQDestinationProxy;
	 }

	/**
	 * Connects to the COM object on the local host.
	 */
	public MSMQDestination() throws java.io.IOException, java.net.UnknownHostException {
		// Delegates to the host-name constructor, so the local case builds its proxies by the same
		// steps.
		this("localhost");  //$NON-NLS-1$
	}

	public MSMQDestination(String hostName) throws java.io.IOException, java.net.UnknownHostException {
		 // The primary proxy must exist first, because the next line builds the secondary proxy
		 // from it rather than from CLSID and host name.
		 d_IMSMQDestinationProxy = new IMSMQDestinationProxy(CLSID, hostName, null);
		 d_IMSMQPrivateDestinationProxy = new IMSMQPrivateDestinationProxy(d_IMSMQDestinationProxy );
	}

	public MSMQDestination(Object comObject) throws java.io.IOException {
		 // Unlike the host-name path, both proxies here are built straight from the same comObject
		 // argument.
		 d_IMSMQDestinationProxy = new IMSMQDestinationProxy(comObject);
		 d_IMSMQPrivateDestinationProxy = new IMSMQPrivateDestinationProxy(comObject );
	}

	/**
	 * Release the underlying COM object.
	 */
	public void release() {
	    // The proxies are released one after the other; the fields are not cleared afterwards.
	    Cleaner.release(d_IMSMQDestinationProxy);
	    Cleaner.release(d_IMSMQPrivateDestinationProxy);
	}

	/**
	 * Generic helper to get a property.
	 * @param pName The property name.
	 * @return The property value.
	 */
	public Object getPropertyByName(String pName) throws NoSuchFieldException, java.io.IOException, AutomationException  {
		try {
		    return d_IMSMQDestinationProxy.getPropertyByName(pName);
		} catch (AutomationException exc) {
			// fillInStackTrace resets the trace to this method's frames before the same exception
			// object is rethrown. The identical pattern recurs in every wrapper below.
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
		    return d_IMSMQDestinationProxy.getPropertyByName(pName, rhs);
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
	       // There is no try block here, so AutomationException, NoSuchMethodException and
	       // IOException reach the caller with their original traces.
	       return d_IMSMQDestinationProxy.invokeMethodByName(mName, params);
	}

	/**
	 * Generic helper to call a method.
	 * @param mName The method name.
	 */
	public Object invokeMethodByName(String mName) throws NoSuchMethodException, java.io.IOException, AutomationException {
	      // Passes an empty array rather than null to make a call with no arguments.
	      return d_IMSMQDestinationProxy.invokeMethodByName(mName, new Object[0]);
	}

	/*===========================================================================
	 * The following methods implement interface IMSMQDestination
	 *==========================================================================*/
	public void open() throws java.io.IOException,AutomationException {
	     // Each IMSMQDestination method from here forwards to the primary proxy. Only
	     // AutomationException has its trace refreshed; IOException propagates unchanged.
	     try {
	      d_IMSMQDestinationProxy.open();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public void close() throws java.io.IOException,AutomationException {
	    try {
	      d_IMSMQDestinationProxy.close();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public boolean isOpen() throws java.io.IOException,AutomationException {
	    try {
		      return d_IMSMQDestinationProxy.isOpen();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public Object getIADs() throws java.io.IOException,AutomationException {
	    try {
		      return d_IMSMQDestinationProxy.getIADs();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	/**
	 * The object reference is handed to the proxy exactly as received, with no conversion or null
	 * check in this class.
	 */
	public void setIADsByRef(Object ppIADs) throws java.io.IOException,AutomationException {
	    try {
		      d_IMSMQDestinationProxy.setIADsByRef(ppIADs);
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public String getADsPath() throws java.io.IOException,AutomationException {
	    try {
		      return d_IMSMQDestinationProxy.getADsPath();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public void setADsPath(String pbstrADsPath) throws java.io.IOException,AutomationException {
	    try {
		      d_IMSMQDestinationProxy.setADsPath(pbstrADsPath);
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public String getPathName() throws java.io.IOException,AutomationException {
	    try {
		      return d_IMSMQDestinationProxy.getPathName();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public void setPathName(String pbstrPathName) throws java.io.IOException,AutomationException {
	    try {
		      d_IMSMQDestinationProxy.setPathName(pbstrPathName);
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public String getFormatName() throws java.io.IOException,AutomationException {
	    try {
		      return d_IMSMQDestinationProxy.getFormatName();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public void setFormatName(String pbstrFormatName) throws java.io.IOException,AutomationException {
	    try {
		      d_IMSMQDestinationProxy.setFormatName(pbstrFormatName);
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public Object getDestinations() throws java.io.IOException,AutomationException {
	    try {
		      return d_IMSMQDestinationProxy.getDestinations();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	/**
	 * Like setIADsByRef, the argument goes to the proxy unchanged.
	 */
	public void setDestinationsByRef(Object ppDestinations) throws java.io.IOException,AutomationException {
	    try {
		      d_IMSMQDestinationProxy.setDestinationsByRef(ppDestinations);
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public Object getProperties() throws java.io.IOException,AutomationException {
	    try {
		      return d_IMSMQDestinationProxy.getProperties();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	/*===========================================================================
	 * The following methods implement interface IMSMQPrivateDestination
	 *==========================================================================*/
	public Object getHandle() throws java.io.IOException,AutomationException {
	    try {
		      // The handle is read through the secondary proxy, the only place besides setHandle
		      // where that field is used.
		      return d_IMSMQPrivateDestinationProxy.getHandle();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public void setHandle(Object pvarHandle) throws java.io.IOException,AutomationException {
	    try {
		      d_IMSMQPrivateDestinationProxy.setHandle(pvarHandle);
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

}
