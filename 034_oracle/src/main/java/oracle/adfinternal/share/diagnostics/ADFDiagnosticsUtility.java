package oracle.adfinternal.share.diagnostics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.regex.Matcher;

import oracle.adf.share.ADFContext;
import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;
import oracle.adf.share.common.rc.util.LoaderUtil;
import oracle.adf.share.common.util.AdfPlatformFactoryResolver;
import oracle.adf.share.jndi.MDSBackingStore;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.util.AdfShareUtils;
import oracle.adfinternal.share.diagnostics.resources.Messages;
import oracle.core.ojdl.LogMessage;
import oracle.core.ojdl.logging.config.LoggingConfigurationDocument;
import oracle.core.ojdl.query.AndCondition;
import oracle.core.ojdl.query.Condition;
import oracle.core.ojdl.query.LogQueryException;
import oracle.core.ojdl.query.LogRepository;
import oracle.core.ojdl.query.LogRepositoryQuery;
import oracle.core.ojdl.query.LogResultSet;
import oracle.core.ojdl.query.SimpleCondition;
import oracle.jrf.ServerPlatformSupportFactory;

import org.w3c.dom.Document;

/**
 * ADF diagnostics utility to get versioning information from JAR manifests
 */
public class ADFDiagnosticsUtility {

  private static final String NEWLINE_CHAR = "\n";
  private static final String COMMA = ",";
  private static final String MANIFEST_FILE = "META-INF/MANIFEST.MF";
  private static final String JARS_HEADER =
    "Jar Path,Oracle-Version,Oracle-Label,Oracle-Internal-Release,Oracle-Builder,Oracle-BuildTimestamp,Specification-Version,Implementation-Version";
  private final static ADFLogger LOGGER =
    ADFLogger.createADFLogger(ADFDiagnosticsUtility.class.getName());
  private static final ADFLogger DIAGNOSTICSLOGGER =
    ADFLogger.createADFLogger("oracle.adf.share.diagnostics.versions");
  private static final String JARS_MANIFEST_URLS_FOR_DIAGNOSTICS =
    "oracle.adfinternal.share.diagnostics.jars.manifest.url";

  private static final String SELECTED_CORE_JARS =
    "$ORACLE_HOME$/modules/oracle.adf.model/adfm.jar;$ORACLE_HOME$/modules/oracle.adf.view/adf-richclient-impl-11.jar;$ORACLE_HOME$/modules/oracle.adf.controller/adf-controller.jar;$ORACLE_HOME$/modules/oracle.adf.pageflow/adf-pageflow-impl.jar;$ORACLE_HOME$/modules/oracle.adf.share/adf-share-support.jar;$ORACLE_HOME$/modules/oracle.mds/mdsrt.jar;";
  private static final ResourceBundle RESBUNDLE =
    ResourceBundle.getBundle(Messages.class.getName());

  private final String getCommonComponentsHomeDir() {
    String dir = "";
    try {
      dir =
          AdfPlatformFactoryResolver.getAdfServerPlatformSupport().getCommonComponentsHome();
    } catch (Exception e) {
      LOGGER.finest(e.getMessage(), e);
    }
    return dir;

  }

  /**
   * Returns jars path with absolute path to resolve the ORACLE_HOME variable.
   * Jars path type : a string with jar paths separated by semicolon. Input for
   * this method will be string of jar paths with symbolic variable
   * $ORACLE_HOME$.
   * @param jars
   * @return String resolvedJars with fully qualified paths.
   */
  protected String resolveJarsPath(String jars) {
    String resolvedJars = "";
    if (jars != null && jars != "") {
      // Every "$ORACLE_HOME$" marker is replaced; if the platform lookup fails the marker becomes
      // empty and paths start at "/modules/...".
      resolvedJars =
          jars.replace("$ORACLE_HOME$", getCommonComponentsHomeDir());
    }
    return resolvedJars;
  }

