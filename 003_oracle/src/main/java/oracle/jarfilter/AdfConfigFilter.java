/*
 * Rewrites an ear's adf/META-INF/adf-config.xml so that chosen metadata namespace paths point at
 * database-backed metadata stores with named partitions, and adds a menu context listener to the
 * web.xml of superweb wars. processEarDescriptors first settles the per-ear global menu flag. It
 * then rebuilds nameSpaceToPartition, which maps namespace paths to Partition objects that each
 * carry an AdfConfigRule, and passes runAdfConfigRules to xmlFilter. Each rule first ensures its
 * namespace elements exist under its own store usage id. Only then are store usages collected as
 * MDSUsage objects and their partitions applied. Orphaned usages are pruned last. The global menu
 * flag is shared between processEarDescriptors and processWar, and processEndEar restores it.
 */
package oracle.jarfilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.antcore.AntContext;
import oracle.anttypes.Ear;
import oracle.deploy.DeployNSResolver;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XSLException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.w3c.dom.NodeList;

/**
 * Ear filter command whose flags come from the constructor and the context's tool label. Per-ear
 * state (enableGlobalMenu, nameSpaceToPartition and the rule instances it holds) is rebuilt or
 * reset around each ear.
 */
public class AdfConfigFilter extends EarFilterCommand {
    
    // when this is set to true, any failures results in Build failure
    private boolean failOnError = true;

    // produce global menu in this ear
    private boolean enableGlobalMenu = false;

    // global menu setting given at construction, restored for each ear
    private boolean configuredEnableGlobalMenu = false;
    
    // process and create flex/cust/apps namespace
    private boolean enableFlex = false;

    // when this is set to true, this ear will have both apps and menu in global partition
    private boolean enableSingleMDSPartition = false;
    
    // when this is set to true, task-flow security is enabled in page-editor-config
    private boolean enableTaskFlowSecurityInPageEditorConfig = false;


    /**
     * Partition name used for the global partition, and for the default partition in getPartition,
     * when enableSingleMDSPartition is on.
     */
    final private String singleMDSPartitionName = "FAGlobal";
    
