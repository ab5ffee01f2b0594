// Stand-in for the file policy store (a jazn-data.xml file: application stripes with roles, resource types, permission sets and grants, and the system policy), so that 003_oracle runs here.
package oracle.security.jps.internal.policystore.xml;

import java.io.File;
import java.io.IOException;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Principal;
import java.security.UnresolvedPermission;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.security.auth.Subject;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.security.jps.internal.policystore.info.CodeSourceEntryImpl;
import oracle.security.jps.internal.policystore.info.GrantEntryImpl;
import oracle.security.jps.internal.policystore.info.GranteeEntryImpl;
import oracle.security.jps.internal.policystore.info.PermissionEntryImpl;
import oracle.security.jps.service.policystore.ApplicationPolicy;
import oracle.security.jps.service.policystore.PolicyObjectAlreadyExistsException;
import oracle.security.jps.service.policystore.PolicyObjectNotFoundException;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.info.PermissionEntry;
import oracle.security.jps.service.policystore.info.RoleMemberEntry;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XmlPolicyStore implements PolicyStore {

    private final File file;
    private final Document document;

    public XmlPolicyStore(File file, boolean create) throws PolicyStoreException {
        this.file = file;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
            factory.setNamespaceAware(true);
            if (file.isFile()) {
                document = factory.newDocumentBuilder().parse(file);
            } else if (create) {
                document = factory.newDocumentBuilder().newDocument();
                document.appendChild(document.createElement("jazn-data"));
            } else {
                throw new PolicyStoreException("policy store file " + file + " does not exist");
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new PolicyStoreException("policy store file " + file + ": " + e.getMessage(), e);
        }
    }

    public ApplicationPolicy getApplicationPolicy(String name) throws PolicyStoreException {
        Element applications = child(child(document.getDocumentElement(), "policy-store"), "applications");
        for (Element application : children(applications, "application")) {
            if (name != null && name.equals(text(application, "name"))) {
                return new XmlApplicationPolicy(this, application);
            }
        }
        throw new PolicyObjectNotFoundException("no application policy " + name + " in " + file);
    }

    public List<GrantEntry> getGrantEntries() {
        return grants(child(document.getDocumentElement(), "jazn-policy"), null);
    }

    public synchronized void grant(Principal[] principals, CodeSource codeSource, Permission[] permissions)
        throws PolicyStoreException {
        Element grant = findGrant(principals, codeSource);
        if (grant == null) {
            grant = newGrant(principals, codeSource);
        }
        Element list = child(grant, "permissions");
        if (list == null) {
            list = (Element) grant.appendChild(document.createElement("permissions"));
        }
        boolean added = false;
        for (Permission permission : permissions) {
            String[] p = describe(permission);
            if (findPermission(list, p) == null) {
                Element e = (Element) list.appendChild(document.createElement("permission"));
                addText(e, "class", p[0]);
                addText(e, "name", p[1]);
                if (p[2] != null && !p[2].isEmpty()) {
                    addText(e, "actions", p[2]);
                }
                added = true;
            }
        }
        if (!added) {
            throw new PolicyObjectAlreadyExistsException("the grantee already holds these permissions");
        }
        save();
    }

    public synchronized void revoke(Principal[] principals, CodeSource codeSource, Permission[] permissions)
        throws PolicyStoreException {
        Element grant = findGrant(principals, codeSource);
        Element list = grant == null ? null : child(grant, "permissions");
        boolean removed = false;
        for (Permission permission : permissions) {
            Element e = list == null ? null : findPermission(list, describe(permission));
            if (e != null) {
                list.removeChild(e);
                removed = true;
            }
        }
        if (!removed) {
            throw new PolicyObjectNotFoundException("no such grant to revoke");
        }
        if (children(list, "permission").isEmpty()) {
            grant.getParentNode().removeChild(grant);
        }
        save();
    }

    public PermissionCollection getPermissions(Subject subject) throws PolicyStoreException {
        Set<String> names = new HashSet<>();
        for (Principal p : subject.getPrincipals()) {
            names.add(p.getName());
        }
        List<GrantEntry> all = new ArrayList<>(getGrantEntries());
        Element applications = child(child(document.getDocumentElement(), "policy-store"), "applications");
        for (Element application : children(applications, "application")) {
            all.addAll(grants(child(application, "jazn-policy"), application));
        }
        Permissions result = new Permissions();
        for (GrantEntry grant : all) {
            for (RoleMemberEntry principal : grant.getGranteeEntry().getPrincipalEntries()) {
                if (names.contains(principal.getPrincipalName())) {
                    for (PermissionEntry permission : grant.getPermissionEntries()) {
                        result.add(permission.getPermission());
                    }
                    break;
                }
            }
        }
        return result;
    }

    /** The grants of a jazn-policy element; permission-set references are resolved in the application. */
    List<GrantEntry> grants(Element policy, Element application) {
        List<GrantEntry> result = new ArrayList<>();
        for (Element grant : children(policy, "grant")) {
            Element grantee = child(grant, "grantee");
            List<RoleMemberEntry> principals = new ArrayList<>();
            for (Element p : children(child(grantee, "principals"), "principal")) {
                principals.add(new Entries.Member(text(p, "class"), text(p, "name")));
            }
            Element codeSource = child(grantee, "codesource");
            List<PermissionEntry> permissions = new ArrayList<>();
            for (Element p : children(child(grant, "permissions"), "permission")) {
                permissions.add(new PermissionEntryImpl(text(p, "class"), text(p, "name"), text(p, "actions")));
            }
            for (Element ref : children(child(grant, "permission-set-refs"), "permission-set-ref")) {
                permissions.addAll(permissionSet(application, text(ref, "name")));
            }
            result.add(new GrantEntryImpl(new GranteeEntryImpl(codeSource == null ? null
                : new CodeSourceEntryImpl(text(codeSource, "url")), principals), permissions));
        }
        return result;
    }

    private List<PermissionEntry> permissionSet(Element application, String name) {
        List<PermissionEntry> result = new ArrayList<>();
        for (Element set : children(child(application, "permission-sets"), "permission-set")) {
            if (name != null && name.equals(text(set, "name"))) {
                for (Element r : children(child(set, "member-resources"), "member-resource")) {
                    result.add(new PermissionEntryImpl(matcherOf(application, text(r, "type-name")),
                                                       text(r, "resource-name"), text(r, "actions")));
                }
            }
        }
        return result;
    }

    private String matcherOf(Element application, String type) {
        for (Element rt : children(child(application, "resource-types"), "resource-type")) {
            if (type != null && type.equals(text(rt, "name"))) {
                return text(rt, "matcher-class");
            }
        }
        return type;
    }

    private Element findGrant(Principal[] principals, CodeSource codeSource) {
        String url = codeSource == null || codeSource.getLocation() == null ? null : codeSource.getLocation().toString();
        Set<String> wanted = new LinkedHashSet<>();
        if (principals != null) {
            for (Principal p : principals) {
                wanted.add(p.getName());
            }
        }
        for (Element grant : children(child(document.getDocumentElement(), "jazn-policy"), "grant")) {
            Element grantee = child(grant, "grantee");
            Element cs = child(grantee, "codesource");
            String grantUrl = cs == null ? null : text(cs, "url");
            Set<String> names = new LinkedHashSet<>();
            for (Element p : children(child(grantee, "principals"), "principal")) {
                names.add(text(p, "name"));
            }
            if ((url == null ? grantUrl == null : url.equals(grantUrl)) && names.equals(wanted)) {
                return grant;
            }
        }
        return null;
    }

    private Element newGrant(Principal[] principals, CodeSource codeSource) {
        Element root = document.getDocumentElement();
        Element policy = child(root, "jazn-policy");
        if (policy == null) {
            policy = (Element) root.appendChild(document.createElement("jazn-policy"));
        }
        Element grant = (Element) policy.appendChild(document.createElement("grant"));
        Element grantee = (Element) grant.appendChild(document.createElement("grantee"));
        if (principals != null && principals.length > 0) {
            Element list = (Element) grantee.appendChild(document.createElement("principals"));
            for (Principal p : principals) {
                Element e = (Element) list.appendChild(document.createElement("principal"));
                addText(e, "class", p.getClass().getName());
                addText(e, "name", p.getName());
            }
        }
        if (codeSource != null && codeSource.getLocation() != null) {
            addText((Element) grantee.appendChild(document.createElement("codesource")), "url",
                    codeSource.getLocation().toString());
        }
        return grant;
    }

    private Element findPermission(Element list, String[] p) {
        for (Element e : children(list, "permission")) {
            String actions = text(e, "actions");
            if (p[0].equals(text(e, "class")) && p[1].equals(text(e, "name"))
                && (actions == null ? "" : actions).equals(p[2] == null ? "" : p[2])) {
                return e;
            }
        }
        return null;
    }

    private static String[] describe(Permission permission) {
        if (permission instanceof UnresolvedPermission) {
            UnresolvedPermission u = (UnresolvedPermission) permission;
            return new String[] { u.getUnresolvedType(), u.getUnresolvedName(), u.getUnresolvedActions() };
        }
        return new String[] { permission.getClass().getName(), permission.getName(), permission.getActions() };
    }

    private void addText(Element parent, String name, String value) {
        parent.appendChild(document.createElement(name)).appendChild(document.createTextNode(value));
    }

    private void save() throws PolicyStoreException {
        try {
            Transformer t = TransformerFactory.newDefaultInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.transform(new DOMSource(document), new StreamResult(file));
        } catch (TransformerException e) {
            throw new PolicyStoreException("cannot write " + file + ": " + e.getMessage(), e);
        }
    }

    static Element child(Element parent, String name) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(localName(n))) {
                return (Element) n;
            }
        }
        return null;
    }

    static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<>();
        if (parent != null) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && name.equals(localName(n))) {
                    result.add((Element) n);
                }
            }
        }
        return result;
    }

    static String text(Element parent, String name) {
        Element e = child(parent, name);
        return e == null ? null : e.getTextContent().trim();
    }

    private static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    @Override
    public String toString() {
        return "XmlPolicyStore[" + file + "]";
    }
}
