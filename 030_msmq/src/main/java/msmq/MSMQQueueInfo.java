package msmq;

import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Cleaner;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.RemoteObjRef;

import java.beans.Beans;
import java.io.IOException;
import java.net.UnknownHostException;

/**
 * <code>MSMQQueueInfo</code> is a JIntegra generated Java class.
 *
 *                <p>
 *                <p>Interfaces implemented:
 *                <bl>
 *                <li>IMSMQQueueInfo
 *                <li>IMSMQQueueInfo2
 *                <li>IMSMQQueueInfo3
 *                </bl>
 *                <p>Version: 2.11
 *
 *                @jintegra.version 2.11
 **/
public class MSMQQueueInfo
        implements RemoteObjRef, IMSMQQueueInfo, IMSMQQueueInfo2, IMSMQQueueInfo3 {

    /**
     * The COM class id sent when a new instance is created on a machine and when the running
     * instance is looked up; the remote object depends on it, so it must not be changed.
     */
    private static final String CLSID = "d7d6e07c-dccd-11d0-aa4b-0060970debae";

    /**
     * Return the JIntegra version this class was compiled with.
     */
    protected String getJintegraVersion() {
        return "2.11";
    }

    /**
     * The default-interface proxy owns the connection. The other two proxies share it, and it is
     * also what getJintegraDispatch returns for equality and hashing.
     */
    private IMSMQQueueInfoProxy d_IMSMQQueueInfoProxy = null;
    private IMSMQQueueInfo2Proxy d_IMSMQQueueInfo2Proxy = null;
    private IMSMQQueueInfo3Proxy d_IMSMQQueueInfo3Proxy = null;

    /**
     * Get the default interface as {@link IMSMQQueueInfo}.
     */
    public IMSMQQueueInfo getAsIMSMQQueueInfo() {
        return d_IMSMQQueueInfoProxy;
    }

    /**
     * Get the coclass interface as {@link IMSMQQueueInfo2}.
     */
    public IMSMQQueueInfo2 getAsIMSMQQueueInfo2() {
        return d_IMSMQQueueInfo2Proxy;
    }

    /**
     * Get the coclass interface as {@link IMSMQQueueInfo3}.
     */
    public IMSMQQueueInfo3 getAsIMSMQQueueInfo3() {
        return d_IMSMQQueueInfo3Proxy;
    }

    /**
     * Compares using the default interface Dispatch's equals.
     */
    @Override
    public boolean equals(Object obj) {
        // The design-time check skips the Dispatch comparison, so a bean builder falls back to
        // identity.
        if (Beans.isDesignTime()) {
            return super.equals(obj);
        }
        // The Dispatch is compared with the argument exactly as passed, not with that argument's
        // own Dispatch. Whether two wrappers count as equal therefore depends on Dispatch.equals.
        return getJintegraDispatch() == null ? false : getJintegraDispatch().equals(obj);
    }

    /**
     * Returns the hash code of the default interface Dispatch, or 0 if there is none.
     */
    @Override
    public int hashCode() {
        // Returns 0 when no default proxy exists, which keeps the hash consistent with equals
        // returning false in that case.
        return getJintegraDispatch() == null ? 0 : getJintegraDispatch().hashCode();
    }

    /**
     * Creates a {@link MSMQQueueInfo} object wrapping the active object registered
     * for this class's CLSID.
     * Always call release() when done with this object.
     *
     * @see #release
     * @see com.linar.jintegra.Dispatch#getActiveObject
     * @see #bindUsingMoniker(String)
     */
    public static MSMQQueueInfo getActiveObject()
            throws AutomationException, IOException {

        // The cast to Object makes Java pick the wrapping constructor rather than the String
        // constructor that opens a new connection.
        return new MSMQQueueInfo(Dispatch.getActiveObject(CLSID));
    }

    /**
     * Creates a {@link MSMQQueueInfo} object bound using a moniker.
     * Always call release() when done with this object.
     *
     * @param moniker the moniker to bind to
     * @see #release
     * @see com.linar.jintegra.Dispatch#bindUsingMoniker
     */
    public static MSMQQueueInfo
    bindUsingMoniker(String moniker)
            throws AutomationException, IOException {

        // The cast to Object again selects the wrapping constructor; without it a moniker result
        // could be mistaken for a machine name.
        return new MSMQQueueInfo(Dispatch.bindUsingMoniker(moniker));
    }

    /**
     * Get the default interface Dispatch.
     */
    public Dispatch getJintegraDispatch() {
        return d_IMSMQQueueInfoProxy;
    }

    /**
     * Constructor that connects to the local machine.
     * Use {@link #MSMQQueueInfo(String)} for an alternate machine.
     */
    public MSMQQueueInfo()
            throws IOException, UnknownHostException {
        // "localhost" goes through the same remote-construction path as any other machine name.
        this("localhost");
    }


    /**
     * Creates a new {@link MSMQQueueInfo} and connects it to a remote <code>machine</code>
     * (or to a local machine if <code>machine</code> is <code>"localhost"</code>).
     *
     * @param machine the host to connect to
     */
    public MSMQQueueInfo(String machine)
            throws IOException, UnknownHostException {
        // The default proxy is created first because the two proxies after it are built from it
        // and share its connection.
        d_IMSMQQueueInfoProxy = new IMSMQQueueInfoProxy(CLSID, machine, null);
        // Built from the default proxy, not from the CLSID, so no second instance is created on
        // the machine.
        d_IMSMQQueueInfo2Proxy = new IMSMQQueueInfo2Proxy(d_IMSMQQueueInfoProxy);
        d_IMSMQQueueInfo3Proxy = new IMSMQQueueInfo3Proxy(d_IMSMQQueueInfoProxy);

    }

    /**
     * Wrap an existing Dispatch object with the {@link MSMQQueueInfo} class.
     */
    public MSMQQueueInfo(Object disp)
            throws IOException {
        // All three proxies wrap the same object passed in, so no new remote instance is created
        // here.
        d_IMSMQQueueInfoProxy = new IMSMQQueueInfoProxy(disp);
        d_IMSMQQueueInfo2Proxy = new IMSMQQueueInfo2Proxy(disp);
        d_IMSMQQueueInfo3Proxy = new IMSMQQueueInfo3Proxy(disp);
    }

    /**
     * Releases underlying proxies.
     */
    public void release() {
        // Each proxy is released separately. The default proxy must be released too, even though
        // the others came from it.
        Cleaner.release(d_IMSMQQueueInfoProxy);
        Cleaner.release(d_IMSMQQueueInfo2Proxy);
        Cleaner.release(d_IMSMQQueueInfo3Proxy);
    }

    /**
     * Used to access properties and methods by name.
     *
     * @param name of the property
     * @return the property value
     */
    public Object getPropertyByName(String name)
            throws NoSuchFieldException, IOException, AutomationException {
        // The catch blocks call fillInStackTrace and rethrow, so the exception's stack trace
        // points at this wrapper instead of inside the proxy.
        try {
            return d_IMSMQQueueInfoProxy.getPropertyByName(name);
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
            return d_IMSMQQueueInfoProxy.getPropertyByName(name, value);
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
        // This call has no catch block, so exceptions pass through with the proxy's own stack
        // trace.
        return d_IMSMQQueueInfoProxy.invokeMethodByName(name, params);
    }

    /**
     * Calls a method by name without parameters.
     *
     * @param name Method to call.
     * @return the result
     */
    public Object invokeMethodByName(String name)
            throws NoSuchMethodException, IOException, AutomationException {
        // An empty array is passed rather than null, so a method without arguments is called with
        // zero parameters.
        return d_IMSMQQueueInfoProxy.invokeMethodByName(name, new Object[0]);
    }

    /**
     * Read helper for property QueueGuid.
     *
     * @return a string
     */
    @Override
    public String getQueueGuid()
            throws IOException, AutomationException {
        // The same fill-in-and-rethrow pattern is used by every property wrapper below; only
        // AutomationException is touched, and IOException passes through unchanged.
        try {
            return d_IMSMQQueueInfoProxy.getQueueGuid();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property ServiceTypeGuid.
     *
     * @return a string
     */
    @Override
    public String getServiceTypeGuid()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfoProxy.getServiceTypeGuid();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Write helper for property ServiceTypeGuid.
     *
     * @param value to set
     */
    @Override
    public void setServiceTypeGuid(String value)
            throws IOException, AutomationException {
        try {
            d_IMSMQQueueInfoProxy.setServiceTypeGuid(value);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property Label.
     *
     * @return a string
     */
    @Override
    public String getLabel()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfoProxy.getLabel();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Write helper for property Label.
     *
     * @param value to set
     */
    @Override
    public void setLabel(String value)
            throws IOException, AutomationException {
        try {
            d_IMSMQQueueInfoProxy.setLabel(value);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property PathName.
     *
     * @return a string
     */
    @Override
    public String getPathName()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfoProxy.getPathName();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Write helper for property PathName.
     *
     * @param value to set
     */
    @Override
    public void setPathName(String value)
            throws IOException, AutomationException {
        try {
            d_IMSMQQueueInfoProxy.setPathName(value);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property FormatName.
     *
     * @return a string
     */
    @Override
    public String getFormatName()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfoProxy.getFormatName();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Write helper for property FormatName.
     *
     * @param value to set
     */
    @Override
    public void setFormatName(String value)
            throws IOException, AutomationException {
        try {
            d_IMSMQQueueInfoProxy.setFormatName(value);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property IsTransactional.
     *
     * @return a short
     */
    @Override
    public short getIsTransactional()
            throws IOException, AutomationException {
        // IsTransactional is returned as a short from the proxy; the boolean form is
        // isTransactional2 on the third interface.
        try {
            return d_IMSMQQueueInfoProxy.getIsTransactional();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property PrivLevel.
     *
     * @return an int
     */
    @Override
    public int getPrivLevel()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfoProxy.getPrivLevel();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Write helper for property PrivLevel.
     *
     * @param value to set
     */
    @Override
    public void setPrivLevel(int value)
            throws IOException, AutomationException {
        try {
            d_IMSMQQueueInfoProxy.setPrivLevel(value);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property Journal.
     *
     * @return an int
     */
    @Override
    public int getJournal()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfoProxy.getJournal();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Write helper for property Journal.
     *
     * @param value to set
     */
    @Override
    public void setJournal(int value)
            throws IOException, AutomationException {
        try {
            d_IMSMQQueueInfoProxy.setJournal(value);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property Quota.
     *
     * @return an int
     */
    @Override
    public int getQuota()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfoProxy.getQuota();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Write helper for property Quota.
     *
     * @param value to set
     */
    @Override
    public void setQuota(int value)
            throws IOException, AutomationException {
        try {
            d_IMSMQQueueInfoProxy.setQuota(value);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property BasePriority.
     *
     * @return an int
     */
    @Override
    public int getBasePriority()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfoProxy.getBasePriority();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Write helper for property BasePriority.
     *
     * @param value to set
     */
    @Override
    public void setBasePriority(int value)
            throws IOException, AutomationException {
        try {
            d_IMSMQQueueInfoProxy.setBasePriority(value);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property CreateTime.
     *
     * @return an Object
     */
    @Override
    public Object getCreateTime()
            throws IOException, AutomationException {
        // The creation time comes back as an untyped Object from the proxy, and this wrapper does
        // no conversion.
        try {
            return d_IMSMQQueueInfoProxy.getCreateTime();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property ModifyTime.
     *
     * @return an Object
     */
    @Override
    public Object getModifyTime()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfoProxy.getModifyTime();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property Authenticate.
     *
     * @return an int
     */
    @Override
    public int getAuthenticate()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfoProxy.getAuthenticate();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Write helper for property Authenticate.
     *
     * @param value to set
     */
    @Override
    public void setAuthenticate(int value)
            throws IOException, AutomationException {
        try {
            d_IMSMQQueueInfoProxy.setAuthenticate(value);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property JournalQuota.
     *
     * @return an int
     */
    @Override
    public int getJournalQuota()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfoProxy.getJournalQuota();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Write helper for property JournalQuota.
     *
     * @param value to set
     */
    @Override
    public void setJournalQuota(int value)
            throws IOException, AutomationException {
        try {
            d_IMSMQQueueInfoProxy.setJournalQuota(value);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property IsWorldReadable.
     *
     * @return a short
     */
    @Override
    public short getIsWorldReadable()
            throws IOException, AutomationException {
        // Returned as a short, like IsTransactional; the boolean form is isWorldReadable2.
        try {
            return d_IMSMQQueueInfoProxy.getIsWorldReadable();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Wrapper for <code>IMSMQQueueInfo::Create()</code>.
     *
     * @param isTransactional whether the queue is transactional
     * @param isWorldReadable whether the queue is world readable
     */
    @Override
    public void create(Object isTransactional, Object isWorldReadable)
            throws IOException, AutomationException {
        try {
            // Both flags are passed as Objects unchanged, so their types must be ones the proxy
            // accepts.
            d_IMSMQQueueInfoProxy.create(isTransactional, isWorldReadable);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Wrapper for <code>IMSMQQueueInfo::Delete()</code>.
     */
    @Override
    public void delete()
            throws IOException, AutomationException {
        try {
            d_IMSMQQueueInfoProxy.delete();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Wrapper for <code>IMSMQQueueInfo::Open()</code>.
     *
     * @param access    access mode
     * @param shareMode share mode
     * @return the opened queue
     */
    @Override
    public IMSMQQueue open(int access, int shareMode)
            throws IOException, AutomationException {
        try {
            // Opening through the first interface returns an IMSMQQueue; use the
            // IMSMQQueueInfo2_open or IMSMQQueueInfo3_open variants for the newer queue
            // interfaces.
            return d_IMSMQQueueInfoProxy.open(access, shareMode);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Wrapper for <code>IMSMQQueueInfo::Refresh()</code>.
     */
    @Override
    public void refresh()
            throws IOException, AutomationException {
        try {
            d_IMSMQQueueInfoProxy.refresh();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Wrapper for <code>IMSMQQueueInfo::Update()</code>.
     */
    @Override
    public void update()
            throws IOException, AutomationException {
        try {
            d_IMSMQQueueInfoProxy.update();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Wrapper for <code>IMSMQQueueInfo2::Open()</code>.
     *
     * @param access    access mode
     * @param shareMode share mode
     * @return the opened queue
     */
    @Override
    public IMSMQQueue2 IMSMQQueueInfo2_open(int access, int shareMode)
            throws IOException, AutomationException {
        try {
            // Goes through the second proxy, which shares the default connection, so the same
            // queue description is opened.
            return d_IMSMQQueueInfo2Proxy.IMSMQQueueInfo2_open(access, shareMode);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property PathNameDNS.
     *
     * @return a string
     */
    @Override
    public String getPathNameDNS()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfo2Proxy.getPathNameDNS();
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
            return d_IMSMQQueueInfo2Proxy.getProperties();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property Security.
     *
     * @return an Object
     */
    @Override
    public Object getSecurity()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfo2Proxy.getSecurity();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Write helper for property Security.
     *
     * @param value to set
     */
    @Override
    public void setSecurity(Object value)
            throws IOException, AutomationException {
        try {
            d_IMSMQQueueInfo2Proxy.setSecurity(value);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Wrapper for <code>IMSMQQueueInfo3::Open()</code>.
     *
     * @param access    access mode
     * @param shareMode share mode
     * @return the opened queue
     */
    @Override
    public IMSMQQueue3 IMSMQQueueInfo3_open(int access, int shareMode)
            throws IOException, AutomationException {
        try {
            // The third proxy returns IMSMQQueue3. Access and shareMode are passed unchanged,
            // exactly as in the other two open variants.
            return d_IMSMQQueueInfo3Proxy.IMSMQQueueInfo3_open(access, shareMode);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property IsTransactional2.
     *
     * @return a boolean
     */
    @Override
    public boolean isTransactional2()
            throws IOException, AutomationException {
        try {
            // The boolean counterpart of getIsTransactional, read through the third interface.
            return d_IMSMQQueueInfo3Proxy.isTransactional2();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property IsWorldReadable2.
     *
     * @return a boolean
     */
    @Override
    public boolean isWorldReadable2()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfo3Proxy.isWorldReadable2();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property MulticastAddress.
     *
     * @return a string
     */
    @Override
    public String getMulticastAddress()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfo3Proxy.getMulticastAddress();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Write helper for property MulticastAddress.
     *
     * @param value to set
     */
    @Override
    public void setMulticastAddress(String value)
            throws IOException, AutomationException {
        try {
            d_IMSMQQueueInfo3Proxy.setMulticastAddress(value);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

    /**
     * Read helper for property ADsPath.
     *
     * @return a string
     */
    @Override
    public String getADsPath()
            throws IOException, AutomationException {
        try {
            return d_IMSMQQueueInfo3Proxy.getADsPath();
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }

}
