// Stand-in for the domain cloning tool's move plan binding, so that 047_mft and 039_impl run here.
package oracle.as.t2p.sdk.model.jaxb.moveplan;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A property of the move plan: a name and a value with its type and whether the user may change
 * it, or (with an id) a group of nested properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConfigProperty {

    @XmlAttribute
    private String id;
    private String name;
    private String value;
    private DataType dataType;
    /** READ_WRITE or READ_ONLY. */
    private String scope;
    /** A value that names a password file rather than holding the value. */
    private Boolean password;
    @XmlElement(name = "configProperty")
    private List<ConfigProperty> configProperty;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public DataType getDataType() { return dataType; }
    public void setDataType(DataType dataType) { this.dataType = dataType; }
    public String getScope() { return scope; }
    public void setScope(String scope) { this.scope = scope; }
    /** The scope of the value as the move plan's item metadata gives it. */
    public ItemMetadata getItemMetadata() { return new ItemMetadata(scope == null ? null : ScopeType.valueOf(scope)); }
    public boolean isPassword() { return Boolean.TRUE.equals(password); }
    public void setPassword(boolean password) { this.password = password ? Boolean.TRUE : null; }

    public List<ConfigProperty> getConfigProperty() {
        if (configProperty == null) {
            configProperty = new ArrayList<>();
        }
        return configProperty;
    }
}
