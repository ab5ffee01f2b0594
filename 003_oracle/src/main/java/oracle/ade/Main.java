/*
 * Command-line entry point that lists the transactions between two labels, describes each one
 * against a fixed branch and adds it to a ChangeSet. It then writes ./aggregator.xml with one
 * Buildable element per aggregated buildable. Each element lists its files with filename, ADE name
 * and version. A transaction that fails is printed and skipped, so the output covers only the ones
 * that succeeded.
 */
package oracle.ade;

import java.io.File;
import java.io.FileOutputStream;

import oracle.antcore.AntContextConsoleAdapter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class Main extends AntContextConsoleAdapter {

  public void execute(String label1, String label2) {
    ChangeSet aggregator = new ChangeSet(this);
    ADETransactionsBetweenLabelsIterator it = new ADETransactionsBetweenLabelsIterator(this, label1, label2);
    for (String tx : it) {
      try {
        // The branch is fixed here. getAppearsInLabel matches it as a substring, so a transaction
        // whose labels all lack it fails and is skipped.
        aggregator.addTransaction(new DescribeTransCommand(this, tx, "PT.ST2B7").execute()); 
      } catch (Exception e) {
        System.err.println("problem aggregating transaction "+tx);
        e.printStackTrace();
      }
    }
    Element element = new Element("Aggregator");
    for (Buildable buildable : aggregator) {
      Element buildableElement = new Element("Buildable");
      element.addContent(buildableElement);
      buildableElement.setAttribute("label", buildable.getLabelName());
      for (Transaction.TxFile file : buildable.getFiles()) {
        Element fileElement = new Element("file");
        buildableElement.addContent(fileElement);
        Element filename = new Element("filename");
        filename.setText(file.getFile().toString());
        Element adename = new Element("adename");
        adename.setText(file.getAdeName()); 
        Element version = new Element("version");
        version.setText(file.getVersion().toString());
        fileElement.addContent(filename);
        fileElement.addContent(adename);
        fileElement.addContent(version);
      }
    }
    Document document = new Document(element);
    XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
    try {
      // The relative path resolves against the process's working directory, and FileOutputStream
      // truncates any existing file.
      FileOutputStream out = new FileOutputStream(new File("./aggregator.xml"));
      outputter.output(document, out);
      out.close();
    } catch (Exception e) {
      // Write failures are only printed.
      e.printStackTrace();
    } 
  }
  
  public static void main(String[] args) {
    // Expects two label arguments. With fewer, indexing args throws
    // ArrayIndexOutOfBoundsException.
    new Main().execute(args[0], args[1]);
  }
}
