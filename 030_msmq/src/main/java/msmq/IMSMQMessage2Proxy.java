/*
 * Wraps a COM object, either created from a class id on a host or passed in as an existing object,
 * behind the IMSMQMessage2 Java interface, using the com.linar.jintegra Dispatch base. When the
 * class is first initialized, a static block calls JIntegraInit.init() and then registers a table
 * of 75 member descriptions. The order of that table fixes each member's slot number, counting up
 * from 7. Every typed accessor builds an Object array whose last element is a one-element holder
 * and passes it to vtblInvoke with the member name and slot; getters then return what is in the
 * holder. Separately, getPropertyByName and invokeMethodByName reach members by name at run time,
 * wrapping arguments as Variants and resolving a dispatch id on every call. Constructors bind the
 * target, using this class's fixed identifier or one supplied by a subclass.
 */
package msmq;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

/**
 * Proxy class for IMSMQMessage2
 */
public class IMSMQMessage2Proxy extends Dispatch implements IMSMQMessage2, java.io.Serializable {
    /**
     * Assigned exactly once, in the static block, to the IMSMQMessage2 interface this proxy
     * implements; being final, it cannot change after class initialization.
     */
    public static final Class targetClass;
    static final int xxDummy = 0;
    static {
        // JIntegraInit.init() runs first in the static block, ahead of the InterfaceDesc
        // registration. Static initialization completes before any constructor of this class can
        // run, so every instance is created after both steps.
        JIntegraInit.init();
        // Set after the init call and before registration, so targetClass is already non-null once
        // InterfaceDesc.add runs.
        targetClass = IMSMQMessage2.class;
        // Registers this proxy class under the same identifier string the public constructors
        // pass, together with null, the number 7 and one MemberDesc per member. The array order
        // matters: each typed method below passes vtblInvoke 7 plus its entry's zero-based
        // position. For example, zz_getClass at position 0 uses 7, and
        // getReceivedAuthenticationLevel at position 74 uses 81. Inserting, removing or reordering
        // an entry shifts every later position away from the numbers hard-coded in the methods.
        // Setter entries end with an unnamed Param that matches the trailing holder array those
        // setters pass.
        InterfaceDesc.add(
            "d9933be0-a567-11d2-b0f3-00e02c074f6b",
            IMSMQMessage2Proxy.class,
            null,
            7,
            new MemberDesc[] {
                new MemberDesc(
                    "zz_getClass",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plClass", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "getPrivLevel",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plPrivLevel", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setPrivLevel",
                    new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plPrivLevel", 3, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getAuthLevel",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plAuthLevel", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setAuthLevel",
                    new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plAuthLevel", 3, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getIsAuthenticated",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pisAuthenticated", 2, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "getDelivery",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plDelivery", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setDelivery",
                    new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plDelivery", 3, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getTrace",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plTrace", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setTrace",
                    new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plTrace", 3, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getPriority",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plPriority", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setPriority",
                    new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plPriority", 3, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getJournal",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plJournal", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setJournal",
                    new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plJournal", 3, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getResponseQueueInfo_v1",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("ppqinfoResponse", 29, 20, 4, "d7d6e07b-dccd-11d0-aa4b-0060970debae", msmq.IMSMQQueueInfoProxy.class),
                    }),
                new MemberDesc(
                    "setResponseQueueInfo_v1ByRef",
                    new Class[] {
                        msmq.IMSMQQueueInfo.class,
                    },
                    new Param[] {
                        new Param("ppqinfoResponse", 29, 2, 4, "d7d6e07b-dccd-11d0-aa4b-0060970debae", msmq.IMSMQQueueInfoProxy.class),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getAppSpecific",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plAppSpecific", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setAppSpecific",
                    new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plAppSpecific", 3, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getSourceMachineGuid",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pbstrGuidSrcMachine", 8, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "getBodyLength",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pcbBody", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "getBody",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pvarBody", 12, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setBody",
                    new Class[] {
                        Object.class,
                    },
                    new Param[] {
                        new Param("pvarBody", 12, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getAdminQueueInfo_v1",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("ppqinfoAdmin", 29, 20, 4, "d7d6e07b-dccd-11d0-aa4b-0060970debae", msmq.IMSMQQueueInfoProxy.class),
                    }),
                new MemberDesc(
                    "setAdminQueueInfo_v1ByRef",
                    new Class[] {
                        msmq.IMSMQQueueInfo.class,
                    },
                    new Param[] {
                        new Param("ppqinfoAdmin", 29, 2, 4, "d7d6e07b-dccd-11d0-aa4b-0060970debae", msmq.IMSMQQueueInfoProxy.class),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getId",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pvarMsgId", 12, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "getCorrelationId",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pvarMsgId", 12, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setCorrelationId",
                    new Class[] {
                        Object.class,
                    },
                    new Param[] {
                        new Param("pvarMsgId", 12, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getAck",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plAck", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setAck",
                    new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plAck", 3, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getLabel",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pbstrLabel", 8, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setLabel",
                    new Class[] {
                        String.class,
                    },
                    new Param[] {
                        new Param("pbstrLabel", 8, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getMaxTimeToReachQueue",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plMaxTimeToReachQueue", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setMaxTimeToReachQueue",
                    new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plMaxTimeToReachQueue", 3, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getMaxTimeToReceive",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plMaxTimeToReceive", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setMaxTimeToReceive",
                    new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plMaxTimeToReceive", 3, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getHashAlgorithm",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plHashAlg", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setHashAlgorithm",
                    new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plHashAlg", 3, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getEncryptAlgorithm",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plEncryptAlg", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setEncryptAlgorithm",
                    new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plEncryptAlg", 3, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getSentTime",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pvarSentTime", 12, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "getArrivedTime",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plArrivedTime", 12, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "IMSMQMessage2_getDestinationQueueInfo",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("ppqinfoDest", 29, 20, 4, "fd174a80-89cf-11d2-b0f2-00e02c074f6b", msmq.IMSMQQueueInfo2Proxy.class),
                    }),
                new MemberDesc(
                    "getSenderCertificate",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pvarSenderCert", 12, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setSenderCertificate",
                    new Class[] {
                        Object.class,
                    },
                    new Param[] {
                        new Param("pvarSenderCert", 12, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getSenderId",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pvarSenderId", 12, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "getSenderIdType",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plSenderIdType", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setSenderIdType",
                    new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plSenderIdType", 3, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "send",
                    new Class[] {
                        msmq.IMSMQQueue2.class,
                        Object.class,
                    },
                    new Param[] {
                        new Param("destinationQueue", 29, 2, 4, "ef0574e0-06d8-11d3-b100-00e02c074f6b", msmq.IMSMQQueue2Proxy.class),
                        new Param("transaction", 16396, 10, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "attachCurrentSecurityContext",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getSenderVersion",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plSenderVersion", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "getExtension",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pvarExtension", 12, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setExtension",
                    new Class[] {
                        Object.class,
                    },
                    new Param[] {
                        new Param("pvarExtension", 12, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getConnectorTypeGuid",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pbstrGuidConnectorType", 8, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setConnectorTypeGuid",
                    new Class[] {
                        String.class,
                    },
                    new Param[] {
                        new Param("pbstrGuidConnectorType", 8, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getTransactionStatusQueueInfo",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("ppqinfoXactStatus", 29, 20, 4, "fd174a80-89cf-11d2-b0f2-00e02c074f6b", msmq.IMSMQQueueInfo2Proxy.class),
                    }),
                new MemberDesc(
                    "getDestinationSymmetricKey",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pvarDestSymmKey", 12, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setDestinationSymmetricKey",
                    new Class[] {
                        Object.class,
                    },
                    new Param[] {
                        new Param("pvarDestSymmKey", 12, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getSignature",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pvarSignature", 12, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setSignature",
                    new Class[] {
                        Object.class,
                    },
                    new Param[] {
                        new Param("pvarSignature", 12, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getAuthenticationProviderType",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plAuthProvType", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setAuthenticationProviderType",
                    new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plAuthProvType", 3, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getAuthenticationProviderName",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pbstrAuthProvName", 8, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setAuthenticationProviderName",
                    new Class[] {
                        String.class,
                    },
                    new Param[] {
                        new Param("pbstrAuthProvName", 8, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "setSenderId",
                    new Class[] {
                        Object.class,
                    },
                    new Param[] {
                        new Param("pvarSenderId", 12, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getMsgClass",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("plMsgClass", 3, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "setMsgClass",
                    new Class[] {
                        int.class,
                    },
                    new Param[] {
                        new Param("plMsgClass", 3, 2, 8, null, null),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getProperties",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("ppcolProperties", 9, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "getTransactionId",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pvarXactId", 12, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "getIsFirstInTransaction",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pisFirstInXact", 2, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "getIsLastInTransaction",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("pisLastInXact", 2, 20, 8, null, null),
                    }),
                new MemberDesc(
                    "IMSMQMessage2_getResponseQueueInfo",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("ppqinfoResponse", 29, 20, 4, "fd174a80-89cf-11d2-b0f2-00e02c074f6b", msmq.IMSMQQueueInfo2Proxy.class),
                    }),
                new MemberDesc(
                    "setResponseQueueInfoByRef",
                    new Class[] {
                        msmq.IMSMQQueueInfo2.class,
                    },
                    new Param[] {
                        new Param("ppqinfoResponse", 29, 2, 4, "fd174a80-89cf-11d2-b0f2-00e02c074f6b", msmq.IMSMQQueueInfo2Proxy.class),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "IMSMQMessage2_getAdminQueueInfo",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("ppqinfoAdmin", 29, 20, 4, "fd174a80-89cf-11d2-b0f2-00e02c074f6b", msmq.IMSMQQueueInfo2Proxy.class),
                    }),
                new MemberDesc(
                    "setAdminQueueInfoByRef",
                    new Class[] {
                        msmq.IMSMQQueueInfo2.class,
                    },
                    new Param[] {
                        new Param("ppqinfoAdmin", 29, 2, 4, "fd174a80-89cf-11d2-b0f2-00e02c074f6b", msmq.IMSMQQueueInfo2Proxy.class),
                        new Param("", 24, 0, 8, null, null),
                    }),
                new MemberDesc(
                    "getReceivedAuthenticationLevel",
                    new Class[] {
                    },
                    new Param[] {
                        new Param("psReceivedAuthenticationLevel", 2, 20, 8, null, null),
                    })
            });
    }

    /**
     * Overrides the inherited method with a fixed string literal; nothing else in this class reads
     * it.
     */
    protected String getJintegraVersion() {
        return "2.11";
    }

    /**
     * Creates the object named by CLSID on host, using authInfo, and binds it under this
     * interface's fixed identifier, the same string registered in the static block.
     * UnknownHostException and IOException are declared and come from the base constructor; no
     * proxy exists if either is thrown.
     */
    public IMSMQMessage2Proxy(String CLSID, String host, AuthInfo authInfo)
        throws java.net.UnknownHostException, java.io.IOException { 
        // The second argument must stay identical to the identifier given to InterfaceDesc.add;
        // otherwise the instance would be bound under an identifier that differs from the one the
        // member table was registered with.
        super(CLSID, "d9933be0-a567-11d2-b0f3-00e02c074f6b", host, authInfo);
    }


    /**
     * Binds no object and no identifier. The implicit super() call is its only initialization, so,
     * unlike the other constructors, it declares no IOException.
     */
    public IMSMQMessage2Proxy() { 
        
    }

    /**
     * Wraps an existing object under the fixed identifier registered in the static block.
     * IOException from the base constructor propagates to the caller.
     */
    public IMSMQMessage2Proxy(Object obj) throws java.io.IOException { 
        super(obj, "d9933be0-a567-11d2-b0f3-00e02c074f6b");
    }

    /**
     * Lets a subclass wrap obj under an identifier other than the fixed one the public constructor
     * supplies; the arguments reach Dispatch unchanged.
     */
    protected IMSMQMessage2Proxy(Object obj, String iid)
    	throws java.io.IOException {
    	super(obj, iid);
    }

    /**
     * Subclass counterpart of the host-based constructor: it forwards the class id, a
     * caller-chosen identifier, the host and authInfo to Dispatch without checks.
     */
    protected IMSMQMessage2Proxy(String CLSID, String iid, String host, AuthInfo authInfo)
        throws java.io.IOException {
        super(CLSID, iid, host, authInfo);
    }


 /** 
 * Add a com eventlistener. 
 *
 * @param iidStr GUID of the IID
 * @param theListener the listener
 * @param theSource eventsource this case an ActiveX instance
 */
public void addListener(String iidStr,  Object theListener,  Object theSource)
    throws java.io.IOException { 
    // Passes all three arguments unchanged to Dispatch and adds no checks, so null arguments and
    // repeated registration of the same listener behave exactly as the base class defines.
    super.addListener(iidStr, theListener, theSource);
}
 
 /** 
 * Removes a com eventlistener.
 *
 * @param iidStr GUID of the IID
 * @param theListener the listener
 */
public void removeListener(String iidStr,  Object theListener)
    throws java.io.IOException { 
    // Forwards to Dispatch unchanged; whether removing a listener that was never added is an error
    // is decided entirely by the base class.
    super.removeListener(iidStr, theListener);
}


    
 /**
 * Get any defined property by name
 *
 * @param name name of the property
 * @return value property value
 * @throws IOException
 * @throws AutomationException
 */
public Object getPropertyByName(String name) throws NoSuchFieldException, java.io.IOException, AutomationException {
    // An empty Variant array means the property is read with no arguments.
    Variant[] parameters = new Variant[0];
    // Resolves name to a dispatch id on every call, with no caching, then invokes with the flag
    // 2L, which is also used by the one-argument overload; invokeMethodByName uses 1L instead.
    // getVARIANT unwraps the returned Variant into a plain Java object. A NoSuchFieldException is
    // declared here and, unlike in invokeMethodByName, reaches the caller untranslated.
    return super.invoke(name, super.getDispatchIdOfName(name),
            2L, parameters).getVARIANT();
}
    
 /**
 * Get any defined property by name, passing one argument
 *
 * @param name name of the property
 * @param rhs argument passed with the property get
 * @throws IOException
 * @throws AutomationException
 */
public Object getPropertyByName(String name,Object rhs) throws NoSuchFieldException, java.io.IOException, AutomationException {
    // A null rhs becomes a Variant built from 10 and 2147614724L, the same pair invokeMethodByName
    // and send use for a null argument. Any other value is wrapped with 12 under the name rhs, so
    // exactly one argument is always sent.
    Variant[] parameters = new Variant[] {
        (rhs == null) ? new Variant("rhs",10,2147614724L) : new Variant("rhs",12,rhs)
    };
    // Uses the same 2L flag as the no-argument read, so the extra argument travels with the
    // property read and not with a method call.
    return super.invoke(name, super.getDispatchIdOfName(name),
            2L, parameters).getVARIANT();
}
    
 /**
 * Invoke any defined method on the activeX by name,
 * for late binding.
 *
 * @param name of the method
 * @param parameters to be used in the call
 * @throws IOException
 * @throws AutomationException
 */
public Object invokeMethodByName(String name,Object[] parameters) throws NoSuchMethodException, java.io.IOException, AutomationException {
    // A null parameters array throws NullPointerException at parameters.length before any name
    // lookup. An empty array yields a call with no arguments, which the no-argument overload
    // relies on.
    Variant[] variantParameters = new Variant[parameters.length];
    for (int i = 0; i < parameters.length; i++) {
        // Each element becomes a Variant named p plus its index, keeping argument order. For {"x",
        // null}, p0 wraps "x" with 12, and p1 is built from 10 and 2147614724L, the null form also
        // used by getPropertyByName and send.
        variantParameters[i] = ((parameters[i]==null)?new Variant("p"+i,10,2147614724L): new Variant("p"+i,12,parameters[i]));
    }
    try {
        // Passes 1L where getPropertyByName passes 2L, so the name is invoked as a method and not
        // read as a property.
        return super.invoke(name, super.getDispatchIdOfName(name), 1L, variantParameters).getVARIANT();
    }catch(NoSuchFieldException nsfe) {
        // Turns the declared lookup failure into the NoSuchMethodException this method promises.
        // Only the name survives in the message; the caught exception is not attached as its
        // cause. IOException and AutomationException pass through uncaught.
        throw new NoSuchMethodException("There is no method called "+name);
    }
}
    
 /**
 * Invoke any defined method on the activeX by name,
 * without parameters, for late binding.
 *
 * @param name of the method
 * @throws IOException
 * @throws AutomationException
 */
public Object invokeMethodByName(String name) throws NoSuchMethodException, java.io.IOException, AutomationException {
    // Delegates with an empty array, so the conversion loop runs zero times and only the name and
    // the 1L flag matter.
    return this.invokeMethodByName(name,new Object[0]);
}
        
    /**
     * Reads slot 7, the first entry in the registered table. Every typed getter follows this
     * holder pattern with its own slot and element type.
     */
    public int zz_getClass() throws java.io.IOException, AutomationException { 
        // The one-element array is the output holder. Its element type, int here, must match what
        // the slot returns; short, String, Object and queue-info getters use arrays of those
        // types.
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        // vtblInvoke receives the holder as the last element of zz_parameters. If it writes
        // nothing there, element 0 keeps Java's default of 0.
        vtblInvoke("zz_getClass", 7, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Slot 8 reads the value that setPrivLevel writes through slot 9; the pair occupies adjacent
     * table positions 1 and 2.
     */
    public int getPrivLevel() throws java.io.IOException, AutomationException { 
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getPrivLevel", 8, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Setters send the boxed value first and an Object holder last. The holder matches the unnamed
     * trailing Param in the table entry, and nothing is read from it after the call.
     */
    public void setPrivLevel(int plPrivLevel) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            new Integer(plPrivLevel),
            zz_retVal
        };
        // Slot 9 is 7 plus position 2, after zz_getClass and getPrivLevel in the table.
        vtblInvoke("setPrivLevel", 9, zz_parameters);
    }

    /**
     * Slot 10, position 3; it reads what setAuthLevel writes at slot 11.
     */
    public int getAuthLevel() throws java.io.IOException, AutomationException { 
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getAuthLevel", 10, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * The int is boxed into an Integer because zz_parameters is an Object array; slot 11 is
     * position 4.
     */
    public void setAuthLevel(int plAuthLevel) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            new Integer(plAuthLevel),
            zz_retVal
        };
        vtblInvoke("setAuthLevel", 11, zz_parameters);
    }

    /**
     * Returns a short through a short[] holder. Its table entry uses 2 as the first Param number
     * where the int getters use 3, and callers receive the raw short, not a Java boolean. Slot 12
     * has no setter in the table.
     */
    public short getIsAuthenticated() throws java.io.IOException, AutomationException { 
        short[] zz_retVal = new short[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getIsAuthenticated", 12, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Slot 13; its setter follows immediately at 14, so the two values round-trip through adjacent
     * positions 6 and 7.
     */
    public int getDelivery() throws java.io.IOException, AutomationException { 
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getDelivery", 13, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Boxes plDelivery and appends the unused holder; slot 14 is 7 plus position 7.
     */
    public void setDelivery(int plDelivery) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            new Integer(plDelivery),
            zz_retVal
        };
        vtblInvoke("setDelivery", 14, zz_parameters);
    }

    /**
     * Slot 15, position 8; it reads the value setTrace stores at slot 16.
     */
    public int getTrace() throws java.io.IOException, AutomationException { 
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getTrace", 15, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Same boxed-value-plus-holder shape as every int setter, at slot 16.
     */
    public void setTrace(int plTrace) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            new Integer(plTrace),
            zz_retVal
        };
        vtblInvoke("setTrace", 16, zz_parameters);
    }

    /**
     * Slot 17; the range of accepted values is not checked here, it is up to the target object.
     */
    public int getPriority() throws java.io.IOException, AutomationException { 
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getPriority", 17, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * No range check before the call. Any int, including negative values, is boxed and sent to
     * slot 18, and a rejection surfaces as AutomationException.
     */
    public void setPriority(int plPriority) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            new Integer(plPriority),
            zz_retVal
        };
        vtblInvoke("setPriority", 18, zz_parameters);
    }

    /**
     * Slot 19, position 12 of the table.
     */
    public int getJournal() throws java.io.IOException, AutomationException { 
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getJournal", 19, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Slot 20 completes the getter/setter pair for this member.
     */
    public void setJournal(int plJournal) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            new Integer(plJournal),
            zz_retVal
        };
        vtblInvoke("setJournal", 20, zz_parameters);
    }

    /**
     * Returns the older IMSMQQueueInfo type through slot 21; the table pairs this entry with
     * IMSMQQueueInfoProxy. IMSMQMessage2_getResponseQueueInfo reads the response queue as
     * IMSMQQueueInfo2 at slot 77, so the two are separate slots with separate return types.
     */
    public IMSMQQueueInfo getResponseQueueInfo_v1() throws java.io.IOException, AutomationException { 
        IMSMQQueueInfo[] zz_retVal = new IMSMQQueueInfo[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getResponseQueueInfo_v1", 21, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Passes the queue-info reference as given, with no null substitution, unlike the Object-typed
     * setters such as setBody. Slot 22 is the matching setter for slot 21.
     */
    public void setResponseQueueInfo_v1ByRef(IMSMQQueueInfo ppqinfoResponse) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            ppqinfoResponse,
            zz_retVal
        };
        vtblInvoke("setResponseQueueInfo_v1ByRef", 22, zz_parameters);
    }

    /**
     * Slot 23; the int is returned exactly as the holder received it.
     */
    public int getAppSpecific() throws java.io.IOException, AutomationException { 
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getAppSpecific", 23, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Boxes the value for slot 24; nothing is cached locally, so a following getAppSpecific goes
     * back to the target.
     */
    public void setAppSpecific(int plAppSpecific) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            new Integer(plAppSpecific),
            zz_retVal
        };
        vtblInvoke("setAppSpecific", 24, zz_parameters);
    }

    /**
     * Uses a String holder at slot 25. The table has no matching setter, so this value is
     * read-only through the proxy.
     */
    public String getSourceMachineGuid() throws java.io.IOException, AutomationException { 
        String[] zz_retVal = new String[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getSourceMachineGuid", 25, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Slot 26, also read-only: the table holds no setter for it, so the length follows whatever
     * setBody last stored on the target.
     */
    public int getBodyLength() throws java.io.IOException, AutomationException { 
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getBodyLength", 26, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * The body comes back as a plain Object from slot 27; its runtime type depends on what the
     * library produced, so callers must check it before casting.
     */
    public Object getBody() throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getBody", 27, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * A null body is replaced by a Variant built only from the parameter name, so the argument is
     * never null; a non-null body is passed unchanged. setCorrelationId, setSenderCertificate,
     * setExtension, setDestinationSymmetricKey, setSignature and setSenderId handle null the same
     * way.
     */
    public void setBody( Object pvarBody) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            (pvarBody == null) ? new Variant("pvarBody") : pvarBody,
            zz_retVal
        };
        vtblInvoke("setBody", 28, zz_parameters);
    }

    /**
     * Older-type admin queue accessor at slot 29, paired in the table with IMSMQQueueInfoProxy.
     * IMSMQMessage2_getAdminQueueInfo at slot 79 returns IMSMQQueueInfo2 instead.
     */
    public IMSMQQueueInfo getAdminQueueInfo_v1() throws java.io.IOException, AutomationException { 
        IMSMQQueueInfo[] zz_retVal = new IMSMQQueueInfo[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getAdminQueueInfo_v1", 29, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Passes ppqinfoAdmin unchanged, null included, to slot 30.
     */
    public void setAdminQueueInfo_v1ByRef(IMSMQQueueInfo ppqinfoAdmin) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            ppqinfoAdmin,
            zz_retVal
        };
        vtblInvoke("setAdminQueueInfo_v1ByRef", 30, zz_parameters);
    }

    /**
     * Slot 31 returns the identifier as an Object. There is no setter in the table, so it can only
     * be read.
     */
    public Object getId() throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getId", 31, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Slot 32 shares its Param name with getId but is a different slot, so the two reads are
     * independent.
     */
    public Object getCorrelationId() throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getCorrelationId", 32, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * A null argument becomes a name-only Variant before the call to slot 33, the same rule
     * setBody follows.
     */
    public void setCorrelationId( Object pvarMsgId) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            (pvarMsgId == null) ? new Variant("pvarMsgId") : pvarMsgId,
            zz_retVal
        };
        vtblInvoke("setCorrelationId", 33, zz_parameters);
    }

    /**
     * Slot 34; the table entry for setAck follows at 35.
     */
    public int getAck() throws java.io.IOException, AutomationException { 
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getAck", 34, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Boxes plAck for slot 35; as with every int setter, the holder is sent but not read back.
     */
    public void setAck(int plAck) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            new Integer(plAck),
            zz_retVal
        };
        vtblInvoke("setAck", 35, zz_parameters);
    }

    /**
     * String holder at slot 36; a value the target leaves unset returns as Java null, the array's
     * default.
     */
    public String getLabel() throws java.io.IOException, AutomationException { 
        String[] zz_retVal = new String[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getLabel", 36, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * A null label is passed through as null, unlike the Object-typed setters that substitute a
     * name-only Variant.
     */
    public void setLabel(String pbstrLabel) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            pbstrLabel,
            zz_retVal
        };
        vtblInvoke("setLabel", 37, zz_parameters);
    }

    /**
     * Slot 38 reads the int stored by setMaxTimeToReachQueue at 39.
     */
    public int getMaxTimeToReachQueue() throws java.io.IOException, AutomationException { 
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getMaxTimeToReachQueue", 38, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * No conversion or unit change is applied; the int reaches slot 39 exactly as given.
     */
    public void setMaxTimeToReachQueue(int plMaxTimeToReachQueue) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            new Integer(plMaxTimeToReachQueue),
            zz_retVal
        };
        vtblInvoke("setMaxTimeToReachQueue", 39, zz_parameters);
    }

    /**
     * Slot 40, position 33 of the table.
     */
    public int getMaxTimeToReceive() throws java.io.IOException, AutomationException { 
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getMaxTimeToReceive", 40, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Boxed and sent to slot 41 without validation; a value of 0 or a negative value goes through
     * unchanged.
     */
    public void setMaxTimeToReceive(int plMaxTimeToReceive) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            new Integer(plMaxTimeToReceive),
            zz_retVal
        };
        vtblInvoke("setMaxTimeToReceive", 41, zz_parameters);
    }

    /**
     * Slot 42 reads the int set through slot 43.
     */
    public int getHashAlgorithm() throws java.io.IOException, AutomationException { 
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getHashAlgorithm", 42, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * The int is forwarded to slot 43 as given, with no local check against known values.
     */
    public void setHashAlgorithm(int plHashAlg) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            new Integer(plHashAlg),
            zz_retVal
        };
        vtblInvoke("setHashAlgorithm", 43, zz_parameters);
    }

    /**
     * Slot 44, position 37 of the table.
     */
    public int getEncryptAlgorithm() throws java.io.IOException, AutomationException { 
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getEncryptAlgorithm", 44, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Slot 45 completes the pair; both methods use the int holder and boxed-argument patterns seen
     * above.
     */
    public void setEncryptAlgorithm(int plEncryptAlg) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            new Integer(plEncryptAlg),
            zz_retVal
        };
        vtblInvoke("setEncryptAlgorithm", 45, zz_parameters);
    }

    /**
     * Slot 46, read-only, returned as a plain Object.
     */
    public Object getSentTime() throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getSentTime", 46, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Slot 47, read-only. Its table Param uses 12 like the other Object getters, so the holder is
     * Object[] despite the int-style Param name.
     */
    public Object getArrivedTime() throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getArrivedTime", 47, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Returns IMSMQQueueInfo2 through slot 48, paired with IMSMQQueueInfo2Proxy in the table. No
     * setter entry exists.
     */
    public IMSMQQueueInfo2 IMSMQMessage2_getDestinationQueueInfo() throws java.io.IOException, AutomationException { 
        IMSMQQueueInfo2[] zz_retVal = new IMSMQQueueInfo2[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("IMSMQMessage2_getDestinationQueueInfo", 48, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Slot 49; the Object returned is whatever the library placed in the holder.
     */
    public Object getSenderCertificate() throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getSenderCertificate", 49, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * A null certificate becomes a name-only Variant before the call to slot 50.
     */
    public void setSenderCertificate( Object pvarSenderCert) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            (pvarSenderCert == null) ? new Variant("pvarSenderCert") : pvarSenderCert,
            zz_retVal
        };
        vtblInvoke("setSenderCertificate", 50, zz_parameters);
    }

    /**
     * Slot 51. Its setter is at slot 70, far from this getter, because setSenderId sits late in
     * the table.
     */
    public Object getSenderId() throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getSenderId", 51, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Slot 52 reads the int that setSenderIdType writes at 53.
     */
    public int getSenderIdType() throws java.io.IOException, AutomationException { 
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getSenderIdType", 52, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Boxes the type value for slot 53 with no validation.
     */
    public void setSenderIdType(int plSenderIdType) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            new Integer(plSenderIdType),
            zz_retVal
        };
        vtblInvoke("setSenderIdType", 53, zz_parameters);
    }

    /**
     * Two arguments precede the holder: the destination queue, passed as given, and the
     * transaction. A null transaction becomes the Variant built from 10 and 2147614724L, the same
     * null form getPropertyByName uses, not the name-only Variant of the Object setters. The table
     * pairs destinationQueue with IMSMQQueue2Proxy. The call goes to slot 54.
     */
    public void send(IMSMQQueue2 destinationQueue,  Object transaction) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            destinationQueue,
            (transaction == null) ? new Variant("transaction",10,2147614724L) : transaction,
            zz_retVal
        };
        vtblInvoke("send", 54, zz_parameters);
    }

    /**
     * Sends only the holder to slot 55; no input argument is passed, and nothing is returned.
     */
    public void attachCurrentSecurityContext() throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("attachCurrentSecurityContext", 55, zz_parameters);
    }

    /**
     * Slot 56, read-only; the table has no setter for it.
     */
    public int getSenderVersion() throws java.io.IOException, AutomationException { 
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getSenderVersion", 56, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Slot 57 returns the extension as a plain Object.
     */
    public Object getExtension() throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getExtension", 57, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * A null extension becomes a name-only Variant before the call to slot 58.
     */
    public void setExtension( Object pvarExtension) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            (pvarExtension == null) ? new Variant("pvarExtension") : pvarExtension,
            zz_retVal
        };
        vtblInvoke("setExtension", 58, zz_parameters);
    }

    /**
     * String holder at slot 59; the text is returned as received, without parsing.
     */
    public String getConnectorTypeGuid() throws java.io.IOException, AutomationException { 
        String[] zz_retVal = new String[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getConnectorTypeGuid", 59, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * The string goes to slot 60 unchanged; a null passes through as null.
     */
    public void setConnectorTypeGuid(String pbstrGuidConnectorType) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            pbstrGuidConnectorType,
            zz_retVal
        };
        vtblInvoke("setConnectorTypeGuid", 60, zz_parameters);
    }

    /**
     * Returns IMSMQQueueInfo2 from slot 61; the table has no setter for this member.
     */
    public IMSMQQueueInfo2 getTransactionStatusQueueInfo() throws java.io.IOException, AutomationException { 
        IMSMQQueueInfo2[] zz_retVal = new IMSMQQueueInfo2[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getTransactionStatusQueueInfo", 61, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Slot 62, returned as a plain Object.
     */
    public Object getDestinationSymmetricKey() throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getDestinationSymmetricKey", 62, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * A null key becomes a name-only Variant before the call to slot 63.
     */
    public void setDestinationSymmetricKey( Object pvarDestSymmKey) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            (pvarDestSymmKey == null) ? new Variant("pvarDestSymmKey") : pvarDestSymmKey,
            zz_retVal
        };
        vtblInvoke("setDestinationSymmetricKey", 63, zz_parameters);
    }

    /**
     * Slot 64 reads the signature as an Object.
     */
    public Object getSignature() throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getSignature", 64, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * A null signature becomes a name-only Variant; a non-null value goes to slot 65 unchanged.
     */
    public void setSignature( Object pvarSignature) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            (pvarSignature == null) ? new Variant("pvarSignature") : pvarSignature,
            zz_retVal
        };
        vtblInvoke("setSignature", 65, zz_parameters);
    }

    /**
     * Slot 66 reads the int that slot 67 writes.
     */
    public int getAuthenticationProviderType() throws java.io.IOException, AutomationException { 
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getAuthenticationProviderType", 66, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Boxed and forwarded to slot 67 without checks.
     */
    public void setAuthenticationProviderType(int plAuthProvType) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            new Integer(plAuthProvType),
            zz_retVal
        };
        vtblInvoke("setAuthenticationProviderType", 67, zz_parameters);
    }

    /**
     * String holder at slot 68.
     */
    public String getAuthenticationProviderName() throws java.io.IOException, AutomationException { 
        String[] zz_retVal = new String[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getAuthenticationProviderName", 68, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * A null name is sent as null to slot 69, with no Variant substitution, the same as setLabel.
     */
    public void setAuthenticationProviderName(String pbstrAuthProvName) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            pbstrAuthProvName,
            zz_retVal
        };
        vtblInvoke("setAuthenticationProviderName", 69, zz_parameters);
    }

    /**
     * Slot 70 comes from this entry's place after setAuthenticationProviderName in the table, not
     * next to getSenderId at 51. Moving the entry beside its getter would change its slot and
     * every slot in between.
     */
    public void setSenderId( Object pvarSenderId) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            (pvarSenderId == null) ? new Variant("pvarSenderId") : pvarSenderId,
            zz_retVal
        };
        vtblInvoke("setSenderId", 70, zz_parameters);
    }

    /**
     * Slot 71 reads the int that setMsgClass writes at 72.
     */
    public int getMsgClass() throws java.io.IOException, AutomationException { 
        int[] zz_retVal = new int[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getMsgClass", 71, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Boxes plMsgClass for slot 72 with no range check.
     */
    public void setMsgClass(int plMsgClass) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            new Integer(plMsgClass),
            zz_retVal
        };
        vtblInvoke("setMsgClass", 72, zz_parameters);
    }

    /**
     * Slot 73 returns an Object whose table Param uses 9 rather than the 12 of the other Object
     * getters; callers receive it uncast.
     */
    public Object getProperties() throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getProperties", 73, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Slot 74, read-only, returned as an Object.
     */
    public Object getTransactionId() throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getTransactionId", 74, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Returns a short through a short[] holder at slot 75, the same shape as getIsAuthenticated.
     */
    public short getIsFirstInTransaction() throws java.io.IOException, AutomationException { 
        short[] zz_retVal = new short[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getIsFirstInTransaction", 75, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Slot 76, also a raw short; it is read independently of getIsFirstInTransaction, with no
     * local consistency check between the two.
     */
    public short getIsLastInTransaction() throws java.io.IOException, AutomationException { 
        short[] zz_retVal = new short[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getIsLastInTransaction", 76, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Slot 77 returns IMSMQQueueInfo2. The _v1 getter at slot 21 returns IMSMQQueueInfo for the
     * same Param name.
     */
    public IMSMQQueueInfo2 IMSMQMessage2_getResponseQueueInfo() throws java.io.IOException, AutomationException { 
        IMSMQQueueInfo2[] zz_retVal = new IMSMQQueueInfo2[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("IMSMQMessage2_getResponseQueueInfo", 77, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Passes the reference unchanged to slot 78; null is not substituted.
     */
    public void setResponseQueueInfoByRef(IMSMQQueueInfo2 ppqinfoResponse) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            ppqinfoResponse,
            zz_retVal
        };
        vtblInvoke("setResponseQueueInfoByRef", 78, zz_parameters);
    }

    /**
     * Slot 79, the IMSMQQueueInfo2 counterpart of getAdminQueueInfo_v1 at slot 29.
     */
    public IMSMQQueueInfo2 IMSMQMessage2_getAdminQueueInfo() throws java.io.IOException, AutomationException { 
        IMSMQQueueInfo2[] zz_retVal = new IMSMQQueueInfo2[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("IMSMQMessage2_getAdminQueueInfo", 79, zz_parameters);
        return zz_retVal[0];
    }

    /**
     * Forwards ppqinfoAdmin as given to slot 80.
     */
    public void setAdminQueueInfoByRef(IMSMQQueueInfo2 ppqinfoAdmin) throws java.io.IOException, AutomationException { 
        Object[] zz_retVal = new Object[1];
        Object[] zz_parameters = new Object[] {
            ppqinfoAdmin,
            zz_retVal
        };
        vtblInvoke("setAdminQueueInfoByRef", 80, zz_parameters);
    }

    /**
     * Last table entry: position 74, slot 81. A member appended to the end of the table would take
     * slot 82, leaving every existing slot unchanged.
     */
    public short getReceivedAuthenticationLevel() throws java.io.IOException, AutomationException { 
        short[] zz_retVal = new short[1];
        Object[] zz_parameters = new Object[] {
            zz_retVal
        };
        vtblInvoke("getReceivedAuthenticationLevel", 81, zz_parameters);
        return zz_retVal[0];
    }


}
