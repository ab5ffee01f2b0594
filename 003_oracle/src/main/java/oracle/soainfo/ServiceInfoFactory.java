/*
 * Scans SOA and service project directories for WSDL, XSD, EDL, DVM and XREF files, records them
 * on one service node per project, and parses composite.xml or WSDL port types to register service
 * locations in a ServiceRepository loaded at construction. Each create method first sets the
 * current project metadata and current node in instance fields, and the extract methods and
 * anonymous parser handlers read those fields, so one project must be fully processed before the
 * next starts. Import findings and component counts are gathered into a Report XML document.
 * write() saves that report and saves the repository only while canWrite is still true.
 */
package oracle.soainfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

import oracle.antcore.AntContext;
import oracle.antcore.CodeValidationEvent;
import oracle.antcore.Finder;
import oracle.antcore.JprValidationEvent;
import oracle.parsers.AbstractCompositeHandler;
import oracle.parsers.AbstractEdlHandler;
import oracle.parsers.AbstractWsdlHandler;
import oracle.parsers.AbstractXsdHandler;
import oracle.parsers.CompositeParser;
import oracle.parsers.EdlParser;
import oracle.parsers.WsdlParser;
import oracle.parsers.XsdParser;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Scans projects to derive information about their SOA services
 */
public class ServiceInfoFactory {
    /**
     * Used for logging, raising validation events and reading Ant properties, so it is assigned
     * before getServiceRepository runs in the constructor.
     */
    private final AntContext antContext;
    /**
     * One report document shared by every project this factory processes; each create call opens a
     * new context element inside it.
     */
    private final Report report;
    private final ServiceRepository serviceRepository;

    /**
     * Starts true and can only be cleared, by createSarInfo or createBCServiceInfo; once any
     * project cannot supply its EAR profile, write() skips saving the repository.
     */
    private boolean canWrite = true;
    /**
     * Metadata of the project being processed, read by the composite and port type handlers when
     * they register service locations.
     */
    private ProjectMetadata projectMetadata;
    /**
     * Every node created by this factory, in creation order; getNodes returns it and the EDL
     * summary totals are computed over it.
     */
    private List<ServiceNode> composites = new ArrayList<ServiceNode>();
    /**
     * The current node; every extract method and handler adds to it, so it must be set before any
     * of them run.
     */
    private ServiceNode composite;
    /**
     * These four counters grow across all composites parsed by this factory and are written only
     * in the report summary.
     */
    private int numberOfBpelComponents = 0;
    private int numberOfMediatorComponents = 0;
    private int numberOfWorkflowComponents = 0;
    private int numberOfComposites = 0;
    
    /**
     * The repository is loaded here, so the existing file is read once per factory rather than
     * once per project.
     */
    public ServiceInfoFactory(AntContext antContext) {
        this.antContext = antContext;
        this.report = new Report();
        this.serviceRepository = getServiceRepository();
    }

    /**
     * Makes a CompositeNode the current node, opens a "composite" report context and scans the
     * project; the node is returned even if parsing failed part way, holding whatever was recorded
     * before the failure.
     */
    public ServiceNode createSarInfo(ProjectMetadata node, File jprFile, File target) {
        this.projectMetadata = node;
        // The flag is never set back to true, so one project without an EAR profile blocks the
        // repository save for the whole run.
        if (!projectMetadata.canFetchEarProfileFromContext())
            canWrite = false;
        
        this.composite = new CompositeNode(jprFile, target, antContext);
        
        this.composites.add(composite);
        // The context must be set before parsing so that import reports land under this project's
        // element rather than the previous one.
        this.report.setContext("composite", jprFile);
        
        try {
            parseComposite();
        } catch (Throwable t) {
            // Catching Throwable keeps one broken project from stopping the scan of the others;
            // the error is only printed, not sent to the Ant log.
            t.printStackTrace();            
        }
               
        return this.composite;
    }
    
