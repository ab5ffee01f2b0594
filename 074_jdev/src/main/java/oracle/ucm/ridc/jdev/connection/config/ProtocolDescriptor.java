package oracle.ucm.ridc.jdev.connection.config;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is used for mapping from the .ridc descriptor file.
 */
@XmlType
@XmlRootElement(name="Descriptor")
public class ProtocolDescriptor{

    /**
     * Null when the descriptor has no Protocol elements.
     */
    @XmlElement(name="Protocol")
    private List<ProtocolElement> mProtocols;

    public List<ProtocolElement> getProtocols(){
        return mProtocols;
    }
}