  /**
   * Returns the MANIFEST.MF URLs visible to the thread context class loader.
   * 
   * @return List List of manifest URLs from jars.
   */ 
  public synchronized List<URL> getJarManifestUrls() throws IOException {
    ClassLoader cl = getThreadContextClassLoader();
    // Includes every manifest the context loader can see, parent loaders included.
    return Collections.list(cl.getResources(MANIFEST_FILE));
  }

  private String getOracleCommonDirectory() {
    //derive the common directory from the location of this class's jar
    String path =
      ADFDiagnosticsUtility.class.getProtectionDomain().getCodeSource().getLocation().getPath();
    //strip the oracle.adf.share/adf-share-support.jar  from the path
    String commondir =
      path.replace("/modules/oracle.adf.share/adf-share-support.jar", "");
    LOGGER.finest("COMMON_COMPONENTS_HOME=" + commondir);
    return commondir;
  }

  /**
   * This method reads the jars from features dir.
   * Returns an array of MANIFSET.MF URLs of the ADF Runtime jars.
   * @return List List of manifest URLs 
   */
  public synchronized List<URL> getADFRuntimeJarManifestUrls() throws IOException {
    //Create our own URLClassLoader using the jars and noparent
    List<URL> listset = new ArrayList<URL>();
    String mw_ora_home = getOracleCommonDirectory(); 
    // A null parent means only the two feature jars are searched, so manifests of the running
    // class path never appear in the result.
    URLClassLoader featurejarscl =
      URLClassLoader.newInstance(new URL[] { new URL("file:" + mw_ora_home +
                                                     "/modules/features/oracle.adf.wls.jar"),
                                             new URL("file:" + mw_ora_home +
                                                     "/modules/features/adf.model.jar") },
                                 null
                                 );//no parent
    listset = Collections.list(featurejarscl.getResources(MANIFEST_FILE));
    return listset;
  }

  private boolean ifCurrentAdfContext() {
    if (ADFContext.findCurrent() != null)
      return true;
    LOGGER.finest(RESBUNDLE.getString("CURRENT_ADF_CONTEXT_NULL"));
    return false;
  }

  /**
   *Returns versioning information for the selected jars from
   *the jars list in the diagnostics configuration, or the default core jars
   * @return String, String formated in csv format.
   */

  public String getSelectedJarsVersion() {

    String jarsVersion = "";
    try {
      // selected jars version  
      ClassLoader cl = LoaderUtil.getLoader(getSelectedJarsFromConfig(), null);

      jarsVersion =
          getJarsVersionFromManifestUrls(Collections.list(cl.getResources(MANIFEST_FILE)));
    } catch (Exception ex) {
      LOGGER.finest(ex.getMessage(), ex);
    }
    return jarsVersion;

  }

  public String getSelectedJarsVersion(String jars) {

    String jarsVersion = "";
    try {
      ClassLoader cl =
        LoaderUtil.getLoader(parseJars(resolveJarsPath(jars)), null);
      jarsVersion =
          getJarsVersionFromManifestUrls(Collections.list(cl.getResources(MANIFEST_FILE)));
    } catch (Exception ex) {
      LOGGER.finest(ex.getMessage(), ex);
    }
    return jarsVersion;
  }

  public String getAllJarsVersion() {

    String jarsVersion = "";
    try {
      //full list
      jarsVersion = getJarsVersionFromManifestUrls(getJarManifestUrls());
    } catch (Exception ex) {
      LOGGER.finest(ex.getMessage(), ex);
    }
    return jarsVersion;

  }

  /**
   * @param jars
   * @return String jars -based on input jars string ,it will return an array of jar paths.
   */

  public URL[] parseJars(String jars) {
    URL[] urls = null;
    if (jars != null && jars != "") {
      // A set drops duplicate jar paths, so order of the returned array is not the configured
      // order.
      Set<URL> set = new HashSet<URL>();
      set = validTokens(jars);
      urls = set.toArray(new URL[set.size()]);
    }

    return urls;
  }

