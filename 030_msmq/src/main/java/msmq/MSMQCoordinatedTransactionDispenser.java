/*
 * Wraps one MSMQ coordinated transaction dispenser COM object, holding proxies for its three
 * interface versions and routing each call to the proxy for the version that defines it.
 * Construction, active-object lookup, moniker binding, identity and release follow the same
 * pattern as the application wrapper: the first proxy doubles as the Dispatch for equality,
 * hashing and by-name calls. Each version adds its own way to begin a transaction, returning a
 * transaction interface of the matching version, and the later two carry prefixed names.
 */
package msmq;

public class MSMQCoordinatedTransactionDispenser implements com.linar.jintegra.RemoteObjRef, msmq.IMSMQCoordinatedTransactionDispenser, msmq.IMSMQCoordinatedTransactionDispenser2, msmq.IMSMQCoordinatedTransactionDispenser3 {
	/**
	 * Class id for creating a dispenser on a host and for finding a running one.
	 */
	private static final String CLSID = "d7d6e082-dccd-11d0-aa4b-0060970debae";
	protected String getJintegraVersion() {
		return "2.11";
	}
	/**
	 * Primary proxy, also returned by getJintegraDispatch and therefore the basis of equality and
	 * hashing.
	 */
	private IMSMQCoordinatedTransactionDispenserProxy d_IMSMQCoordinatedTransactionDispenserProxy = null;
	private IMSMQCoordinatedTransactionDispenser2Proxy d_IMSMQCoordinatedTransactionDispenser2Proxy = null;
	private IMSMQCoordinatedTransactionDispenser3Proxy d_IMSMQCoordinatedTransactionDispenser3Proxy = null;

	public IMSMQCoordinatedTransactionDispenser getAsIMSMQCoordinatedTransactionDispenser() {return d_IMSMQCoordinatedTransactionDispenserProxy;}
	public IMSMQCoordinatedTransactionDispenser2 getAsIMSMQCoordinatedTransactionDispenser2() {return d_IMSMQCoordinatedTransactionDispenser2Proxy;}
	public IMSMQCoordinatedTransactionDispenser3 getAsIMSMQCoordinatedTransactionDispenser3() {return d_IMSMQCoordinatedTransactionDispenser3Proxy;}

	/**
	 * Design-time comparisons use Object identity; otherwise the primary proxy decides equality,
	 * and the result is false when that proxy is null.
	 */
	public boolean equals(Object obj) {
		if (java.beans.Beans.isDesignTime()) return super.equals(obj);
		return getJintegraDispatch() == null ? false : getJintegraDispatch().equals(obj);
	}

	/**
	 * Consistent with equals: the primary proxy's hash, or 0 without one.
	 */
	public int hashCode() {
		return getJintegraDispatch() == null ? 0 : getJintegraDispatch().hashCode();
	}

	public static MSMQCoordinatedTransactionDispenser getActiveObject() throws com.linar.jintegra.AutomationException, java.io.IOException {
		return new MSMQCoordinatedTransactionDispenser(com.linar.jintegra.Dispatch.getActiveObject(CLSID));
	}

	public static MSMQCoordinatedTransactionDispenser bindUsingMoniker(String moniker) throws com.linar.jintegra.AutomationException, java.io.IOException {
		return new MSMQCoordinatedTransactionDispenser(com.linar.jintegra.Dispatch.bindUsingMoniker(moniker));
	}

	public com.linar.jintegra.Dispatch getJintegraDispatch() {return d_IMSMQCoordinatedTransactionDispenserProxy;}

	public MSMQCoordinatedTransactionDispenser() throws java.io.IOException, java.net.UnknownHostException {
		this("localhost");
	}

	/**
	 * The second and third proxies are built from the first, not from CLSID, so only the first
	 * proxy creates the object on host.
	 */
	public MSMQCoordinatedTransactionDispenser(String host) throws java.io.IOException, java.net.UnknownHostException {
		d_IMSMQCoordinatedTransactionDispenserProxy = new IMSMQCoordinatedTransactionDispenserProxy(CLSID,host,null);
		d_IMSMQCoordinatedTransactionDispenser2Proxy = new IMSMQCoordinatedTransactionDispenser2Proxy(d_IMSMQCoordinatedTransactionDispenserProxy);
		d_IMSMQCoordinatedTransactionDispenser3Proxy = new IMSMQCoordinatedTransactionDispenser3Proxy(d_IMSMQCoordinatedTransactionDispenserProxy);
	}

