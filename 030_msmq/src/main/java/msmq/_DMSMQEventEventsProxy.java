/*
 * Sends MSMQ's two queue-event notifications, and loosely typed calls by name, through the
 * inherited Dispatch invoke mechanism. The static block runs JIntegraInit and registers the
 * interface id with this class before any instance is made. The typed event methods pack the
 * event's fields into a Variant array and invoke a fixed dispatch id. The by-name methods first
 * resolve the member's dispatch id from its name on every call.
 */
package msmq;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.Variant;

import java.io.IOException;
import java.io.Serializable;
import java.net.UnknownHostException;

/**
 * Client-side (Java) proxy for MSMQ's _DMSMQEventEvents COM interface.
 */
public class _DMSMQEventEventsProxy extends Dispatch implements _DMSMQEventEvents, Serializable 
{ 

    /**
     * Assigned once in the static block to the event interface this proxy implements.
     */
    public static final Class targetClass;
    static final int xxDummy = 0;
    static 
    { 
        // Runs first in the static block, ahead of the interface registration below.
        JIntegraInit.init();
        targetClass = _DMSMQEventEvents.class;
        // Associates the interface id string with this proxy class, once per class load.
        InterfaceDesc.add("d7d6e078-dccd-11d0-aa4b-0060970debae", _DMSMQEventEventsProxy.class, (String)null, 0x0, (String[])null);
    } /* static */

    protected String getJintegraVersion() { return "2.11"; } /*getJintegraVersion*/

    /**
     * client-side dispatch proxy constructor
     */
    public _DMSMQEventEventsProxy(String clsid, String host, AuthInfo authInfo) 
      throws UnknownHostException, IOException
    {
        // Uses the IDispatch interface id, so all calls go through name or dispatch-id invocation.
        super(clsid, "00020400-0000-0000-C000-000000000046", host, authInfo);
    }

    /**
     * Default constructor
     */
    public _DMSMQEventEventsProxy() { ; } /*constructor*/

    /**
     * Wraps an existing object as an IDispatch proxy
     */
    public _DMSMQEventEventsProxy(Object b) throws IOException { super(b, "00020400-0000-0000-C000-000000000046"); }

    /**
     * Wraps an existing object using the given interface id
     */
    protected _DMSMQEventEventsProxy(Object b, String iid) throws IOException { super(b, iid); }

    /**
     * client-side dispatch proxy constructor
     */
    protected _DMSMQEventEventsProxy(String clsid, String iid, String host, AuthInfo authInfo) 
      throws IOException 
    {
        super(clsid, iid, host, authInfo);
    } 

    public void addListener(String iidStr, Object theListener, Object theSource) throws java.io.IOException
    {
        // Delegates unchanged to Dispatch, with the listener keyed by the given interface id
        // string.
        super.addListener(iidStr, theListener, theSource);
    } /* addListener */

    public void removeListener(String iidStr, Object theListener) throws java.io.IOException
    {
        super.removeListener(iidStr, theListener);
    } /* removeListener */

    /**
     * Dispatch wrappers for public methods/properties, for accessing objects that only have a dispatch interface loosely-typed
     */
    public Object getPropertyByName(String name) throws NoSuchFieldException, IOException, com.linar.jintegra.AutomationException
    {
        com.linar.jintegra.Variant[] args = {};
        // Resolves the dispatch id, invokes with flag 2 and no arguments, and unwraps the returned
        // Variant; an unknown name surfaces as NoSuchFieldException.
        return super.invoke(name,super.getDispatchIdOfName(name),2L,args).getVARIANT();
    }
    public Object getPropertyByName(String name, Object rhs) throws NoSuchFieldException, IOException, com.linar.jintegra.AutomationException
    {
        // a null value is passed as a missing (VT_ERROR) parameter
        com.linar.jintegra.Variant[] args = {
          (rhs==null?new com.linar.jintegra.Variant("rhs", 10, 2147614724L) :
                     new com.linar.jintegra.Variant("rhs", 12, rhs))};
        // Same lookup and flag as the no-argument form, with the single rhs Variant as the only
        // argument.
        return super.invoke(name,super.getDispatchIdOfName(name),2L,args).getVARIANT();
    }
    public Object invokeMethodByName(String name, Object[] args) throws NoSuchMethodException, IOException, com.linar.jintegra.AutomationException
    {
        // Throws NullPointerException if args is null; each entry becomes a Variant named by its
        // position.
        com.linar.jintegra.Variant[] jargs = new com.linar.jintegra.Variant[args.length];
        // For args {"x", null}, p0 wraps "x" and p1 is the missing-parameter marker.
        for (int i=0; i<args.length; i++)
            jargs[i] = (args[i]==null?new com.linar.jintegra.Variant("p"+i, 10, 2147614724L):
                                      new com.linar.jintegra.Variant("p"+i, 12, args[i]));
        try {
            // Flag 1 invokes a method rather than reading a property.
            return super.invoke(name,super.getDispatchIdOfName(name),1L,jargs).getVARIANT();
        } catch (NoSuchFieldException nsfe) {
            // Turns a failed name lookup into NoSuchMethodException, dropping the original
            // exception.
            throw new NoSuchMethodException("There is no method called "+name);
        }
    }
    public Object invokeMethodByName(String name) throws NoSuchMethodException, IOException, com.linar.jintegra.AutomationException
    {
        return this.invokeMethodByName(name,new Object[0]);
    }

    // ***********************
    // * _DMSMQEventEvents interface implementation
    // ***********************/
    public void arrived (_DMSMQEventEventsArrivedEvent theEvent) throws java.io.IOException,AutomationException
    {
    	com.linar.jintegra.Variant[] args = { 
      		new com.linar.jintegra.Variant("theEvent.queue", 9, theEvent.queue),
    		new com.linar.jintegra.Variant("theEvent.cursor", 3, theEvent.cursor) 
    	};
    	// Arguments are positional, so queue must precede cursor; the returned Variant is ignored.
    	super.invoke("arrived", 0x0, 1L, args);	
    }
    public void arrivedError (_DMSMQEventEventsArrivedErrorEvent theEvent) throws java.io.IOException,AutomationException
    {
    	com.linar.jintegra.Variant[] args = { 
      		new com.linar.jintegra.Variant("theEvent.queue", 9, theEvent.queue),
    		new com.linar.jintegra.Variant("theEvent.errorCode", 3, theEvent.errorCode),
     		new com.linar.jintegra.Variant("theEvent.cursor", 3, theEvent.cursor) 
    	};
    	// Invokes dispatch id 1 with queue, errorCode, then cursor; a null theEvent throws
    	// NullPointerException before the call.
    	super.invoke ("arrivedError", 0x1, 1L, args);
    }
}
