package oracle.patchcore.adapters;

import java.io.File;
import java.io.FileOutputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Base for patch metadata persisted as XML; subclasses map their state to and from one root
 * element.
 */
abstract class PatchFile {
  protected File patch;
  protected File adeViewRoot;

  protected PatchFile(File adeViewRoot) {
    this.adeViewRoot = adeViewRoot;
  }

  protected PatchFile(File patch, File adeViewRoot) {
    this(adeViewRoot);
    this.patch = patch;
  }

  public void write() {
    // This first result is discarded; toElement runs twice, so it must have no side effects.
    toElement();
    XMLOutputter outputter =
      new XMLOutputter(Format.getPrettyFormat());
    Document doc = new Document(toElement());
    try {
      FileOutputStream out = new FileOutputStream(this.patch);
      outputter.output(doc, out);
      // The stream is closed only on success; on an exception it stays open, and errors are
      // rethrown unchecked.
      out.close();
    } catch (Exception e) {
      throw new RuntimeException("Failed to write patch file " + this.patch, e);
    }
  }

  protected abstract Element toElement();

  protected abstract void fromElement(Element element);

  /**
   * reads the file, and invokes fromElement()
   */
  protected void read() {
    SAXBuilder parser = new SAXBuilder();
    // do not resolve external entities or DTDs
    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    try {
      Document doc = parser.build(this.patch);
      fromElement(doc.getRootElement());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected File getFile(String relativePath) {
    return new File(this.adeViewRoot, relativePath);
  }

  /**
   * returns the relative path of this viewfile, from fusionapps onward.
   */
  protected String getRelativePath(File viewfile) {
    // Keeps the path from the first "fusionapps" on, e.g. /v/x/fusionapps/a.jar becomes
    // fusionapps/a.jar; with no match indexOf is -1 and substring throws.
    return viewfile.getPath().substring(viewfile.getPath().indexOf("fusionapps"));
  }
}
