/*
 * Removes empty entries from one policy XML file in three dependent passes. execute hands the file
 * and a Filter to JDomTemplate.filter. The Filter's use method first drops every permission-set
 * with no member-resource, then every permission-set-ref naming a dropped set, and last every
 * grant left with neither a permission nor a permission-set-ref. The order matters: a grant whose
 * only refs pointed to empty sets becomes empty in the second pass and is removed in the third.
 */
package oracle.apps.security.policy.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.ade.AntContextTask;
import oracle.antcore.JDomTemplate;

import org.apache.tools.ant.BuildException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

public class EmptyPermissionSetFilter extends AntContextTask {
    private File file;
            
    public EmptyPermissionSetFilter() {
        super();
    }
    
    public void setFile(File file){
        this.file = file;
    }

    public void execute() throws BuildException {
        JDomTemplate template = new JDomTemplate(this);
        this.info("run EmptyPermissionSetFilter on " + file);
        template.filter(file, new Filter());
    }
    
    private class Filter implements JDomTemplate.JDomUser {
        /**
         * Filled during the first pass and read by the second; execute builds a new Filter each
         * time.
         */
        List<String> permissionsToRemove = new ArrayList<String>();
        public void use(Document doc) {
            try {
                XPath xpath;
                xpath = XPath.newInstance("//permission-set[not(boolean(./member-resources/member-resource))]");
                List<Element> elements = xpath.selectNodes(doc);
                for (Element element: elements) {
                     String name = element.getChild("name").getText();
                     permissionsToRemove.add(name);
                     info("removing empty permission:  " + name);
                     element.getParent().removeContent(element);
                }
                
                // now remove any refs to any removed permission sets
                for (String name: permissionsToRemove) {
                    // The name is bound as an XPath variable instead of pasted into the
                    // expression, so quotes in a name cannot break the query.
                    xpath = XPath.newInstance("//permission-set-ref/name[text()=$name]");
                    xpath.setVariable("name", name);
                    List<Element> refElements = xpath.selectNodes(doc);
                    for (Element refElement: refElements) {
                         info("removing permission-set-ref:  " + name);
                         // The match is the name element, so its parent, the permission-set-ref
                         // itself, is what gets removed.
                         Element ref = refElement.getParentElement();
                         ref.getParent().removeContent(ref);
                    }
                }
                
                
                // next look for empty grants
                xpath = XPath.newInstance("//grant[not(boolean(./permissions/permission)) and not(boolean(./permission-set-refs/permission-set-ref))]");
                List<Element> emptyGrants = xpath.selectNodes(doc);
                for (Element emptyGrant: emptyGrants) {
                    info("removing grant:  " + emptyGrant.getValue());
                    emptyGrant.getParent().removeContent(emptyGrant);
                }
            } catch (JDOMException e) {
                // An XPath error stops the remaining passes, and removals already made stay in the
                // document.
                e.printStackTrace();
            }
        }
    }
}
