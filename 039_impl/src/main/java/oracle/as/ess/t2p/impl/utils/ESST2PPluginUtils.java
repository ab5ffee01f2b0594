/*
 * Helpers for the ESS plugin. They locate, read and write the environment template and properties
 * files, resolve application-base tokens inside property values, and reach scheduler and CCW
 * MBeans over a JMX connection. File locations come from the parent of a middleware home, or from
 * the ess.config.dir setting. The MBean getters choose between a domain-level name and a
 * partition-qualified name by comparing against ESST2PPluginJRFInfraUtils.GLOBAL_PARTITION_NAME.
 * Two lazily built static lists are shared by all callers. Missing inputs in the MBean property
 * calls are reported as ValidationException, with text from ESST2PPluginLogger.
 */
package oracle.as.ess.t2p.impl.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.as.ess.t2p.impl.ESST2PPlugin;
import oracle.as.jmx.framework.mapping.MBeanProxy;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.management.RuntimeConfigMXBeanProxy;
import oracle.as.scheduler.management.RuntimeConnectionMXBeanProxy;
import oracle.as.scheduler.management.RuntimeServiceMXBeanProxy;
import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.model.bean.PasteArgumentBean;

public class ESST2PPluginUtils {

    /**
     * Filled on the first call to its getter and then returned as the same instance, so a caller
     * that modifies it changes it for everyone.
     */
    private static List<String> derivedNamesList = null;
    private static List<String> soaURNsList = null;

    /**
     * Throws FileNotFoundException if the file is missing or is a directory.
     */
    public static Properties readFileAsProperties(File envPropsFile) throws IOException {
        Properties props = new Properties();
        FileInputStream inputStream = new FileInputStream(envPropsFile);
        props.load(inputStream);
        return props;
    }

    /**
     * Creates the parent directories first, so writing to a new path does not fail; an existing
     * file is overwritten.
     */
    public static void storePropertiesAsFile(Properties props, File envPropsFile, String comment) throws IOException {
        createParentDirectories(envPropsFile);
        FileOutputStream outputStream = new FileOutputStream(envPropsFile);
        props.store(outputStream, comment);
        outputStream.flush();
        outputStream.close();
    }

    /**
     * The path must have a parent; for a bare file name getParentFile returns null and this throws
     * NullPointerException. Existing directories are left as they are.
     */
    public static void createParentDirectories(File envPropsFile) throws IOException {
        envPropsFile.getParentFile().mkdirs();
    }

    /**
     * Returns false if the directory already exists or cannot be created.
     */
    public static boolean createDirectories(File envPropsFile) throws IOException {
        return envPropsFile.mkdirs();
    }

    /**
     * Looks beside the given home, not inside it. For "/u01/mw" it checks
     * "/u01/com/acr/ess_setup/env-template.xml" and returns the directory
     * "/u01/com/acr/ess_setup". Returns null if the home is not a directory or the file is absent.
     */
    public static String getEnvTemplateXmlLocation(String mwHomePath) {
        String fileLocation = null;
        File mwHomeDir = new File(mwHomePath);
        if (mwHomeDir.isDirectory()) {
            File envTempsFile =
                new File(mwHomeDir.getParentFile().getAbsolutePath() + File.separator + "com" + File.separator + "acr" +
                         File.separator + "ess_setup" + File.separator + "env-template.xml");
            if (envTempsFile.isFile()) {
                fileLocation = envTempsFile.getParentFile().getAbsolutePath();
            }
        }
        return fileLocation;
    }

    /**
     * Uses the source home. For "/u01/mw" it returns "/u01/instance/ess/config", but only if
     * environment.properties exists there; otherwise it returns null.
     */
    public static String getEnvPropsLocation(CopyArgumentBean copyArgBean) {
        String fileLocation = null;
        String mwHomePath = copyArgBean.getSourceMiddlewareHome();
        File mwHomeDir = new File(mwHomePath);
        if (mwHomeDir.isDirectory()) {
            File envPropsFile =
                new File(mwHomeDir.getParentFile().getAbsolutePath() + File.separator + "instance" + File.separator +
                         "ess" + File.separator + "config" + File.separator + "environment.properties");
            if (envPropsFile.isFile()) {
                fileLocation = envPropsFile.getParentFile().getAbsolutePath();
            }
        }
        return fileLocation;
    }

    /**
     * Uses the target home and, unlike the copy-side overload, does not check that the file or
     * directory exists. It returns null only when the target home is not a directory.
     */
    public static String getEnvPropsLocation(PasteArgumentBean pasteArgBean) {
        String fileLocation = null;
        String mwHomePath = pasteArgBean.getTargetMiddlewareHome();
        File mwHomeDir = new File(mwHomePath);
        if (mwHomeDir.isDirectory()) {
            File envPropsFile =
                new File(mwHomeDir.getParentFile().getAbsolutePath() + File.separator + "instance" + File.separator +
                         "ess" + File.separator + "config");
            fileLocation = envPropsFile.getAbsolutePath();
        }
        return fileLocation;
    }


