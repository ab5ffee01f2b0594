/*
 * Wraps a remote MSMQ queue object reached through the J-Integra COM bridge and exposes the
 * members of three queue interface revisions on one Java object. Construction builds one proxy per
 * revision, either from a class identifier on a host or from an existing remote reference. Each
 * interface method forwards to the proxy for the revision that declares it. The base proxy also
 * serves as the dispatch used for equality, hashing and by-name property and method access. Most
 * forwarding methods refill the stack trace of an AutomationException before rethrowing it, and
 * release hands all three proxies to the bridge's cleaner.
 */
package msmq;

import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Cleaner;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.RemoteObjRef;

/**
 * Implements all three queue interfaces at once, so a caller can hold it as any revision. Members
 * whose Java signature would clash across revisions carry an interface-name prefix instead of
 * overloading.
 */
public class MSMQQueue implements RemoteObjRef, IMSMQQueue, IMSMQQueue2, IMSMQQueue3
{
    protected String getJintegraVersion() {
        return "2.11";
    }
    /**
     * Class identifier used in two places: the host constructor creates a new remote instance with
     * it, and getActiveObject uses it to find a running one.
     */
    private static final String CLSID = "d7d6e079-dccd-11d0-aa4b-0060970debae";
    
    /**
     * Proxy for the base interface. It doubles as the dispatch returned by getJintegraDispatch, so
     * equals, hashCode and the by-name calls all go through this field and not through the other
     * two.
     */
    private IMSMQQueueProxy d_IMSMQQueueProxy = null;
    /**
     * Proxies for the second and third revisions. The host constructor derives them from the base
     * proxy, while the Object constructor builds them from the raw reference it was given.
     */
    private IMSMQQueue2Proxy d_IMSMQQueue2Proxy = null;
    private IMSMQQueue3Proxy d_IMSMQQueue3Proxy = null;
    /**
     * Returns the base proxy itself rather than this wrapper, so calls made on the result skip the
     * stack-trace refill that the forwarding methods here perform.
     */
    public IMSMQQueue getAsIMSMQQueue() {
        return (IMSMQQueue) d_IMSMQQueueProxy;
    }
    public IMSMQQueue2 getAsIMSMQQueue2() {
        return (IMSMQQueue2) d_IMSMQQueue2Proxy;
    }
    public IMSMQQueue3 getAsIMSMQQueue3() {
        return (IMSMQQueue3) d_IMSMQQueue3Proxy;
    }
    
    /**
     * Outside design time, equality is decided by the dispatch's own equals applied to the given
     * object exactly as passed, not to that object's dispatch; with no dispatch the answer is
     * false. In design mode the identity comparison inherited from Object is used instead.
     */
    public boolean equals(Object object) {
	if (java.beans.Beans.isDesignTime()) {
	    return super.equals(object);
	}
      return getJintegraDispatch() == null ? false : getJintegraDispatch().equals(object);
    }
    /**
     * Kept in step with equals: hashes the dispatch, or returns 0 when there is none.
     */
    public int hashCode() {
      return getJintegraDispatch() == null ? 0 : getJintegraDispatch().hashCode();
    }    
    /**
     * Attaches to an instance already running under CLSID instead of creating one; the returned
     * dispatch is wrapped through the Object constructor, so all three proxies come from that same
     * reference.
     */
    public static MSMQQueue getActiveObject() throws AutomationException, java.io.IOException {
        return new MSMQQueue(Dispatch.getActiveObject(CLSID));
    }
    /**
     * Resolves the moniker string through the bridge and wraps the resulting object the same way
     * as getActiveObject.
     */
    public static MSMQQueue bindUsingMoniker(String szMoniker) throws AutomationException, java.io.IOException {
        return new MSMQQueue(Dispatch.bindUsingMoniker(szMoniker));
    }
     
     
    /**
     * @exclude
     */
    public Dispatch getJintegraDispatch() {
        return d_IMSMQQueueProxy;
    }
     
    
    /**
     * Creates a new instance of MSMQQueue
     */
    public MSMQQueue() throws java.io.IOException,java.net.UnknownHostException {
        // Delegates to the host constructor, so a no-argument instance is created on the local
        // machine.
        this("localhost");
    }
    /**
     * @exclude
     */
    public MSMQQueue(String host) throws java.io.IOException,java.net.UnknownHostException {
        // The base proxy must be assigned first because the two proxies on the following lines are
        // built from it rather than from a class identifier and host.
        d_IMSMQQueueProxy = new IMSMQQueueProxy(CLSID, host, null);
        d_IMSMQQueue2Proxy = new IMSMQQueue2Proxy(d_IMSMQQueueProxy);
        d_IMSMQQueue3Proxy = new IMSMQQueue3Proxy(d_IMSMQQueueProxy);
    }
    /**
     * @exclude
     */
    public MSMQQueue(Object obj) throws java.io.IOException {
        // Each proxy is built directly from the same reference instead of from the base proxy;
        // getActiveObject and bindUsingMoniker both arrive here.
        d_IMSMQQueueProxy = new IMSMQQueueProxy(obj);
        d_IMSMQQueue2Proxy = new IMSMQQueue2Proxy(obj);
        d_IMSMQQueue3Proxy = new IMSMQQueue3Proxy(obj);
    }
    
