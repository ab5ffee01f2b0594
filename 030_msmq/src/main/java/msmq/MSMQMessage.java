package msmq;

import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Cleaner;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.RemoteObjRef;

import java.beans.Beans;
import java.io.IOException;
import java.net.UnknownHostException;

/**
 * Wraps one COM message object behind three interface proxies, so a single instance answers calls
 * for IMSMQMessage, IMSMQMessage2 and IMSMQMessage3. Each delegating method goes to the proxy of
 * the interface that declares it.
 */
public class MSMQMessage implements RemoteObjRef, IMSMQMessage, IMSMQMessage2, IMSMQMessage3 {

    /**
     * Class identifier used both to create a new object on a host and to look up a running
     * instance in getActiveObject.
     */
    private static final String CLSID = "d7d6e075-dccd-11d0-aa4b-0060970debae";
    protected String getJintegraVersion() { return "2.11"; }

    // Member variables.
    private IMSMQMessageProxy d_IMSMQMessageProxy = null;
    private IMSMQMessage2Proxy d_IMSMQMessage2Proxy = null;
    private IMSMQMessage3Proxy d_IMSMQMessage3Proxy = null;

    /**
     * Returns the IMSMQMessageProxy interface.
     */
    public IMSMQMessage getAsIMSMQMessage() {
        return d_IMSMQMessageProxy;
    }
    /**
     * Returns the IMSMQMessage2Proxy interface.
     */
    public IMSMQMessage2 getAsIMSMQMessage2() {
        return d_IMSMQMessage2Proxy;
    }
    /**
     * Returns the IMSMQMessage3Proxy interface.
     */
    public IMSMQMessage3 getAsIMSMQMessage3() {
        return d_IMSMQMessage3Proxy;
    }

    /**
     * Compares the underlying com.linar.jintegra.Dispatch of this
     * wrapper with that of another, possibly wrapped, Dispatch.
     * Returns whether they are equal.
     */
    public boolean equals(Object other) {
        // At design time the bean has no live COM object to compare, so identity equality from
        // Object is used instead of touching the proxy.
        if (Beans.isDesignTime()) return super.equals(other);
        else {
            // Equality is decided by the Dispatch of the default proxy, not by this wrapper. A
            // wrapper with no Dispatch is never equal to anything, including itself.
            return (getJintegraDispatch() == null) ? false : getJintegraDispatch().equals(other);
        }
    }

    /**
     * Implement hashCode() to support equals().
     */
    public int hashCode() {
        // Kept in step with equals: the hash comes from the same Dispatch, and is 0 when there is
        // none, so equal wrappers hash alike.
        return (getJintegraDispatch() == null) ? 0 : getJintegraDispatch().hashCode();
    }

    /**
     * Return a MSMQMessage referring to a running instance.
     */
    public static MSMQMessage getActiveObject() throws AutomationException, IOException {
        // The running instance is found by CLSID, and its Dispatch is then passed through the
        // Object constructor, so all three proxies wrap that same instance.
        return new MSMQMessage(Dispatch.getActiveObject(CLSID));
    }

    /**
     * Return a MSMQMessage bound using the given moniker.
     */
    public static MSMQMessage bindUsingMoniker(String moniker) throws AutomationException, IOException {
        // Same path as getActiveObject, but the object is located by moniker instead of CLSID.
        return new MSMQMessage(Dispatch.bindUsingMoniker(moniker));
    }

    /**
     * Provide access to the underlying com.linar.jintegra.Dispatch for use
     * with the methods of the com.linar.jintegra.Automation class and
     * various advanced functions.
     */
    public Dispatch getJintegraDispatch() {
        // The IMSMQMessage proxy doubles as the Dispatch for the whole wrapper, so equals,
        // hashCode and advanced Automation calls all go through it.
        return d_IMSMQMessageProxy;
    }


    /**
     * Creates a new instance of MSMQMessage communicating with the
     * Automation Server on the local machine.
     * @exception IOException if a communications error occurs.
     */
    public MSMQMessage()
        throws IOException, UnknownHostException {
        // With no host given, the object is created on the local machine.
        this("localhost");
    }

