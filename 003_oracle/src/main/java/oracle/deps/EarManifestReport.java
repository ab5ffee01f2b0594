/*
 * Keeps an XML manifest, earManifest.xml, recording which modules each ear holds and where ADF
 * libraries, SDO common jars and tech-stack jars are located, and answers lookups from it. The
 * constructor writes the manifest to the build metadata directory when that is a writable
 * directory, and otherwise to the base directory. It then either creates an empty EarManifest root
 * or loads the existing ear, ADFLibraryMap, SdoCommonJarMap and TechStackJarMap sections into four
 * in-memory maps keyed by name. The synchronized report methods grow those maps during the build,
 * and endEar rewrites the four sections of the file from them. callback and checkIfWarIsSuperWeb
 * read the maps directly, so they see reports made since construction even before endEar runs.
 */
package oracle.deps;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.antcore.AntContext;
import oracle.antcore.JDomTemplate;
import oracle.namingpolicies.AdTaxonomyParser;
import oracle.namingpolicies.Family;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Tracks metadata about the contents of the ears being built.  The content
 * metadata is stored in the build metadata directory (or the base directory
 * if that is not writable) in the file earManifest.xml.
 */
public class EarManifestReport 
{
    /**
     * Build context used to locate the manifest, resolve families and ear file names, and issue
     * warnings; held for the life of the report.
     */
    private AntContext ac;
    /**
     * Manifest file fixed at construction; every endEar call edits this same file.
     */
    private File report;
    private TaxonomyAdapter taxonomyAdapter;
    
    /**
     * Each map is keyed by artifact name. The constructor loads it from the file, the report
     * methods grow it, and endEar writes it back whole, so entries from earlier runs survive.
     */
    private Map<String, AdfLib> adflibMap = new HashMap<String, AdfLib>();
    private Map<String, SdoCommon> sdoCommonMap = new HashMap<String, SdoCommon>();
    private Map<String, TechStack> techStackMap = new HashMap<String, TechStack>();
    /**
     * Keyed by application (ear) name; Location.getFamily and callback also read it.
     */
    private Map<String, Ear> earMap = new HashMap<String, Ear>();
    
    EarManifestReport(AntContext ac) {
        this.ac = ac;
        taxonomyAdapter = new TaxonomyAdapter();
        
        File dir = ac.getBuildMetadata();
        // Falls back to the base directory when no metadata directory is set, or when it is not a
        // writable directory, so the manifest can still be written somewhere.
        if(dir == null || !dir.isDirectory() || !dir.canWrite()) dir = ac.getBaseDir();
        report = new File(dir, "earManifest.xml");
        ac.makePrivate(report);

        JDomTemplate template;
        
        // A missing file gets only an empty EarManifest root, so all maps start empty. Otherwise
        // the existing sections are parsed, and an absent section leaves its map empty because
        // each build method returns early on a null element.
        if(!report.exists()) {
            template = new JDomTemplate(ac);
            template.write(report, new JDomTemplate.JDomCreator() {
                public Document create() {
                    Document document = new Document();
                    document.addContent(new Element("EarManifest"));
                    return document;
                }});
        } else {
            template = new JDomTemplate(ac);
            template.read(report, new JDomTemplate.JDomUser() {
                public void use(Document doc) {
                    buildEarMap(doc.getRootElement().getChildren("ear"));
                    buildADFMap(doc.getRootElement().getChild("ADFLibraryMap"));
                    buildSdoCommonMap(doc.getRootElement().getChild("SdoCommonJarMap"));
                    buildTechStackMap(doc.getRootElement().getChild("TechStackJarMap"));
                }});
        }
    }
    
    /**
     * The report methods are synchronized on this instance, so concurrent reporters do not
     * interleave map updates. This one creates the ear if needed and overwrites its family with
     * the value given.
     */
    public synchronized void startEar(String name, String family) {
        getEar(name).family = family;
    }
    