	/**
	 * Wraps an existing reference, giving it to each proxy separately.
	 */
	public MSMQCoordinatedTransactionDispenser(Object obj) throws java.io.IOException {
		d_IMSMQCoordinatedTransactionDispenserProxy = new IMSMQCoordinatedTransactionDispenserProxy(obj);
		d_IMSMQCoordinatedTransactionDispenser2Proxy = new IMSMQCoordinatedTransactionDispenser2Proxy(obj);
		d_IMSMQCoordinatedTransactionDispenser3Proxy = new IMSMQCoordinatedTransactionDispenser3Proxy(obj);
	}

	public void release() {
		com.linar.jintegra.Cleaner.release(d_IMSMQCoordinatedTransactionDispenserProxy);
		com.linar.jintegra.Cleaner.release(d_IMSMQCoordinatedTransactionDispenser2Proxy);
		com.linar.jintegra.Cleaner.release(d_IMSMQCoordinatedTransactionDispenser3Proxy);
	}

	/**
	 * AutomationException and NoSuchFieldException are rethrown after fillInStackTrace, so their
	 * trace starts in this method rather than inside the proxy.
	 */
	public Object getPropertyByName(String name) throws java.lang.NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException {
		try {
			return d_IMSMQCoordinatedTransactionDispenserProxy.getPropertyByName(name);
		} catch (com.linar.jintegra.AutomationException e) {
			e.fillInStackTrace();
			throw e;
		} catch (java.lang.NoSuchFieldException e) {
			e.fillInStackTrace();
			throw e;
		}
	}

	public Object getPropertyByName(String name, Object arrayIndex) throws java.lang.NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException {
		try {
			return d_IMSMQCoordinatedTransactionDispenserProxy.getPropertyByName(name,arrayIndex);
		} catch (com.linar.jintegra.AutomationException e) {
			e.fillInStackTrace();
			throw e;
		} catch (java.lang.NoSuchFieldException e) {
			e.fillInStackTrace();
			throw e;
		}
	}

	/**
	 * Forwards failures as thrown, with no stack trace refresh.
	 */
	public Object invokeMethodByName(String name, Object[] arguments) throws java.lang.NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException {
		return d_IMSMQCoordinatedTransactionDispenserProxy.invokeMethodByName(name,arguments);
	}

	/**
	 * Sends an empty argument array for a call with no arguments.
	 */
	public Object invokeMethodByName(String name) throws java.lang.NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException {
		return d_IMSMQCoordinatedTransactionDispenserProxy.invokeMethodByName(name,new Object[0]);
	}

/**
 * Version 1 transaction start through the primary proxy; returns the base transaction interface.
 */
public msmq.IMSMQTransaction beginTransaction() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		return d_IMSMQCoordinatedTransactionDispenserProxy.beginTransaction();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

/**
 * Java cannot overload on return type alone, so the version 2 begin, which differs only by
 * returning IMSMQTransaction2, is exposed under this prefixed name and routed to the second proxy.
 */
public msmq.IMSMQTransaction2 IMSMQCoordinatedTransactionDispenser2_beginTransaction() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		return d_IMSMQCoordinatedTransactionDispenser2Proxy.IMSMQCoordinatedTransactionDispenser2_beginTransaction();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

/**
 * Also a version 2 member, so it goes to the second proxy.
 */
public Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		return d_IMSMQCoordinatedTransactionDispenser2Proxy.getProperties();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

/**
 * Version 3 begin, prefixed for the same reason, returning IMSMQTransaction3 through the third
 * proxy. Callers choose the transaction version by choosing which begin method to call.
 */
public msmq.IMSMQTransaction3 IMSMQCoordinatedTransactionDispenser3_beginTransaction() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		return d_IMSMQCoordinatedTransactionDispenser3Proxy.IMSMQCoordinatedTransactionDispenser3_beginTransaction();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

}