    /**
     * The system property takes precedence over the environment variable of the same name. If the
     * value names one of the two known files and that file exists, its parent directory is
     * returned. Any other value, including null, is returned unchanged.
     */
    public static String getEssConfigDirHome() {
        String dirLocation = null;
        String ess_config_dir = "ess.config.dir";
        dirLocation = System.getProperty(ess_config_dir);
        if (null == dirLocation) {
            dirLocation = System.getenv(ess_config_dir);
        }

        if (dirLocation != null &&
            (dirLocation.endsWith("env-template.xml") || dirLocation.endsWith("environment.properties"))) {
            File file = new File(dirLocation);
            if (file.isFile()) {
                dirLocation = file.getParentFile().getAbsolutePath();
            }
        }

        return dirLocation;
    }

    /**
     * Starts from the current platform and replaces it only when the property or environment
     * variable is set; the system property is checked first.
     */
    public static ESST2PPlugin.TemplatePlatform getEssEnvPlatform() {
        ESST2PPlugin.TemplatePlatform platform = ESST2PPlugin.TemplatePlatform.getCurrentPlatform();
        String ess_env_platform = "ess.env.platform";
        String platformValue = System.getProperty(ess_env_platform);
        if (null == platformValue) {
            platformValue = System.getenv(ess_env_platform);
        }

        if (platformValue != null)
            platform = ESST2PPlugin.TemplatePlatform.getPlatform(platformValue);

        return platform;
    }

    /**
     * Plain concatenation; a null directory gives "null" followed by the separator and file name.
     */
    public static String constructEnvTemplatesFilePath(String dirLocation) {
        return dirLocation + File.separatorChar + "env-template.xml";
    }

    public static String constructEnvPropsFilePath(String dirLocation) {
        return dirLocation + File.separatorChar + "environment.properties";
    }

    /**
     * Returns null for a directory or a missing path.
     */
    public static String getAbsolutePath(String fileNameWithPath) {
        File fileObj = new File(fileNameWithPath);
        if (fileObj.isFile()) {
            return fileObj.getAbsolutePath();
        }
        return null;
    }

    /**
     * The private overloads build the domain-level name, which has no Partition key. The public
     * overloads delegate to them for the global partition.
     */
    private static RuntimeConnectionMXBeanProxy getRuntimeConnectionMXBean(MBeanServerConnection mbsc,
                                                                           String serverName) throws Exception {
        // Construct ObjectName of the RuntimeConnection MBean to work with
        // Specifying no partition name indicates operation in the DOMAIN partition
        ObjectName objName =
            new ObjectName("ESSAPP:type=Scheduler,Name=RuntimeConnection,Application=ESSAPP,Location=" + serverName);

        // Create a proxy for this MBean; the mxbean flag is false
        RuntimeConnectionMXBeanProxy dbConn =
            MBeanProxy.newProxyInstance(mbsc, objName, RuntimeConnectionMXBeanProxy.class,
                                                                      false);

        return dbConn;
    }

    private static RuntimeConfigMXBeanProxy getRuntimeConfigMXBean(MBeanServerConnection mbsc,
                                                                   String serverName) throws Exception {
        // Construct ObjectName of the RuntimeConfig MBean to work with
        // Specifying no partition name indicates operation in the DOMAIN partition
        ObjectName objName =
            new ObjectName("ESSAPP:type=Scheduler,Name=RuntimeConfig,Application=ESSAPP,Location=" + serverName);

        // Create a proxy for this MBean; the mxbean flag is false
        RuntimeConfigMXBeanProxy dbConn =
            MBeanProxy.newProxyInstance(mbsc, objName, RuntimeConfigMXBeanProxy.class,
                                                                  false);

        return dbConn;
    }

    private static RuntimeServiceMXBeanProxy getRuntimeServiceMXBean(MBeanServerConnection mbsc,
                                                                     String serverName) throws Exception {
        // Construct ObjectName of the RuntimeService MBean to work with
        // Specifying no partition name indicates operation in the DOMAIN partition
        ObjectName objName =
            new ObjectName("ESSAPP:type=Scheduler,Name=RuntimeService,Application=ESSAPP,Location=" + serverName);

        // Create a proxy for this MBean; the mxbean flag is false
        RuntimeServiceMXBeanProxy dbConn =
            MBeanProxy.newProxyInstance(mbsc, objName, RuntimeServiceMXBeanProxy.class,
                                                                   false);

        return dbConn;
    }