    /**
     * Creates the entry with the node's family only on first report. Later reports keep that
     * family but overwrite lba, product, home app and home ear file name with fresh values from
     * the node.
     */
    public synchronized void reportAdfLib(String name, BuilderNode node) {
        if(!adflibMap.containsKey(name)) adflibMap.put(name, new AdfLib(name, node.getFamily(ac)));
        adflibMap.get(name).lba = taxonomyAdapter.getLba(node);
        adflibMap.get(name).product = taxonomyAdapter.getProduct(node);
        adflibMap.get(name).homeApp = node.getApplicationNode().getEarName(ac);
        // Any exception while resolving the ear file name leaves the marker no_matching_ear_file
        // instead of failing the report.
        try { 
            adflibMap.get(name).homeEarFileName = node.getApplicationNode().getEarFileName(ac, ac.getEars());
        } 
        catch(Exception ex) { 
            adflibMap.get(name).homeEarFileName = "no_matching_ear_file";
        }
    }
    
    /**
     * Same create-then-update rules as reportAdfLib, applied to the SDO common jar map.
     */
    public synchronized void reportSvcCommonJar(String name, BuilderNode node) {
        if(!sdoCommonMap.containsKey(name)) sdoCommonMap.put(name, new SdoCommon(name, 
                                                                     node.getFamily(ac)));
        sdoCommonMap.get(name).lba = taxonomyAdapter.getLba(node);
        sdoCommonMap.get(name).product = taxonomyAdapter.getProduct(node);
        sdoCommonMap.get(name).homeApp = node.getApplicationNode().getEarName(ac);
        try {
            sdoCommonMap.get(name).homeEarFileName = 
            node.getApplicationNode().getEarFileName(ac, ac.getEars());
        }
        catch (Exception e) {
            sdoCommonMap.get(name).homeEarFileName = "no_matching_ear_file";
        }
    }
    
    /**
     * An entry first created here gets the default family Family.FIN and unknown metadata until
     * reportAdfLib fills it in. Locations live in a set, so reporting an equal Location twice
     * stores it once.
     */
    public synchronized void reportAdfLibLocation(String name, Location location) {
        if(!adflibMap.containsKey(name)) adflibMap.put(name, new AdfLib(name));
        adflibMap.get(name).addLocation(location);
    }

    /**
     * Only records a location, creating a FIN-family entry when the name is new; the BuilderNode
     * overload supplies the metadata.
     */
    public synchronized void reportSvcCommonJar(String name, Location location) {
        if(!sdoCommonMap.containsKey(name)) sdoCommonMap.put(name, new SdoCommon(name));
        sdoCommonMap.get(name).addLocation(location);
    }
    
    /**
     * Tech-stack entries carry no metadata, so a report only creates the name if needed and adds
     * the location.
     */
    public synchronized void reportTechStackJar(String name, Location location) {
        if(!techStackMap.containsKey(name)) techStackMap.put(name, new TechStack(name));
        techStackMap.get(name).addLocation(location);
    }

    /**
     * The ear is found by the location's application name and is created if absent.
     */
    public synchronized void reportBc4jXcfg(String name, Location locationInstance) {
        getEar(locationInstance.getApplicationName()).addBc4jXcfg(name, locationInstance);
    }

    /**
     * Appends the module name to the ear's ejb list, which callback later searches; the list is
     * not a set, so a repeated report is kept twice.
     */
    public synchronized void reportEjbJarModule(String name, Location locationInstance) {
        getEar(locationInstance.getApplicationName()).addEjbJarModule(name, locationInstance);
    }

    /**
     * Appends the war name to the ear's war list, which getElement writes as war children.
     */
    public synchronized void reportWarModule(String name, Location locationInstance) {
        getEar(locationInstance.getApplicationName()).addWarModule(name, locationInstance);
    }

    /**
     * Creates the ear if absent and records its super web war, the value checkIfWarIsSuperWeb
     * compares against.
     */
    public synchronized void reportSuperWebWar(String earName, String name) {
        if(!earMap.containsKey(earName)) earMap.put(earName, new Ear(earName, "family"));
        earMap.get(earName).superWeb = name;
    }

