/*
 * Adds scheduler-specific steps to a domain copy through three callbacks run in order: validation,
 * copy, then post-copy. Validation connects to the domain runtime, checks whether the ESSAPP
 * application is deployed and whether this domain may run the plugin, finds the configuration
 * directory, validates env_templates.xml and stores its directory in the component properties. The
 * copy step depends on the fields set during validation. It writes two property files to the
 * repository and builds one ESS-EXT movable component whose move descriptor can hold three config
 * groups: environment properties, ADF domain properties per partition, and per-application
 * configuration read over MXBean proxies. Post-copy clears the connection and the domain flag.
 */
package oracle.as.ess.t2p.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServerConnection;

import oracle.as.ess.t2p.impl.utils.ESST2PPluginJRFInfraUtils;
import oracle.as.ess.t2p.impl.utils.ESST2PPluginLogger;
import oracle.as.ess.t2p.impl.utils.ESST2PPluginUtils;
import oracle.as.scheduler.ConfigProperty;
import oracle.as.scheduler.management.AppRegistrationInfo;
import oracle.as.scheduler.management.RuntimeConfigMXBeanProxy;
import oracle.as.scheduler.management.RuntimeConnectionMXBeanProxy;
import oracle.as.scheduler.management.RuntimeServiceMXBeanProxy;
import oracle.as.scheduler.runtime.EssConfigFacade;
import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PCopyConfigException;
import oracle.as.t2p.sdk.model.interfaces.FMWT2PCopyConfig;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataType;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MoveDescriptor;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ObjectFactory;
import oracle.as.t2p.sdk.util.J2EEUtil;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;
import oracle.as.t2p.sdk.util.WLSUtil;

/**
 * Derives the copy config context information that is specific to FA_ESS plugin
 */
public class ESST2PPluginCopyConfigImpl extends FMWT2PCopyConfig {

    /**
     * Set only by doCopyConfigValidation, from whether ESSAPP is present; doCopyConfig reads it
     * and doPostCopyConfig resets it to false.
     */
    private boolean isESSDomain = false;
    /**
     * Starts false, so doCopyConfig returns null and doPostCopyConfig does nothing unless
     * validation has set it through checkPlugInExecution. It is cleared again if env_templates.xml
     * fails validation, and doPostCopyConfig does not reset it.
     */
    private boolean allowPlugInExec = false;
    /**
     * Directory holding env_templates.xml, set during validation. It can stay null while
     * allowPlugInExec is true, and doCopyConfig then skips only the environment-properties part.
     */
    private String essConfigDir = null;
    /**
     * Runtime MBean server connection opened during validation and reused by both read methods
     * during the copy step, so those methods assume validation ran first on this instance.
     */
    private MBeanServerConnection domainConn = null;

    public ESST2PPluginCopyConfigImpl() {
        super();
    }

