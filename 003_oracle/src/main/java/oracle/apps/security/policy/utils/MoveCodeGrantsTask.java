package oracle.apps.security.policy.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Class provides logic to move application policy store code
 * grants into the global section of the policy store file.
 * <P>
 * Code grants defined in the application section are identified by this
 * Ant task and moved to the global jazn-policy section.
 * <P>
 */
public class MoveCodeGrantsTask extends Task {

    /**
     * The XPath expressions start with "//", so they match at any depth; only the first match of
     * the global jazn-policy path is used.
     */
    private final static String GLOBAL_JAZN_POLICY_XPATH =
        "//jazn-data/jazn-policy";
    private final static String JAZN_DATA_XPATH = "//jazn-data";
    private final static String APP_CODE_SOURCE_XPATH =
        "//policy-store/applications/" + "application/jazn-policy/grant/" +
        "grantee/codesource";
    private static final String JAZN_POLICY_ELEMENT = "jazn-policy";
    /**
     * The parser is static and shared by every instance, so two tasks running execute at the same
     * time would share one parser's state.
     */
    private static DOMParser parser = new DOMParser();
    private String file;

    public MoveCodeGrantsTask() {
        super();
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * Executes the code to move application code grants.
     */
    public void execute() throws BuildException {
        InputStream is = null;
        XMLDocument document = null;
        try {
            is = new FileInputStream(file);
            // The input stream is never closed, and the same path is reopened for writing below.
            parser.parse(is);
            document = parser.getDocument();
            //Find all code grant nodes that are defined in the application
            //section
            NodeList codeSourceNodes =
                document.selectNodes(APP_CODE_SOURCE_XPATH);
            //Find the parent global jazn-policy node. Add the jaznPolicy
            //tag if one doesn't already exists
            Node globalJaznPolicyNode =
                (document.selectNodes(GLOBAL_JAZN_POLICY_XPATH) != null ?
                 document.selectNodes(GLOBAL_JAZN_POLICY_XPATH).item(0) : null);
            // When no global jazn-policy exists, one is appended under the first jazn-data
            // element; with no jazn-data element at all, item(0) is null and this throws.
            if (globalJaznPolicyNode == null) {
                document.selectNodes(JAZN_DATA_XPATH).item(0).
                        appendChild(document.createElement(JAZN_POLICY_ELEMENT));
                globalJaznPolicyNode =
                        document.selectNodes(GLOBAL_JAZN_POLICY_XPATH).item(0);
            }
            // Each codesource's grandparent is its grant element, which is copied into the global
            // section and then removed from the application section.
            Node appCodeGrantNode = null;
            if (codeSourceNodes != null) {
                for (int i = 0; i < codeSourceNodes.getLength(); i++) {
                    //Get the parent code grant node whose parent is application
                    appCodeGrantNode =
                            codeSourceNodes.item(i).getParentNode().getParentNode();
                    //Add the code grant node to the global section
                    globalJaznPolicyNode.appendChild(document.importNode(appCodeGrantNode,
                                                                         true));
                    //Remove the code grant node from the application section
                    appCodeGrantNode.getParentNode().removeChild(appCodeGrantNode);
                }
            }
            // The whole document is written back over the same file it was read from; on any
            // caught exception nothing is written and the task fails with a
            // BuildException.
            document.print(new FileOutputStream(file));
        } catch (XMLParseException e) {
            throw new BuildException(e);
        } catch (SAXException e) {
            throw new BuildException(e);
        } catch (XSLException e) {
            throw new BuildException(e);
        } catch (IOException e) {
            throw new BuildException(e);
        }
    }
}