    /**
     * Same flow as createSarInfo but with a CompositeTargetNode, a "service" report context, and a
     * scan limited to the project's src directory.
     */
    public ServiceNode createBCServiceInfo(ProjectMetadata node, File jprFile) {
        this.projectMetadata = node;
        if (!projectMetadata.canFetchEarProfileFromContext())
            canWrite = false;
        
        this.composite = new CompositeTargetNode(jprFile, antContext);
        this.composites.add(composite);
        this.report.setContext("service", jprFile);
        
        try {
            parseServiceProject();
        } catch (Throwable t) {
            t.printStackTrace();            
        }
        return this.composite;
    }
    
    /**
     * Records every XML file under src as an XSD document after parsing it for schema imports; it
     * neither reads project metadata, changes canWrite nor opens a report context.
     */
    public ServiceNode createSoaFaultHandler(File jprFile) {
        this.composite = new CompositeTargetNode(jprFile, antContext);
        this.composites.add(composite);
        
        File dir = new File(composite.getProjectDir(), "src");
        if (!dir.exists()) {
            return composite;
        }
        
        Pattern pattern = Pattern.compile(".*\\.xml");
        Finder finder = null;
        try {
            finder = new Finder(dir, pattern);
            for (String fileName : finder) {
                parseXsd(new File(dir, fileName));
                composite.addXsdDoc(dir, fileName);    
            }
        } catch (Exception e) {
            antContext.warn("unable to search directory " + dir + " for xsd files:  " + e.getMessage());
            return composite;
        }
        return composite;
    }    
    
    /**
     * Records the documents found under src first, then registers each WSDL port type as a
     * service; a project without src yields a node with nothing recorded.
     */
    private void parseServiceProject() {
        File dir = new File(
            this.composite.getProjectDir(), "src"
        );
        if (!dir.exists()) {
            // a project without sources has nothing to scan
            return;
        }
        
        extractWsdlDocuments(dir);        
        extractEdlFiles(dir);
        extractXsdDocuments(dir);
        extractDvmFiles(dir);
        
        // WSDL files are parsed a second time here, this time for port types, each of which
        // becomes a service on the node and a location in the repository.
        extractPorttypesFromWsdl(dir);
    }


    /**
     * Scans the whole project directory rather than src, so the documents are recorded even when
     * composite.xml turns out to be missing.
     */
    private void parseComposite() {
        extractWsdlDocuments(
            this.composite.getProjectDir()
        );
        extractXsdDocuments(
            this.composite.getProjectDir()
        );
        
        extractDvmFiles(
            this.composite.getProjectDir()
        );

        extractEdlFiles(
                this.composite.getProjectDir()
            );        
        
        extractXrefDocuments(this.composite.getProjectDir());
        
        if (!this.composite.getCompositeXmlFile().exists()) {
            this.antContext.warn(
                "project "
                + this.composite.getProjectDir()
                + " does not contain a composite.xml file"
            );
            return;
        }

        // The handler callbacks below update the current node, the repository and the shared
        // counters as the parser reaches each element.
        final CompositeParser parser = new CompositeParser();
        
        parser.parse(
            this.composite.getCompositeXmlFile(), 
            new AbstractCompositeHandler() {
                // Saved for the service callbacks; any service reported before the composite name
                // is registered with a null composite name.
                private String compositeName;
                // The binding callbacks mark whichever reference was added most recently, so they
                // depend on the interface callback for the same reference coming first.
                private Reference currentReference;
                
                public void compositeName(String compositeName) {
                    this.compositeName = compositeName;
                    composite.setName(compositeName);
                }
                
                // The parameter hides the outer composite field; this callback only counts.
                public void composite(File composite) {
                    numberOfComposites++;
                }
                
                public void wsdlImport(String location) {
                    // Report.report keeps only http locations, so relative and classpath imports
                    // leave no trace in the report.
                    report.report(
                        composite.getCompositeXmlFile(),
                        location, 
                        "compositeImport"
                    );
                }
                                
                public void referenceInterfaceWsdl(String name, QName interfaceType, QName callbackType) {
                    this.currentReference = composite.addReference(name, interfaceType, callbackType);
                    // The callback type is stored on the reference but only the interface QName is
                    // written to the report.
                    report.report(interfaceType, "ref-asynch-interface");
                }
                
                public void referenceInterfaceWsdl(String name, QName interfaceType) {
                    this.currentReference = composite.addReference(name, interfaceType);
                    report.report(interfaceType, "ref-interface");
                }

                public void referenceWsBinding(String name, QName[] bindingEndpoint) {
                    // The endpoint QNames and location are ignored; only the fact that the
                    // reference has a web service binding is kept.
                    this.currentReference.setWsBinding();
                }
                
                public void referenceWsBinding(String name, QName[] bindingEndpoint, String location) {
                    this.currentReference.setWsBinding();
                }
                
                public void serviceInterfaceWsdl(String name, QName interfaceType, QName callbackType) {
                    composite.addService(interfaceType, callbackType);
                    // Each composite service is registered under the literal "default" together
                    // with the composite name captured earlier.
                    serviceRepository.createCompositeServiceLocation(
                        interfaceType, 
                        projectMetadata.getWorkspaceName(),
                        name,
                        "default",
                        compositeName,
                        projectMetadata.getName()
                    );
                }
                
                public void serviceInterfaceWsdl(String name, QName interfaceType) {
                    composite.addService(interfaceType);
                    serviceRepository.createCompositeServiceLocation(
                        interfaceType, 
                        projectMetadata.getWorkspaceName(),
                        name,
                        "default",
                        compositeName,
                        projectMetadata.getName()
                    );
                }

                public void recordServiceWsdlLocation(String wsdlLocation) {
                    // Resolves the WSDL location against the project directory on the node, which
                    // decides whether that WSDL is published.
                    composite.shouldPublish(
                        composite.getProjectDir(),
                        wsdlLocation
                    );
                }
                
                public void componentBpelImplementation(String name, String attributeValue) {
                    numberOfBpelComponents++;
                }
                
                public void componentMediatorImplementation(String name, String attributeValue) {
                    numberOfMediatorComponents++;
                }
                
                public void componentWorkflowImplementation(String name, String attributeValue) {
                    numberOfWorkflowComponents++;
                }
            }
        );
    }
    
