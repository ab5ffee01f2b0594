/*
 * Writes codesource-jazn-data.xml in the product top: a jazn-data document with one jazn-policy
 * element. FACodeSources fills it with code sources, first from the pillar's file under
 * fabuildtools/lib and then from mw-codesources.xml, and both resolve names through
 * CodeSourceUrlFactory. setPillar must be called before execute.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import oracle.ade.AntContextTask;
import oracle.jps.codesource.FACodeSources;
import oracle.jps.codesource.Pillar;
import oracle.jps.codesource.UrlFactory;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.tools.ant.BuildException;

public class GenerateCodeSources extends AntContextTask {
    private Pillar pillar;
    
    public void setPillar(String pillar) {
        // Pillar.valueOf needs the exact constant name, e.g. FSCM, and throws
        // IllegalArgumentException for any other string, including one that differs only in case.
        this.pillar = Pillar.valueOf(pillar);
    }

    public void execute() throws BuildException {
        try {
            XMLDocument doc = new XMLDocument();
            XMLElement jazn_data_el = (XMLElement)doc.createElement("jazn-data");
            XMLElement jaznPolicyEl = (XMLElement)doc.createElement("jazn-policy");
            doc.appendChild(jazn_data_el);
            File appCSFile = null;
            jazn_data_el.appendChild(jaznPolicyEl);
            
            // An unset pillar throws NullPointerException here, which is caught and fails the task,
            // so no file is written.
            switch(pillar) {
            case FSCM:
                appCSFile = new File(getAdeViewRoot(),"fabuildtools/lib/fscm-codesources.xml");
                break;
            case CRM:
                appCSFile = new File(getAdeViewRoot(),"fabuildtools/lib/crm-codesources.xml");
                break;
            case HCM:
                appCSFile = new File(getAdeViewRoot(),"fabuildtools/lib/hcm-codesources.xml");
                break;
            }
            // Application code sources are added before the middleware ones, into the same
            // jazn-policy element.
            FACodeSources appCodeSources = new FACodeSources(appCSFile, this);
            appCodeSources.addCodeSources(doc, jaznPolicyEl, new CodeSourceUrlFactory());
            
            FACodeSources mwCodeSources = new FACodeSources(new File(getAdeViewRoot(),"fabuildtools/lib/mw-codesources.xml"), this);
            mwCodeSources.addCodeSources(doc, jaznPolicyEl, new CodeSourceUrlFactory());
            
            try {
                doc.print(new FileOutputStream(new File(getProductTop(), "codesource-jazn-data.xml")));
            } catch (IOException e) {
                throw new BuildException(e);
            }
            
        } catch (Throwable t) {
            t.printStackTrace();
            // BuildExceptions pass through unchanged; any other throwable is wrapped in one.
            throw (t instanceof BuildException) ? (BuildException)t : new BuildException(t);
        }
    }
    
    private class CodeSourceUrlFactory implements UrlFactory {
        public String getUrlFor(String symbolicName) {
            // Names already starting with file are kept as they are. Any other name becomes a
            // recursive path under the drs directory, e.g. foo gives
            // file:${domain.home}/../o.j2ee/drs/foo/-, and ${domain.home} is left unexpanded here.
            if (symbolicName.startsWith("file")) {
                return symbolicName;
            } else {
                return "file:${domain.home}/../o.j2ee/drs/"+symbolicName+"/-";
            }
        }
    }
}
