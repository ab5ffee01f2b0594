/*
 * Opens the EAR as a zip once, in the constructor, and parses META-INF/application.xml with JDOM.
 * It keeps two values, which the getters return unchanged. Read and parse errors are turned into
 * BuildException with the EAR named in the message, so no half-built reader is ever returned.
 */
package oracle.anttasks.ear;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.tools.ant.BuildException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Reads the application name and the web context root from an EAR's META-INF/application.xml.
 */
public class EarReader {

    private String earName;
    private String webContextRoot;

    public EarReader(File ear) throws BuildException {
        try (ZipFile zip = new ZipFile(ear)) {
            ZipEntry entry = zip.getEntry("META-INF/application.xml");
            if (entry == null) {
                throw new BuildException("no META-INF/application.xml in " + ear);
            }
            Document doc;
            try (InputStream in = zip.getInputStream(entry)) {
                SAXBuilder builder = new SAXBuilder();
                // Turning off loading of the external DTD lets the descriptor parse without
                // fetching the DTD its DOCTYPE names.
                builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                doc = builder.build(in);
            }
            Element root = doc.getRootElement();
            // Children are looked up in the root element's own namespace, so a descriptor whose
            // elements all share that namespace matches, whichever namespace it is.
            earName = root.getChildTextTrim("display-name", root.getNamespace());
            if (earName == null) {
                // Without a display-name the file name minus its .ear ending is used, e.g.
                // "hr.ear" gives "hr"; a name not ending in .ear is kept whole.
                earName = ear.getName().replaceFirst("\\.ear$", "");
            }
            for (Object module : root.getChildren("module", root.getNamespace())) {
                Element web = ((Element)module).getChild("web", root.getNamespace());
                if (web != null) {
                    // Only the first module with a web child counts; webContextRoot stays null
                    // when no module has one.
                    webContextRoot = web.getChildTextTrim("context-root", root.getNamespace());
                    break;
                }
            }
        } catch (IOException e) {
            throw new BuildException("cannot read " + ear + ": " + e.getMessage(), e);
        } catch (JDOMException e) {
            throw new BuildException("cannot parse application.xml of " + ear + ": " + e.getMessage(), e);
        }
    }

    public String getEarName() {
        return earName;
    }

    public String getWebContextRoot() {
        return webContextRoot;
    }
}
