/*
 * Carries one domain through the paste lifecycle of a cloning framework for a domain that has the
 * ESSAPP application deployed. doPasteConfigValidation must run first: it opens the runtime MBean
 * connection, decides whether the plugin runs, resolves the config directory and, for FA domains,
 * builds a table of default paths, all stored in fields. doPasteConfig reads those fields and
 * writes an environment properties file from move-plan, archive and default values. It then pushes
 * partition tokens and per-application config properties through runtime MXBean proxies on each
 * server targeted by ESSAPP, and empties rewiring URN properties on an MBean. doPostPasteConfig
 * clears most of that per-run state.
 */
package oracle.as.ess.t2p.impl;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.remote.JMXConnector;

import oracle.as.ess.t2p.impl.utils.ESSResourceUtil;
import oracle.as.ess.t2p.impl.utils.ESST2PPluginJRFInfraUtils;
import oracle.as.ess.t2p.impl.utils.ESST2PPluginLogger;
import oracle.as.ess.t2p.impl.utils.ESST2PPluginUtils;
import oracle.as.scheduler.management.RuntimeConfigMXBeanProxy;
import oracle.as.scheduler.management.RuntimeConnectionMXBeanProxy;
import oracle.as.scheduler.runtime.EssConfigFacade;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.bean.PasteArgumentBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PPasteConfigException;
import oracle.as.t2p.sdk.model.interfaces.FMWT2PPasteConfig;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MoveDescriptor;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.util.J2EEUtil;
import oracle.as.t2p.sdk.util.ServerStartUtility;
import oracle.as.t2p.sdk.util.T2PUtil;
import oracle.as.t2p.sdk.util.WLSUtil;

public class ESST2PPluginPasteConfigImpl extends FMWT2PPasteConfig {

    /**
     * Becomes true only when a runtime MBean connection was obtained and ESSAPP is found in the
     * domain; doPostPasteConfig resets it to false.
     */
    private boolean isESSDomain = false;
    /**
     * Gates every phase after validation: while false, doPrePasteConfig, doPasteConfig and
     * doPostPasteConfig return at once. Only checkPlugInExecution sets it, and validation returns
     * before calling it when the domain has no ESSAPP.
     */
    private boolean allowPlugInExec = false;
    /**
     * Resolved during validation through a chain of fallbacks; while null, doPasteConfig skips
     * writing the environment properties file but still runs the MBean steps.
     */
    private String essConfigDir = null;
    /**
     * Runtime MBean server connection opened during validation and reused for server-target
     * lookups, MXBean proxy creation and the rewiring MBean calls; cleared by doPostPasteConfig.
     */
    private MBeanServerConnection domainConn = null;
    /**
     * Cleared in doPostPasteConfig together with the other per-run state.
     */
    private MBeanServerConnection runtimeConnection = null;
    private JMXConnector connector = null;
    /**
     * Rows of {key, value template}, built only for FA domains. Templates may reference $MW_HOME
     * or a key from an earlier row, and resolvePrePopulatedValues rewrites the second column in
     * place, so row order matters.
     */
    private String[][] prepopulatedArr = null;

    /**
     * First lifecycle call; it fills the fields the later phases depend on. Each early return
     * leaves some of them unset; for example, with no config directory, prepopulatedArr stays
     * null.
     */
    @Override
    public void doPasteConfigValidation(FMWT2PPasteBean pasteBean) throws FMWT2PPasteConfigException {
        ESST2PPluginLogger.logInfoId("CLONE-29009-INFO");
        try {
            PasteArgumentBean pasteArgBean = pasteBean.getPasteArgumentBean();
            // Uses the admin host, port and credentials from the paste arguments; a null result
            // keeps isESSDomain false and ends validation at the next check.
            domainConn = WLSUtil.getRunTimeMBeanServerConnection(pasteArgBean.getDomainHostname(), pasteArgBean.getDomainPort(), pasteArgBean.getDomainAdminUsername(), pasteArgBean.getDomainPassword());
            /* Check if it's ESS Domain or not */
            if (domainConn != null) {
                if (WLSUtil.isApplicationPresentInDomain("ESSAPP")) {
                    isESSDomain = true;
                }
            }
            ESST2PPluginLogger.logInfoId("CLONE-29000-INFO", new Object[] { isESSDomain });

            // Returning here happens before checkPlugInExecution, so allowPlugInExec stays false
            // and doPasteConfig does nothing for this domain.
            if (!isESSDomain) {
                ESST2PPluginLogger.logInfoId("CLONE-29012-INFO");
                return;
            }

            ESST2PPluginLogger.logInfoId("CLONE-29013-INFO");

            //Check if plugin code should run for this domain
            checkPlugInExecution(pasteBean);

            // The domain name is the last path element of the target location; for example,
            // /u01/domains/CommonDomain yields CommonDomain.
            String domainName = new File(pasteArgBean.getTargetDomainLocation()).getName();
            if (!allowPlugInExec) {
                ESST2PPluginLogger.logInfoId("CLONE-29034-INFO", new Object[] { domainName });
                return;
            }
            ESST2PPluginLogger.logInfoId("CLONE-29035-INFO", new Object[] { domainName });

            /* Check whether value of ESS_CONFIG_DIR is present or not */
            this.essConfigDir = ESST2PPluginUtils.getEssConfigDirHome();
            //For FA domain, fall back to the env template xml location
            if (null == this.essConfigDir) {
                // Resolution order is the value from ESST2PPluginUtils.getEssConfigDirHome, then
                // (FA domains only) the env template xml location under the target middleware
                // home, then the "ess.config.dir" component property.
                if (J2EEUtil.isFADomain) {
                    this.essConfigDir = ESST2PPluginUtils.getEnvTemplateXmlLocation(pasteArgBean.getTargetMiddlewareHome());
                    if (this.essConfigDir != null) {
                        ESST2PPluginLogger.logInfoId("CLONE-29036-INFO", new Object[] { this.essConfigDir });
                    } else {
                        ESST2PPluginLogger.logInfoId("CLONE-29038-INFO");
                    }
                }
                // Also reached in an FA domain when the template location came back null, so the
                // component property is the last fallback for every domain type.
                if (null == this.essConfigDir) {
                    this.essConfigDir = (String)pasteBean.getComponentProperties().get("ess.config.dir");

                    ESST2PPluginLogger.logInfoId("CLONE-29015-INFO");
                    if (null == this.essConfigDir) {
                        ESST2PPluginLogger.logInfoId("CLONE-29017-INFO");
                        // Returning here skips prePopulateValues, so no default values are merged
                        // later. doPasteConfig also skips the file step because essConfigDir is
                        // null.
                        return;
                    }
                    ESST2PPluginLogger.logInfoId("CLONE-29016-INFO", new Object[] { this.essConfigDir });
                }
            } else {
                ESST2PPluginLogger.logInfoId("CLONE-29014-INFO", new Object[] { this.essConfigDir });
            }

            // Reached only once a config directory is known; prepopulatedArr is filled only when
            // the "ESS_isFADomain" component property is "true".
            prePopulateValues(pasteBean);
        } catch (Exception e) {
            ESST2PPluginLogger.logErrorCauseActionId("CLONE-29802");
            ESST2PPluginLogger.logTraceMessage(e.getMessage());
            // Keeps an exception that is already the plugin's type and wraps any other, so callers
            // only ever see FMWT2PPasteConfigException.
            if (e instanceof FMWT2PPasteConfigException)
                throw (FMWT2PPasteConfigException)e;
            throw new FMWT2PPasteConfigException(e);
        }
    }