    /**
     * Returns normally, without an exception, when the domain is not an ESS domain, when the
     * plugin is not allowed for this domain, or when no configuration directory can be found. It
     * throws only when the connection or env_templates.xml validation fails, and then always as
     * FMWT2PCopyConfigException.
     */
    @Override
    public void doCopyConfigValidation(FMWT2PCopyBean copyBean) throws FMWT2PCopyConfigException {
        try {
            ESST2PPluginLogger.logInfoId("CLONE-29001-INFO");
            CopyArgumentBean copyArgBean = copyBean.getCopyArgumentBean();
            
            // Runtime MBean server connection built from the admin host, port and credentials in
            // the copy arguments. A null result leaves isESSDomain false, which ends validation
            // early.
            domainConn = WLSUtil.getRunTimeMBeanServerConnection(copyArgBean.getDomainHostname(), 
                                                                 copyArgBean.getDomainPort(),
                                                                 copyArgBean.getDomainAdminUsername(), 
                                                                 copyArgBean.getDomainPassword());
            if (domainConn != null) {
                // The presence check runs only when a connection was obtained.
                if ( WLSUtil.isApplicationPresentInDomain("ESSAPP") ) {
                    isESSDomain = true;
                }
            }
            
            ESST2PPluginLogger.logInfoId("CLONE-29000-INFO", new Object[] { isESSDomain });
            
            // Non-ESS domain: validation ends quietly and allowPlugInExec keeps its value.
            if ( !isESSDomain )  {
                ESST2PPluginLogger.logInfoId("CLONE-29004-INFO");
                return;
            }
        
            ESST2PPluginLogger.logInfoId("CLONE-29005-INFO");
            
            // Must run before allowPlugInExec is read on the next lines, because it is the only
            // place that sets the flag.
            checkPlugInExecution(copyBean);
            // Last path element of the source domain location; for example, a location ending in
            // /domains/CommonDomain yields CommonDomain. It is used only for logging here.
            String domainName = new File(copyArgBean.getSourceDomainLocation()).getName();

            if ( !allowPlugInExec ) {                
                ESST2PPluginLogger.logInfoId("CLONE-29034-INFO", new Object[]{domainName});
                return;
            }

            ESST2PPluginLogger.logInfoId("CLONE-29035-INFO", new Object[]{domainName});

            // If ESS_CONFIG_HOME is set, then use it, otherwise attempt to 
            // derive the path for the file env_templates.xml from our 
            // knowledge of the ESS and Fusion Applications topology.
            essConfigDir = ESST2PPluginUtils.getEssConfigDirHome();
            // The explicit home lookup takes precedence. The topology-based lookup under the
            // source middleware home is tried only for Fusion Applications domains.
            if(null == essConfigDir) {
                if(J2EEUtil.isFADomain) {
                    essConfigDir = ESST2PPluginUtils.getEnvTemplateXmlLocation(copyArgBean.getSourceMiddlewareHome());
                    if(essConfigDir != null) {
                        ESST2PPluginLogger.logInfoId("CLONE-29058-INFO", new Object[] {essConfigDir});
                    }
                    else {
                        ESST2PPluginLogger.logInfoId("CLONE-29059-INFO");
                    }
                }                
                // Neither lookup found a directory. Validation returns with allowPlugInExec still
                // true and without the ess.config.dir property, so doCopyConfig still builds the
                // MDS and ESS configuration groups.
                if ( null == essConfigDir ) {
                    ESST2PPluginLogger.logInfoId("CLONE-29007-INFO");
                    ESST2PPluginLogger.logInfoId("CLONE-29800-ACTION");
                    return;
                }
            }
            else {
                ESST2PPluginLogger.logInfoId("CLONE-29006-INFO", new Object[] {essConfigDir});
            }
                        
            // Perform env_templates.xml validation, so that a problem with the 
            // config file stops the operation here.
            try {
                // The same path is rebuilt in doCopyConfig from essConfigDir, so both phases read
                // the same file.
                String envTemplateFileName = ESST2PPluginUtils.constructEnvTemplatesFilePath(essConfigDir);
                File envTemplateFile = new File(envTemplateFileName);
                ESST2PPlugin.validateDocument(envTemplateFile);
                ESST2PPluginLogger.logInfoId("CLONE-29060-INFO");
            }
            catch (Exception e) {
                // Clearing the flag makes later phases do nothing even if the exception below is
                // caught higher up and the framework continues.
                allowPlugInExec = false;
                ESST2PPluginLogger.logErrorCauseActionId("CLONE-29805");
                ESST2PPluginLogger.logWarningMessage(e.getMessage());
                // Already-typed exceptions are rethrown as they are; anything else is wrapped so
                // the method only ever throws the declared type.
                if(e instanceof FMWT2PCopyConfigException) {
                    throw ( FMWT2PCopyConfigException ) e;
                }
                throw new FMWT2PCopyConfigException(e);
            }
            
            // Store the ess.config.dir property into the componentProperties map.
            copyBean.getComponentProperties().put("ess.config.dir", essConfigDir);
            
        }
        catch (FMWT2PCopyConfigException e) {
            // Exceptions raised and logged by the inner block pass through without being logged a
            // second time under CLONE-29801.
            throw e;
        }
        catch (Exception e) {
            ESST2PPluginLogger.logErrorCauseActionId("CLONE-29801");
            ESST2PPluginLogger.logWarningMessage(e.getMessage());
            if(e instanceof FMWT2PCopyConfigException) {
                throw ( FMWT2PCopyConfigException ) e;
            }
            throw new FMWT2PCopyConfigException(e);
        }
    }

