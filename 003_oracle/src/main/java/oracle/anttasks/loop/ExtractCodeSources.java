/*
 * Builds code source permission files from the policy stores of three pillars. execute parses
 * system-jazn-data.xml under the crm, hcm and fscm deploy directories of the product top and feeds
 * every grant into one shared FACodeSources. Only after all three are parsed does it write one
 * codesources file per pillar plus mw-codesources.xml. Any failure is rethrown as a
 * BuildException.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import oracle.ade.AntContextTask;
import oracle.jps.codesource.CodeSource;
import oracle.jps.codesource.FACodeSources;
import oracle.jps.codesource.Pillar;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;

import org.apache.tools.ant.BuildException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ExtractCodeSources extends AntContextTask {
    
    private File crmPolicy, hcmPolicy, fscmPolicy;
    private FACodeSources faCodeSources;
    /**
     * A single static parser serves every call to getDocument, which returns the document from
     * that parser's most recent parse.
     */
    private static DOMParser   parser = new DOMParser();
    
    @Override
    public void execute() throws BuildException {
        try {
        crmPolicy = new File(getProductTop()  ,"crm/deploy/system-jazn-data.xml");
        hcmPolicy = new File(getProductTop() ,"hcm/deploy/system-jazn-data.xml");
        fscmPolicy = new File( getProductTop() ,"fscm/deploy/system-jazn-data.xml");
        
        faCodeSources = new FACodeSources();
        parsePolicyData(getDocument(crmPolicy), Pillar.CRM);
        parsePolicyData(getDocument(hcmPolicy), Pillar.HCM);
        parsePolicyData(getDocument(fscmPolicy), Pillar.FSCM);

        // Writing starts only after all three parsePolicyData calls, so the shared FACodeSources
        // already holds the grants of every pillar, including the data the middleware file is
        // written from.
        faCodeSources.writeApp(this, new File(getProductTop(), "crm-codesources.xml"), Pillar.CRM);
        faCodeSources.writeApp(this, new File(getProductTop(), "fscm-codesources.xml"), Pillar.FSCM);
        faCodeSources.writeApp(this, new File(getProductTop(), "hcm-codesources.xml"), Pillar.HCM);
        faCodeSources.writeMw(this, new File(getProductTop(), "mw-codesources.xml"));
        } catch (Throwable e) {
            e.printStackTrace();
            throw new BuildException(e);
        }
    }

    private static XMLDocument getDocument(File file) throws XMLParseException,FileNotFoundException, SAXException, IOException  {
        parser.setDebugMode(true);
        parser.parse(new FileInputStream(file));            
        return parser.getDocument();
     }

    public void parsePolicyData(XMLDocument doc, Pillar context) throws XSLException {
        NodeList policyAnchor = doc.selectNodes("/jazn-data/jazn-policy/grant");
        for (int i=0; i<policyAnchor.getLength(); i++) {
            XMLNode grant = (XMLNode)policyAnchor.item(i);
            Node codeSourceElm = grant.selectSingleNode("./grantee/codesource/url/text()");
            // A grant without a codesource url has no code source to record, so it is skipped.
            if (codeSourceElm == null) {
                continue;
            }
            String csUrl = codeSourceElm.getNodeValue();
            // Every permission listed under this grant is added to the code source returned for
            // this url and pillar.
            CodeSource cs = faCodeSources.getCodeSource(csUrl, context);
            
            //for each permission that corresponds to this codesource
            NodeList permissions = grant.selectNodes("./permissions/permission");
            for (int j=0; j< permissions.getLength(); j++) {
                XMLNode permissionNode = (XMLNode)permissions.item(j);
                String permName = permissionNode.selectSingleNode("name/text()").getNodeValue();
                String permClass = permissionNode.selectSingleNode("class/text()").getNodeValue();
                Node actionNode = permissionNode.selectSingleNode("actions/text()");
                // Actions are optional. Without an actions text node, the two-argument
                // getPermission is used; otherwise the three-argument form also carries the
                // actions string.
                if (actionNode == null ) {
                    cs.getPermissions().add(faCodeSources.getPermission(permClass, permName));
                } else {
                    String actions = actionNode.getNodeValue();
                    cs.getPermissions().add(faCodeSources.getPermission(permClass, permName, actions));
                }
            }
        }
    }   
}
