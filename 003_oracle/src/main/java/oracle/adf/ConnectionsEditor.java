/*
 * Ant task that edits one Reference entry in an ADF connections.xml. It uses the file given, or
 * else .adf/META-INF/connections.xml beside the jws file, and runs "ade mkprivate" when that file
 * is read-only. It then parses the file with external entities resolved to nothing and finds the
 * Reference whose name matches the nested edit. For each nested property, it replaces the Contents
 * of the StringRefAddr with the same addrType, then writes the whole document back pretty-printed.
 * Only one edit element is applied, because createEdit replaces the previous one.
 */
package oracle.adf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.ExecTask;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;
import org.xml.sax.InputSource;

public class ConnectionsEditor extends Task {

    private String jws = null;
    /**
     * The default edit has a null name; a nested edit element replaces it.
     */
    private ConnectionEdit edit = new ConnectionEdit();
    File connectionsXml = null;

    public ConnectionsEditor() {
        super();
    }

    public void execute() throws BuildException {
        // When no file was given, jws must be set, since new File(null) throws
        // NullPointerException.
        if (connectionsXml == null) {
            File jwsFile = new File(jws);
            // jws "/v/app/App.jws" gives "/v/app/.adf/META-INF/connections.xml".
            connectionsXml =
                    new File(jwsFile.getParentFile(), ".adf/META-INF/connections.xml");
        }
        if (connectionsXml.exists()) {
            log("connections.xml found: " + connectionsXml.getAbsolutePath());
            log("Editing: " + edit.name);

            // Runs before parsing so that the later write can succeed; a failing mkprivate does
            // not stop the task here.
            this.mkConnectionsPrivateInView();

            SAXBuilder builder = new SAXBuilder();
            // external entities and DTDs resolve to nothing
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document connDoc = null;

            try {
                FileInputStream conXmlStrm = new FileInputStream(connectionsXml);
                connDoc = builder.build(conXmlStrm);
                conXmlStrm.close();
            } catch (Exception e) {
                log("error parsing connections.xml", e, Project.MSG_ERR);
                log(e.getMessage());
                throw new BuildException(e);
            }
            // Only the root step uses the jndi prefix; the unprefixed steps in these XPaths match
            // elements in no namespace.
            Namespace ns =
                Namespace.getNamespace("jndi", "http://xmlns.oracle.com/adf/jndi");

            String refPath =
                "/jndi:References/Reference[./@name='" + edit.name + "']";

            try {
                XPath refXPath = XPath.newInstance(refPath);
                refXPath.addNamespace(ns);
                // The expression is evaluated once to test for a match and again to fetch it.
                if (refXPath.selectSingleNode(connDoc) != null) {
                    Element reference =
                        (Element)refXPath.selectSingleNode(connDoc); //should only be one
                    log("  Found Reference Node: " +
                        reference.getAttributeValue("name"));
                    // Properties are applied in declaration order; one that has no matching
                    // StringRefAddr is logged and skipped, not treated as fatal.
                    for (PropertyEdit pedit : edit.propertys) {
                        // Property name "user" gives
                        // "./RefAddresses/StringRefAddr[./@addrType='user']/Contents".
                        String curPath =
                            "./RefAddresses/StringRefAddr[./@addrType='" + pedit.name +
                            "']/Contents";
                        if (XPath.selectSingleNode(reference, curPath) != null) {
                            Element refAddr =
                                (Element)XPath.selectSingleNode(reference, curPath);

                            log("    Updating: '" + pedit.name +
                                "' replacing: " + refAddr.getValue() + " with: " +
                                pedit.value);
                            // Replaces all content of the Contents element with the new value.
                            refAddr.setText(pedit.value);
                        } else {
                            log("    Property: " + pedit.name + " not found.");
                        }
                    }
                } else {
                    // A missing Reference is fatal, and the file is left unwritten.
                    throw new BuildException("Unable to find '" + edit.name +
                                             "' Reference node");
                }
            } catch (JDOMException e) {
                log("error parsing connections.xml", e, Project.MSG_ERR);
                log(e.getMessage());
                throw new BuildException(e);
            }

            try {
                // Truncates and rewrites the whole file; pretty format also reflows whitespace.
                OutputStream out = new FileOutputStream(connectionsXml);
                XMLOutputter outputter = new XMLOutputter();
                outputter.setFormat(Format.getPrettyFormat());
                outputter.output(connDoc, out);
            } catch (Exception e) {
                log("error writing updated connections.xml", e,
                    Project.MSG_ERR);
                log(e.getMessage());
                throw new BuildException(e);
            }
        } else {
            throw new BuildException("Cannot find connections.xml");
        }
    }

    public void setJws(String jws) {
        this.jws = jws;
    }

    public ConnectionEdit createEdit() {
        this.edit = new ConnectionEdit();
        return edit;
    }

    /**
     * Calls "ade mkprivate" only when the file is not writable; failonerror is off, so a failed
     * call just continues.
     */
    private void mkConnectionsPrivateInView() {
        if (!connectionsXml.canWrite()) {
            ExecTask task = new ExecTask();
            task.bindToOwner(this);
            task.setExecutable("ade");
            task.setFailonerror(false);
            task.createArg().setValue("mkprivate");
            task.createArg().setValue(connectionsXml.getAbsolutePath());
            task.execute();
        } else {
            log(connectionsXml.getAbsolutePath() + " is already writeable.");
        }
    }

    /**
     * Nested edit element: name selects the Reference, and each createProperty call adds one more
     * property edit.
     */
    public class ConnectionEdit {
        private String name = null;

        private Collection<PropertyEdit> propertys =
            new ArrayList<PropertyEdit>();

        public ConnectionEdit() {
            super();
        }

        public void setName(String name) {
            this.name = name;
        }

        public PropertyEdit createProperty() {
            PropertyEdit pe = new PropertyEdit();
            propertys.add(pe);
            return pe;
        }
    }

    /**
     * One addrType to look up and the new text for its Contents.
     */
    public class PropertyEdit {
        private String name = null;
        private String value = null;

        public PropertyEdit() {
            super();
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public File getConnectionsXml() {
        return connectionsXml;
    }

    public void setConnectionsXml(File connectionsXml) {
        this.connectionsXml = connectionsXml;
    }

}
