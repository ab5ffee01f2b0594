package oracle.as.scheduler.management.dconfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingException;

import oracle.adf.share.connection.property.AdfPropertySet;
import oracle.adf.share.deploy.connection.property.AdfPropertySetType;
import oracle.adf.share.deploy.domain.AdfDomainConfigType;
import oracle.adf.share.deploy.domain.connection.ReferencesChildType;
import oracle.adf.share.jndi.AdfInitialContext;
import oracle.as.scheduler.config.ca.EssConnection;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.config.PConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.stores.db.DBMetadataStore;
import oracle.mds.persistence.stores.file.FileMetadataStore;

/**
 * Utility for processing the Scheduling Service ESS AdfDomainConfig.
 * The ESS AdfDomainConfig contains the Notification Service URL, Request File Directory,
 * SAML Token Policy URI, File Persistence Mode, and ESS Callback Client Security Policy URI.
 * The AdfDomainConfig XML resembles:
 <pre>
 &lt;adf-property-set xmlns="http://xmlns.oracle.com/adf/connection/property"
     Name="oraclefusionapps"
     ClassName="oracle.adf.share.connection.property.AdfPropertySet"&gt;
   &lt;propertySet&gt;
     &lt;property name="umsAppInternalProtocol" type="java.lang.String" value="http"/&gt;
     &lt;property name="umsAppInternalHost" type="java.lang.String" value="localhost"/&gt;
     &lt;property name="umsAppInternalPort" type="java.lang.String" value="8001"/&gt;
     &lt;property name="essappRequestFileDirectory" type="java.lang.String" value="/tmp/ess/requestFileDirectory"/&gt;
     &lt;property name="ucmAppInternalSamlTokenPolicyURI" type="java.lang.String" value=""/&gt;
     &lt;property name="essappFilePersistenceMode" type="java.lang.String" value="file"/&gt;
     &lt;property name="essappCallbackClientSecurityPolicyURI" type="java.lang.String"
         value=""/&gt;
   &lt;/propertySet&gt;
 &lt;/adf-property-set&gt;
 </pre>
 * Note: Implemented as a Singleton with a static getInstance() method
 * Also contains utility methods for read/write of ESS AdfDomainConfig to MDS.
 */
public class EssAdfDomainConfigUtil {
  // Singleton
  private static EssAdfDomainConfigUtil sInstance;

  // Token names - supported properties of the ESS AdfDomainConfig
  public static final String ESS_UMS_APP_URL_PROTOCOL = "umsAppInternalProtocol";
  public static final String ESS_UMS_APP_URL_HOST = "umsAppInternalHost";
  public static final String ESS_UMS_APP_URL_PORT = "umsAppInternalPort";
  public static final String ESS_UCM_SAML_POLICY_URI = "ucmAppInternalSamlTokenPolicyURI";
  public static final String ESS_FILE_PERSISTENCE_MODE = "essappFilePersistenceMode";
  public static final String ESS_REQUEST_FILE_DIR = "essappRequestFileDirectory";
  public static final String ESS_CC_SEC_POLICY_URI = "essappCallbackClientSecurityPolicyURI";

  private EssAdfDomainConfigUtil() {
  }

  /**
   * Accessor method for the ESS AdfDomainConfig Singleton
   * @return static Singleton for AdfDomainConfig
   */
  public static synchronized EssAdfDomainConfigUtil getInstance() {

    if (sInstance == null)
      sInstance = new EssAdfDomainConfigUtil();
    return sInstance;
  }

  /** by default uses 'oraclefusionapps' as the ESS property set name in domain config */
  public static final String PROPERTY_SET_NAME = "oraclefusionapps";
  /**
   * AdfPropertySet class name used when creating the oraclefusionapps property set
   */
  public static final String PROPERTY_SET_CLASS_NAME = AdfPropertySet.class.getName();

  /* Cache of the supported token values */
  private Map<String, String> mTokens = null;
  private MDSInstance mInstance;


  /**
   * Add a new token in token=value format
   * @param tokenStr  token-value pair
   * @exception IllegalArgumentException
   */
  public void addToken(String tokenStr) {
    // Splitting with a limit of 2 keeps any later '=' in the value, so "a=b=c" gives name "a" and
    // value "b=c"; an input with no '=' yields one element and is rejected.
    String[] val = tokenStr.split("=", 2);
    if (val.length != 2) {
      throw new IllegalArgumentException("Bad parameter format:" + tokenStr + ", Expected token=value.");
    }
    // Name and value are passed through untrimmed, so " umsAppInternalHost" with a leading space
    // is rejected as unknown.
    addToken(val[0], val[1]);
  }

