/*
 * Checks each WAR in an EAR for a login-config/auth-method element in WEB-INF/web.xml and warns
 * when it is absent. The check never edits the DOM. When the element is found the callback still
 * returns true, so XmlFilter writes the same document back out re-indented. A WAR without web.xml
 * is skipped with a warning rather than failing the build. main runs the same check from the
 * command line on the EAR path given as the first argument, logging through a console adapter.
 */
package oracle.jarfilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import oracle.antcore.AntContext;
import oracle.antcore.AntContextConsoleAdapter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XSLException;

import org.apache.tools.ant.BuildException;

public class UpdateClusterLBParameters extends EarFilterCommand {

    public UpdateClusterLBParameters(AntContext ac) {
        super(ac);
    }
    
    public UpdateClusterLBParameters(AntContext antContext, File ear,
            Collection<String> excludes) {
        super(antContext, ear, excludes);
    }

    /**
     * Checks that the war's web.xml has a login-config/auth-method element
     *
     * @param tmpWarDir
     *            directory where the war has been expanded
     * @param warName
     *            the name of the war
     */
    protected void processWar(File tmpWarDir, final String warName, Boolean isSuperWeb) {
        // The path is relative to the expanded WAR. isSuperWeb plays no part in this check.
        File webxml = new File(tmpWarDir, "WEB-INF/web.xml");
        if (!webxml.exists()) {
            antContext.warn("no WEB-INF/web.xml in archive " + warName);
            return;
        }

        // The callback's boolean tells XmlFilter whether to serialize the document back to
        // web.xml.
        xmlFilter.filter(webxml, new XmlFilter.FilterDom() {
            public boolean filter(XMLDocument document) {
                return filterWebXml(document, warName);
            }
        });
    }
    /**
     * The ns prefix in the XPath is resolved by NamespaceResolver. A missing element and an
     * XSLException from the query produce the same warning and both return false, so the file is
     * not rewritten in either case.
     */
    private boolean filterWebXml(XMLDocument document, String warName) {
        try {
            XMLElement node = (XMLElement) document.selectSingleNode(
                    "/ns:web-app/ns:login-config/ns:auth-method",
                    new NamespaceResolver());
            if (node != null) {
                return true;
            } else {
                antContext.warn(warName
                        + " does not contain a login-config element with an existing auth-method.  This is fine UNLESS this is a SuperWeb war!");
                return false;
            }
        } catch (XSLException e) {
            antContext.warn(warName
                    + " does not contain a login-config element with an existing auth-method.  This is fine UNLESS this is a SuperWeb war!");
            return false;
        }
    }

    /**
     * A BuildException from execute is only printed, so the process still ends normally.
     */
    public static void main(String[] args) {
        File ear = new File(args[0]);
        UpdateClusterLBParameters main = new UpdateClusterLBParameters(new AntContextConsoleAdapter(), ear, new ArrayList<String>());
        
        try {
            main.execute();
        } catch (BuildException e) {
            e.printStackTrace();
        }
    }
}
