/*
 * Marks a WAR whose web.xml lacks the required resource-ref entries. Enforcing it only logs a
 * warning and changes nothing on disk.
 */
package oracle.jarfilter.violations;

import java.io.File;

import oracle.antcore.AntContext;

import org.jdom.Element;

public class MissingWorkManagerResourceRefViolation extends AbstractViolation {
  private File webxml;
  private final File webInfLib;

  public MissingWorkManagerResourceRefViolation(File wxml, File warRoot) {
  	this.webxml = wxml;
    // The WAR root is joined with "/WEB-INF/lib" to point at that WAR's library directory.
    this.webInfLib = new File(warRoot, "/WEB-INF/lib");
  }

	public void enforce(AntContext ac) {
  	ac.info("Warning:: Missing <resource-ref> section in web.xml");
  }

  protected void updateContent(Element element) {
  	element.setText("fill this out to report info back to CruiseControl");
  }

  public String toString() {
    return "Warning:: Missing <resource-ref> section in web.xml";
  }

  protected String getName() {
    // This string becomes the type attribute of the violation element built by AbstractViolation.
    return "MissingWorkManagerResourceRefViolation";
  }

}
