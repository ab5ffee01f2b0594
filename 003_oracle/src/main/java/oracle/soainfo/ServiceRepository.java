/*
 * Keeps, for each portType QName, the list of places that offer it, each either a SOA composite or
 * an ADF BC service in an EAR. The create methods and read fill the lists, and write saves them.
 * The map keeps insertion order, so the XML written and the violations raised follow the order in
 * which portTypes were first added. Queries that need a location go through get, which throws
 * NoInterfaceException for an unknown portType. The create, clean and write(File) methods are
 * synchronized on the repository, but read and the queries are not.
 */
package oracle.soainfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import oracle.antcore.AntContext;
import oracle.antcore.JDomTemplate;
import oracle.antcore.violationevents.MultipleWsdlLocationsViolationEvent;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Where each service interface (portType QName) is offered: by SOA composites and by business
 * component (ADF BC) service EARs. Read from and written to ServiceRepository.xml; the locations
 * resolve to WSDL URLs through a HostPortFactory.
 */
public class ServiceRepository {

    /**
     * Name of the file that write(AntContext) puts under the build metadata folder.
     */
    public static final String FILE_NAME = "ServiceRepository.xml";

    /** Where one portType is offered. */
    private abstract static class Location {
        /**
         * Both kinds have these fields; workspaceName is the id passed to HostPortFactory and
         * matched by cleanWorkspaceLocations.
         */
        String workspaceName;
        String serviceName;
        /**
         * May be null; fill writes the project attribute only when it is set.
         */
        String projectName;

        /**
         * Host and port come from the caller, either resolved by the factory or as ${...}
         * placeholders (see getLocations).
         */
        abstract String getUrl(String host, String port);

        /**
         * Null means the location belongs to no EAR, and getApplicationName passes over it.
         */
        abstract String getApplicationName();

        abstract Element toElement();

        /**
         * Writes the attributes both kinds share; each toElement calls it before adding its own
         * attributes.
         */
        void fill(Element element) {
            element.setAttribute("workspace", workspaceName);
            element.setAttribute("service", serviceName);
            if (projectName != null) {
                element.setAttribute("project", projectName);
            }
        }

        /**
         * JDOM returns null for a missing attribute, so a location read without a project
         * attribute keeps projectName null.
         */
        void read(Element element) {
            workspaceName = element.getAttributeValue("workspace");
            serviceName = element.getAttributeValue("service");
            projectName = element.getAttributeValue("project");
        }
    }

    private static class CompositeLocation extends Location {
        String partition;
        String compositeName;

        String getUrl(String host, String port) {
            return "http://" + host + ":" + port + "/soa-infra/services/" + partition + "/" + compositeName + "/"
                + serviceName + "?WSDL";
        }

        String getApplicationName() {
            return null;
        }

        Element toElement() {
            Element element = new Element("Composite");
            fill(element);
            element.setAttribute("partition", partition);
            // The composite attribute is optional, so a null name is left out of the XML.
            if (compositeName != null) {
                element.setAttribute("composite", compositeName);
            }
            return element;
        }

        /**
         * The base read runs first, so the shared attributes are set before the composite ones.
         */
        void read(Element element) {
            super.read(element);
            partition = element.getAttributeValue("partition");
            compositeName = element.getAttributeValue("composite");
        }
    }

    private static class BCLocation extends Location {
        String earProfile;
        String earName;
        String webContext;
        List<String> moduleNames = new ArrayList<String>();

        String getUrl(String host, String port) {
            return "http://" + host + ":" + port + "/" + webContext + "/" + serviceName + "?WSDL";
        }

        String getApplicationName() {
            return earName;
        }

        Element toElement() {
            Element element = new Element("BCService");
            fill(element);
            element.setAttribute("earProfile", earProfile);
            element.setAttribute("ear", earName);
            element.setAttribute("webContext", webContext);
            // One Module child is written per module name, in list order; read restores them
            // trimmed.
            for (String module : moduleNames) {
                element.addContent(new Element("Module").setText(module));
            }
            return element;
        }

