/*
 * Callbacks for JDevLibParser: libDep for each classpath entry, finished once with non-null list
 * nodes, then hasEdits to request a rewrite.
 */
package oracle.jdev;

import java.io.File;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

public interface LibHandler
{
  public void libDep( File newLibFile, XMLDocument doc, Node libNode );
  public void finished( XMLDocument doc, XMLNode newLibraryDefinition, XMLNode newLibraryReferences); 
  public boolean hasEdits();
}