    /**
     * Rebuilds the manifest sections from the in-memory maps inside JDomTemplate.filter on the
     * report file, so the file ends up holding everything loaded at construction plus every report
     * since.
     */
    public synchronized void endEar() {        
        JDomTemplate template = new JDomTemplate(ac);
        template.filter(report, new JDomTemplate.JDomUser() {
            public void use(Document doc) {
                // All ear elements are removed before one is re-added per earMap entry, so each
                // ear appears once however often it was reported.
                doc.getRootElement().removeChildren("ear");
                for(Ear ear : earMap.values()) doc.getRootElement().addContent(ear.getElement());

                // Each map section is removed and appended again, which places it after the ear
                // elements; order inside a section follows HashMap iteration and is not stable
                // between runs.
                doc.getRootElement().removeChild("ADFLibraryMap");
                doc.getRootElement().addContent( buildADFMap() );
                
                doc.getRootElement().removeChild("SdoCommonJarMap");
                doc.getRootElement().addContent( buildSdoCommonMap() );
                
                doc.getRootElement().removeChild("TechStackJarMap");
                doc.getRootElement().addContent( buildTechStackJarMap() );
            }});
    }
    
    /**
     * Public way to build a Location, since its constructor is private. equals and hashCode call
     * methods on all three fields, so each must be non-null for a Location stored in the sets.
     */
    public Location locationInstance(String applicationName, String locationInEar, ModuleType moduleType) {
        Location location = new Location();
        location.applicationName = applicationName;
        location.path = locationInEar;
        location.moduleType = moduleType;
        return location;
    }
    
    /**
     * Written to XML by constant name and read back with valueOf, so renaming a constant makes
     * existing manifests fail to load.
     */
    public static enum ModuleType { EAR, WAR };
    
    /**
     * Inner rather than static so getFamily can read the enclosing earMap. Instances are compared
     * by application name, path and module type.
     */
    public class Location {
        private String applicationName;
        private String path;
        private ModuleType moduleType;
        
        private Location() {}
        
        public String getApplicationName() {
            return applicationName;
        }
        
        public String getPath() {
            return path;
        }
        
        public ModuleType getModuleType() {
            return moduleType;
        }
        
        /**
         * Produces an Application element with earName and a LocationInEar child holding path and
         * module, the exact shape locationInstance(Element) reads back.
         */
        Element getElement() {
            Element applicationElement = new Element("Application");
            
            applicationElement.setAttribute("earName", applicationName);
            
            Element locationElement = new Element("LocationInEar");
            locationElement.setAttribute("path", path);
            locationElement.setAttribute("module", moduleType.toString());
            
            applicationElement.addContent(locationElement);
            
            return applicationElement;
        }
        
        /**
         * Looks the family up in earMap at call time, so it reflects the latest startEar; returns
         * unknown when the ear was never reported or loaded.
         */
        public String getFamily() {
            Ear ear = earMap.get(applicationName);
            if(ear == null) return "unknown";
            else return ear.family;
        }

        @Override
        public boolean equals(Object obj) {
            if(this == obj) return true;
            // Requires the exact same runtime class, so a subclass instance never equals a
            // Location.
            if(obj == null || obj.getClass() != getClass()) return false;
            Location object = (Location)obj;
            if(!object.applicationName.equals(applicationName) || !object.path.equals(path) || 
               !object.moduleType.equals(moduleType)) return false;
            return true;
        }
        
        @Override
        public int hashCode() {
            // Combines the same three fields as equals with the usual 31 multiplier, so equal
            // Locations fall into the same HashSet bucket.
            int hash = 7;
            hash = 31*hash + applicationName.hashCode();
            hash = 31*hash + path.hashCode();
            hash = 31*hash + moduleType.hashCode();
            return hash;
        }
    }
        
    /**
     * Per-library record. Text fields stay unknown until reported or loaded, and family is fixed
     * at creation because it is final.
     */
    private class AdfLib {
        private String name;
        private String product = "unknown";
        private String lba = "unknown";
        private String homeApp = "unknown";
        private String homeEarFileName = "unknown";
        private final Family family;
        /**
         * A set keyed by Location equality, so identical repeated reports do not duplicate
         * Application elements.
         */
        private Set<Location> locations = new HashSet<Location>();
        
        /**
         * Used when only a location is known or the stored family cannot be parsed; the family
         * defaults to Family.FIN.
         */
        private AdfLib(String name) {
            this.name = name;
            this.family = Family.FIN;
        }
        
        private AdfLib(String name, Family family) {
            this.name = name;
            this.family = family;
        }
        
        private void addLocation(Location location) {
            locations.add(location);
        }
        
        private Iterable<Location> getLocations() {
            return locations;
        }
    }
    