    /**
     * Passes each proxy to the bridge's cleaner in revision order, base first. No proxy field is
     * cleared, so the wrapper still holds the references afterwards.
     */
    public void release()
    {
        Cleaner.release(d_IMSMQQueueProxy);
        Cleaner.release(d_IMSMQQueue2Proxy);
        Cleaner.release(d_IMSMQQueue3Proxy);
    }
    
    /**
     * @exclude
     */
    public Object getPropertyByName(java.lang.String name) throws NoSuchFieldException,java.io.IOException, AutomationException {
        // Reads a property by name through the base proxy. Both caught exception types are
        // rethrown as the same object after fillInStackTrace, which replaces the recorded trace
        // with the current stack, so the trace starts in this wrapper.
        try {
            return d_IMSMQQueueProxy.getPropertyByName(name);
        } catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        } catch (NoSuchFieldException e) {
            e.fillInStackTrace();
            throw e;
        }
    }
    /**
     * @exclude
     */
    public Object getPropertyByName(String name, Object rhs) throws NoSuchFieldException,java.io.IOException, AutomationException {
        // The two-argument form passes rhs along with the name to the base proxy; how rhs is used
        // is decided by the proxy.
        try {
            return d_IMSMQQueueProxy.getPropertyByName(name, rhs);
        } catch (AutomationException e) {
            e.fillInStackTrace();
            throw e;
        } catch (NoSuchFieldException e) {
            e.fillInStackTrace();
            throw e;
        }
    }
    /**
     * @exclude
     */
    public Object invokeMethodByName(String name, Object[] parameters) throws NoSuchMethodException,java.io.IOException, AutomationException {
        // No exception handling here, so failures reach the caller with the trace recorded inside
        // the proxy, unlike the typed forwarding methods below.
        return d_IMSMQQueueProxy.invokeMethodByName(name, parameters);
    }
    /**
     * @exclude
     */
    public Object invokeMethodByName(String name) throws NoSuchMethodException,java.io.IOException, AutomationException {
        // Supplies an empty argument array so the named method is called with no parameters.
        return d_IMSMQQueueProxy.invokeMethodByName(name, new Object[0]);
    }
    
    
    
    
    
    /**
     * The base-interface members from here through peekCurrent forward to the base proxy. Each
     * catch refills the AutomationException's trace before rethrowing the same object; an
     * IOException passes through untouched.
     */
    public int getAccess() throws java.io.IOException,AutomationException {
	try {
	    return  d_IMSMQQueueProxy.getAccess();
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public int getShareMode() throws java.io.IOException,AutomationException {
	try {
	    return  d_IMSMQQueueProxy.getShareMode();
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQQueueInfo getQueueInfo() throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueueProxy.getQueueInfo();
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public int getHandle() throws java.io.IOException,AutomationException {
	try {
	    return  d_IMSMQQueueProxy.getHandle();
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * Reports the open state as a short from the base interface; isOpen2 further down gives a
     * boolean through the third proxy.
     */
    public short getIsOpen() throws java.io.IOException,AutomationException {
	try {
	    return  d_IMSMQQueueProxy.getIsOpen();
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * Forwards only through the base proxy; the second and third proxies receive no separate close
     * call.
     */
    public void close() throws java.io.IOException,AutomationException {
	try {
	    d_IMSMQQueueProxy.close();
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * The four-argument receive belongs to the base interface and yields IMSMQMessage. The
     * five-argument overload further down goes to the second proxy and yields IMSMQMessage2; the
     * different parameter count is what lets both share the name.
     */
    public IMSMQMessage receive(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueueProxy.receive(varTransaction, varWantDestinationQueue, varWantBody, varReceiveTimeout);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage peek(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueueProxy.peek(varWantDestinationQueue, varWantBody, varReceiveTimeout);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * enableNotification is overloaded on the event type: IMSMQEvent selects the base proxy here,
     * IMSMQEvent2 the second proxy and IMSMQEvent3 the third, all with the same cursor and timeout
     * arguments.
     */
    public void enableNotification(IMSMQEvent varReceive, Object varCursor, Object varReceiveTimeout) throws java.io.IOException,AutomationException {
	try {
	    d_IMSMQQueueProxy.enableNotification(varReceive, varCursor, varReceiveTimeout);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public void reset() throws java.io.IOException,AutomationException {
	try {
	    d_IMSMQQueueProxy.reset();
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * Like receive but takes the same four arguments and forwards to the base proxy's
     * receiveCurrent; its five-argument overload below goes to the second proxy.
     */
    public IMSMQMessage receiveCurrent(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueueProxy.receiveCurrent(varTransaction, varWantDestinationQueue, varWantBody, varReceiveTimeout);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage peekNext(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueueProxy.peekNext(varWantDestinationQueue, varWantBody, varReceiveTimeout);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage peekCurrent(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueueProxy.peekCurrent(varWantDestinationQueue, varWantBody, varReceiveTimeout);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * Second-revision queue info needs a prefixed name because a no-argument getQueueInfo already
     * exists and Java cannot overload methods that differ only in return type.
     */
    public IMSMQQueueInfo2 IMSMQQueue2_getQueueInfo() throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue2Proxy.IMSMQQueue2_getQueueInfo();
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * The _v1 members are the second interface's own forms of the base calls. They route to the
     * second proxy but keep the base signatures and return IMSMQMessage, so the suffix is what
     * keeps them apart.
     */
    public IMSMQMessage receive_v1(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue2Proxy.receive_v1(varTransaction, varWantDestinationQueue, varWantBody, varReceiveTimeout);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage peek_v1(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue2Proxy.peek_v1(varWantDestinationQueue, varWantBody, varReceiveTimeout);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * Chosen when the event argument is statically typed IMSMQEvent2; forwards to the second
     * proxy.
     */
    public void enableNotification(IMSMQEvent2 varReceive, Object varCursor, Object varReceiveTimeout) throws java.io.IOException,AutomationException {
	try {
	    d_IMSMQQueue2Proxy.enableNotification(varReceive, varCursor, varReceiveTimeout);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage receiveCurrent_v1(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue2Proxy.receiveCurrent_v1(varTransaction, varWantDestinationQueue, varWantBody, varReceiveTimeout);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage peekNext_v1(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue2Proxy.peekNext_v1(varWantDestinationQueue, varWantBody, varReceiveTimeout);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage peekCurrent_v1(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue2Proxy.peekCurrent_v1(varWantDestinationQueue, varWantBody, varReceiveTimeout);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * Adds varWantConnectorType as a fifth argument and forwards to the second proxy, returning
     * IMSMQMessage2 rather than the base IMSMQMessage.
     */
    public IMSMQMessage2 receive(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue2Proxy.receive(varTransaction, varWantDestinationQueue, varWantBody, varReceiveTimeout, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * Same pattern for peek: the fourth argument varWantConnectorType separates it from the
     * three-argument base peek and sends it to the second proxy.
     */
    public IMSMQMessage2 peek(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue2Proxy.peek(varWantDestinationQueue, varWantBody, varReceiveTimeout, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage2 receiveCurrent(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue2Proxy.receiveCurrent(varTransaction, varWantDestinationQueue, varWantBody, varReceiveTimeout, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage2 peekNext(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue2Proxy.peekNext(varWantDestinationQueue, varWantBody, varReceiveTimeout, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage2 peekCurrent(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue2Proxy.peekCurrent(varWantDestinationQueue, varWantBody, varReceiveTimeout, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * Returns the second interface's properties as an untyped Object, leaving any cast to the
     * caller.
     */
    public Object getProperties() throws java.io.IOException,AutomationException {
	try {
	    return  d_IMSMQQueue2Proxy.getProperties();
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * Third-revision members would repeat the parameter lists of the second revision's receive,
     * peek and related calls while returning different types, hence the IMSMQQueue3_ prefix on
     * these forwarding methods.
     */
    public IMSMQQueueInfo3 IMSMQQueue3_getQueueInfo() throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue3Proxy.IMSMQQueue3_getQueueInfo();
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * Chosen when the event argument is statically typed IMSMQEvent3; forwards to the third proxy.
     */
    public void enableNotification(IMSMQEvent3 varReceive, Object varCursor, Object varReceiveTimeout) throws java.io.IOException,AutomationException {
	try {
	    d_IMSMQQueue3Proxy.enableNotification(varReceive, varCursor, varReceiveTimeout);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * Same five arguments as the second-revision receive, but routed to the third proxy and
     * returning IMSMQMessage3.
     */
    public IMSMQMessage3 IMSMQQueue3_receive(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue3Proxy.IMSMQQueue3_receive(varTransaction, varWantDestinationQueue, varWantBody, varReceiveTimeout, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage3 IMSMQQueue3_peek(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue3Proxy.IMSMQQueue3_peek(varWantDestinationQueue, varWantBody, varReceiveTimeout, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage3 IMSMQQueue3_receiveCurrent(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue3Proxy.IMSMQQueue3_receiveCurrent(varTransaction, varWantDestinationQueue, varWantBody, varReceiveTimeout, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage3 IMSMQQueue3_peekNext(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue3Proxy.IMSMQQueue3_peekNext(varWantDestinationQueue, varWantBody, varReceiveTimeout, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage3 IMSMQQueue3_peekCurrent(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue3Proxy.IMSMQQueue3_peekCurrent(varWantDestinationQueue, varWantBody, varReceiveTimeout, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * Unlike getHandle's int from the base proxy, the third interface reports the handle as an
     * Object.
     */
    public Object getHandle2() throws java.io.IOException,AutomationException {
	try {
	    return  d_IMSMQQueue3Proxy.getHandle2();
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * The lookup-id receive members all go to the third proxy. The relative ones take varLookupId
     * first, before the transaction argument, and none of them takes a receive timeout.
     */
    public IMSMQMessage3 receiveByLookupId(Object varLookupId, Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue3Proxy.receiveByLookupId(varLookupId, varTransaction, varWantDestinationQueue, varWantBody, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage3 receiveNextByLookupId(Object varLookupId, Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue3Proxy.receiveNextByLookupId(varLookupId, varTransaction, varWantDestinationQueue, varWantBody, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage3 receivePreviousByLookupId(Object varLookupId, Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue3Proxy.receivePreviousByLookupId(varLookupId, varTransaction, varWantDestinationQueue, varWantBody, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * The First and Last variants take no lookup id, so their argument list starts with
     * varTransaction.
     */
    public IMSMQMessage3 receiveFirstByLookupId(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue3Proxy.receiveFirstByLookupId(varTransaction, varWantDestinationQueue, varWantBody, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage3 receiveLastByLookupId(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue3Proxy.receiveLastByLookupId(varTransaction, varWantDestinationQueue, varWantBody, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * The peek lookup members mirror the receive ones but take no varTransaction, so their
     * argument list starts with varLookupId.
     */
    public IMSMQMessage3 peekByLookupId(Object varLookupId, Object varWantDestinationQueue, Object varWantBody, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue3Proxy.peekByLookupId(varLookupId, varWantDestinationQueue, varWantBody, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage3 peekNextByLookupId(Object varLookupId, Object varWantDestinationQueue, Object varWantBody, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue3Proxy.peekNextByLookupId(varLookupId, varWantDestinationQueue, varWantBody, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage3 peekPreviousByLookupId(Object varLookupId, Object varWantDestinationQueue, Object varWantBody, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue3Proxy.peekPreviousByLookupId(varLookupId, varWantDestinationQueue, varWantBody, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * As with the receive forms, the First and Last peek variants take no lookup id and start with
     * varWantDestinationQueue.
     */
    public IMSMQMessage3 peekFirstByLookupId(Object varWantDestinationQueue, Object varWantBody, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue3Proxy.peekFirstByLookupId(varWantDestinationQueue, varWantBody, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    public IMSMQMessage3 peekLastByLookupId(Object varWantDestinationQueue, Object varWantBody, Object varWantConnectorType) throws java.io.IOException,AutomationException {
	try {
	    return d_IMSMQQueue3Proxy.peekLastByLookupId(varWantDestinationQueue, varWantBody, varWantConnectorType);
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * purge exists only on the third interface, so it forwards through the third proxy and takes
     * no arguments.
     */
    public void purge() throws java.io.IOException,AutomationException {
	try {
	    d_IMSMQQueue3Proxy.purge();
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
    /**
     * Open check from the third revision, returning a boolean instead of the short from getIsOpen.
     */
    public boolean isOpen2() throws java.io.IOException,AutomationException {
	try {
	    return  d_IMSMQQueue3Proxy.isOpen2();
	} catch (AutomationException e) {
    	    e.fillInStackTrace();
	    throw e;
	}
    }
    
}
