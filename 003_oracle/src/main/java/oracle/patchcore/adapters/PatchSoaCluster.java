/*
 * Records the SAR archives of one SOA family as a SOACluster XML element, with each archive stored
 * in a sar child whose file attribute holds its path from "fusionapps" onward. The static
 * getPatchSoaCluster builds an instance on a file and fills it by reading that file through
 * PatchFile.read, which calls fromElement.
 */
package oracle.patchcore.adapters;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jdom.Element;

public class PatchSoaCluster extends PatchFile {

  private Set<File> sarArchives = new HashSet<File>();
  private String family;

  public PatchSoaCluster(File file, File adeViewRoot, String family) {
    super(file, adeViewRoot);
    this.family = family;
  }

  public PatchSoaCluster(File file, File adeViewRoot) {
    super(file, adeViewRoot);
  }

  public void addSarArchive(File jwsFile) {
    // Adding a file that is already present leaves a single entry in the set.
    this.sarArchives.add(jwsFile);
  }

  public Collection<File> getSarArchives() {
    return this.sarArchives;
  }

  @Override
  protected void fromElement(Element element) {
    this.family = element.getAttributeValue("family");
    List children = element.getChildren("sar");
    Iterator<Element> iter = children.iterator();
    while(iter.hasNext()) {
      // Unlike PatchEar, the path is read from the file attribute rather than from the element
      // text, matching what toElement writes.
      this.sarArchives.add(getFile(iter.next().getAttributeValue("file")));
    }
  }

  protected Element toElement() {
    Element soaClusterNode = new Element("SOACluster");
    soaClusterNode.setAttribute("family", this.family);

    for (File jwsFile : this.sarArchives) {
      Element sar = new Element("sar");
      sar.setAttribute("file", getRelativePath(jwsFile));
      soaClusterNode.addContent(sar);
    }
    return soaClusterNode;
  }

  public static PatchSoaCluster getPatchSoaCluster(File file, File adeViewRoot) {
    PatchSoaCluster patch = new PatchSoaCluster(file, adeViewRoot);
    // read prints and swallows parse errors, so a missing or malformed file yields a cluster with
    // a null family and no archives.
    patch.read();
    return patch;
  }
}