    /**
     * Returns null when validation disallowed execution, when the domain is not ESS, or when none
     * of the three sections produced a group. Otherwise it returns a one-element list holding the
     * ESS-EXT component. Only a failure in the environment-properties section is fatal; the other
     * two sections log and continue.
     */
    @Override
    public List<MovableComponent> doCopyConfig(FMWT2PCopyBean copyBean) throws FMWT2PCopyConfigException {
        if ( !allowPlugInExec ) {
            return null;
        }

        ESST2PPluginLogger.logInfoId("CLONE-29002-INFO");

        if ( !isESSDomain )  {
            ESST2PPluginLogger.logInfoId("CLONE-29004-INFO");
            return null;
        }

        ESST2PPluginLogger.logInfoId("CLONE-29005-INFO");

        MovableComponent essExtMc = null;
        List<MovableComponent> essExtMcList = null;
        MoveDescriptor essExtMoveDesc = null;
    
        // A null directory skips only the env_templates.xml processing; the two sections below
        // still run.
        if ( essConfigDir != null ) {
            String envTemplateFileName = ESST2PPluginUtils.constructEnvTemplatesFilePath(essConfigDir);
            File envTemplateFile = new File(envTemplateFileName);
            
            ESST2PPluginLogger.logInfoId("CLONE-29057-INFO", new Object[]{envTemplateFile});
            // A missing file is logged at info level and not treated as an error.
            if ( envTemplateFile.exists() ) {
                try {
                    ObjectFactory jaxbFactory = new ObjectFactory();
                    
                    // non-prompt properties to be stored in repository
                    Properties nonPromptProps = new Properties();
                    // derivable properties to be stored in repository
                    Properties derivableProps = new Properties();
                    // processProperties fills nonPromptProps and derivableProps in place and
                    // returns the promptable ones, so all three sets come from one pass over the
                    // file for this platform.
                    ESST2PPlugin.TemplatePlatform platform = ESST2PPluginUtils.getEssEnvPlatform();

                    // properties which needs to be prompted at the time of clone restore operation
                    Properties promptableProps = ESST2PPlugin.processProperties(platform, envTemplateFile, nonPromptProps, derivableProps);
                    
                    // Generate and store the nonprompt.properties file to repository.
                    String nonPromptFileLoc = copyBean.getTempLocation() + File.separator + "nonprompt.properties";
                    // Written to the copy temp location and then added to the repository under
                    // ess_config.
                    File nonPromptFile = new File(nonPromptFileLoc);
                    ESST2PPluginUtils.storePropertiesAsFile(nonPromptProps, nonPromptFile, "Properties generated by Ess plugin"); 
                    boolean fileAddedToArchive = addFileToRepository(nonPromptFile.getAbsolutePath(), "ess_config");
                    // The temporary file is deleted only after a successful add. On failure it
                    // stays in place and its name is logged.
                    if(fileAddedToArchive) {
                        nonPromptFile.delete();
                    } else {
                        ESST2PPluginLogger.logInfoId("CLONE-29063-INFO", new Object[] {"nonprompt.properties"});
                    }

                    // Generate and store the derivable.properties file to repository.
                    String derivablePropsFileLoc = copyBean.getTempLocation() + File.separator + "derivable.properties";
                    File derivablePropsFile = new File(derivablePropsFileLoc);
                    ESST2PPluginUtils.storePropertiesAsFile(derivableProps, derivablePropsFile, "Properties generated by Ess plugin"); 
                    fileAddedToArchive = addFileToRepository(derivablePropsFile.getAbsolutePath(), "ess_config");
                    if(fileAddedToArchive) {
                        derivablePropsFile.delete();
                    } else {
                        ESST2PPluginLogger.logInfoId("CLONE-29063-INFO", new Object[] {"derivable.properties"});
                    }
                    
                    // First point where the component can be created. The two sections below
                    // create the same component only if essExtMoveDesc is still null, so there is
                    // never more than one ESS-EXT component and all groups share its move
                    // descriptor.
                    essExtMcList = new ArrayList<MovableComponent>();
                    essExtMc = jaxbFactory.createMovableComponent();
                    essExtMc.setComponentType("ESS-EXT");
                    essExtMc.setDescription("ESS Extension Components");
                    essExtMcList.add(essExtMc);
                    essExtMoveDesc = jaxbFactory.createMoveDescriptor();
                    essExtMc.setMoveDescriptor(essExtMoveDesc);

                    // Only the promptable properties become move-plan entries; the non-prompt and
                    // derivable ones travel as the two files added above.
                    constructEnvPropsConfigGrp(copyBean, promptableProps, essExtMoveDesc);
                    
                    ESST2PPluginLogger.logInfoId("CLONE-29018-INFO", new Object[]{essConfigDir});
                } catch (Exception e) {
                    ESST2PPluginLogger.logErrorCauseActionId("CLONE-29801");
                    ESST2PPluginLogger.logWarningMessage(e.getMessage());
                    if(e instanceof FMWT2PCopyConfigException) {
                        throw ( FMWT2PCopyConfigException ) e;
                    }
                    throw new FMWT2PCopyConfigException(e);
                }
            } else {
                ESST2PPluginLogger.logInfoId("CLONE-29021-INFO", new Object[]{essConfigDir});
            }
        }
        else {
            ESST2PPluginLogger.logInfoId("CLONE-29007-INFO");  
        }

        // Generate the list config group containing the list MDS persisted properties
        // needed for the proper configuration of ESS and add the group to the move descriptor.
        try {
            // Any exception here, including one from a non-global partition, drops the whole ADF
            // domain group and is logged at info level without stopping the copy.
            Map<String, Map<String,String>> adfConfigPropsMap = readAdfDomainConfigProperties(copyBean.getCopyArgumentBean());
            // An empty map adds no group and creates no component.
            if(adfConfigPropsMap.size() > 0) {
                // Creates the component when the environment section did not, for example when
                // essConfigDir was null or the template file was missing.
                if(essExtMoveDesc == null) {
                    ObjectFactory jaxbFactory = new ObjectFactory();
                    essExtMcList = new ArrayList<MovableComponent>();
                    essExtMc = jaxbFactory.createMovableComponent();
                    essExtMc.setComponentType("ESS-EXT");
                    essExtMc.setDescription("ESS Extension Components");
                    essExtMcList.add(essExtMc);
                    essExtMoveDesc = jaxbFactory.createMoveDescriptor();
                    essExtMc.setMoveDescriptor(essExtMoveDesc);
                }
                constructEssMdsPropsConfigGrp(copyBean, adfConfigPropsMap, essExtMoveDesc);
                ESST2PPluginLogger.logInfoId("CLONE-29043-INFO");
            }
        } catch(Exception e) {
            ESST2PPluginLogger.logInfoId("CLONE-29047-INFO");
            ESST2PPluginLogger.logInfoMessage(e.getMessage());
        }
        
        // Generate the list config group containing the configure property
        // settings for each ESS application.
        try {
            // Failures here drop only the per-application group; groups added earlier stay in the
            // move descriptor.
            Map<String,Map<String,List<ConfigProperty>>> allAppsConfigProps = readEssConfigProperties(copyBean.getCopyArgumentBean());
            if ( allAppsConfigProps.size() > 0 ) {
                if ( essExtMoveDesc == null ) {
                    ObjectFactory jaxbFactory = new ObjectFactory();
                    essExtMcList = new ArrayList<MovableComponent>();
                    essExtMc = jaxbFactory.createMovableComponent();
                    essExtMc.setComponentType("ESS-EXT");
                    essExtMc.setDescription("ESS Extension Components");
                    essExtMcList.add(essExtMc);
                    essExtMoveDesc = jaxbFactory.createMoveDescriptor();
                    essExtMc.setMoveDescriptor(essExtMoveDesc);
                }
                constructEssConfigGrp(copyBean, allAppsConfigProps, essExtMoveDesc);
                ESST2PPluginLogger.logInfoId("CLONE-29052-INFO");
            }
        } catch (Exception e) {
            ESST2PPluginLogger.logInfoId("CLONE-29055-INFO");
            ESST2PPluginLogger.logInfoMessage(e.getMessage());
        }
        
        // Still null if none of the three sections created the component.
        return essExtMcList;
    }
        
