/*
 * Rewrites the text of codesource url entries in a policy-store XML file and saves the tree back
 * over the same file. execute parses the file with a parser that all instances share, selects
 * every url element directly under a codesource element, and passes each url's first child through
 * seven rules in codesourceRule. A rule replaces the whole text with a placeholder-based location
 * when its regex matches the entire current text, and each later rule sees the text left by the
 * earlier ones. File, parse and XPath errors are rethrown as BuildException.
 */
package oracle.apps.security.policy.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ChangeCodeSourceUrl extends Task {
    // codesource XPATH
    private static final String CODESOURCE_URL_XPATH = "//codesource/url";

    // mwHome value
    private String mwHome ="file:/slot/ems3804/appmgr/view_storage/d08b02c_mw_home";
    //jazn-data.xml file 
    private String file; 

    /**
     * Static, so all instances share one parser; execute takes the document with getDocument right
     * after its own parse call.
     */
    private static DOMParser parser = new DOMParser();

    /**
    * Method used to set the policy store path to the file.  
    * @param file - policy store file 
    */
    public void setFile(String file) {
        this.file = file;
    }
    
    /**
    * Method used to set the appropriate mwHome value
    * @param home - mwHome value
    */
    public void setMwHome(String home){
        // Appends the platform separator only when it is missing, so "/mw" becomes "/mw/" where
        // the separator is "/", and "/mw/" is kept as given.
        if( home == null || !home.endsWith(File.separator) )
            mwHome = home + File.separatorChar ;
        else
            mwHome = home;
    }

    public void execute() throws BuildException {
        InputStream is = null; 
        XMLDocument document = null;
        try {
            is = new FileInputStream(file);
            parser.parse(is);
            document = parser.getDocument();

          NodeList appCodeSourceGrantUrls = document.selectNodes(CODESOURCE_URL_XPATH);

          Node codeSourceGrantUrl = null;
          Node textElement = null;
          for (int i = 0;i < appCodeSourceGrantUrls.getLength(); i++) {
            codeSourceGrantUrl = appCodeSourceGrantUrls.item(i);
            // The first child is taken as the url's text node, and the same node goes through
            // every rule below in turn.
            textElement = codeSourceGrantUrl.getFirstChild();

          codesourceRule (textElement, 
                                  Pattern.compile(".*oracle\\.soa\\.workflow_11\\.1\\.1.*"),
                                  "file:${oracle.home}/soa/modules/oracle.soa.workflow_11.1.1/-");
          // The slash right after "framework" keeps view paths out of this rule:
          // ".../oracle.webcenter.framework.view/x.jar" fails here and matches the next rule.
          codesourceRule (textElement, 
                                  Pattern.compile(".*oracle\\.webcenter\\.framework/.*"),
                                  "file:${oracle.home}/webcenter/modules/oracle.webcenter.framework_11.1.1/-");
          codesourceRule (textElement, 
                                  Pattern.compile(".*oracle\\.webcenter\\.framework\\.view/.*"),
                                  "file:${oracle.home}/webcenter/modules/oracle.webcenter.framework_11.1.1/oracle.webcenter.framework.view.war/-");
            codesourceRule (textElement, 
                                    Pattern.compile(".*oracle\\.ecsf.*"),
                                    "file:${oracle.home}/ecsf/modules/oracle.ecsf_11.1.1/oracle.ecsf.ear/-");
            // These replacements still contain their own keyword, so a rewritten entry matches its
            // rule again and is only set to the same value.
            codesourceRule (textElement, 
                                    Pattern.compile(".*EarFinancialsEss.*"),
                                    "file:${domain.home}/servers/AdminServer/upload/EarFinancialsEss/-");
            codesourceRule (textElement, 
                                    Pattern.compile(".*EarFinLedger.*"),
                                    "file:${domain.home}/servers/AdminServer/upload/EarFinLedger/-");
            codesourceRule (textElement, 
                                    Pattern.compile(".*Procurement.*"),
                                    "file:${domain.home}/servers/AdminServer/upload/Procurement/-");
          }
          // Prints the changed tree to the path it was read from, replacing its contents.
          document.print(new FileOutputStream(file));
        } catch (IOException e) {
          throw new BuildException(e);
        } catch (XMLParseException e) {
          throw new BuildException(e);
        } catch (SAXException e) {
          throw new BuildException(e);
        } catch (XSLException e) {
          throw new BuildException(e);
        }

    }

    /**
    * Method replacing the whole codesource/url text when it matches the pattern
    * @param element - codesource url text node
    * @param p - compiled pattern. The pattern can contain the regex wildcard symbols.
    * @param value  - string to replace the node text with
    */
    private void codesourceRule (Node element, 
                                      Pattern p, 
                                      String value) {
                                      
      // matches() needs the whole text to fit, which is why every pattern is wrapped in ".*";
      // "file:/a/EarFinLedger/b.jar" matches ".*EarFinLedger.*".
      Matcher matcher = p.matcher(element.getTextContent());
	  
	  if(matcher.matches()){
          // The whole text is replaced, not just the matched part; text that does not match is
          // left unchanged.
          element.setTextContent(value);
      }
    }

    /**
     * Runs the task directly, outside Ant, on a fixed file path with no project set.
     */
    public static void main(String [] args) {
            
        ChangeCodeSourceUrl c = new ChangeCodeSourceUrl();
        c.setFile("C:\\work\\11g\\jdevprojects\\d8b2b\\mywork\\PolicyStoreUtils\\CodeGrants\\jazn-data.xml");
        c.execute();
    }
  
}