  /**
   * Add a new key-value pair
   * @param name key
   * @param value value
   * @exception IllegalArgumentException
   */
  public void addToken(String name, String value) {
    // The first add on an empty cache seeds every default, so a single token added later overrides
    // just that entry and the generated config still carries all seven properties.
    if (mTokens == null) {
      resetTokens(true);
    }
    // Names are matched exactly and case-sensitively against the token constants; anything else
    // throws below and leaves the map unchanged apart from the defaults seeded above.
    if (name.equals(ESS_UMS_APP_URL_PROTOCOL)) { // name space style incoming token
      addNotificationServiceURLProtocol(value);
    }
    else if (name.equals(ESS_UMS_APP_URL_HOST)) { // name space style incoming token
      addNotificationServiceURLHost(value);
    }
    else if(name.equals(ESS_UMS_APP_URL_PORT)) { // name space style incoming token
      addNotificationServiceURLPort(value);
    }
    else if (name.equals(ESS_REQUEST_FILE_DIR)) { // name space style incoming token
      addRequestFileDirectory(value);
    }
    else if (name.equals(ESS_UCM_SAML_POLICY_URI)) { // name space style incoming token
      addSAMLTokenPolicyURI(value);
    }
    else if (name.equals(ESS_FILE_PERSISTENCE_MODE)) { // name space style incoming token
      addFilePersistenceMode(value);
    }
    else if (name.equals(ESS_CC_SEC_POLICY_URI)) { // name space style incoming token
      addEssCallbackClientSecurityPolicyURI(value);
    }
    else {
      throw new IllegalArgumentException(name + " is not a valid ESS AdfDomainConfig parameter");
    }
  }

  /**
   * Resets the map of tokens.
   * Optionally add ESS AdfDomainConfig default tokens
   * @param addDefaults add default tokens
   */
  public void resetTokens(boolean addDefaults) {
    // A fresh map replaces the old one, so earlier tokens are dropped whatever addDefaults is;
    // with false the map stays empty until tokens are added.
    mTokens = new HashMap<String, String>();
    if (addDefaults) {
      // Add default tokens
      addNotificationServiceURL("http", "localhost", "8001");
      addRequestFileDirectory("/tmp/ess/requestFileDirectory");
      addSAMLTokenPolicyURI("");
      addFilePersistenceMode("file");
      addEssCallbackClientSecurityPolicyURI("");
    }
  }

  /**
   * Adds the Notification Service URL Protocol to the map of tokens.
   * - ESS uses the internal protocol for communication with UMS
   * @param nsProtocol Notification Service URL Protocol
   */
  private void addNotificationServiceURLProtocol(final String nsProtocol) {
    // The private add methods write straight into mTokens and assume it is non-null, so callers
    // must have reset or seeded it first.
    mTokens.put(ESS_UMS_APP_URL_PROTOCOL, nsProtocol);
  }

  /**
   * Adds the Notification Service URL Host to the map of tokens.
   * - ESS uses the internal host for communication with UMS
   * @param nsHost Notification Service URL Host
   */
  private void addNotificationServiceURLHost(final String nsHost) {
    mTokens.put(ESS_UMS_APP_URL_HOST, nsHost);
  }

  /**
   * Adds the Notification Service URL Port to the map of tokens.
   * - ESS uses the internal port for communication with UMS
   * @param nsPort Notification Service URL Port
   */
  private void addNotificationServiceURLPort(final String nsPort) {
    mTokens.put(ESS_UMS_APP_URL_PORT, nsPort);
  }

  /**
   * Adds the Notification Service URL to the map of tokens.
   * - ESS caches the internal UMS URL for communication
   * @param nsProtocol Notification Service URL Protocol 
   * @param nsHost Notification Service URL Host
   * @param nsPort Notification Service URL Port
   */
  private void addNotificationServiceURL(final String nsProtocol,
                                         final String nsHost,
                                         final String nsPort) {
    // Protocol, host and port are stored as three separate tokens, not as one URL string.
    addNotificationServiceURLProtocol(nsProtocol);
    addNotificationServiceURLHost(nsHost);
    addNotificationServiceURLPort(nsPort);
  }

