// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.impl.generation.wsdl;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;

import org.w3c.dom.Document;

import oracle.cloud.adapter.common.api.util.CommonUtils;

/** WSDL helpers of the generator. */
public final class WSDLParserUtil {

    private WSDLParserUtil() {
    }

    /** @return the definition written out as a DOM. */
    public static Document getDefinitionAsDocument(Definition definition) throws WSDLException {
        if (definition.getExtensionRegistry() == null) {
            definition.setExtensionRegistry(CommonUtils.createExtensionRegistry());
        }
        return WSDLFactory.newInstance().newWSDLWriter().getDocument(definition);
    }
}