    /**
     * For each WSDL file a fresh handler tracks the target namespace and definitions name, then
     * turns each port type into a QName, for example namespace "urn:a" and port type "P" give
     * {urn:a}P.
     */
    private void extractPorttypesFromWsdl(File dir) {
        Pattern pattern = Pattern.compile(".*\\.wsdl");
        Finder finder = null;
        try {
            finder = new Finder(dir, pattern);
        } catch (Exception e) {
            antContext.warn("unable to search directory " + dir + " for wsdl files:  " + e.getMessage());
            return;
        }
        
        for (String fileName : finder) {
            WsdlParser parser = new WsdlParser(antContext);
            parser.parse(new File(dir, fileName), new AbstractWsdlHandler() {
                private String uri;
                private QName portTypeUri;
                // Used as the definition name in the repository when the WSDL definitions element
                // supplies none.
                private String name = "no_definition";
                
                public void definitionsName(String name) {
                    this.name = name;                    
                }
                
                public void targetNamespace(String attributeValue) {
                    this.uri = attributeValue;
                }
                
                public void portType(String attributeValue) {
                    // If the port type arrives before any target namespace, uri is null, which
                    // QName stores as the empty namespace.
                    portTypeUri = new QName(this.uri, attributeValue);
                    composite.addService(portTypeUri);
                    
                    try {
                        // Anything other than exactly one BC service profile raises a validation
                        // event, but unless raise itself throws, the location is still created
                        // below.
                        if (projectMetadata.getNumberOfBCServiceProfiles().intValue() != 1) {
                            antContext.raise(
                                new JprValidationEvent(
                                    projectMetadata.getName(),
                                    projectMetadata.getNumberOfBCServiceProfiles()
                                )
                            );
                        }
                        
                        Collection<String> moduleNames = projectMetadata.getEjbServiceModuleNames();
                        serviceRepository.createBCServiceLocation(
                            portTypeUri,
                            projectMetadata.getWorkspaceName(),
                            projectMetadata.getEarProfile(),
                            projectMetadata.getEarName(),
                            name,
                            projectMetadata.getWebContext(),
                            projectMetadata.getName(),
                            moduleNames
                        );                        
                    } catch (Exception e) {
                        antContext.warn(
                            "not creating the BCService:  "
                            + e.getMessage()
                        );
                    }
                }
            });
        }
    }
    
