/*
 * Wraps a COM event object whose four interface proxies are created together by each constructor.
 * The first proxy serves as the dispatch used for equality, hashing, the by-name helpers and the
 * registration of event listeners. The second proxy supplies the properties call, and the last
 * proxy supplies the window value and the two methods that fire arrival events. The third proxy is
 * created and released but is not called by any method here. release drops all four proxies in the
 * order they were created.
 */
package msmq;

import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Cleaner;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.RemoteObjRef;

public class MSMQEvent implements RemoteObjRef,IMSMQEvent,IMSMQEvent2,IMSMQEvent3,IMSMQPrivateEvent {

	protected String getJintegraVersion() {
		return "2.11"; //$NON-NLS-1$
	}

	/**
	 * CLSID used by the host-name constructor and by getActiveObject.
	 */
	private static final String CLSID = "d7d6e07a-dccd-11d0-aa4b-0060970debae"; //$NON-NLS-1$

	 /**
	  * Primary proxy; getJintegraDispatch, the listener methods and the generic helpers all go
	  * through it.
	  */
	 private IMSMQEventProxy d_IMSMQEventProxy = null;
	 public IMSMQEvent getAsIMSMQEvent()
	 {
	    return d_IMSMQEventProxy;
	 }

	 private IMSMQEvent2Proxy d_IMSMQEvent2Proxy = null;
	 public IMSMQEvent2 getAsIMSMQEvent2()
	 {
	    return d_IMSMQEvent2Proxy;
	 }

	 /**
	  * Built by both constructors, but only returned by getAsIMSMQEvent3 and released.
	  */
	 private IMSMQEvent3Proxy d_IMSMQEvent3Proxy = null;
	 public IMSMQEvent3 getAsIMSMQEvent3()
	 {
	    return d_IMSMQEvent3Proxy;
	 }

	 private IMSMQPrivateEventProxy d_IMSMQPrivateEventProxy = null;
	 public IMSMQPrivateEvent getAsIMSMQPrivateEvent()
	 {
	    return d_IMSMQPrivateEventProxy;
	 }

	@Override
	public boolean equals(Object obj) {
		// At design time the inherited identity comparison is used; otherwise the result comes
		// from the dispatch, as hashCode does.
		if (java.beans.Beans.isDesignTime())
			return super.equals(obj);
		return (getJintegraDispatch() == null ? false : getJintegraDispatch().equals(obj));
	}

	@Override
	public int hashCode() {
		// Yields 0 while no proxy exists, which matches equals returning false in that state.
		return (getJintegraDispatch() == null ? 0 : getJintegraDispatch().hashCode());
	}

	// Methods provide access to the COM objects.
	public static MSMQEvent getActiveObject() throws AutomationException, java.io.IOException {
		return new MSMQEvent(Dispatch.getActiveObject(CLSID));
	}

	public static MSMQEvent bindUsingMoniker(String moniker) throws AutomationException, java.io.IOException {
		return new MSMQEvent(Dispatch.bindUsingMoniker(moniker));
	}

	 public Dispatch getJintegraDispatch()
	 {
	    return d_IMSMQEventProxy;
	 }


	 public void add_DMSMQEventEventsListener(_DMSMQEventEvents listener) throws java.io.IOException {
		    // Registers the listener with the event-interface identifier and passes this wrapper
		    // as the source object. To detach it, remove_DMSMQEventEventsListener must get the
		    // same listener, because it uses the same identifier.
		    d_IMSMQEventProxy.addListener("d7d6e078-dccd-11d0-aa4b-0060970debae", listener, this);
	 }
	 public void remove_DMSMQEventEventsListener(_DMSMQEventEvents listener) throws java.io.IOException {
		    d_IMSMQEventProxy.removeListener("d7d6e078-dccd-11d0-aa4b-0060970debae", listener);
	 }


	/**
	 * Connects to the COM object on the local host.
	 */
	public MSMQEvent() throws java.io.IOException, java.net.UnknownHostException {
		this("localhost");  //$NON-NLS-1$
	}