  public static Set<URL> validTokens(String jars) {
    String token = "";
    // Tokens are split on ";", so a trailing semicolon, as in SELECTED_CORE_JARS, adds no empty
    // entry.
    StringTokenizer st1 = new StringTokenizer(jars, JARS_DELIMITER_TOKEN);
    Set<URL> jarsSet = new HashSet<URL>();
    while (st1.hasMoreElements()) {
      token = st1.nextElement().toString();
      if (token != "" && token != null)
        try {
          // Each token becomes "file:<path>!", the jar-URL prefix form the loader resolves entries
          // against; a malformed token is skipped and the rest are kept.
          jarsSet.add(new URL(JARS_PATH_PREFIX + token + JARS_PATH_SUFFIX));
        } catch (MalformedURLException ex) {
          LOGGER.finest(ex.getMessage(), ex);
        }
    }
    return jarsSet;
  }

  protected URL[] getSelectedJarsFromConfig() {
    String jars = "";
    try {
      jars =
          DiagnosticsConfigUtil.getXMLAttributeValue(CONFIG_FILE_ELEMENT,
                                                     CONFIG_FILE_VERSIONS_ATTR);
    } catch (Exception ex) {
      LOGGER.finest(RESBUNDLE.getString("JARS_LIST_NOT_CONFIGURED") +
                    ex.getMessage(), ex);
    }
    // No configured list, or a failed read, falls back to the default core jars.
    if (jars == "") {
      //set default jars list
      jars = resolveJarsPath(SELECTED_CORE_JARS);
    } else {
      jars = resolveJarsPath(jars);
    }
    return parseJars(jars);
  }

  public URL[] getParsedAttributeFromXmlFile(File file, String element,
                                             String attribute) {
    String jars = "";
    try {
      jars = DiagnosticsConfigUtil.getXMLAttributeValue(file,element,attribute);
    } catch (Exception ex) {
      LOGGER.finest(RESBUNDLE.getString("JARS_LIST_NOT_CONFIGURED") +
                    ex.getMessage(), ex);
    }
    if (jars == "") {
      //set default jars list
      jars = resolveJarsPath(SELECTED_CORE_JARS);
    } else {
      jars = resolveJarsPath(jars);
    }
    return parseJars(jars);
  }

  /**
   * Returns jars summary based on input array list of jars path manifest
   * 
   * @param manifestURLs
   *          List Manifest URLs for input Jar path
   * @return String formatted jar files with version info.
   */
  private String getJarsVersionFromManifestUrls(List<URL> manifestURLs) {
    //for diagnostics
    Long startTime = System.currentTimeMillis();

    // The header is always the first row, so with a null or empty list the result is the header
    // alone.
    StringBuilder buffer =
      new StringBuilder(JARS_HEADER);

    InputStream is = null;
    if (manifestURLs != null) {
      Iterator it = manifestURLs.iterator();
      try {
        URL url = null;
        while (it.hasNext()) {
          url = (URL)it.next();
          String path = url.getPath();
          // 33 is the code of '!', the separator in a jar URL such as
          // "file:/a/b.jar!/META-INF/MANIFEST.MF", so the CSV path column stops at the jar file.
          int indx = path.indexOf(33);
          // For a manifest outside a jar, the path column ends just before the
          // "/META-INF/MANIFEST.MF" part, dropping the slash.
          if (indx == -1)
            indx = path.indexOf(MANIFEST_FILE) - 1;
          // Each jar starts a new CSV row; columns follow JARS_HEADER order, and an absent
          // attribute still emits a comma so later columns stay aligned.
          buffer.append(NEWLINE_CHAR + path.subSequence(0, indx) + COMMA);
          Properties manifestProperty = getManifestProperties(url);

          //Oracle-Version
          if (manifestProperty.containsKey("Oracle-Version")) {
            buffer.append(manifestProperty.getProperty("Oracle-Version") +
                          COMMA);
          } else
            buffer.append(COMMA);

          //Oracle-Label
          if (manifestProperty.containsKey("Oracle-Label"))
            buffer.append(manifestProperty.getProperty("Oracle-Label") + COMMA);
          else
            buffer.append(COMMA);
          //Oracle-Internal-Release
          if (manifestProperty.containsKey("Oracle-Internal-Release"))
            buffer.append(manifestProperty.getProperty("Oracle-Internal-Release") +
                          COMMA);
          else
            buffer.append(COMMA);

          //Oracle-Builder
          if (manifestProperty.containsKey("Oracle-Builder"))
            buffer.append(manifestProperty.getProperty("Oracle-Builder") +
                          COMMA);
          else
            buffer.append(COMMA);
            
          //Oracle-BuildTimestamp
          if (manifestProperty.containsKey("Oracle-BuildTimestamp"))
            buffer.append(manifestProperty.getProperty("Oracle-BuildTimestamp") +
                          COMMA);
          else
            buffer.append(COMMA);

          //Specification-Version
          if (manifestProperty.containsKey("Specification-Version"))
            buffer.append(manifestProperty.getProperty("Specification-Version") +
                          COMMA);
          else
            buffer.append(COMMA);

          //Implementation-Version
          if (manifestProperty.containsKey("Implementation-Version"))
            buffer.append(manifestProperty.getProperty("Implementation-Version") +
                          COMMA);
        }
        if (is != null)
          is.close();

      } catch (Exception ioEx) {
        LOGGER.finest(ioEx.getMessage(), ioEx);
      }
    }

    //for diagnostics
    Long diff = System.currentTimeMillis() - startTime;
    LOGGER.finest(RESBUNDLE.getString("VERSION_PRINT_TIME") + " : " +
                  diff.toString());
    return buffer.toString();
  }
  
