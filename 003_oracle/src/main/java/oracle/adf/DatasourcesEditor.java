/*
 * Ant task that edits attributes of a data source in data-sources.xml. It uses the file given, or
 * else src/META-INF/data-sources.xml beside the jws file, and runs "ade mkprivate" when that file
 * is read-only. After parsing with external entities resolved to nothing, it edits two elements:
 * the native-data-source named "jdev-connection-native-" plus the edit name, and the
 * connection-factory under the connection-pool named "jdev-connection-pool-" plus the edit name.
 * Both must exist, or a BuildException is thrown before anything is written; otherwise the
 * document is written back with whitespace as parsed.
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
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;
import org.xml.sax.InputSource;

public class DatasourcesEditor extends Task {

    private String jws = null;
    /**
     * The default edit has a null name; a nested edit element replaces it.
     */
    private DatasourceEdit edit =
        new DatasourceEdit();
    private File datasourcesXml = null;

    public DatasourcesEditor() {
        super();
    }

    public void execute() throws BuildException {
        // When no file was given, jws must be set, since new File(null) throws
        // NullPointerException.
        if (datasourcesXml == null) {
            File jwsFile = new File(jws);
            // jws "/v/app/App.jws" gives "/v/app/src/META-INF/data-sources.xml".
            datasourcesXml =
                new File(jwsFile.getParentFile(), "src/META-INF/data-sources.xml");
        }
        if (datasourcesXml.exists()) {
            log("data-sources.xml found: " + datasourcesXml.getAbsolutePath());
            log("Editing: " + edit.name);

            // Runs before parsing so that the later write can succeed; a failing mkprivate does
            // not stop the task here.
            this.mkDatasourcePrivateInView();

            SAXBuilder builder = new SAXBuilder();
            // external entities and DTDs resolve to nothing
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document dsDoc = null;

            try {
                FileInputStream dsXmlStrm =
                    new FileInputStream(datasourcesXml);
                dsDoc = builder.build(dsXmlStrm);
                dsXmlStrm.close();
            } catch (Exception e) {
                log("error parsing data-sources.xml", e, Project.MSG_ERR);
                log(e.getMessage());
                throw new BuildException(e);
            }

            // Edit name "HR" selects native-data-source 'jdev-connection-native-HR' and the
            // connection-factory of connection-pool 'jdev-connection-pool-HR'; every step is
            // ds-prefixed.
            String[] refPaths =
            {"/ds:data-sources/ds:native-data-source[./@name='jdev-connection-native-" +
                edit.name + "']",
                "/ds:data-sources/ds:connection-pool[./@name='jdev-connection-pool-" +
                edit.name + "']/ds:connection-factory"};

            try {
                // The native source is edited first; if the factory is then missing, the exception
                // skips the write, so the file stays unchanged.
                for (int i = 0; i < refPaths.length; i++) {
                    XPath myXpath = XPath.newInstance(refPaths[i]);
                    myXpath.addNamespace("ds", "http://xmlns.oracle.com/oracleas/schema");
                    if (myXpath.selectSingleNode(dsDoc) != null) {
                        Element currDs =
                            (Element)myXpath.selectSingleNode(dsDoc); //should only be one
                        log("  Found Current DS Node: " + currDs.getName());
                        // The same property list is applied to both elements, with each property
                        // name used as an attribute name.
                        for (PropertyEdit pedit : edit.propertys) {
                            if (currDs.getAttribute(pedit.name)!=null) {
                                Attribute curAtt = currDs.getAttribute(pedit.name);

                                log("    Updating: '" + pedit.name +
                                    "' replacing: " + curAtt.getValue() +
                                    " with: " + pedit.value);
                                // Only attributes that already exist are changed; a missing one is
                                // logged and no attribute is added.
                                curAtt.setValue(pedit.value);
                            } else {
                                log("    Property: " + pedit.name +
                                    " not found.");
                            }
                        }
                    } else {
                        // A missing element is fatal for the whole task.
                        throw new BuildException("  Unable to find '" +
                                                 refPaths[i] +
                                                 "' Current DS node");
                    }

                }
            } catch (JDOMException e) {
                log("error parsing data-sources.xml", e, Project.MSG_ERR);
                log(e.getMessage());
                throw new BuildException(e);
            }

            try {
                // Truncates and rewrites the whole file.
                OutputStream out = new FileOutputStream(datasourcesXml);
                XMLOutputter outputter = new XMLOutputter();
                // Raw format keeps whitespace as parsed.
                outputter.setFormat(Format.getRawFormat());
                outputter.output(dsDoc, out);
            } catch (Exception e) {
                log("error writing updated data-sources.xml", e,
                    Project.MSG_ERR);
                log(e.getMessage());
                throw new BuildException(e);
            }
        } else {
            throw new BuildException("Cannot find data-sources.xml");
        }
    }


    public void setJws(String jws) {
        this.jws = jws;
    }

    public DatasourceEdit createEdit() {
        this.edit = new DatasourceEdit();
        return edit;
    }

    /**
     * Calls "ade mkprivate" only when the file is not writable; failonerror is off, so a failed
     * call just continues.
     */
    private void mkDatasourcePrivateInView() {
        if (!datasourcesXml.canWrite()) {
            ExecTask task = new ExecTask();
            task.bindToOwner(this);
            task.setExecutable("ade");
            task.setFailonerror(false);
            task.createArg().setValue("mkprivate");
            task.createArg().setValue(datasourcesXml.getAbsolutePath());
            task.execute();
        } else {
            log(datasourcesXml.getAbsolutePath() + " is already writeable.");
        }
    }

    public File getDatasourcesXml() {
        return datasourcesXml;
    }

    public void setDatasourcesXml(File datasourcesXml) {
        this.datasourcesXml = datasourcesXml;
    }

    /**
     * Nested edit element: name forms both element names, and each createProperty call adds one
     * more attribute edit.
     */
    public class DatasourceEdit {
        private String name = null;

        private Collection<PropertyEdit> propertys =
            new ArrayList<PropertyEdit>();

        public DatasourceEdit() {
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
     * One attribute name and the new value to give it.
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
}
