/*
 * Holds five string settings for a connection and makes the object Referenceable, so it can be
 * bound into JNDI as a Reference. Each setting goes into the Reference as a string address under
 * its own key. The Reference names EssConnectionFactory as the class that rebuilds the object on
 * lookup. Values are set only through the five-argument constructor, because the class has no
 * setters. The no-argument constructor leaves every value null.
 */
package oracle.as.scheduler.config.ca;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;

public class EssConnection implements Referenceable {

  /**
   * Fully qualified factory class name written into each Reference. JNDI loads the factory by this
   * string, so it must match the factory's actual package and class name.
   */
  public static final String ESS_CONN_FACTORY = "oracle.as.scheduler.config.ca.EssConnectionFactory";

  /**
   * These keys are shared with the factory, which reads each address by key. Renaming a key on one
   * side only leaves that setting null after lookup.
   */
  public static final String ADDRESS_TYPE_KEY_NOTIFICATION_SERVICE_URL = "NotificationServiceURL";
  public static final String ADDRESS_TYPE_KEY_REQUEST_FILE_DIRECTORY = "RequestFileDirectory";
  public static final String ADDRESS_TYPE_KEY_SAML_TOKEN_POLICY_URI = "SAMLTokenPolicyURI";
  public static final String ADDRESS_TYPE_KEY_FILE_PERSISTENCE_MODE = "FilePersistenceMode";
  public static final String ADDRESS_TYPE_KEY_ESS_CALLBACK_CLIENT_SECURITY_POLICY_URI = "EssCallbackClientSecurityPolicyURI";

  private String essNotificationServiceURL = null;
  private String essRequestFileDirectory = null;
  private String essSAMLTokenPolicyURI = null;
  private String essFilePersistenceMode = null;
  private String essCallbackClientSecurityPolicyURI = null;

  public EssConnection() {
  }

  public EssConnection(String notificationServiceURL, String requestFileDirectory, String samlTokenPolicyURI, String filePersistenceMode, String callbackClientSecurityPolicyURI){
    this.essNotificationServiceURL = notificationServiceURL;
    this.essRequestFileDirectory = requestFileDirectory;
    this.essSAMLTokenPolicyURI = samlTokenPolicyURI;
    this.essFilePersistenceMode = filePersistenceMode;
    this.essCallbackClientSecurityPolicyURI = callbackClientSecurityPolicyURI;
  }

  public String getNotificationServiceURL(){
    return this.essNotificationServiceURL;
  }

  public String getRequestFileDirectory(){
    return this.essRequestFileDirectory;
  }

  public String getSAMLTokenPolicyURI(){
    return this.essSAMLTokenPolicyURI;
  }

  public String getFilePersistenceMode(){
    return this.essFilePersistenceMode;
  }

  public String getEssCallbackClientSecurityPolicyURI(){
    return this.essCallbackClientSecurityPolicyURI;
  }

  @Override
  public Reference getReference() throws NamingException{

    // The first address is passed to the Reference constructor and the other four are appended.
    // Null values are stored as addresses with null content rather than skipped. The factory
    // location is null, so the factory class must be loadable from the classpath.
    Reference ref = new Reference(EssConnection.class.getName(), new StringRefAddr(ADDRESS_TYPE_KEY_NOTIFICATION_SERVICE_URL, this.essNotificationServiceURL), ESS_CONN_FACTORY, null);
    ref.add(new StringRefAddr(ADDRESS_TYPE_KEY_REQUEST_FILE_DIRECTORY, this.essRequestFileDirectory));
    ref.add(new StringRefAddr(ADDRESS_TYPE_KEY_SAML_TOKEN_POLICY_URI, this.essSAMLTokenPolicyURI));
    ref.add(new StringRefAddr(ADDRESS_TYPE_KEY_FILE_PERSISTENCE_MODE, this.essFilePersistenceMode));
    ref.add(new StringRefAddr(ADDRESS_TYPE_KEY_ESS_CALLBACK_CLIENT_SECURITY_POLICY_URI, this.essCallbackClientSecurityPolicyURI));
    return ref;
  }

  @Override
  public String toString(){
    StringBuffer strBuffer = new StringBuffer();
    strBuffer.append("ESSConnection( ");
    strBuffer.append(ADDRESS_TYPE_KEY_NOTIFICATION_SERVICE_URL + " : " + this.essNotificationServiceURL);
    strBuffer.append(", " + ADDRESS_TYPE_KEY_REQUEST_FILE_DIRECTORY + " : " + this.essRequestFileDirectory);
    strBuffer.append(", " + ADDRESS_TYPE_KEY_SAML_TOKEN_POLICY_URI + " : " + this.essSAMLTokenPolicyURI);
    strBuffer.append(", " + ADDRESS_TYPE_KEY_FILE_PERSISTENCE_MODE + " : " + this.essFilePersistenceMode);
    strBuffer.append(", " + ADDRESS_TYPE_KEY_ESS_CALLBACK_CLIENT_SECURITY_POLICY_URI + " : " + this.essCallbackClientSecurityPolicyURI);
    strBuffer.append(" )");
    return strBuffer.toString();
  }
}
