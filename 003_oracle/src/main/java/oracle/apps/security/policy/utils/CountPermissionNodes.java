/*
 * Counts the distinct permission entries in one policy XML file and prints the count to standard
 * output. execute parses the file with JDOM and selects every permission element anywhere below an
 * application element. Each one is wrapped in a Permission whose equals and hashCode compare name,
 * class and actions text, so the HashSet drops repeats. Errors are printed, not thrown.
 */
package oracle.apps.security.policy.utils;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class CountPermissionNodes extends Task {
    
    private File jaznFile;
    /**
     * Never cleared, so running execute twice on one instance counts the union of both runs.
     */
    private Set<Permission> uniquePermissions = new HashSet<Permission>();
    
    public CountPermissionNodes() {
        super();
    }
    /*
     * Main Task entry point
     */
    public void execute() throws BuildException {
        SAXBuilder parser = new SAXBuilder();
        try {            
            Document doc = parser.build(jaznFile);
            
            // Descendant steps match permissions at any depth under any application element.
            XPath xpath = new JDOMXPath("//application//permission");

            List<Element> list = xpath.selectNodes(doc);
            for (Element node:list)
            {
                uniquePermissions.add(new Permission(node));
            }
            System.out.println(uniquePermissions.size());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    /*
     * Passed in from client
     */
    public void setFile(File file) {
        jaznFile = file;
    }


    private class Permission {
        private String name;
        private String clazz;
        /**
         * Two permissions without actions compare equal when their name and class match.
         */
        private String actions="";
                
        public Permission(Element node) {
            try {
                XPath nameXPath = new JDOMXPath("./name/text()");
                XPath actionsXPath = new JDOMXPath("./actions/text()");

                XPath classXPath = new JDOMXPath("./class/text()");

                name = nameXPath.selectSingleNode(node).toString();
                clazz = classXPath.selectSingleNode(node).toString();
                try {
                actions = actionsXPath.selectSingleNode(node).toString();
                }
                catch (NullPointerException npe) {
                    // no actions element, keep the empty default
                }
            }
            catch (JaxenException je) {
                je.printStackTrace();
            }
             
        }
        
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            // Exact class comparison rather than instanceof, so only Permission objects can be
            // equal.
            if ((obj == null) || (obj.getClass() != this.getClass()))
            return false;
            Permission test  = (Permission) obj;
                
            return (name.equals(test.name)
                && clazz.equals(test.clazz)
                && actions.equals(test.actions));
            
        }
        @Override
        public int hashCode() {
           // Combines the same three fields that equals compares, using the multiplier 31, so
           // equal permissions always share a hash code.
           int hash = 7;
            hash = (31*hash) + name.hashCode();
            hash = (31*hash) + clazz.hashCode();
            hash = (31*hash) + actions.hashCode();                
            return hash;
        }
    }

}