  /**
   * Adds the Request File Directory to the map of tokens.
   * - default request file directory will be /tmp/ess/requestFileDirectory
   * @param rfd Request File Directory
   */
  private void addRequestFileDirectory(final String rfd) {
    mTokens.put(ESS_REQUEST_FILE_DIR, rfd);
  }

  /**
   * Adds the SAML Token Policy URI to the map of tokens.
   * - default SAML Token Policy URI is empty
   * @param samlPolicy SAML Token Policy URI
   */
  private void addSAMLTokenPolicyURI(final String samlPolicy) {
    mTokens.put(ESS_UCM_SAML_POLICY_URI, samlPolicy);
  }

  /**
   * Adds the File Persistence Mode to the map of tokens.
   * - default File Persistence Mode is file
   * @param fpMode File Persistence Mode
   */
  private void addFilePersistenceMode(final String fpMode) {
    mTokens.put(ESS_FILE_PERSISTENCE_MODE, fpMode);
  }

  /**
   * Adds the ESS Callback Client Security Policy URI to the map of tokens.
   * - default ESS Callback Client Security Policy URI is empty
   * @param cbPolicy ESS Callback Client Security Policy URI
   */
  private void addEssCallbackClientSecurityPolicyURI(final String cbPolicy) {
    mTokens.put(ESS_CC_SEC_POLICY_URI, cbPolicy);
  }

  /**
   * Construct AdfDomainConfig using Map of tokens
   * @return AdfDomainConfig containing ESS configuration
   */
  public AdfDomainConfigType generateAdfDomainConfig() {
    // A new config is built each time; only the ESS property set is filled from the token cache.
    AdfDomainConfigType config = new AdfDomainConfigType();

    // Make sure ESS property set exists
    ReferencesChildType references = config.getReferences();
    // Reuses an existing set of this name, otherwise creates one, so the property set is present
    // exactly once before the tokens are copied in.
    AdfPropertySetType properties = (AdfPropertySetType) references.findConnection(PROPERTY_SET_NAME);
    if (properties == null) {
      properties = (AdfPropertySetType) references.createConnection(PROPERTY_SET_NAME, PROPERTY_SET_CLASS_NAME);
    }

    Map<String, String> stringProperties = properties.getStringProps();
    // With no cached tokens the property set is created but left with no string properties.
    if (mTokens != null) {
      // Cached tokens overwrite any same-named property already in the set; other properties are
      // kept.
      stringProperties.putAll(mTokens);
    }
    return config;
  }

  /**
   * Write properties of ESS AdfDomainConfig to a map.
   * @param config AdfDomainConfig containing ESS configuration
   * @return Map of ESS properties.
   */
  public Map<String, String> getEssConfigProperties(AdfDomainConfigType config) {

    // Make sure ESS property set exists
    ReferencesChildType references = config.getReferences();
    // Looking up a config with no ESS set creates an empty one, so the map returned is never null,
    // though it may hold none of the expected keys.
    AdfPropertySetType properties = (AdfPropertySetType) references.findConnection(PROPERTY_SET_NAME);
    if (properties == null) {
      properties = (AdfPropertySetType) references.createConnection(PROPERTY_SET_NAME, PROPERTY_SET_CLASS_NAME);
    }

    // The map returned comes straight from the property set, so changes made by the caller are not
    // made on a separate copy.
    return properties.getStringProps();
  }


  /**
   * Store the AdfDomainConfig containing ESS config into a given MDS Instance
   * @param config AdfDomainConfig containing ESS configuration
   * @param mds MDS instance which contains ESS configuration
   * @exception MDSException  {@link MDSException}
   */
  public void storeEssAdfDomainConfig(AdfDomainConfigType config,
                                      MDSInstance mds) throws MDSException
  {
    // The MDS instance is set on the type statically, so it has to be set before the remove and
    // write calls, which act on it.
    AdfDomainConfigType.setMDSInstance(mds);
    // Any stored domain config is removed before writing, so the stored copy is replaced instead
    // of merged with.
    AdfDomainConfigType.removeMDS();

    config.writeMDS(); // store AdfDomainConfig to MDS
  }

