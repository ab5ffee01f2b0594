/*
 * Removes duplicate permission entries from a JAZN policy XML file and rewrites that file in
 * place. execute parses the file named by setFile and selects every grantee under a grant. It
 * hands each grantee to removeDuplicatePermissionsFromGrantee, which walks the grant's permissions
 * blocks and deletes each permission whose name, class and action set match one already seen in
 * the same block. The inner Permission class supplies the equality used by the HashSet that tracks
 * kept entries. The file is written back only when the summed count of removals is positive, and
 * every exception is printed rather than rethrown.
 */
package oracle.apps.security.policy.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.ade.AntContextTask;
import oracle.antcore.AuditViolationEvent;
import oracle.antcore.violationevents.PolicyAuditEvent;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;

import org.apache.tools.ant.Project;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RemoveAllDupPermissions extends AntContextTask {
    private static final String GRANTEES_XPATH =
        "//jazn-policy/grant/grantee";
    /**
     * Static, so every instance of this task shares one parser; the document is fetched from it
     * right after parse.
     */
    private static DOMParser parser = new DOMParser();
    private String file = null;
    
    public RemoveAllDupPermissions() {
        super();
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * setFile must have been called first; with no file set, the failure is caught by the
     * Throwable handler and only printed.
     */
    public void execute() {
        InputStream is = null;
        int totalDups = 0;

        try {
            is = new FileInputStream(file);
            parser.parse(is);

            XMLDocument doc = parser.getDocument();

            //get all grantees
            NodeList allGrantees = doc.selectNodes(GRANTEES_XPATH);
             
            if (allGrantees != null) {
                for (int i = 0; i < allGrantees.getLength(); i++) {
                    // Each grantee's count is added, so the total reflects removals across all
                    // grants in the document.
                    totalDups += removeDuplicatePermissionsFromGrantee(allGrantees.item(i));
                }
                // When nothing was removed, the write is skipped and the file on disk is not
                // touched.
                if (totalDups > 0) {
                    doc.print(new FileOutputStream(file));
                }
            }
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
        } catch (Throwable t) {
            t.printStackTrace ();
        }
    }

    /*
    * Will remove duplicate permissions in the list of permissions granted to a grantee
    */
    private int removeDuplicatePermissionsFromGrantee(Node grantee) throws IOException, XSLException {
        NodeList rolePermissionsNodes = null;
        NodeList rolePermissions = null;
        XMLElement currentPermission = null;

        // Counts removals across all permissions blocks of the grant and is returned to execute,
        // which uses it to decide whether to write.
        int dupsCount = 0;

        log("Looking for duplicate permissions granted to " + JaznUtils.getGranteePrincipalName(grantee), Project.MSG_DEBUG);

        // The grantee's parent is the grant element, because the XPath matches grant/grantee, so
        // this collects the permissions children of that same grant.
        rolePermissionsNodes =
                ((oracle.xml.parser.v2.XMLElement)grantee.getParentNode()).getChildrenByTagName("permissions");
        for (int j = 0; j < rolePermissionsNodes.getLength(); j++) {
            rolePermissions = ((oracle.xml.parser.v2.XMLElement)rolePermissionsNodes.item(j)).getChildrenByTagName("permission");

            if (rolePermissions != null) {
                // A fresh set is made for each permissions block, so a permission repeated in two
                // separate blocks of one grant is not treated as a duplicate.
                Set<Permission> nonDupes = new HashSet<Permission>();
                String pClazz = null;
                String pName = null;
                String pActions = null;
                for (int k = 0; k < rolePermissions.getLength(); k++) {
                    if (rolePermissions.item(k) instanceof XMLElement) {
                        currentPermission = (XMLElement)rolePermissions.item(k);
                        // If name or class is missing or empty, the problem is reported and the
                        // permission is left out of the duplicate check, so it never takes the
                        // previous permission's name or class.
                        try {
                            pName =
                                    currentPermission.selectNodes("./name").item(0).getFirstChild().getNodeValue().trim();
                            pClazz =
                                    currentPermission.selectNodes("./class").item(0).getFirstChild().getNodeValue().trim();
                        } catch (Throwable t) {
                            info(file + "Problem in permission at line " + currentPermission.getLineNumber() + ". Please verify name and class.");
                            ((oracle.xml.parser.v2.XMLElement)rolePermissionsNodes.item(j)).print(System.out);
                            continue;
                        }
                        // A missing actions element and an actions element with no text both
                        // become the empty string, which later splits into a single empty action,
                        // so such permissions compare equal to each other.
                        if (currentPermission.selectNodes("./actions") == null || currentPermission.selectNodes("./actions").item(0) == null) {
                            pActions = ""; 
                        } else {
                            try {
                                pActions = currentPermission.selectNodes("./actions").item(0).getFirstChild().getNodeValue().trim();
                            } catch (Throwable t) {
                                pActions = "";    
                            }                         
                        }

                        // Actions are split on commas without trimming each piece, so "read,write"
                        // and "write,read" give the same action set, but "read, write" yields "
                        // write", which does not match "write".
                        Permission p = new Permission(pName, pClazz, new ArrayList<String>(Arrays.asList(pActions.split(","))));
                        // add returns false when an equal Permission is already in the set, so the
                        // first occurrence is kept and later ones are detached from the DOM.
                        if (!nonDupes.add(p)) {
                            //this is a dup
                            currentPermission.getParentNode().removeChild(currentPermission);
                            // Paths containing system-jazn-data.xml only get an info message; any
                            // other file raises a PolicyAuditEvent at INFO severity with the
                            // removed entry's line number.
                            if (file.contains ("system-jazn-data.xml")) {
                                info (file + ":(line number " + currentPermission.getLineNumber () + ") duplicate permission: " + p.toString ());
                            } else {
                                raise (new PolicyAuditEvent (file, "(line number " + currentPermission.getLineNumber () + ")", "duplicate permission: " + p.toString (),AuditViolationEvent.Severity.INFO));
                            }
                            dupsCount++;
                        }
                    }
                }
            }
        }
        if (dupsCount == 0) {
            log("No duplicates found!", Project.MSG_DEBUG);
        }
        return dupsCount;
    }

    /**
     * Holds one permission's name, class and actions, and is used as the HashSet key for duplicate
     * detection.
     */
    class Permission {
        String name;
        String clazz;
        List<String> actions;

        Permission(String name, String clazz, List<String> actions) {
            this.name = name;
            this.clazz = clazz;
            this.actions = actions;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (!(o instanceof Permission)) {
                return false;
            }
            Permission that = (Permission)o;

            // Two permissions are equal when name and class match and each action list contains
            // every entry of the other, so the order and repetition of actions are ignored.
            if (name.equals(that.name) && clazz.equals(that.clazz)) {
                for (String action : actions) {
                    if (!that.actions.contains(action)) {
                        return false;
                    }
                }
                for (String action : that.actions) {
                    if (!actions.contains(action)) {
                        return false;
                    }
                }
            } else {
                return false;
            }

            return true;
        }

        public int hashCode() {
            int hash = 1;
            // Each part adds 31 times its hash to a running sum, and addition does not depend on
            // order, so the same actions in any order give the same hash.
            hash = hash + 31 * name.hashCode();
            hash = hash + 31 * clazz.hashCode();
            for (String action : actions) {
                hash = hash + 31 * action.hashCode();
            }
            return hash;
        }
        public String toString () {
            String actionsStr = "";
            
            for (String action: actions) {
                actionsStr = actionsStr + action + ",";
            }
            
            // The trailing comma is cut at the last comma; with actions of [""] the string is ","
            // and the substring is empty, giving "actions=".
            return  "name=" + name + ",class=" + clazz + ",actions=" + actionsStr.substring (0, actionsStr.lastIndexOf(","));
        } 
    }

    /**
     * Command-line entry: args[0] is the policy file to clean in place.
     */
    public static void main(String[] args) {
        RemoveAllDupPermissions p = new RemoveAllDupPermissions();
        p.setFile(args[0]);
        p.execute();
    }
}
