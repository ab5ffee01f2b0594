/*
 * Reads one .jpr project file and reports every classpath url path in the project's internal
 * library definitions to a LibHandler. It then makes sure the document holds a libraries hash, a
 * libraryDefinitions list and a libraryReferences list, and creates empty ones where they are
 * absent. The handler receives each library as a canonical File together with the parsed document
 * and the path attribute node, so it can edit that node in place. After all libDep calls, finished
 * receives the document and the two list nodes. If hasEdits then returns true, the document is
 * passed to RewriteJprInExistingAdeTransaction.
 */
package oracle.jdev;

import java.io.File;
import java.io.FileInputStream;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JDevLibParser
{
  public JDevLibParser(File newJpr, LibHandler handler)
  {
    jpr = newJpr;
    this.handler = handler;
  }
  /**
   * Receives libDep for each library path, then finished once, then hasEdits, all from parseJpr.
   */
  private LibHandler handler;
  private File jpr;

  private static String libraryDefinitionXpaths = "jpr:project/hash[@n='oracle.jdevimpl.config.JProjectLibraries']/hash[@n='internalDefinitions']/list[@n='libraryDefinitions']";
  /**
   * Extends the definitions path down to each definition's classPath list and selects the path
   * attribute of every url in it, giving one node per classpath entry.
   */
  private static String libraryUrlPaths =  libraryDefinitionXpaths 
    + "/hash" + "/list[@n='classPath']/url/@path";

  /**
   * Maps the jpr and jws prefixes both to the same project namespace; any other prefix resolves to
   * null.
   */
  private static NSResolver resolver = new NSResolver()
  {
    public String resolveNamespacePrefix(String prefix)
    {
      if ("jpr".equals(prefix))
        return "http://xmlns.oracle.com/ide/project";
      else if ("jws".equals(prefix))
        return "http://xmlns.oracle.com/ide/project";
      else
        return null;
    }

  };

  /**
   * Parses the file given to the constructor. Parse and I/O failures propagate to the caller, and
   * the handler's callbacks run in this order: libDep for each entry, finished once, then
   * hasEdits.
   */
  public void parseJpr()
    throws Exception
  {
    DOMParser parser = new DOMParser();
    parser.parse(new FileInputStream(jpr));
    NodeList libs = parser.getDocument().selectNodes(libraryUrlPaths, resolver);
    
    for (int i=0; i<libs.getLength(); i++)
    {
      // Paths are relative to the .jpr's directory and are canonicalized, so with /w/p/p.jpr and
      // "../lib/a.jar" the handler receives /w/lib/a.jar.
      File f = new File (jpr.getParent(),
                                libs.item(i).getNodeValue());
      
      handler.libDep(new File(f.getCanonicalPath()), parser.getDocument(), libs.item(i));
    }
    
    // Null here for a project with no internal definitions; that case is filled in below.
    XMLNode definitions = (XMLNode)parser.getDocument().selectSingleNode(libraryDefinitionXpaths, resolver);
    Node libraries = parser.getDocument().selectSingleNode("jpr:project/hash[@n='oracle.jdevimpl.config.JProjectLibraries']", resolver);

    // A project without the libraries hash gets an empty one under its root element.
    if (libraries == null)
    {
      libraries = parser.getDocument().createElement("hash");
      Node librariesn = parser.getDocument().createAttribute("n");
      librariesn.setNodeValue("oracle.jdevimpl.config.JProjectLibraries");
      libraries.getAttributes().setNamedItem(librariesn);
      parser.getDocument().getDocumentElement().appendChild(libraries);
    }

    // Projects without internal definitions get an empty list created, so finished() always
    // receives a non-null definitions node.
    if (definitions == null)
    {
      definitions = createLibraryDefinitions(parser.getDocument(), libraries);
      
    }
    
    // A null result means the project has no library reference list yet.
    XMLNode references = (XMLNode)parser.getDocument().selectSingleNode("jpr:project/hash[@n='oracle.jdevimpl.config.JProjectLibraries']/list[@n='libraryReferences']", resolver);
    
    // Likewise a project without a library reference list gets an empty one.
    if (references == null)
    {
      references = (XMLNode)parser.getDocument().createElement("list");
      Node referencesn = parser.getDocument().createAttribute("n");
      referencesn.setNodeValue("libraryReferences");
      references.getAttributes().setNamedItem(referencesn);
      libraries.appendChild(references);
    }
    // Both list nodes are non-null here, either taken from the file or freshly appended, so the
    // handler can add definitions or references as children.
    handler.finished(parser.getDocument(), definitions, references);

    // Only when the handler reports edits is the document, possibly changed, passed with the
    // original .jpr file to the rewrite transaction, which is executed with a null argument.
    if (handler.hasEdits())
    {
      System.out.println("checkout and re-write " + jpr);
      new RewriteJprInExistingAdeTransaction(parser.getDocument(), jpr).execute(null);
    }
    
  }
  
  /**
   * Builds a hash named internalDefinitions that holds an empty list named libraryDefinitions, and
   * appends the hash as the last child of appendAfter. It returns the inner list rather than the
   * hash, which is the same kind of node the definitions XPath selects.
   */
  private XMLNode createLibraryDefinitions(XMLDocument doc, Node appendAfter)
  {
    Node hash = doc.createElement("hash");
    Node hashn = doc.createAttribute("n");
    hashn.setNodeValue("internalDefinitions");
    hash.getAttributes().setNamedItem(hashn);
    
    XMLNode list = (XMLNode)doc.createElement("list");
    Node listn = doc.createAttribute("n");
    listn.setNodeValue("libraryDefinitions");
    list.getAttributes().setNamedItem(listn);
    hash.appendChild(list);
    
    appendAfter.appendChild(hash);
    
    return list;
  }
}
