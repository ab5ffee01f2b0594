// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.cloud.adapter.common.model;

import javax.wsdl.extensions.ExtensibilityElement;
import javax.xml.namespace.QName;

/**
 * The WSDL extension that records which uploaded WSDL a generated WSDL came from:
 * {@code <rim:runtimeIntegrationModel service=".." port=".." address=".." signature=".."/>}.
 */
public class RuntimeIntegrationModel implements ExtensibilityElement {
    public static final QName CLOUD_EXTENSION = new QName("urn:devtools:cloud-adapter:runtime", "runtimeIntegrationModel", "rim");

    private QName elementType = CLOUD_EXTENSION;
    private Boolean required;
    private SourceWSDLMetadata sourceWSDLMetadata;

    public SourceWSDLMetadata getSourceWSDLMetadata() {
        return sourceWSDLMetadata;
    }

    public void setSourceWSDLMetadata(SourceWSDLMetadata sourceWSDLMetadata) {
        this.sourceWSDLMetadata = sourceWSDLMetadata;
    }

    @Override
    public void setElementType(QName elementType) {
        this.elementType = elementType;
    }

    @Override
    public QName getElementType() {
        return elementType;
    }

    @Override
    public void setRequired(Boolean required) {
        this.required = required;
    }

    @Override
    public Boolean getRequired() {
        return required;
    }
}