  /**
   * Returns jars summary based on input array list of jars path manifest
   * 
   * @param manifestURLs
   *          List Manifest URLs for input Jar path
   * @return table of jar files with version info, first row is the header.
   */
  private String[][] getAttributesFromManifestUrls(List<URL> manifestURLs) {
     List<String[]> versionInfo = new ArrayList<String[]>();
      String[] headerRow = {"Jar-URL", "Oracle-Version", "Oracle-Label", "Oracle-Builder", "Oracle-Internal-Release", "Oracle-BuildTimestamp" };
      versionInfo.add(headerRow);
      // A null list here throws, so getADFRuntimeVersionInfo passes on an IOException from reading
      // the feature jars as a NullPointerException.
      for(URL mani : manifestURLs) {
          LOGGER.finest(mani.toString());
          List<String> bodyRow = new ArrayList<String>();
          String urlString = "";
          try {
              // If the URL cannot be turned into a URI the cell stays empty rather than failing
              // the row.
              urlString = mani.toURI().toString();
          } catch(URISyntaxException e) {
          }
          bodyRow.add(urlString);
          Properties manifestProperty = getManifestProperties(mani);
          // Index 0 is the URL column; the remaining header names double as manifest keys, and a
          // missing key yields an empty cell.
          for(int i=1; i<headerRow.length; i++) {
              String propVal = manifestProperty.getProperty(headerRow[i], "");
              bodyRow.add(propVal);
          }
          versionInfo.add(bodyRow.toArray(new String[0]));
      }
      return versionInfo.toArray(new String[0][0]);
  }

  // ODL convenience methods

  @CodeSharingSafe("MutableStaticField")
  public static final List<String> ADF_REQUEST_LOG_MSGS =
    Arrays.asList("begin", "end", "add_context_data", "add_request_message");

  public static enum MessageType {
    INCIDENT_ERROR,
    ERROR,
    WARNING,
    NOTIFICATION,
    NOTIFICATION16,
    TRACE,
    TRACE16,
    TRACE32,
    UNKNOWN;

