/*
 * Describes a jar that also appears elsewhere in the EAR, classed by Type. Enforcing it deletes
 * that jar from disk. toString gives a message for each type, and the XML content adds the type in
 * parentheses.
 */
package oracle.jarfilter.violations;

import java.io.File;

import oracle.antcore.AntContext;

import org.jdom.Element;

public class DuplicateJarInEarViolation extends AbstractViolation {
	private File duplicateJar;
	private String locationInModule;
	private Type type;
	/**
	 * The type picks the message prefix in toString and is appended to the XML text.
	 */
	public static enum Type { MODEL, UI, SVC_COMMON, TECH_STACK }
	private DeletionEventAdapter adapter;
	
  public DuplicateJarInEarViolation(File dup, String locationInModule, 
  			Type type, DeletionEventAdapter adapter) {
    this.duplicateJar = dup;
    this.locationInModule = locationInModule;
    this.type = type;
    this.adapter = adapter;
  }

  /**
   * Unlike BadEjbJarViolation, this deletes the file directly; the adapter is only stored. A false
   * return from delete gives a warning, and any Throwable is logged as an error, so enforce never
   * throws.
   */
  public void enforce(AntContext ac) {
  	try { 
  		ac.debug("deleting the file " + duplicateJar);
  		if (!duplicateJar.delete()) {
  			ac.warn("unable to delete " + duplicateJar + " in DuplicateJarInEarViolation");
  		}
  	} catch (Throwable t) { ac.error("DuplicateJarInEarViolation threw a NullPointer during enforce"); }
  }
  
  public String toString() {
    
    // Every enum value has its own case ending in a newline, so the plain path form below is the
    // only result without one.
    switch (type) {
    case MODEL: 
      return "Model Jar outside of APP-INF/lib:  " + locationInModule + "/"
        + duplicateJar.getName() + "\n";
    case UI: 
      return "UI Jar in APP-INF/lib:  " + locationInModule + "/"
        + duplicateJar.getName() + "\n";
    case SVC_COMMON: 
      return "Service Common jar: " + locationInModule + "/"
        + duplicateJar.getName() + "\n";
    case TECH_STACK: 
      return "Tech Stack jar:  " + locationInModule + "/"
        + duplicateJar.getName() + "\n";
    }
    return locationInModule + "/" + duplicateJar.getName();
  }

  protected void updateContent(Element element) {
    // Gives, for example, "WEB-INF/lib/foo.jar(UI)" for locationInModule "WEB-INF/lib", jar
    // foo.jar and type UI.
    element.setText(locationInModule + "/" + duplicateJar.getName() +
    		"(" + type + ")" );
  }

	protected String getName() {
	return "Duplicate jar";
	}
}