  /**
   * Read the AdfDomainConfig containing ESS config from a given MDS Instance
   * @param mds MDS instance which contains ESS configuration
   * @return ESS configuration properties
   * @exception MDSException  {@link MDSException}
   */
  public Map<String, String> readEssAdfDomainConfig(MDSInstance mds) throws MDSException
  {
    // Setting the MDS instance statically here also affects any later static read or write on
    // AdfDomainConfigType.
    AdfDomainConfigType.setMDSInstance(mds);
    AdfDomainConfigType config = AdfDomainConfigType.readMDS();

    Map<String, String> props = getEssConfigProperties(config);

    String nsProtocol = props.get(ESS_UMS_APP_URL_PROTOCOL);
    String nsHost = props.get(ESS_UMS_APP_URL_HOST);
    String nsPort = props.get(ESS_UMS_APP_URL_PORT);
    // Keys missing from the stored set are cached as null values instead of being skipped; an
    // empty cache is created first if none exists yet.
    if (mTokens == null) {
      resetTokens(false);
    }
    addNotificationServiceURL(nsProtocol, nsHost, nsPort);

    String rfd = props.get(ESS_REQUEST_FILE_DIR);
    addRequestFileDirectory(rfd);

    String samlPolicy = props.get(ESS_UCM_SAML_POLICY_URI);
    addSAMLTokenPolicyURI(samlPolicy);
    
    String fpMode = props.get(ESS_FILE_PERSISTENCE_MODE);
    addFilePersistenceMode(fpMode);

    String cbPolicy = props.get(ESS_CC_SEC_POLICY_URI);
    addEssCallbackClientSecurityPolicyURI(cbPolicy);

    return props;
  }


  /**
   * Get the MDS Instance for specified MDS Config
   * @param config {@link MDSConfig}
   * @return {@link MDSInstance}
   */
  public MDSInstance getMDSInstance(MDSConfig config)
  {
    // The instance is created once and kept; later calls ignore their config argument and return
    // the first instance.
    if (mInstance == null)
    {
      try
      {
        mInstance = MDSInstance.getOrCreateInstance("EssAdfDomainConfigInstance", config);
      }
      catch (MDSConfigurationException ce)
      {
        // On a configuration failure the error is only printed and null is returned, so a later
        // call tries again.
        System.err.println(ce.getLocalizedMessage());
      }
    }
    return mInstance;
  }


  /**
   * Generates a MDS Configuration for a MDS File Store
   * @param mdsPath   mar or directory containing MDS Repository
   * @param partition partition in store or null if not applicable
   * @return {@link MDSConfig} configuration for specified File MDS Store
   * @throws MDSConfigurationException {@link MDSConfigurationException}
   */
  public MDSConfig getMDSConfig(String mdsPath, String partition) 
    throws MDSConfigurationException
  {
    MetadataStore store = null;
    try
    {
      store = new FileMetadataStore(mdsPath, partition);
    }
    catch (MDSException e)
    {
      throw new MDSConfigurationException(e);
    }
    return getMDSConfig(store);
  }

  /**
   * Generates a MDS Configuration for a MDS DB Store
   * @param hostname       hostname of DB Store
   * @param port           port of DB Store
   * @param sid            sid of DB Store
   * @param mdsSchemaUser  user which contains MDS Schema
   * @param mdsSchemaPasswd MDS Schema password
   * @param partition       partition (namespace) in the MDS Repository
   * @return {@link MDSConfig} configuration for specified MDS DB Repository
   * @throws MDSConfigurationException {@link MDSConfigurationException}
   */
  public MDSConfig getMDSConfig(String hostname, String port,
                                String sid, String mdsSchemaUser,
                                char[] mdsSchemaPasswd, String partition)
    throws MDSConfigurationException
  {
    return getMDSConfig(hostname, port, sid, mdsSchemaUser, 
                        mdsSchemaPasswd, partition, false);
  }

  /**
   * Generates a MDS Configuration for a MDS DB Store
   * @param hostname       hostname of DB Store
   * @param port           port of DB Store
   * @param sid            sid of DB Store
   * @param mdsSchemaUser  user which contains MDS Schema
   * @param mdsSchemaPasswd MDS Schema password
   * @param partition       partition (namespace) in the MDS Repository
   * @param servicename     true if JDBC URL sid is Service Name and not SID
   * @return {@link MDSConfig} configuration for specified MDS DB Repository
   * @throws MDSConfigurationException {@link MDSConfigurationException}
   */
  public MDSConfig getMDSConfig(String hostname, String port,
                                String sid, String mdsSchemaUser,
                                char[] mdsSchemaPasswd, String partition,
                                boolean servicename)
    throws MDSConfigurationException
  {
    final String myJDBCURL;
    if (servicename) {
      // With servicename the URL uses the "//host:port/service" form, e.g.
      // jdbc:oracle:thin:@//db1:1521/orcl; otherwise the "host:port:sid" form, e.g.
      // jdbc:oracle:thin:@db1:1521:orcl.
      myJDBCURL = "jdbc:oracle:thin:@//" + hostname + ":" + port + "/" + sid;
    } else {
      myJDBCURL = "jdbc:oracle:thin:@" + hostname + ":" + port + ":" + sid;
    }
    return getMDSConfig(myJDBCURL, mdsSchemaUser, mdsSchemaPasswd, partition);
  }