    /**
     * Compares partitionName with GLOBAL_PARTITION_NAME, so a null partitionName throws
     * NullPointerException. Example: partition "TenantPartition1" and server "ess_server1" give
     * "ESSAPP:type=Scheduler,Name=RuntimeConnection,Application=ESSAPP,Partition=TenantPartition1,Location=ess_server1".
     * A name containing a comma or an equals sign makes the ObjectName constructor throw.
     */
    public static RuntimeConnectionMXBeanProxy getRuntimeConnectionMXBean(MBeanServerConnection mbsc, String serverName,
                                                                          String partitionName) throws Exception {
        if (partitionName.equals(ESST2PPluginJRFInfraUtils.GLOBAL_PARTITION_NAME)) {

            return getRuntimeConnectionMXBean(mbsc, serverName);
        }
        // Construct ObjectName of the RuntimeConnection MBean to work with
        // in the given partition
        ObjectName objName =
            new ObjectName("ESSAPP:type=Scheduler,Name=RuntimeConnection,Application=ESSAPP,Partition=" +
                           partitionName + ",Location=" + serverName);

        // Create a proxy for this MBean; the mxbean flag is false
        RuntimeConnectionMXBeanProxy dbConn =
            MBeanProxy.newProxyInstance(mbsc, objName, RuntimeConnectionMXBeanProxy.class,
                                                                      false);
        return dbConn;
    }

    /**
     * Uses the same domain-or-partition choice as the connection getter, for the RuntimeConfig
     * MBean.
     */
    public static RuntimeConfigMXBeanProxy getRuntimeConfigMXBean(MBeanServerConnection mbsc, String serverName,
                                                                  String partitionName) throws Exception {

        if (partitionName.equals(ESST2PPluginJRFInfraUtils.GLOBAL_PARTITION_NAME)) {
            return getRuntimeConfigMXBean(mbsc, serverName);
        }

        // Construct ObjectName of the RuntimeConfig MBean to work with
        // in the given partition
        ObjectName objName =
            new ObjectName("ESSAPP:type=Scheduler,Name=RuntimeConfig,Application=ESSAPP,Partition=" + partitionName +
                           ",Location=" + serverName);

        // Create a proxy for this MBean; the mxbean flag is false
        return MBeanProxy.newProxyInstance(mbsc, objName, RuntimeConfigMXBeanProxy.class, false);
    }

    /**
     * Uses the same domain-or-partition choice as the connection getter, for the RuntimeService
     * MBean.
     */
    public static RuntimeServiceMXBeanProxy getRuntimeServiceMXBean(MBeanServerConnection mbsc, String serverName,
                                                                    String partitionName) throws Exception {

        if (partitionName.equals(ESST2PPluginJRFInfraUtils.GLOBAL_PARTITION_NAME)) {
            return getRuntimeServiceMXBean(mbsc, serverName);
        }

        // Construct ObjectName of the RuntimeService MBean to work with
        // in the given partition
        ObjectName objName =
            new ObjectName("ESSAPP:type=Scheduler,Name=RuntimeService,Application=ESSAPP,Partition=" + partitionName +
                           ",Location=" + serverName);

        // Create a proxy for this MBean; the mxbean flag is false
        RuntimeServiceMXBeanProxy dbConn =
            MBeanProxy.newProxyInstance(mbsc, objName, RuntimeServiceMXBeanProxy.class,
                                                                   false);

        return dbConn;
    }

    /**
     * Built once with a single URN and then shared.
     */
    public static List<String> getSOAURNsList() {
        if (soaURNsList == null) {
            soaURNsList = new Vector<String>();
            soaURNsList.add("urn:oracle:fmw.soa:t3");
        }
        return soaURNsList;
    }
    /**
     * The names are added in a fixed order on the first call; later calls return the same list.
     */
    public static List<String> getDerivedPropertyNames() {

        if (derivedNamesList == null) {

            derivedNamesList = new Vector<String>();

            derivedNamesList.add("APP_TOP");
            derivedNamesList.add("APPL_TOP");
            derivedNamesList.add("ATGPF_TOP");
            derivedNamesList.add("SEARCH_TOP");
            derivedNamesList.add("XLA_TOP");
            derivedNamesList.add("FA_TOP");
            derivedNamesList.add("AR_TOP");
            derivedNamesList.add("GL_TOP");
            derivedNamesList.add("ZX_TOP");
            derivedNamesList.add("HRX_TOP");
            derivedNamesList.add("TNS_ADMIN");

            derivedNamesList.add("ORACLE_HOME");

            derivedNamesList.add("AFSQLPLUS");
            derivedNamesList.add("AFSQLLDR");

            derivedNamesList.add("APPLBIN");

            derivedNamesList.add("AFPERL");
            derivedNamesList.add("APPLSQL");

        }

        return derivedNamesList;
    }