    /**
     * Creates a new instance of MSMQMessage communicating with the Automation Server on the named machine.
     * @param host the hostname or address of the required machine.
     * @exception IOException if a communications error occurs.
     */
    public MSMQMessage(String host)
        throws IOException, UnknownHostException {

        // Create the proxy objects which provide access to the different
        // supported interfaces.
        d_IMSMQMessageProxy = new IMSMQMessageProxy(CLSID, host, null);
        // The IMSMQMessage proxy must exist first, because the other two proxies are built from
        // it. That way they reach the object it created instead of creating objects of their own.
        d_IMSMQMessage2Proxy = new IMSMQMessage2Proxy(d_IMSMQMessageProxy);
        // Built from the same proxy as the line above, so all three interfaces act on one remote
        // message.
        d_IMSMQMessage3Proxy = new IMSMQMessage3Proxy(d_IMSMQMessageProxy);
    }

    /**
     * Converts a com.linar.jintegra.Dispatch onto an instance of this class.
     */
    public MSMQMessage(Object dispatch) throws IOException {

        // Create the proxy objects which provide access to the different
        // supported interfaces.
        d_IMSMQMessageProxy = new IMSMQMessageProxy(dispatch);
        // Here each proxy wraps the same incoming dispatch directly, since no object is created in
        // this path.
        d_IMSMQMessage2Proxy = new IMSMQMessage2Proxy(dispatch);
        d_IMSMQMessage3Proxy = new IMSMQMessage3Proxy(dispatch);
    }

    /**
     * Release the underlying COM interfaces now.
     */
    public void release() {
        // Releases all three proxies. After this, every delegating method, equals and hashCode
        // still reach the released proxies, so the wrapper should not be used again.
        Cleaner.release(d_IMSMQMessageProxy);
        Cleaner.release(d_IMSMQMessage2Proxy);
        Cleaner.release(d_IMSMQMessage3Proxy);
    }

    /*////////////////////////////////////////////////////////////////////////
    // The following methods access members by name.                      //
    ////////////////////////////////////////////////////////////////////////*/

