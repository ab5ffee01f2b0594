/*
 * A JNDI ObjectFactory that rebuilds an EssConnection from the Reference produced by
 * EssConnection.getReference. It reads each of the five string addresses by key and passes them to
 * the EssConnection constructor. For any other object it returns null, which tells JNDI that this
 * factory cannot create the object.
 */
package oracle.as.scheduler.config.ca;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

public final class EssConnectionFactory implements ObjectFactory {

  public static final String ESS_CONNECTION_NAME = "EssConnection1";

  @Override
  public Object getObjectInstance(Object obj, Name name, Context nameCtx,
      Hashtable<?, ?> environment) throws Exception {
    // Anything that is not a Reference, or a Reference for another class, falls through to the
    // null return.
    if (obj instanceof Reference) {
      Reference ref = (Reference) obj;
      String className = ref.getClassName();
      if (className.equals(EssConnection.class.getName())) {
        // Each address is found by its key, not by its position. A missing address yields a null
        // setting. Content is cast to String, so non-string content throws ClassCastException out
        // of this method.
        RefAddr addr_notificationServiceURL = ref.get(EssConnection.ADDRESS_TYPE_KEY_NOTIFICATION_SERVICE_URL);
        String notificationServiceURL = (addr_notificationServiceURL != null) ? (String) addr_notificationServiceURL.getContent() : null;
        RefAddr addr_requestFileDirectory = ref.get(EssConnection.ADDRESS_TYPE_KEY_REQUEST_FILE_DIRECTORY);
        String requestFileDirectory = (addr_requestFileDirectory != null) ? (String) addr_requestFileDirectory.getContent() : null;
        RefAddr addr_SAMLTokenPolicyURI = ref.get(EssConnection.ADDRESS_TYPE_KEY_SAML_TOKEN_POLICY_URI);
        String samlTokenPolicyURI = (addr_SAMLTokenPolicyURI != null) ? (String) addr_SAMLTokenPolicyURI.getContent() : null;
        RefAddr addr_filePersistenceMode = ref.get(EssConnection.ADDRESS_TYPE_KEY_FILE_PERSISTENCE_MODE);
        String filePersistenceMode = (addr_filePersistenceMode != null) ? (String) addr_filePersistenceMode.getContent() : null;
        RefAddr addr_EssCallbackClientSecurityPolicyURI = ref.get(EssConnection.ADDRESS_TYPE_KEY_ESS_CALLBACK_CLIENT_SECURITY_POLICY_URI);
        String callbackClientSecurityPolicyURI = (addr_EssCallbackClientSecurityPolicyURI != null) ? (String) addr_EssCallbackClientSecurityPolicyURI.getContent() : null;
        // Argument order must follow the EssConnection constructor. Every argument is a String, so
        // a swap would compile but put values in the wrong fields.
        return new EssConnection(notificationServiceURL, requestFileDirectory, samlTokenPolicyURI, filePersistenceMode, callbackClientSecurityPolicyURI);
      }
    }
    return null;
  }

}
