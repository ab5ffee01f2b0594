// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.model;

/** A field of a data object. */
public class Field {
    private final String name;
    private final CloudDataObjectNode fieldType;
    private final boolean array;
    private final boolean required;
    private final boolean nullAllowed;

    public Field(String name, CloudDataObjectNode fieldType, boolean array, boolean required, boolean nullAllowed) {
        this.name = name;
        this.fieldType = fieldType;
        this.array = array;
        this.required = required;
        this.nullAllowed = nullAllowed;
    }

    public String getName() {
        return name;
    }

    public CloudDataObjectNode getFieldType() {
        return fieldType;
    }

    public boolean isArray() {
        return array;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isNullAllowed() {
        return nullAllowed;
    }
}
