/*
 * Contract for a breach that acts on a build and reports itself as XML.
 */
package oracle.jarfilter.violations;

import oracle.antcore.AntContext;

import org.jdom.Element;

public interface Violation
{
    void enforce(AntContext ac);
    Element getContent();
}
