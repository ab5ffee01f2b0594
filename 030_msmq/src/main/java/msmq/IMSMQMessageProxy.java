/*
 * Exposes a message object of a COM automation server to Java. Each typed accessor packs its
 * arguments into an Object array, calls vtblInvoke with the member name and a slot number, and
 * getters then read their result back out of a one-element array. The static initializer registers
 * a descriptor table for the interface id, listing each member's Java argument types and parameter
 * descriptors in the same order as the slot numbers. The queue-info accessors and send pass
 * objects through descriptors tied to the queue-info and queue proxy classes. Name-based helpers
 * look up a dispatch id at run time and call invoke, for members not known at compile time.
 */
package msmq;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

import java.io.IOException;
import java.io.Serializable;
import java.net.UnknownHostException;

// Jintegra proxy for IDispatch interface IMSMQMessage
// The methods of this class will call methods in the remote server
public class IMSMQMessageProxy extends Dispatch implements IMSMQMessage, Serializable
{
    static final int xxDummy = 0;
    /**
     * Runs once when the class is loaded, so the descriptor table is in place before any instance
     * of this proxy exists or any accessor below is called.
     */
    static    // static initializer
    {
        // The init call is placed before the registration so that whatever it prepares exists
        // before InterfaceDesc.add runs; moving it after add would reverse that order.
        JIntegraInit.init();
        // The interface id here matches the one the public constructors pass to Dispatch. The 7
        // equals the slot zz_getClass passes to vtblInvoke, and each later member's slot is one
        // higher, following its position in this array, ending at 55 for
        // attachCurrentSecurityContext. Inserting, removing or reordering an entry without
        // renumbering the methods breaks that pairing. For every member, the Class array lists the
        // Java argument types and the Param array has exactly as many entries as the method's
        // parameters array.
        InterfaceDesc.add("d7d6e074-dccd-11d0-aa4b-0060970debae", IMSMQMessageProxy.class, null, 7,
            new MemberDesc[] {
                new MemberDesc("zz_getClass", new Class[] {
                    },
                    new Param[] {
                        new Param("plClass",3,20,8,null,null), // int
                    }),
                new MemberDesc("getPrivLevel", new Class[] {
                    },
                    new Param[] {
                        new Param("plPrivLevel",3,20,8,null,null), // int
                    }),
                new MemberDesc("setPrivLevel", new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plPrivLevel",3,2,8,null,null), // int
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getAuthLevel", new Class[] {
                    },
                    new Param[] {
                        new Param("plAuthLevel",3,20,8,null,null), // int
                    }),
                new MemberDesc("setAuthLevel", new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plAuthLevel",3,2,8,null,null), // int
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getIsAuthenticated", new Class[] {
                    },
                    new Param[] {
                        new Param("pisAuthenticated",2,20,8,null,null), // short
                    }),
                new MemberDesc("getDelivery", new Class[] {
                    },
                    new Param[] {
                        new Param("plDelivery",3,20,8,null,null), // int
                    }),
                new MemberDesc("setDelivery", new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plDelivery",3,2,8,null,null), // int
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getTrace", new Class[] {
                    },
                    new Param[] {
                        new Param("plTrace",3,20,8,null,null), // int
                    }),
                new MemberDesc("setTrace", new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plTrace",3,2,8,null,null), // int
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getPriority", new Class[] {
                    },
                    new Param[] {
                        new Param("plPriority",3,20,8,null,null), // int
                    }),
                new MemberDesc("setPriority", new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plPriority",3,2,8,null,null), // int
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getJournal", new Class[] {
                    },
                    new Param[] {
                        new Param("plJournal",3,20,8,null,null), // int
                    }),
                new MemberDesc("setJournal", new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plJournal",3,2,8,null,null), // int
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getResponseQueueInfo", new Class[] {
                    },
                    new Param[] {
                        new Param("ppqinfoResponse",29,20,4,"d7d6e07b-dccd-11d0-aa4b-0060970debae",IMSMQQueueInfoProxy.class), // com.linar.jintegra.Dispatch
                    }),
                new MemberDesc("setResponseQueueInfoByRef", new Class[] {
                        IMSMQQueueInfo.class,
                    },
                    new Param[] {
                        new Param("ppqinfoResponse",29,2,4,"d7d6e07b-dccd-11d0-aa4b-0060970debae",IMSMQQueueInfoProxy.class), // com.linar.jintegra.Dispatch
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getAppSpecific", new Class[] {
                    },
                    new Param[] {
                        new Param("plAppSpecific",3,20,8,null,null), // int
                    }),
                new MemberDesc("setAppSpecific", new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plAppSpecific",3,2,8,null,null), // int
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getSourceMachineGuid", new Class[] {
                    },
                    new Param[] {
                        new Param("pbstrGuidSrcMachine",8,20,8,null,null), // java.lang.String
                    }),
                new MemberDesc("getBodyLength", new Class[] {
                    },
                    new Param[] {
                        new Param("pcbBody",3,20,8,null,null), // int
                    }),
                new MemberDesc("getBody", new Class[] {
                    },
                    new Param[] {
                        new Param("pvarBody",12,20,8,null,null), // java.lang.Object
                    }),
                new MemberDesc("setBody", new Class[] {
                        Object.class,
                    },
                    new Param[] {
                        new Param("pvarBody",12,2,8,null,null), // java.lang.Object
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getAdminQueueInfo", new Class[] {
                    },
                    new Param[] {
                        new Param("ppqinfoAdmin",29,20,4,"d7d6e07b-dccd-11d0-aa4b-0060970debae",IMSMQQueueInfoProxy.class), // com.linar.jintegra.Dispatch
                    }),
                new MemberDesc("setAdminQueueInfoByRef", new Class[] {
                        IMSMQQueueInfo.class,
                    },
                    new Param[] {
                        new Param("ppqinfoAdmin",29,2,4,"d7d6e07b-dccd-11d0-aa4b-0060970debae",IMSMQQueueInfoProxy.class), // com.linar.jintegra.Dispatch
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getId", new Class[] {
                    },
                    new Param[] {
                        new Param("pvarMsgId",12,20,8,null,null), // java.lang.Object
                    }),
                new MemberDesc("getCorrelationId", new Class[] {
                    },
                    new Param[] {
                        new Param("pvarMsgId",12,20,8,null,null), // java.lang.Object
                    }),
                new MemberDesc("setCorrelationId", new Class[] {
                        Object.class,
                    },
                    new Param[] {
                        new Param("pvarMsgId",12,2,8,null,null), // java.lang.Object
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getAck", new Class[] {
                    },
                    new Param[] {
                        new Param("plAck",3,20,8,null,null), // int
                    }),
                new MemberDesc("setAck", new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plAck",3,2,8,null,null), // int
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getLabel", new Class[] {
                    },
                    new Param[] {
                        new Param("pbstrLabel",8,20,8,null,null), // java.lang.String
                    }),
                new MemberDesc("setLabel", new Class[] {
                        String.class,
                    },
                    new Param[] {
                        new Param("pbstrLabel",8,2,8,null,null), // java.lang.String
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getMaxTimeToReachQueue", new Class[] {
                    },
                    new Param[] {
                        new Param("plMaxTimeToReachQueue",3,20,8,null,null), // int
                    }),
                new MemberDesc("setMaxTimeToReachQueue", new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plMaxTimeToReachQueue",3,2,8,null,null), // int
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getMaxTimeToReceive", new Class[] {
                    },
                    new Param[] {
                        new Param("plMaxTimeToReceive",3,20,8,null,null), // int
                    }),
                new MemberDesc("setMaxTimeToReceive", new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plMaxTimeToReceive",3,2,8,null,null), // int
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getHashAlgorithm", new Class[] {
                    },
                    new Param[] {
                        new Param("plHashAlg",3,20,8,null,null), // int
                    }),
                new MemberDesc("setHashAlgorithm", new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plHashAlg",3,2,8,null,null), // int
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getEncryptAlgorithm", new Class[] {
                    },
                    new Param[] {
                        new Param("plEncryptAlg",3,20,8,null,null), // int
                    }),
                new MemberDesc("setEncryptAlgorithm", new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plEncryptAlg",3,2,8,null,null), // int
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getSentTime", new Class[] {
                    },
                    new Param[] {
                        new Param("pvarSentTime",12,20,8,null,null), // java.lang.Object
                    }),
                new MemberDesc("getArrivedTime", new Class[] {
                    },
                    new Param[] {
                        new Param("plArrivedTime",12,20,8,null,null), // java.lang.Object
                    }),
                new MemberDesc("getDestinationQueueInfo", new Class[] {
                    },
                    new Param[] {
                        new Param("ppqinfoDest",29,20,4,"d7d6e07b-dccd-11d0-aa4b-0060970debae",IMSMQQueueInfoProxy.class), // com.linar.jintegra.Dispatch
                    }),
                new MemberDesc("getSenderCertificate", new Class[] {
                    },
                    new Param[] {
                        new Param("pvarSenderCert",12,20,8,null,null), // java.lang.Object
                    }),
                new MemberDesc("setSenderCertificate", new Class[] {
                        Object.class,
                    },
                    new Param[] {
                        new Param("pvarSenderCert",12,2,8,null,null), // java.lang.Object
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("getSenderId", new Class[] {
                    },
                    new Param[] {
                        new Param("pvarSenderId",12,20,8,null,null), // java.lang.Object
                    }),
                new MemberDesc("getSenderIdType", new Class[] {
                    },
                    new Param[] {
                        new Param("plSenderIdType",3,20,8,null,null), // int
                    }),
                new MemberDesc("setSenderIdType", new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plSenderIdType",3,2,8,null,null), // int
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("send", new Class[] {
                        IMSMQQueue.class,
                        Object.class,
                    },
                    new Param[] {
                        new Param("destinationQueue",29,2,4,"d7d6e076-dccd-11d0-aa4b-0060970debae",IMSMQQueueProxy.class), // com.linar.jintegra.Dispatch
                        new Param("transaction",16396,10,8,null,null),   // VARIANT
                        new Param("",24,0,8,null,null),
                    }),
                new MemberDesc("attachCurrentSecurityContext", new Class[] {
                    },
                    new Param[] {
                        new Param("",24,0,8,null,null),
                    }),
            });
    }
    /**
     * Returns the same literal on every call and reads no instance state.
     */
    protected String getJintegraVersion() {return "2.11";} // for use by Jintegra core

    // interface implemented by this proxy
    public static final Class targetClass = IMSMQMessage.class;
    /**
    * Creates a Dispatch wrapper on the class with the given CLSID, on the server specified by machine name, or DNS name, or ip address
    */
    public IMSMQMessageProxy(String CLSID, String host, AuthInfo authInfo) throws UnknownHostException, IOException
    {   super(CLSID, "d7d6e074-dccd-11d0-aa4b-0060970debae", host, authInfo);
    }

    /**
     * Unlike the other constructors, this one passes no interface id or pointer to Dispatch, so it
     * binds the proxy to nothing through the shown code.
     */
    public IMSMQMessageProxy() {}

    // Construct based on an existing dispatch pointer received from a method call
    public IMSMQMessageProxy(Object ptrFromMethod) throws IOException {super(ptrFromMethod, "d7d6e074-dccd-11d0-aa4b-0060970debae");}
    /**
     * Lets a subclass wrap an existing pointer under a different interface id than the fixed one
     * the public pointer constructor supplies.
     */
    protected IMSMQMessageProxy(Object ptr, String typeDescIID) throws IOException  {super(ptr, typeDescIID);}
    
    /**
     * Same as the public CLSID constructor, except that the caller chooses the interface id
     * instead of having the IMSMQMessage id filled in.
     */
    protected IMSMQMessageProxy(String CLSID, String iid, String host, AuthInfo authInfo) throws IOException {super(CLSID, iid, host, authInfo);}

    /**
     * Pure delegation to Dispatch with the arguments unchanged; this class keeps no listener state
     * of its own.
     */
    public void addListener(String IID, Object theListener, Object theSource) throws IOException {super.addListener(IID, theListener, theSource);}
    /**
     * Mirrors addListener and forwards to Dispatch; it takes no source argument because removal is
     * keyed only by IID and listener.
     */
    public void removeListener(String IID, Object theListener) throws IOException {super.removeListener(IID, theListener);}
    // access to a property by name (used only when name is not known at compile time)
    public Object getPropertyByName(String name) 
        throws NoSuchFieldException, 
               IOException,
               AutomationException
    {
        // A property read with no arguments sends an empty Variant array instead of null.
        Variant[]params = {};
        // Resolves the name to a dispatch id on every call, with no caching, and passes flag 2L,
        // the same flag as the one-argument overload. An unknown name surfaces as
        // NoSuchFieldException, which is not translated here.
        return super.invoke(name, super.getDispatchIdOfName(name), 2L, params).getVARIANT();
    }
    // access to a property by name with one argument (used only when name is not known at compile time)
    public Object getPropertyByName(String name, Object rhs) 
        throws NoSuchFieldException,
               IOException,
               AutomationException
    {
        // A null rhs becomes the same marker Variant that invokeMethodByName uses for null
        // arguments. A non-null rhs is wrapped with code 12, the code the descriptors above pair
        // with java.lang.Object.
        Variant[]params = {(rhs == null) ? new Variant("rhs", 10, 2147614724L)
                           : new Variant("rhs", 12, rhs)};
        // Uses flag 2L, like the no-argument overload, so rhs travels as an argument of a property
        // read, not of a method call (which uses 1L).
        return super.invoke(name, super.getDispatchIdOfName(name), 2L, params).getVARIANT();
    }
    // invoke a method by name (used only when name is not known at compile time)
    public Object invokeMethodByName(String name, Object[]parameters) 
        throws NoSuchMethodException,
               IOException,
               AutomationException
    {
        // One Variant per caller argument, in the same order. A null parameters array fails here
        // with NullPointerException before any remote call.
        Variant[]vparams = new Variant[parameters.length];
        // Names are built from the position, so a call with two arguments produces Variants named
        // "p0" and "p1".
        for (int i = 0; i < parameters.length; ++i) {
            // null arguments are passed as "parameter not found"
            vparams[i] = (parameters[i] == null) ? new Variant("p"+i, 10, 2147614724L)
                         : new Variant("p"+i, 12, parameters[i]);
        }
        // The try covers both the dispatch-id lookup and the invoke, so a NoSuchFieldException
        // from either becomes NoSuchMethodException with the name in its message. IOException and
        // AutomationException pass through untouched.
        try
        {
            // Flag 1L marks this as a method call, unlike the 2L used by both getPropertyByName
            // overloads.
            return super.invoke(name, super.getDispatchIdOfName(name), 1L, vparams).getVARIANT();
        }
        catch (NoSuchFieldException nsfe) {throw new NoSuchMethodException("There is no method called "+name);}
    }
    // invoke a method by name in case there are no parameters (used only when name is not known at compile time)
    public Object invokeMethodByName(String name) 
        throws NoSuchMethodException,
               IOException,
               AutomationException
    {
        // Delegates with an empty array, so it follows the same lookup and exception translation
        // as the general overload.
        return invokeMethodByName(name, new Object[0]);
    }
    /**
     * Slot 7, the first entry of the descriptor table and the base number given to
     * InterfaceDesc.add.
     */
    public int zz_getClass() throws IOException, AutomationException
    {
        int ret = 0;  // dummy initializer
        // The result comes back through this one-element array, which is passed as the only
        // parameter. Its single descriptor entry carries no Java argument type, which matches an
        // empty Class array.
        final int[] retVal = new int[] {ret};
        final Object[] parameters = new Object[] {retVal};
        // Name and slot must both match the descriptor registered at position 0.
        vtblInvoke("zz_getClass", 7, parameters);
        // The value is read after vtblInvoke returns. If the array slot was never written, the 0
        // placed there beforehand is what comes back.
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 8; same out-array pattern as zz_getClass, returning the int left in retVal[0].
     */
    public int getPrivLevel() throws IOException, AutomationException
    {
        int ret = 0;  // dummy initializer
        final int[] retVal = new int[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getPrivLevel", 8, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 9. The int is boxed as an Integer, and retVal is appended as a second element because
     * the setter descriptor lists a second, unnamed Param after the value.
     */
    public void setPrivLevel(int plPrivLevel) throws IOException, AutomationException
    {
        // Nothing reads this array after the call; it exists only so the parameters array length
        // equals the two descriptor entries.
        final Object[] retVal = new Object[] {null};
        final Object[] parameters = new Object[] {new Integer(plPrivLevel), retVal};
        vtblInvoke("setPrivLevel", 9, parameters);
    }
    /**
     * Slot 10; reads back an int through the one-element array, 0 if it is left untouched.
     */
    public int getAuthLevel() throws IOException, AutomationException
    {
        int ret = 0;  // dummy initializer
        final int[] retVal = new int[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getAuthLevel", 10, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 11; boxes the argument and appends the unused retVal, matching the two-entry setter
     * descriptor.
     */
    public void setAuthLevel(int plAuthLevel) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        final Object[] parameters = new Object[] {new Integer(plAuthLevel), retVal};
        vtblInvoke("setAuthLevel", 11, parameters);
    }
    /**
     * Slot 12. The only accessor here with a short result, so it uses a short[] out-array to match
     * the descriptor whose trailing comment says short.
     */
    public short getIsAuthenticated() throws IOException, AutomationException
    {
        short ret = 0;  // dummy initializer
        final short[] retVal = new short[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getIsAuthenticated", 12, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 13; int result read from retVal[0] after the call.
     */
    public int getDelivery() throws IOException, AutomationException
    {
        int ret = 0;  // dummy initializer
        final int[] retVal = new int[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getDelivery", 13, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 14; the value plus the trailing retVal array make up the two parameters the descriptor
     * expects.
     */
    public void setDelivery(int plDelivery) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        final Object[] parameters = new Object[] {new Integer(plDelivery), retVal};
        vtblInvoke("setDelivery", 14, parameters);
    }
    /**
     * Slot 15; int getter following the same out-array pattern.
     */
    public int getTrace() throws IOException, AutomationException
    {
        int ret = 0;  // dummy initializer
        final int[] retVal = new int[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getTrace", 15, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 16; setter counterpart of getTrace, one slot later, as every setter here follows its
     * getter.
     */
    public void setTrace(int plTrace) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        final Object[] parameters = new Object[] {new Integer(plTrace), retVal};
        vtblInvoke("setTrace", 16, parameters);
    }
    /**
     * Slot 17; int getter.
     */
    public int getPriority() throws IOException, AutomationException
    {
        int ret = 0;  // dummy initializer
        final int[] retVal = new int[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getPriority", 17, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 18; the value is passed as received, with no range check on this side.
     */
    public void setPriority(int plPriority) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        final Object[] parameters = new Object[] {new Integer(plPriority), retVal};
        vtblInvoke("setPriority", 18, parameters);
    }
    /**
     * Slot 19; int getter.
     */
    public int getJournal() throws IOException, AutomationException
    {
        int ret = 0;  // dummy initializer
        final int[] retVal = new int[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getJournal", 19, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 20; setter with the same two-element layout as setPrivLevel.
     */
    public void setJournal(int plJournal) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        final Object[] parameters = new Object[] {new Integer(plJournal), retVal};
        vtblInvoke("setJournal", 20, parameters);
    }
    /**
     * Slot 21. Its descriptor ties the result to IMSMQQueueInfoProxy and the queue-info interface
     * id, so the value is typed as IMSMQQueueInfo.
     */
    public IMSMQQueueInfo getResponseQueueInfo() throws IOException, AutomationException
    {
        IMSMQQueueInfo ret = null;  // dummy initializer
        final IMSMQQueueInfo[] retVal = new IMSMQQueueInfo[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getResponseQueueInfo", 21, parameters);
        // Returns null if the call leaves the slot unset.
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 22. Its descriptor names the same queue-info proxy class and interface id as the getter
     * at slot 21.
     */
    public void setResponseQueueInfoByRef(IMSMQQueueInfo ppqinfoResponse) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        // Unlike setBody, a null argument is put in the array as null, not replaced with a
        // Variant.
        final Object[] parameters = new Object[] {ppqinfoResponse, retVal};
        vtblInvoke("setResponseQueueInfoByRef", 22, parameters);
    }
    /**
     * Slot 23; int getter.
     */
    public int getAppSpecific() throws IOException, AutomationException
    {
        int ret = 0;  // dummy initializer
        final int[] retVal = new int[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getAppSpecific", 23, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 24; int setter with the trailing retVal element.
     */
    public void setAppSpecific(int plAppSpecific) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        final Object[] parameters = new Object[] {new Integer(plAppSpecific), retVal};
        vtblInvoke("setAppSpecific", 24, parameters);
    }
    /**
     * Slot 25. Read-only: no setter exists for this member, and the String is read from a String[]
     * out-array.
     */
    public String getSourceMachineGuid() throws IOException, AutomationException
    {
        String ret = null;  // dummy initializer
        final String[] retVal = new String[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getSourceMachineGuid", 25, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 26; read-only int with no matching setter in the table.
     */
    public int getBodyLength() throws IOException, AutomationException
    {
        int ret = 0;  // dummy initializer
        final int[] retVal = new int[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getBodyLength", 26, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 27. The result is typed Object because the descriptor uses code 12, the code paired
     * with java.lang.Object, so callers must cast or inspect it.
     */
    public Object getBody() throws IOException, AutomationException
    {
        Object ret = null;  // dummy initializer
        final Object[] retVal = new Object[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getBody", 27, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 28. A null body is not sent as null but as a Variant built from the parameter name
     * alone.
     */
    public void setBody(Object pvarBody) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        // Of the setters, only setBody, setCorrelationId and setSenderCertificate swap null for a
        // one-argument Variant; send uses the three-argument marker instead.
        final Object[] parameters = new Object[] {((pvarBody==null)? new Variant("pvarBody") : pvarBody), retVal};
        vtblInvoke("setBody", 28, parameters);
    }
    /**
     * Slot 29; queue-info getter sharing the descriptor shape of getResponseQueueInfo.
     */
    public IMSMQQueueInfo getAdminQueueInfo() throws IOException, AutomationException
    {
        IMSMQQueueInfo ret = null;  // dummy initializer
        final IMSMQQueueInfo[] retVal = new IMSMQQueueInfo[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getAdminQueueInfo", 29, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 30; like setResponseQueueInfoByRef, it passes a null argument through unchanged.
     */
    public void setAdminQueueInfoByRef(IMSMQQueueInfo ppqinfoAdmin) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        final Object[] parameters = new Object[] {ppqinfoAdmin, retVal};
        vtblInvoke("setAdminQueueInfoByRef", 30, parameters);
    }
    /**
     * Slot 31; read-only Object result, with no setter in the table.
     */
    public Object getId() throws IOException, AutomationException
    {
        Object ret = null;  // dummy initializer
        final Object[] retVal = new Object[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getId", 31, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 32; Object getter whose descriptor parameter name is the same as the one used by getId.
     */
    public Object getCorrelationId() throws IOException, AutomationException
    {
        Object ret = null;  // dummy initializer
        final Object[] retVal = new Object[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getCorrelationId", 32, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 33; Object setter that treats null like setBody does.
     */
    public void setCorrelationId(Object pvarMsgId) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        // A null id becomes new Variant("pvarMsgId"), keeping the same name as the descriptor
        // entry.
        final Object[] parameters = new Object[] {((pvarMsgId==null)? new Variant("pvarMsgId") : pvarMsgId), retVal};
        vtblInvoke("setCorrelationId", 33, parameters);
    }
    /**
     * Slot 34; int getter.
     */
    public int getAck() throws IOException, AutomationException
    {
        int ret = 0;  // dummy initializer
        final int[] retVal = new int[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getAck", 34, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 35; int setter.
     */
    public void setAck(int plAck) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        final Object[] parameters = new Object[] {new Integer(plAck), retVal};
        vtblInvoke("setAck", 35, parameters);
    }
    /**
     * Slot 36; String read back from a String[] slot, null if it is never written.
     */
    public String getLabel() throws IOException, AutomationException
    {
        String ret = null;  // dummy initializer
        final String[] retVal = new String[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getLabel", 36, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 37. The String is placed in the array directly, with no null substitution, unlike the
     * Object-typed setters.
     */
    public void setLabel(String pbstrLabel) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        final Object[] parameters = new Object[] {pbstrLabel, retVal};
        vtblInvoke("setLabel", 37, parameters);
    }
    /**
     * Slot 38; int getter.
     */
    public int getMaxTimeToReachQueue() throws IOException, AutomationException
    {
        int ret = 0;  // dummy initializer
        final int[] retVal = new int[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getMaxTimeToReachQueue", 38, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 39; int setter, boxed before the call.
     */
    public void setMaxTimeToReachQueue(int plMaxTimeToReachQueue) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        final Object[] parameters = new Object[] {new Integer(plMaxTimeToReachQueue), retVal};
        vtblInvoke("setMaxTimeToReachQueue", 39, parameters);
    }
    /**
     * Slot 40; int getter.
     */
    public int getMaxTimeToReceive() throws IOException, AutomationException
    {
        int ret = 0;  // dummy initializer
        final int[] retVal = new int[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getMaxTimeToReceive", 40, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 41; int setter.
     */
    public void setMaxTimeToReceive(int plMaxTimeToReceive) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        final Object[] parameters = new Object[] {new Integer(plMaxTimeToReceive), retVal};
        vtblInvoke("setMaxTimeToReceive", 41, parameters);
    }
    /**
     * Slot 42; int getter.
     */
    public int getHashAlgorithm() throws IOException, AutomationException
    {
        int ret = 0;  // dummy initializer
        final int[] retVal = new int[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getHashAlgorithm", 42, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 43; int setter.
     */
    public void setHashAlgorithm(int plHashAlg) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        final Object[] parameters = new Object[] {new Integer(plHashAlg), retVal};
        vtblInvoke("setHashAlgorithm", 43, parameters);
    }
    /**
     * Slot 44; int getter.
     */
    public int getEncryptAlgorithm() throws IOException, AutomationException
    {
        int ret = 0;  // dummy initializer
        final int[] retVal = new int[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getEncryptAlgorithm", 44, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 45; int setter, the last of the paired int properties before the read-only members that
     * follow.
     */
    public void setEncryptAlgorithm(int plEncryptAlg) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        final Object[] parameters = new Object[] {new Integer(plEncryptAlg), retVal};
        vtblInvoke("setEncryptAlgorithm", 45, parameters);
    }
    /**
     * Slot 46; read-only, and the Object result is left for the caller to interpret.
     */
    public Object getSentTime() throws IOException, AutomationException
    {
        Object ret = null;  // dummy initializer
        final Object[] retVal = new Object[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getSentTime", 46, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 47; read-only Object getter, laid out like getSentTime.
     */
    public Object getArrivedTime() throws IOException, AutomationException
    {
        Object ret = null;  // dummy initializer
        final Object[] retVal = new Object[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getArrivedTime", 47, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 48; read-only queue-info getter; no setter for it appears in the descriptor table.
     */
    public IMSMQQueueInfo getDestinationQueueInfo() throws IOException, AutomationException
    {
        IMSMQQueueInfo ret = null;  // dummy initializer
        final IMSMQQueueInfo[] retVal = new IMSMQQueueInfo[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getDestinationQueueInfo", 48, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 49; Object getter.
     */
    public Object getSenderCertificate() throws IOException, AutomationException
    {
        Object ret = null;  // dummy initializer
        final Object[] retVal = new Object[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getSenderCertificate", 49, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 50; Object setter with the same null handling as setBody.
     */
    public void setSenderCertificate(Object pvarSenderCert) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        // A null certificate becomes new Variant("pvarSenderCert").
        final Object[] parameters = new Object[] {((pvarSenderCert==null)? new Variant("pvarSenderCert") : pvarSenderCert), retVal};
        vtblInvoke("setSenderCertificate", 50, parameters);
    }
    /**
     * Slot 51; read-only Object getter.
     */
    public Object getSenderId() throws IOException, AutomationException
    {
        Object ret = null;  // dummy initializer
        final Object[] retVal = new Object[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getSenderId", 51, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 52; int getter.
     */
    public int getSenderIdType() throws IOException, AutomationException
    {
        int ret = 0;  // dummy initializer
        final int[] retVal = new int[] {ret};
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("getSenderIdType", 52, parameters);
        ret = retVal[0];
        return ret;
    }
    /**
     * Slot 53; int setter.
     */
    public void setSenderIdType(int plSenderIdType) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        final Object[] parameters = new Object[] {new Integer(plSenderIdType), retVal};
        vtblInvoke("setSenderIdType", 53, parameters);
    }
    /**
     * Slot 54. Three parameters, matching the three descriptor entries: the queue, the transaction
     * and the trailing unnamed entry. The queue's descriptor names IMSMQQueueProxy and a different
     * interface id than the queue-info members use.
     */
    public void send(IMSMQQueue destinationQueue, Object transaction) throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        // A null transaction becomes the same marker Variant that invokeMethodByName uses for null
        // arguments, while a null destinationQueue is passed through as null.
        final Object[] parameters = new Object[] {destinationQueue, ((transaction==null)? new Variant("transaction", 10, 2147614724L) : transaction), retVal};
        vtblInvoke("send", 54, parameters);
    }
    /**
     * Slot 55, the last entry in the table. It takes no arguments, and its descriptor holds only
     * the unnamed entry.
     */
    public void attachCurrentSecurityContext() throws IOException, AutomationException
    {
        final Object[] retVal = new Object[] {null};
        // The parameters array holds only retVal, to match the single descriptor entry registered
        // for this member.
        final Object[] parameters = new Object[] {retVal};
        vtblInvoke("attachCurrentSecurityContext", 55, parameters);
    }
}
