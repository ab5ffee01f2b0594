/*
 * Builds a JDOM PatchReport tree with the sections DBFiles, ADFApps, SOAClusters and
 * UnrecognizedFiles, in that fixed order. DB and unrecognized entries become elements right away.
 * ADF applications and SOA clusters collect in maps, keyed by workspace file name and by family,
 * and are turned into elements only by write. write saves the tree as patch.xml in build_metadata,
 * and read loads the ADF applications from an existing patch.xml back into the map, so getPatchEar
 * can then serve them.
 */
package oracle.patchcore.adapters;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.antcore.AntContext;
import oracle.patchcore.ApplicationAndFamily;
import oracle.patchcore.NoPatchMetadataException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * This class takes all of the information about changed files
 * available from the patching layer and formats it in a structure
 * suitable for system test.  This is built as an in-memory model of
 * the .xml document. 
 * 
 * This class is not aware of what to do with the changes being
 * recorded - it simply captures all aspects of the changes for later
 * use by system test.
 */
public class SystemTestPatchReport {

  private Document document;
  private AntContext ac;
  private Element db;
  private Element unrecognized;
  private Element adfApps;
  private Element soaClusters;
  /**
   * Keyed by the workspace file name without directory, so two workspaces with the same file name
   * share one PatchEar.
   */
  private Map<String, PatchEar> adfAppMap = new HashMap<String, PatchEar>();
  private Map<String, PatchSoaCluster> soaMap = 
    new HashMap<String, PatchSoaCluster>();
  /**
   * Taken from the Ant project property OS_ENV.ADE_VIEW_ROOT, while patchDir reads the process
   * environment directly.
   */
  private final File adeViewRoot;
  private final File patchDir;


  SystemTestPatchReport(AntContext ac) {
    adeViewRoot =
        new File(ac.getProject().getProperty ("OS_ENV.ADE_VIEW_ROOT"));
    this.ac = ac;
    // If ADE_VIEW_ROOT is not set, File takes a null parent as absent, and patchDir becomes the
    // relative path fusionapps/build_metadata.
    patchDir=new File(System.getenv("ADE_VIEW_ROOT"), 
                                       "fusionapps/build_metadata");

    Element root = new Element("PatchReport");
    document = new Document(root);

    db = new Element("DBFiles");
    root.addContent(db);

    adfApps = new Element("ADFApps");
    root.addContent(adfApps);

    soaClusters = new Element("SOAClusters");
    root.addContent(soaClusters);

    unrecognized = new Element("UnrecognizedFiles");
    root.addContent(unrecognized);
  }

  public void addDBFile(String name) {
    Element e = new Element("file");
    e.setText(name);
    db.addContent(e);
  }

  public void addAppLevelFile(File file, File jwsFile,
                              String applicationName) {
    validateAdfAppMap(jwsFile, applicationName).addAppLevelFile(file);
  }

  /**
   * An empty collection records nothing, and a jar in several workspaces is added to the PatchEar
   * of each one.
   */
  public void addMWObjectInfo(File jarFile,
                              Collection<ApplicationAndFamily> appContexts) {
    // if this jar exists in multiple jws files, add the jar to each
    // of those collections
    for (ApplicationAndFamily appContext : appContexts) {
      validateAdfAppMap(appContext).addAdfLib(jarFile);
    }
  }

  private PatchEar validateAdfAppMap(ApplicationAndFamily appContext) {

    File jwsFile=appContext.getJws();
    String application=appContext.application;

    return validateAdfAppMap(jwsFile,application);
  }

  /**
   * Creates the PatchEar on first use of a workspace name. Later calls reuse it, so the
   * application name from the first call is kept. The last four characters are cut as the
   * extension: Foo.jws gives FooPatch.xml. A name shorter than four characters throws
   * StringIndexOutOfBoundsException.
   */
  private PatchEar validateAdfAppMap(File jwsFile, String application) {
    if (!adfAppMap.containsKey(jwsFile.getName())) {
      String name = 
        jwsFile.getName().substring(0, jwsFile.getName().length() - 4);
      File patchFile = new File(patchDir, name + "Patch.xml");      PatchEar patch =
        new PatchEar(patchFile, adeViewRoot, jwsFile, application);
      adfAppMap.put(jwsFile.getName(), patch);
    }
    return adfAppMap.get(jwsFile.getName());

  }

  /**
   * One PatchSoaCluster per family, created on first use; family fin writes to finSOAPatch.xml.
   */
  public void addSarArchive(File sar, String family) {
    if (!soaMap.containsKey(family)) {
      PatchSoaCluster patch =
        new PatchSoaCluster(new File(patchDir, family + "SOAPatch.xml"), 
                            adeViewRoot, family);
      soaMap.put(family, patch);
    }
    soaMap.get(family).addSarArchive(sar);
  }

  public void addUnrecognizedFile(File file) {
    Element e = new Element("unrecognized");
    e.setText(file.getPath());
    unrecognized.addContent(e);
  }

  /**
   * appName must be the workspace file name used as the map key, not the application name.
   */
  public PatchEar getPatchEar(String appName) throws NoPatchMetadataException {
    if (adfAppMap.get(appName)==null)
      throw new NoPatchMetadataException("no metadata for app "+appName+
                                         " in current patch.xml file");

    return adfAppMap.get(appName);
  }

  public void write() {
    
    // mkdir creates only the last directory; if the parent is missing, the output below fails and
    // the error is logged rather than thrown.
    patchDir.mkdir();
    
    // The maps are turned into elements only here, so apps and clusters added after this call
    // appear only if write runs again.
    for (PatchEar patch : adfAppMap.values()) {
      adfApps.addContent(patch.toElement());
    }

    for (PatchSoaCluster patch : soaMap.values()) {
      soaClusters.addContent(patch.toElement());
    }

    // write to file
    try {
      XMLOutputter out = new XMLOutputter(Format.getPrettyFormat());
      FileOutputStream f =
        new FileOutputStream(new File(patchDir, "patch.xml"));
      out.output(document, f);
      f.close();
    } catch (Exception e) {
      ac.error(e.getMessage());
      ac.error("unable to write patch.xml patch report");
    }
  }

  /**
   * Restores only the ADF applications; DB, SOA and unrecognized entries are not read back. A
   * missing file throws, and a parse error is printed and leaves the map holding only the
   * applications read before it.
   */
  public void read() throws NoPatchMetadataException {

    File patchFile=new File(patchDir, "patch.xml");
    
    if (!patchFile.exists()) {
      throw new NoPatchMetadataException("unable to load "+
                                         "ADE_VIEW_ROOT/fusionapps/build_metadata"+
                                         ".patch.xml");
    }

    SAXBuilder parser = new SAXBuilder();
    // do not resolve external entities
    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    try {
      Document doc = parser.build(patchFile);
      List<Element> adfAppElements = doc.getRootElement().
        getChild("ADFApps").
        getChildren("AdfApplication");
      for (Element adfApp : adfAppElements) {
        PatchEar patchEar = new PatchEar(adeViewRoot, adfApp);
        // Uses the same workspace-name key as validateAdfAppMap, so later adds for a loaded app
        // extend the loaded PatchEar.
        adfAppMap.put(patchEar.jwsFile.getName(), patchEar);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
