/*
 * An Ant task that removes the adf-mds-config element from the adf-config.xml file stored beside a
 * workspace file. execute first calls initialize to find the file and check that it exists. It
 * then parses the file with JDOM, with external entities and DTD loading turned off. If the root
 * has that child, the task makes the file writable when needed and writes the changed document
 * back in place. setWorkspace must be called before execute, because new File with a null path
 * throws a NullPointerException.
 */
package oracle.anttasks.test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.ExecTask;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class RemoveMdsConfig extends Task {
  /**
   * Resolved against the workspace file's parent directory, so a workspace of /w/app.jws gives
   * /w/.adf/META-INF/adf-config.xml.
   */
  private static final String adfConfig = ".adf/META-INF/adf-config.xml";
  private String workspace = null;
  private File adfConfigFile = null;

  /**
   * Throws BuildException when the workspace or the config file is missing, which stops execute
   * before any parsing.
   */
  private void initialize() {
    File workspaceFile = new File(workspace);
    if (workspaceFile.exists()) {
      adfConfigFile =
          new File(workspaceFile.getParent(), adfConfig);
      if (adfConfigFile.exists()) {
        log("Found adf-config.xml file");
      } else {
        throw new BuildException("Could not find adf-config.xml file");
      }
    } else {
      throw new BuildException("Could not find workspace file: " + workspace);
    }
  }

  public void setWorkspace(String workspace) {
    this.workspace = workspace;
  }

  @Override
  public void execute() throws BuildException {
    initialize();
    SAXBuilder builder = new SAXBuilder();
    Document adfDoc = new Document();
    try {
      FileInputStream adfStrm = new FileInputStream(adfConfigFile);
      builder.setValidation(Boolean.FALSE);
      // Do not resolve external entities or DTDs
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      adfDoc = builder.build(adfStrm);
      adfStrm.close();
      
      // The namespace is looked up by its prefix as declared in the document, not by its URI.
      Namespace ns =
      adfDoc.getRootElement().getNamespace("mdsC");
      // Only direct children of the root are checked, and if none matches, the file is left
      // untouched.
      if (adfDoc.getRootElement().getChild("adf-mds-config", ns) != null) {
        adfDoc.getRootElement().removeChild("adf-mds-config", ns);
        File newAdfConfig = adfConfigFile.getAbsoluteFile();
        // Must come before opening the FileOutputStream, which needs write access to the file.
        mkFilePrivateInView(newAdfConfig);
        OutputStream out = new FileOutputStream(newAdfConfig);
        XMLOutputter outputter = new XMLOutputter();
        //Keep the text values of elements as they are
        Format outFrmt = Format.getRawFormat();
        // The raw format with text preserved keeps element text and whitespace as read, instead of
        // reformatting the file.
        outFrmt.setTextMode(Format.TextMode.PRESERVE);
        outputter.setFormat(outFrmt);
        outputter.output(adfDoc, out);
        out.close();
        log("Removed adf-mds-config from: " + newAdfConfig.getName());
      } else {
        log("ADF Config file didn't contain adf-mds-config");
      }
    } catch (JDOMException e) {
      e.printStackTrace();
      throw new BuildException("Problem removing adf-mds-config node from adf-config.xml");
    } catch (IOException e) {
      e.printStackTrace();
      throw new BuildException("Problem removing adf-mds-config node from adf-config.xml");
    }
  }


  /**
   * When the file is read-only, this runs the external command "ade mkprivate <path>" under this
   * task. Because failonerror is false, a failed command does not stop the build here. A file that
   * stays read-only then fails when it is opened for writing, and that IOException becomes a
   * BuildException in execute.
   */
  private void mkFilePrivateInView(File file) {
    if (!file.canWrite()) {
      // Make the file private in view so it can be written
      ExecTask task = new ExecTask();
      task.bindToOwner(this);
      task.setExecutable("ade"); // the program executable
      task.setFailonerror(false); // don't throw an exception if mkprivate fails
      task.createArg().setValue("mkprivate");
      task.createArg().setValue(file.getAbsolutePath());
      task.execute();
    } else {
      log(file.getName() + " is already writeable.");
    }
  }
}
