// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.connection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** A property a connection of an application type asks for. Two are equal when their names are. */
public class PropertyDefinition {
    private String propertyName;
    private String displayName;
    private String shortDescription;
    private String propertyDescription;
    private PropertyType propertyType = PropertyType.STRING;
    private PropertyGroup propertyGroup = PropertyGroup.CONNECTION;
    private boolean required;
    private boolean persistent = true;
    private List<Key> keys = new ArrayList<Key>();

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getPropertyDescription() {
        return propertyDescription;
    }

    public void setPropertyDescription(String propertyDescription) {
        this.propertyDescription = propertyDescription;
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(PropertyType propertyType) {
        this.propertyType = propertyType;
    }

    public PropertyGroup getPropertyGroup() {
        return propertyGroup;
    }

    public void setPropertyGroup(PropertyGroup propertyGroup) {
        this.propertyGroup = propertyGroup;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public List<Key> getKeys() {
        return keys;
    }

    public void setKeys(List<Key> keys) {
        this.keys = keys;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PropertyDefinition && Objects.equals(propertyName, ((PropertyDefinition) other).propertyName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(propertyName);
    }
}