    /**
     * Same fields, defaults and family rule as AdfLib, kept in its own map for SDO common jars.
     */
    private class SdoCommon {
        private String name;
        private String product = "unknown";
        private String lba = "unknown";
        private String homeApp = "unknown";
        private String homeEarFileName = "unknown";
        private final Family family;
        private Set<Location> locations = new HashSet<Location>();
        
        private SdoCommon(String name) {
            this.name = name;
            this.family = Family.FIN;
        }
        
        private SdoCommon(String name, Family family) {
            this.name = name;
            this.family = family;
        }
        
        private void addLocation(Location location) {
            locations.add(location);
        }
        
        private Iterable<Location> getLocations() {
            return locations;
        }
    }
    
    /**
     * Holds only a name and its locations, with no family or taxonomy data.
     */
    private class TechStack {
        private String name;
        private Set<Location> locations = new HashSet<Location>();
        
        private TechStack(String name) {
            this.name = name;
        }
        
        private void addLocation(Location location) {
            locations.add(location);
        }
        
        private Iterable<Location> getLocations() {
            return locations;
        }
    }
        
    /**
     * Thrown by callback when a name matches no ADF library, no SDO common jar and no ear's ejb
     * module; the message is the looked-up name. As an inner class it needs an enclosing report
     * instance to be created.
     */
    public class NoEntryInEarManifest extends Exception {
        private static final long serialVersionUID = 1L;

        public NoEntryInEarManifest(String string) {
            super(string);
        }
    }
    
    /**
     * Since there's more than 1 method to call to get the content metadata,
     * this callback has more than 1 method to implement.
     */
    public interface ManifestEntryCallback {
        /**
         * Receives the full record, including family and home ear file name, for an ADF library or
         * SDO common jar.
         */
        void callback(Family family, String lba, String product,
                      Iterable<Location> locations, String homeEarFileName);
        /**
         * Called right after the first overload with the same lba, product and locations.
         */
        void callback(String lba, String product, Iterable<Location> locations);
        /**
         * Called instead of the other two when the name matches an ejb module listed on an ear.
         */
        void callbackMiddleTier(Location location);
    }
    
    /**
     * Resolves a name in priority order: the ADF library map, then the SDO common map, then the
     * ejb module names of each ear. For the first two, both record callbacks fire in turn.
     */
    public void callback(String name, ManifestEntryCallback manifestEntryCallback) throws NoEntryInEarManifest {
        if(adflibMap.containsKey(name)) {
            AdfLib adflib = adflibMap.get(name);
            manifestEntryCallback.callback(adflib.family, adflib.lba, adflib.product, adflib.locations, adflib.homeEarFileName);
            manifestEntryCallback.callback(adflib.lba, adflib.product, adflib.locations);
        } else {
            if(!sdoCommonMap.containsKey(name)) {
                // An ejb match gets a synthesized Location with the ear's name, module EAR and
                // path /, and the search stops at the first matching ear in HashMap order.
                for(Ear ear : earMap.values()) {
                    List<Location> list = new ArrayList<Location>();
                    if(ear.ejbLocations.contains(name)) {
                        Location location = new Location();
                        location.applicationName = ear.name;
                        location.moduleType = ModuleType.EAR;
                        location.path = "/";
                        list.add(location);
                    }
                    if(list.size() > 0) {
                        manifestEntryCallback.callbackMiddleTier(list.get(0));
                        return;
                    }
                    if(list.size() > 1) {
                        ac.warn("WARNING:  duplicate MiddleTier entries found for " + name);
                        ac.warn("WARNING:  found at locations " + list);
                    }                    
                } 
                // Tech-stack jars are never searched, so their names and any unmatched name end
                // here with the exception.
                throw new NoEntryInEarManifest(name);
            }   else {
                SdoCommon sdoCommon = sdoCommonMap.get(name);
                manifestEntryCallback.callback(sdoCommon.family, sdoCommon.lba, sdoCommon.product, sdoCommon.locations, sdoCommon.homeEarFileName);
                manifestEntryCallback.callback(sdoCommon.lba, sdoCommon.product, sdoCommon.locations);
            }
        }
    }
    
