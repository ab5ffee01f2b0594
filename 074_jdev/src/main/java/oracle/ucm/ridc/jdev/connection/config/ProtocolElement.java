package oracle.ucm.ridc.jdev.connection.config;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import oracle.ucm.ridc.jdev.connection.utils.InterfaceUtils;

/**
 * The protocol type for this connection.
 * This is used for mapping from the .ridc descriptor file.
 *
 */
@XmlType
public final class ProtocolElement {
    @XmlAttribute(name="id", required=true)
    private ProtocolType mId;

    @XmlAttribute(name="displayName", required=true)
    private String mDisplayName;

    public String getDisplayName() {
        // The stored display name is a resource key resolved through the UI string bundle on each
        // call.
        return InterfaceUtils.getUIString(mDisplayName);
    }

    public ProtocolType getProtocol() {
        return mId;
    }

    /**
     * Used as the label when the element is shown in UI lists.
     */
    @Override
    public String toString() {
        return getDisplayName();
    }
}