  /**
   * Generates a MDS Configuration for a MDS DB Store
   * @param jdbcUrl        JDBC URL - jdbc:oracle:thin:@host:port:sid
   * @param mdsSchemaUser  user which contains MDS Schema
   * @param mdsSchemaPasswd MDS Schema password
   * @param partition       partition (namespace) in the MDS Repository
   * @return {@link MDSConfig} configuration for specified MDS DB Repository
   * @throws MDSConfigurationException {@link MDSConfigurationException}
   */
  public MDSConfig getMDSConfig(String jdbcUrl, String mdsSchemaUser,
                                char[] mdsSchemaPasswd, String partition)
    throws MDSConfigurationException
  {
    MetadataStore store = null;
    try
    {
      // The char[] password is turned into a String because this store constructor takes a String.
      store = new DBMetadataStore(mdsSchemaUser, new String(mdsSchemaPasswd),
                                  jdbcUrl, partition);
    }
    catch (MDSException e)
    {
      throw new MDSConfigurationException(e);
    }
    return getMDSConfig(store);
  }

  /**
   * Generates a MDS Configuration for a MDS Store
   * @param store   {@link MetadataStore}
   * @return {@link MDSConfig} configuration for specified MDS DB Repository
   */
  public MDSConfig getMDSConfig(MetadataStore store)
  {
    PConfig pConfig = new PConfig(store);
    // Only the persistence config is supplied; the other two MDSConfig parts are passed as null.
    return new MDSConfig(null, pConfig, null);
  }


  /**
   * Gets a named AdfInitialContext to a given ADF Context name
   * @param providerUrl       Url of connections directory
   * @return  ADF Context for named connections file
   * @throws NamingException {@link NamingException}
   */
  private Context getNamedContext(String providerUrl)
       throws NamingException {

    // These JNDI settings choose the ADF file-system backed context, rooted at providerUrl, under
    // the named ADF context.
    Hashtable env = new Hashtable();
    env.put("java.naming.factory.initial",
            "oracle.adf.share.jndi.InitialContextFactoryImpl");
    env.put("java.naming.provider.url", providerUrl);
    env.put("oracle.adf.share.jndi.documentstore", "oracle.adf.share.jndi.FileSystemBackingStore");
    env.put("named.adf.context", "ProvisionedConnectionsADFContext");

    return new AdfInitialContext(env);
  }


  /**
   * Read the connections file containing an EssConnection object
   * @param connectionsPath        Path of connections file
   * @throws NamingException      {@link NamingException}
   * @throws MalformedURLException {@link MalformedURLException}
   */
  public void readEssConnection(String connectionsPath)
       throws NamingException, MalformedURLException
  {
    Context ctx = getNamedContext(connectionsPath);
    try {

      // The connections file has to hold an EssConnection bound under the name "EssConnection1"; a
      // different bound type fails the cast.
      EssConnection ec1 = (EssConnection)ctx.lookup("EssConnection1");

      String nsUrl = ec1.getNotificationServiceURL();
      URL nsurl = new URL(nsUrl);
      String nsProtocol = nsurl.getProtocol();
      String nsHost = nsurl.getHost();
      int nsp = (nsurl.getPort() == -1) ? nsurl.getDefaultPort() : nsurl.getPort();
      String nsPort = Integer.toString(nsp);
      if (mTokens == null) {
        resetTokens(false);
      }
      addNotificationServiceURL(nsProtocol, nsHost, nsPort);

      String rfd = ec1.getRequestFileDirectory();
      addRequestFileDirectory(rfd);

      String samlPolicy = ec1.getSAMLTokenPolicyURI();
      addSAMLTokenPolicyURI(samlPolicy);

      String fpMode = ec1.getFilePersistenceMode();
      addFilePersistenceMode(fpMode);

      String cbPolicy = ec1.getEssCallbackClientSecurityPolicyURI();
      addEssCallbackClientSecurityPolicyURI(cbPolicy);

    }
    finally {
      // The context is closed even when the lookup or URL parsing throws.
      ctx.close();
    }
  }

}