	public MSMQEvent(String hostName) throws java.io.IOException, java.net.UnknownHostException {
		 // The primary proxy is created from CLSID and host first, because the three proxies after
		 // it are constructed from this one.
		 d_IMSMQEventProxy = new IMSMQEventProxy(CLSID, hostName, null);
		 d_IMSMQEvent2Proxy = new IMSMQEvent2Proxy(d_IMSMQEventProxy);
		 d_IMSMQEvent3Proxy = new IMSMQEvent3Proxy(d_IMSMQEventProxy);
		 d_IMSMQPrivateEventProxy = new IMSMQPrivateEventProxy(d_IMSMQEventProxy);
	}

	public MSMQEvent(Object comObject) throws java.io.IOException {
		 // Each of the four proxies is built independently from the same comObject.
		 d_IMSMQEventProxy = new IMSMQEventProxy(comObject);
		 d_IMSMQEvent2Proxy = new IMSMQEvent2Proxy(comObject);
		 d_IMSMQEvent3Proxy = new IMSMQEvent3Proxy(comObject);
		 d_IMSMQPrivateEventProxy = new IMSMQPrivateEventProxy(comObject);
	}
	/**
	 * Release the underlying COM object.
	 */
	public void release() {
	    // All four proxies are released in turn, but the fields keep their references.
	    Cleaner.release(d_IMSMQEventProxy);
	    Cleaner.release(d_IMSMQEvent2Proxy);
	    Cleaner.release(d_IMSMQEvent3Proxy);
	    Cleaner.release(d_IMSMQPrivateEventProxy);
	}

	/**
	 * Generic helper to get a property.
	 * @param pName The property name.
	 * @return The property value.
	 */
	public Object getPropertyByName(String pName) throws NoSuchFieldException, java.io.IOException, AutomationException  {
		try {
		    return d_IMSMQEventProxy.getPropertyByName(pName);
		} catch (AutomationException exc) {
			// Resets the stack trace to this helper before rethrowing the same exception; the same
			// step appears in each wrapper below.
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
		    return d_IMSMQEventProxy.getPropertyByName(pName, rhs);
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
	       return d_IMSMQEventProxy.invokeMethodByName(mName, params);
	}

	/**
	 * Generic helper to call a method.
	 * @param mName The method name.
	 */
	public Object invokeMethodByName(String mName) throws NoSuchMethodException, java.io.IOException, AutomationException {
	      // An empty argument array stands for a call that takes no parameters.
	      return d_IMSMQEventProxy.invokeMethodByName(mName, new Object[0]);
	}

	/*===========================================================================
	 * The following methods implement interface IMSMQEvent2
	 *==========================================================================*/
	public Object getProperties() throws java.io.IOException,AutomationException {
	    try {
		      // Properties come from the second proxy, not the primary one.
		      return d_IMSMQEvent2Proxy.getProperties();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	/*===========================================================================
	 * The following methods implement interface IMSMQPrivateEvent
	 *==========================================================================*/
	public int getHwnd() throws java.io.IOException,AutomationException {
	    try {
		      // The window value is returned as a plain int from the last proxy.
		      return d_IMSMQPrivateEventProxy.getHwnd();
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public void fireArrivedEvent(IMSMQQueue pq, int msgcursor) throws java.io.IOException,AutomationException {
	    try {
		      // Forwards the queue reference and cursor value unchanged; this class does not
		      // validate either of them.
		      d_IMSMQPrivateEventProxy.fireArrivedEvent(pq, msgcursor);
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

	public void fireArrivedErrorEvent(IMSMQQueue pq,  long hrStatus,  int msgcursor) throws java.io.IOException,AutomationException {
	    try {
		      // The status is a Java long, so the full value reaches the proxy without narrowing.
		      d_IMSMQPrivateEventProxy.fireArrivedErrorEvent(pq,  hrStatus,  msgcursor);
	    }
	    catch (AutomationException exc) {
	      exc.fillInStackTrace();
	      throw exc;
	    }
	}

}
