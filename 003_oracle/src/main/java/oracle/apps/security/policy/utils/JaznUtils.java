/*
 * Static helpers for policy-store trees built with the Oracle XML parser.
 * removeDuplicatePermissionsFromGrantee walks each permissions element beside the given grantee
 * and keys every permission by its trimmed class, name and actions text. For each repeat of a key
 * already seen in the same list, it raises a PolicyAuditEvent and removes that repeat from the
 * tree, then returns how many it removed. getGranteePrincipalName supplies the grantee label for
 * the debug log, and buildDocFragmentFromNode copies an element into a new standalone document.
 */
package oracle.apps.security.policy.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.ade.AntContextTask;
import oracle.antcore.violationevents.PolicyAuditEvent;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XSLException;

import org.apache.tools.ant.Project;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JaznUtils {

    /* Method Name:  removeDuplicatePermissionsFromGrantee
     * Pass Granting Entity or Grantee in, for example grantee.getParent().getName() might look like: policy-store.applications.application
     *                                                      grantee.getName() might look like: application.app-roles.app-role.permissions
     * */
    public static int removeDuplicatePermissionsFromGrantee(Node grantee, AntContextTask task, String fileName) throws IOException, XSLException {
        
        NodeList rolePermissionsNodes = null;
        NodeList rolePermissions      = null;
        
        XMLElement currentPermission = null;
        boolean foundDups = false;
        int dupsCount = 0;

        task.log("Looking for duplicate permissions granted to " + getGranteePrincipalName(grantee), Project.MSG_DEBUG);
        // Permissions are looked up on the grantee's parent, so they are siblings of the grantee,
        // not its children.
        rolePermissionsNodes = ((XMLElement)grantee.getParentNode()).getChildrenByTagName("permissions");
        for (int j=0; j < rolePermissionsNodes.getLength() ;j++) {
            rolePermissions = ((XMLElement)rolePermissionsNodes.item(j)).getChildrenByTagName("permission");
            if (rolePermissions == null)
                continue;

            XMLDocument duplicates = new XMLDocument();
            XMLElement dupPermissions = new XMLElement("permissions");
            duplicates.appendChild(dupPermissions);
            // A fresh key set for each permissions element, so the same permission in two separate
            // lists is not counted as a duplicate.
            Set nonDuplicates = new HashSet();
            List toRemove = new ArrayList();
            String classElement = null;
            String nameElement = null;
            String actionsElement = null;
            
            for (int k=0; k < rolePermissions.getLength(); k++) {
                // Text and other non-element children in the list are skipped.
                if (!(rolePermissions.item(k) instanceof XMLElement))
                    continue;
                currentPermission = (XMLElement)rolePermissions.item(k);
                classElement = currentPermission.selectNodes("./class").item(0).getFirstChild().getNodeValue().trim(); // throws NullPointerException if there is no class element
                try {
                // On a missing name nameElement is reset to null, so the key does not reuse the
                // previous permission's name.
                nameElement  = currentPermission.selectNodes("./name").item(0).getFirstChild().getNodeValue().trim();
                } 
                catch (Throwable t) {
                    System.out.println("****PROBLEM GRANT****");
                    ((XMLElement)rolePermissionsNodes.item(j)).print(System.out);
                    nameElement = null;
                    
                }
                // No actions element, or one without readable text, gives "", so a permission with
                // no actions and one with empty actions produce the same key.
                if ((currentPermission.selectNodes("./actions") == null) || (currentPermission.selectNodes("./actions").item(0) == null))
                    actionsElement = "";
                else {
                    try {
                    actionsElement = currentPermission.selectNodes("./actions").item(0).getFirstChild().getNodeValue().trim();
                    }
                    catch (Throwable t) {
                        actionsElement = "";
                    }
                }
                
                // Two permissions with class "C", name "n" and no actions both give the key
                // "C,n,"; the first is kept, and the second fails the add, raises the event and is
                // queued for removal.
                if (!nonDuplicates.add(classElement + "," + nameElement + "," + actionsElement)) {
                    // The line number comes from the parsed source and points the audit event at
                    // the repeated entry.
                    task.raise(new PolicyAuditEvent(fileName, "(line number " + currentPermission.getLineNumber() + ")", "duplicate permission"));
                    dupPermissions.appendChild(duplicates.importNode(currentPermission, true)); // append to duplicates<set>
                    // Removal is deferred until the loop ends so list positions do not shift
                    // while iterating.
                    toRemove.add(currentPermission);
                    foundDups = true;
                    dupsCount++;
                }
            } // end for k loop through permissions
            for (int r = 0; r < toRemove.size(); r++) {
                Node dup = (Node)toRemove.get(r);
                // Each duplicate is detached from its own parent once the scan of this list is
                // done.
                dup.getParentNode().removeChild(dup);
            }

        } // end for j loop through permissions lists
        if (!foundDups)
            task.log("No duplicates found!", Project.MSG_DEBUG);
        
        // Total across all permissions lists of this grantee; 0 when none were found.
        return dupsCount;
    }    

// could make this generic to strip off nodes
// node feed has collection of nodes to be removed, and then a collection of additional docs
    public static XMLDocument buildDocFragmentFromNode(XMLElement e)
    {
      XMLDocument docFragment = new XMLDocument();
      
      // importNode makes a deep copy owned by the new document, so the original element stays in
      // its tree.
      Node imported = docFragment.importNode(e, true);
      docFragment.appendChild(imported);
      
      return docFragment; 
     }    

    public static String getGranteePrincipalName(Node grantee) throws XSLException {
        // Principal names win over codesource urls; the first match's first child value is
        // returned, and "unknown grantee name" when neither exists.
        if ((((XMLElement)grantee).selectNodes("./principals//name") != null) && (((XMLElement)grantee).selectNodes("./principals//name").item(0) != null))
            return ((XMLElement)grantee).selectNodes("./principals//name").item(0).getFirstChild().getNodeValue();
        if ((((XMLElement)grantee).selectNodes("./codesource//url") != null) && (((XMLElement)grantee).selectNodes("./codesource//url").item(0) != null))
            return ((XMLElement)grantee).selectNodes("./codesource//url").item(0).getFirstChild().getNodeValue();
        return "unknown grantee name";
    }

}
