/*
 * Ant task that writes a jar holding two generated deployment descriptors,
 * META-INF/application.xml and META-INF/weblogic-application.xml, to the file given by the jar
 * attribute. Each descriptor is built as a JDOM document and streamed into its own entry through a
 * JDomTemplate. The entries are opened and closed in turn because a jar stream holds one open
 * entry at a time.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import oracle.ade.AntContextTask;
import oracle.antcore.JDomTemplate;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Mkdir;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

public class EarAssembly extends AntContextTask {

  /**
   * Set by setJar; must be non-null before execute, since its parent directory is created first.
   */
  private File jarFile;

  @Override
  public void execute() throws BuildException {

    try {
      try {
        // Creates the parent directory through Ant's Mkdir task bound to this task; any failure is
        // passed to error, and if the directory is still missing, opening the stream below fails.
        Mkdir mkdir = new Mkdir();
        mkdir.bindToOwner(getTask());
        mkdir.setDir(jarFile.getParentFile());
        mkdir.execute();
      } catch (Exception e) {
        error("unable to mkdir:  "+jarFile.getParentFile());
      }

      JarOutputStream out = new JarOutputStream(new FileOutputStream(jarFile));

      ZipEntry entry = new JarEntry("META-INF/application.xml");
      out.putNextEntry(entry);
      JDomTemplate template = new JDomTemplate(this);

      template.write(out,new JDomTemplate.JDomCreator() {

        @Override
        public Document create() {
          return createApplicationXml();
        }
      });
      out.closeEntry();

      entry = new JarEntry("META-INF/weblogic-application.xml");
      out.putNextEntry(entry);
      template.write(out,new JDomTemplate.JDomCreator() {

        @Override
        public Document create() {
          return createWeblogicApplicationXml();
        }
      });

      out.closeEntry();
      out.close();

    } catch (Exception e) {
      // Every failure, IO errors included, is wrapped in a BuildException.
      throw new BuildException(e);
    }
  }

  /**
   * Builds a J2EE 1.4 application descriptor whose only module is a java module named empty.jar.
   */
  private Document createApplicationXml() {

    Document document = new Document();
    Namespace defaultNs = Namespace.getNamespace("http://java.sun.com/xml/ns/j2ee");

    Element appElement = new Element("application",defaultNs);
    appElement.setAttribute("version","1.4");
    Namespace xsi = Namespace.getNamespace("xsi","http://www.w3.org/2001/XMLSchema-instance");
    appElement.addNamespaceDeclaration(xsi);
    document.setRootElement(appElement);

    Element descriptionElement = new Element("description",defaultNs);
    descriptionElement.setText("Oracle Fusion Applications WebCenter Shared Resources");
    appElement.addContent(descriptionElement);

    Element displayNameElement = new Element("display-name",defaultNs);
    displayNameElement.setText("oracle.apps.common.resource");
    appElement.addContent(displayNameElement);

    Element moduleElement = new Element("module",defaultNs);
    Element javaElement = new Element("java",defaultNs);
    javaElement.setText("empty.jar");
    moduleElement.addContent(javaElement);
    appElement.addContent(moduleElement);

    return document;
  }

  /**
   * Builds an empty weblogic-application root that declares the xsi namespace and sets
   * schemaLocation in it.
   */
  private Document createWeblogicApplicationXml() {
    Document document = new Document();
    Namespace xsi = Namespace.getNamespace("xsi","http://www.w3.org/2001/XMLSchema-instance");
    Namespace weblogic = Namespace.getNamespace("http://www.bea.com/ns/weblogic/weblogic-application");

    Element appElement = new Element("weblogic-application",weblogic);
    appElement.addNamespaceDeclaration(xsi);
    appElement.setAttribute("schemaLocation","http://www.bea.com/ns/weblogic/weblogic-application.xsd",xsi);
    document.setRootElement(appElement);

    return document;
  }

  public void setJar(File file) {
    jarFile = file;
  }
}