    // Generate the configGroup that will be used to store the list of
    // adf domain configure properties need to be persisted to cloned MDS store.
    private void constructEssMdsPropsConfigGrp(FMWT2PCopyBean copyBean, 
                                              Map<String,Map<String,String>> adfConfigPropsMap,
                                              MoveDescriptor essExtMoveDesc) throws Exception {
        // Builds a three-level tree: the ESS_ADF_DOMAIN_CONFIG group holds a single property with
        // id oraclefusionapps, which holds one property per partition, each of which holds one
        // string entry per ADF configuration key. Partitions appear in the map's iteration order.
        ObjectFactory jaxbFactory = new ObjectFactory();        
        ConfigGroup essAdfDomainCfgGrpType = jaxbFactory.createConfigGroup();
        essAdfDomainCfgGrpType.setType("ESS_ADF_DOMAIN_CONFIG");
        essExtMoveDesc.getConfigGroup().add(essAdfDomainCfgGrpType);

        oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty instanceCfgProp = 
            new oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty();
        instanceCfgProp.setId("oraclefusionapps");
        essAdfDomainCfgGrpType.getConfigProperty().add(instanceCfgProp);
        List<oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty> instanceCfgPropList = instanceCfgProp.getConfigProperty();
        
        Iterator oIter = adfConfigPropsMap.keySet().iterator();
        while(oIter.hasNext()) {
            String partitionName = (String)oIter.next();
            Map<String,String> adfConfigProps = adfConfigPropsMap.get(partitionName);
            
            oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty 
                partitionCfgProp = new oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty();
            partitionCfgProp.setId(partitionName);
            List<oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty> partitionCfgPropList = 
                partitionCfgProp.getConfigProperty();
            instanceCfgPropList.add(partitionCfgProp);
            
            Iterator iter = adfConfigProps.keySet().iterator(); 
            while ( iter.hasNext() ) {
                String propKey = (String) iter.next();
                String propValue = adfConfigProps.get(propKey);
                
                oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty subCfgProp = null;
                // Keys with a leading # become read-only entries and keep the # in their name;
                // others are writable. For example, a partition map {#a=1, b=2} yields a read-only
                // #a and a writable b.
                if (propKey.startsWith("#")) {
                    subCfgProp = T2PMovePlanUtil.getReadOnlyConfigProperty(propKey, propValue, DataType.STRING);
                } 
                else {
                    subCfgProp = T2PMovePlanUtil.getWritableConfigProperty(propKey, propValue, DataType.STRING);
                }
                partitionCfgPropList.add(subCfgProp);
            }
        }
    }
    
