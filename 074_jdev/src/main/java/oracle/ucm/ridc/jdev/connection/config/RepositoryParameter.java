/*
 * Describes one connection parameter read by JAXB from a Param element and carries the value the
 * user enters. A fixedValue attribute makes the parameter fixed: getValue and getDefaultValue then
 * return that fixed value, and setValue leaves the stored value unchanged. getName adds
 * NAME_PREFIX to the short name. getAsRefAddr turns a non-empty value into a naming reference
 * address under that prefixed name, using the secure kind for SECURE_STRING.
 */
package oracle.ucm.ridc.jdev.connection.config;

import javax.naming.RefAddr;
import javax.naming.StringRefAddr;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import oracle.adf.share.jndi.SecureRefAddr;
import oracle.ucm.ridc.jdev.connection.utils.InterfaceUtils;

/**
 * This represents the configuration parameters required to connect to a repository.
 * This is used for mapping from the .ridc descriptor file.
 *
 */
@XmlType
public final class RepositoryParameter {
    @XmlAttribute(name="name", required=true)
    private String mName;

    @XmlAttribute(name="type", required=true)
    private ParameterType mType;

    @XmlAttribute(name="displayName", required=true)
    private String mDisplayName;

    @XmlAttribute(name="description", required=true)
    private String mDescription;

    @XmlAttribute(name="isOptional", required=false)
    private boolean mIsOptional = true;

    @XmlAttribute(name="fixedValue", required=false)
    private String mFixedValue;

    @XmlAttribute(name="protocol", required=false)
    private ProtocolType mProtocol;

    @XmlAttribute(name="defaultValue", required=false)
    private String mDefaultValue;

    @XmlTransient
    private String mValue;
  
    @XmlTransient
    public static final String NAME_PREFIX = "oracle.wcc.ridc.";
    
    @XmlTransient
    private final String ALL_PROTOCOLS = "all";

    private RepositoryParameter() {
    }

    public String getName() {

        String name;
        // For example, the short name "connection.url" becomes "oracle.wcc.ridc.connection.url".
        name  = NAME_PREFIX + mName;
        return name;
    }

    public String getShortName() {
        return mName;
    }

    public ParameterType getDataType() {
        return mType;
    }

    public String getValue() {
        return isFixed() ? mFixedValue : mValue;
    }

    public String getDefaultValue() {
        return isFixed() ? mFixedValue : mDefaultValue;
    }

    public void setValue(String value) {
        final String LOG_METHOD_NAME = "setValue(String)";
        
        // For a fixed parameter, mValue is never changed here, whatever value is passed.
        if (isFixed() && !mFixedValue.equals(value)) {
            Object[] params = new Object[] {mName};
        }
        else if (!isFixed()) {
            // Boolean values are normalized: Boolean.valueOf returns true only for "true" in any
            // case, so "yes" is stored as "false", while null or blank input keeps the previous
            // value.
            if(mType == ParameterType.BOOLEAN)
            {
              if(value != null && value.trim().length() > 0)
                mValue = (Boolean.valueOf(value).toString());
            }
            else
              mValue = value;
        }
    }

    public boolean isOptional() {
        return mIsOptional;
    }

    /**
     * Any fixedValue attribute makes the parameter fixed, including an empty string.
     */
    public boolean isFixed() {
        return mFixedValue != null;
    }

    public String getDisplayName() {
        return InterfaceUtils.getUIString(mDisplayName);
    }

    public String getDescription() {
        return InterfaceUtils.getUIString(mDescription);
    }

    /**
     * A missing protocol attribute is treated as ALL.
     */
    public ProtocolType getProtocol() {
        if(mProtocol != null)
             return mProtocol;
        return ProtocolType.ALL;
    }

    public RefAddr getAsRefAddr() {
        RefAddr retVal=null;

        String value = getValue();
        // A null or empty value yields null, with no address created.
        if (value != null && !value.equals("")) {
            switch (getDataType()) {
            case SECURE_STRING:
                retVal = new SecureRefAddr(getName(), value);
                break;
            case STRING:
            // BOOLEAN parameters fall through to here and are stored as plain string addresses.
            default:
                retVal = new StringRefAddr(getName(), value);
                break;
            }
        }
        return retVal;
    }
}
