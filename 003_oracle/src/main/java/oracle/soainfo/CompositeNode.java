/*
 * Service node for a SOA composite project paired with a SAR archive. Each document it is given is
 * recorded as a RelativePath under a repository path, built from where the project directory sits
 * beneath a fusionapps tree. It hands itself to the deployer, plan generator, report generator and
 * visitor callbacks. It registers the applications owning its references' interfaces. It also
 * rewrites schema and WSDL locations in published documents through OerFilterUtil.
 */
package oracle.soainfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.antcore.AntContext;

import org.w3c.dom.Node;

public class CompositeNode extends ServiceNode {
  /**
   * XPath expressions for location attributes, in both prefixed and unprefixed forms, so schemas
   * written with or without the xsd prefix are matched.
   */
  private static final String[] OERXSDPaths = {
    "xsd:schema/xsd:import/@schemaLocation", "schema/import/@schemaLocation",
    "xsd:schema/xsd:include/@schemaLocation", "schema/include/@schemaLocation"
  };
  /**
   * Unlike the target node's list, this one also selects the soap:address location of service
   * ports.
   */
  private static final String[] OERWSDLPaths = {
    "/wsdl:definitions/wsdl:types/xsd:schema/xsd:import/@schemaLocation",
    "/wsdl:definitions/wsdl:import/@location",
    "/wsdl:definitions/wsdl:service/wsdl:port/soap:address/@location",
  };
  private File sarArchive;
  
  public CompositeNode(File jprFile, File sarArchive, AntContext antContext) {
    super(jprFile, antContext);
    this.sarArchive = sarArchive;
    // The composite name starts as "not_set", and getCompositeName returns that until the field is
    // reassigned.
    this.name = "not_set";
  }
  
  @Override
  public void addWsdlDoc(File rootDir, String relativeFilePath) {
    // Each add call rebuilds the repository path from the project directory, walking the directory
    // tree again.
    wsdlDocs.add(new RelativePath(rootDir, relativeFilePath, getRepositoryPath(), DocType.WSDL));
  }
  
  @Override
  public void addXsdDoc(File rootDir, String relativeFilePath) {
    xsdDocs.add(new RelativePath(rootDir, relativeFilePath, getRepositoryPath(), DocType.XSD));
  }
  
  @Override
  public void addEdlDoc(File rootDir, String relativeFilePath) {
    // EDL documents are recorded twice: once under the repository path and once without it.
    edlDocs.add(new RelativePath(rootDir, relativeFilePath, getRepositoryPath(), DocType.EDL));
    //a second copy without the repository path
    edlDocs.add(new RelativePath(rootDir, relativeFilePath, DocType.EDL));
  }
  
  @Override
  public void addXrefDoc(File dir, String fileName) {
    xrefDocs.add(new RelativePath(dir, fileName, getRepositoryPath(), DocType.XREF));
  }
  
  @Override
  public void deploy(SarDeployerCallback deployer) {
    deployer.execute(this);
  }
  
  @Override
  public void generatePlan(PlanGenerator planGenerator) {
    planGenerator.addComposite(this);
  }
  
  @Override
  public void generateReport(CrossAppReferenceReportGenerator report) {
    report.addComposite(this);
  }
  
  @Override
  public void extractAppEnvironmentRequirements(ApplicationInfo appInfo, ServiceRepository repository) {
    // Each reference's interface type is resolved to its owning application, which is then
    // registered. An unresolved type only logs a warning, so the remaining references are still
    // processed.
    for (Reference reference : references) {
      try {
        String appName = repository.getContextId(reference.getInterfaceType(), appInfo);
        appInfo.registerApplication(appName);
      } catch (NoInterfaceException e) {
        antContext.warn("extractAppEnvironmentRequirements:  no interface for " + reference.getInterfaceType() 
            + " in " + name);
      }
    }
  }
  