    /**
     * Each WSDL is parsed before it is recorded, so its relative imports are followed and http
     * imports reported even for files the node lists later.
     */
    private void extractWsdlDocuments(File dir) {
        Pattern pattern = Pattern.compile(".*\\.wsdl");
        Finder finder = null;
        try {
            finder = new Finder(dir, pattern);
        } catch (Exception e) {
            antContext.warn("unable to search directory " + dir + " for wsdl files:  " + e.getMessage());
            return;
        }
        
        for (String fileName : finder) {
            parseWsdl(new File(dir, fileName));
            this.composite.addWsdlDoc(dir, fileName);
        }
    }

    /**
     * Schema files are parsed only for import reporting and then recorded; a failed directory
     * search records nothing.
     */
    private void extractXsdDocuments(File dir) {
        Pattern pattern = Pattern.compile(".*\\.xsd");
        Finder finder = null;
        try {
            finder = new Finder(dir, pattern);           
        } catch (Exception e) {
            antContext.warn("unable to search directory " + dir + " for xsd files:  " + e.getMessage());
            return;
        }
        for (String fileName : finder) {
            parseXsd(new File(dir, fileName));
            this.composite.addXsdDoc(dir, fileName);
        }
    }
    
    /**
     * XREF files are only recorded, never parsed.
     */
    private void extractXrefDocuments(File dir) {
        Pattern pattern = Pattern.compile(".*\\.xref");
        Finder finder = null;
        try {
            finder = new Finder(dir, pattern);           
        } catch (Exception e) {
            antContext.warn("unable to search directory " + dir + " for xref files:  " + e.getMessage());
            return;
        }
        for (String fileName : finder) {
            this.composite.addXrefDoc(dir, fileName);
        }
    }

    
    /**
     * Unlike the WSDL and XSD methods, this one returns quietly when the directory is absent
     * instead of relying on the Finder failing.
     */
    private void extractEdlFiles(File dir) {
        Pattern pattern = Pattern.compile(".*\\.edl");
        if (! dir.exists())
            return;
        Finder finder = null;
        try {
            finder = new Finder(dir, pattern);           
        } catch (Exception e) {
            antContext.warn("unable to search directory " + dir + " for edl files:  " + e.getMessage());
            return;
        }
        for (String fileName : finder) {
            parseEdl(new File(dir, fileName));
            this.composite.addEdlDoc(dir, fileName);
        } 
    }
    
    /**
     * DVM files are only recorded on the node; a missing directory returns without a warning.
     */
    private void extractDvmFiles(File dir) {
        Pattern pattern = Pattern.compile(".*\\.dvm");
        if (! dir.exists())
            return;
        Finder finder = null;
        try {
            finder = new Finder(dir, pattern);           
        } catch (Exception e) {
            antContext.warn("unable to search directory " + dir + " for dvm files:  " + e.getMessage());
            return;
        }
        for (String fileName : finder) {
            this.composite.addDvmDoc(dir, fileName);
        }        
    }
    
    /**
     * Every event definition found in the file is added to the current node, which is what the EDL
     * summary counts.
     */
    private void parseEdl(File file) {
        EdlParser parser = new EdlParser(antContext);
        parser.parse(file, new AbstractEdlHandler() {
            public void eventDefinition(String attributeValue) {
                composite.addEventDefinition(
                    attributeValue
                );
            }
        });
    }    
    
    /**
     * A RuntimeException from one schema is logged at info level so the scan continues with the
     * next file.
     */
    private void parseXsd(final File xsdFile) {
        XsdParser parser = new XsdParser(antContext);
        
        try {
            parser.parse(xsdFile, new AbstractXsdHandler() {
                public void importSchema(String location) {
                    report.report(xsdFile, location, "xsdImport");
                }	
            });
        } catch (RuntimeException e) {
            antContext.info(e.getMessage() + " while parsing " + xsdFile);
        }
    }
    
