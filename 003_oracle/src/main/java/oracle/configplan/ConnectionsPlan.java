/*
 * Builds connection deployment plans and reports for one EAR. validateConnections reads the
 * archive's connections.xml both as config beans and as a parsed document. It turns each
 * connection into a Reference, taken from StaticReferences.xml, a j2eeappref mapping or a
 * per-bean-class Finder, and stores it in referenceMap by name. It can copy credential map and key
 * names from credPlan.xml into the beans and save the archive. It then cross-checks related
 * references and adds document entries that have no config bean. Every later call reads
 * referenceMap and connectionsXML, so validateConnections must run first: plan writing,
 * TokenManager registries, the ConnectionPlans.xml report and pruning of unused connections.
 */
package oracle.configplan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import oracle.ade.ADEView;
import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.adf.share.deploy.connection.AdfConnectionsCredentialsChildType;
import oracle.adf.share.deploy.connection.AdfConnectionsType;
import oracle.adf.share.deploy.connection.bi.presentation.BISoapConnectionType;
import oracle.adf.share.deploy.connection.essbase.EssbaseConnectionType;
import oracle.adf.share.deploy.connection.extapp.ExtAppConnectionType;
import oracle.adf.share.deploy.connection.portlet.WSRPProducerConnectionType;
import oracle.adf.share.deploy.connection.svc.SVCConnectionType;
import oracle.adf.share.deploy.connection.url.HttpURLConnectionType;
import oracle.adf.share.deploy.connection.webcenter.bpel.BPELConnectionType;
import oracle.adf.share.deploy.connection.webcenter.doclib.StellentConnectionType;
import oracle.adf.share.deploy.connection.webcenter.forum.ForumConnectionType;
import oracle.adf.share.deploy.connection.webcenter.rtc.RtcConnectionType;
import oracle.adf.share.deploy.connection.webservice.WebServiceConnectionType;
import oracle.antcore.AntContext;
import oracle.antcore.JDomTemplate;
import oracle.antcore.violationevents.DuplicateConnectionViolation;
import oracle.antcore.violationevents.UnusedConnectionViolation;
import oracle.anttypes.Ear;
import oracle.deployment.configuration.OracleArchiveConfiguration;
import oracle.jps.CredPlanV2;
import oracle.soainfo.ServiceInfoFactory;
import oracle.soainfo.ServiceRepository;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;

