/*
 * Writes an XML properties file named xmlp-client-config.xml into the project base directory, with
 * one keyed entry for each attribute that was set. Before that, it appends a
 * -Dbip.client.config.dir option pointing at that same directory to the test.jvmargs project
 * property.
 */
package oracle.anttasks.test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XmlpClientConfigBuilder extends Task {
    /**
     * Each field stays null unless Ant sets the matching attribute, and a null field produces no
     * entry.
     */
    private String bipuri = null;
    private String user = null;
    private String pass = null;
    private String servermode = null;
    private String policy = null;

    public void setUser(String user) {
        this.user = user;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setBipuri(String bipuri) {
        this.bipuri = bipuri;
    }

    public void setServermode(String servermode) {
        this.servermode = servermode;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    @Override
    public void execute() throws BuildException {


        // Without a basedir property, the option gets an empty directory value and the file path
        // becomes "/xmlp-client-config.xml".
        String basedir = "";

        if (getProject().getProperty("basedir") != null) {
            basedir = getProject().getProperty("basedir");
        }

        log("Adding bip config dir to test.jvmargs");
        String jvmargs = "";

        if (getProject().getProperty("test.jvmargs") != null) {
            // For example, test.jvmargs "-Xmx512m" with basedir /work becomes "-Xmx512m
            // -Dbip.client.config.dir=/work".
            jvmargs =
                    getProject().getProperty("test.jvmargs") + " -Dbip.client.config.dir=" +
                    basedir;
        } else {
            jvmargs = "-Dbip.client.config.dir=" + basedir;
        }

        // Each run appends the option again to the current value, so running the task twice
        // repeats it.
        getProject().setProperty("test.jvmargs", jvmargs);
        log("test.jvmargs set to :" + jvmargs);


        log("Generating Bi Client Config");


        File configFile = new File(basedir + "/xmlp-client-config.xml");
        log("Publishing config to: " + configFile.getAbsolutePath());

        Document configDoc = new Document();

        // The properties, comment and entry elements with key attributes follow the layout that
        // java.util.Properties.loadFromXML reads.
        Element propEl = new Element("properties");

        Element commEl = new Element("comment");
        commEl.addContent("BIP Server Information");
        propEl.addContent(commEl);

        // Entries appear in a fixed order: bipuri, username, password, servermode, policy. The
        // user and pass attributes are written under the keys username and password.
        if (this.bipuri != null) {

            Element entryBiurlEl = new Element("entry");
            entryBiurlEl.addContent(bipuri);
            entryBiurlEl.setAttribute("key", "bipuri");
            propEl.addContent(entryBiurlEl);

        }
        if (this.user != null) {
            Element entryUserEl = new Element("entry");
            entryUserEl.addContent(user);
            entryUserEl.setAttribute("key", "username");
            propEl.addContent(entryUserEl);
        }

        if (this.pass != null) {
            Element entryPassEl = new Element("entry");
            entryPassEl.addContent(pass);
            entryPassEl.setAttribute("key", "password");
            propEl.addContent(entryPassEl);
        }

        if (this.servermode != null) {
            Element entryServEl = new Element("entry");
            entryServEl.addContent(servermode);
            entryServEl.setAttribute("key", "servermode");
            propEl.addContent(entryServEl);
        }

        if (this.policy != null) {
            Element entryPolicyEl = new Element("entry");
            entryPolicyEl.addContent(policy);
            entryPolicyEl.setAttribute("key", "policy");
            propEl.addContent(entryPolicyEl);
        }
        // Properties.loadFromXML requires this DOCTYPE with the properties DTD system identifier.
        DocType dt =
            new DocType("properties", "http://java.sun.com/dtd/properties.dtd");
        configDoc.setDocType(dt);

        configDoc.setRootElement(propEl);
        try {

            OutputStream out = new FileOutputStream(configFile);
            XMLOutputter outputter = new XMLOutputter();
            outputter.setFormat(Format.getRawFormat());
            outputter.output(configDoc, out);
            log("Wrote Bi Client Config to:" + configFile.getAbsolutePath());
        } catch (Exception e) {
            log("error writing xmlp-client-config.xml", e, Project.MSG_ERR);
            log(e.getMessage());
            throw new BuildException(e);
        }


    }
}
