/*
 * Removes duplicate permissions from the grants of four named principals in a JAZN policy file and
 * writes the result beside the input, with a .dupsRemoved suffix. execute parses the file, selects
 * principals by name with four XPath constants and passes each node list to
 * removeDuplicatePermissionsFromGrant. That method climbs from each principal to its enclosing
 * grant and compares every permission in each permissions block against the ones already kept.
 * Comparison runs on standalone copies built by buildDocFragmentFromNode and ordered by an
 * XMLDocumentComparator in a TreeSet. Removed entries are gathered in a scratch document and
 * printed to standard output.
 */
package oracle.apps.security.policy.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.TreeSet;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;

import org.apache.tools.ant.Task;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RemoveDupPermissionsTask extends Task {
    private static final String AUTHENTICATED_ROLE_XPATH = "//principal[./name/text()='authenticated-role']";
    private static final String ANONYMOUS_ROLE_XPATH = "//principal[./name/text()='anonymous-role']";
    private static final String HZ_VIEW = "//principal[./name/text()='HZ_VIEW_TRADING_COMMUNITY_RESOURCE_SKILLS_PRIV']";
    private static final String HZ_MANAGE = "//principal[./name/text()='HZ_MANAGE_TRADING_COMMUNITY_RESOURCE_SKILLS_PRIV']";
    /**
     * Static, so all instances share one parser; execute reads the document right after its own
     * parse.
     */
    private static DOMParser parser = new DOMParser();
    private String file = null;
    
    public RemoveDupPermissionsTask() {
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

            //============================================================================================
            //authenticatedRole
            System.out.println("================================================================================================");
            System.out.println("Looking for duplicate permissions granted to authenticated-role...");
            System.out.println("");
            // The four selections run in this order on the same DOM, so entries removed for one
            // principal are already gone when a later principal's grant is scanned.
            removeDuplicatePermissionsFromGrant(doc.selectNodes(AUTHENTICATED_ROLE_XPATH));

            //============================================================================================
            //anonymousRole
            System.out.println("================================================================================================");
            System.out.println("Looking for duplicate permissions granted to anonymous-role...");
            System.out.println("");
            removeDuplicatePermissionsFromGrant(doc.selectNodes(ANONYMOUS_ROLE_XPATH));
            

            //============================================================================================
            //hz_view
            System.out.println("================================================================================================");
            System.out.println("****" + HZ_VIEW + "****");
            removeDuplicatePermissionsFromGrant(doc.selectNodes(HZ_VIEW));

            //============================================================================================
            //hz_manage
            System.out.println("================================================================================================");
            System.out.println("****" + HZ_MANAGE + "****");            
            removeDuplicatePermissionsFromGrant(doc.selectNodes(HZ_MANAGE));

            // The output goes to a new file, so the input is left as it was; this write happens
            // even when no duplicates were found.
            doc.print(new FileOutputStream(file + ".dupsRemoved"));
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
    * Will remove duplicate permissions (but it will keep the permissions that are unique)
    * from the permissions granted to the given principals
    */
    protected static void removeDuplicatePermissionsFromGrant(NodeList grantee) throws IOException {
    Node roleGrant = null;
    NodeList rolePermissionsNodes = null;
    NodeList rolePermissions = null;
    XMLElement currentPermission = null;
    boolean foundDups = false;
    
        // grantee is the node list from one XPath; an empty list skips straight to the "No
        // duplicates" message.
        for (int i = 0; i < grantee.getLength(); i++) {
            // Climbs three levels from the matched principal element to the ancestor whose
            // permissions children hold this grant's permissions.
            roleGrant = grantee.item(i).getParentNode().getParentNode().getParentNode();
            rolePermissionsNodes =
                    ((oracle.xml.parser.v2.XMLElement)roleGrant).getChildrenByTagName("permissions");
            for (int j = 0; j < rolePermissionsNodes.getLength(); j++) {
                rolePermissions =
                        ((oracle.xml.parser.v2.XMLElement)rolePermissionsNodes.item(j)).getChildrenByTagName("permission");

                if (rolePermissions != null) {
                    // A scratch document is made for each permissions block and collects imported
                    // copies of removed entries, only for printing; it is never written to the
                    // policy file.
                    XMLDocument duplicates = new XMLDocument();
                    XMLElement dupPermissions = new XMLElement("permissions");
                    duplicates.appendChild(dupPermissions);
                    XMLDocumentComparator comparator = new XMLDocumentComparator();
                    // The TreeSet uses the comparator instead of equals, so a permission counts as
                    // a duplicate when the comparator returns zero against any kept entry.
                    Set nonDuplicates = new TreeSet(comparator);

                    for (int k = 0; k < rolePermissions.getLength(); k++) {
                        if (rolePermissions.item(k) instanceof XMLElement) {
                            currentPermission = (XMLElement)rolePermissions.item(k);
                            // Each permission is copied into its own document before comparison,
                            // and the copy, not the live node, is what the set keeps.
                            if (!nonDuplicates.add(buildDocFragmentFromNode(currentPermission))) {
                                // The deep import keeps the removed entry's children, so the
                                // printed report shows its full content.
                                dupPermissions.appendChild(duplicates.importNode(currentPermission,
                                                                                 true));
                                currentPermission.getParentNode().removeChild(currentPermission);
                                foundDups = true;
                            }
                        }
                    }
                    // foundDups covers the whole call rather than one block, and it also decides
                    // whether the final "No duplicates" message appears.
                    if (foundDups) {
                        duplicates.print(System.out);
                        System.out.println("");
                    }
                }
            }
        }
        if (foundDups == false)
            System.out.println ("No duplicates were found!");
    }


    /**
     * Deep-copies the element into a new document as its root; the source node stays where it is.
     */
    protected static XMLDocument buildDocFragmentFromNode(XMLElement e) {
        XMLDocument docFragment = new XMLDocument();
        Node imported = docFragment.importNode(e, true);
        docFragment.appendChild(imported);
        return docFragment;
    }
    
    /**
     * Runs the task against a fixed local path instead of a command-line argument.
     */
    public static void main (String[] args) {
        RemoveDupPermissionsTask p = new RemoveDupPermissionsTask ();
        p.setFile ("C:\\work\\11g\\FusionSecurity\\singlePolicyStripe\\removeDups\\crm-system-jazn-data-1022-updated.xml");
        p.execute ();        
    }
}