    /**
     * Reports every import, then parses relative imports recursively so their own imports are
     * reported too.
     */
    private void parseWsdl(final File wsdlFile) {
        WsdlParser parser = new WsdlParser(antContext);
        
        parser.parse(wsdlFile, new AbstractWsdlHandler() {
            public void wsdlImport(String location) {
                report.report(wsdlFile, location, "wsdlImport");
                
                // follow relative imports into the referenced documents
                if (isRelative(location)) {
                    // The location is resolved against the importing file's directory, so
                    // "../common/A.wsdl" imported by src/x/B.wsdl becomes src/x/../common/A.wsdl.
                    File nextFile = new File(wsdlFile.getParent(), location);
                    if (nextFile.exists()) {
                        parseWsdl(nextFile);
                    } else if (! location.startsWith("oramds:/apps")) {
                        antContext.raise(
                            new CodeValidationEvent(
                                CodeValidationEvent.Type.IMPORT_NOT_FOUND, 
                                location, 
                                wsdlFile
                            )
                        );
                    }
                }
            }
            
            // Anything not starting with http or classpath counts as relative, and https locations
            // also count as http because of the prefix test.
            private boolean isRelative(String location) {
                if (location.startsWith("http") || location.startsWith("classpath"))
                    return false;
                else 
                    return true;
            }
                    
            public void wsdlSchemaImport(String location) {
                // Schema imports inside a WSDL are reported but not followed.
                report.report(wsdlFile, location, "wsdlSchemaImport");                
            }
        });        
    }
    
    /**
     * Returns the live list, so callers see nodes added by later create calls.
     */
    List<ServiceNode> getNodes() {
        return this.composites;
    }
    
    /**
     * The report file is written on every call; the repository only when no project cleared
     * canWrite.
     */
    public void write() {
        this.report.write();
        if (this.canWrite)
            this.serviceRepository.write(antContext);
        else
            antContext.warn("not writing ServiceRepository to disk");
    }

    /**
     * Root element compositeCrawler gets one child per setContext call, and every report call
     * appends to the latest one.
     */
    private class Report {
        private Element context;
        private Document document;
                
        Report() {
            Element log = new Element("compositeCrawler");
            document = new Document(log);
        }
        
        /**
         * Only http locations create an element; classpath and all other locations are dropped.
         */
        void report(File file, String location, String elementName) {
            if (location.startsWith("http")) {
                Element element = new Element(elementName);
                element.setAttribute("file", file.getName());
                element.setAttribute("httpImport", location);
                this.context.addContent(element);
            } else if (location.startsWith("classpath")) {
                
            }
        }
        
        void report(QName portType, String elementName) {
            Element element = new Element(elementName);
            element.setAttribute("ns", portType.getNamespaceURI());
            element.setAttribute("localPart", portType.getLocalPart());
            this.context.addContent(element);
        }
        
        /**
         * Starts a new context element under the root and makes it the target of all later report
         * calls.
         */
        void setContext(String elementName, File jprFile) {
            this.context = new Element(elementName);
            this.context.setAttribute("name", jprFile.toString());
            document.getRootElement().addContent(this.context);
        }
        
        /**
         * Summaries are appended at write time, so calling write twice adds a second set; the file
         * goes to the process's working directory and failures are logged as errors.
         */
        void write() {
            addSummaryNode();
            addEdlSummaryNode();
            
            XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
            try {
                FileOutputStream out = 
                    new FileOutputStream(
                        new File("./composite_report.xml")
                    );
                
                outputter.output(document, out);
                out.close();
            } catch (Exception e) {
                antContext.error(e.getMessage());
            }            
        }
        
