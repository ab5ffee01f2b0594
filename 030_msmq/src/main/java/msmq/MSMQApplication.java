/*
 * Wraps one MSMQ application COM object for Java callers, exposing three interface versions
 * through three proxy objects held side by side. A constructor creates or adopts the remote object
 * and fills all three proxy fields. Every business method then forwards to the proxy for the
 * interface version that defines it, and rethrows automation failures after refreshing their stack
 * trace. Identity (equals, hashCode) and the by-name property and method calls go through the
 * first proxy only. release passes all three proxies to the cleaner.
 */
package msmq;

public class MSMQApplication implements com.linar.jintegra.RemoteObjRef, msmq.IMSMQApplication, msmq.IMSMQApplication2, msmq.IMSMQApplication3 {
	/**
	 * Class id used both to create the object on a host and to look up an already running instance
	 * in getActiveObject.
	 */
	private static final String CLSID = "d7d6e086-dccd-11d0-aa4b-0060970debae";
	protected String getJintegraVersion() {
		return "2.11";
	}
	/**
	 * Primary proxy; it is also the Dispatch used for equality, hashing and by-name calls, and
	 * every constructor sets it before those can run.
	 */
	private IMSMQApplicationProxy d_IMSMQApplicationProxy = null;
	/**
	 * Version 2 and 3 proxies; the forwarding methods below send them only the methods added by
	 * those interface versions.
	 */
	private IMSMQApplication2Proxy d_IMSMQApplication2Proxy = null;
	private IMSMQApplication3Proxy d_IMSMQApplication3Proxy = null;

	/**
	 * Return the proxies directly, so callers can hold a narrower interface view of the wrapped
	 * object.
	 */
	public IMSMQApplication getAsIMSMQApplication() {return d_IMSMQApplicationProxy;}
	public IMSMQApplication2 getAsIMSMQApplication2() {return d_IMSMQApplication2Proxy;}
	public IMSMQApplication3 getAsIMSMQApplication3() {return d_IMSMQApplication3Proxy;}

	/**
	 * In a bean builder at design time, falls back to Object identity; otherwise asks the primary
	 * proxy whether it equals obj, and returns false when no proxy is set.
	 */
	public boolean equals(Object obj) {
		if (java.beans.Beans.isDesignTime()) return super.equals(obj);
		return getJintegraDispatch() == null ? false : getJintegraDispatch().equals(obj);
	}

	/**
	 * Mirrors equals: hashes the primary proxy, or gives 0 when it is null, so equal wrappers hash
	 * alike.
	 */
	public int hashCode() {
		return getJintegraDispatch() == null ? 0 : getJintegraDispatch().hashCode();
	}

	/**
	 * Attaches to an instance already running under CLSID instead of creating a new one, and wraps
	 * the returned Dispatch through the Object constructor.
	 */
	public static MSMQApplication getActiveObject() throws com.linar.jintegra.AutomationException, java.io.IOException {
		return new MSMQApplication(com.linar.jintegra.Dispatch.getActiveObject(CLSID));
	}

	/**
	 * Resolves moniker to an object and wraps it through the Object constructor, so all three
	 * proxies are built from that one reference.
	 */
	public static MSMQApplication bindUsingMoniker(String moniker) throws com.linar.jintegra.AutomationException, java.io.IOException {
		return new MSMQApplication(com.linar.jintegra.Dispatch.bindUsingMoniker(moniker));
	}

	public com.linar.jintegra.Dispatch getJintegraDispatch() {return d_IMSMQApplicationProxy;}

	/**
	 * Defaults the host to localhost.
	 */
	public MSMQApplication() throws java.io.IOException, java.net.UnknownHostException {
		this("localhost");
	}

	/**
	 * Creates the object on host through the primary proxy, then builds the version 2 and 3
	 * proxies from that proxy rather than from the class id, so only one creation by class id
	 * takes place.
	 */
	public MSMQApplication(String host) throws java.io.IOException, java.net.UnknownHostException {
		d_IMSMQApplicationProxy = new IMSMQApplicationProxy(CLSID,host,null);
		d_IMSMQApplication2Proxy = new IMSMQApplication2Proxy(d_IMSMQApplicationProxy);
		d_IMSMQApplication3Proxy = new IMSMQApplication3Proxy(d_IMSMQApplicationProxy);
	}

	/**
	 * Adopts an existing reference: each proxy is built from obj itself, not chained off the
	 * primary proxy as in the host constructor.
	 */
	public MSMQApplication(Object obj) throws java.io.IOException {
		d_IMSMQApplicationProxy = new IMSMQApplicationProxy(obj);
		d_IMSMQApplication2Proxy = new IMSMQApplication2Proxy(obj);
		d_IMSMQApplication3Proxy = new IMSMQApplication3Proxy(obj);
	}

