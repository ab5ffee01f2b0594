/*
 * Rewrites the login-config auth-method of every WAR's web.xml in an EAR to "CLIENT-CERT,BASIC".
 * The rewrite only happens where that element already exists. Each WAR's web.xml is parsed and
 * passed through XmlFilter, which saves the file only when filterWebXml reports a change. WARs
 * without web.xml, or without the element, are left unchanged, with warnings as described below.
 */
package oracle.jarfilter;

import java.io.File;
import java.util.Collection;

import oracle.antcore.AntContext;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XSLException;

public class UpdateLoginModulesForSSO extends EarFilterCommand {

    public UpdateLoginModulesForSSO(AntContext ac) {
        super(ac);
    }
    
    public UpdateLoginModulesForSSO(AntContext antContext, File ear,
            Collection<String> excludes) {
        super(antContext, ear, excludes);
    }

    /**
     * Sets the login-config/auth-method to CLIENT-CERT, BASIC on all wars in
     * this ear
     *
     * @param tmpWarDir
     *            directory where the war has been expanded
     * @param warName
     *            the name of the war
     */
    protected void processWar(File tmpWarDir, final String warName, final Boolean isSuperWeb) {
        File webxml = new File(tmpWarDir, "WEB-INF/web.xml");
        if (!webxml.exists()) {
            antContext.warn("no WEB-INF/web.xml in archive " + warName);
            return;
        }

        // warName and isSuperWeb are final so the anonymous callback can capture them.
        xmlFilter.filter(webxml, new XmlFilter.FilterDom() {
            public boolean filter(XMLDocument document) {
                return filterWebXml(document, warName, isSuperWeb);
            }
        });
    }

    /**
     * When the element is missing, a warning is logged only for super-web WARs, so isSuperWeb must
     * be non-null in that case or unboxing throws. An XSLException warns regardless of the flag.
     */
    private boolean filterWebXml(XMLDocument document, String warName, Boolean isSuperWeb) {
        XMLElement node;
        try {
            node = (XMLElement) document.selectSingleNode("/ns:web-app/ns:login-config/ns:auth-method", new NamespaceResolver());

            if (node == null) {
                if (isSuperWeb) {
                    antContext.warn(warName + " does not contain a login-config element with an existing auth-method.  This is fine UNLESS this is a SuperWeb war!");
                }
                return false;
            }

            antContext.info(warName + ":  updating the login-config auth method to be CLIENT-CERT,BASIC");
            // setTextContent replaces the whole existing value, for example "FORM" becomes
            // "CLIENT-CERT,BASIC". Returning true makes XmlFilter save the file.
            node.setTextContent("CLIENT-CERT,BASIC");
            return true;

        } catch (XSLException e) {
            antContext.warn(warName
                    + " does not contain a login-config element with an existing auth-method.  This is fine UNLESS this is a SuperWeb war!");
            return false;
        }
    }
}