    /**
     * Determines if the warName is the superWeb entry in the manifest for
     * the given ear.
     */
    public boolean checkIfWarIsSuperWeb(String earName, String warName) {
        // An unknown ear gives false instead of an exception; warName must be non-null because
        // equals is called on it.
        if(!earMap.containsKey(earName)) return false;
        return warName.equals(earMap.get(earName).superWeb);
    }
    
    /**
     * Per-application record. Its module lists are plain lists, so every entry in them is written
     * out, repeats included.
     */
    private class Ear {
        private String name;
        private String family;
        private String superWeb = "not_set";
        private List<String> bc4jXcfgLocations = new ArrayList<String>();
        private List<String> warLocations = new ArrayList<String>();
        private List<String> ejbLocations = new ArrayList<String>();
        
        public Ear(String name, String family) {
            this.name = name;
            this.family = family;
        }
        
        /**
         * Rebuilds an ear from its XML element. Absent family or superWeb attributes become
         * not_set, so getElement has a value to write for both.
         */
        public Ear(Element earElement) {
            name = earElement.getAttributeValue("name");
            family = earElement.getAttributeValue("family");
            if(family == null) family = "not_set";
            superWeb = earElement.getAttributeValue("superWeb");
            if(superWeb == null) superWeb = "not_set";
            // Only each child's name attribute is kept, matching what getElement writes.
            for(Element element: (List<Element>)earElement.getChildren("war")) {
                warLocations.add(element.getAttributeValue("name"));
            }
            for(Element element: (List<Element>)earElement.getChildren("ejb")) {
                ejbLocations.add(element.getAttributeValue("name"));
            }
            for(Element element: (List<Element>)earElement.getChildren("bc4jXcfg")) {
                bc4jXcfgLocations.add(element.getAttributeValue("name"));
            }
        }
        
        public void addWarModule(String warModule, Location locationInstance) {
            warLocations.add(warModule);
        }
        
        public void addEjbJarModule(String ejbModule, Location locationInstance) {
            ejbLocations.add(ejbModule);
        }
        
        /**
         * Stores the location's path and the file name joined by a slash; for example, path
         * META-INF and file a.xcfg give META-INF/a.xcfg.
         */
        public void addBc4jXcfg(String xcfgFile, Location locationInstance) {
            bc4jXcfgLocations.add(locationInstance.path + "/" + xcfgFile);
        }
        
        /**
         * Writes war, then ejb, then bc4jXcfg children in list order, using the element and
         * attribute names the Ear(Element) constructor reads back.
         */
        public Element getElement() {
            Element element = new Element("ear");
            element.setAttribute("name", name);
            element.setAttribute("family", family);
            element.setAttribute("superWeb", superWeb);
            
            for(String warModule: warLocations) {
                Element warElement = new Element("war");
                warElement.setAttribute("name", warModule);
                element.addContent(warElement);
            }
            
            for(String ejbModule: ejbLocations) {
                Element ejbElement = new Element("ejb");
                ejbElement.setAttribute("name", ejbModule);
                element.addContent(ejbElement);
            }
            
            for(String xcfg: bc4jXcfgLocations) {
                Element xcfgElement = new Element("bc4jXcfg");
                xcfgElement.setAttribute("name", xcfg);
                element.addContent(xcfgElement);
            }
            
            return element;
        }
    }
    
    /*
     * Looks up the AD taxonomic data at build time to determine LBA and 
     * Product.  Returns "unknown" when no value is found, or the error
     * message when the lookup fails.
     */
    private class TaxonomyAdapter {
        /**
         * Looks the product up by the project name stripped of .jpr, while getLba passes the jpr
         * itself. A null result becomes unknown, and any Throwable becomes its message.
         */
        public String getProduct(BuilderNode node) {
            try {
                String value = AdTaxonomyParser.getProduct(getJprName(node));
                if (value != null) return value;
                return "unknown";
            } catch(Throwable t) {
                return t.getMessage();
            }
        }
        
        public String getLba(BuilderNode node) {
            try {
                String value = AdTaxonomyParser.getLba(node.getJpr());
                if (value != null) return value;
                return "unknown";
            } catch(Throwable t) {
                return t.getMessage();
            }
        }
        
        /**
         * Cuts at the first .jpr, so Foo.jpr gives Foo. For a name lacking .jpr, indexOf returns
         * -1 and substring throws, and getProduct's catch turns that into the returned message.
         */
        private String getJprName(BuilderNode node) {
            String jprName = node.getJpr().getName();
            return jprName.substring(0, jprName.indexOf(".jpr"));
        }
    }
    
