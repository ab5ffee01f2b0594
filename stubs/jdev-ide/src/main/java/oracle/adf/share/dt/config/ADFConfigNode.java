// Stand-in for the IDE's node of an application's framework configuration file, so that 074_jdev runs here.
package oracle.adf.share.dt.config;

import java.net.URL;

import oracle.bali.xml.addin.XMLSourceNode;

public class ADFConfigNode extends XMLSourceNode {
    public ADFConfigNode(URL url) {
        super(url);
    }
}