    /**
     * Copies every property of completeProps into a new Properties object. Only properties whose
     * names also appear in derivableProps get token replacement; the values in derivableProps are
     * never read. Example: APPL_TOP="$APPLICATIONS_BASE/fusionapps" with appsBase "/u01/app"
     * becomes "/u01/app/fusionapps".
     */
    public static Properties resolveTokensInProps(String appsBase, String appsConfig, Properties completeProps,
                                                  Properties derivableProps) {

        Properties replacedProps = new Properties();
        Set<String> derivablePropNames = derivableProps.stringPropertyNames();

        for (String propName : completeProps.stringPropertyNames()) {
            String value = completeProps.getProperty(propName);
            String newValue = value;

            if ( derivablePropNames.contains(propName) ) {
                newValue = replaceTokens(value, appsBase, appsConfig);
            }

            replacedProps.put(propName, newValue);

        }

        return replacedProps;
    }


    /**
     * Each token is replaced only when its replacement passes isNotEmpty. A blank or "null" base
     * therefore leaves the token text as it is. String.replace swaps every literal occurrence.
     */
    private static String replaceTokens(String text, String appsBase, String appsConfig)
    {
        if ( isNotEmpty(appsBase) ) {
            text = text.replace("$APPLICATIONS_BASE", appsBase);
        }

        if ( isNotEmpty(appsConfig) ) {
            text = text.replace("$APPLICATIONS_CONFIG", appsConfig);
        }

        return text;
    }


    public static boolean isNotEmpty(String str) {

        return !isEmpty(str);

    }

    /**
     * Treats null, whitespace-only text and the word "null" in any case as empty; for example, "
     * NULL " counts as empty.
     */
    public static boolean isEmpty(String str) {

        return str == null ||
            ("").equalsIgnoreCase(str.trim()) || str.trim().equalsIgnoreCase("null");

    }

    /**
     * Returns the full trace as one string, including any "Caused by" sections that
     * printStackTrace writes.
     */
    public static String getStackTraceContent(Throwable aThrowable) {
        Writer result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        aThrowable.printStackTrace(printWriter);
        return result.toString();
    }


    /**
     * Returns the same fixed name on every call; no server is contacted.
     */
    public static ObjectName getEssCcwRewiringObjectName() throws MalformedObjectNameException {
            StringBuffer sb = new StringBuffer();
            sb.append("oracle.as.ess");
            sb.append(":type=Scheduler");
            sb.append(",name=EssCcwRewiring");
            return new ObjectName(sb.toString());
    }

    public static ObjectName getCCWClientsObjectName() throws MalformedObjectNameException {
        StringBuffer sb = new StringBuffer();
        sb.append("oracle.as.ccw");
        sb.append(":type=CCWClients");
        return new ObjectName(sb.toString());
    }

    /**
     * Checks the URN before contacting the server. Then it checks registration, invokes the
     * operation with the URN as its only String argument, and casts the result to String. A
     * non-String result throws ClassCastException. A null URN or an unregistered MBean raises
     * ValidationException with the matching resource message; for an unregistered MBean, the
     * object name and operation fill the message's arguments.
     */
    public static String getStringPropertyFromMBean(MBeanServerConnection mbConn, String operation,
                                                    ObjectName objectName, String urn) throws Exception {
        String propValue = null;
        if (urn != null) {
            if (mbConn.isRegistered(objectName)) {
                propValue = (String)mbConn.invoke(objectName, operation, new Object[] { urn }, new String[] { "java.lang.String"});
            } else {
                String message =
                    ESST2PPluginLogger.getMessage("CLONE-29065-INFO", new Object[] { objectName, operation });
                throw new ValidationException(message);
            }
        } else {
            String message = ESST2PPluginLogger.getMessage("CLONE-29064-INFO");
            throw new ValidationException(message);
        }
        return propValue;
    }


    /**
     * Uses the same checks as the getter, but passes the URN and the value as two String arguments
     * and discards whatever the operation returns.
     */
    public static void setStringPropertyToMBean(MBeanServerConnection mbConn, String operation,
                                                    ObjectName objectName, String urn, String value) throws Exception {
        if (urn != null) {
            if (mbConn.isRegistered(objectName)) {
                mbConn.invoke(objectName, operation, new Object[] { urn, value }, new String[] { "java.lang.String", "java.lang.String"});
            } else {
                String message =
                    ESST2PPluginLogger.getMessage("CLONE-29065-INFO", new Object[] { objectName, operation });
                throw new ValidationException(message);
            }
        } else {
            String message = ESST2PPluginLogger.getMessage("CLONE-29064-INFO");
            throw new ValidationException(message);
        }
    }

}