    /**
     * The two ESS namespace paths get their own partitions and rules, and initNamespacePaths
     * matches them exactly to keep them out of the single global partition.
     */
    final private String globalEssNamespace = "/oracle/apps/ess";
    final private String globalEssExtNamespace = "/oracle/as/ess/ext";


    
    /**
     * Returns true when the context's tool label fully matches either of the two anchored
     * alternatives, and also when reading or matching the label throws, after printing the trace;
     * any other label gives false. A true result turns off the single partition and the
     * default-cust-store handling, and turns on the extra FndSetup namespaces.
     */
    private boolean isD8B3OrD8B4A_RC5(AntContext ac) {
        try {
            if(ac.getFmwToolsLabel().matches(""+
                                                  "^" + "FMWTOOLS_MAIN.D8B3_GENERIC_100218.1734.D08B03$|" +
                                                  "^" + "FMWTOOLS_MAIN_GENERIC_101004.1335$" +
                                                   ""

                                              ) ) {
                return true;
            }
        } catch(Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Same check as above with one more alternative, so every label that passes the first check
     * also passes this one. A true result turns off task-flow security in page-editor-config.
     */
    private boolean isD8B4A_RC5OrRC7(AntContext ac) {
        try {
            if(ac.getFmwToolsLabel().matches(""+
                                                  "^" + "FMWTOOLS_MAIN.D8B3_GENERIC_100218.1734.D08B03$|" +
                                                  "^" + "FMWTOOLS_MAIN_GENERIC_101004.1335$|" +
                                                  "^" + "FMWTOOLS_MAIN_GENERIC_101104.0028.2$" +
                                                   ""

                                              ) ) {
                return true;
            }
        } catch(Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Context-only constructor: turns on global menu and flex, and keeps failOnError at its
     * default of true. Since the second label list contains the first, a label that disables the
     * single partition also disables task-flow security.
     */
    public AdfConfigFilter(AntContext ac) {
        super(ac);
        this.enableGlobalMenu = true;
        this.configuredEnableGlobalMenu = true;
        this.enableFlex = true;
        
        if(!isD8B3OrD8B4A_RC5(ac))
            this.enableSingleMDSPartition = true;
        
        if(!isD8B4A_RC5OrRC7(ac))
            enableTaskFlowSecurityInPageEditorConfig = true;        
    }

    /**
     * Constructor for a single ear file with exclusions. The global menu value is stored twice so
     * processEndEar can restore it after processEarDescriptors clears it for one ear.
     */
    public AdfConfigFilter(AntContext antContext, File ear, Collection<String> excludes, boolean enableGlobalMenu, boolean enableFlex, boolean failOnError) {
        super(antContext, ear, excludes);

        this.failOnError = failOnError;
        this.enableGlobalMenu = enableGlobalMenu;
        this.configuredEnableGlobalMenu = enableGlobalMenu;
        this.enableFlex = enableFlex;
        if(!isD8B3OrD8B4A_RC5(antContext))
            this.enableSingleMDSPartition = true;
        
        if(!isD8B4A_RC5OrRC7(antContext))
            enableTaskFlowSecurityInPageEditorConfig = true;        
    }

    /**
     * Constructor for a set of files; it sets the flags exactly like the ear constructor.
     */
    public AdfConfigFilter(AntContext antContext, Iterable<File> files, boolean enableGlobalMenu, boolean enableFlex, boolean failOnError) {
        super(antContext, files);
        this.failOnError = failOnError;
        this.enableGlobalMenu = enableGlobalMenu;
        this.configuredEnableGlobalMenu = enableGlobalMenu;
        this.enableFlex = enableFlex;
        if(!isD8B3OrD8B4A_RC5(antContext))
            this.enableSingleMDSPartition = true;
        
        if(!isD8B4A_RC5OrRC7(antContext))
            enableTaskFlowSecurityInPageEditorConfig = true;        
    }

    /**
     * Namespace path to partition map, replaced on every initNamespaceToPartition call. All global
     * entries share one Partition and one FAGlobalRule instance, and getAdfConfigRules and
     * AdfConfigDBRule.getNamespacePaths depend on that sharing.
     */
    private HashMap<String, Partition> nameSpaceToPartition = new HashMap<String, Partition>();

    /**
     * Builds the map for the current ear. For example, with global menu on and a non-FndSetup ear
     * it holds seven paths: five point to the shared global partition, one to globalEss and one to
     * extJobTypes. That gives three distinct rule instances.
     */
    private void initNamespaceToPartition(boolean enableGlobalMenu) {
        nameSpaceToPartition = new HashMap<String, Partition>();
        
        
        // A single Partition and FAGlobalRule object serves every global namespace, so the rule
        // validates all of them together under one store usage id.
        Partition globalPartition = new Partition(  enableSingleMDSPartition ? singleMDSPartitionName : "globalMenu", 
                                                    new FAGlobalRule()
                                       );
        
        // These three paths are always global, whatever the menu setting.
        for(String namespace : new String[] {
                                        "/oracle/apps/flex",
                                        "/oracle/apps/cust",
                                        "/oracle/apps/resourcebundles"}
            ) {
            nameSpaceToPartition.put(namespace, globalPartition);
        }

        // The menu and profile-service namespaces join the global partition only while the global
        // menu is still enabled for this ear.
        if(enableGlobalMenu) {
            nameSpaceToPartition.put("/oracle/apps/menu", globalPartition);
            nameSpaceToPartition.put("/oracle/apps/fnd/applcore/profiles/profileService/mds", globalPartition);
            
            // These two extra paths are added only for an ear named exactly FndSetup.ear, and only
            // when the first label check passes.
            if(earFile.getName().equals("FndSetup.ear") && isD8B3OrD8B4A_RC5(antContext)) {
                nameSpaceToPartition.put("/dummybindings", globalPartition);
                nameSpaceToPartition.put("/udapageservicetemplates", globalPartition);
            }
        } else if(enableFlex || enableSingleMDSPartition) {
            nameSpaceToPartition.put("/oracle/apps/fnd/applcore/profiles/profileService/mds", globalPartition);       
        }
        
        //global ESS namespace
        nameSpaceToPartition.put(globalEssNamespace, new Partition("globalEss", new EssPartitionRule()));       
        
        //global external job types
        nameSpaceToPartition.put(globalEssExtNamespace, new Partition("extJobTypes", "mds-ESS_MDS_DS", "jdbc/mds-ESS_MDS_DS", new EssExtPartitionRule()));       
    }
    
    
    /**
     * Entry point for each unpacked ear. It settles enableGlobalMenu for this ear, rebuilds the
     * namespace map, and runs the rules on adf-config.xml through xmlFilter.
     */
    @Override
    protected void processEarDescriptors(File tmpEarDir) {
        File adfConfigXml = new File(tmpEarDir, "adf/META-INF/adf-config.xml");
        // A missing adf-config.xml is only warned about; processing still continues into
        // xmlFilter.
        if(!adfConfigXml.exists()) antContext.warn("adf-config.xml does not exist in this ear");

        try {
            // An ear option that asks to skip this filter returns before the map is rebuilt or any
            // file is touched.
            if(getEarObject().getOption() != null) {
        	 if(getEarObject().getOption().isSkipAdfConfigFilter()) {
        	    antContext.warn("***skipping adfConfigFilter for: " + earFile.getName());
        	    return;
        	 }
            }
            
            // The global menu is turned off for this ear when it has no superweb or the superweb
            // cannot have one. processEndEar turns it back on to the configured value.
            if (getEarObject().getSuperWeb() == null) {
                antContext.info("non-superWeb workspace, skipping globalMenu for : " + getEarObject().getJws());
                enableGlobalMenu = false;
            } else if (!getEarObject().getSuperWeb().canHaveGlobalMenu()) {
                            antContext.info("canHaveGlobalMenu set to false, skipping globalMenu");
                            enableGlobalMenu = false;
            }
        } catch (Exception e) {
            // Any failure while reading the ear object also turns off the global menu and logs the
            // exception with its stack frames, instead of stopping the build.
            enableGlobalMenu = false;
        
            antContext.warn("AdfConfigFilter: setting enableGlobalMenu to false because of following exception:");
            antContext.warn(e.toString());
            
            for(StackTraceElement stack: e.getStackTrace()) {
                antContext.warn("     at " + stack.getClassName() + "(" +stack.getFileName() + ":" +stack.getLineNumber() +")");
            }
        }
        
        // Must run after the global menu decision above, because the menu namespaces are added
        // only when the flag is still true.
        initNamespaceToPartition(enableGlobalMenu);

        // The callback returns whatever runAdfConfigRules returns. On an exception it throws
        // BuildException when failOnError is set; otherwise it prints the trace and returns false.
        xmlFilter.filter(adfConfigXml, 
            new XmlFilter.FilterDom() {
                public boolean filter(XMLDocument document) {
                    try {
                      return runAdfConfigRules(document);
                    } catch (Exception ex) {
                        if (failOnError) {
                            throw new BuildException(ex);
                        } else {
                            ex.printStackTrace();
                        }
                    }
                    return false;
                }
            }
        );
         
    }

    /**
     * When the context holds exactly one ear, that ear is used; with none or several, the choice
     * goes to the parent class.
     */
    protected Ear getEarObject() throws Exception {
        if (antContext.hasEars() && antContext.getEars().getEars().size() == 1)
            return antContext.getEars().getEars().get(0);

        return super.getEarObject();
    }

    /**
     * Resets to the value the constructor was given after each ear, so later ears start with that
     * global menu setting.
     */
    @Override
    protected void processEndEar() {
        // reset for the next ear
        enableGlobalMenu = configuredEnableGlobalMenu;
    }

    /**
     * Adds the menu fragment context listener to a superweb's web.xml, but only while
     * enableGlobalMenu is true. processEarDescriptors may have cleared that flag for this ear.
     */
    @Override
    protected void processWar(File tmpWarDir, String warName, Boolean isSuperWeb) {
        if(enableGlobalMenu && isSuperWeb) {
            File webXml = new File(tmpWarDir, "WEB-INF" + File.separatorChar + "web.xml");

            if(!webXml.exists()) antContext.warn("web.xml does not exist in this superweb:" + warName);

            xmlFilter.filter(webXml, new XmlFilter.FilterDom() {
                public boolean filter(XMLDocument document) {
                    try {
                        String menuListener = "oracle.apps.fnd.applcore.menu.service.MenuFragmentServiceContextListener";
                        // If a listener with this class is already declared, the document is left
                        // unchanged and false is returned, so a second run adds nothing.
                        if (document.selectSingleNode("/javaee:web-app/javaee:listener[javaee:listener-class=\"" + menuListener + "\"]", new NamespaceResolver()) != null)
                            return false;
                           
                        // A new listener with its listener-class child is appended as the last
                        // child of web-app, in the same javaee namespace the lookup uses.
                        XMLElement webApp = (XMLElement) document.selectSingleNode("/javaee:web-app", new NamespaceResolver());
                        XMLElement listener = (XMLElement) document.createElementNS(new NamespaceResolver().resolveNamespacePrefix("javaee"), "listener");
                        XMLElement listenerClass = (XMLElement) document.createElementNS(new NamespaceResolver().resolveNamespacePrefix("javaee"), "listener-class");
                        listenerClass.setTextContent(menuListener);

                        listener.appendChild(listenerClass);
                        webApp.appendChild(listener);
                        return true;
                    } catch (Exception ex) {
                        if (failOnError) {
                            throw new BuildException(ex);
                        } else {
                            ex.printStackTrace();
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Applies every rule to adf-config.xml in a fixed order and returns true on success;
     * exceptions propagate to the xmlFilter callback. Namespaces are validated first so that the
     * usages read next already carry the ids the rules assigned.
     */
    private boolean runAdfConfigRules(XMLDocument document) throws Exception {
        try {
            antContext.info("Thread ID:" + Thread.currentThread().getId() + " :AdfConfigFilter processing:" + earFile.getAbsolutePath());
            // Inject namespace elements if they do not already exist
            for (AdfConfigRule configRule : getAdfConfigRules()) {
                //creates namespace element and metadataUsageid
                configRule.validateNamespaces(document);
            }
            
            // Logs each usage's namespace paths at verbose level only; the document is not changed
            // here.
            for (MDSUsage mdsUsage : getAllMDSUsages(document)) {
                antContext.getProject().log("namespaces for: " + mdsUsage.getName(), Project.MSG_VERBOSE);
                for(String path : mdsUsage.getPaths()) antContext.getProject().log(" " + path, Project.MSG_VERBOSE);
            }
            
            // for all metadata store usage elements
            // validate class names, partitions and session definitions
            boolean validateDeployTarget = false;
            // getAllMDSUsages is called again, so these objects start with empty element caches.
            // getPartition throws when no partition fits, and that aborts the run.
            for (MDSUsage mdsUsage : getAllMDSUsages(document)) {
                mdsUsage.getPartition().getConfigRule().validatePartition(document, mdsUsage);
                mdsUsage.getPartition().getConfigRule().addSessionDefConfig(document);
                
                // Deploy-target handling is needed if any usage's rule asks for it;
                // validateDeployTargetOfAllMDSUSagess then sets every usage.
                if(mdsUsage.getPartition().getConfigRule().requiresDeployTargetToBeTrue()) validateDeployTarget = true;
            }
            //should be called after validatePartition, which may create metadata-store-usage elements
            removeExtraMetadataStoreUsage(document);

            if(validateDeployTarget) {
                //sets deploy-target on every metadata-store-usage, allowing only one to be true
                validateDeployTargetOfAllMDSUSagess(document);
            }

            // Task-flow security runs last among the edits and only when the second label check
            // failed in the constructor.
            warnNonEssNamespacesInESSWorkspaces(document);
            if(enableTaskFlowSecurityInPageEditorConfig) addTaskFlowSecurityToPageEditorConfig(document);

            // Dumps the final document to the verbose log.
            StringWriter writer = new StringWriter();
            document.print(writer);
            antContext.getProject().log(writer.toString(), Project.MSG_VERBOSE);
            // optional
            if(antContext.getProject().getProperty("writeAdfConfig") != null) {
                TransformerFactory factory = TransformerFactory.newInstance();
                Transformer transformer = factory.newTransformer();
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer.transform(new DOMSource(document),
                                      new StreamResult(new FileOutputStream(
                                          new File(antContext.getBuildMetadata(),
                                                   "adf-config_" +earFile.getName().replaceAll("\\.ear$", ".xml")))));
            }

            return true;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Creates page-editor-config, security-config and task-flow-security under the root when they
     * are missing, each inside the previous one. It then sets check-permission to true, so running
     * it again changes nothing new.
     */
    private void addTaskFlowSecurityToPageEditorConfig(XMLDocument adfConfigXMLDoc) throws XSLException {
            antContext.info("adding task-flow security to page-editor-config");
            NamespaceResolver nsResolver = new NamespaceResolver();

            // A page-editor-config that is absent is appended as the last child of the document
            // element.
            XMLElement pageEditorConfig = (XMLElement) adfConfigXMLDoc.selectSingleNode("/adf:adf-config/pe:page-editor-config", nsResolver);
            if(pageEditorConfig == null) {
                pageEditorConfig = (XMLElement) adfConfigXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("pe"), "page-editor-config");
                adfConfigXMLDoc.getDocumentElement().appendChild(pageEditorConfig);
            }

            XMLElement securityConfig = (XMLElement) adfConfigXMLDoc.selectSingleNode("/adf:adf-config/pe:page-editor-config/pe:security-config", nsResolver);
            if(securityConfig == null) {
                securityConfig = (XMLElement) adfConfigXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("pe"), "security-config");
                pageEditorConfig.appendChild(securityConfig);
            }
	
            XMLElement taskFlowSecurity = (XMLElement) adfConfigXMLDoc.selectSingleNode("/adf:adf-config/pe:page-editor-config/pe:security-config/pe:task-flow-security", nsResolver);
            if(taskFlowSecurity == null) {
                taskFlowSecurity = (XMLElement) adfConfigXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("pe"), "task-flow-security");
                securityConfig.appendChild(taskFlowSecurity);
            }
            
            // The attribute is always overwritten, whatever value it had before.
            taskFlowSecurity.setAttribute("check-permission", "true");
    }

    /**
     * Deletes each metadata-store-usage whose id no namespace references in its
     * metadata-store-usage attribute. Such orphans appear when validateNamespaces moves namespaces
     * to a rule's own id, for example when every namespace of a usage named mymds is reassigned to
     * menuStore-by-adfconfigfilter.
     */
    private void removeExtraMetadataStoreUsage(XMLDocument adfConfigXMLDoc) throws XSLException {

        XMLElement metadataStoreUsages = (XMLElement) adfConfigXMLDoc.selectSingleNode("/adf:adf-config/mdsC:adf-mds-config/mds:mds-config/mds:persistence-config/mds:metadata-store-usages", 
            new NamespaceResolver());
        
        NodeList metadataStoreUsageElements = adfConfigXMLDoc.selectNodes("/adf:adf-config/mdsC:adf-mds-config/mds:mds-config/mds:persistence-config/mds:metadata-store-usages/mds:metadata-store-usage", new NamespaceResolver());
        NodeList namespaces = adfConfigXMLDoc.selectNodes("/adf:adf-config/mdsC:adf-mds-config/mds:mds-config/mds:persistence-config/mds:metadata-namespaces/mds:namespace", new NamespaceResolver());


        // Both node lists are read before any removal, and each usage is checked against all
        // namespace elements.
        for(int i=0; i< metadataStoreUsageElements.getLength(); i++) {
            XMLElement metadataStoreUsageElement = (XMLElement) metadataStoreUsageElements.item(i);
            String id = metadataStoreUsageElement.getAttribute("id");

            boolean metadataStoreDefined = false;
            for(int j=0; j< namespaces.getLength(); j++) {
              if(((XMLElement) namespaces.item(j)).getAttribute("metadata-store-usage").equals(id)) metadataStoreDefined = true;                
            }
            // Removal goes through the metadata-store-usages container found above.
            if(!metadataStoreDefined) {
                antContext.info("Removing metadata-store-usage: " + id);
                metadataStoreUsages.removeChild(metadataStoreUsageElement);
            }
        }
    }

    /**
     * For ear names matching the Ess pattern (for example FinEss.ear), warns about each namespace
     * path that its usage's rule reports as non-ESS. Other ears are not checked.
     */
    private void warnNonEssNamespacesInESSWorkspaces(XMLDocument adfConfigXMLDoc) {
        boolean showMessage = false;
        // The dot in the pattern is unescaped, so it matches any single character before "ear".
        if(earFile.getName().matches("^\\w*Ess.ear$")) {
             for (MDSUsage mdsUsage : getAllMDSUsages(adfConfigXMLDoc)) {
               for(String path : mdsUsage.getPaths()) {
                 try {
                      // If getPartition or the rule throws, the exception is ignored and that path
                      // produces no warning.
                      if(mdsUsage.getPartition().getConfigRule().isNonEssNamespace(path)) {
                          antContext.warn("*** NON-ESS metadata namespace: " + path + " found in " + mdsUsage.getName());
                          showMessage = true;
                      }
                 } catch (Exception e) {
                 }
               }
             }      
        }
        // The closing message is printed once, after all warnings, and only if at least one was
        // printed.
        if(showMessage) {
            antContext.warn("For the non-ess metadata namespaces reported above, then please contact following in TA/A-Team/ESS to clean them up:\n"+
                            "  Alex Rivera <alex.rivera@team.example> \n"+
                            "  Blake Moreno <blake.moreno@team.example> \n"+
                            "  Casey Lindqvist <casey.lindqvist@team.example>\n"+ 
                            "  Dana Whitfield <dana.whitfield@team.example>\n"+ 
                            "  Evan Holloway <evan.holloway@team.example>\n" +
                            "  Frankie Osei <frankie.osei@team.example>\n"
                           );
        }
    }

    /**
     * Sets deploy-target on every usage: "true" for the one whose rule requires it and "false" for
     * the others. A second usage that also requires it throws. For example, in FinEss.ear with the
     * single partition on, only the globalEss usage gets true, because FAGlobalRule returns false
     * for Ess ears.
     */
    private void validateDeployTargetOfAllMDSUSagess(XMLDocument document)
            throws Exception {
        boolean deployPreviouslyTargetSet = false;
        for (MDSUsage mdsUsage : getAllMDSUsages(document)) {
           if(mdsUsage.getPartition().getConfigRule().requiresDeployTargetToBeTrue()) {
               // The throw happens after the first usage has already been set to true.
               if(deployPreviouslyTargetSet) {
                   throw new Exception("more than one metatata-store-usage elements can not have deploy-target set to true: " + mdsUsage.getName());
               }
               mdsUsage.setDeployTarget("true");
               deployPreviouslyTargetSet = true;
           } else {
               mdsUsage.setDeployTarget("false");
           }
        }
    }

    /**
     * Returns the distinct rule instances in the namespace map. The HashMap is keyed by rule
     * object, so the shared FAGlobalRule appears once even though several paths point to it, and
     * the list order follows hash iteration.
     */
    private ArrayList<AdfConfigRule> getAdfConfigRules() {
        HashMap<AdfConfigRule, String> rules = new HashMap<AdfConfigRule, String>();
        for(String namespace : nameSpaceToPartition.keySet()) {
            rules.put(nameSpaceToPartition.get(namespace).getConfigRule(), "added");
        }
        return new ArrayList<AdfConfigRule>(rules.keySet());
    }

    /**
     * Target of a group of namespaces: a partition name, a repository and a JNDI data source, plus
     * the rule that maintains them.
     */
    class Partition {
        String repositoryName = "mds-ApplicationMDSDB";
        /**
         * Defaults used by the two-argument constructor; only the extJobTypes partition overrides
         * them.
         */
        String jndiDataSource = "jdbc/mds/mds-ApplicationMDSDBDS";
        String partitionName;
        
        private AdfConfigRule configRule;
        
        public Partition(String partitionName, AdfConfigRule configRule) {
            this.partitionName = partitionName; 
            this.configRule = configRule;
        }
        public Partition(String partitionName, String repositoryName, String jndiDataSource, AdfConfigRule configRule) {
            this.partitionName = partitionName; 
            this.repositoryName = repositoryName;
            this.jndiDataSource = jndiDataSource;
            this.configRule = configRule;
        }
        public String getRepositoryName() { return repositoryName; } 
        public String getJndiDataSource() { return jndiDataSource; } 
        public String getPartitionName() { return partitionName; } 
        public AdfConfigRule getConfigRule() { return configRule; }
    }
    
    /**
     * One metadata-store-usage id together with the paths of the namespaces that reference it. The
     * usage and metadata-store elements are looked up or created lazily in adfConfigXMLDoc and
     * then cached.
     */
    class MDSUsage {
        String             name; 
        ArrayList<String>  paths;
        XMLElement         metadataStoreElement;
        XMLElement         metadataStoreUsageElement;
        XMLDocument        adfConfigXMLDoc;
       
        public MDSUsage(XMLDocument adfConfigXMLDoc, String name, ArrayList<String> paths) {
            this.name = name; 
            this.paths = paths;
            this.adfConfigXMLDoc = adfConfigXMLDoc;
        }
        public boolean setDefaultCustStore(String defaultCustStore) {
          if(getMetadataStoreUsageElement(adfConfigXMLDoc).getAttribute("default-cust-store") != null) {
            if(!getMetadataStoreUsageElement(adfConfigXMLDoc).getAttribute("default-cust-store").equalsIgnoreCase(defaultCustStore)) {  
              getMetadataStoreUsageElement(adfConfigXMLDoc).setAttribute("default-cust-store", defaultCustStore);
              return true;
            }
          }
          if(defaultCustStore.equalsIgnoreCase("true")) {
              getMetadataStoreUsageElement(adfConfigXMLDoc).setAttribute("default-cust-store", "true");
              return true;
          }
          return false;
        }
        /**
         * If the attribute is present and differs case-insensitively from the request, it is
         * overwritten and true is returned. Otherwise a request of "true" sets it and returns
         * true, and any other request returns false.
         */
        public boolean setDeployTarget(String deployTarget) {
            if(getMetadataStoreUsageElement(adfConfigXMLDoc).getAttribute("deploy-target") != null) {
              if(!getMetadataStoreUsageElement(adfConfigXMLDoc).getAttribute("deploy-target").equalsIgnoreCase(deployTarget)) {  
                getMetadataStoreUsageElement(adfConfigXMLDoc).setAttribute("deploy-target", deployTarget);
                return true;
              }
            }
            if(deployTarget.equalsIgnoreCase("true")) {
                getMetadataStoreUsageElement(adfConfigXMLDoc).setAttribute("deploy-target", "true");
                return true;
            }
            return false;
        }
        public String getDeployTarget() {
            if(getMetadataStoreUsageElement(adfConfigXMLDoc).getAttribute("deploy-target") != null) {
                return getMetadataStoreUsageElement(adfConfigXMLDoc).getAttribute("deploy-target"); 
            } else {
                return "false";
            }
        }
        public String getName() { return name; }
        public ArrayList<String> getPaths() { return paths; }
        /**
         * Chooses a partition in this order: the first mapped partition whose rule owns one of
         * this usage's exact paths; then, with the single partition on, the global name with a
         * plain AdfConfigDBRule; then an ear from the context whose workspace profile resolves to
         * this ear's file name. Failing all of these, it throws.
         */
        public Partition getPartition() throws Exception {
            // The map's values repeat the shared global partition once per path, so it may be
            // checked several times; the first match wins.
            for(Partition partition : nameSpaceToPartition.values()) {
              for (String namespace : partition.getConfigRule().getNamespacePaths(adfConfigXMLDoc)) {
                  if(paths.contains(namespace)) return partition;
              }
            }
            //default partition
            if(enableSingleMDSPartition) return new Partition(singleMDSPartitionName, new AdfConfigDBRule());
            
            //partition of the ear matching this ear file
            if(antContext.hasEars()) {
              // Ears without a workspace path, or whose workspace file does not exist, are
              // skipped. A failure to resolve one ear is logged and the search moves on to the
              // next.
              for (Ear ear : antContext.getEars().getEars()) {
                  if ((ear.getJws() != null) && (new File(ear.getJws()).exists())) {
                          try {
                                File earFileFromJws = getEarFromJws(new File(ear.getJws()), ear.getEarProfile());
                                if(earFileFromJws.getName().equalsIgnoreCase(earFile.getName())) {
                                    // An mdsPartition option on the matching ear takes precedence
                                    // over its application name as the partition name.
                                    if(ear.getOption() != null && ear.getOption().getMdsPartition() != null) return new Partition(ear.getOption().getMdsPartition(), new AdfConfigDBRule());                                 
                                    return new Partition(ear.getAppName(), new AdfConfigDBRule());
                                }
                          } catch (Exception ex) {
                                  antContext.warn("Exception while getting the ear from the jws to determine partition: " + ex.getMessage());
                          }
                  }
              }
            }
            
            // Reached when nothing matched; validatePartition lets this propagate out of
            // runAdfConfigRules.
            throw (new Exception("No Partition Found for:" + name));
        }
        
        /**
         * Creates the metadata-store element, and the usage element with it, on first access, then
         * returns the cached value.
         */
        public XMLElement getMetadataStoreElement(XMLDocument adfConfigXMLDoc) {
           if(metadataStoreElement == null) createMetadataStoreElement(adfConfigXMLDoc);
           return metadataStoreElement;
        }

        public XMLElement getMetadataStoreUsageElement(XMLDocument adfConfigXMLDoc) {
           if(metadataStoreUsageElement == null) createMetadataStoreUsageElement(adfConfigXMLDoc);
           return metadataStoreUsageElement;
        }
        
        /**
         * Finds the usage element whose id equals name, or creates one. If the
         * metadata-store-usages container is missing, the new element stays detached and only an
         * info message is logged.
         */
        public void createMetadataStoreUsageElement(XMLDocument adfConfigXMLDoc) {
            NamespaceResolver nsResolver = new NamespaceResolver();
            try {
                // On an XPath failure, only a warning is logged, and the field is left as the
                // lookup set it.
                metadataStoreUsageElement = (XMLElement) adfConfigXMLDoc.selectSingleNode("/adf:adf-config/mdsC:adf-mds-config/mds:mds-config/mds:persistence-config/mds:metadata-store-usages/mds:metadata-store-usage[@id=\""+name+"\"]", new NamespaceResolver());
                if (metadataStoreUsageElement == null) {
                    metadataStoreUsageElement = (XMLElement) adfConfigXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("mds"), "metadata-store-usage");
                    metadataStoreUsageElement.setAttribute("id", name);

                    XMLElement metadataStoreUsagesElement = (XMLElement)adfConfigXMLDoc.selectSingleNode("/adf:adf-config/mdsC:adf-mds-config/mds:mds-config/mds:persistence-config/mds:metadata-store-usages", new NamespaceResolver());
                    if (metadataStoreUsagesElement != null) {
                        metadataStoreUsagesElement.appendChild(metadataStoreUsageElement);
                    } else {
                        antContext.info("metadata-store-usages element not found under /adf:adf-config/mdsC:adf-mds-config/mds:mds-config/mds:persistence-config");
                    }
                }
            } catch (XSLException e) {
                antContext.warn("AdfConfigFilter: Exception while creating metata store usage element for: " + name +" " + e.getMessage());
            }
        }
        /**
         * Ensures the usage element exists, then reuses its mds:metadata-store child or appends a
         * new one.
         */
        public void createMetadataStoreElement(XMLDocument adfConfigXMLDoc) {
           try {
                   NamespaceResolver nsResolver = new NamespaceResolver();
                   metadataStoreUsageElement = getMetadataStoreUsageElement(adfConfigXMLDoc);
                   metadataStoreElement = (XMLElement) metadataStoreUsageElement.selectSingleNode("mds:metadata-store", nsResolver);
                   if(metadataStoreElement == null) {
                       metadataStoreElement = (XMLElement)
                       adfConfigXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("mds"), "metadata-store");
                       metadataStoreUsageElement.appendChild(metadataStoreElement);
                   }
           } catch (XSLException e) {
                      antContext.warn("Error in creating metadata-store for: "+name +" "+ e.getMessage());
           }
        }
    }

    /**
     * Groups namespace elements by their metadata-store-usage attribute, keeping the order in
     * which each id first appears. For example, namespaces A(u1), B(u2), C(u1) give u1 with paths
     * A and C, then u2 with B. An XPath failure logs a warning and returns what was collected so
     * far.
     */
    private ArrayList<MDSUsage> getAllMDSUsages(XMLDocument adfConfigXMLDoc) {
        ArrayList<MDSUsage> mdsUsages = new ArrayList<MDSUsage>();

        NamespaceResolver nsResolver = new NamespaceResolver();
        
        try {
                NodeList nodeList = adfConfigXMLDoc.selectNodes("/adf:adf-config/mdsC:adf-mds-config/mds:mds-config/mds:persistence-config/mds:metadata-namespaces/mds:namespace", nsResolver);
                HashMap<String, String> added = new HashMap<String, String>();
                for (int index = 0; index < nodeList.getLength(); index++) {
                     XMLElement namespace = (XMLElement) nodeList.item(index);
                     String metadataStoreUsage = namespace.getAttribute("metadata-store-usage");
                     // The added map makes a repeated id skip the re-query, so each id yields
                     // exactly one MDSUsage.
                     if(!added.containsKey(metadataStoreUsage)) {
                         NodeList nameSpaces = adfConfigXMLDoc.selectNodes("/adf:adf-config/mdsC:adf-mds-config/mds:mds-config/mds:persistence-config/mds:metadata-namespaces/mds:namespace[@metadata-store-usage=\""+metadataStoreUsage+"\"]", nsResolver);
                         ArrayList<String> paths = new ArrayList<String>();
                         
                         for(int i=0; i < nameSpaces.getLength(); i++) {
                             paths.add(((XMLElement) nameSpaces.item(i)).getAttribute("path"));
                         }
                         added.put(metadataStoreUsage, "added");
                         mdsUsages.add(new MDSUsage(adfConfigXMLDoc, metadataStoreUsage, paths));
        	         }
                }            
         } catch (XSLException e) {
                  antContext.warn("Error while getting mdsUsage elements. Ignore if no MDS config is not required for this app.");  
         }
         return mdsUsages;
    }
    
    /**
     * Behaviour a partition applies to adf-config.xml: claiming and regrouping its namespaces,
     * configuring the store, deploy-target and session-definition needs, and ESS classification.
     * Paths count as non-ESS unless a subclass says otherwise.
     */
    abstract class AdfConfigRule {
        abstract void validateNamespaces(XMLDocument adfConfigXMLDoc) throws Exception ;
        abstract boolean validatePartition(XMLDocument adfConfigXMLDoc, MDSUsage mdsUsage) throws Exception;
        abstract boolean requiresDeployTargetToBeTrue();
        abstract boolean addSessionDefConfig(XMLDocument adfConfigXMLDoc);
        abstract String[] getNamespacePaths(XMLDocument adfConfigXMLDoc) throws Exception;
        boolean isNonEssNamespace(String path) { return true; }
    }
       
    /**
     * Database store rule. It owns the namespace keys whose rule has exactly its class, and moves
     * them onto the usage id that getMetadataStoreUsageID returns. Plain instances created in
     * getPartition own no paths, because no map entry uses this exact class.
     */
    class AdfConfigDBRule extends AdfConfigRule {
        /**
         * Ensures each owned path has a namespace element, then gives all of them this rule's
         * usage id. The ids are changed when a namespace was newly created, when owned namespaces
         * disagree on their id, or when their shared id also covers paths the rule does not own.
         */
        void validateNamespaces(XMLDocument adfConfigXMLDoc) throws Exception {
          try {
                NamespaceResolver nsResolver = new NamespaceResolver();
                XMLElement namespaceElement = null;

                String metadataStoreUsage = null;
                boolean setMetadataStoreUsageIdForNamespaces = false;

                // Duplicate elements for a path are reduced to one by getSingleNamespaceElement
                // before any checks are made.
                for(String namespacePath : getNamespacePaths(adfConfigXMLDoc)) {
                   namespaceElement       = getSingleNamespaceElement(adfConfigXMLDoc, namespacePath); 
                   if(namespaceElement == null) {
                        XMLElement nameSpacesElement = (XMLElement) adfConfigXMLDoc.selectSingleNode("/adf:adf-config/mdsC:adf-mds-config/mds:mds-config/mds:persistence-config/mds:metadata-namespaces", nsResolver);
                        if(nameSpacesElement == null) nameSpacesElement = addNameSpacesElement(adfConfigXMLDoc);
                        if(nameSpacesElement != null) {
                                namespaceElement = (XMLElement) adfConfigXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("mds"), "namespace");
                                namespaceElement.setAttribute("path", namespacePath);
                                nameSpacesElement.appendChild(namespaceElement);
                                namespaceElement.setAttribute("metadata-store-usage", getMetadataStoreUsageID()); 
                                setMetadataStoreUsageIdForNamespaces = true;
                        } else {
                                antContext.info("Could not find metadata-namespaces element to add:"+namespacePath +", skipping."); 
                        }
                   } 
                   if(namespaceElement != null) {
                     // The first owned namespace that has an element sets the id that the others
                     // are compared against.
                     if(metadataStoreUsage == null) metadataStoreUsage = namespaceElement.getAttribute("metadata-store-usage");
                                                    
                     if(!metadataStoreUsage.equals(namespaceElement.getAttribute("metadata-store-usage")))  setMetadataStoreUsageIdForNamespaces = true;
                   }
                }

                //reassign the usage id if it is shared with namespaces outside this rule
                if(!setMetadataStoreUsageIdForNamespaces) {
                    // Example: /oracle/apps/ess shares usage mymds with /oracle/apps/foo. Since
                    // foo is not owned by this rule, ess is moved to this rule's own id, and foo
                    // stays on mymds.
                    NodeList nameSpaces = adfConfigXMLDoc.selectNodes("/adf:adf-config/mdsC:adf-mds-config/mds:mds-config/mds:persistence-config/mds:metadata-namespaces/mds:namespace[@metadata-store-usage=\""+metadataStoreUsage+"\"]", nsResolver);
                    for(int i=0; i < nameSpaces.getLength(); i++) {
                        boolean found = false;
                        String path = ((XMLElement) nameSpaces.item(i)).getAttribute("path");
                        for(String namespacePath : getNamespacePaths(adfConfigXMLDoc)) {
                            if (namespacePath.equalsIgnoreCase(path)) found = true;
                        }
                        if(!found) {
                            setMetadataStoreUsageIdForNamespaces = true;
                            break;
                        }
                    }
                }
              
                // Paths are matched with or without a trailing slash, just as
                // getSingleNamespaceElement matches them.
                if(setMetadataStoreUsageIdForNamespaces) {
                  for(String namespacePath : getNamespacePaths(adfConfigXMLDoc)) {
                     namespaceElement = (XMLElement) adfConfigXMLDoc.selectSingleNode("/adf:adf-config/mdsC:adf-mds-config/mds:mds-config/mds:persistence-config/mds:metadata-namespaces/mds:namespace[@path=\""+namespacePath+"\" or @path=\""+namespacePath+"/\"]", nsResolver);
                     if(namespaceElement != null) namespaceElement.setAttribute("metadata-store-usage", getMetadataStoreUsageID());
                 }
              }
          } catch(XSLException e) {
                antContext.warn("Error while getting mdsUsage elements: " + e);
                throw e;
          }
        }     

        /**
         * Returns the namespace element for a path, matched with or without a trailing slash. If
         * there are several, all but the first are removed from metadata-namespaces; if there are
         * none, item(0) yields null.
         */
        private XMLElement getSingleNamespaceElement(XMLDocument adfConfigXMLdoc, String namespacePath) throws XSLException {

              NodeList namespaceElements = adfConfigXMLdoc.selectNodes("/adf:adf-config/mdsC:adf-mds-config/mds:mds-config/mds:persistence-config/mds:metadata-namespaces/mds:namespace[@path=\""+namespacePath+"\" or @path=\""+namespacePath+"/\"]", new NamespaceResolver());

              if(namespaceElements.getLength() == 1) {
                  return (XMLElement)namespaceElements.item(0);
              } else {
                  XMLElement namespaceElement = (XMLElement)adfConfigXMLdoc.selectSingleNode("/adf:adf-config/mdsC:adf-mds-config/mds:mds-config/mds:persistence-config/mds:metadata-namespaces", new NamespaceResolver());

                  for(int i=1; i< namespaceElements.getLength(); i++) {
                     namespaceElement.removeChild(namespaceElements.item(i)); 
                  }
                  return (XMLElement)namespaceElements.item(0);
              }
        }
        
        /**
         * Creates metadata-namespaces and any missing persistence-config, mds-config and
         * adf-mds-config ancestors. It throws only when the adf-config root itself is absent.
         */
        private XMLElement addNameSpacesElement(XMLDocument adfConfigXMLDoc) throws Exception {
            NamespaceResolver nsResolver = new NamespaceResolver();
            
            XMLElement namespacesElement          = (XMLElement)adfConfigXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("mds"), "metadata-namespaces");
            XMLElement persistentConfig           = (XMLElement)adfConfigXMLDoc.selectSingleNode("/adf:adf-config/mdsC:adf-mds-config/mds:mds-config/mds:persistence-config", nsResolver);
            XMLElement mdsStoreUsages             = (XMLElement)adfConfigXMLDoc.selectSingleNode("/adf:adf-config/mdsC:adf-mds-config/mds:mds-config/mds:persistence-config/mds:metadata-store-usages", nsResolver);

            if (persistentConfig == null) {
                persistentConfig = (XMLElement) adfConfigXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("mds"), "persistence-config");
                XMLElement mdsConfigElement = (XMLElement)adfConfigXMLDoc.selectSingleNode("/adf:adf-config/mdsC:adf-mds-config/mds:mds-config", nsResolver);
                if(mdsConfigElement == null) {
                    mdsConfigElement = (XMLElement) adfConfigXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("mds"), "mds-config");
                    XMLElement adfMdsConfig = (XMLElement)adfConfigXMLDoc.selectSingleNode("/adf:adf-config/mdsC:adf-mds-config", nsResolver);

                    if(adfMdsConfig == null) {
                        adfMdsConfig = (XMLElement)adfConfigXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("mdsC"), "adf-mds-config");
                        XMLElement adfConfig = (XMLElement)adfConfigXMLDoc.selectSingleNode("/adf:adf-config", nsResolver);
                        if(adfConfig == null) throw new Exception("Fatal Exception: adf-config root element not present, may be an invalid adf-config.xml.");
                        adfConfig.appendChild(adfMdsConfig);
                    }
                    adfMdsConfig.appendChild(mdsConfigElement);
                }
                mdsConfigElement.appendChild(persistentConfig);
            }
            
            // The new element is placed before metadata-store-usages; when that element does not
            // exist, insertBefore with a null reference appends it instead.
            persistentConfig.insertBefore(namespacesElement, mdsStoreUsages);
            return namespacesElement;
        }
    
    
        /**
         * Points a usage's metadata store at the database store class with this partition's
         * properties, and returns whether anything changed. Changing the class alone does not set
         * the return value.
         */
        boolean validatePartition(XMLDocument adfConfigXMLDoc, MDSUsage mdsUsage) throws Exception {
            try {
                NamespaceResolver nsResolver = new NamespaceResolver();
                XMLElement mdsElement = mdsUsage.getMetadataStoreUsageElement(adfConfigXMLDoc);
                // getPartition is called only after this check, so a missing usage element returns
                // false before any partition lookup.
                if (mdsElement == null) return false;

                boolean updateXML = false;

                String metaDataStoreUsage = mdsUsage.getName();
                Partition partition = mdsUsage.getPartition();
                
                XMLElement metaDataStore = mdsUsage.getMetadataStoreElement(adfConfigXMLDoc);
                if(metaDataStore != null) {
                  String className = metaDataStore.getAttribute("class-name");
           
                  if ((className != null) && (className.equalsIgnoreCase("oracle.mds.persistence.stores.db.DBMetadataStore"))) {
                        antContext.info(metaDataStoreUsage + " already enabled for DBMetadataStore");
                  } else {
                        antContext.info(" changing " + metaDataStoreUsage + " to use MDS DB repository with partition: " + partition.getPartitionName());
                        metaDataStore.setAttribute("class-name", "oracle.mds.persistence.stores.db.DBMetadataStore");
                  }
                  NodeList propertyElementNodeList = metaDataStore.selectNodes("mds:property", nsResolver);
 
                  for (int i = 0; i < propertyElementNodeList.getLength(); i++) {
                        XMLElement propertyElement = (XMLElement) propertyElementNodeList.item(i);
                        // Any property other than repository-name, partition-name or
                        // jndi-datasource is removed from the store.
                        if (!propertyElement.getAttribute("name").matches("^repository-name$|^partition-name$|^jndi-datasource$")) {
                              metaDataStore.removeChild(propertyElement);
                        }
                  }
                  // Each property is created if it is missing, and counts as a change only when
                  // its value differs case-insensitively.
                  if(changeProperty(adfConfigXMLDoc, metaDataStore, "repository-name", partition.getRepositoryName())) updateXML = true;
                  if(changeProperty(adfConfigXMLDoc, metaDataStore, "partition-name" , partition.getPartitionName()))   updateXML = true;
	 	  if(changeProperty(adfConfigXMLDoc, metaDataStore, "jndi-datasource", partition.getJndiDataSource()))  updateXML = true;
                }
                // Skipped when the first label check passes. Otherwise default-cust-store is set
                // to true when the rule requires it, or forced to false only if the attribute is
                // already present.
                if(!isD8B3OrD8B4A_RC5(antContext)) {
                    if(requiresDefaultCustStoreToBeTrue()) {
                        mdsUsage.getMetadataStoreUsageElement(adfConfigXMLDoc).setAttribute("default-cust-store", "true");
                        updateXML = true;
                    }  else if(mdsUsage.getMetadataStoreUsageElement(adfConfigXMLDoc).hasAttribute("default-cust-store")) {
                        mdsUsage.getMetadataStoreUsageElement(adfConfigXMLDoc).setAttribute("default-cust-store", "false");
                        updateXML = true;
                    }
                }
                return updateXML;
        
            } catch (XSLException e) {
                antContext.warn("Error in gettng element in adf-config.xml, can not update DB based MDS.");
                antContext.warn(e.getXMLError().toString()); 
                throw e;
            }
        }
        
        /**
         * Finds or appends an mds:property with the given name. It returns false when the existing
         * value already equals the requested one, ignoring case, and true after writing a new
         * value.
         */
        private boolean changeProperty(XMLDocument adfConfigXMLDoc, XMLElement metadataStoreElement, String propertyName, String propertyValue) throws Exception {
            try {
                XMLElement propertyElement = (XMLElement) metadataStoreElement.selectSingleNode("mds:property[@name=\""+propertyName+"\"]", new NamespaceResolver());
    
                if(propertyElement == null ) { 
                                propertyElement = (XMLElement)adfConfigXMLDoc.createElementNS(new NamespaceResolver().resolveNamespacePrefix("mds"), "property");
                                propertyElement.setAttribute("name", propertyName);
                                metadataStoreElement.appendChild(propertyElement);
                }
                if(propertyElement.getAttribute("value") != null && propertyElement.getAttribute("value").equalsIgnoreCase(propertyValue)) return false;

                propertyElement.setAttribute("value", propertyValue);
                return true;
        
            } catch (XSLException e) {
                throw e;
            }
        }
        Partition getPartion(){
            return null;
        }

        /**
         * The usage id given to namespaces this rule claims; subclasses override it so that each
         * rule regroups its paths under a separate usage.
         */
        String getMetadataStoreUsageID() {
            return "db-metadata-store-usage-by-adfconfigfilter"; 
        }

        boolean requiresDeployTargetToBeTrue() {
            return false;
        }

        boolean requiresDefaultCustStoreToBeTrue() {
            return false;
        }

        boolean addSessionDefConfig(XMLDocument adfConfigXMLDoc) {
            return false;
        }
            
        /**
         * Collects map keys whose rule's runtime class equals this object's class, so each
         * subclass sees only its own entries. Keys of length one or less are dropped.
         */
        String[] getNamespacePaths(XMLDocument adfConfigXMLDoc) throws Exception  {
              ArrayList<String> paths = new ArrayList<String>();
              for (String namespace : nameSpaceToPartition.keySet()) {
                  if (nameSpaceToPartition.get(namespace).getConfigRule().getClass().equals(this.getClass())) {
                      if(namespace.length() > 1 ) paths.add(namespace);
                  }
              }
             return paths.toArray(new String[paths.size()]) ;
       }
    }

    /**
     * Rule for the external job types path: only that exact path counts as ESS, and it inherits
     * false for deploy-target and default-cust-store.
     */
    class EssExtPartitionRule extends AdfConfigDBRule {
        boolean isNonEssNamespace(String path) {
            if(path.equals(globalEssExtNamespace)) return false;
            return true; 
        }    
        String getMetadataStoreUsageID() {
            return "ess-cp-store-usage-by-adfconfigfilter"; 
        }
    }

    /**
     * Rule for the global ESS path. In ears matching the Ess name pattern, its usage requires
     * deploy-target and default-cust-store to be true.
     */
    class EssPartitionRule extends AdfConfigDBRule {
        boolean requiresDefaultCustStoreToBeTrue() {
            if(earFile.getName().matches("^\\w*Ess.ear$")) return true;
            return false;
        }
        
        boolean isNonEssNamespace(String path) {
            if(path.equals(globalEssNamespace)) return false;
            return true; 
        }
    
        String getMetadataStoreUsageID() {
           return "shared-ess-store-by-adfconfigfilter";
        }

        boolean requiresDeployTargetToBeTrue() {
            if(earFile.getName().matches("^\\w*Ess.ear$")) return true;
            return false;
        }
   
    }

    /**
     * Rule shared by every global namespace. It caches its path set and the flex files it found,
     * and after the first getNamespacePaths call it adds flex and, with the single partition on,
     * all non-ESS namespaces. One instance lives for each initNamespaceToPartition call.
     */
    class FAGlobalRule extends AdfConfigDBRule {
        HashMap<String,String> paths = new HashMap<String,String>();
        ArrayList<File> flexFiles = new ArrayList<File>();
        boolean pathsInitialized = false;
        
        /**
         * Trace: FndSetup.ear gives true; otherwise single partition off gives false; an Ess ear
         * gives false; anything else, such as Payables.ear with the single partition on, gives
         * true.
         */
        boolean requiresDefaultCustStoreToBeTrue() {
            if(earFile.getName().equals("FndSetup.ear")) {
               return true;
            } else if (!enableSingleMDSPartition) {
               return false;
            } if(earFile.getName().matches("^\\w*Ess.ear$")) {
               return false;
            }
            return true;
        }

        boolean isNonEssNamespace(String path) {
             return false;
        }
 
        /**
         * With flex on, it ensures a sessiondef-config with a package child placed before
         * mds-config. It then merges package names from the existing value and from each flex
         * file, and returns true. On any exception it prints the trace and falls back to the
         * parent's false.
         */
        boolean addSessionDefConfig(XMLDocument adfConfigXMLDoc) {
             if(enableFlex) { 
               try {
                   XMLElement sessionDefElement = (XMLElement) adfConfigXMLDoc.selectSingleNode("/adf:adf-config/mdsC:adf-mds-config/mdsC:sessiondef-config",  new NamespaceResolver());
                   
                   if(sessionDefElement == null ) {
                        // The element name is passed with its mdsC prefix included.
                        sessionDefElement = (XMLElement)adfConfigXMLDoc.createElementNS(new NamespaceResolver().resolveNamespacePrefix("mdsC"), "mdsC:sessiondef-config");
                        XMLElement mdsConfigElement = (XMLElement)adfConfigXMLDoc.selectSingleNode("/adf:adf-config/mdsC:adf-mds-config//mds:mds-config",  new NamespaceResolver());
                        XMLElement adfMdsConfigElement = (XMLElement)adfConfigXMLDoc.selectSingleNode("/adf:adf-config/mdsC:adf-mds-config",  new NamespaceResolver());

                        adfMdsConfigElement.insertBefore(sessionDefElement, mdsConfigElement);
                   }

                   XMLElement packageElement = (XMLElement) adfConfigXMLDoc.selectSingleNode("/adf:adf-config/mdsC:adf-mds-config/mdsC:sessiondef-config/mdsC:package",  new NamespaceResolver());
                   if(packageElement == null) {
                        packageElement = (XMLElement)adfConfigXMLDoc.createElementNS(new NamespaceResolver().resolveNamespacePrefix("mdsC"), "package");
                        sessionDefElement.appendChild(packageElement);
                   }

                   HashMap<String, String> packages = new HashMap<String, String> ();
                   // Existing entries split on semicolons form a set; pieces of one character or
                   // fewer are dropped.
                   for(String packageDef: packageElement.getAttribute("value").split(";")) {
                        if(packageDef.length() > 1) {
                            packages.put(packageDef, "");
                        }
                   }

                   // Flex files are only read here; the callback returns false after collecting
                   // package values.
                   for(File flexFile: getFlexFile()) {
                           xmlFilter.filter(flexFile,
                           new XmlFilter.FilterDom() {
                            public boolean filter(XMLDocument document) {
                                try {
                                    NodeList sessionDefs = document.selectNodes("/flexfield-deploy-addin/adf-mds-config/sessiondef-config/package");
                                    for(int i = 0 ; i < sessionDefs.getLength() ; i++) {
                                         packages.put(((XMLElement)sessionDefs.item(i)).getAttribute("value"), "");
                                    }
                                } catch (XSLException e) {
                                       e.printStackTrace();
                                }
                                return false;
                            }
                           });
                    }

                    // The joined value ends in a semicolon and follows hash order. For example,
                    // existing "a.b;c.d" plus flex package e.f yields those three names, each
                    // followed by ";".
                    String finalPackageValue = "";
                    for(String packageDef: packages.keySet()) {
                          finalPackageValue = finalPackageValue + packageDef + ";";
                    }
                    packageElement.setAttribute("value", finalPackageValue);
                    return true;

                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
            return super.addSessionDefConfig(adfConfigXMLDoc);
        }

        /**
         * Id depends on the single-partition setting, so the global namespaces are regrouped under
         * either the global or the menu store name.
         */
        String getMetadataStoreUsageID() {
           return enableSingleMDSPartition ? "globalStore-by-adfconfigfilter" : "menuStore-by-adfconfigfilter";
        }

        /**
         * Same decision as default-cust-store, except the file name comparison ignores case.
         */
        boolean requiresDeployTargetToBeTrue() {
            if(earFile.getName().equalsIgnoreCase("FndSetUp.ear")) return true;
            if(!enableSingleMDSPartition) return false;
            if(earFile.getName().matches("^\\w*Ess.ear$")) return false;
            return true; 
        }

        /**
         * The paths are computed once per rule instance; a later call returns a fresh array of the
         * cached set.
         */
        String[] getNamespacePaths(XMLDocument adfConfigXMLDoc) throws Exception {
            if(!pathsInitialized) initNamespacePaths(adfConfigXMLDoc);
            return new ArrayList<String>(paths.keySet()).toArray(new String[paths.size()]);
        }

        /**
         * Once initNamespacePaths has finished, returns the list gathered during that run without
         * scanning again.
         */
        private List<File> getFlexFile() throws Exception {
            if(pathsInitialized) return flexFiles;
            // For the setup ear, it scans each directory directly under the view root's fusionapps
            // folder for deploy/FlexXml_* files.
            if(earFile.getName().equalsIgnoreCase("FndSetUp.ear")) {
               for(File prodDir : new File(antContext.getAdeViewRoot(), "fusionapps").listFiles(new FilenameFilter() {
                                           public boolean accept(File dir, String name) {
                                               if(new File(dir, name).isDirectory()) {
                                                     return true;
                                               }
                                               return false;
                                           }}  
                             )) {
                                addFlexFiles(prodDir, flexFiles);
               }
             } else {
                // Other ears use one file next to the ear that the workspace profile resolves to.
                // For example, Payables.ear looks for FlexXml_Payables.xml, and if it is absent
                // only a warning is logged.
                File flexFile = new File(getEarFromJws(new File(getEarObject().getJws()), getEarObject().getEarProfile()).getParent(), "FlexXml_" + earFile.getName().replaceAll(".ear$", ".xml"));
                if (flexFile.exists()) {
                        antContext.info("Adding flex content from: " + flexFile.getPath());
                        flexFiles.add(flexFile);
                } else {
                        antContext.warn("Flex file not found: " +flexFile.getAbsolutePath());
                }
             }
             return flexFiles;
        }

        /**
         * Adds every file in prodDir/deploy whose name starts with FlexXml_; directories without
         * deploy are skipped.
         */
        private void addFlexFiles(File prodDir,  ArrayList<File> files)  {
            if (new File(prodDir, "deploy").exists()) {
                        File deployDir = new File(prodDir, "deploy");
                        for (File flexFile : deployDir.listFiles(new FilenameFilter() {
                                                                  public boolean accept(File dir, String name) {
                                                                      if(name.startsWith("FlexXml_")) {
                                                                           return true;
                                                                      }
                                                                      return false;
                                                                           }}
                            )) {
                            antContext.info("Adding flex content from: " + flexFile.getPath());
                            files.add(flexFile);
                       }
             }
        }

        /**
         * Builds the path set: owned map keys without a trailing slash, then namespace paths from
         * flex files when flex is on, then with the single partition every adf-config namespace
         * except the two ESS paths. It sets pathsInitialized last, and getFlexFile relies on that
         * flag.
         */
        void initNamespacePaths(XMLDocument adfConfigXMLDoc) throws Exception {
             paths = new HashMap<String,String>();
            //strip the trailing '/' from namespace paths
            for(String namespace: super.getNamespacePaths(adfConfigXMLDoc) ) {
               // Stripping the slash lets "/oracle/apps/menu/" and "/oracle/apps/menu" count as
               // one entry.
               paths.put(namespace.replaceAll("/$", ""), "");
            }            

            // Failures while finding or reading flex files are logged as warnings and leave the
            // paths gathered so far.
            if(enableFlex) {
             try {
              List<File>flexFiles = getFlexFile(); 
              for(File flexFile: flexFiles) {
                antContext.info("Using flex file: " + flexFile.getAbsolutePath());
                xmlFilter.filter(flexFile,
                           new XmlFilter.FilterDom() {
                            public boolean filter(XMLDocument document) {
                                try {
                                    NodeList namespaces = document.selectNodes("/flexfield-deploy-addin/adf-mds-config/metadata-namespaces/namespace");
                                    for(int i = 0 ; i < namespaces.getLength() ; i++) {
                                        paths.put(((XMLElement)namespaces.item(i)).getAttribute("path"), "");
                                    }
                                } catch (XSLException e) {
                                       e.printStackTrace();
                                }
                                return false;
                            }
                           });
               }
             } catch(Exception ex) {
                   antContext.warn(ex.getMessage());
             }
           }
            // With the single partition, every non-ESS namespace already in adf-config becomes
            // owned by the global rule, so validateNamespaces moves them all onto its usage.
            if(enableSingleMDSPartition) {
                NodeList namespaces = adfConfigXMLDoc.selectNodes("/adf:adf-config/mdsC:adf-mds-config/mds:mds-config/mds:persistence-config/mds:metadata-namespaces/mds:namespace", new NamespaceResolver());        
               
                for(int i=0; i < namespaces.getLength(); i++) {
                  String namespace = ((XMLElement) namespaces.item(i)).getAttribute("path");
                  // Only exact matches of the two ESS paths are excluded.
                  if(!namespace.matches("^" + globalEssExtNamespace+ "$|^" +globalEssNamespace+ "$")) {
                    paths.put(namespace.replaceAll("/$", ""), "");
                  }
                }
            }
            pathsInitialized = true;
        }
    }

    /**
     * Reads a workspace file and follows the given deployment profile's earURL to the ear file.
     * The path attribute is resolved against the workspace's directory, and the method throws when
     * the profile or URL is absent.
     */
    private File getEarFromJws(File jws, String earProfile) throws Exception {

        // The profile name is inserted directly into the XPath literal, inside single quotes.
        String earXPath = "/jws:workspace/hash[@n='oracle.jdeveloper.deploy.dt.DeploymentProfiles']/hash[@n='profileDefinitions']/hash[@n='" + earProfile + "']/url[@n='earURL']";

        DOMParser parser = new DOMParser();
        FileInputStream jwsIn = new FileInputStream(jws);
        parser.parse(jwsIn);

        XMLDocument jwsXMLDoc = parser.getDocument();
    
        DeployNSResolver nsResolver = new DeployNSResolver();


        XMLElement earFileElement = (XMLElement) jwsXMLDoc.selectSingleNode(earXPath, nsResolver);
                        
        if (earFileElement != null) return new File(jws.getParentFile().getAbsolutePath() + File.separatorChar + earFileElement.getAttribute("path"));
        throw new Exception("Ear file not found from jws");
    }
}