	/**
	 * Passes each of the three proxies to Cleaner.release, primary first.
	 */
	public void release() {
		com.linar.jintegra.Cleaner.release(d_IMSMQApplicationProxy);
		com.linar.jintegra.Cleaner.release(d_IMSMQApplication2Proxy);
		com.linar.jintegra.Cleaner.release(d_IMSMQApplication3Proxy);
	}

	/**
	 * Reads a property by name through the primary proxy. Both caught exception types are rethrown
	 * unchanged except for a stack trace refreshed at this point, so the trace starts in this
	 * wrapper.
	 */
	public Object getPropertyByName(String name) throws java.lang.NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException {
		try {
			return d_IMSMQApplicationProxy.getPropertyByName(name);
		} catch (com.linar.jintegra.AutomationException e) {
			e.fillInStackTrace();
			throw e;
		} catch (java.lang.NoSuchFieldException e) {
			e.fillInStackTrace();
			throw e;
		}
	}

	/**
	 * Same as the one-argument form, with arrayIndex passed along for indexed properties.
	 */
	public Object getPropertyByName(String name, Object arrayIndex) throws java.lang.NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException {
		try {
			return d_IMSMQApplicationProxy.getPropertyByName(name,arrayIndex);
		} catch (com.linar.jintegra.AutomationException e) {
			e.fillInStackTrace();
			throw e;
		} catch (java.lang.NoSuchFieldException e) {
			e.fillInStackTrace();
			throw e;
		}
	}

	/**
	 * Unlike the property lookups, failures here propagate without the stack trace refresh.
	 */
	public Object invokeMethodByName(String name, Object[] arguments) throws java.lang.NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException {
		return d_IMSMQApplicationProxy.invokeMethodByName(name,arguments);
	}

	/**
	 * No-argument call: passes an empty array rather than null.
	 */
	public Object invokeMethodByName(String name) throws java.lang.NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException {
		return d_IMSMQApplicationProxy.invokeMethodByName(name,new Object[0]);
	}

/**
 * From here on, each method forwards to one proxy and, on an AutomationException, calls
 * fillInStackTrace before rethrowing, so the reported trace begins at the wrapper method. This one
 * belongs to the first interface version.
 */
public java.lang.String machineIdOfMachineName(java.lang.String bstrMachineName) throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		return d_IMSMQApplicationProxy.machineIdOfMachineName(bstrMachineName);
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

/**
 * Version 2 interface methods, from here through getProperties, go to the second proxy.
 */
public void registerCertificate(Object flags, Object externalCertificate) throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		d_IMSMQApplication2Proxy.registerCertificate(flags,externalCertificate);
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

public java.lang.String machineNameOfMachineId(java.lang.String bstrGuid) throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		return d_IMSMQApplication2Proxy.machineNameOfMachineId(bstrGuid);
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

public short getMSMQVersionMajor() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		return d_IMSMQApplication2Proxy.getMSMQVersionMajor();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

public short getMSMQVersionMinor() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		return d_IMSMQApplication2Proxy.getMSMQVersionMinor();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

public short getMSMQVersionBuild() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		return d_IMSMQApplication2Proxy.getMSMQVersionBuild();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

public boolean isDsEnabled() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		return d_IMSMQApplication2Proxy.isDsEnabled();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

public Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		return d_IMSMQApplication2Proxy.getProperties();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

/**
 * Version 3 methods, from here to the end of the class, go to the third proxy.
 */
public Object getActiveQueues() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		return d_IMSMQApplication3Proxy.getActiveQueues();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

public Object getPrivateQueues() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		return d_IMSMQApplication3Proxy.getPrivateQueues();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

public java.lang.String getDirectoryServiceServer() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		return d_IMSMQApplication3Proxy.getDirectoryServiceServer();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

public boolean isConnected() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		return d_IMSMQApplication3Proxy.isConnected();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

public Object getBytesInAllQueues() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		return d_IMSMQApplication3Proxy.getBytesInAllQueues();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

/**
 * Setter paired with getMachine below; both go to the same version 3 proxy.
 */
public void setMachine(java.lang.String pbstrMachine) throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		d_IMSMQApplication3Proxy.setMachine(pbstrMachine);
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

public java.lang.String getMachine() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		return d_IMSMQApplication3Proxy.getMachine();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

public void connect() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		d_IMSMQApplication3Proxy.connect();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

public void disconnect() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		d_IMSMQApplication3Proxy.disconnect();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

public void tidy() throws java.io.IOException, com.linar.jintegra.AutomationException {
	try {
		d_IMSMQApplication3Proxy.tidy();
	} catch (com.linar.jintegra.AutomationException e) {
		e.fillInStackTrace();
		throw e;
	}
}

}