    /**
     * No work besides logging, and only when validation allowed the plugin to run.
     */
    @Override
    public void doPrePasteConfig(FMWT2PPasteBean pasteBean) throws FMWT2PPasteConfigException {
        if (!allowPlugInExec)
            return;

        ESST2PPluginLogger.logInfoId("CLONE-29008-INFO");
    }

    /**
     * Runs four steps in order: the environment file, collecting the two move-plan maps, writing
     * them on the servers, then emptying rewiring URNs. Failures are handled differently per step.
     * I/O errors in the file step and any errors in collection or URN handling are logged and
     * passed over. Other file-step errors and any write-step error are rethrown as
     * FMWT2PPasteConfigException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void doPasteConfig(FMWT2PPasteBean pasteBean) throws FMWT2PPasteConfigException {
        if (!allowPlugInExec)
            return;

        ESST2PPluginLogger.logInfoId("CLONE-29010-INFO");

        if (!isESSDomain) {
            ESST2PPluginLogger.logInfoId("CLONE-29012-INFO");
            return;
        }

        ESST2PPluginLogger.logInfoId("CLONE-29013-INFO");

        if (this.essConfigDir != null) {
            try {
                Properties promptableProps = new Properties();
                // A null id means the ESS-EXT component or its ENVIRONMENT_PROPERTIES group or
                // root property was missing; the whole file step is then skipped.
                String idString = populateEnvProps(pasteBean, this.essConfigDir, promptableProps);
                if (idString != null) {
                    String archiveLoc = pasteBean.getPasteArgumentBean().getArchiveLocation();
                    String propsFileTargetLoc = pasteBean.getTempLocation() + File.separator + "ess_config";
                    // extractFileFromRepository is inherited from FMWT2PPasteConfig. It copies the
                    // "nonprompt.properties" entry of the archive's "ess_config" area into the
                    // temp ess_config folder and returns the extracted path.
                    String resultLoc = this.extractFileFromRepository(archiveLoc, "ess_config", "nonprompt.properties", propsFileTargetLoc);
                    File nonPromptablePropsFile = new File(resultLoc);
                    Properties nonPromptableProps = ESST2PPluginUtils.readFileAsProperties(nonPromptablePropsFile);
                    Properties completeProps = new Properties();
                    // Move-plan values go in first and archive values second, so on a shared key
                    // the archive value wins; for example, FOO=a in the move plan and FOO=b in the
                    // archive leave FOO=b.
                    completeProps.putAll(promptableProps);
                    completeProps.putAll(nonPromptableProps);
                    // Adds the resolved default paths only for keys not already present, so
                    // move-plan and archive values always take precedence over the defaults.
                    resolvePrePopulatedValues(pasteBean.getPasteArgumentBean().getTargetMiddlewareHome(), completeProps);

                    resultLoc = this.extractFileFromRepository(archiveLoc, "ess_config", "derivable.properties", propsFileTargetLoc);
                    File derivablePropsFile = new File(resultLoc);
                    Properties derivableProps = ESST2PPluginUtils.readFileAsProperties(derivablePropsFile);

                    // Derivable entries are resolved against the applications base and
                    // applications config paths taken from the paste bean.
                    Properties tokenizedProps = resolveTokensInProps(pasteBean, completeProps, derivableProps);
                    String envPropsFilePath = ESST2PPluginUtils.constructEnvPropsFilePath(this.essConfigDir);
                    File envPropsFile = new File(envPropsFilePath);
                    ESST2PPluginLogger.logInfoId("CLONE-29020-INFO", new Object[] { envPropsFile });
                    // The root property id returned by populateEnvProps is recorded in the file
                    // header to identify the source environment.
                    String comment = " Environment.properties file extracted from test environment of location:" + idString;
                    ESST2PPluginLogger.logInfoId("CLONE-29019-INFO");
                    ESST2PPluginUtils.storePropertiesAsFile(tokenizedProps, envPropsFile, comment);
                    ESST2PPluginLogger.logInfoId("CLONE-29022-INFO", new Object[] { this.essConfigDir });
                }
            } catch (IOException e) {
                ESST2PPluginLogger.logErrorCauseActionId("CLONE-29803");
                ESST2PPluginLogger.logWarningMessage(e.getMessage());
            } catch (Exception e) {
                ESST2PPluginLogger.logErrorCauseActionId("CLONE-29802");
                ESST2PPluginLogger.logWarningMessage(e.getMessage());
                if (e instanceof FMWT2PPasteConfigException)
                    throw (FMWT2PPasteConfigException)e;
                throw new FMWT2PPasteConfigException(e);
            }
        } else {
            ESST2PPluginLogger.logInfoId("CLONE-29017-INFO");
        }

        // Each collection is isolated: a failure, such as a missing move plan, leaves its map null
        // and is logged, so the other map can still be written.
        Map<String, Map<String, String>> partitionSpecificTokens = null;
        try {
            partitionSpecificTokens = constructAdfDomainConfigProps(pasteBean);
        } catch (Exception e) {
            ESST2PPluginLogger.logInfoId("CLONE-29047-INFO");
            ESST2PPluginLogger.logInfoMessage(e.getMessage());
        }
        Map<String, Map<String, Map<String,String>>> props = null;
        try {
            props = constructEssConfigProperties(pasteBean);
        } catch (Exception e) {
            ESST2PPluginLogger.logInfoId("CLONE-29055-INFO");
            ESST2PPluginLogger.logInfoMessage(e.getMessage());
        }

        if (partitionSpecificTokens == null || partitionSpecificTokens.size() == 0)
            ESST2PPluginLogger.logInfoId("CLONE-29046-INFO");

        if (props == null || props.size() == 0)
            ESST2PPluginLogger.logInfoId("CLONE-29054-INFO");

        try {
            // The write runs when either map has entries; writeAdfDomainAndEssConfigProperties
            // checks each map for null or empty on its own.
            if ((partitionSpecificTokens != null && partitionSpecificTokens.size() > 0) ||
                (props != null && props.size() > 0))
                writeAdfDomainAndEssConfigProperties(partitionSpecificTokens, props,
                                                       pasteBean.getPasteArgumentBean());
        } catch (Exception e) {
            if (e instanceof FMWT2PPasteConfigException)
                throw (FMWT2PPasteConfigException)e;
            throw new FMWT2PPasteConfigException(e);
        }

        try {
            // Runs even when no properties were written; its failures are only logged and never
            // fail the paste.
            nullifySoaURNsFromEssWiringConfigXml(pasteBean.getPasteArgumentBean());
        } catch (Exception e) {
            ESST2PPluginLogger.logErrorCauseActionId("CLONE-29807");
            ESST2PPluginLogger.logWarningMessage(e.getMessage());
        }
    }
    
    /**
     * Clears the connection, the domain flag and the default table. allowPlugInExec and
     * essConfigDir keep their values until the next validation sets them.
     */
    @Override
    public void doPostPasteConfig(FMWT2PPasteBean pasteBean) throws FMWT2PPasteConfigException {
        if (!allowPlugInExec)
            return;

        ESST2PPluginLogger.logInfoId("CLONE-29011-INFO");
        domainConn = null;
        isESSDomain = false;
        runtimeConnection = null;
        connector = null;
        prepopulatedArr = null;
    }