    /**
     * Retrieves a named property using the default interface.
     * @param name the name of the required property.
     */
    public Object getPropertyByName(String name) throws NoSuchFieldException, IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getPropertyByName(name);
        }
        catch (AutomationException e) {
            // Resets the stack trace to this call before rethrowing the same exception object, so
            // the trace starts at the wrapper. IOException is not caught here and passes through
            // unchanged. The same pattern is repeated in every delegating method below.
            e.fillInStackTrace();
            throw e;
        }
        catch (NoSuchFieldException e) {
            // A missing property name gets the same treatment as an automation failure: the trace
            // is refilled and the exception rethrown.
            e.fillInStackTrace();
            throw e;
        }
    }

    /**
     * Retrieves a named property using the default interface.
     * @param name the name of the required property.
     */
    public Object getPropertyByName(String name, Object rhs) throws NoSuchFieldException, IOException, AutomationException {
        try {
            // This overload also forwards rhs to the proxy. Its errors are handled exactly as in
            // the single-argument form.
            return d_IMSMQMessageProxy.getPropertyByName(name, rhs);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
        catch (NoSuchFieldException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Invokes a named method using the default interface.
     * @param name the name of the required method.
     * @param parameters The parameters of the method.
     */
    public Object invokeMethodByName(String name, Object parameters[])
        throws NoSuchMethodException, IOException, AutomationException {
        // Unlike the property lookups, no exception is caught here, so stack traces keep their
        // original frames.
        return d_IMSMQMessageProxy.invokeMethodByName(name, parameters);
    }

    /**
     * Invokes a named method using the default interface.
     * @param name the name of the required method.
     */
    public Object invokeMethodByName(String name)
        throws NoSuchMethodException, IOException, AutomationException {
        // A no-argument call is sent as an empty parameter array rather than null.
        return d_IMSMQMessageProxy.invokeMethodByName(name, new Object[0]);
    }

    /*////////////////////////////////////////////////////////////////////////
    // The following methods delegate to the proxy of the interface that  //
    // declares them.                                                     //
    ////////////////////////////////////////////////////////////////////////*/
    

    // Methods specific to the IMSMQMessage interface.


    /**
     * Proxy method generated from the parameter information of method <code>zz_getClass</code>
     */

    public int zz_getClass() throws IOException, AutomationException {
        try {
            // The member name zz_getClass stands as the proxy declares it. The call simply
            // forwards to the default proxy.
            return d_IMSMQMessageProxy.zz_getClass();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }



    /**
     * Proxy method generated from the parameter information of method <code>getPrivLevel</code>
     */

    /* Property get */
    public int getPrivLevel() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getPrivLevel();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setPrivLevel</code>
     */

    /* Property put */
    public void setPrivLevel(int plPrivLevel) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setPrivLevel(plPrivLevel);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getAuthLevel</code>
     */

    /* Property get */
    public int getAuthLevel() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getAuthLevel();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setAuthLevel</code>
     */

    /* Property put */
    public void setAuthLevel(int plAuthLevel) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setAuthLevel(plAuthLevel);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getIsAuthenticated</code>
     */

    /* Property get */
    public short getIsAuthenticated() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getIsAuthenticated();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getDelivery</code>
     */

    /* Property get */
    public int getDelivery() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getDelivery();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setDelivery</code>
     */

    /* Property put */
    public void setDelivery(int plDelivery) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setDelivery(plDelivery);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getTrace</code>
     */

    /* Property get */
    public int getTrace() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getTrace();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setTrace</code>
     */

    /* Property put */
    public void setTrace(int plTrace) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setTrace(plTrace);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getPriority</code>
     */

    /* Property get */
    public int getPriority() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getPriority();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setPriority</code>
     */

    /* Property put */
    public void setPriority(int plPriority) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setPriority(plPriority);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getJournal</code>
     */

    /* Property get */
    public int getJournal() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getJournal();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setJournal</code>
     */

    /* Property put */
    public void setJournal(int plJournal) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setJournal(plJournal);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getResponseQueueInfo</code>
     */

    /* Property get */
    public IMSMQQueueInfo getResponseQueueInfo() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getResponseQueueInfo();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setResponseQueueInfo</code>
     */

    /* Property putref */
    public void setResponseQueueInfoByRef(IMSMQQueueInfo ppqinfoResponse) throws IOException, AutomationException {
        try {
            // Put by reference: the queue info object itself is handed to the proxy, not a value
            // copied from it.
            d_IMSMQMessageProxy.setResponseQueueInfoByRef(ppqinfoResponse);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getAppSpecific</code>
     */

    /* Property get */
    public int getAppSpecific() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getAppSpecific();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setAppSpecific</code>
     */

    /* Property put */
    public void setAppSpecific(int plAppSpecific) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setAppSpecific(plAppSpecific);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getSourceMachineGuid</code>
     */

    /* Property get */
    public String getSourceMachineGuid() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getSourceMachineGuid();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getBodyLength</code>
     */

    /* Property get */
    public int getBodyLength() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getBodyLength();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getBody</code>
     */

    /* Property get */
    public Object getBody() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getBody();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setBody</code>
     */

    /* Property put */
    public void setBody(Object pvarBody) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setBody(pvarBody);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getAdminQueueInfo</code>
     */

    /* Property get */
    public IMSMQQueueInfo getAdminQueueInfo() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getAdminQueueInfo();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setAdminQueueInfo</code>
     */

    /* Property putref */
    public void setAdminQueueInfoByRef(IMSMQQueueInfo ppqinfoAdmin) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setAdminQueueInfoByRef(ppqinfoAdmin);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getId</code>
     */

    /* Property get */
    public Object getId() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getId();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getCorrelationId</code>
     */

    /* Property get */
    public Object getCorrelationId() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getCorrelationId();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setCorrelationId</code>
     */

    /* Property put */
    public void setCorrelationId(Object pvarMsgId) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setCorrelationId(pvarMsgId);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getAck</code>
     */

    /* Property get */
    public int getAck() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getAck();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setAck</code>
     */

    /* Property put */
    public void setAck(int plAck) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setAck(plAck);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getLabel</code>
     */

    /* Property get */
    public String getLabel() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getLabel();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setLabel</code>
     */

    /* Property put */
    public void setLabel(String pbstrLabel) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setLabel(pbstrLabel);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getMaxTimeToReachQueue</code>
     */

    /* Property get */
    public int getMaxTimeToReachQueue() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getMaxTimeToReachQueue();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setMaxTimeToReachQueue</code>
     */

    /* Property put */
    public void setMaxTimeToReachQueue(int plMaxTimeToReachQueue) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setMaxTimeToReachQueue(plMaxTimeToReachQueue);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getMaxTimeToReceive</code>
     */

    /* Property get */
    public int getMaxTimeToReceive() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getMaxTimeToReceive();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setMaxTimeToReceive</code>
     */

    /* Property put */
    public void setMaxTimeToReceive(int plMaxTimeToReceive) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setMaxTimeToReceive(plMaxTimeToReceive);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getHashAlgorithm</code>
     */

    /* Property get */
    public int getHashAlgorithm() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getHashAlgorithm();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setHashAlgorithm</code>
     */

    /* Property put */
    public void setHashAlgorithm(int plHashAlg) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setHashAlgorithm(plHashAlg);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getEncryptAlgorithm</code>
     */

    /* Property get */
    public int getEncryptAlgorithm() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getEncryptAlgorithm();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setEncryptAlgorithm</code>
     */

    /* Property put */
    public void setEncryptAlgorithm(int plEncryptAlg) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setEncryptAlgorithm(plEncryptAlg);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getSentTime</code>
     */

    /* Property get */
    public Object getSentTime() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getSentTime();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getArrivedTime</code>
     */

    /* Property get */
    public Object getArrivedTime() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getArrivedTime();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getDestinationQueueInfo</code>
     */

    /* Property get */
    public IMSMQQueueInfo getDestinationQueueInfo() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getDestinationQueueInfo();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getSenderCertificate</code>
     */

    /* Property get */
    public Object getSenderCertificate() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getSenderCertificate();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setSenderCertificate</code>
     */

    /* Property put */
    public void setSenderCertificate(Object pvarSenderCert) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setSenderCertificate(pvarSenderCert);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getSenderId</code>
     */

    /* Property get */
    public Object getSenderId() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getSenderId();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getSenderIdType</code>
     */

    /* Property get */
    public int getSenderIdType() throws IOException, AutomationException {
        try {
            return d_IMSMQMessageProxy.getSenderIdType();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setSenderIdType</code>
     */

    /* Property put */
    public void setSenderIdType(int plSenderIdType) throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.setSenderIdType(plSenderIdType);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>Send</code>
     */

    public void send(IMSMQQueue destinationQueue, Object transaction) throws IOException, AutomationException {
        try {
            // Three send overloads exist, one for each interface. Java picks among them by the
            // compile-time type of destinationQueue: IMSMQQueue goes to the IMSMQMessage proxy,
            // IMSMQQueue2 to the IMSMQMessage2 proxy, and any other type to the IMSMQMessage3
            // proxy.
            d_IMSMQMessageProxy.send(destinationQueue, transaction);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>AttachCurrentSecurityContext</code>
     */

    public void attachCurrentSecurityContext() throws IOException, AutomationException {
        try {
            d_IMSMQMessageProxy.attachCurrentSecurityContext();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }



    // Methods specific to the IMSMQMessage2 interface.


    /**
     * Proxy method generated from the parameter information of method <code>getResponseQueueInfo_v1</code>
     */

    /* Property get */
    public IMSMQQueueInfo getResponseQueueInfo_v1() throws IOException, AutomationException {
        try {
            // The _v1 accessors go through the IMSMQMessage2 proxy and use the IMSMQQueueInfo
            // type. The plain and _v2 forms use the newer info types.
            return d_IMSMQMessage2Proxy.getResponseQueueInfo_v1();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setResponseQueueInfo_v1</code>
     */

    /* Property putref */
    public void setResponseQueueInfo_v1ByRef(IMSMQQueueInfo ppqinfoResponse) throws IOException, AutomationException {
        try {
            d_IMSMQMessage2Proxy.setResponseQueueInfo_v1ByRef(ppqinfoResponse);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getAdminQueueInfo_v1</code>
     */

    /* Property get */
    public IMSMQQueueInfo getAdminQueueInfo_v1() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage2Proxy.getAdminQueueInfo_v1();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>setAdminQueueInfo_v1</code>
     */

    /* Property putref */
    public void setAdminQueueInfo_v1ByRef(IMSMQQueueInfo ppqinfoAdmin) throws IOException, AutomationException {
        try {
            d_IMSMQMessage2Proxy.setAdminQueueInfo_v1ByRef(ppqinfoAdmin);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_getDestinationQueueInfo</code>
     */

    /* Property get */
    public IMSMQQueueInfo2 IMSMQMessage2_getDestinationQueueInfo() throws IOException, AutomationException {
        try {
            // A distinct name is needed here because getDestinationQueueInfo on the first
            // interface already returns IMSMQQueueInfo. Java cannot overload methods on return
            // type alone.
            return d_IMSMQMessage2Proxy.IMSMQMessage2_getDestinationQueueInfo();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_Send</code>
     */

    public void send(IMSMQQueue2 destinationQueue, Object transaction) throws IOException, AutomationException {
        try {
            // Selected only when the argument's static type is IMSMQQueue2. A variable typed
            // Object reaches the IMSMQMessage3 overload instead.
            d_IMSMQMessage2Proxy.send(destinationQueue, transaction);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_getSenderVersion</code>
     */

    /* Property get */
    public int getSenderVersion() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage2Proxy.getSenderVersion();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_getExtension</code>
     */

    /* Property get */
    public Object getExtension() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage2Proxy.getExtension();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_setExtension</code>
     */

    /* Property put */
    public void setExtension(Object pvarExtension) throws IOException, AutomationException {
        try {
            d_IMSMQMessage2Proxy.setExtension(pvarExtension);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_getConnectorTypeGuid</code>
     */

    /* Property get */
    public String getConnectorTypeGuid() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage2Proxy.getConnectorTypeGuid();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_setConnectorTypeGuid</code>
     */

    /* Property put */
    public void setConnectorTypeGuid(String pbstrGuidConnectorType) throws IOException, AutomationException {
        try {
            d_IMSMQMessage2Proxy.setConnectorTypeGuid(pbstrGuidConnectorType);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_getTransactionStatusQueueInfo</code>
     */

    /* Property get */
    public IMSMQQueueInfo2 getTransactionStatusQueueInfo() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage2Proxy.getTransactionStatusQueueInfo();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_getDestinationSymmetricKey</code>
     */

    /* Property get */
    public Object getDestinationSymmetricKey() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage2Proxy.getDestinationSymmetricKey();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_setDestinationSymmetricKey</code>
     */

    /* Property put */
    public void setDestinationSymmetricKey(Object pvarDestSymmKey) throws IOException, AutomationException {
        try {
            d_IMSMQMessage2Proxy.setDestinationSymmetricKey(pvarDestSymmKey);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_getSignature</code>
     */

    /* Property get */
    public Object getSignature() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage2Proxy.getSignature();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_setSignature</code>
     */

    /* Property put */
    public void setSignature(Object pvarSignature) throws IOException, AutomationException {
        try {
            d_IMSMQMessage2Proxy.setSignature(pvarSignature);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_getAuthenticationProviderType</code>
     */

    /* Property get */
    public int getAuthenticationProviderType() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage2Proxy.getAuthenticationProviderType();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_setAuthenticationProviderType</code>
     */

    /* Property put */
    public void setAuthenticationProviderType(int plAuthProvType) throws IOException, AutomationException {
        try {
            d_IMSMQMessage2Proxy.setAuthenticationProviderType(plAuthProvType);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_getAuthenticationProviderName</code>
     */

    /* Property get */
    public String getAuthenticationProviderName() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage2Proxy.getAuthenticationProviderName();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_setAuthenticationProviderName</code>
     */

    /* Property put */
    public void setAuthenticationProviderName(String pbstrAuthProvName) throws IOException, AutomationException {
        try {
            d_IMSMQMessage2Proxy.setAuthenticationProviderName(pbstrAuthProvName);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_setSenderId</code>
     */

    /* Property put */
    public void setSenderId(Object pvarSenderId) throws IOException, AutomationException {
        try {
            // The setter lives on IMSMQMessage2, while getSenderId is served by the IMSMQMessage
            // proxy. A value that is set and then read back crosses two proxies of the same
            // object.
            d_IMSMQMessage2Proxy.setSenderId(pvarSenderId);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_getMsgClass</code>
     */

    /* Property get */
    public int getMsgClass() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage2Proxy.getMsgClass();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_setMsgClass</code>
     */

    /* Property put */
    public void setMsgClass(int plMsgClass) throws IOException, AutomationException {
        try {
            d_IMSMQMessage2Proxy.setMsgClass(plMsgClass);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_getProperties</code>
     */

    /* Property get */
    public Object getProperties() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage2Proxy.getProperties();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_getTransactionId</code>
     */

    /* Property get */
    public Object getTransactionId() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage2Proxy.getTransactionId();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_getIsFirstInTransaction</code>
     */

    /* Property get */
    public short getIsFirstInTransaction() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage2Proxy.getIsFirstInTransaction();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_getIsLastInTransaction</code>
     */

    /* Property get */
    public short getIsLastInTransaction() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage2Proxy.getIsLastInTransaction();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_getResponseQueueInfo</code>
     */

    /* Property get */
    public IMSMQQueueInfo2 IMSMQMessage2_getResponseQueueInfo() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage2Proxy.IMSMQMessage2_getResponseQueueInfo();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_setResponseQueueInfo</code>
     */

    /* Property putref */
    public void setResponseQueueInfoByRef(IMSMQQueueInfo2 ppqinfoResponse) throws IOException, AutomationException {
        try {
            // Overloaded by parameter type with the IMSMQQueueInfo and IMSMQQueueInfo3 versions.
            // The static type of the argument decides which interface proxy receives the call.
            d_IMSMQMessage2Proxy.setResponseQueueInfoByRef(ppqinfoResponse);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_getAdminQueueInfo</code>
     */

    /* Property get */
    public IMSMQQueueInfo2 IMSMQMessage2_getAdminQueueInfo() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage2Proxy.IMSMQMessage2_getAdminQueueInfo();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage2_setAdminQueueInfo</code>
     */

    /* Property putref */
    public void setAdminQueueInfoByRef(IMSMQQueueInfo2 ppqinfoAdmin) throws IOException, AutomationException {
        try {
            d_IMSMQMessage2Proxy.setAdminQueueInfoByRef(ppqinfoAdmin);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>getReceivedAuthenticationLevel</code>
     */

    /* Property get */
    public short getReceivedAuthenticationLevel() throws IOException, AutomationException {
        try {
            // Returned as short, like the other level and flag getters on the older interfaces.
            // The IMSMQMessage3 flags below return boolean instead.
            return d_IMSMQMessage2Proxy.getReceivedAuthenticationLevel();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }



    // Methods specific to the IMSMQMessage3 interface.


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_getDestinationQueueInfo</code>
     */

    /* Property get */
    public IMSMQQueueInfo3 IMSMQMessage3_getDestinationQueueInfo() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage3Proxy.IMSMQMessage3_getDestinationQueueInfo();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_Send</code>
     */

    public void send(Object destinationQueue, Object transaction) throws IOException, AutomationException {
        try {
            // This is the fallback overload for any destination whose static type is neither
            // IMSMQQueue nor IMSMQQueue2.
            d_IMSMQMessage3Proxy.send(destinationQueue, transaction);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_getTransactionStatusQueueInfo</code>
     */

    /* Property get */
    public IMSMQQueueInfo3 IMSMQMessage3_getTransactionStatusQueueInfo() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage3Proxy.IMSMQMessage3_getTransactionStatusQueueInfo();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_getResponseQueueInfo_v2</code>
     */

    /* Property get */
    public IMSMQQueueInfo2 getResponseQueueInfo_v2() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage3Proxy.getResponseQueueInfo_v2();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_setResponseQueueInfo_v2</code>
     */

    /* Property putref */
    public void setResponseQueueInfo_v2ByRef(IMSMQQueueInfo2 ppqinfoResponse) throws IOException, AutomationException {
        try {
            d_IMSMQMessage3Proxy.setResponseQueueInfo_v2ByRef(ppqinfoResponse);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_getAdminQueueInfo_v2</code>
     */

    /* Property get */
    public IMSMQQueueInfo2 getAdminQueueInfo_v2() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage3Proxy.getAdminQueueInfo_v2();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_setAdminQueueInfo_v2</code>
     */

    /* Property putref */
    public void setAdminQueueInfo_v2ByRef(IMSMQQueueInfo2 ppqinfoAdmin) throws IOException, AutomationException {
        try {
            d_IMSMQMessage3Proxy.setAdminQueueInfo_v2ByRef(ppqinfoAdmin);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_getResponseQueueInfo</code>
     */

    /* Property get */
    public IMSMQQueueInfo3 IMSMQMessage3_getResponseQueueInfo() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage3Proxy.IMSMQMessage3_getResponseQueueInfo();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_setResponseQueueInfo</code>
     */

    /* Property putref */
    public void setResponseQueueInfoByRef(IMSMQQueueInfo3 ppqinfoResponse) throws IOException, AutomationException {
        try {
            d_IMSMQMessage3Proxy.setResponseQueueInfoByRef(ppqinfoResponse);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_getAdminQueueInfo</code>
     */

    /* Property get */
    public IMSMQQueueInfo3 IMSMQMessage3_getAdminQueueInfo() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage3Proxy.IMSMQMessage3_getAdminQueueInfo();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_setAdminQueueInfo</code>
     */

    /* Property putref */
    public void setAdminQueueInfoByRef(IMSMQQueueInfo3 ppqinfoAdmin) throws IOException, AutomationException {
        try {
            d_IMSMQMessage3Proxy.setAdminQueueInfoByRef(ppqinfoAdmin);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_getResponseDestination</code>
     */

    /* Property get */
    public Object getResponseDestination() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage3Proxy.getResponseDestination();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_setResponseDestination</code>
     */

    /* Property putref */
    public void setResponseDestinationByRef(Object ppdestResponse) throws IOException, AutomationException {
        try {
            d_IMSMQMessage3Proxy.setResponseDestinationByRef(ppdestResponse);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_getDestination</code>
     */

    /* Property get */
    public Object getDestination() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage3Proxy.getDestination();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_getLookupId</code>
     */

    /* Property get */
    public Object getLookupId() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage3Proxy.getLookupId();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_getAuthenticated2</code>
     */

    /* Property get */
    public boolean isAuthenticated2() throws IOException, AutomationException {
        try {
            // Boolean counterpart of getIsAuthenticated, which returns short. Keep the two apart
            // when changing callers.
            return d_IMSMQMessage3Proxy.isAuthenticated2();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_getIsFirstInTransaction2</code>
     */

    /* Property get */
    public boolean isFirstInTransaction2() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage3Proxy.isFirstInTransaction2();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_getIsLastInTransaction2</code>
     */

    /* Property get */
    public boolean isLastInTransaction2() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage3Proxy.isLastInTransaction2();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_AttachCurrentSecurityContext</code>
     */

    public void attachCurrentSecurityContext2() throws IOException, AutomationException {
        try {
            // Named with a trailing 2 so it does not clash with attachCurrentSecurityContext on
            // the first interface. Both have the same empty signature.
            d_IMSMQMessage3Proxy.attachCurrentSecurityContext2();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_getSoapEnvelope</code>
     */

    /* Property get */
    public String getSoapEnvelope() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage3Proxy.getSoapEnvelope();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_getCompoundMessage</code>
     */

    /* Property get */
    public Object getCompoundMessage() throws IOException, AutomationException {
        try {
            return d_IMSMQMessage3Proxy.getCompoundMessage();
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_setSoapHeader</code>
     */

    public void setSoapHeader(String soapHeader) throws IOException, AutomationException {
        try {
            d_IMSMQMessage3Proxy.setSoapHeader(soapHeader);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


    /**
     * Proxy method generated from the parameter information of method <code>IMSMQMessage3_setSoapBody</code>
     */

    public void setSoapBody(String soapBody) throws IOException, AutomationException {
        try {
            d_IMSMQMessage3Proxy.setSoapBody(soapBody);
        }
        catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        }
    }


}
