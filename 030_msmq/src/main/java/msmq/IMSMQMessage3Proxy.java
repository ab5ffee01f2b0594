/*
 * Proxy that carries each typed IMSMQMessage3 method declared here over to a COM object through
 * the J-Integra Dispatch base class. A static block registers one member descriptor per typed
 * method under this interface's id, listed in the same order as the slot numbers 7 through 97 that
 * those methods pass to vtblInvoke. Each typed getter passes vtblInvoke a one-element array and
 * returns whatever that array holds afterwards. Each setter sends its value followed by a
 * one-element placeholder array. The name-based helpers look up a dispatch id at run time and wrap
 * arguments in Variants, so they reach members by string instead of by slot.
 */
package msmq;

import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

public class IMSMQMessage3Proxy extends Dispatch implements IMSMQMessage3, java.io.Serializable
{

 /**
  * The interface class this proxy stands for, fixed once in the static block below and never
  * reassigned.
  */
 public static final Class targetClass;

 static
 {
  // Called first in the static block, so whatever setup it performs is in place before the
  // descriptor table is registered and before any instance exists; keep it ahead of
  // InterfaceDesc.add.
  JIntegraInit.init();

  targetClass = msmq.IMSMQMessage3.class;

// Registers the descriptor table under this interface id for this proxy class. The fourth
// argument, 7, equals the slot zz_getClass passes to vtblInvoke, and each later entry sits one
// slot higher, so the entry at zero-based index n belongs to slot 7 + n: setSenderId is index 63
// and calls slot 70. Getter entries list one Param, while setter entries list two, the trailing
// unnamed one pairing with the placeholder array each setter appends. Inserting, removing or
// reordering an entry shifts every later pairing, so the table and the slot numbers must change
// together.
InterfaceDesc.add("eba96b1a-2168-11d3-898c-00e02c074f6b", IMSMQMessage3Proxy.class, null, 7, new MemberDesc[] {
new MemberDesc("zz_getClass", new Class[] {},new Param[] {new Param("plClass", 3, 20, 8, null, null)})
,new MemberDesc("getPrivLevel", new Class[] {},new Param[] {new Param("plPrivLevel", 3, 20, 8, null, null)})
,new MemberDesc("setPrivLevel", new Class[] {Integer.TYPE},new Param[] {new Param("plPrivLevel", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getAuthLevel", new Class[] {},new Param[] {new Param("plAuthLevel", 3, 20, 8, null, null)})
,new MemberDesc("setAuthLevel", new Class[] {Integer.TYPE},new Param[] {new Param("plAuthLevel", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getIsAuthenticated", new Class[] {},new Param[] {new Param("pisAuthenticated", 2, 20, 8, null, null)})
,new MemberDesc("getDelivery", new Class[] {},new Param[] {new Param("plDelivery", 3, 20, 8, null, null)})
,new MemberDesc("setDelivery", new Class[] {Integer.TYPE},new Param[] {new Param("plDelivery", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getTrace", new Class[] {},new Param[] {new Param("plTrace", 3, 20, 8, null, null)})
,new MemberDesc("setTrace", new Class[] {Integer.TYPE},new Param[] {new Param("plTrace", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getPriority", new Class[] {},new Param[] {new Param("plPriority", 3, 20, 8, null, null)})
,new MemberDesc("setPriority", new Class[] {Integer.TYPE},new Param[] {new Param("plPriority", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getJournal", new Class[] {},new Param[] {new Param("plJournal", 3, 20, 8, null, null)})
,new MemberDesc("setJournal", new Class[] {Integer.TYPE},new Param[] {new Param("plJournal", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getResponseQueueInfo_v1", new Class[] {},new Param[] {new Param("ppqinfoResponse", 29, 20, 4, "d7d6e07b-dccd-11d0-aa4b-0060970debae", msmq.IMSMQQueueInfoProxy.class)})
,new MemberDesc("setResponseQueueInfo_v1ByRef", new Class[] {msmq.IMSMQQueueInfo.class},new Param[] {new Param("ppqinfoResponse", 29, 2, 4, "d7d6e07b-dccd-11d0-aa4b-0060970debae", msmq.IMSMQQueueInfoProxy.class), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getAppSpecific", new Class[] {},new Param[] {new Param("plAppSpecific", 3, 20, 8, null, null)})
,new MemberDesc("setAppSpecific", new Class[] {Integer.TYPE},new Param[] {new Param("plAppSpecific", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getSourceMachineGuid", new Class[] {},new Param[] {new Param("pbstrGuidSrcMachine", 8, 20, 8, null, null)})
,new MemberDesc("getBodyLength", new Class[] {},new Param[] {new Param("pcbBody", 3, 20, 8, null, null)})
,new MemberDesc("getBody", new Class[] {},new Param[] {new Param("pvarBody", 12, 20, 8, null, null)})
,new MemberDesc("setBody", new Class[] {Object.class},new Param[] {new Param("pvarBody", 12, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getAdminQueueInfo_v1", new Class[] {},new Param[] {new Param("ppqinfoAdmin", 29, 20, 4, "d7d6e07b-dccd-11d0-aa4b-0060970debae", msmq.IMSMQQueueInfoProxy.class)})
,new MemberDesc("setAdminQueueInfo_v1ByRef", new Class[] {msmq.IMSMQQueueInfo.class},new Param[] {new Param("ppqinfoAdmin", 29, 2, 4, "d7d6e07b-dccd-11d0-aa4b-0060970debae", msmq.IMSMQQueueInfoProxy.class), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getId", new Class[] {},new Param[] {new Param("pvarMsgId", 12, 20, 8, null, null)})
,new MemberDesc("getCorrelationId", new Class[] {},new Param[] {new Param("pvarMsgId", 12, 20, 8, null, null)})
,new MemberDesc("setCorrelationId", new Class[] {Object.class},new Param[] {new Param("pvarMsgId", 12, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getAck", new Class[] {},new Param[] {new Param("plAck", 3, 20, 8, null, null)})
,new MemberDesc("setAck", new Class[] {Integer.TYPE},new Param[] {new Param("plAck", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getLabel", new Class[] {},new Param[] {new Param("pbstrLabel", 8, 20, 8, null, null)})
,new MemberDesc("setLabel", new Class[] {String.class},new Param[] {new Param("pbstrLabel", 8, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getMaxTimeToReachQueue", new Class[] {},new Param[] {new Param("plMaxTimeToReachQueue", 3, 20, 8, null, null)})
,new MemberDesc("setMaxTimeToReachQueue", new Class[] {Integer.TYPE},new Param[] {new Param("plMaxTimeToReachQueue", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getMaxTimeToReceive", new Class[] {},new Param[] {new Param("plMaxTimeToReceive", 3, 20, 8, null, null)})
,new MemberDesc("setMaxTimeToReceive", new Class[] {Integer.TYPE},new Param[] {new Param("plMaxTimeToReceive", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getHashAlgorithm", new Class[] {},new Param[] {new Param("plHashAlg", 3, 20, 8, null, null)})
,new MemberDesc("setHashAlgorithm", new Class[] {Integer.TYPE},new Param[] {new Param("plHashAlg", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getEncryptAlgorithm", new Class[] {},new Param[] {new Param("plEncryptAlg", 3, 20, 8, null, null)})
,new MemberDesc("setEncryptAlgorithm", new Class[] {Integer.TYPE},new Param[] {new Param("plEncryptAlg", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getSentTime", new Class[] {},new Param[] {new Param("pvarSentTime", 12, 20, 8, null, null)})
,new MemberDesc("getArrivedTime", new Class[] {},new Param[] {new Param("plArrivedTime", 12, 20, 8, null, null)})
,new MemberDesc("IMSMQMessage3_getDestinationQueueInfo", new Class[] {},new Param[] {new Param("ppqinfoDest", 29, 20, 4, "eba96b1d-2168-11d3-898c-00e02c074f6b", msmq.IMSMQQueueInfo3Proxy.class)})
,new MemberDesc("getSenderCertificate", new Class[] {},new Param[] {new Param("pvarSenderCert", 12, 20, 8, null, null)})
,new MemberDesc("setSenderCertificate", new Class[] {Object.class},new Param[] {new Param("pvarSenderCert", 12, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getSenderId", new Class[] {},new Param[] {new Param("pvarSenderId", 12, 20, 8, null, null)})
,new MemberDesc("getSenderIdType", new Class[] {},new Param[] {new Param("plSenderIdType", 3, 20, 8, null, null)})
,new MemberDesc("setSenderIdType", new Class[] {Integer.TYPE},new Param[] {new Param("plSenderIdType", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("send", new Class[] {Object.class,Object.class},new Param[] {new Param("destinationQueue", 9, 2, 8, null, null), new Param("transaction", 16396, 10, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("attachCurrentSecurityContext", new Class[] {},new Param[] {new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getSenderVersion", new Class[] {},new Param[] {new Param("plSenderVersion", 3, 20, 8, null, null)})
,new MemberDesc("getExtension", new Class[] {},new Param[] {new Param("pvarExtension", 12, 20, 8, null, null)})
,new MemberDesc("setExtension", new Class[] {Object.class},new Param[] {new Param("pvarExtension", 12, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getConnectorTypeGuid", new Class[] {},new Param[] {new Param("pbstrGuidConnectorType", 8, 20, 8, null, null)})
,new MemberDesc("setConnectorTypeGuid", new Class[] {String.class},new Param[] {new Param("pbstrGuidConnectorType", 8, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("IMSMQMessage3_getTransactionStatusQueueInfo", new Class[] {},new Param[] {new Param("ppqinfoXactStatus", 29, 20, 4, "eba96b1d-2168-11d3-898c-00e02c074f6b", msmq.IMSMQQueueInfo3Proxy.class)})
,new MemberDesc("getDestinationSymmetricKey", new Class[] {},new Param[] {new Param("pvarDestSymmKey", 12, 20, 8, null, null)})
,new MemberDesc("setDestinationSymmetricKey", new Class[] {Object.class},new Param[] {new Param("pvarDestSymmKey", 12, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getSignature", new Class[] {},new Param[] {new Param("pvarSignature", 12, 20, 8, null, null)})
,new MemberDesc("setSignature", new Class[] {Object.class},new Param[] {new Param("pvarSignature", 12, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getAuthenticationProviderType", new Class[] {},new Param[] {new Param("plAuthProvType", 3, 20, 8, null, null)})
,new MemberDesc("setAuthenticationProviderType", new Class[] {Integer.TYPE},new Param[] {new Param("plAuthProvType", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getAuthenticationProviderName", new Class[] {},new Param[] {new Param("pbstrAuthProvName", 8, 20, 8, null, null)})
,new MemberDesc("setAuthenticationProviderName", new Class[] {String.class},new Param[] {new Param("pbstrAuthProvName", 8, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("setSenderId", new Class[] {Object.class},new Param[] {new Param("pvarSenderId", 12, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getMsgClass", new Class[] {},new Param[] {new Param("plMsgClass", 3, 20, 8, null, null)})
,new MemberDesc("setMsgClass", new Class[] {Integer.TYPE},new Param[] {new Param("plMsgClass", 3, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getProperties", new Class[] {},new Param[] {new Param("ppcolProperties", 9, 20, 8, null, null)})
,new MemberDesc("getTransactionId", new Class[] {},new Param[] {new Param("pvarXactId", 12, 20, 8, null, null)})
,new MemberDesc("getIsFirstInTransaction", new Class[] {},new Param[] {new Param("pisFirstInXact", 2, 20, 8, null, null)})
,new MemberDesc("getIsLastInTransaction", new Class[] {},new Param[] {new Param("pisLastInXact", 2, 20, 8, null, null)})
,new MemberDesc("getResponseQueueInfo_v2", new Class[] {},new Param[] {new Param("ppqinfoResponse", 29, 20, 4, "fd174a80-89cf-11d2-b0f2-00e02c074f6b", msmq.IMSMQQueueInfo2Proxy.class)})
,new MemberDesc("setResponseQueueInfo_v2ByRef", new Class[] {msmq.IMSMQQueueInfo2.class},new Param[] {new Param("ppqinfoResponse", 29, 2, 4, "fd174a80-89cf-11d2-b0f2-00e02c074f6b", msmq.IMSMQQueueInfo2Proxy.class), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getAdminQueueInfo_v2", new Class[] {},new Param[] {new Param("ppqinfoAdmin", 29, 20, 4, "fd174a80-89cf-11d2-b0f2-00e02c074f6b", msmq.IMSMQQueueInfo2Proxy.class)})
,new MemberDesc("setAdminQueueInfo_v2ByRef", new Class[] {msmq.IMSMQQueueInfo2.class},new Param[] {new Param("ppqinfoAdmin", 29, 2, 4, "fd174a80-89cf-11d2-b0f2-00e02c074f6b", msmq.IMSMQQueueInfo2Proxy.class), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getReceivedAuthenticationLevel", new Class[] {},new Param[] {new Param("psReceivedAuthenticationLevel", 2, 20, 8, null, null)})
,new MemberDesc("IMSMQMessage3_getResponseQueueInfo", new Class[] {},new Param[] {new Param("ppqinfoResponse", 29, 20, 4, "eba96b1d-2168-11d3-898c-00e02c074f6b", msmq.IMSMQQueueInfo3Proxy.class)})
,new MemberDesc("setResponseQueueInfoByRef", new Class[] {msmq.IMSMQQueueInfo3.class},new Param[] {new Param("ppqinfoResponse", 29, 2, 4, "eba96b1d-2168-11d3-898c-00e02c074f6b", msmq.IMSMQQueueInfo3Proxy.class), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("IMSMQMessage3_getAdminQueueInfo", new Class[] {},new Param[] {new Param("ppqinfoAdmin", 29, 20, 4, "eba96b1d-2168-11d3-898c-00e02c074f6b", msmq.IMSMQQueueInfo3Proxy.class)})
,new MemberDesc("setAdminQueueInfoByRef", new Class[] {msmq.IMSMQQueueInfo3.class},new Param[] {new Param("ppqinfoAdmin", 29, 2, 4, "eba96b1d-2168-11d3-898c-00e02c074f6b", msmq.IMSMQQueueInfo3Proxy.class), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getResponseDestination", new Class[] {},new Param[] {new Param("ppdestResponse", 9, 20, 8, null, null)})
,new MemberDesc("setResponseDestinationByRef", new Class[] {Object.class},new Param[] {new Param("ppdestResponse", 9, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getDestination", new Class[] {},new Param[] {new Param("ppdestDestination", 9, 20, 8, null, null)})
,new MemberDesc("getLookupId", new Class[] {},new Param[] {new Param("pvarLookupId", 12, 20, 8, null, null)})
,new MemberDesc("isAuthenticated2", new Class[] {},new Param[] {new Param("pisAuthenticated", 11, 20, 8, null, null)})
,new MemberDesc("isFirstInTransaction2", new Class[] {},new Param[] {new Param("pisFirstInXact", 11, 20, 8, null, null)})
,new MemberDesc("isLastInTransaction2", new Class[] {},new Param[] {new Param("pisLastInXact", 11, 20, 8, null, null)})
,new MemberDesc("attachCurrentSecurityContext2", new Class[] {},new Param[] {new Param("", 24, 0, 8, null, null)})
,new MemberDesc("getSoapEnvelope", new Class[] {},new Param[] {new Param("pbstrSoapEnvelope", 8, 20, 8, null, null)})
,new MemberDesc("getCompoundMessage", new Class[] {},new Param[] {new Param("pvarCompoundMessage", 12, 20, 8, null, null)})
,new MemberDesc("setSoapHeader", new Class[] {String.class},new Param[] {new Param("rhs1", 8, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})
,new MemberDesc("setSoapBody", new Class[] {String.class},new Param[] {new Param("rhs1", 8, 2, 8, null, null), new Param("", 24, 0, 8, null, null)})});

 }

 static final int xxDummy = 0;

 /**
  * Returns a fixed string; the value is not computed from anything in this class.
  */
 protected String getJintegraVersion() { return "2.11"; }

 /**
  * Attaches to a remote object given its class id, host and credentials, always under this
  * interface's id. The throws clause lists an unknown host separately from other I/O failures.
  */
 public IMSMQMessage3Proxy(String CLSID,String host,com.linar.jintegra.AuthInfo authInfo) throws java.net.UnknownHostException,java.io.IOException
 {
  // Passes the same interface id string that the static block registers, so the descriptors added
  // there apply to this instance.
  super(CLSID, "eba96b1a-2168-11d3-898c-00e02c074f6b", host, authInfo);
 }

 /**
  * Leaves all setup to Dispatch's no-argument constructor; no object is attached here, so the
  * typed methods have nothing to forward to until one is attached by other means.
  */
 public IMSMQMessage3Proxy()
 {
 }

 /**
  * Wraps an existing object and views it through this interface's id.
  */
 public IMSMQMessage3Proxy(Object wrapped) throws java.io.IOException
 {
  super(wrapped, "eba96b1a-2168-11d3-898c-00e02c074f6b");
 }

 /**
  * Lets a subclass wrap an object under a different interface id while reusing these methods.
  */
 protected IMSMQMessage3Proxy(Object wrapped, String iid) throws java.io.IOException
 {
  super(wrapped, iid);
 }

 /**
  * Subclass variant of the remote constructor that takes the interface id as an argument instead
  * of fixing it.
  */
 protected IMSMQMessage3Proxy(String CLSID, String iid, String host, com.linar.jintegra.AuthInfo authInfo) throws java.io.IOException
 {
  super(CLSID, iid, host, authInfo);
 }

 /**
  * Only forwards to Dispatch; the override adds no behaviour, so event listener handling is
  * entirely the base class's.
  */
 @Override
 public void addListener(String iidStr,Object theListener,Object theSource) throws java.io.IOException
 {
  super.addListener(iidStr, theListener, theSource);
 }
 /**
  * Counterpart of addListener, likewise a plain delegation to Dispatch.
  */
 @Override
 public void removeListener(String iidStr,Object theListener) throws java.io.IOException
 {
  super.removeListener(iidStr, theListener);
 }

 /**
  * Reads a property by name instead of by slot, which reaches members without a typed method here.
  */
 public Object getPropertyByName(String name) throws NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
 {
  // An empty array, so the property is read with no arguments.
  Variant[] parameters = new Variant[0];
  // The dispatch id is looked up from the name on every call, and flag 2L is passed, the value
  // this class uses for property access, versus 1L in invokeMethodByName. getVARIANT unwraps the
  // result into a plain Java object.
  return super.invoke(name, super.getDispatchIdOfName(name), 2L, parameters).getVARIANT();
 }

 /**
  * Same as the one-argument form, but sends one argument alongside the name, still under the
  * property flag 2L.
  */
 public Object getPropertyByName(String name,Object rhs) throws NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
 {
  // A null rhs is not passed as null: it becomes a Variant built from fixed constants, the same
  // substitute invokeMethodByName uses for null elements; any other value is wrapped with kind 12
  // under the name "rhs".
  Variant[] parameters = new Variant[] { rhs == null ? new Variant("rhs",10,2147614724L) : new Variant("rhs",12,rhs) } ;
  return super.invoke(name, super.getDispatchIdOfName(name), 2L, parameters).getVARIANT();
 }

 /**
  * Calls a method by name with any number of arguments. A null array fails at parameters0.length
  * before any call is made, and an empty array sends zero arguments.
  */
 public Object invokeMethodByName(String name,Object[] parameters0) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
 {
  // One Variant per input element, kept in the same order, so argument positions are preserved.
  Variant[] parameters = new Variant[parameters0.length];
  for (int ii = 0; ii < parameters0.length; ii++)
  {
   // Each Variant is named "p" plus its index, so the third element is named "p2". Null elements
   // get the fixed-constant substitute rather than a null, and everything else is wrapped with
   // kind 12.
   parameters[ii] = (parameters0[ii] == null) ? new Variant("p"+ii,10,2147614724L) : new Variant("p"+ii,12,parameters0[ii]);
  }
  try
  {
   // Flag 1L marks this as a method call, distinguishing it from the property reads above, which
   // pass 2L.
   return super.invoke(name, super.getDispatchIdOfName(name), 1L, parameters).getVARIANT();
  }
  catch (NoSuchFieldException nsfe)
  {
   // An unknown name, whether it fails in the id lookup or in invoke, is reported as a missing
   // method, so callers of this helper catch NoSuchMethodException rather than
   // NoSuchFieldException.
   throw new NoSuchMethodException("There is no method called "+name);
  }
 }

 /**
  * Shortcut that passes an empty array, so the method is invoked with no arguments through the
  * same path and the same exception mapping.
  */
 public Object invokeMethodByName(String name) throws NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
 {
  return invokeMethodByName(name,new Object[0]);
 }

 /**
  * Slot 7, the first descriptor entry and the base number given at registration. Its descriptor
  * lists a single Param, so the result array is the only element sent; the int comes back in
  * retVal[0], which stays 0 if nothing is written.
  */
 @Override
 public int zz_getClass() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      // The one-element array lets the call hand back a value through the parameter list; its
      // initial 0 is what the method returns if it is left untouched.
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("zz_getClass", 7, parameters);
      return retVal[0];
 }

 /**
  * Slot 8, the second entry (8 − 7 = 1). It uses the same single-array read as zz_getClass.
  */
 @Override
 public int getPrivLevel() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getPrivLevel", 8, parameters);
      return retVal[0];
 }

 /**
  * Slot 9. The int is boxed into an Integer because the parameter array holds Objects, and the
  * trailing one-element retVal fills the second position that the descriptor's unnamed Param
  * expects; nothing is read back from it.
  */
 @Override
 public void setPrivLevel(int plPrivLevel) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {new Integer(plPrivLevel), retVal} ;
      vtblInvoke("setPrivLevel", 9, parameters);
 }

 /**
  * Slot 10, index 3 in the table. It returns the int left in the array, or 0 if the array is left
  * untouched.
  */
 @Override
 public int getAuthLevel() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getAuthLevel", 10, parameters);
      return retVal[0];
 }

 /**
  * Slot 11. Same boxed value plus placeholder layout as setPrivLevel.
  */
 @Override
 public void setAuthLevel(int plAuthLevel) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {new Integer(plAuthLevel), retVal} ;
      vtblInvoke("setAuthLevel", 11, parameters);
 }

 /**
  * Slot 12. It returns a short, not a boolean, because its descriptor gives the result kind 2,
  * whereas isAuthenticated2 at slot 90 uses kind 11 and a boolean array. Callers must test the
  * number, and an untouched array yields 0.
  */
 @Override
 public short getIsAuthenticated() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      short[] retVal = new short[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getIsAuthenticated", 12, parameters);
      return retVal[0];
 }

 /**
  * Slot 13 = 7 + 6, so its descriptor is the seventh entry.
  */
 @Override
 public int getDelivery() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getDelivery", 13, parameters);
      return retVal[0];
 }

 /**
  * Slot 14. Two array elements: the boxed value and the placeholder, matching the descriptor's two
  * Params.
  */
 @Override
 public void setDelivery(int plDelivery) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {new Integer(plDelivery), retVal} ;
      vtblInvoke("setDelivery", 14, parameters);
 }

 /**
  * Slot 15; reads one int back through retVal.
  */
 @Override
 public int getTrace() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getTrace", 15, parameters);
      return retVal[0];
 }

 /**
  * Slot 16; boxed value followed by the placeholder.
  */
 @Override
 public void setTrace(int plTrace) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {new Integer(plTrace), retVal} ;
      vtblInvoke("setTrace", 16, parameters);
 }

 /**
  * Slot 17; 0 is returned if the call leaves the array alone.
  */
 @Override
 public int getPriority() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getPriority", 17, parameters);
      return retVal[0];
 }

 /**
  * Slot 18. Any int is boxed and sent unchanged; no range is checked on this side.
  */
 @Override
 public void setPriority(int plPriority) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {new Integer(plPriority), retVal} ;
      vtblInvoke("setPriority", 18, parameters);
 }

 /**
  * Slot 19; same int read pattern.
  */
 @Override
 public int getJournal() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getJournal", 19, parameters);
      return retVal[0];
 }

 /**
  * Slot 20; same boxed-value layout.
  */
 @Override
 public void setJournal(int plJournal) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {new Integer(plJournal), retVal} ;
      vtblInvoke("setJournal", 20, parameters);
 }

 /**
  * Slot 21. The result array is typed IMSMQQueueInfo, and its descriptor names IMSMQQueueInfoProxy
  * and an interface id, which the scalar entries leave null. The result is null if nothing is
  * written. The _v2 and IMSMQMessage3_ forms at slots 77 and 82 return the IMSMQQueueInfo2 and
  * IMSMQQueueInfo3 types.
  */
 @Override
 public msmq.IMSMQQueueInfo getResponseQueueInfo_v1() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      msmq.IMSMQQueueInfo[] retVal = new msmq.IMSMQQueueInfo[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getResponseQueueInfo_v1", 21, parameters);
      return retVal[0];
 }

 /**
  * Slot 22. The argument is passed as is, null included, with no Variant substituted, unlike
  * Object-typed setters such as setBody.
  */
 @Override
 public void setResponseQueueInfo_v1ByRef(msmq.IMSMQQueueInfo ppqinfoResponse) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)ppqinfoResponse, retVal} ;
      vtblInvoke("setResponseQueueInfo_v1ByRef", 22, parameters);
 }

 /**
  * Slot 23; int read through the one-element array.
  */
 @Override
 public int getAppSpecific() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getAppSpecific", 23, parameters);
      return retVal[0];
 }

 /**
  * Slot 24. The boxed int plus placeholder is the layout shared by all int setters here.
  */
 @Override
 public void setAppSpecific(int plAppSpecific) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {new Integer(plAppSpecific), retVal} ;
      vtblInvoke("setAppSpecific", 24, parameters);
 }

 /**
  * Slot 25. A String array starting at null, so null is returned if the call writes nothing.
  */
 @Override
 public String getSourceMachineGuid() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      String[] retVal = new String[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getSourceMachineGuid", 25, parameters);
      return retVal[0];
 }

 /**
  * Slot 26; int result, defaulting to 0.
  */
 @Override
 public int getBodyLength() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getBodyLength", 26, parameters);
      return retVal[0];
 }

 /**
  * Slot 27. Object result with descriptor kind 12, the kind shared by the other Object getters
  * that take a single Variant.
  */
 @Override
 public Object getBody() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getBody", 27, parameters);
      return retVal[0];
 }

 /**
  * Slot 28. A null body is replaced by new Variant("pvarBody"), named after the parameter, so the
  * array never carries a raw null here; any other object goes through unchanged.
  */
 @Override
 public void setBody(Object pvarBody) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(pvarBody == null) ? new Variant("pvarBody") : pvarBody, retVal} ;
      vtblInvoke("setBody", 28, parameters);
 }

 /**
  * Slot 29; the IMSMQQueueInfo form of the admin queue, paired with the setter at slot 30.
  */
 @Override
 public msmq.IMSMQQueueInfo getAdminQueueInfo_v1() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      msmq.IMSMQQueueInfo[] retVal = new msmq.IMSMQQueueInfo[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getAdminQueueInfo_v1", 29, parameters);
      return retVal[0];
 }

 /**
  * Slot 30; passes the queue info unchanged, null included.
  */
 @Override
 public void setAdminQueueInfo_v1ByRef(msmq.IMSMQQueueInfo ppqinfoAdmin) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)ppqinfoAdmin, retVal} ;
      vtblInvoke("setAdminQueueInfo_v1ByRef", 30, parameters);
 }

 /**
  * Slot 31. Object result with no matching setter in this class.
  */
 @Override
 public Object getId() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getId", 31, parameters);
      return retVal[0];
 }

 /**
  * Slot 32. Its descriptor reuses the parameter name pvarMsgId from getId.
  */
 @Override
 public Object getCorrelationId() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getCorrelationId", 32, parameters);
      return retVal[0];
 }

 /**
  * Slot 33. Null becomes new Variant("pvarMsgId") before the call; other values pass through.
  */
 @Override
 public void setCorrelationId(Object pvarMsgId) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(pvarMsgId == null) ? new Variant("pvarMsgId") : pvarMsgId, retVal} ;
      vtblInvoke("setCorrelationId", 33, parameters);
 }

 /**
  * Slot 34; int read back through retVal.
  */
 @Override
 public int getAck() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getAck", 34, parameters);
      return retVal[0];
 }

 /**
  * Slot 35; boxed int plus placeholder.
  */
 @Override
 public void setAck(int plAck) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {new Integer(plAck), retVal} ;
      vtblInvoke("setAck", 35, parameters);
 }

 /**
  * Slot 36; null if the String array is left unset.
  */
 @Override
 public String getLabel() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      String[] retVal = new String[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getLabel", 36, parameters);
      return retVal[0];
 }

 /**
  * Slot 37. A null label is sent as null; only the Object-typed setters substitute a Variant.
  */
 @Override
 public void setLabel(String pbstrLabel) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)pbstrLabel, retVal} ;
      vtblInvoke("setLabel", 37, parameters);
 }

 /**
  * Slot 38; int result.
  */
 @Override
 public int getMaxTimeToReachQueue() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getMaxTimeToReachQueue", 38, parameters);
      return retVal[0];
 }

 /**
  * Slot 39; boxed int plus placeholder.
  */
 @Override
 public void setMaxTimeToReachQueue(int plMaxTimeToReachQueue) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {new Integer(plMaxTimeToReachQueue), retVal} ;
      vtblInvoke("setMaxTimeToReachQueue", 39, parameters);
 }

 /**
  * Slot 40; int result.
  */
 @Override
 public int getMaxTimeToReceive() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getMaxTimeToReceive", 40, parameters);
      return retVal[0];
 }

 /**
  * Slot 41; same setter layout.
  */
 @Override
 public void setMaxTimeToReceive(int plMaxTimeToReceive) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {new Integer(plMaxTimeToReceive), retVal} ;
      vtblInvoke("setMaxTimeToReceive", 41, parameters);
 }

 /**
  * Slot 42; int result.
  */
 @Override
 public int getHashAlgorithm() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getHashAlgorithm", 42, parameters);
      return retVal[0];
 }

 /**
  * Slot 43. The int is sent as given, with no check on this side.
  */
 @Override
 public void setHashAlgorithm(int plHashAlg) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {new Integer(plHashAlg), retVal} ;
      vtblInvoke("setHashAlgorithm", 43, parameters);
 }

 /**
  * Slot 44; int result.
  */
 @Override
 public int getEncryptAlgorithm() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getEncryptAlgorithm", 44, parameters);
      return retVal[0];
 }

 /**
  * Slot 45; boxed int plus placeholder.
  */
 @Override
 public void setEncryptAlgorithm(int plEncryptAlg) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {new Integer(plEncryptAlg), retVal} ;
      vtblInvoke("setEncryptAlgorithm", 45, parameters);
 }

 /**
  * Slot 46; Object result, null if unset.
  */
 @Override
 public Object getSentTime() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getSentTime", 46, parameters);
      return retVal[0];
 }

 /**
  * Slot 47. Object result; its descriptor uses kind 12 like getSentTime.
  */
 @Override
 public Object getArrivedTime() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getArrivedTime", 47, parameters);
      return retVal[0];
 }

 /**
  * Slot 48. Returns the IMSMQQueueInfo3 type, and no setter for this member exists here.
  */
 @Override
 public msmq.IMSMQQueueInfo3 IMSMQMessage3_getDestinationQueueInfo() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      msmq.IMSMQQueueInfo3[] retVal = new msmq.IMSMQQueueInfo3[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("IMSMQMessage3_getDestinationQueueInfo", 48, parameters);
      return retVal[0];
 }

 /**
  * Slot 49; Object result.
  */
 @Override
 public Object getSenderCertificate() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getSenderCertificate", 49, parameters);
      return retVal[0];
 }

 /**
  * Slot 50. Null becomes new Variant("pvarSenderCert") before the call.
  */
 @Override
 public void setSenderCertificate(Object pvarSenderCert) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(pvarSenderCert == null) ? new Variant("pvarSenderCert") : pvarSenderCert, retVal} ;
      vtblInvoke("setSenderCertificate", 50, parameters);
 }

 /**
  * Slot 51. Its setter is not adjacent but sits at slot 70, near the end of the older members.
  */
 @Override
 public Object getSenderId() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getSenderId", 51, parameters);
      return retVal[0];
 }

 /**
  * Slot 52; int result.
  */
 @Override
 public int getSenderIdType() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getSenderIdType", 52, parameters);
      return retVal[0];
 }

 /**
  * Slot 53; boxed int plus placeholder.
  */
 @Override
 public void setSenderIdType(int plSenderIdType) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {new Integer(plSenderIdType), retVal} ;
      vtblInvoke("setSenderIdType", 53, parameters);
 }

 /**
  * Slot 54. It sends three elements: the destination as given, the transaction, and the
  * placeholder.
  */
 @Override
 public void send(Object destinationQueue,Object transaction) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      // A null transaction becomes the same fixed-constant Variant that invokeMethodByName uses
      // for null elements, not the name-only Variant the Object setters use; destinationQueue gets
      // no substitution, so null is passed as null.
      Object[] parameters = new Object[] {destinationQueue, transaction == null ? new Variant("transaction",10,2147614724L) : transaction, retVal} ;
      vtblInvoke("send", 54, parameters);
 }

 /**
  * Slot 55. Takes no input; the single array element is the placeholder matching the descriptor's
  * only Param. A second form sits at slot 93.
  */
 @Override
 public void attachCurrentSecurityContext() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("attachCurrentSecurityContext", 55, parameters);
 }

 /**
  * Slot 56; int result, 0 if unset.
  */
 @Override
 public int getSenderVersion() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getSenderVersion", 56, parameters);
      return retVal[0];
 }

 /**
  * Slot 57; Object result.
  */
 @Override
 public Object getExtension() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getExtension", 57, parameters);
      return retVal[0];
 }

 /**
  * Slot 58. Null becomes new Variant("pvarExtension").
  */
 @Override
 public void setExtension(Object pvarExtension) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(pvarExtension == null) ? new Variant("pvarExtension") : pvarExtension, retVal} ;
      vtblInvoke("setExtension", 58, parameters);
 }

 /**
  * Slot 59; String result, null if unset.
  */
 @Override
 public String getConnectorTypeGuid() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      String[] retVal = new String[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getConnectorTypeGuid", 59, parameters);
      return retVal[0];
 }

 /**
  * Slot 60. The String is passed unchanged, null included.
  */
 @Override
 public void setConnectorTypeGuid(String pbstrGuidConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)pbstrGuidConnectorType, retVal} ;
      vtblInvoke("setConnectorTypeGuid", 60, parameters);
 }

 /**
  * Slot 61. Returns the IMSMQQueueInfo3 type, the same interface id as the destination getter at
  * slot 48.
  */
 @Override
 public msmq.IMSMQQueueInfo3 IMSMQMessage3_getTransactionStatusQueueInfo() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      msmq.IMSMQQueueInfo3[] retVal = new msmq.IMSMQQueueInfo3[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("IMSMQMessage3_getTransactionStatusQueueInfo", 61, parameters);
      return retVal[0];
 }

 /**
  * Slot 62; Object result.
  */
 @Override
 public Object getDestinationSymmetricKey() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getDestinationSymmetricKey", 62, parameters);
      return retVal[0];
 }

 /**
  * Slot 63. Null becomes new Variant("pvarDestSymmKey").
  */
 @Override
 public void setDestinationSymmetricKey(Object pvarDestSymmKey) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(pvarDestSymmKey == null) ? new Variant("pvarDestSymmKey") : pvarDestSymmKey, retVal} ;
      vtblInvoke("setDestinationSymmetricKey", 63, parameters);
 }

 /**
  * Slot 64; Object result.
  */
 @Override
 public Object getSignature() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getSignature", 64, parameters);
      return retVal[0];
 }

 /**
  * Slot 65. Null becomes new Variant("pvarSignature").
  */
 @Override
 public void setSignature(Object pvarSignature) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(pvarSignature == null) ? new Variant("pvarSignature") : pvarSignature, retVal} ;
      vtblInvoke("setSignature", 65, parameters);
 }

 /**
  * Slot 66; int result.
  */
 @Override
 public int getAuthenticationProviderType() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getAuthenticationProviderType", 66, parameters);
      return retVal[0];
 }

 /**
  * Slot 67; boxed int plus placeholder.
  */
 @Override
 public void setAuthenticationProviderType(int plAuthProvType) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {new Integer(plAuthProvType), retVal} ;
      vtblInvoke("setAuthenticationProviderType", 67, parameters);
 }

 /**
  * Slot 68; String result.
  */
 @Override
 public String getAuthenticationProviderName() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      String[] retVal = new String[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getAuthenticationProviderName", 68, parameters);
      return retVal[0];
 }

 /**
  * Slot 69; String passed unchanged.
  */
 @Override
 public void setAuthenticationProviderName(String pbstrAuthProvName) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)pbstrAuthProvName, retVal} ;
      vtblInvoke("setAuthenticationProviderName", 69, parameters);
 }

 /**
  * Slot 70, index 63, registered after the authentication provider members instead of beside
  * getSenderId at slot 51. Null becomes new Variant("pvarSenderId").
  */
 @Override
 public void setSenderId(Object pvarSenderId) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(pvarSenderId == null) ? new Variant("pvarSenderId") : pvarSenderId, retVal} ;
      vtblInvoke("setSenderId", 70, parameters);
 }

 /**
  * Slot 71; int result.
  */
 @Override
 public int getMsgClass() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      int[] retVal = new int[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getMsgClass", 71, parameters);
      return retVal[0];
 }

 /**
  * Slot 72; boxed int plus placeholder.
  */
 @Override
 public void setMsgClass(int plMsgClass) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {new Integer(plMsgClass), retVal} ;
      vtblInvoke("setMsgClass", 72, parameters);
 }

 /**
  * Slot 73. Its descriptor uses kind 9, as do getResponseDestination and getDestination, yet the
  * result is still returned as a plain Object.
  */
 @Override
 public Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getProperties", 73, parameters);
      return retVal[0];
 }

 /**
  * Slot 74; Object result.
  */
 @Override
 public Object getTransactionId() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getTransactionId", 74, parameters);
      return retVal[0];
 }

 /**
  * Slot 75. A short result like getIsAuthenticated, 0 if untouched; isFirstInTransaction2 at slot
  * 91 returns a boolean.
  */
 @Override
 public short getIsFirstInTransaction() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      short[] retVal = new short[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getIsFirstInTransaction", 75, parameters);
      return retVal[0];
 }

 /**
  * Slot 76. A short result; isLastInTransaction2 at slot 92 is the boolean form.
  */
 @Override
 public short getIsLastInTransaction() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      short[] retVal = new short[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getIsLastInTransaction", 76, parameters);
      return retVal[0];
 }

 /**
  * Slot 77. Its descriptor names IMSMQQueueInfo2Proxy and a different interface id from the _v1
  * form at slot 21.
  */
 @Override
 public msmq.IMSMQQueueInfo2 getResponseQueueInfo_v2() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      msmq.IMSMQQueueInfo2[] retVal = new msmq.IMSMQQueueInfo2[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getResponseQueueInfo_v2", 77, parameters);
      return retVal[0];
 }

 /**
  * Slot 78; passes the IMSMQQueueInfo2 argument unchanged.
  */
 @Override
 public void setResponseQueueInfo_v2ByRef(msmq.IMSMQQueueInfo2 ppqinfoResponse) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)ppqinfoResponse, retVal} ;
      vtblInvoke("setResponseQueueInfo_v2ByRef", 78, parameters);
 }

 /**
  * Slot 79; IMSMQQueueInfo2 form of the admin queue.
  */
 @Override
 public msmq.IMSMQQueueInfo2 getAdminQueueInfo_v2() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      msmq.IMSMQQueueInfo2[] retVal = new msmq.IMSMQQueueInfo2[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getAdminQueueInfo_v2", 79, parameters);
      return retVal[0];
 }

 /**
  * Slot 80; argument passed as is.
  */
 @Override
 public void setAdminQueueInfo_v2ByRef(msmq.IMSMQQueueInfo2 ppqinfoAdmin) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)ppqinfoAdmin, retVal} ;
      vtblInvoke("setAdminQueueInfo_v2ByRef", 80, parameters);
 }

 /**
  * Slot 81. A short result, 0 if the array is left untouched.
  */
 @Override
 public short getReceivedAuthenticationLevel() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      short[] retVal = new short[] {0};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getReceivedAuthenticationLevel", 81, parameters);
      return retVal[0];
 }

 /**
  * Slot 82. The IMSMQQueueInfo3 form of the response queue; three getters for this value exist, at
  * slots 21, 77 and 82, each returning a different interface type.
  */
 @Override
 public msmq.IMSMQQueueInfo3 IMSMQMessage3_getResponseQueueInfo() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      msmq.IMSMQQueueInfo3[] retVal = new msmq.IMSMQQueueInfo3[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("IMSMQMessage3_getResponseQueueInfo", 82, parameters);
      return retVal[0];
 }

 /**
  * Slot 83. Takes the IMSMQQueueInfo3 type and passes it unchanged.
  */
 @Override
 public void setResponseQueueInfoByRef(msmq.IMSMQQueueInfo3 ppqinfoResponse) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)ppqinfoResponse, retVal} ;
      vtblInvoke("setResponseQueueInfoByRef", 83, parameters);
 }

 /**
  * Slot 84; IMSMQQueueInfo3 form of the admin queue.
  */
 @Override
 public msmq.IMSMQQueueInfo3 IMSMQMessage3_getAdminQueueInfo() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      msmq.IMSMQQueueInfo3[] retVal = new msmq.IMSMQQueueInfo3[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("IMSMQMessage3_getAdminQueueInfo", 84, parameters);
      return retVal[0];
 }

 /**
  * Slot 85; argument passed as is, null included.
  */
 @Override
 public void setAdminQueueInfoByRef(msmq.IMSMQQueueInfo3 ppqinfoAdmin) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)ppqinfoAdmin, retVal} ;
      vtblInvoke("setAdminQueueInfoByRef", 85, parameters);
 }

 /**
  * Slot 86; Object result, descriptor kind 9.
  */
 @Override
 public Object getResponseDestination() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getResponseDestination", 86, parameters);
      return retVal[0];
 }

 /**
  * Slot 87. Although its parameter is Object-typed, null is not replaced by a Variant here, unlike
  * setBody and the other Object setters.
  */
 @Override
 public void setResponseDestinationByRef(Object ppdestResponse) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {ppdestResponse, retVal} ;
      vtblInvoke("setResponseDestinationByRef", 87, parameters);
 }

 /**
  * Slot 88. Read-only here, with no setter in this class.
  */
 @Override
 public Object getDestination() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getDestination", 88, parameters);
      return retVal[0];
 }

 /**
  * Slot 89; Object result.
  */
 @Override
 public Object getLookupId() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getLookupId", 89, parameters);
      return retVal[0];
 }

 /**
  * Slot 90. A boolean array starting false, so false is returned if nothing is written.
  */
 @Override
 public boolean isAuthenticated2() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      boolean[] retVal = new boolean[] {false};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("isAuthenticated2", 90, parameters);
      return retVal[0];
 }

 /**
  * Slot 91; boolean form of getIsFirstInTransaction.
  */
 @Override
 public boolean isFirstInTransaction2() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      boolean[] retVal = new boolean[] {false};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("isFirstInTransaction2", 91, parameters);
      return retVal[0];
 }

 /**
  * Slot 92; boolean form of getIsLastInTransaction.
  */
 @Override
 public boolean isLastInTransaction2() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      boolean[] retVal = new boolean[] {false};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("isLastInTransaction2", 92, parameters);
      return retVal[0];
 }

 /**
  * Slot 93. Same placeholder-only layout as attachCurrentSecurityContext at slot 55.
  */
 @Override
 public void attachCurrentSecurityContext2() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("attachCurrentSecurityContext2", 93, parameters);
 }

 /**
  * Slot 94; String result, null if unset.
  */
 @Override
 public String getSoapEnvelope() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      String[] retVal = new String[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getSoapEnvelope", 94, parameters);
      return retVal[0];
 }

 /**
  * Slot 95; Object result.
  */
 @Override
 public Object getCompoundMessage() throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)retVal} ;
      vtblInvoke("getCompoundMessage", 95, parameters);
      return retVal[0];
 }

 /**
  * Slot 96. The descriptor names its Param rhs1, and no getter for it exists here; a null String
  * passes unchanged.
  */
 @Override
 public void setSoapHeader(String rhs1) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)rhs1, retVal} ;
      vtblInvoke("setSoapHeader", 96, parameters);
 }

 /**
  * Slot 97, the last entry (97 − 7 = 90, so the 91st). Adding a member after it needs slot 98 and
  * a new descriptor appended at the end.
  */
 @Override
 public void setSoapBody(String rhs1) throws java.io.IOException, com.linar.jintegra.AutomationException
 {
      Object[] retVal = new Object[] {null};
      Object[] parameters = new Object[] {(Object)rhs1, retVal} ;
      vtblInvoke("setSoapBody", 97, parameters);
 }

}