    /**
     * ODL writes some levels with a colon, e.g. "TRACE:16", which are not valid enum names; those
     * are mapped here and any other unknown text rethrows.
     */
    public static MessageType fromString(String v) {
      try {
        return valueOf(v);
      } catch (IllegalArgumentException ex) {
        if ("TRACE:16".equals(v)) {
          return TRACE16;
        } else if ("TRACE:32".equals(v)) {
          return TRACE32;
        } else if ("NOTIFICATION:16".equals(v)) {
          return NOTIFICATION16;
        }
        throw ex;
      }
    }
  }

  @CodeSharingSafe("MutableStaticField")
  public static final List<MessageType> ADF_REQUEST_LOG_LEVELS =
    Arrays.asList(MessageType.ERROR, MessageType.INCIDENT_ERROR,
                  MessageType.TRACE, MessageType.TRACE16, MessageType.TRACE32,
                  MessageType.WARNING, MessageType.UNKNOWN,
                  MessageType.NOTIFICATION, MessageType.NOTIFICATION16);

  private String getLogFilePath(String directory, final String file,
                                String handler, String property) throws Exception {
    String filePath = null;
    FileInputStream in = null;
    try {
      // With no directory given, logging.xml is looked up in the server configuration directory.
      String location =
        directory == null ? ServerPlatformSupportFactory.getInstance().getServerConfigDirectory() :
        directory;
      if (LOGGER.isFinest()) {
        LOGGER.finest("Directory: " + location);
        LOGGER.finest("File: " + file);
        LOGGER.finest("Handler: " + handler);
        LOGGER.finest("Property: " + property);
      }
      File loggingXml = new File(location, file);
      in = new FileInputStream(loggingXml);
      LoggingConfigurationDocument doc =
        new LoggingConfigurationDocument(in);
      Properties props = doc.getHandlerProperties(handler);
      if (props == null) {
        String msg = "Log handler %s not found";
        throw new Exception(msg);
      } else {
        filePath = props.getProperty(property);
        if (filePath == null) {
          String msg = "Path property '%s' not found";
          throw new Exception(msg);
        } else {
          if (LOGGER.isFinest()) {
            LOGGER.finest("Path: " + filePath);
          }
          filePath =
              substituteParameters(filePath, findParameters(filePath));
          if (LOGGER.isFinest()) {
            LOGGER.finest("Log: " + filePath);
          }
        }
      }
    } catch (Exception e) {
      // Every failure, including a missing handler or path property, is rethrown wrapped so
      // callers see one exception type.
      throw new Exception(e);
    } finally {
      try {
        if (in != null)
          in.close();
      } catch (IOException e) {
        //Ignore
      }
    }
    return filePath;
  }

  /**
   * Find system property parameter names in given string value. Parameters are
   * expressed as strings like "${paramName}".
   * 
   * @param value
   *          the string to be searched
   * @return set containing names of parameters found in searched string
   */
  private Set<String> findParameters(String value) {
    Set<String> parameters = new HashSet<String>();
    // The loop ends once no further "${" or "}" is found; given "${a}/${b}" it returns {"a","b"}.
    for (int index = 0; index >= 0; ) {
      int offset = value.indexOf("${", index);
      index = offset;
      if (offset >= 0) {
        int start = offset;
        offset = value.indexOf("}", index);
        index = offset;
        if (offset >= 0) {
          int end = offset;
          String parameter = value.substring(start + 2, end);
          parameters.add(parameter);
        }
      }
    }
    return parameters;
  }

  /**
   * Replace given parameters in given string with their values from system
   * properties. Parameters are expressed as "${paramName}" and get their values
   * from System.getProperty("paramName").
   * 
   * @param original
   *          the string containing the parameter placeholders
   * @param parameters
   *          the set of parameter names to be substituted
   */
  private String substituteParameters(String original,
                                      Set<String> parameters) {
    String replaced = original;
    for (String name : parameters) {
      String value = System.getProperty(name);
      if (value != null) {
        // The name is placed into a regex unescaped, while the value is quoted so "$" or "\" in a
        // property value is inserted literally. Unset properties leave the placeholder as written.
        replaced =
            replaced.replaceAll("\\$\\{" + name + "\\}", Matcher.quoteReplacement(value));
      }
    }
    return replaced;
  }