    // Generate the configGroup that will be used to store the set of 
    // ESS properties need to re-constructed the directories for the 
    // cloned environment. 
    private void constructEnvPropsConfigGrp(FMWT2PCopyBean copyBean, Properties properties, 
                                            MoveDescriptor envPropMoveDesc)  throws Exception {
        // Adds the ENVIRONMENT_PROPERTIES group with one root property whose id is the
        // configuration directory path. All given properties sit under that root.
        ObjectFactory jaxbFactory = new ObjectFactory();        
        ConfigGroup envPropCfgGrp = jaxbFactory.createConfigGroup();
        envPropCfgGrp.setType("ENVIRONMENT_PROPERTIES");
        envPropMoveDesc.getConfigGroup().add(envPropCfgGrp);

        oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty rootCfgProp = new oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty();
        rootCfgProp.setId(essConfigDir);   // ESS_CONFIG_HOME
        envPropCfgGrp.getConfigProperty().add(rootCfgProp);

        List<oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty> cfgPropsList = rootCfgProp.getConfigProperty();
        // Properties iterates in hash order, not file order, so the order of entries in the move
        // plan is not fixed.
        Iterator iter = properties.keySet().iterator(); 
        while ( iter.hasNext() ) {
            String propKey = (String) iter.next();
            String propValue = properties.getProperty(propKey);
            
            oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty subCfgProp = null;
            // The same rule as the ADF group: a leading # marks an entry as read-only.
            if (propKey.startsWith("#")) {
                subCfgProp = T2PMovePlanUtil.getReadOnlyConfigProperty(propKey, propValue, DataType.STRING);
            } 
            else {
                subCfgProp = T2PMovePlanUtil.getWritableConfigProperty(propKey, propValue, DataType.STRING);
            }
            cfgPropsList.add(subCfgProp);
        }
    }