    /**
     * Loads each ADFLibrary element into adflibMap, replacing any earlier entry of the same name.
     */
    private void buildADFMap(Element adfLibraryMapElement) {
        if(adfLibraryMapElement == null) return;
        
        List<Element> adfLibElements = adfLibraryMapElement.getChildren("ADFLibrary");
        
        if(adfLibElements == null) return;
        
        for(Element adflibElement : adfLibElements) {
            String adflibName = adflibElement.getAttributeValue("name");
            String lba = adflibElement.getAttributeValue("lba");
            String product = adflibElement.getAttributeValue("product");
            String homeApp = adflibElement.getAttributeValue("homeApp");
            String homeEarFileName = adflibElement.getAttributeValue("homeEarFileName");
            
            // A missing or unrecognized family attribute makes valueOf throw, and the catch falls
            // back to the FIN default constructor.
            try {
                Family family = Family.valueOf(adflibElement.getAttributeValue("family"));
                adflibMap.put(adflibName, new AdfLib(adflibName, family));
            } catch(Throwable t) {
                adflibMap.put(adflibName, new AdfLib(adflibName));
            }
            
            // Absent attributes leave the unknown defaults in place.
            if(lba != null) adflibMap.get(adflibName).lba = lba;
            if(product != null) adflibMap.get(adflibName).product = product;
            if(homeApp != null) adflibMap.get(adflibName).homeApp = homeApp;
            if(homeEarFileName != null) adflibMap.get(adflibName).homeEarFileName = homeEarFileName;
            
            for(Element applicationElement : (List<Element>)adflibElement.getChildren("Application")) {
                adflibMap.get(adflibName).addLocation(locationInstance(applicationElement));
            }
        }
    }
    
    /**
     * Reads the shape written by Location.getElement. A missing LocationInEar child or module
     * attribute throws, and the exception propagates out of the calling build method.
     */
    private Location locationInstance(Element applicationElement) {
        Location location = new Location();
        
        location.applicationName = applicationElement.getAttributeValue("earName");
        Element locationElement = applicationElement.getChild("LocationInEar");
        location.path = locationElement.getAttributeValue("path");
        location.moduleType = ModuleType.valueOf(locationElement.getAttributeValue("module"));
        
        return location;
    }
    
    /**
     * Same loading rules as buildADFMap(Element), including the FIN fallback for an unparsable
     * family, applied to SdoCommonJar elements.
     */
    private void buildSdoCommonMap(Element sdoCommonMapElement) {
        if(sdoCommonMapElement == null) return;
        
        List<Element> sdoCommonElements = sdoCommonMapElement.getChildren("SdoCommonJar");
        
        if(sdoCommonElements == null) return;
        
        for(Element sdoCommonElement : sdoCommonElements) {
            String sdoCommonName = sdoCommonElement.getAttributeValue("name");
            
            String lba = sdoCommonElement.getAttributeValue("lba");
            String product = sdoCommonElement.getAttributeValue("product");
            String homeApp = sdoCommonElement.getAttributeValue("homeApp");
            String homeEarFileName = sdoCommonElement.getAttributeValue("homeEarFileName");
            
            try {
                Family family = Family.valueOf(sdoCommonElement.getAttributeValue("family"));
                sdoCommonMap.put(sdoCommonName, new SdoCommon(sdoCommonName, family));
            } catch(Throwable t) {
                sdoCommonMap.put(sdoCommonName, new SdoCommon(sdoCommonName));
            }
            
            if(lba != null) sdoCommonMap.get(sdoCommonName).lba = lba;
            if(product != null) sdoCommonMap.get(sdoCommonName).product = product;
            if(homeApp != null) sdoCommonMap.get(sdoCommonName).homeApp = homeApp;
            if(homeEarFileName != null) sdoCommonMap.get(sdoCommonName).homeEarFileName = homeEarFileName;
            
            for(Element applicationElement : (List<Element>)sdoCommonElement.getChildren("Application")) {
                sdoCommonMap.get(sdoCommonName).addLocation(locationInstance(applicationElement));
            }
        }
    }

