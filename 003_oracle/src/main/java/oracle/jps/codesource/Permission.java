/*
 * Represents a permission as a class name, a target name and optional actions, with value equality
 * so equal permissions collapse in sets. It is read from and written to JDOM permission elements,
 * emitted as an Oracle DOM permission inside grants, and referenced through a derived id string
 * that links codesource entries to the shared permission list.
 */
package oracle.jps.codesource;

import oracle.xml.parser.v2.XMLDocument;

import org.jdom.Element;
import org.w3c.dom.Node;

public class Permission {

    private String clazz;
    private String name;
    /**
     * Null means no actions: getPermission then omits the actions element and getId shows null.
     */
    private String actions = null;

    Permission(String clazz, String name) {
        this.clazz = clazz;
        this.name = name;
    }

    Permission(String clazz, String name, String actions) {
        this(clazz, name);
        this.actions = actions;
    }

    Permission(Element element) {
        this.clazz = element.getChild("class").getText();
        this.name = element.getChild("name").getText();
        // The actions child is optional, while the class and name children must be present or the
        // getChild calls above fail.
        if (element.getChild("actions") != null) {
            this.actions = element.getChild("actions").getText();
        }
    }

    /**
     * Unlike getPermission, this always adds an actions element, even when actions is null.
     */
    public Node createPermission(XMLDocument doc) {
        Node permission = doc.createElement("permission");
        Node classElement = doc.createElement("class");
        Node nameElement = doc.createElement("name");
        Node actionsElement = doc.createElement("actions");
        permission.appendChild(classElement);
        classElement.setTextContent(clazz);
        permission.appendChild(nameElement);
        nameElement.setTextContent(name);
        permission.appendChild(actionsElement);
        actionsElement.setTextContent(actions);
        return permission;
    }

    public Element getPermission() {
        Element permission = new Element("permission");
        Element clazz = new Element("class");
        clazz.setText(this.clazz);
        permission.addContent(clazz);
        Element name = new Element("name");
        name.setText(this.name);
        permission.addContent(name);
        if (actions != null) {
            Element actions = new Element("actions");
            actions.setText(this.actions);
            permission.addContent(actions);
        }
        // This id is what getReference writes as refid and what FACodeSources.read keys its
        // permission map by, so written files read back only while both sides use the same format.
        permission.setAttribute("id", getId());
        return permission;
    }
    
    public Element getReference() {
        Element permission = new Element("permission");
        permission.setAttribute("refid", getId());
        return permission;
    }

    /**
     * Short class name plus name and actions, e.g. class java.io.FilePermission, name /tmp,
     * actions read gives FilePermission (/tmp (read)); with no actions it ends in (null)).
     */
    String getId() {
        return clazz.substring(this.clazz.lastIndexOf(".") + 1) + " (" + name +
            " (" + actions + "))";
    }
    
    @Override public boolean equals(Object obj) {
        if (this==obj) {
            return true;
        } else if (obj==null || obj.getClass()!=getClass()) {
            return false;
        } else {
            Permission object = (Permission) obj;
            // Actions count as equal when both are null or both hold equal text; one null and one
            // set is unequal.
            if (object.clazz.equals(clazz) && object.name.equals(name)) {
                if (object.actions == null && actions == null) {
                    return true;
                }
                if (object.actions != null && actions != null && object.actions.equals(actions)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override public int hashCode() {
        int hash = 7;
        hash = 31 * hash + this.clazz.hashCode();
        hash = 31 * hash + this.name.hashCode();
        // Skipping null actions matches equals, which treats two null actions as equal, so equal
        // permissions get equal hashes.
        if (actions != null) {
            hash = 31 * hash + this.actions.hashCode();
        }
        return hash;
    }

    public String getActions() {
        return actions;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        // Text after the last dot; with no dot lastIndexOf gives -1 and the whole class name is
        // returned.
        return clazz.substring(clazz.lastIndexOf('.')+1);
    }

}