  private LogRepositoryQuery getLogRepositoryQuery(LogRepository repository) throws LogQueryException {
    // Every query is built with the argument 1.
    return repository.newQuery(1);
  }

  private LogRepository getLogRepository() throws Exception {
    return LogRepository.getODLRepository(getLogFilePath(null, DEFAULT_CONFIGURATION_FILE, DEFAULT_HANDLER_NAME, DEFAULT_PATH_PROPERTY));
  }

  public LogResultSet exportADFRequestLogRecords(final String[] ecids) throws LogQueryException {
    LogResultSet rs = null;

    // Child request ECIDs are gathered first, then the given ECIDs are added, so the query matches
    // both parents and their children.
    Set<String> childEcids =
      querySecondaryRequestECIDs(ecids);
    childEcids.addAll(new HashSet<String>(Arrays.asList(ecids)));

    Condition c =
      new SimpleCondition("EXEC_CONTEXT_UNIQUE_ID", childEcids.toArray(new String[childEcids.size()]),
                          4);
    if (c != null) {
      //Use rr execution_context_id to find the record in the odl log for the
      //empty ADFRequest marker and the adding ADFContext data
      try {
        final LogRepositoryQuery query =
          getLogRepositoryQuery(getLogRepository());
        query.setCondition(c);
        rs = query.executeQuery();
      } catch (Exception e) {
        //TODO:Report error back
      }
    }
    return rs;
  }

  private Set<String> querySecondaryRequestECIDs(String[] parentEcids) throws LogQueryException {
    Set<String> distECIDs = new HashSet<String>();
    LogResultSet rs = null;

    Condition c =
      new SimpleCondition(ADF_MESSAGE_STATUS, PARENT_REQUEST_ECID, true,
                          4);
    Condition cAnd =
      new SimpleCondition("EXEC_CONTEXT_UNIQUE_ID", parentEcids, false,
                          4);
    c = new AndCondition(c, cAnd);
    if (c != null) {
      //Use rr execution_context_id to find the record in the odl log for the
      //empty ADFRequest marker and the adding ADFContext data
      try {
        final LogRepositoryQuery query =
          getLogRepositoryQuery(getLogRepository());
        query.setCondition(c);
        rs = query.executeQuery();
      } catch (Exception e) {
        //TODO:Report error back
      }
    }
    // rs stays null if the query failed, so no secondary ECIDs are returned.
    if (rs == null) {
      return distECIDs;
    }
    while (rs.next()) {
      LogMessage msg = rs.getLogRecord().toLogMessage();
      msg.getExecContextId().getUniqueId();
      String secECID =
        msg.getSupplAttrs().get(PARENT_REQUEST_ECID).toString();
      try {
        if (secECID != null) {
          if (!distECIDs.contains(secECID)) {
            distECIDs.add(secECID);
          }
        }
      } catch (Exception ex) { // Debug
        ex.getStackTrace();
      }
    }
    rs.close();
    return distECIDs;
  }

  private static Document getDocument(String path) throws Exception {
    Hashtable contextEnv = new Hashtable();
    // The backing store opens its own session and is read-only, so exporting never writes
    // adf-config.xml.
    contextEnv.put("oracle.adf.share.jndi.DocumentBackingStore.doCreateSession", "true");
    contextEnv.put("oracle.adf.share.jndi.DocumentBackingStore.isReadOnly", "true");
    MDSBackingStore store = new MDSBackingStore();
    store.initialize(contextEnv, path);
    return store.readDocument(path);
  }

  public static String export() throws Exception {
    return AdfShareUtils.export(getDocument("/META-INF/adf-config.xml"));
  }

