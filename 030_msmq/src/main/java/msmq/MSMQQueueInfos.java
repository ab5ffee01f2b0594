package msmq;

import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Cleaner;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.RemoteObjRef;

import java.beans.Beans;
import java.io.IOException;
import java.net.UnknownHostException;

/**
 * <code>MSMQQueueInfos</code> is a JIntegra generated Java class.
 *
 *                <p>
 *                <p>Interfaces implemented:
 *                <bl>
 *                <li>IMSMQQueueInfos
 *                <li>IMSMQQueueInfos2
 *                <li>IMSMQQueueInfos3
 *                </bl>
 *                <p>Version: 2.11
 *
 *                @jintegra.version 2.11
 **/
public class MSMQQueueInfos
        implements RemoteObjRef, IMSMQQueueInfos, IMSMQQueueInfos2, IMSMQQueueInfos3 {

    /**
     * The class id used to create and look up the remote collection; it differs from the one in
     * MSMQQueueInfo.
     */
    private static final String CLSID = "d7d6e07e-dccd-11d0-aa4b-0060970debae";

    /**
     * Return the JIntegra version this class was compiled with.
     */
    protected String getJintegraVersion() {
        return "2.11";
    }

    /**
     * The default proxy owns the connection, the other two share it, and equals and hashCode go
     * through it.
     */
    private IMSMQQueueInfosProxy d_IMSMQQueueInfosProxy = null;
    private IMSMQQueueInfos2Proxy d_IMSMQQueueInfos2Proxy = null;
    private IMSMQQueueInfos3Proxy d_IMSMQQueueInfos3Proxy = null;

    /**
     * Get the default interface as {@link IMSMQQueueInfos}.
     */
    public IMSMQQueueInfos getAsIMSMQQueueInfos() {
        return d_IMSMQQueueInfosProxy;
    }

    /**
     * Get the coclass interface as {@link IMSMQQueueInfos2}.
     */
    public IMSMQQueueInfos2 getAsIMSMQQueueInfos2() {
        return d_IMSMQQueueInfos2Proxy;
    }

    /**
     * Get the coclass interface as {@link IMSMQQueueInfos3}.
     */
    public IMSMQQueueInfos3 getAsIMSMQQueueInfos3() {
        return d_IMSMQQueueInfos3Proxy;
    }

    /**
     * Compares using the default interface Dispatch's equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (Beans.isDesignTime()) {
            return super.equals(obj);
        }
        // Compares the Dispatch with the argument as passed; outside design time this returns
        // false when there is no default proxy.
        return getJintegraDispatch() == null ? false : getJintegraDispatch().equals(obj);
    }

    /**
     * Returns the hash code of the default interface Dispatch, or 0 if there is none.
     */
    @Override
    public int hashCode() {
        return getJintegraDispatch() == null ? 0 : getJintegraDispatch().hashCode();
    }

    /**
     * Creates a {@link MSMQQueueInfos} object wrapping the active object registered
     * for this class's CLSID.
     * Always call release() when done with this object.
     *
     * @see #release
     * @see com.linar.jintegra.Dispatch#getActiveObject
     * @see #bindUsingMoniker(String)
     */
    public static MSMQQueueInfos getActiveObject()
            throws AutomationException, IOException {

        // The cast to Object selects the wrapping constructor, not the machine-name constructor.
        return new MSMQQueueInfos(Dispatch.getActiveObject(CLSID));
    }

    /**
     * Creates a {@link MSMQQueueInfos} object bound using a moniker.
     * Always call release() when done with this object.
     *
     * @param moniker the moniker to bind to
     * @see #release
     * @see com.linar.jintegra.Dispatch#bindUsingMoniker
     */
    public static MSMQQueueInfos
    bindUsingMoniker(String moniker)
            throws AutomationException, IOException {

        return new MSMQQueueInfos(Dispatch.bindUsingMoniker(moniker));
    }

    /**
     * Get the default interface Dispatch.
     */
    public Dispatch getJintegraDispatch() {
        return d_IMSMQQueueInfosProxy;
    }

    /**
     * Constructor that connects to the local machine.
     * Use {@link #MSMQQueueInfos(String)} for an alternate machine.
     */
    public MSMQQueueInfos()
            throws IOException, UnknownHostException {
        this("localhost");
    }


    /**
     * Creates a new {@link MSMQQueueInfos} and connects it to a remote <code>machine</code>
     * (or to a local machine if <code>machine</code> is <code>"localhost"</code>).
     *
     * @param machine the host to connect to
     */
    public MSMQQueueInfos(String machine)
            throws IOException, UnknownHostException {
        // Created first because the later proxies are built from it and share its connection.
        d_IMSMQQueueInfosProxy = new IMSMQQueueInfosProxy(CLSID, machine, null);
        d_IMSMQQueueInfos2Proxy = new IMSMQQueueInfos2Proxy(d_IMSMQQueueInfosProxy);
        d_IMSMQQueueInfos3Proxy = new IMSMQQueueInfos3Proxy(d_IMSMQQueueInfosProxy);

    }

    /**
     * Wrap an existing Dispatch object with the {@link MSMQQueueInfos} class.
     */
    public MSMQQueueInfos(Object disp)
            throws IOException {
        // All three proxies wrap the same object passed in.
        d_IMSMQQueueInfosProxy = new IMSMQQueueInfosProxy(disp);
        d_IMSMQQueueInfos2Proxy = new IMSMQQueueInfos2Proxy(disp);
        d_IMSMQQueueInfos3Proxy = new IMSMQQueueInfos3Proxy(disp);
    }

    /**
     * Releases underlying proxies.
     */
    public void release() {
        // Releases all three proxies, default included, even though they share one connection.
        Cleaner.release(d_IMSMQQueueInfosProxy);
        Cleaner.release(d_IMSMQQueueInfos2Proxy);
        Cleaner.release(d_IMSMQQueueInfos3Proxy);
    }

    /**
     * Used to access properties and methods by name.
     *
     * @param name of the property
     * @return the property value
     */
    public Object getPropertyByName(String name)
            throws NoSuchFieldException, IOException, AutomationException {
        try {
            return d_IMSMQQueueInfosProxy.getPropertyByName(name);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        } catch (NoSuchFieldException nsfe) {
            nsfe.fillInStackTrace();
            throw nsfe;
        }
    }

    /**
     * Used to access properties and methods by name.
     *
     * @param name  of the property
     * @param value to be passed
     * @return the result
     */
    public Object getPropertyByName(String name, Object value)
            throws NoSuchFieldException, IOException, AutomationException {
        try {
            return d_IMSMQQueueInfosProxy.getPropertyByName(name, value);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        } catch (NoSuchFieldException nsfe) {
            nsfe.fillInStackTrace();
            throw nsfe;
        }
    }

    /**
     * Calls a method by name with parameters.
     *
     * @param name   of the method to call.
     * @param params Array of <code>Object</code>.
     * @return the result
     */
    public Object invokeMethodByName(String name, Object[] params)
            throws NoSuchMethodException, IOException, AutomationException {
        return d_IMSMQQueueInfosProxy.invokeMethodByName(name, params);
    }

    /**
     * Calls a method by name without parameters.
     *
     * @param name Method to call.
     * @return the result
     */
    public Object invokeMethodByName(String name)
            throws NoSuchMethodException, IOException, AutomationException {
        // An empty array, not null, is passed for a call with no arguments.
        return d_IMSMQQueueInfosProxy.invokeMethodByName(name, new Object[0]);
    }

    /**
     * Wrapper for <code>IMSMQQueueInfos::Reset()</code>.
     */
    @Override
    public void reset()
            throws IOException, AutomationException {
        try {
            // Affects what the next calls to next and its variants return, since they all go
            // through proxies that share one connection.
            d_IMSMQQueueInfosProxy.reset();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Wrapper for <code>IMSMQQueueInfos::Next()</code>.
     *
     * @return the next queue info
     */
    @Override
    public IMSMQQueueInfo next()
            throws IOException, AutomationException {
        try {
            // Every next variant advances through proxies that share one connection, so switching
            // between them between calls affects what each one returns.
            return d_IMSMQQueueInfosProxy.next();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Wrapper for <code>IMSMQQueueInfos2::Next()</code>.
     *
     * @return the next queue info
     */
    @Override
    public IMSMQQueueInfo2 IMSMQQueueInfos2_next()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfos2Proxy.IMSMQQueueInfos2_next();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property Properties.
     *
     * @return an Object
     */
    @Override
    public Object getProperties()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfos2Proxy.getProperties();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Wrapper for <code>IMSMQQueueInfos3::Next()</code>.
     *
     * @return the next queue info
     */
    @Override
    public IMSMQQueueInfo3 IMSMQQueueInfos3_next()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfos3Proxy.IMSMQQueueInfos3_next();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

}