    private void constructEssConfigGrp(FMWT2PCopyBean copyBean, 
                                       Map<String,Map<String,List<ConfigProperty>>> allAppsConfigProps,
                                       MoveDescriptor essExtMoveDesc) throws Exception {
        // Adds the ESS_CONFIG_XML group, nested as application key, then property type, then
        // property. Application keys are the server#^#partition#^#app strings built by
        // readEssConfigProperties.
        ObjectFactory jaxbFactory = new ObjectFactory();
        
        ConfigGroup essConfigPropCfgGrp_t2p = jaxbFactory.createConfigGroup();
        essConfigPropCfgGrp_t2p.setType("ESS_CONFIG_XML");
        essExtMoveDesc.getConfigGroup().add(essConfigPropCfgGrp_t2p);
        
        // Create the top-level config properties representing the applications
        for ( String currentAppName : allAppsConfigProps.keySet() ) {
            oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty currentAppCfgProp_t2p = 
                new oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty();
            currentAppCfgProp_t2p.setId(currentAppName);
            essConfigPropCfgGrp_t2p.getConfigProperty().add(currentAppCfgProp_t2p);
            List<oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty> currentAppCfgPropList_t2p = 
                currentAppCfgProp_t2p.getConfigProperty();
        
            Map<String,List<ConfigProperty>> currentAppConfigProps = allAppsConfigProps.get(currentAppName);

            for ( String propType : currentAppConfigProps.keySet() ) {
                oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty currentAppPropTypeCfgProp_t2p = 
                    new oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty();
                currentAppPropTypeCfgProp_t2p.setId(propType);
                currentAppCfgPropList_t2p.add(currentAppPropTypeCfgProp_t2p);
                List<oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty> currentAppPropTypeCfgPropList_t2p = 
                    currentAppPropTypeCfgProp_t2p.getConfigProperty();

                List<ConfigProperty> currentAppConfigPropsList = currentAppConfigProps.get(propType);

                for ( ConfigProperty cfgProp :  currentAppConfigPropsList ) {
                    oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty subCfgProp = null;
                    // Immutable properties of the ESS type are left out of the move plan and only
                    // traced. Immutable properties of other types are kept as read-only entries,
                    // and mutable ones become writable entries.
                    if (cfgProp.isImmutable()) {
                        if ( EssConfigFacade.PropertyType.ESS.value().equals(propType) ) {
                            ESST2PPluginLogger.logTraceMessage("Ignoring the read-only ESS property " + cfgProp.getName() + 
                                                               " of application " + currentAppName);
                        }
                        else {
                            subCfgProp = T2PMovePlanUtil.getReadOnlyConfigProperty(cfgProp.getName(), cfgProp.getValue(), DataType.STRING);
                        }
                    } 
                    else {
                        subCfgProp = T2PMovePlanUtil.getWritableConfigProperty(cfgProp.getName(), cfgProp.getValue(), DataType.STRING);
                    }
                    // subCfgProp stays null only for the skipped read-only ESS properties.
                    if (subCfgProp != null) {
                        currentAppPropTypeCfgPropList_t2p.add(subCfgProp);
                    }
                }
            }
        }
    }
    
    /**
     * Resets only domainConn and isESSDomain. allowPlugInExec and essConfigDir keep their values
     * on this instance.
     */
    @Override
    public void doPostCopyConfig(FMWT2PCopyBean copyBean) throws FMWT2PCopyConfigException {
        if ( !allowPlugInExec ) {
            return;
        }
        
        ESST2PPluginLogger.logInfoId("CLONE-29003-INFO");
        domainConn = null;
        isESSDomain = false;
    }
    
    /**
     * In a Fusion Applications domain only a domain directory named exactly CommonDomain
     * (case-sensitive) is allowed, and any other name sets the flag false. Outside Fusion
     * Applications the flag is always set true.
     */
    private void checkPlugInExecution(FMWT2PCopyBean fmwt2pBean) throws Exception {
        CopyArgumentBean copyArgBean = fmwt2pBean.getCopyArgumentBean();
        
        if(J2EEUtil.isFADomain) {
            ESST2PPluginLogger.logInfoId("CLONE-29061-INFO");
            String domainName = new File(copyArgBean.getSourceDomainLocation()).getName();
            
            // Only allowing the CommonDomain to execute this plugin.
            if ( "CommonDomain".equals(domainName) ) {
                allowPlugInExec = true;
            }
            else {
                allowPlugInExec = false;
            }
        }
        else {
            allowPlugInExec = true;
            ESST2PPluginLogger.logInfoId("CLONE-29062-INFO");
        }
    }