    /**
     * Tech-stack entries restore only their name and Application locations.
     */
    private void buildTechStackMap(Element techStackMapElement) {
        if(techStackMapElement == null) return;
        
        List<Element> techStackElements = techStackMapElement.getChildren("TechStackJar");
        
        if(techStackElements == null) return;
        
        for(Element techStackElement : techStackElements) {
            String name = techStackElement.getAttributeValue("name");
            techStackMap.put(name, new TechStack(name));
            
            for(Element applicationElement : (List<Element>)techStackElement.getChildren("Application")) {
                techStackMap.get(name).addLocation(locationInstance(applicationElement));
            }
        }
    }

    /**
     * Keys each ear by its name attribute; a later element with the same name replaces the earlier
     * one.
     */
    private void buildEarMap(List<Element> children) {
        for(Element earElement: children) {
            earMap.put(earElement.getAttributeValue("name"), new Ear(earElement));
        }
    }

    /**
     * Serializes every AdfLib with all six attributes and its locations, using the names
     * buildADFMap(Element) reads. Family is written by enum name so valueOf can parse it on the
     * next load.
     */
    private Element buildADFMap() {
        Element adfLibMap = new Element("ADFLibraryMap");
        
        for(String adflib : adflibMap.keySet()) {
            Element adfLibElement = new Element("ADFLibrary");
            
            adfLibMap.addContent(adfLibElement);
            
            adfLibElement.setAttribute("name", adflibMap.get(adflib).name);
            adfLibElement.setAttribute("lba", adflibMap.get(adflib).lba);
            adfLibElement.setAttribute("product", adflibMap.get(adflib).product);
            adfLibElement.setAttribute("family", adflibMap.get(adflib).family.name());
            adfLibElement.setAttribute("homeApp", adflibMap.get(adflib).homeApp);
            adfLibElement.setAttribute("homeEarFileName", adflibMap.get(adflib).homeEarFileName);
            
            for(Location location : adflibMap.get(adflib).getLocations()) {
                adfLibElement.addContent(location.getElement());
            }
        }
        
        return adfLibMap;
    }
    
    /**
     * Mirror of buildADFMap() for SDO common records, writing the attributes
     * buildSdoCommonMap(Element) reads.
     */
    private Element buildSdoCommonMap() {
        Element sdoCommonMapElement = new Element("SdoCommonJarMap");
        for(String sdoCommon : sdoCommonMap.keySet()) {
            Element sdoCommonElement = new Element("SdoCommonJar");
            
            sdoCommonMapElement.addContent(sdoCommonElement);
            
            sdoCommonElement.setAttribute("name", sdoCommonMap.get(sdoCommon).name);
            sdoCommonElement.setAttribute("lba", sdoCommonMap.get(sdoCommon).lba);
            sdoCommonElement.setAttribute("product", sdoCommonMap.get(sdoCommon).product);
            sdoCommonElement.setAttribute("family", sdoCommonMap.get(sdoCommon).family.name());
            sdoCommonElement.setAttribute("homeApp", sdoCommonMap.get(sdoCommon).homeApp);
            sdoCommonElement.setAttribute("homeEarFileName", sdoCommonMap.get(sdoCommon).homeEarFileName);
            
            for(Location location : sdoCommonMap.get(sdoCommon).getLocations()) {
                sdoCommonElement.addContent(location.getElement());
            }
        }
        return sdoCommonMapElement;
    }    
    
    /**
     * Writes only the name and Application locations, matching what buildTechStackMap(Element)
     * restores.
     */
    private Element buildTechStackJarMap() {
        Element techStackJarMapElement = new Element("TechStackJarMap");
        for(String techStack : techStackMap.keySet()) {
            Element techStackElement = new Element("TechStackJar");
            
            techStackJarMapElement.addContent(techStackElement);
            
            techStackElement.setAttribute("name", techStackMap.get(techStack).name);
            
            for(Location location : techStackMap.get(techStack).getLocations()) {
                techStackElement.addContent(location.getElement());
            }
        }
        return techStackJarMapElement;
    }    

    /**
     * Creates an ear record on first use, so module reports can arrive before startEar, which then
     * sets the family.
     */
    private Ear getEar(String earName) {
        if(!earMap.containsKey(earName)) earMap.put(earName, new Ear(earName, "family"));
        return earMap.get(earName);
    }
}
