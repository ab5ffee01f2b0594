/*
 * Keeps, for one project file, the services it offers, the references it makes and the WSDL, XSD,
 * EDL and DVM document paths and event definition names it uses. Callers fill this state through
 * addReference, addService and the add*Doc methods, then read it back through the getters and
 * docNameIterator. Deploy, plan, report, filter and environment methods have empty bodies here,
 * and accept passes the node to a Visitor. editClasspathLocation rewrites classpath:/oracle schema
 * imports in an XSD file into oramds:/apps/ locations.
 */
package oracle.soainfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

import oracle.antcore.AntContext;
import oracle.antcore.FamilyFinder;

import org.w3c.dom.Node;

/**
 * A Service is broadly defined as anything that offers services or has references
 *  to other services.
 */
public abstract class ServiceNode {
  protected final File jprFile;
  protected final AntContext antContext;
  protected String name;
  /**
   * Both sets hold the same Reference objects, since each addReference puts the new object into
   * both; nothing in this class removes entries from unboundReferences.
   */
  protected Set<Reference> references = new HashSet<Reference>();
  protected Set<QName> services = new HashSet<QName>();
  protected Set<Reference> unboundReferences = new HashSet<Reference>();
  /**
   * Filled only by shouldPublish and not included in docNameIterator.
   */
  protected List<RelativePath> externalWsdlDocs = new ArrayList<RelativePath>();
  protected List<RelativePath> wsdlDocs = new ArrayList<RelativePath>();
  protected List<RelativePath> xsdDocs = new ArrayList<RelativePath>();
  protected List<RelativePath> edlDocs = new ArrayList<RelativePath>();
  protected List<RelativePath> xrefDocs = new ArrayList<RelativePath>();
  protected List<RelativePath> dvmDocs = new ArrayList<RelativePath>();
  protected List<String> eventDefinitions = new ArrayList<String>();

  public ServiceNode(File jprFile, AntContext ctx) {
    this.jprFile = jprFile;
    this.antContext = ctx;
  }

  @Override
  public String toString() {
    return jprFile.getName();
  }

  public File getJprFile() {
    return jprFile;
  }

  /**
   * Returns the family this project belongs to
   */
  public String getFamily() {
    // A new FamilyFinder is built on every call, so the family is looked up again each time rather
    // than cached.
    FamilyFinder familyFinder = new FamilyFinder(jprFile);
    return familyFinder.execute(antContext);
  }

  public File getCompositeXmlFile() {
    // composite.xml is expected in the same directory as the project file; with no parent
    // directory, java.io.File treats the name as a relative path.
    return new File(jprFile.getParentFile(), "composite.xml");
  }

  public Reference addReference(String refName, QName port, QName portType) {
    Reference ref = new Reference(refName, port, portType);
    references.add(ref);
    unboundReferences.add(ref);
    return ref;
  }

  public Reference addReference(String refName, QName port) {
    Reference ref = new Reference(refName, port);
    references.add(ref);
    unboundReferences.add(ref);
    return ref;
  }

  /**
   * Only port is stored; the second QName argument is not kept.
   */
  public void addService(QName port, QName qName) {
    services.add(port);
  }

  public void addService(QName port) {
    services.add(port);
  }

  /**
   * Returns the qualified names representing the "port" elements of
   *  all services defined by this component.
   */
  public Collection<QName> getServices() {
    // Returns the live set, not a copy, so changes a caller makes show up in this node.
    return services;
  }

  public Collection<Reference> getReferences() {
    return references;
  }

  /**
   * Returns the references of this component that are not yet bound.
   */
  Iterable<Reference> getUnboundReferences() {
    return unboundReferences;
  }

  public void deploy(SarDeployerCallback sarDeployer) { }

  public void generatePlan(PlanGenerator planGenerator) { }

  public void addWsdlDoc(File jprDir, String location) {
    wsdlDocs.add(new RelativePath(jprDir, location, ServiceNode.DocType.WSDL));
  }

  public void addXsdDoc(File jprDir, String location) {
    xsdDocs.add(new RelativePath(jprDir, location, ServiceNode.DocType.XSD));
  }

  public void addEdlDoc(File jprDir, String location) {
    edlDocs.add(new RelativePath(jprDir, location, ServiceNode.DocType.EDL));
  }

  public void addXrefDoc(File jprDir, String location) { }

  public void addDvmDoc(File jprDir, String location) {
    dvmDocs.add(new RelativePath(jprDir, location, ServiceNode.DocType.DVM));    
  }
  
  public File getProjectDir() {
    return jprFile.getParentFile();
  }