    /**
     * Delegates to ESST2PPluginUtils.resolveTokensInProps with the applications base and config
     * paths, which serve as values for the derivable entries.
     */
    private Properties resolveTokensInProps(FMWT2PPasteBean pasteBean, Properties completeProps,
                                            Properties derivableProps) {
        Properties tokenizedProps = new Properties();
        String appsBase = T2PUtil.getApplicationsBase(pasteBean);
        String appsConfig = T2PUtil.getApplicationsConfig(pasteBean);
        return ESST2PPluginUtils.resolveTokensInProps(appsBase, appsConfig, completeProps, derivableProps);
    }

    /**
     * Copies each name/value child of the first root property in every ENVIRONMENT_PROPERTIES
     * group into envProps and returns that root's id. If several such groups exist, the later ones
     * overwrite both the id and the shared keys. Returns null when there is no ESS-EXT component,
     * no group, or no root property.
     */
    private String populateEnvProps(FMWT2PPasteBean fmwt2pBean, String envPropsLoc,
                                    Properties envProps) throws Exception {
        String idString = null;
        MovableComponent mvCmp = getEssMovableComponent(fmwt2pBean);
        if (mvCmp != null) {
            MoveDescriptor desc = mvCmp.getMoveDescriptor();
            List<ConfigGroup> envPropsCfgGrps = desc.getConfigGroup();
            if (envPropsCfgGrps != null && envPropsCfgGrps.size() > 0) {
                boolean envPropsMovCompExists = false;
                for (ConfigGroup cfgGrp : envPropsCfgGrps) {
                    if ("ENVIRONMENT_PROPERTIES".equals(cfgGrp.getType())) {
                        envPropsMovCompExists = true;
                        List<ConfigProperty> rootCfgPropList = cfgGrp.getConfigProperty();
                        if (rootCfgPropList != null && rootCfgPropList.size() > 0) {
                            // Only the first root property of the group is read; any further roots
                            // are ignored.
                            ConfigProperty rootCfgProp = rootCfgPropList.get(0);
                            if (rootCfgProp != null) {
                                idString = rootCfgProp.getId();
                                List<ConfigProperty> cfgPropList = rootCfgProp.getConfigProperty();
                                // Properties is a Hashtable, so a child with a null name or value
                                // throws NullPointerException, which doPasteConfig wraps and
                                // rethrows.
                                for (ConfigProperty cfgProp : cfgPropList) {
                                    String propKey = cfgProp.getName();
                                    String propValue = cfgProp.getValue();
                                    envProps.put(propKey, propValue);
                                }
                            }
                        }
                    }
                }
                if (!envPropsMovCompExists) {
                    ESST2PPluginLogger.logInfoId("CLONE-29025-INFO");
                }
            }
        } else {
            ESST2PPluginLogger.logInfoId("CLONE-29024-INFO");
        }
        return idString;
    }

