/*
 * For each non-ignored BCSERVICE profile of a builder node, looks for src/META-INF/ejb-jar.xml
 * beside the project jpr. A missing file is logged and counted. Otherwise the file is read and its
 * first interceptor class is logged, trying the javaee namespace before the j2ee one. report
 * prints the profile count, the missing-file count and the missing-interceptor count.
 */
package oracle.visitors;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.antcore.JDomTemplate;
import oracle.deps.BuilderNode;
import oracle.deps.DeployTuple;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.Text;
import org.jdom.xpath.XPath;

public class EjbJarVisitor extends AntContextVisitor {
  /**
   * Shared between visit and the anonymous reader. It holds the file name of the current node's
   * last EJB profile, and it keeps the previous node's value, or null, when the node has no EJB
   * profile.
   */
  private String ejbJarName;
  private Integer profileCount = 0;
  private Integer missingEjbJarCount = 0;
  private Integer missingInterceptorCount = 0;
  
  public EjbJarVisitor(AntContext ac) {
    super(ac);
  }

  @Override
  public void visit(BuilderNode node) {
    for (BuilderNode.ProfileInfo profile : node.getProfiles()) {
      if (!profile.getProfileType().equals(DeployTuple.ProfileType.BCSERVICE))
        continue;
      if (profile.isIgnored())
        continue;

      setEjbJarName(node);
      // Counted once per qualifying profile, so a node with two BCSERVICE profiles is counted
      // twice and its ejb-jar is checked twice.
      profileCount++;
      File ejbJar = new File(node.getJpr().getParentFile(),"src/META-INF/ejb-jar.xml");
      if (! ejbJar.exists()) {
        ac.error("NO EJB-JAR              :  " + writeFile(node.getJpr()));
        missingEjbJarCount++;
        continue;
      }
      processEjbJar(ejbJar,node);
    }
  }
  
  private String writeFile(File jpr) {
    try {
      // Gives a path relative to the product top for messages, falling back to the full path if
      // that fails.
      return ac.getFromRoot(jpr, ac.getProductTop());
    }
    catch (Exception e) {
      ac.error(e.getMessage());
      return jpr.getPath();
    }
  }
  
  private void setEjbJarName(BuilderNode node) {
    for (BuilderNode.ProfileInfo info : node.getProfiles()) {
      if (info.getProfileType().equals(DeployTuple.ProfileType.EJB)) {
        ejbJarName = info.getFile().getName();
      }
    }
  }

  private void processEjbJar(File ejbJar, final BuilderNode node) {
    JDomTemplate jdomTemplate = new JDomTemplate(ac);
    jdomTemplate.read(ejbJar, new JDomTemplate.JDomUser() {

      @Override
      public void use(Document doc) {
        try {
          XPath xpath1 = XPath.newInstance("/ejb:ejb-jar/ejb:interceptors/ejb:interceptor/ejb:interceptor-class/text()");
          xpath1.addNamespace("ejb", "http://java.sun.com/xml/ns/javaee");
          XPath xpath2 = XPath.newInstance("/ejb:ejb-jar/ejb:interceptors/ejb:interceptor/ejb:interceptor-class/text()");
          xpath2.addNamespace("ejb", "http://java.sun.com/xml/ns/j2ee");
          // Only the first matching text node is used, and the javaee namespace takes precedence
          // when both would match.
          if (xpath1.selectSingleNode(doc)!=null) {
            process((Text) xpath1.selectSingleNode(doc),node);
          } else if (xpath2.selectSingleNode(doc)!=null){
            process((Text) xpath2.selectSingleNode(doc),node);
          } else {
            ac.error("NO ejb:interceptor class:  "+writeFile(node.getJpr()));
            missingInterceptorCount++;
          }
        } catch (JDOMException e) {
          // XPath errors are printed to stderr and are not counted in the totals.
          e.printStackTrace();
        }
      }
      
      private void process(Text selectSingleNode,BuilderNode node) {
        ac.info(node.getJpr().getName()+" : "+ejbJarName+":  \""+selectSingleNode.getText()+"\"");
      }
    });

  }

  @Override
  public void report() {
    ac.info("ProfileCount:  " + profileCount);
    ac.info("missingEjbJar:  "+missingEjbJarCount);
    ac.info("missingInterceptor:  "+missingInterceptorCount);
  }

}