  /**
   * builds the path oracle/apps/<family>/.../<composite name>/ for a composite project located e.g. at
   ... fusionapps/<appName>/components/<some other directory>/<composite name>/<composite name>.jpr
   ... fusionapps/<appName>/composites/<composite name>/<composite name>.jpr
   * The family is the directory directly under a fusionapps directory.
   */
  private String getRepositoryPath() {
    // Example: for project directory .../fusionapps/fin/components/ap/payments/Pay, dirs becomes
    // [Pay, payments]. The recursion stops once the grandparent is components, so ap is left out.
    // The family is fin, and the result is oracle/apps/fin/payments/Pay/ with a trailing
    // separator.
    List<String> dirs = new ArrayList<String>();
    File compositeDir = getProjectDir();
    dirs.add(compositeDir.getName());
    
    //collect the directories up to the components or fusionapps directory
    recurse(compositeDir, dirs);
    
    // The family is found by a separate upward walk, independent of the directories collected in
    // dirs.
    String family = getFamily(compositeDir);
    StringBuffer buffer = new StringBuffer();
    //reverse
    for (int i = dirs.size() - 1; i >= 0; i--) {
      // dirs was collected child first, so reading it backwards gives the top-down order.
      buffer.append(dirs.get(i) + File.separatorChar);
    }
    String path = "oracle" + File.separatorChar + "apps" + File.separatorChar + 
                  family + File.separatorChar + buffer.toString();
    return path;
  }
  
  private String getFamily(File compositeDir) {
    // Reaching the filesystem root gives an empty family, so the path becomes "oracle/apps//"
    // followed by the directories.
    if (compositeDir.getParentFile() == null) {
      antContext.warn("did not find a family directory while searching " + getProjectDir());
      return "";
    }
    // Returns the directory whose parent is named fusionapps, e.g. fin in .../fusionapps/fin/....
    if (compositeDir.getParentFile().getName().equals("fusionapps")) {
      return compositeDir.getName();
    }
    return getFamily(compositeDir.getParentFile());
  }
  
  /**
   * Adds each parent's name until the grandparent is components or fusionapps. As a result, the
   * directory directly under either of those is never added.
   */
  private void recurse(File dir, List<String> buffer) {
    File parent = dir.getParentFile();
    if (parent == null) {
      throw new RuntimeException("Found a composite outside of the components directory:  " + dir);
    }
    File grandParent = parent.getParentFile();
    if (grandParent.getName().equals("components") || grandParent.getName().equals("fusionapps")) {
      return;
    }
    buffer.add(parent.getName());
    recurse(parent, buffer);
  }

  public File getSarArchive() {
    return sarArchive;
  }
  
  public String getCompositeName() {
    return name;
  }
  
  public void accept(Visitor visitor) {
    visitor.visit(this);
  }

/**
 * filter composite.xml and WSDL documents so that schemaLocation and WSDL location attributes
 * point to paths relative to the published file.  One ../ is prepended for each directory level
 * of relativePath.
 */
  public void filterOER(File publishedFile, DocType type, final String relativePath) {
    antContext.info("Filter composite " + publishedFile + " relpath=" + relativePath);
    String path = "";
    String relPath;
    // One "../" is added per slash, e.g. "a/b/c.wsdl" has two slashes and gives "../../".
    for (int idx = relativePath.indexOf('/'); idx >= 0; idx = relativePath.indexOf('/', idx+1)) {
      path = path + "../";
    }
    // relPath is assigned exactly once, so the anonymous callbacks below can capture it.
    relPath = path;
    
    switch (type) {
    case XSD:
      XsdFilter xsdfilter = new XsdFilter(publishedFile, OERXSDPaths,
         new XsdFilter.Callback()  {
            public boolean callback(Node locationAttribute) {
              return OerFilterUtil.replace(locationAttribute, antContext, relPath);
            }
          }, antContext);
      xsdfilter.filter();
      break;
    case WSDL:
      WsdlFilter wsdlfilter = new WsdlFilter(publishedFile, OERWSDLPaths, 
         new XsdFilter.Callback()  {
            public boolean callback(Node locationAttribute) {
              return OerFilterUtil.replace(locationAttribute, antContext, relPath);
            }
          }, antContext);
      wsdlfilter.filter();
      break;
    // EDL documents are left unchanged.
    default:
      //EDL
      break;
    }
  }
  
}
