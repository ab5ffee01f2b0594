/*
 * Checks out the given project file with the ade command and then overwrites that file with the
 * XML document, serialized with two-space indentation. The constructor captures the document and
 * target file. execute runs the checkout first and the write second. A failure in either step is
 * printed as a stack trace and not thrown, so the write is attempted even when the checkout
 * failed.
 */
package oracle.jdev;

import java.io.File;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xml.parser.v2.XMLDocument;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.ExecTask;

public class RewriteJprInExistingAdeTransaction {

  private XMLDocument document;
  private File jprFile;

  public RewriteJprInExistingAdeTransaction(XMLDocument document, File jpr) {
    this.document = document;
    this.jprFile = jpr;
  }

  public void execute(Task context) {
    
    // The checkout task gets a fresh Project rather than the caller's, so it runs detached from
    // the calling build. Its command line is "co" followed by the file's absolute path.
    ExecTask checkout = new ExecTask();
    checkout.setProject(new Project());
    checkout.setExecutable("ade");
    checkout.createArg().setLine("co " + jprFile.getAbsolutePath());
    try {
      System.out.println("checkout "+jprFile);
      checkout.execute();
    } 
    catch (BuildException e) {
      e.printStackTrace();
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
    
    TransformerFactory factory = TransformerFactory.newInstance();
    Transformer serializer;
    try {
      serializer = factory.newTransformer();
      serializer.setOutputProperty(OutputKeys.INDENT, "yes");
      // INDENT alone does not fix the width; this serializer-specific key sets two spaces per
      // level.
      serializer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");      
      // A StreamResult built on a File writes to that file, replacing its contents with the whole
      // DOM tree.
      serializer.transform(new DOMSource(document), new StreamResult(jprFile));
    } catch (TransformerConfigurationException e) {
      e.printStackTrace();
    } catch (TransformerException e) {
      e.printStackTrace();
    }
  }
  

}