        void read(Element element) {
            super.read(element);
            earProfile = element.getAttributeValue("earProfile");
            earName = element.getAttributeValue("ear");
            webContext = element.getAttributeValue("webContext");
            // Names are appended to the list, so an element with no Module children leaves it
            // empty.
            for (Object module : element.getChildren("Module")) {
                moduleNames.add(((Element)module).getTextTrim());
            }
        }
    }

    /**
     * A list with more than one entry means the portType is offered in several places, which
     * validate reports.
     */
    private final Map<QName, List<Location>> portTypes = new LinkedHashMap<QName, List<Location>>();

    /**
     * Creates the list the first time a portType is seen; nothing checks for duplicates, so adding
     * the same location twice gives two entries.
     */
    private void add(QName portType, Location location) {
        List<Location> locations = portTypes.get(portType);
        if (locations == null) {
            locations = new ArrayList<Location>();
            portTypes.put(portType, locations);
        }
        locations.add(location);
    }

    private List<Location> get(QName portType) throws NoInterfaceException {
        List<Location> locations = portTypes.get(portType);
        // Both null and empty count as unknown, so callers may always take element 0 of the
        // result.
        if (locations == null || locations.isEmpty()) {
            throw new NoInterfaceException();
        }
        return locations;
    }

    public synchronized void createCompositeServiceLocation(QName portType, String workspaceName, String serviceName,
                                                            String partition, String compositeName,
                                                            String projectName) {
        CompositeLocation location = new CompositeLocation();
        location.workspaceName = workspaceName;
        location.serviceName = serviceName;
        location.partition = partition;
        location.compositeName = compositeName;
        location.projectName = projectName;
        add(portType, location);
    }

    public synchronized void createBCServiceLocation(QName portType, String workspaceName, String earProfile,
                                                     String earName, String serviceName, String webContext,
                                                     String projectName, Collection<String> moduleNames) {
        BCLocation location = new BCLocation();
        location.workspaceName = workspaceName;
        location.earProfile = earProfile;
        location.earName = earName;
        location.serviceName = serviceName;
        location.webContext = webContext;
        location.projectName = projectName;
        // A null collection leaves the module list empty instead of failing.
        if (moduleNames != null) {
            location.moduleNames.addAll(moduleNames);
        }
        add(portType, location);
    }

    /**
     * Returns the map's own key set view, not a copy.
     */
    public Set<QName> getPortTypeKeySet() {
        return portTypes.keySet();
    }

