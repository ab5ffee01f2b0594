/*
 * Flags a non-EJB jar found in the root of an EAR. Enforcing it does not delete the file: it
 * passes the jar to the DeletionEventAdapter given at construction.
 */
package oracle.jarfilter.violations;

import java.io.File;

import oracle.antcore.AntContext;

import org.jdom.Element;

public class BadEjbJarViolation extends AbstractViolation {
	private File badJar;
	private DeletionEventAdapter adapter;
	
  public BadEjbJarViolation(File jar, 
                            AntContext ac,
                            DeletionEventAdapter adapter) {
    this.badJar = jar;
    this.adapter = adapter;
  }

  /**
   * The adapter decides what deletion means here; this class never touches the file system.
   */
  public void enforce(AntContext ac) {
  	adapter.deleteEvent(badJar);
  }
  
  public String toString() {
    return "NON-EJB module jar in the root of the ear:  " + "/" + badJar.getName(); 
  }

  /**
   * The XML content holds only the jar's file name, not its path.
   */
  protected void updateContent(Element element) {
    element.setText(badJar.getName());
  }

  protected String getName() {
    return "Bad Jar in root of EAR file";
  }

}