    /**
     * A missing move plan or top-level component raises FMWT2PPasteConfigException with a resource
     * message, which differs from getRequestFileDirValueFromMovePlan, which returns null instead.
     * Returns the first direct child of type ESS-EXT (case-insensitive) under a J2EEDomain top
     * component, else null.
     */
    private MovableComponent getEssMovableComponent(FMWT2PPasteBean fmwt2pBean) throws Exception {
        MovePlan movePlan = fmwt2pBean.getMovePlan();
        if (movePlan == null) {
            throw new FMWT2PPasteConfigException(ESSResourceUtil.getMessage("CLONE-29026-INFO"));
        }
        MovableComponent topMvCmp = movePlan.getMovableComponent();
        if (topMvCmp == null) {
            throw new FMWT2PPasteConfigException(ESSResourceUtil.getMessage("CLONE-29027-INFO"));
        }
        MovableComponent essPluginMc = null;
        if (topMvCmp.getComponentType().equalsIgnoreCase("J2EEDomain")) {
            List<MovableComponent> mvCmpList = topMvCmp.getMovableComponent();
            if (mvCmpList != null && mvCmpList.size() > 0) {
                for (MovableComponent tempMvCmp : mvCmpList) {
                    if (tempMvCmp.getComponentType().equalsIgnoreCase("ESS-EXT")) {
                        essPluginMc = tempMvCmp;
                        break;
                    }
                }
            }
        }
        return essPluginMc;
    }

