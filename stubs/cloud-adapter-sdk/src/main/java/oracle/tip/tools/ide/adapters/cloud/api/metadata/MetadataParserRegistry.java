// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.metadata;

import oracle.tip.tools.ide.adapters.cloud.impl.metadata.wsdl.WSDLMetadataParser;

/** The metadata parsers, by the media type they read. */
public final class MetadataParserRegistry {

    private MetadataParserRegistry() {
    }

    /** @return the parser of the media type, or null; WSDL (application/wsdl+xml) is known. */
    public static Object getParser(String mediaType) {
        return "application/wsdl+xml".equals(mediaType) ? new WSDLMetadataParser() : null;
    }
}