    /**
     * A null or empty address becomes localhost. A localhost value in any case triggers a lookup
     * of the managed server's listen address from its default URL over a new connection held in a
     * local variable, so the domainConn field is not touched. Any other address is returned
     * unchanged. If the lookup throws, the method returns localhost, or the original spelling if
     * it was a variant such as LOCALHOST.
     */
    private String getListenAddressFromDefaultURL(FMWT2PCopyBean fmwt2pBean, String listenAddress_Org, String serverName) {
        String listenAddress = (listenAddress_Org == null || listenAddress_Org.length() == 0) ? "localhost" : listenAddress_Org;

        try {
            if(listenAddress.equalsIgnoreCase("localhost")) {
            
                CopyArgumentBean copyBean = fmwt2pBean.getCopyArgumentBean();
                MBeanServerConnection domainConn = WLSUtil.getRunTimeMBeanServerConnection(
                    copyBean.getDomainHostname(), copyBean.getDomainPort(),
                    copyBean.getDomainAdminUsername(), copyBean.getDomainPassword());
                listenAddress = WLSUtil.getMSListenAddressFromDefaultUrl(domainConn, serverName);
            }
        }
        catch (Exception e) {
            // skipping the exception, simply returning the default listen address
        }

        return listenAddress;
    }

    /**
     * Reads the ADF domain properties for every server targeted by ESSAPP and every inferred
     * partition. The map is keyed by partition name only, so when several servers answer for the
     * same partition the last server's map replaces the earlier one. LinkedHashMap keeps
     * first-insertion order for the move plan.
     */
    private Map<String, Map<String, String>> readAdfDomainConfigProperties(CopyArgumentBean copyArgBean)  throws Exception {
        Map<String, Map<String, String>> propertiesMap = new LinkedHashMap<String, Map<String, String>>(3);
        
        List<String> serverNames = WLSUtil.getServerTargetsOfApplication(domainConn, "ESSAPP");
        List<String> partitionNames = ESST2PPluginJRFInfraUtils.inferPartitionNames(copyArgBean);
        
        for (String serverName : serverNames) {
            for (String partName : partitionNames) {
                // Failures on the global partition are ignored.
                boolean digestException = false;
                // A failure on the global partition is swallowed and that partition is simply left
                // out. A failure on any other partition propagates and abandons the whole read.
                if (partName.equals(ESST2PPluginJRFInfraUtils.GLOBAL_PARTITION_NAME)) {
                    digestException = true;
                }
                try {
                    RuntimeConnectionMXBeanProxy proxy = ESST2PPluginUtils.getRuntimeConnectionMXBean(
                                                            domainConn, serverName, partName);
                    propertiesMap.put(partName, proxy.readAdfDomainConfigProperties());
                }
                catch (Exception e) {
                    if ( !digestException ) {
                        throw e;
                    }
                }
            }
        }
        return propertiesMap;
    }
    
    private Map<String,Map<String,List<ConfigProperty>>> readEssConfigProperties(CopyArgumentBean copyArgBean) throws Exception {
        // Hashtable does not keep insertion order and rejects null values, so a null map from
        // getDetailedConfigProperties would make put throw and end the read.
        Map<String,Map<String,List<ConfigProperty>>> allAppConfigProps = new Hashtable<String,Map<String,List<ConfigProperty>>>();
                
        List<String> serverNames = WLSUtil.getServerTargetsOfApplication(domainConn, "ESSAPP");
        
        ESST2PPluginJRFInfraUtils.inferPartitionNames(copyArgBean);
        // Only the global partition is queried for each server.
        for ( String serverName : serverNames ) {
                String partName = ESST2PPluginJRFInfraUtils.GLOBAL_PARTITION_NAME;
                try {
                    RuntimeServiceMXBeanProxy rtsProxy = 
                        ESST2PPluginUtils.getRuntimeServiceMXBean(domainConn, serverName, partName); 
                    RuntimeConfigMXBeanProxy configProxy =
                        ESST2PPluginUtils.getRuntimeConfigMXBean(domainConn, serverName, partName); 
                    Map<String,List<ConfigProperty>> thisAppConfigProps = null;
                    String appName;
                    
                    // Registered applications are listed through the runtime service proxy. Only
                    // those registered on the current server are read, so an application is
                    // recorded once for each server it reports.
                    List<AppRegistrationInfo> appRegInfoList = rtsProxy.getApplicationsInfo(true);
                    for(AppRegistrationInfo info : appRegInfoList) {
                        if(info.getServer().equals(serverName)) {
                            appName = info.getLogicalName();
                            thisAppConfigProps = configProxy.getDetailedConfigProperties(appName);
                            // Key format is server, partition and application joined by #^#; for
                            // example, server s1 and application App1 give s1#^#, then the global
                            // partition name, then #^#App1.
                            allAppConfigProps.put(serverName+"#^#"+partName+"#^#"+appName, thisAppConfigProps);
                        }
                    }
                }
                catch (Exception e) {
                    throw e;
                }
            }

        return allAppConfigProps;
    }

}