    /**
     * Walks the move plan along this path: the "ADF Connections" child, then each ESSAPP config
     * group, then the root property with id EssConnection1, then its RequestFileDirectory child.
     * Returns null when any step is missing.
     */
    private String getRequestFileDirValueFromMovePlan(FMWT2PPasteBean fmwt2pBean) throws Exception {
        String reqFileDirValue = null;
        MovePlan movePlan = fmwt2pBean.getMovePlan();
        if (movePlan == null) {
            return null;
        }
        MovableComponent topMvCmp = movePlan.getMovableComponent();
        if (topMvCmp == null) {
            return null;
        }
        MovableComponent adfConnsMvCmp = null;
        if (topMvCmp.getComponentType().equalsIgnoreCase("J2EEDomain")) {
            List<MovableComponent> mvCmpList = topMvCmp.getMovableComponent();
            if (mvCmpList != null && mvCmpList.size() > 0) {
                for (MovableComponent tempMvCmp : mvCmpList) {
                    if (tempMvCmp.getComponentType().equalsIgnoreCase("ADF Connections")) {
                        adfConnsMvCmp = tempMvCmp;
                        break;
                    }
                }
            }
        }
        if (adfConnsMvCmp != null) {
            MoveDescriptor adfConnsMvDsc = adfConnsMvCmp.getMoveDescriptor();
            List<ConfigGroup> adfConnsCfgGrps = adfConnsMvDsc.getConfigGroup();
            if (adfConnsCfgGrps != null && adfConnsCfgGrps.size() > 0) {
                for (ConfigGroup cfgGrp : adfConnsCfgGrps) {
                    if ("ESSAPP".equals(cfgGrp.getType())) {
                        List<ConfigProperty> rootCfgPropList = cfgGrp.getConfigProperty();
                        if (rootCfgPropList != null && rootCfgPropList.size() > 0) {
                            for (ConfigProperty rootCfgProp : rootCfgPropList) {
                                if ("EssConnection1".equals(rootCfgProp.getId())) {
                                    List<ConfigProperty> cfgPropList = rootCfgProp.getConfigProperty();
                                    for (ConfigProperty cfgProp : cfgPropList) {
                                        if ("RequestFileDirectory".equals(cfgProp.getName())) {
                                            reqFileDirValue = cfgProp.getValue();
                                            // This break exits only the innermost loop, so a later
                                            // matching root property or group overwrites the value
                                            // and the last match wins.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return reqFileDirValue;
    }

    /**
     * Returns null when any argument is null or the JMX read fails with one of the listed
     * exceptions. A non-String attribute value makes the cast throw ClassCastException, which is
     * not caught here.
     */
    private String lookupValueInMBeanServer(MBeanServerConnection connection, ObjectName mbeanObjectName,
                                            String attribute) {
        String attrValue = null;
        if (connection != null && mbeanObjectName != null && attribute != null) {
            try {
                attrValue = (String)connection.getAttribute(mbeanObjectName, attribute);
            } catch (InstanceNotFoundException | MBeanException | AttributeNotFoundException | IOException |
                     ReflectionException e) {
                //ignore
            }
            return attrValue;
        }

        return null;
    }

    /**
     * In an FA domain the plugin runs only for a target domain directory named exactly
     * CommonDomain (case-sensitive); in any other domain it always runs.
     */
    private void checkPlugInExecution(FMWT2PPasteBean fmwT2PBean) throws Exception {
        PasteArgumentBean pasteArgBean = fmwT2PBean.getPasteArgumentBean();
        /* Checking if FA Domain */
        if (J2EEUtil.isFADomain) {
            ESST2PPluginLogger.logInfoId("CLONE-29061-INFO");
            String domainName = new File(pasteArgBean.getTargetDomainLocation()).getName();

            if ("CommonDomain".equals(domainName)) {
                this.allowPlugInExec = true;
            } else {
                this.allowPlugInExec = false;
            }
        } else {
            //For other domains plugin should always run
            ESST2PPluginLogger.logInfoId("CLONE-29062-INFO");
            this.allowPlugInExec = true;
        }
    }

    /**
     * Reads the FA flag from the "ESS_isFADomain" component property rather than
     * J2EEUtil.isFADomain. Boolean parsing yields true only for "true" in any case, and a missing
     * property yields false, so no table is built.
     */
    private void prePopulateValues(FMWT2PPasteBean pasteBean) {
        boolean isFADomain =
            new Boolean((String)pasteBean.getComponentProperties().get("ESS_isFADomain"));
        if (isFADomain) {
            // Every template that starts with $ names either $MW_HOME or a key defined in an
            // earlier row; plain values such as "bin" or "perl" are stored unchanged.
            this.prepopulatedArr = new String[][] { { "APP_TOP", "$MW_HOME" + File.separator + ".." }, 
                                                    { "APPL_TOP", "$MW_HOME" + File.separator + "applications" },
                                                    { "ATGPF_TOP", "$MW_HOME" + File.separator + "atgpf" }, 
                                                    { "SEARCH_TOP", "$MW_HOME" + File.separator + "ses" }, 
                                                    { "XLA_TOP", "$APPL_TOP" + File.separator + "xla" },
                                                    { "FA_TOP", "$APPL_TOP" + File.separator + "fa" }, 
                                                    { "AR_TOP", "$APPL_TOP" + File.separator + "ar" },
                                                    { "GL_TOP", "$APPL_TOP" + File.separator + "gl" }, 
                                                    { "ZX_TOP", "$APPL_TOP" + File.separator + "zx" },
                                                    { "HRX_TOP", "$APPL_TOP" + File.separator + "hrx" }, 
                                                    { "TNS_ADMIN",
                                                      "$APP_TOP" + File.separator + "instance" + File.separator +
                                                      "ess" + File.separator + "tnsadmin" }, 
                                                    { "ORACLE_HOME", "$APP_TOP" + File.separator + "dbclient" },
                                                    { "AFSQLPLUS",
                                                      "$APP_TOP" + File.separator + "dbclient" + File.separator +
                                                      "bin" + File.separator + "sqlplus" },
                                                    { "AFSQLLDR",
                                                      "$APP_TOP" + File.separator + "dbclient" + File.separator +
                                                      "bin" + File.separator + "sqlldr" }, 
                                                    { "APPLBIN", "bin" }, 
                                                    { "AFPERL", "perl" }, 
                                                    { "APPLSQL", "db" + File.separator + "sql" }, };
        }
    }

    /**
     * Resolves each template in row order and writes the result back into the table, so later rows
     * can use the resolved paths of earlier ones. Only keys missing from propsFromMovePlan are
     * added.
     */
    private void resolvePrePopulatedValues(String mwHome, Properties propsFromMovePlan) {
        if (this.prepopulatedArr != null) {
            ESST2PPluginLogger.logInfoId("CLONE-29039-INFO");
            // APP_TOP is overridden with the absolute parent of mwHome; for example, /opt/mw gives
            // /opt. A mwHome with no parent makes getParentFile return null and throws
            // NullPointerException.
            if ("APP_TOP".equals(this.prepopulatedArr[0][0])) {
                File mwHomeDir = new File(mwHome);
                this.prepopulatedArr[0][1] = mwHomeDir.getParentFile().getAbsolutePath();
            }
            for (int i = 0; i < this.prepopulatedArr.length; i++) {
                String key = this.prepopulatedArr[i][0];
                String value = this.prepopulatedArr[i][1];
                String newValue = value;
                if (value.startsWith("$")) {
                    // The MW_HOME_KEY check comes first, so a template containing it is never also
                    // scanned for earlier keys.
                    if (value.contains(ESST2PPluginConstants.MW_HOME_KEY)) {
                        newValue = value.replace(ESST2PPluginConstants.MW_HOME_KEY, mwHome);
                    } else {
                        // The containment test uses the bare key, while the replacement targets
                        // "$" plus the key. Each replacement starts from the original template, so
                        // only the last matching earlier row takes effect. For example, XLA_TOP
                        // "$APPL_TOP/xla" becomes "/opt/applications/xla" once APPL_TOP has
                        // resolved to "/opt/applications".
                        for (int j = 0; j < i; j++) {
                            if (value.contains(this.prepopulatedArr[j][0])) {
                                newValue =
                                        value.replace("$" + this.prepopulatedArr[j][0], this.prepopulatedArr[j][1]);
                            }
                        }
                    }
                }
                this.prepopulatedArr[i][1] = newValue;
                if (!propsFromMovePlan.containsKey(key)) {
                    propsFromMovePlan.put(key, newValue);
                }
            }
        }
    }

    /**
     * Collects the partition specific ADF domain config tokens from the move plan
     * @param fmwt2pBean
     * @return tokens per partition name
     * @throws Exception
     */
    private Map<String, Map<String, String>> constructAdfDomainConfigProps(FMWT2PPasteBean fmwt2pBean) throws Exception {
        Map<String, Map<String, String>> partitionSpecificTokens = new Hashtable<>();
        MovableComponent mvCmp = getEssMovableComponent(fmwt2pBean);
        if (mvCmp != null) {
            MoveDescriptor desc = mvCmp.getMoveDescriptor();
            List<ConfigGroup> envPropsCfgGrps = desc.getConfigGroup();
            if (envPropsCfgGrps != null && envPropsCfgGrps.size() > 0) {
                boolean movCompExists = false;
                for (ConfigGroup essAdfDomainCfgGrpType : envPropsCfgGrps) {
                    if ("ESS_ADF_DOMAIN_CONFIG".equals(essAdfDomainCfgGrpType.getType())) {
                        movCompExists = true;
                        List<ConfigProperty> instanceCfgPropList =
                            essAdfDomainCfgGrpType.getConfigProperty();
                        if (instanceCfgPropList != null && instanceCfgPropList.size() > 0) {
                            // The copy writes one instance node ("oraclefusionapps") whose children are the partitions.
                            for (ConfigProperty instanceCfgProp : instanceCfgPropList)
                            for (ConfigProperty partitionCfgProp : instanceCfgProp.getConfigProperty()) {
                                // The id of each child of an instance node becomes the partition
                                // key; a partition id repeated under another instance or group
                                // replaces the earlier token map.
                                String partitionName = partitionCfgProp.getId();
                                if (partitionCfgProp != null) {
                                    Map<String, String> tokens = new Hashtable<>();
                                    List<ConfigProperty> partitionCfgPropList = partitionCfgProp.getConfigProperty();
                                    for (ConfigProperty cfgProp : partitionCfgPropList) {
                                        String propKey = cfgProp.getName();
                                        String propValue = cfgProp.getValue();
                                        // Hashtable rejects null keys and values, so a token with
                                        // a missing name or value throws NullPointerException;
                                        // doPasteConfig logs it and treats the token map as
                                        // absent.
                                        tokens.put(propKey, propValue);
                                    }
                                    partitionSpecificTokens.put(partitionName, tokens);
                                }
                            }
                        }
                    }
                }
                if (!movCompExists) {
                    ESST2PPluginLogger.logInfoId("CLONE-29042-INFO");
                }
            }
        } else {
            ESST2PPluginLogger.logInfoId("CLONE-29042-INFO");
        }
        return partitionSpecificTokens;
    }
    
    /**
     * For each server that ESSAPP targets, it starts that managed server, then runs three
     * independent blocks: partition tokens, per-application properties, and request-directory
     * creation. Each block logs its own failures. The finally clause stops the server even when
     * startup throws, but a rethrown exception ends the loop over the remaining servers.
     */
    private void writeAdfDomainAndEssConfigProperties(Map<String, Map<String, String>> partitionSpecificTokens,
                                                      Map<String, Map<String, Map<String, String>>> allAppsConfigProps,
                                                      PasteArgumentBean pasteArgBean) throws Exception {
        List<String> serverNames = WLSUtil.getServerTargetsOfApplication(domainConn, "ESSAPP");

        for (String serverName : serverNames) {
            try {
                ServerStartUtility.startManagedServer(serverName);
                try {
                    if (partitionSpecificTokens != null && partitionSpecificTokens.size() > 0) {
                        Iterator<String> oIter = partitionSpecificTokens.keySet().iterator();
                        while (oIter.hasNext()) {
                            String partitionName = oIter.next();
                            Map<String, String> tokens = partitionSpecificTokens.get(partitionName);
                            // Tokens are written only for partition names that inferPartitionNames
                            // returns for these paste arguments; any other partition in the move
                            // plan is skipped.
                            if (ESST2PPluginJRFInfraUtils.inferPartitionNames(pasteArgBean).contains(partitionName)) {
                                RuntimeConnectionMXBeanProxy proxy =
                                    ESST2PPluginUtils.getRuntimeConnectionMXBean(domainConn, serverName, partitionName);
                                proxy.writeAdfDomainConfigProperties(tokens);
                                ESST2PPluginLogger.logInfoId("CLONE-29043-INFO");
                            }
                        }
                    }
                } catch (Exception e) {
                    ESST2PPluginLogger.logInfoId("CLONE-29048-INFO");
                    ESST2PPluginLogger.logInfoMessage(e.getMessage());
                }
                
                try {
                    if (allAppsConfigProps != null && allAppsConfigProps.size() > 0) {
                        List<String> serversOfThisApp = null;
                        // Keys are the application node ids read by constructEssConfigProperties.
                        // For example, "srv1#^#p1#^#app1" splits into server srv1, partition p1
                        // and application app1. A key with fewer than three parts throws, and the
                        // block's catch then skips the remaining keys for this server.
                        for (String appAndServerName : allAppsConfigProps.keySet()) {
                            // key is server, partition and application joined by the literal separator "#^#"
                            String[] keys = appAndServerName.split("#\\^#");
                            String seededServerName = keys[0];
                            String seededPartitionName = keys[1];
                            String currentAppName = keys[2];
                            serversOfThisApp = WLSUtil.getServerTargetsOfApplication(domainConn, currentAppName);
                            if (serversOfThisApp != null && serversOfThisApp.size() > 0) {
                                // Properties are applied only on the server named in the key, only
                                // when the application also targets that server, and only when the
                                // partition is one of the inferred partitions.
                                if (serversOfThisApp.contains(serverName) && seededServerName.equals(serverName) &&
                                    ESST2PPluginJRFInfraUtils.inferPartitionNames(pasteArgBean).contains(seededPartitionName)) {
                                    Map<String, Map<String, String>> innerProps =
                                        allAppsConfigProps.get(appAndServerName);
                                    RuntimeConfigMXBeanProxy configProxy =
                                        ESST2PPluginUtils.getRuntimeConfigMXBean(domainConn, serverName,
                                                                                 seededPartitionName);
                                    configProxy.addOrReplaceConfigProperties(currentAppName, innerProps);
                                }
                            }
                        }
                        ESST2PPluginLogger.logInfoId("CLONE-29052-INFO");
                    }
                } catch (Exception e) {
                    ESST2PPluginLogger.logInfoId("CLONE-29056-INFO");
                    ESST2PPluginLogger.logInfoMessage(e.getMessage());
                }

                try {
                    ESST2PPluginLogger.logInfoId("CLONE-29028-INFO");
                    for (String partName : ESST2PPluginJRFInfraUtils.inferPartitionNames(pasteArgBean)) {
                        // The value is read back from the running server, so it reflects any
                        // properties written above for this partition.
                        String requestDir = getReqFileDirFromRuntimeMXBeans(pasteArgBean, serverName, partName);
                        ESST2PPluginLogger.logInfoId("CLONE-29029-INFO", new Object[] { (requestDir == null) ? " " : requestDir });

                        // A directory is created only for a non-blank path that does not start
                        // with "$"; a value still carrying an unresolved $ token is only logged.
                        if (requestDir != null && !requestDir.trim().equals("") && !requestDir.startsWith("$")) {
                            File requestDirFile = new File(requestDir);
                            if (!requestDirFile.exists()) {
                                ESST2PPluginUtils.createDirectories(requestDirFile);
                                ESST2PPluginLogger.logInfoId("CLONE-29031-INFO", new Object[] { requestDir });
                            } else {
                                ESST2PPluginLogger.logInfoId("CLONE-29032-INFO", new Object[] { requestDir });
                            }
                        } else {
                            String newRequestDir = (requestDir == null) ? " " : requestDir;
                            ESST2PPluginLogger.logInfoId("CLONE-29030-INFO", new Object[] { newRequestDir });
                        }
                    }
                } catch (Exception e) {
                    ESST2PPluginLogger.logErrorCauseActionId("CLONE-29804");
                    ESST2PPluginLogger.logWarningMessage(e.getMessage());
                }
            } catch (Exception e) {
                throw e;
            } finally {
                ServerStartUtility.stopManagedServer(serverName);
            }
        }
    }

    /**
     * Collects the ESS config properties per application and property type from the move plan
     * @param fmwt2pBean
     * @return properties per application and property type
     * @throws Exception
     */
    private Map<String, Map<String,Map<String,String>>> constructEssConfigProperties(FMWT2PPasteBean fmwt2pBean) throws Exception {
        Map<String, Map<String,Map<String,String>>> returnProps = new Hashtable<>();
        MovableComponent mvCmp = getEssMovableComponent(fmwt2pBean);
        if (mvCmp != null) {
            MoveDescriptor desc = mvCmp.getMoveDescriptor();
            List<ConfigGroup> envPropsCfgGrps = desc.getConfigGroup();
            if (envPropsCfgGrps != null && envPropsCfgGrps.size() > 0) {
                boolean movCompExists = false;
                for (ConfigGroup cfgGrp : envPropsCfgGrps) {
                    if ("ESS_CONFIG_XML".equals(cfgGrp.getType())) {
                        movCompExists = true;
                        List<ConfigProperty> rootCfgPropList = cfgGrp.getConfigProperty();
                        if (rootCfgPropList != null && rootCfgPropList.size() > 0) {
                            String appName = null;
                            for (ConfigProperty appConfigProp : rootCfgPropList) {
                                if (appConfigProp != null) {
                                    appName = appConfigProp.getId();
                                    List<ConfigProperty> propTypeCfgPropList = appConfigProp.getConfigProperty();
                                    Map<String,Map<String,String>> propTypeCfgPropMap= new Hashtable<String,Map<String,String>>();
                                    String propType = null;
                                    for (ConfigProperty propTypeCfgProp : propTypeCfgPropList) {
                                        propType = propTypeCfgProp.getId();
                                        List<ConfigProperty> innermostCfgProps =  propTypeCfgProp.getConfigProperty();
                                        Map<String,String> innermostCfgPropsMap = new Hashtable();
                                        for(ConfigProperty innerCfgProp : innermostCfgProps) {
                                            String propKey = innerCfgProp.getName();
                                            String propValue = innerCfgProp.getValue();
                                            // Each inner property must carry item metadata with a
                                            // scope; a missing one throws NullPointerException,
                                            // and doPasteConfig then treats the whole map as
                                            // absent.
                                            String propScope =  innerCfgProp.getItemMetadata().getScope().value();
                                            
                                            /**
                                             * Ignoring properties of type READ_ONLY
                                             */
                                            if(EssConfigFacade.PropertyType.ESS.value().equals(propType) && propScope.equals("READ_ONLY"))
                                            {
                                            	ESST2PPluginLogger.logTraceMessage("Ignoring the read-only ESS property " + propKey +  " of application " + appName);
                                            }
                                            else
                                            {
                                            	innermostCfgPropsMap.put(propKey, propValue);
                                            }
                                            
                                        } //for(innerCfgprop)
                                        // A repeated property-type or application id replaces the
                                        // earlier map for that id.
                                        propTypeCfgPropMap.put(propType, innermostCfgPropsMap);
                                    } //for(propTypeCfgprop)
                                    returnProps.put(appName, propTypeCfgPropMap);
                                } //if(appConfigProp != null)
                            } //for(appConfigProp)
                        } //if(rootCfgPropList() != null)
                    } //if ESS_CONFIG_XML
                }//for(ConfigGroup cfgGrp
                if (!movCompExists) {
                    ESST2PPluginLogger.logInfoId("CLONE-29042-INFO");
                }
            }//if(envPropsCfgGrps
        } else {
            ESST2PPluginLogger.logInfoId("CLONE-29042-INFO");
        }
        return returnProps;
    }    
    
    /**
     * FA domains read the directory from the runtime connection MXBean. Other domains read it from
     * the runtime config MXBean under ESSAPP and the ESS type, and only when the property exists.
     * Every exception is logged with its message (or its toString when there is no message) plus
     * its cause, and null is returned.
     */
    private String getReqFileDirFromRuntimeMXBeans(PasteArgumentBean pasteArgBean, String serverName,
                                                   String partitionName) throws Exception {
        String requestFileDirectory = null;
        try {
            if (J2EEUtil.isFADomain) {
                RuntimeConnectionMXBeanProxy proxy =
                    ESST2PPluginUtils.getRuntimeConnectionMXBean(domainConn, serverName, partitionName);
                requestFileDirectory = proxy.getRequestFileDirectory();
            } else {
                RuntimeConfigMXBeanProxy configProxy =
                    ESST2PPluginUtils.getRuntimeConfigMXBean(domainConn, serverName, partitionName);
                boolean reqFileDirDefined =
                    configProxy.isPropertyExists("ESSAPP", 
                                                 EssConfigFacade.PropertyType.ESS.value(),
                                                 EssConfigFacade.EssPropertyEnum.RequestFileDirectory.name());

                if (reqFileDirDefined) {
                    requestFileDirectory =
                            configProxy.getConfigProperty("ESSAPP", 
                                                          EssConfigFacade.PropertyType.ESS.value(),
                                                          EssConfigFacade.EssPropertyEnum.RequestFileDirectory.name());
                }
            }
        } catch (Exception e) {
            String message = e.getMessage();
            if (null == message) {
                message = e.toString();
            }
            if (e.getCause() != null)
                message = message + " " + e.getCause();
            ESST2PPluginLogger.logInfoMessage(" getReqFileDirFromRuntimeMXBeans:" + message);
        }
        return requestFileDirectory;
    }

    /**
     * Does nothing without a domain connection and only logs in FA domains. Otherwise it starts
     * the admin server if the startup check fails. Then, for each URN from getSOAURNsList, it sets
     * the rewiring MBean property to an empty string when the MBean currently returns a non-null
     * value for it.
     */
    private void nullifySoaURNsFromEssWiringConfigXml(PasteArgumentBean pasteArgBean) throws Exception {
        if (domainConn != null) {
            ESST2PPluginLogger.logInfoId("CLONE-29067-INFO");
            String userName = pasteArgBean.getDomainAdminUsername();
            String password = pasteArgBean.getDomainPassword();
            String hostname = pasteArgBean.getDomainHostname();
            int port = pasteArgBean.getDomainPort(); 
            if (J2EEUtil.isFADomain) {
                return;
            } else {
                // The admin server must be running for the MBean reads and writes below, so it is
                // started with the target domain location and middleware home when the check
                // fails.
                if (!ServerStartUtility.checkAdminServerStartup(userName, password, hostname, port)) {
                    ServerStartUtility.startAdminServer(pasteArgBean.getTargetDomainLocation(), userName, password,
                                                        hostname, port,pasteArgBean.getTargetMiddlewareHome());
                }
                ObjectName objectName = ESST2PPluginUtils.getEssCcwRewiringObjectName();
                List<String> soaUrnsList = ESST2PPluginUtils.getSOAURNsList();
                for (String urn : soaUrnsList) {
                    String existingValue = ESST2PPluginUtils.getStringPropertyFromMBean(domainConn,"getProperty",objectName, urn);
                    // A null current value means nothing is set for that URN, so it is left
                    // untouched and not logged.
                    if (null != existingValue) {
                        ESST2PPluginUtils.setStringPropertyToMBean(domainConn, "setProperty", objectName, urn, "");
                        ESST2PPluginLogger.logInfoId("CLONE-29066-INFO", new Object[] { urn });
                    }
                }
            }
        }
    }
}