        /**
         * Adds totals over all nodes plus a breakdown for nodes that have EDL, grouped by family;
         * for example two projects of family F with 1 and 2 EDL files give edlDefiningProjects=2
         * and edlFiles=3.
         */
        private void addEdlSummaryNode() {
            Element edlSummary = new Element("edlSummary");
            Integer numberOfEdlDocs = new Integer(0);
            Integer numberOfEdlEventDefinitions = new Integer(0);
            
            Map<String, EdlProjectInfo> familyBreakdown = new HashMap<String, EdlProjectInfo>();
            
            for (ServiceNode node : composites) {
                numberOfEdlDocs += node.edlDocs.size();
                numberOfEdlEventDefinitions += node.eventDefinitions.size();
                
                if (node.hasEdl()) {
                    String family = node.getFamily();
                    // The first project of a family creates its entry with count 1; later ones add
                    // to it.
                    if (familyBreakdown.containsKey(family)) {
                        EdlProjectInfo info = familyBreakdown.get(family);
                        info.numberOfProjects++;
                        info.numberOfEdlFiles += node.edlDocs.size();
                        info.numberOfDefinitions += node.eventDefinitions.size();
                    } else {
                        EdlProjectInfo info = new EdlProjectInfo();
                        info.numberOfProjects = new Integer(1);
                        info.numberOfEdlFiles = new Integer(node.edlDocs.size());
                        info.numberOfDefinitions = new Integer(node.eventDefinitions.size());
                        familyBreakdown.put(family, info);
                    }
                }
            }
            edlSummary.setAttribute("edl", numberOfEdlDocs.toString());
            edlSummary.setAttribute("eventDefinitions", numberOfEdlEventDefinitions.toString());
            
            // Family elements follow HashMap iteration order, which is not the order the projects
            // were scanned.
            for (String family : familyBreakdown.keySet()) {
                Element element = new Element("family");
                element.setAttribute("name", family);
                element.setAttribute("edlDefiningProjects", familyBreakdown.get(family).numberOfProjects.toString());
                element.setAttribute("edlFiles", familyBreakdown.get(family).numberOfEdlFiles.toString());
                element.setAttribute("edlDefinitions", familyBreakdown.get(family).numberOfDefinitions.toString());
                edlSummary.addContent(element);
            }
                     
            document.getRootElement().addContent(edlSummary);
        }
        
        /**
         * Writes the four counters as they stand when write is called.
         */
        private void addSummaryNode() {
            Element summary = new Element("summary");
            summary.setAttribute("composites", new Integer(numberOfComposites).toString());
            summary.setAttribute("bpel", new Integer(numberOfBpelComponents).toString());
            summary.setAttribute("mediator", new Integer(numberOfMediatorComponents).toString());
            summary.setAttribute("workflow", new Integer(numberOfWorkflowComponents).toString());
            document.getRootElement().addContent(summary);
        }
                
        /**
         * Mutable per-family totals used only while building the EDL summary.
         */
        private class EdlProjectInfo {
            private Integer numberOfProjects;
            private Integer numberOfEdlFiles;
            private Integer numberOfDefinitions;            
        }
    }

	/**
	 * Builds the repository path from the OS_ENV.ADE_VIEW_ROOT property plus
	 * fusionapps/jlib/ServiceRepository.xml; if the property is unset the path starts with "null"
	 * and the repository is built from scratch when no such file exists.
	 */
	protected ServiceRepository getServiceRepository() {
		ServiceRepository serviceRepository = new ServiceRepository();
		try {
			File serviceRepositoryFile =
				new File(
					antContext.getProject().getProperty("OS_ENV.ADE_VIEW_ROOT")
						  + File.separatorChar + "fusionapps"
						  + File.separatorChar + "jlib"
						  + File.separatorChar + "ServiceRepository.xml");
			if (serviceRepositoryFile.exists()) {
				serviceRepository.read(serviceRepositoryFile, antContext);
				// Runs right after reading, before any location from this run is added.
				serviceRepository.cleanWorkspaceLocations(antContext,
														  "scmCommonSoa");
			} else
				antContext.warn("no existing ServiceRepository file:  building from scratch");
		} catch (Exception e) {
			antContext.warn(e.toString());
			antContext.warn("perhaps old existing ServiceRepository file:  need to build it from scratch");
		}
		return serviceRepository;
	}

    /**
     * Returns the same instance that write() saves and the handlers fill.
     */
    public ServiceRepository getServiceRegistry(){
        return this.serviceRepository;
    }
}
