/*
 * Strips all whitespace from the text of every permission's name, class and actions element in a
 * policy XML file, then writes the document back over the same file. execute parses the file,
 * selects the three element sets by XPath and rewrites the first text child of each with
 * removeSpaces. It then prints the whole document to the file. Problems opening, parsing or
 * writing are printed and not rethrown.
 */
package oracle.apps.security.policy.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XMLText;
import oracle.xml.parser.v2.XSLException;

import org.apache.tools.ant.Task;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RemoveWhitespaces extends Task{
    private static final String PERMISSION_NAME_XPATH =
        "//permission/name";
    private static final String PERMISSION_CLASS_XPATH =
        "//permission/class";
    private static final String PERMISSION_ACTIONS_XPATH =
            "//permission/actions";
    /**
     * A single static parser is shared by all instances; the document is taken from it straight
     * after parse.
     */
    private static DOMParser parser = new DOMParser();
    private String file = null;
    
    public RemoveWhitespaces () {
        super();
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void execute() {
        InputStream is = null;

        try {
            is = new FileInputStream(file);
            parser.parse(is);

            XMLDocument doc = parser.getDocument();
            System.out.println ("===========================================================================================================");
            System.out.println ("Processing file " + file + "...");
            System.out.println ("");
            // All three lists are selected up front, before any text is changed.
            NodeList allPermissionNames = doc.selectNodes(PERMISSION_NAME_XPATH);
            NodeList allPermissionClasses = doc.selectNodes(PERMISSION_CLASS_XPATH);
            NodeList allPermissionActions = doc.selectNodes(PERMISSION_ACTIONS_XPATH);

            XMLText currentNameTextElem = null;
            XMLText currentClassTextElem = null;
            XMLText currentActionsTextElem = null;
              
            //update <name> for all permissions
            if (allPermissionNames != null) {
                for (int i = 0; i < allPermissionNames.getLength(); i++) {
                    // Only the first child is changed, and only when it is text; an empty element,
                    // or one whose first child is a comment or other non-text node, is skipped
                    // so the rest of the file is still processed and written.
                    if (!(allPermissionNames.item(i).getFirstChild() instanceof XMLText)) continue;
                    currentNameTextElem = (oracle.xml.parser.v2.XMLText)allPermissionNames.item(i).getFirstChild();
                    // setNodeValue changes only the DOM; nothing reaches disk until the print
                    // after all three loops.
                    currentNameTextElem.setNodeValue(removeSpaces (currentNameTextElem.getNodeValue()));            
                }
            }
            
            //update <class> for all permissions
            if (allPermissionClasses != null) {
                for (int i = 0; i < allPermissionClasses.getLength(); i++) {
                    if (!(allPermissionClasses.item(i).getFirstChild() instanceof XMLText)) continue;
                    currentClassTextElem = (oracle.xml.parser.v2.XMLText)allPermissionClasses.item(i).getFirstChild();
                    currentClassTextElem.setNodeValue(removeSpaces (currentClassTextElem.getNodeValue()));
                }
            }
            
            //update <actions> for all permissions
            if (allPermissionActions != null) {
                for (int i = 0; i < allPermissionActions.getLength(); i++) {
                    if (!(allPermissionActions.item(i).getFirstChild() instanceof XMLText)) continue;
                    currentActionsTextElem = (oracle.xml.parser.v2.XMLText)allPermissionActions.item(i).getFirstChild();
                    // For actions this joins "read, write" into "read,write", so a later comma
                    // split gives "write" rather than " write".
                    currentActionsTextElem.setNodeValue(removeSpaces (currentActionsTextElem.getNodeValue()));
                }
            }
            // The file is always rewritten, even if no text changed.
            doc.print(new FileOutputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (XMLParseException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XSLException e) {
            e.printStackTrace();
        }
    }

    /*
    * Will remove whitespaces
    */
    public String removeSpaces (String s) {
        // \s+ matches runs of whitespace anywhere in the value, not just at the ends, so
        // "java.io.File Permission" becomes "java.io.FilePermission" and a value of only spaces
        // becomes empty.
        String patternStr = "\\s+";
        String replaceStr = "";
        
        Pattern pattern = Pattern.compile (patternStr);
        Matcher matcher = pattern.matcher (s);
        
        return matcher.replaceAll (replaceStr);
    }
    

    /**
     * Command-line entry: args[0] names the policy file, which is rewritten in place.
     */
    public static void main (String[] args) {
        RemoveWhitespaces p = new RemoveWhitespaces ();
        p.setFile (args[0]);
        p.execute ();        
    }

}
