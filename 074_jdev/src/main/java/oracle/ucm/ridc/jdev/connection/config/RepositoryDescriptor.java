/*
 * Holds one repository type read by JAXB from a descriptor: its id, display name, description and
 * list of Param entries. It also keeps a connection name and timeout that are set at runtime and
 * not mapped. getConfigParams(ProtocolType) filters the parameters for one protocol, getParam
 * finds one by its prefixed name, and reset clears the name and every non-fixed value so the
 * descriptor can be reused.
 */
package oracle.ucm.ridc.jdev.connection.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import oracle.ucm.ridc.jdev.connection.utils.InterfaceUtils;

/**
 * This is used for mapping from the .ridc descriptor file.
 */
@XmlType
@XmlRootElement(name="Descriptor")
public class RepositoryDescriptor {
    @XmlAttribute(name="id", required=true)
    private String mType;

    @XmlAttribute(name="displayName", required=true)
    private String mDisplayName;

    @XmlAttribute(name="description", required=true)
    private String mDescription;
    
    /*
     * The name of the connection gets set at runtime
     */
    @XmlTransient
    private String mName;

    @XmlTransient
    private Long mTimeout = null;

    @XmlElement(name="Param")
    private List<RepositoryParameter> mConfigParams;

    /**
     * Private no-argument constructor; instances come from JAXB unmarshalling.
     */
    private RepositoryDescriptor() {
    }

    public String getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDisplayName() {
        return InterfaceUtils.getUIString(mDisplayName);
    }
    
    public String getDesscription() {
        return InterfaceUtils.getUIString(mDescription);
    }

    public List<RepositoryParameter> getConfigParams() {
        return mConfigParams;
    }


    
    /**
     * Keeps parameters marked ALL plus those of the given protocol, in list order. A parameter
     * without a protocol attribute reports ALL, so it is always kept; for idcs the result holds
     * the ALL and idcs entries but not the idc ones.
     */
    public ArrayList<RepositoryParameter> getConfigParams(ProtocolType type) {
        ArrayList<RepositoryParameter> params = new ArrayList<RepositoryParameter>();
                
        for (RepositoryParameter param : mConfigParams) {
            if ((param.getProtocol() == ProtocolType.ALL) ||
                (param.getProtocol() == type))
                 params.add(param);
        }
        return params;
    }
    
    public RepositoryParameter getParam(String name) {
        RepositoryParameter retVal = null;
        for(RepositoryParameter param: mConfigParams) {
            // Compares against getName, which carries the prefix, so callers pass the full name,
            // such as "oracle.wcc.ridc.connection.url"; the first match wins, and null is returned
            // when none matches.
            if (param.getName().equals(name)) {
                retVal = param;
                break;
            }
        }
        return retVal;
    }

    public void reset() {
        setName(null);
        for (RepositoryParameter param : getConfigParams()) {
            // Fixed parameters are skipped, because their value always comes from the fixed value.
            if (!param.isFixed()) {
                param.setValue(null);
            }
        }
    }

    public Long getTimeout() {
        return (mTimeout);
    }

    public void setTimeout(Long timeout) {
        mTimeout = timeout;
    }

    @Override
    public String toString() {
      return getDisplayName();
    }
}