    /** True if a SOA composite offers the portType. */
    public boolean isServiceComposite(QName portType) {
        // One composite location among the portType's locations is enough; an unknown portType
        // gives false rather than an exception.
        List<Location> locations = portTypes.get(portType);
        if (locations != null) {
            for (Location location : locations) {
                if (location instanceof CompositeLocation) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The WSDL URLs of the portType, with host and port resolved by the factory. */
    public List<String> getLocations(QName portType, HostPortFactory hostPortFactory) throws NoInterfaceException {
        List<String> urls = new ArrayList<String>();
        // Throws NoInterfaceException before any URL is built if the portType is unknown.
        for (Location location : get(portType)) {
            // Only composites pass a composite name to the factory; BC locations pass null, so the
            // call carries only the workspace name.
            String compositeName = location instanceof CompositeLocation ? ((CompositeLocation)location).compositeName : null;
            try {
                urls.add(location.getUrl(hostPortFactory.getHost(location.workspaceName, compositeName),
                                         hostPortFactory.getPort(location.workspaceName, compositeName)));
            } catch (Exception e) {
                urls.add(location.getUrl("${" + location.workspaceName + "Host}", "${" + location.workspaceName + "Port}"));
            }
        }
        return urls;
    }

    /** The application (workspace) that offers the portType: the id its host and port are known by. */
    public String getContextId(QName portType, HostPortFactory hostPortFactory) throws NoInterfaceException {
        // With several locations, the one added first decides.
        return get(portType).get(0).workspaceName;
    }

    public String getWorkspaceName(QName portType) throws NoInterfaceException {
        return get(portType).get(0).workspaceName;
    }

    /** The EAR that offers the portType; composites belong to no EAR. */
    public String getApplicationName(QName portType) throws NoApplicationException {
        // Scans in insertion order and returns the first EAR name; a portType that is unknown or
        // offered only by composites ends in NoApplicationException.
        List<Location> locations = portTypes.get(portType);
        if (locations != null) {
            for (Location location : locations) {
                if (location.getApplicationName() != null) {
                    return location.getApplicationName();
                }
            }
        }
        throw new NoApplicationException("no application offers " + portType);
    }

    /** Forgets every location of a workspace, so that a new scan can register them again. */
    public synchronized void cleanWorkspaceLocations(AntContext antContext, String workspaceName) {
        // Explicit iterators let entries be removed while walking, which a for-each loop over the
        // map or list would reject.
        Iterator<Map.Entry<QName, List<Location>>> entries = portTypes.entrySet().iterator();
        while (entries.hasNext()) {
            List<Location> locations = entries.next().getValue();
            for (Iterator<Location> it = locations.iterator(); it.hasNext(); ) {
                if (workspaceName.equals(it.next().workspaceName)) {
                    it.remove();
                }
            }
            // Dropping emptied portTypes keeps get's rule that a known portType has at least one
            // location, and keeps write from emitting empty PortType elements.
            if (locations.isEmpty()) {
                entries.remove();
            }
        }
        antContext.verbose("ServiceRepository: removed the locations of " + workspaceName);
    }

    /** Raises a violation for every portType offered in more than one place. */
    public void validate(AntContext antContext) {
        for (Map.Entry<QName, List<Location>> entry : portTypes.entrySet()) {
            // For example, a portType offered by ws1:S and ws2:S raises one event that lists both
            // places.
            if (entry.getValue().size() > 1) {
                List<String> places = new ArrayList<String>();
                for (Location location : entry.getValue()) {
                    places.add(location.workspaceName + ":" + location.serviceName);
                }
                antContext.raise(new MultipleWsdlLocationsViolationEvent(entry.getKey(), places));
            }
        }
    }

    /**
     * Adds the file's locations to those already held rather than replacing them.
     */
    public void read(File file, AntContext antContext) {
        new JDomTemplate(antContext).read(file, new JDomTemplate.JDomUser() {
            public void use(Document doc) {
                for (Object o : doc.getRootElement().getChildren("PortType")) {
                    Element portType = (Element)o;
                    QName name = new QName(portType.getAttributeValue("namespace"), portType.getAttributeValue("name"));
                    for (Object l : portType.getChildren()) {
                        Element element = (Element)l;
                        // Any child element not named BCService is read as a composite location.
                        Location location =
                            "BCService".equals(element.getName()) ? new BCLocation() : new CompositeLocation();
                        location.read(element);
                        add(name, location);
                    }
                }
            }
        });
    }

    /** Writes the repository to ServiceRepository.xml in the build metadata folder. */
    public void write(AntContext antContext) {
        // Delegates to the file variant, so the write is synchronized there.
        write(new File(antContext.getBuildMetadata(), FILE_NAME), antContext);
    }

    public synchronized void write(File file, AntContext antContext) {
        new JDomTemplate(antContext).write(file, new JDomTemplate.JDomCreator() {
            public Document create() {
                Element root = new Element("ServiceRepository");
                // PortTypes and their locations are written in map order, the same order read adds
                // them back in.
                for (Map.Entry<QName, List<Location>> entry : portTypes.entrySet()) {
                    Element portType = new Element("PortType");
                    portType.setAttribute("namespace", entry.getKey().getNamespaceURI());
                    portType.setAttribute("name", entry.getKey().getLocalPart());
                    for (Location location : entry.getValue()) {
                        portType.addContent(location.toElement());
                    }
                    root.addContent(portType);
                }
                return new Document(root);
            }
        });
    }
}
