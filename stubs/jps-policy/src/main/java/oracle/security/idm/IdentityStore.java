// Stand-in for the identity store (users and roles of the jazn-realm section of a jazn-data.xml file), so that 003_oracle runs here.
package oracle.security.idm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.security.jps.JpsException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class IdentityStore {
    private final Element realm;

    public IdentityStore(File file) throws JpsException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().parse(file);
            realm = child(child(doc.getDocumentElement(), "jazn-realm"), "realm");
        } catch (Exception e) {
            throw new JpsException("identity store " + file + ": " + e.getMessage(), e);
        }
    }

    public SimpleSearchFilter getSimpleSearchFilter(String attribute, int type, String value) {
        return new SimpleSearchFilter(attribute, type, value);
    }

    public SearchResponse searchRoles(int scope, SearchParameters params) throws IMException {
        List<Role> found = new ArrayList<>();
        for (Element role : children(child(realm, "roles"), "role")) {
            String name = text(role, "name");
            if (params.getFilter() == null || params.getFilter().accepts(name)) {
                found.add(new Role(this, name));
            }
        }
        if (found.isEmpty()) {
            throw new ObjectNotFoundException("no role meets the search");
        }
        return new SearchResponse(found);
    }

    /** The users of the realm whose name the filter accepts (their guid from the user's guid element). */
    public SearchResponse searchUsers(SearchParameters params) throws IMException {
        List<User> found = new ArrayList<>();
        for (Element user : children(child(realm, "users"), "user")) {
            String name = text(user, "name");
            if (params.getFilter() == null || params.getFilter().accepts(name)) {
                found.add(new User(name, text(user, "guid")));
            }
        }
        if (found.isEmpty()) {
            throw new ObjectNotFoundException("no user meets the search");
        }
        return new SearchResponse(found);
    }

    void collectGrantees(String roleName, boolean direct, List<Object> into, Set<String> seen) {
        if (!seen.add(roleName)) {
            return;
        }
        for (Element role : children(child(realm, "roles"), "role")) {
            if (roleName.equals(text(role, "name"))) {
                for (Element m : children(child(role, "members"), "member")) {
                    String name = text(m, "name");
                    if ("role".equals(text(m, "type"))) {
                        into.add(new Role(this, name));
                        if (!direct) {
                            collectGrantees(name, false, into, seen);
                        }
                    } else {
                        into.add(new User(name));
                    }
                }
            }
        }
    }

    private static Element child(Element parent, String name) {
        List<Element> all = children(parent, name);
        return all.isEmpty() ? null : all.get(0);
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<>();
        if (parent != null) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && name.equals(n.getLocalName() != null ? n.getLocalName() : n.getNodeName())) {
                    result.add((Element) n);
                }
            }
        }
        return result;
    }

    private static String text(Element parent, String name) {
        Element e = child(parent, name);
        return e == null ? null : e.getTextContent().trim();
    }
}
