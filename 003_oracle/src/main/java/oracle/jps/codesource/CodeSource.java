/*
 * Models a code source: a symbolic name, the set of concrete URLs seen for it, and the permissions
 * granted to it. It is built either empty from a name, with URLs added later through addUrl, or
 * from a codesource element whose permission refids are looked up in a map of already parsed
 * permissions. It renders itself three ways: as an Oracle DOM grant element whose URL comes from a
 * UrlFactory, as a JDOM codesource element that refers to permissions by id, and as a JDOM list of
 * the URLs found.
 */
package oracle.jps.codesource;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.List;
import java.util.Set;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.jdom.Element;

public class CodeSource {
    /**
     * Both collections are sets, so a repeated URL, or a permission equal by Permission.equals, is
     * stored once.
     */
    private Set<String> urls = new HashSet<String>();
    String symbolicName;
    private Set<Permission> permissions = new HashSet<Permission>();

    CodeSource(String symbolicName) {
        this.symbolicName = symbolicName;
    }

    CodeSource(Element element, Map<String, Permission> permissions) {
        this.symbolicName = element.getChild("url").getText();
        Element permissionsElement = element.getChild("permissions");
        for (Element e: (List<Element>)permissionsElement.getChildren("permission")) {
            String refid = e.getAttributeValue("refid");
            // An unknown refid is reported on standard error and skipped, so the code source is
            // still built with the permissions that did resolve.
            if (permissions.get(refid) == null) {
                System.err.println("null permission for " + refid);
            } else {
                this.permissions.add(permissions.get(refid));
            }
        }
    }

    XMLElement createGrant(XMLDocument doc, UrlFactory urlFactory) {
        XMLElement grantElement = (XMLElement)doc.createElement("grant");
        XMLElement granteeElement = (XMLElement)doc.createElement("grantee");
        XMLElement codesourceElement = (XMLElement)doc.createElement("codesource");
        XMLElement urlElement = (XMLElement)doc.createElement("url");
        XMLElement permissionsElement = (XMLElement)doc.createElement("permissions");
        grantElement.appendChild(granteeElement);
        grantElement.appendChild(permissionsElement);
        granteeElement.appendChild(codesourceElement);
        codesourceElement.appendChild(urlElement);
        // The grant's URL is produced by the factory from the symbolic name rather than taken from
        // the URLs collected by addUrl.
        urlElement.addText(urlFactory.getUrlFor(symbolicName));
        for (Permission p: permissions) {
            permissionsElement.appendChild(p.createPermission(doc));
        }
        return grantElement;    
    }
    
    public Element getCodeSource() {
        Element cs = new Element("codesource");
        Element url = new Element("url");
        url.setText(symbolicName);
        cs.addContent(url);
        Element permissions = new Element("permissions");
        cs.addContent(permissions);
        for (Permission p : this.permissions) {
            // Only refid references are written here; the full permission bodies are written once
            // per document by FACodeSources.write, and these refids are the ids the element
            // constructor resolves when the file is read back.
            permissions.addContent(p.getReference());
        }
        return cs;
    }

    public Element getUrls() {
        Element urlElement = new Element("url");
        urlElement.setAttribute("name", symbolicName);
        for (String u: urls) {
            Element e = new Element("found");
            e.setText(u);
            urlElement.addContent(e);
        }
        return urlElement;
    }

    public Collection<Permission> getPermissions() {
        return permissions;
    }

    void addUrl(String url) {
        urls.add(url);
    }

}