import org.jdom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ConnectionsPlan {

    /**
     * Build context used for logging, view and product paths, branch and tools label checks, EAR
     * lookup and raising violations.
     */
    private AntContext ac;
    /**
     * Resolves the product family and application name from an EAR profile, and tells whether a
     * j2eeappref target is known.
     */
    private TopologyManager topologyManager;
    /**
     * Handed to every class-based Finder when a reference is resolved.
     */
    ServiceRepository serviceRepository;
    /**
     * The jws path with the canonical product top and a separator removed. It stays equal to jws
     * if that step throws. Reports, violations and the credPlan lookup use this form.
     */
    private String relativeJws;
    private String jws;
    private String earProfile;
    /**
     * Kept as "unknown" when the topology manager cannot find a family for the EAR profile;
     * written into reports and violations.
     */
    private String productFamily = "unknown";
    /**
     * References from StaticReferences.xml whose j2eeappref is missing or at most one character
     * long, keyed by name and by each AnotherReference alias; findReference checks this map before
     * anything else.
     */
    private HashMap<String, Reference> staticReferenceMap = new HashMap<String, Reference>();
    private XMLDocument connectionsXML;
    /**
     * Filled by validateConnections and findNoDConfigBeanReferences; a later put with the same
     * name replaces the earlier Reference.
     */
    HashMap<String, Reference> referenceMap = new HashMap<String, Reference>();
    /**
     * Connection name to its j2eeappref value, for static entries whose j2eeappref is longer than
     * one character.
     */
    HashMap<String, String> connectionRefMap = new HashMap<String, String>();
    /**
     * Directory from the build context that holds the ConnectionPlans.xml report.
     */
    File buildMetadata;

    /**
     * Counts over referenceMap, so the result is zero until validateConnections has filled it;
     * e.g. three references of which one has no config bean gives 1.
     */
    public int getTotalUnknownReferenceTypes() {
        int unknownReferenceType = 0;
        for (Reference reference : referenceMap.values()) {
            if (reference.isNoDconfigBeanFound())
                unknownReferenceType++;
        }
        return unknownReferenceType;
    }

    /**
     * Counts references flagged as needing no token, including those flagged by the branch and
     * label checks during validation.
     */
    public int getTotalReferencesWithNoTokens() {
        int referenceWithNoTokens = 0;
        for (Reference reference : referenceMap.values()) {
            if (reference.isNoTokenFound())
                referenceWithNoTokens++;
        }
        return referenceWithNoTokens;
    }

    /**
     * Same walk as the other counters; this total is also written into the report root as
     * totalNoOfUnusedReferences.
     */
    public int getTotalUnusedReferences() {
        int referenceWithUnused = 0;
        for (Reference reference : referenceMap.values()) {
            if (reference.isUnusedConnection())
                referenceWithUnused++;
        }
        return referenceWithUnused;
    }

    public int getReferenceSize() {
        return referenceMap.size();
    }

    /**
     * Keyed by the exact runtime class of a config bean. findReference looks up with
     * childType.getClass() and findNoDConfigBeanReferences with Class.forName(className), so a
     * lookup only hits when the class object equals one of these keys.
     */
    private HashMap<Class<? extends AdfConnectionsChildType>, Finder> finders =
        new HashMap<Class<? extends AdfConnectionsChildType>, Finder>() {
        {
            put(SVCConnectionType.class, new ServiceFactoryFinder());
            put(WebServiceConnectionType.class, new WebServiceFinder());
            put(HttpURLConnectionType.class, new HttpUrlFinder());
            put(EssbaseConnectionType.class, new EssbaseFinder());
            put(ForumConnectionType.class, new ForumFinder());
            put(BISoapConnectionType.class, new BISoapFinder());
            put(ExtAppConnectionType.class, new ExtAppFinder());
            put(StellentConnectionType.class, new UCMFinder());
            put(RtcConnectionType.class, new RTCFinder());
            put(WSRPProducerConnectionType.class, new WSRPFinder());
            put(BPELConnectionType.class, new BPELFinder());
        }
    };

    /**
     * Order matters here: relativeJws, the topology manager and the service registry are set up
     * before the static references load, and all are in place before any validation call. e.g. jws
     * "/top/fin/App.jws" with product top "/top" gives relativeJws "fin/App.jws".
     */
    ConnectionsPlan(String jws, String earProfile, AntContext ac) {
        this.ac = ac;
        this.relativeJws = jws;
        this.jws = jws;
        this.earProfile = earProfile;
        this.buildMetadata = ac.getBuildMetadata();
        try {
            // String.replace removes every occurrence of the prefix, not only a leading one; any
            // exception keeps relativeJws equal to jws and only warns.
            relativeJws = jws.replace(ac.getProductTop().getCanonicalPath() + File.separatorChar, "");
        } catch (Exception ex) {
            ac.warn("Exception in removing product top from jws: " + jws);
        }
        topologyManager = new TopologyManager(ac);
        serviceRepository = new ServiceInfoFactory(ac).getServiceRegistry();
        // Loaded once per instance so every findReference call can consult the static and
        // j2eeappref maps.
        initStaticReferences();
        try {
            productFamily = topologyManager.getProductFamily(this.earProfile);
        } catch (FamilyNotFoundException ex) {
            ac.warn("Family not found for " + earProfile);
        }
        // File.canWrite is also false when the report does not exist yet, so makePrivate is called
        // for a missing report too.
        File planReport = new File(buildMetadata, "ConnectionPlans.xml");
        if (!planReport.canWrite()) {
            ac.makePrivate(planReport);
        }
        ac.info("Connection Plan: Thread ID:" + Thread.currentThread().getId() + " jws:" + jws);
    }

    /**
     * Reads StaticReferences.xml from fabuildtools/lib under the view root. Each
     * /References/Reference element goes either into staticReferenceMap, together with its
     * aliases, or into connectionRefMap. Any exception, such as a missing file or bad XML, is only
     * warned about and leaves whatever entries were already added.
     */
    private void initStaticReferences() {
        File referenceFile =
            new File(ac.getAdeViewRoot() + "/fabuildtools/lib", "StaticReferences.xml");
        try {
            DOMParser parser = new DOMParser();
            parser.parse(new FileInputStream(referenceFile));
            XMLDocument document = parser.getDocument();
            NodeList nodes = document.selectNodes("/References/Reference");
            for (int i = 0; i < nodes.getLength(); i++) {
                XMLElement element = (XMLElement) nodes.item(i);
                // Entries with a real j2eeappref are resolved later through the topology manager
                // rather than stored as fixed References.
                if (element.getAttribute("j2eeappref") == null
                    || element.getAttribute("j2eeappref").length() <= 1) {
                    staticReferenceMap.put(element.getAttribute("name"),
                                           new Reference(element.getAttribute("name"),
                                                         element.getAttribute("id"),
                                                         element.getAttribute("binding")));

                    // Each alias gets its own Reference under its own name but reuses the parent's
                    // id and binding.
                    NodeList otherNodes = element.selectNodes("AnotherReference");
                    for (int j = 0; j < otherNodes.getLength(); j++) {
                        XMLElement otherElement = (XMLElement) otherNodes.item(j);
                        staticReferenceMap.put(otherElement.getAttribute("name"),
                                               new Reference(otherElement.getAttribute("name"),
                                                             element.getAttribute("id"),
                                                             element.getAttribute("binding")));
                    }
                } else {
                    connectionRefMap.put(element.getAttribute("name"),
                                         element.getAttribute("j2eeappref"));
                }
            }
        } catch (Exception e) {
            ac.warn("Exception initializing StaticReferences: " + e);
        }
    }

    /**
     * Only credential-capable beans are updated. The credPlan is looked up by the jws file name
     * and the bean name, and the key and map found there are set on both the bean and the
     * Reference. Returns true only when the bean was changed, which tells validateConnections the
     * archive must be saved. A new CredPlanV2 is built from credPlan.xml on each call.
     */
    protected boolean updateCredentials(Reference reference, AdfConnectionsChildType childType,
                                        AntContext ac) throws Exception {
        if (AdfConnectionsCredentialsChildType.class.isAssignableFrom(childType.getClass())) {
            AdfConnectionsCredentialsChildType credType =
                (AdfConnectionsCredentialsChildType) childType;
            File plan = new File(ac.getAdeViewRoot(), "fusionapps/com/deploy/credPlan.xml");
            CredPlanV2 credPlan = new CredPlanV2(ac, plan);
            // Takes the text after the last slash; e.g. "fin/app/App.jws" gives "App.jws", and a
            // path without a slash is used whole because lastIndexOf returns -1.
            String planJws = relativeJws.substring(relativeJws.lastIndexOf("/") + 1);
            if (credPlan.hasCredential(planJws, childType.getName())) {
                CredPlanV2.MapKeyName map = credPlan.getCredentialLocation(planJws,
                                                                           childType.getName());
                ac.info("Updating " + childType.getName() + " with map: " + map.mapName +
                        " with key:" + map.keyName);
                credType.setAdfCredentialStoreKey(map.keyName);
                credType.setAdfCredentialStoreMapName(map.mapName);
                reference.setCredentialKeyMap(map.keyName, map.mapName);
                return true;
            } else {
                ac.info("Reference: " + childType.getName() +
                        " does not have any credentials to update.");
            }
        } else {
            ac.warn("Can not assign AdfConnectionsChildType to AdfConnectionsCredentialsChildType");
        }
        return false;
    }

    /**
     * Runs the full validation with BI JDBC stripping and saving of changed beans turned on, then
     * writes the plan from the resulting referenceMap.
     */
    public void generateConfigPlan(File earFile, File outFile, String earProfile,
                                   boolean disableCredMapKeyUpdateInConnectionFilter) throws Throwable {
        ac.info("Thread ID: " + Thread.currentThread().getId() + " generating config plan for: " +
                earFile.getName());
        validateConnections(earFile, earFile.getName(), earProfile,
                            disableCredMapKeyUpdateInConnectionFilter, true, true);
        writeConfigPlan(outFile);
    }


    /**
     * Resolves every connection bean in the EAR into referenceMap, optionally updates credentials
     * and saves the archive, then cross-checks references and adds document entries that have no
     * bean. The flags decide whether credential updates happen, whether BI JDBC references lose
     * host and port entries, and whether changed beans are written back.
     */
    public void validateConnections(File earFile, String earFileName, String earProfile,
                                    boolean disableCredMapKeyUpdateInConnectionFilter,boolean stripBIJDBC, boolean saveDconfigBeans) throws Throwable {
        try {
            // The config bean view and the parsed document are two separate reads of the same
            // connections.xml; the bean is used for resolving, the document for XML nodes and
            // later pruning.
            OracleArchiveConfiguration oac = new OracleArchiveConfiguration(earFile);
            AdfConnectionsType connectionsConfigBean =
                (AdfConnectionsType) oac.getConfigBean("adf/META-INF/connections.xml");
            connectionsXML = getConnectionsXML(earFile);
            if (connectionsXML == null) {
                ac.info("Thread ID: " + Thread.currentThread().getId() +
                        " connectionsXML is null for: " + relativeJws);
            }
            // Becomes true when any bean needs writing back, either because credentials changed or
            // because the reference is an ADFBC service factory.
            boolean saveConnections = false;
            if (connectionsConfigBean == null) {
                ac.info("Thread ID: " + Thread.currentThread().getId() +
                        " connectionsConfigBean is null for : " + earFileName);
            }
            // Checked once, so when credPlan.xml is absent no credential update happens for any
            // reference in this EAR.
            File plan = new File(ac.getAdeViewRoot(), "fusionapps/com/deploy/credPlan.xml");
            if (!plan.exists()) {
                ac.warn("CredPlan " + plan.getAbsolutePath() +
                        " does not exist. Not updating credMap and credKey in connections.xml.");
            }
            for (AdfConnectionsChildType childType : connectionsConfigBean.getAdfConnectionChildBeans()) {
                try {
                    // Resolves the bean through the static map, j2eeappref, a Finder or the
                    // no-bean fallback, and may convert it to an external binding.
                    Reference reference =
                        getReference(childType, topologyManager.getAppNameFromEarProfile(earProfile));
                    reference.setAppName(topologyManager.getAppNameFromEarProfile(earProfile));

                    // Every node with this name is fetched. The first becomes the Reference's XML,
                    // and the count later triggers a duplicate violation when above one. An empty
                    // list gives null from item(0).
                    NodeList referenceNodes = getReferences(connectionsXML, childType.getName());
                    reference.setReferenceXml((XMLNode) referenceNodes.item(0));
                    reference.setReferenceCount(referenceNodes.getLength());

                    // Stored before the credential update, so the entry is already in the map if
                    // that update throws.
                    referenceMap.put(reference.getName(), reference);
                    if (plan.exists() && !disableCredMapKeyUpdateInConnectionFilter) {
                        if (updateCredentials(reference, childType, ac) ||
                            reference.isAdfbcServiceFactory()) {
                            saveConnections = true;
                        }
                    }

                    try {
                        // For the AtkHelpPortalService connection on branches matching this
                        // pattern, the token is waived; an error while reading the branch only
                        // warns and leaves the reference unchanged.
                        if (childType.getName().equals("AtkHelpPortalService") &&
                            ac.getBranch().matches("^PT.FINM6B$|^PT.SCMM6B$|^PT.CRMPRMM6B$|^PT.PRJM6B$|^PT.PRCM6C$|^PT.ICM6B$")) {
                            reference.setNoTokenFound(); //No token required, as the connection is not used.
                            ac.warn("AtkHelpPortalSerice connection is unused for all family branches.");
                        }
                    }catch (Throwable t) {
                        ac.warn("Error in checking for AtkHelpPortalService connection in family branches:" + t.getMessage());
                    }
                } catch (NoSuchMethodError ex) {
                    ac.warn("ConnectionPlan: Method does not exist:" + ex.getMessage());
                    throw ex;
                }

            }
            // Once beans changed, connections.xml is read from the EAR again so each Reference
            // points at the updated node. References with the partial flag keep their earlier
            // node. When saveDconfigBeans is false the archive is not saved, so the re-read sees
            // it as it was.
            if (saveConnections) {
                if(saveDconfigBeans)
                    oac.save();
                connectionsXML = getConnectionsXML(earFile);
                for (Reference reference : referenceMap.values()) {
                    if (reference.isPartialSetToTrue()) {
                        continue;
                    }
                    reference.setReferenceXml((XMLNode) getReferences(connectionsXML,
                                                                      reference.getName()).item(0));
                }
            }
            // Cross-checks run before entries without beans are added, so those added entries take
            // no part in the foreign reference checks.
            validateForeignReferences();
            findNoDConfigBeanReferences(stripBIJDBC);
        } catch (Throwable e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Walks every Reference element in connectionsXML. A name not yet in referenceMap becomes a
     * new no-token Reference, with the Finder's id when its className maps to a finder class and
     * NODCONFIGBEANFOUND otherwise. A className that cannot be loaded makes Class.forName throw
     * ClassNotFoundException. For names already known, BI JDBC references may lose their host and
     * port entries and need no binding.
     */
    private void findNoDConfigBeanReferences(boolean validateBiJDBCConnections) throws XSLException,
                                                                  ClassNotFoundException {
        NodeList node =
            connectionsXML.selectNodes("/jndi:References/Reference", new NSResolver() {
            public String resolveNamespacePrefix(String prefix) {
                if (prefix.equalsIgnoreCase("jndi"))
                    return "http://xmlns.oracle.com/adf/jndi";
                else
                    return null;
            }
        });
        for (int i = 0; i < node.getLength(); i++) {
            XMLElement element = (XMLElement) node.item(i);
            String referenceName = element.getAttribute("name");
            String className = element.getAttribute("className");
            if (!referenceMap.containsKey(referenceName)) {
                Reference reference;
                if (finders.containsKey(Class.forName(className))) {
                    Finder finder = finders.get(Class.forName(className));
                    reference = new Reference(referenceName, finder.getReferenceID(ac), "");
                } else
                    reference =
                            new Reference(referenceName, "NODCONFIGBEANFOUND", "NO_BINDING",
                                          "No Dconfigbean found for :" + referenceName +
                                          " with class:" + className);
                reference.setNoTokenFound();
                reference.setReferenceXml(element);
                referenceMap.put(referenceName, reference);
            } else {
                // Stripping applies only when requested and when the tools label check is false.
                if(validateBiJDBCConnections && !isD8B3OrD8B4A_RC5(ac)) {
                    Reference biReference = referenceMap.get(referenceName);
                    if(biReference.isBiJDBCConnection()) {
                        biReference.removeHostPortEntries();
                        biReference.setNoBindingRequired();
                    }
                }
            }
        }
    }

    /**
     * Checks each reference against the references it depends on, inside referenceMap. A
     * dependency counts as valid only when it is present and not unused. Depending on branch and
     * tools label, references are also marked as needing no token or no binding. Any throwable is
     * rethrown unchanged.
     */
    private void validateForeignReferences() throws Throwable {
        try {
            for (Reference reference : referenceMap.values()) {
                // WSRP connections are valid only when their web service reference exists and is
                // used; an exception while reading it is logged with its stack trace and marks the
                // connection invalid.
                if (reference.isWSRPConnection()) {
                    try {
                        String webService = reference.getWebserviceReferenceForWsrp();
                        if (referenceMap.containsKey(webService) &&
                            !referenceMap.get(webService).isUnusedConnection()) {
                            reference.setWsrpContainsValidWebService(true);
                        } else {
                            reference.setWsrpContainsValidWebService(false);
                        }
                    } catch (Exception ex) {
                        ac.info("Error in wsrp connection for: " + relativeJws + " exception:" +
                                ex);
                        StringWriter writer = new StringWriter();
                        ex.printStackTrace(new PrintWriter(writer));
                        ac.info(writer.toString());
                        reference.setWsrpContainsValidWebService(false);
                    }
                }
                // The finally block runs even when reading the URL reference throws.
                if (reference.isWebProducer()) {
                    String urlReference = null;
                    try {
                        urlReference = reference.getHttpReferenceForWebProducer();

                        if (referenceMap.containsKey(urlReference) &&
                            !referenceMap.get(urlReference).isUnusedConnection()) {
                            reference.setWebProducerContainsValidURL(true);
                        } else {
                            reference.setWebProducerContainsValidURL(false);
                        }
                    } catch (Exception ex) {
                        reference.setWebProducerContainsValidURL(false);
                    }finally {
                        // Unless the branch is ST3B16 or unknown, or the tools label matches,
                        // every web producer is marked obsolete, needs no token and is marked
                        // without a valid URL. The URL reference it points at, if present and
                        // used, also needs no token.
                        if(!isST3B16OrProvisioning(ac) && !isD8B3OrD8B4A_RC5(ac)) {
                            reference.setObsoleteWebProducerConnections(true);
                            reference.setNoTokenFound();
                            reference.setWebProducerContainsValidURL(false);
                            if (urlReference!= null && referenceMap.containsKey(urlReference) &&
                                !referenceMap.get(urlReference).isUnusedConnection()) {
                                referenceMap.get(urlReference).setNoTokenFound();
                            }

                        }
                    }
                }
                // Applies to any reference whose name contains "Omni", under the same branch and
                // label conditions as obsolete web producers.
                if (reference.getName().contains("Omni") && !isST3B16OrProvisioning(ac) && !isD8B3OrD8B4A_RC5(ac)) {
                   reference.setNoTokenFound();
                }
                // The binding of a SOAP service factory names another reference. When that one is
                // present and used, no binding is needed; otherwise no token is needed and the
                // missing web service is recorded as a comment.
                if (reference.isSoapServiceFactory()) {
                    String soapReference = reference.getBinding();
                    if (referenceMap.containsKey(soapReference) &&
                        !referenceMap.get(soapReference).isUnusedConnection()) {
                        reference.setNoBindingRequired();
                    } else {
                        reference.setNoTokenFound();
                        reference.setComment("Could not get webservice for soap reference " +
                                             soapReference);
                    }
                }
                // The external application reference named by a UCM connection needs no token of
                // its own; an empty name is skipped. A used UCM connection is validated for JCR
                // unless the tools label matches.
                if(reference.isUCMConnection()){
                    String extAppConnection = reference.getExtAppReference();
                    if(!"".equals(extAppConnection) && referenceMap.containsKey(extAppConnection)){
                        referenceMap.get(extAppConnection).setNoTokenFound();
                    }
                    if(!reference.isUnusedConnection() && !isD8B3OrD8B4A_RC5(ac)){
                        reference.validateForJCR();
                    }
                }
            }
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Builds an XPath that selects every Reference with this name attribute under the namespaced
     * root; the result may be an empty list.
     */
    private NodeList getReferences(XMLDocument connectionsXML,
                                   final String referenceName) throws XSLException,
                                                                      ReferenceNotFoundException {
        NodeList node =
            connectionsXML.selectNodes("/jndi:References/Reference[@name='" + referenceName +
                                       "']", new NSResolver() {
            public String resolveNamespacePrefix(String prefix) {
                if (prefix.equalsIgnoreCase("jndi"))
                    return "http://xmlns.oracle.com/adf/jndi";
                else
                    return null;
            }
        });
        if (node != null) {
            return node;
        } else {
            throw new ReferenceNotFoundException("Connections.xml does not contain a " +
                                                 referenceName + " Reference");
        }
    }

    /**
     * Returns the namespaced root References element, or null when the document has none;
     * removeUnusedReferences removes child nodes from it.
     */
    private XMLNode getReferenceRoot() throws XSLException {
        XMLNode node =
            (XMLNode) connectionsXML.selectSingleNode("/jndi:References", new NSResolver() {
            public String resolveNamespacePrefix(String prefix) {
                if (prefix.equalsIgnoreCase("jndi"))
                    return "http://xmlns.oracle.com/adf/jndi";
                else
                    return null;
            }
        });
        if (node != null)
            return node;
        else
            return null;
    }

    /**
     * Parses the first archive entry whose name ends with adf/META-INF/connections.xml, so an
     * entry under any prefix path matches. Throws ConnectionXmlNotFoundInArciveException when no
     * entry matches.
     */
    private XMLDocument getConnectionsXML(File earFile) throws ZipException, IOException,
                                                               XMLParseException, SAXException,
                                                               ConnectionXmlNotFoundInArciveException {
        ZipFile zipFile = new ZipFile(earFile);
        Enumeration<? extends ZipEntry> e = zipFile.entries();
        while (e.hasMoreElements()) {
            ZipEntry zipEntry = e.nextElement();
            if (zipEntry.getName().endsWith("adf/META-INF/connections.xml")) {
                DOMParser parser = new DOMParser();
                parser.parse(zipFile.getInputStream(zipEntry));
                return parser.getDocument();
            }
        }
        throw new ConnectionXmlNotFoundInArciveException();
    }

    /**
     * Feeds every Reference to the TokenManager from the build context and writes the missing
     * token registry; any exception is only logged at info level, never thrown.
     */
    public void updateTokenRegistry(File missingTokenRegistry) {
        try {
            TokenManager tokenM = TokenManager.getTokenManager(ac);
            for (Reference reference : referenceMap.values()) {
                tokenM.addReference(reference);
            }
            
              tokenM.writeMissingTokenRegistry(missingTokenRegistry);
              ac.info("Missing token registry: " + missingTokenRegistry.getAbsolutePath() +
                            " updated.");
        } catch (Exception e) {
            ac.info("Exception in writing missing token registry: " + e);
        }
    }

    /**
     * Same feeding of references as the other token writers; failures are only logged.
     */
    public void writeUnusedTokens(File unusedTokens) {
        try {
            TokenManager tokenM = TokenManager.getTokenManager(ac);
            for (Reference reference : referenceMap.values()) {
                tokenM.addReference(reference);
            }
            tokenM.writeUnusedTokens(unusedTokens);
        } catch (Exception e) {
            ac.info("Exception in writing unused tokens: " + e);
        }
    }

    /**
     * Writes the full token registry from referenceMap; an exception is logged at info level and
     * the registry may be left unwritten.
     */
    public void writeTokenRegistry(File tokenRegistry) {
        try {
            TokenManager tokenM = TokenManager.getTokenManager(ac);
            for (Reference reference : referenceMap.values()) {
                tokenM.addReference(reference);
            }
            tokenM.writeTokenRegistry(tokenRegistry);
            ac.info("Token registry: " + tokenRegistry.getAbsolutePath() + " updated.");
        } catch (Exception ex) {
            ac.info("Exception in writing token registry: " + ex);
        }
    }

    /**
     * With writeJws set, the element gets the jws, reference totals and product family as
     * attributes. Each reference's report element is appended, and a newline text node is inserted
     * before it so each starts on its own line.
     */
    protected void buildReferenceReport(XMLDocument configPlan, XMLElement rootElement,
                                        boolean writeJws) throws Exception {
        if (writeJws) {
            rootElement.setAttribute("jws", relativeJws);
            rootElement.setAttribute("totalNoOfReferences",
                                     Integer.toString(referenceMap.size()));
            rootElement.setAttribute("totalNoOfUnusedReferences",
                                     Integer.toString(getTotalUnusedReferences()));
            rootElement.setAttribute("productFamily", productFamily);
        }
        for (Reference reference : referenceMap.values()) {
            XMLElement referenceElement = reference.getReferenceForReport(configPlan);
            rootElement.appendChild(referenceElement);
            rootElement.insertBefore(configPlan.createTextNode("\n"), referenceElement);
        }
    }

    /**
     * Deletes any existing output first, then asks the template for a References root and adds a
     * plan entry for each reference that is neither unused nor a design-time database connection.
     */
    private void writeConfigPlan(File outFile) throws Exception {
        JDomTemplate template = new JDomTemplate(ac);
        if (outFile.exists()) {
            outFile.delete();
        }
        template.filterOrCreate(outFile, "References", new JDomTemplate.JDomUser() {
            @Override
            public void use(Document doc) {
                for (Reference reference : referenceMap.values()) {
                    if (!reference.isUnusedConnection() &&
                        !reference.isDesigntimeDBConnection()) {
                        doc.getRootElement().addContent(reference.getReferenceForPlan(doc));
                    }
                }
            }
        });
    }

    /**
     * Conversion to an external endpoint happens only when a config bean was found and the EAR for
     * this jws lists the name among its external references. A missing EAR throws
     * NoEarObjectFoundException to the caller.
     */
    private Reference getReference(AdfConnectionsChildType childType,
                                   String appName) throws Exception {
        Reference reference = findReference(childType, appName);
        if (!reference.isNoDconfigBeanFound() &&
            shouldReferenceBindToExternalEndPoint(ac, jws, childType.getName())) {
            ac.info("Converting reference  " + childType.getName() + " to external.");
            reference.convertToExternal(ac);
        }
        return reference;

    }

    /**
     * Precedence is: the static map, then a j2eeappref known to the topology manager, resolved
     * through WebServiceFinder. An unknown j2eeappref only warns and falls through to the Finder
     * for the bean class, and finally to a NODCONFIGBEANFOUND Reference. A static hit returns the
     * shared instance from staticReferenceMap, so later setters change that object.
     */
    private Reference findReference(AdfConnectionsChildType childType,
                                   String appName) throws Exception {
        Finder finder = finders.get(childType.getClass());
        if (staticReferenceMap.containsKey(childType.getName())) {
            return staticReferenceMap.get(childType.getName());
        }
        if (connectionRefMap.containsKey(childType.getName())) {
            if (topologyManager.contains(connectionRefMap.get(childType.getName()))) {
                return new WebServiceFinder().find(childType, ac, topologyManager, appName,
                                                   relativeJws,
                                                   connectionRefMap.get(childType.getName()));
            } else {
                ac.warn(connectionRefMap.get(childType.getName()) +
                        " not found in topology manager");
            }
        }
        if (finder != null) {
            return finder.find(childType, ac, topologyManager, serviceRepository, appName,
                               relativeJws);
        } else {
            return new Reference(childType.getName(), "NODCONFIGBEANFOUND", "NO_BINDING",
                                 "No dconfig bean found for: " + childType.getClass());
        }
    }

    /**
     * Loads or creates ConnectionPlans.xml and drops any References element already stored for
     * this jws. It builds a new one from referenceMap, merges new tokens, appends the element and
     * prints the whole document back to the same file.
     */
    public void generateReport() throws Exception {
        XMLDocument reportDocument = getReportDocument();
        XMLElement rootElement =
            (XMLElement) reportDocument.selectSingleNode("/FusionAppsReferences");
        rootElement.setAttribute("unusedReferencedRemoved", "yes");

        XMLElement oldReference =
            (XMLElement) (reportDocument.selectSingleNode("/FusionAppsReferences/References[@jws='" +
                                                          relativeJws + "']"));
        if (oldReference != null) {
            ac.warn("Updating report for jws: " + relativeJws);
            rootElement.removeChild(oldReference);
        }
        XMLElement referenceElement =
            (XMLElement) reportDocument.createElement("References");
        buildReferenceReport(reportDocument, referenceElement, true);
        // Tokens are merged before the new References element is appended, so a newly created
        // Tokens element sits ahead of it in the root.
        addNewTokens(reportDocument, rootElement);
        rootElement.appendChild(referenceElement);
        reportDocument.print(new FileOutputStream(new File(buildMetadata, "ConnectionPlans.xml")));
    }

    /**
     * Every reference is added to the token manager first, then new tokens are written into the
     * report's Tokens element, which is created under the root if missing.
     */
    private void addNewTokens(XMLDocument reportDocument,
                              XMLElement rootElement) throws XSLException {
        TokenManager tokenM = TokenManager.getTokenManager(ac);
        for (Reference reference : referenceMap.values()) {
            tokenM.addReference(reference);
        }
        XMLElement tokens =
            (XMLElement) reportDocument.selectSingleNode("/FusionAppsReferences/Tokens");
        if (tokens == null) {
            tokens = (XMLElement) (reportDocument.createElement("Tokens"));
            rootElement.appendChild(tokens);
        }
        tokenM.writeNewTokens(reportDocument, tokens);
    }

    /**
     * Adds every reference to the token manager before printing, so new tokens from this EAR are
     * included.
     */
    public void printNewTokens() {
        TokenManager tokenM = TokenManager.getTokenManager(ac);
        for (Reference reference : referenceMap.values()) {
            tokenM.addReference(reference);
        }
           tokenM.printNewTokens(ac);
    }

    /**
     * Creates the report with a FusionAppsReferences root and an adeLabel attribute when it does
     * not exist; failing to read the label only warns. Any parse or IO error is printed and null
     * is returned.
     */
    private XMLDocument getReportDocument() {
        File planReport = new File(buildMetadata, "ConnectionPlans.xml");
        XMLDocument reportDocument = null;
        if (!planReport.exists()) {
            JDomTemplate template = new JDomTemplate(ac);
            template.filterOrCreate(planReport, "FusionAppsReferences",
                                    new JDomTemplate.JDomUser() {
                @Override
                public void use(Document doc) {
                    try {
                        doc.getRootElement().setAttribute("adeLabel",
                                                          ADEView.getLabel(ac));
                    } catch (Exception ex) {
                        ac.warn("Could not set adeLabel in connection plan report: " + ex);
                    }
                }
            });
        }
        DOMParser parser = new DOMParser();
        try {
            parser.parse(new FileInputStream(planReport));
        reportDocument = parser.getDocument();
        } catch (XMLParseException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return reportDocument;
    }

    /**
     * Removes unused and design-time database connections without verbose output.
     */
    public void removeUnusedReferences(File connectionsXmlFile) throws XSLException,
                                                                       FileNotFoundException,
                                                                       IOException,
                                                                       ReferenceNotFoundException {
        removeUnusedReferences(connectionsXmlFile, true, false);
    }

    /**
     * Design-time database connections never raise an unused-connection violation, even when they
     * are removed.
     */
    private void raiseViolation(Reference reference) {
        if (!reference.isDesigntimeDBConnection()) {
            ac.raise(new UnusedConnectionViolation(relativeJws, reference.getName(),
                                                   reference.getReferenceType().toString(),
                                                   productFamily));
        }
    }

    /**
     * Removes from the in-memory connectionsXML every node of each unused reference, and of each
     * design-time database reference when asked. It raises violations and prints the whole
     * document to the given file. The count is per reference, not per node; e.g. one unused
     * reference with two nodes counts 1. Used references with more than one node raise a duplicate
     * violation instead.
     */
    public void removeUnusedReferences(File connectionsXmlFile,
                                       boolean removeDesigntimeDBConnections,
                                       boolean verbose) throws XSLException,
                                                               FileNotFoundException, IOException,
                                                               ReferenceNotFoundException {
        XMLNode rootElement = getReferenceRoot();
        int noOfReferencesRemoved = 0;

        for (Reference reference : referenceMap.values()) {
            if (reference.isUnusedConnection() ||
                (removeDesigntimeDBConnections && reference.isDesigntimeDBConnection())) {
                raiseViolation(reference);
                NodeList nodeList = getReferences(connectionsXML, reference.getName());
                if (nodeList != null) {
                    if (verbose) {
                        ac.info("--- removing reference: " + reference.getName() + " with count: " +
                                nodeList.getLength());
                    }
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        rootElement.removeChild(nodeList.item(i));
                    }
                    noOfReferencesRemoved++;
                }
            } else {
                if (reference.getReferenceCount() > 1) {
                    ac.raise(new DuplicateConnectionViolation(relativeJws, reference.getName(),
                                                              reference.getReferenceCount()));
                }
            }
        }
        connectionsXML.print(new FileOutputStream(connectionsXmlFile));
        if (verbose) {
            ac.info("\n\nSummary  : Total " + noOfReferencesRemoved +
                    " connections removed " + "\n\n");
        }
    }
    
    /**
     * Only static references are considered; a name resolved by a Finder gives false here.
     */
    public boolean isBiJDBCConnection(String referenceName) {
        if(staticReferenceMap.containsKey(referenceName) && staticReferenceMap.get(referenceName).isBiJDBCConnection())
            return true;
        return false;
    }
    
    /**
     * True when the branch matches ST3B16 or is exactly "unknown".
     */
    private boolean isST3B16OrProvisioning(AntContext ac) {
        if(ac.getBranch().matches( "^PT.ST3B16$|^unknown$" ))
            return true;
        return false;
    }

    /**
     * True when the tools label matches one of the two patterns. An exception while reading the
     * label prints its trace and also returns true.
     */
    private boolean isD8B3OrD8B4A_RC5(AntContext ac) {
        try {
            if (ac.getFmwToolsLabel().matches("^FMWTOOLS_MAIN.D8B3_GENERIC_100218.1734.D08B03$|^FMWTOOLS_MAIN_GENERIC_101004.1335$"))
                return true;
        } catch (Exception e1) {
            e1.printStackTrace();
            return true;
        }
        return false;
    }
    
    /**
     * Returns the first EAR whose jws equals the given string exactly. Throws when the context has
     * no EARs or none matches.
     */
    private Ear getEarObject(AntContext antContext, String jws) throws NoEarObjectFoundException{
        if(antContext.hasEars()){
          for(Ear ear:antContext.getEars().getEars()){
              if(ear.getJws() != null && ear.getJws().equals(jws))
                  return ear;
          }
        }
        throw new NoEarObjectFoundException(jws);
    }
    
    /**
     * True when any of the EAR's external references has exactly this name.
     */
    private boolean shouldReferenceBindToExternalEndPoint(AntContext antContext,String jws,String referenceName) throws NoEarObjectFoundException{
        Ear ear = getEarObject(antContext, jws);
        for(Ear.ExternalReference external:ear.getExternalReferences()){
            if(external.getName().equals(referenceName))
                return true;
        }
        return false;
    }
}