  public static Properties getManifestProperties(URL url) {
    Properties props = new Properties();
    BufferedReader is;
    try {
      is = new BufferedReader(new InputStreamReader(url.openStream()));
      String inputLine;
      Stack<String> stack = new Stack<String>();
      int index;
      // Manifest continuation lines carry no key, so reading bottom-up lets each keyed line
      // collect the continuation lines pushed just before it and join them back in file order.
      while ((inputLine = is.readLine()) != null) { // read in reverse so continuation lines precede their key line
        stack.push(inputLine);
      }
      // An empty manifest returns an empty Properties, so callers see every attribute as absent
      // rather than failing.
      if (stack.empty()) {
        return props;
      }
      Stack<String> truncatedVal = new Stack<String>();
      while (!stack.empty()) {
        String propKeyValue = stack.pop();
        // A line without a colon is treated as a continuation and held until the keyed line above
        // it is popped; a continuation line that itself contains a colon is parsed as a new key
        // instead.
        if (propKeyValue.indexOf(":") < 0) {
          truncatedVal.push(propKeyValue);
        } else {
          index = propKeyValue.indexOf(":");
          StringBuilder value =
            new StringBuilder(propKeyValue.substring(index + 1));
          while (!truncatedVal.isEmpty()) {
            // The held continuations pop in original top-to-bottom order, so "Oracle-Label: abc"
            // followed by " def" yields the value " abc def", with the leading space after the
            // colon kept.
            value = value.append(truncatedVal.pop());
          }
          // The key is everything before the first colon; a later duplicate key in the file is
          // popped first and then overwritten by the earlier one, so the first occurrence wins.
          props.setProperty(propKeyValue.substring(0, index),
                            value.toString());
        }
      }
      is.close();
    } catch (IOException e) {
      LOGGER.finest(e.getMessage(), e);
    }
    return props;
  }

  private static final String PARENT_REQUEST_ECID = "PARENT_REQUEST_ECID";
  private static final String ADF_MESSAGE_STATUS = "ADF_MESSAGE_STATUS";
  private static final String CONFIG_FILE_ELEMENT = "Versions";
  private static final String CONFIG_FILE_VERSIONS_ATTR = "selectedJars";
  private static final String JARS_DELIMITER_TOKEN = ";";
  private static final String JARS_PATH_PREFIX = "file:";
  private static final String JARS_PATH_SUFFIX = "!";
  private static final String DEFAULT_CONFIGURATION_FILE = "logging.xml";
  private static final String DEFAULT_HANDLER_NAME = "odl-handler";
  private static final String DEFAULT_PATH_PROPERTY = "path";

  /**
   * Returns versioning information for the ADF runtime feature jars.
   * @return String[][], Representing ADF Runtime version info in 
   * a matrix of strings. First index is the header and subsequent index 
   * represents a table of resources as below 
   *     "Jar-URL", "Oracle-Version", "Oracle-Label", "Oracle-Builder", "Oracle-Internal-Release", "Oracle-BuildTimestamp"
   */
  public static String[][] getADFRuntimeVersionInfo() {
      ADFDiagnosticsUtility adfutil = new ADFDiagnosticsUtility();
      List<URL> manifestURLs = null;
      try {
        
      manifestURLs = adfutil.getADFRuntimeJarManifestUrls();
      } catch(IOException e) {
          LOGGER.finest(e.getMessage(), e);
      }
      return adfutil.getAttributesFromManifestUrls(manifestURLs);
  }

public static void main(String[] _args) {
      String[][] versionInfo = getADFRuntimeVersionInfo();
      String deepString = Arrays.deepToString(versionInfo);
      System.out.println(deepString);
  }
  
  
    private static final ClassLoader getThreadContextClassLoader() {
        // Without a security manager the loader is read directly; otherwise it is read in a
        // privileged block so callers lacking the permission still get it.
        if(System.getSecurityManager() == null) {
          
            return Thread.currentThread().getContextClassLoader();
          
        }
        return AccessController.doPrivileged(new PrivilegedAction<ClassLoader>() {
                @Override
                public ClassLoader run() {
                  return Thread.currentThread().getContextClassLoader();
                }
            });
      }
}
