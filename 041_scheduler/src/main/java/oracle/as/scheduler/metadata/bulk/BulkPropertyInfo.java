/*
 * Holds one parsed property entry as strings, as read from the input attributes and text. It
 * resolves the matching customizable property from the name whenever the name is set. getValue
 * converts the stored text to a typed value chosen by the data-type string.
 */
package oracle.as.scheduler.metadata.bulk;

import java.io.Serializable;

import oracle.as.scheduler.MetadataService;

/**
 *
 * It holds the name and value of a particular property with respect to the
 * job definition.
 */
public class BulkPropertyInfo {

    private String name;
    private String dataType;
    private String readOnly;
    private String value;
    private Serializable serValue;
    private MetadataService.CustomizableProperty customizableProperty;

    /*
     * public constructor
     */
    public BulkPropertyInfo() {
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // Each call re-resolves customizableProperty, so it always tracks the latest name.
        setCustomizableProperty(name);
    }

    private void setCustomizableProperty(String name) {
        customizableProperty = MetadataService.CustomizableProperty.fromName(name);

    }

    public MetadataService.CustomizableProperty getCustomizableProperty() {
        return customizableProperty;
    }    
    
    public String getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(String readOnly) {
        this.readOnly = readOnly;
    }

    /**
     *
     * @return the Serializable implementation of the actual value passed.
     */
    public Serializable getValue() {
        // Converts the text on each call and overwrites serValue. Integer and Long use decode, so
        // "0x10" gives 16 and "010" gives 8. An empty string throws NumberFormatException. Any
        // other data type, including none, returns the raw string.
        serValue = value;
        if ("java.lang.String".equals(dataType)) {
            serValue = String.valueOf(value);
        } else if ("java.lang.Integer".equals(dataType)) {
            serValue = Integer.decode(value);
        } else if ("java.lang.Long".equals(dataType)) {
            serValue = Long.decode(value);
        }

        return serValue;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("PropertyInfo{").append("name=").append(name).append(", dataType=").append(dataType).append(",").append("readOnly=").append(readOnly).append(", value=").append(value).append('}').toString();
    }
}