  /** Returns the composite's wsdl, xsd, edl, xref and dvm document paths */
  public Iterable<RelativePath> docNameIterator() {
    // A fresh list is built on each call, in the order wsdl, xsd, edl, xref, dvm, so callers can
    // change it without touching the node's own lists.
    List<RelativePath> names = new ArrayList<RelativePath>();
    names.addAll(wsdlDocs);
    names.addAll(xsdDocs);
    names.addAll(edlDocs);
    names.addAll(xrefDocs);
    names.addAll(dvmDocs);
    return names;
  }

  public void shouldPublish(File docRoot, String wsdlLocation) {
    // Resolved against the given docRoot rather than the project directory, and recorded
    // separately from wsdlDocs.
    externalWsdlDocs.add(new RelativePath(docRoot, wsdlLocation, ServiceNode.DocType.WSDL));
  }

  public static enum DocType { WSDL, XSD, EDL, XREF, DVM }

  public static class RelativePath {
    private DocType type;
    private File root;
    private String path;
    /**
     * Set only by the four-argument constructor.
     */
    private String mdsPath = "";  // path of the document in mds
  
    protected RelativePath(File root, String path, DocType type) {
      this.type = type;
      this.root = root;
      this.path = path;
    }
  
    protected RelativePath(File root, String path, String mdsPath, DocType type) {
      this.type = type;
      this.root = root;
      this.path = path;
      this.mdsPath = mdsPath;
    }
  
    public File getRoot() {
      return root;
    }
  
    public String getRelativePath() {
      return path;
    }
  
    /**
    * Get remote (system mds) schema path  
    *
    * @return schema path in mds
    */
    public String getRepositoryPath() {
      return mdsPath;
    }

    /**
     * Equality looks only at root and path and treats two nulls as equal, so entries with
     * different types or repository paths compare equal if they name the same file.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o)
        return true;
      if ((null == o) || (o.getClass() != this.getClass()))
        return false;
      RelativePath test = (RelativePath)o;
      return 
        ((root == test.root) || ((root != null) && root.equals(test.root))) &&
        ((path == test.path) || ((path != null) && path.equals(test.path)));
    }

    @Override
    public int hashCode() {
      // Uses the same two fields as equals, keeping the hash consistent with it; with both null
      // the result is 31 * (31 * 7) = 6727.
      int hash = 7;
      hash = 31 * hash + (null == root ? 0 : root.hashCode());
      hash = 31 * hash + (null == path ? 0 : path.hashCode());
      return hash;
    }

    public DocType getType() {
      return type;
    }
  }

  public void filter(File filePath, DocType type) {
  }


  public void setName(String compositeName) {
    this.name = compositeName;
  }

  public void extractAppEnvironmentRequirements(ApplicationInfo appInfo,
                                                ServiceRepository serviceRepository) {
  }

  public boolean hasEdl() {
    return !edlDocs.isEmpty();
  }

  public void addEventDefinition(String edName) {
    eventDefinitions.add(edName);
  }

  public void generateReport(CrossAppReferenceReportGenerator reportGen) {
  }

  public void accept(Visitor v) {
    v.visit(this);
  }

  public void filterOER(File resourcePath, DocType type, String mdsPath) {
  }
  
  protected void editClasspathLocation(final File file) {
    // The whole attribute value must match, so only locations that begin with classpath:/oracle
    // are rewritten.
    final Pattern pattern = Pattern.compile("classpath:/oracle.*");
    
    // The XPath selects the schemaLocation attribute of every xsd:import in the schema; the
    // callback edits the attribute node in place.
    XsdFilter xsdFilter = new XsdFilter(file, "/xsd:schema/xsd:import/@schemaLocation", new XsdFilter.Callback() {

        public boolean callback(Node locationAttribute) {
          Matcher matcher = pattern.matcher(locationAttribute.getNodeValue());
          // For example classpath:/oracle/a.xsd becomes oramds:/apps/oracle/a.xsd; String.replace
          // changes every occurrence of classpath:/ in the value, not just the first.
          if (matcher.matches()) {
            antContext.debug("replace classpath:/oracle in " + file);
            locationAttribute.setNodeValue(replaceClasspath(locationAttribute.getNodeValue()));
            // Returns true only when the value was rewritten and false when it was left as is.
            return true;
          } else {
            antContext.debug("CompositeTarget(filtering " + file + "):  not replacing " + locationAttribute.getNodeValue());
            return false;
          }
        }

        private String replaceClasspath(String nodeValue) {
          return nodeValue.replace("classpath:/", "oramds:/apps/");
        }
    }, antContext);
    // The callback and the pattern it uses do nothing until filter() runs the pass over the file.
    xsdFilter.filter();

  }

}
