/*
 * Holds patch metadata for one ADF application, namely its workspace file, application name, ADF
 * libraries and application-level files, and converts it to and from an AdfApplication XML
 * element. Paths are written from the "fusionapps" segment onward and resolved back against the
 * ADE view root on read, through the PatchFile helpers. One constructor rebuilds the object from
 * an element; the other starts with empty sets that callers fill through the add methods.
 */
package oracle.patchcore.adapters;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jdom.Element;

/**
 * patch metadata for an ADF application: its workspace file, its ADF libraries
 * and its application-level files.
 */
public class PatchEar extends PatchFile {
  /**
   * Sets, so adding the same file twice keeps one entry; the iteration order, and with it the
   * order of child elements in the XML, is not fixed.
   */
  Set<File> appLevelFiles = new HashSet<File>();
  Set<File> adfLibs = new HashSet<File>();
  File jwsFile;
  String appName;

  public PatchEar(File adeViewRoot, Element element) {
    super(adeViewRoot);
    fromElement(element);
  }

  public PatchEar(File file, File adeViewRoot, File jwsFile, String appName) {
    super(file, adeViewRoot);
    this.jwsFile = jwsFile;
    this.appName = appName;
  }

  public void addAdfLib(File adfLib) {
    adfLibs.add(adfLib);
  }

  public void addAppLevelFile(File appLevelFile) {
    appLevelFiles.add(appLevelFile);
  }

  public Collection<File> getAdfLibs() {
    // Returns the live set rather than a copy, so changes made by callers show up here.
    return adfLibs;
  }

  @Override
  protected Element toElement() {
    Element adfAppElement = new Element("AdfApplication");
    // getRelativePath cuts the path at the first "fusionapps"; if that segment is absent, indexOf
    // gives -1 and substring throws.
    adfAppElement.setAttribute("jws", getRelativePath(jwsFile));
    adfAppElement.setAttribute("app", appName);
    for (File adflib : adfLibs) {
      Element adflibElement = new Element("adflib");
      adflibElement.setText(getRelativePath(adflib));
      adfAppElement.addContent(adflibElement);
    }
    for (File appLevelFile : appLevelFiles) {
      Element appLevelElement = new Element("AppLevelFile");
      appLevelElement.setText(getRelativePath(appLevelFile));
      adfAppElement.addContent(appLevelElement);
    }
    return adfAppElement;
  }

  /**
   * Adds to the existing sets instead of replacing them; each child's text is resolved against the
   * view root, so text fusionapps/x.jar with root /view becomes /view/fusionapps/x.jar.
   */
  protected void fromElement(Element element) {
    this.appName = element.getAttributeValue("app");
    this.jwsFile = getFile(element.getAttributeValue("jws"));
    List children = element.getChildren("adflib");
    Iterator<Element> adflibIter = children.iterator();
    while (adflibIter.hasNext()) {
      this.adfLibs.add(getFile(adflibIter.next().getText()));
    }
    children = element.getChildren("AppLevelFile");
    Iterator<Element> applevelIter = children.iterator();
    while (applevelIter.hasNext()) {
      this.appLevelFiles.add(getFile(applevelIter.next().getText()));
    }
  }
}
