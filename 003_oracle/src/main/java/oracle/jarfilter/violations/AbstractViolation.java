/*
 * Base for violations: getContent builds a violation element whose type attribute comes from
 * getName, then subclasses fill it in through updateContent.
 */
package oracle.jarfilter.violations;

import oracle.antcore.AntContext;

import org.jdom.Element;

public abstract class AbstractViolation implements Violation {

  /**
   * By default enforcing a violation does nothing.
   */
  public void enforce(AntContext ac) {}

  public final Element getContent() {
    Element element = new Element("violation");
    element.setAttribute("type", getName());
    updateContent(element);
    return element;
  }
  
  protected void updateContent(Element element) {}

  protected abstract String getName();
}
