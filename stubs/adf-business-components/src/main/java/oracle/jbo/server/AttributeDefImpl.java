// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo.server;

public class AttributeDefImpl implements oracle.jbo.AttributeDef {
    private final String name;
    private final int index;

    public AttributeDefImpl(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    // ---- the attribute's type, default, flags and properties ----

    private Class javaType;
    private String columnName;
    private Object defaultValue;
    private Boolean editable;
    private Boolean mandatory;
    private byte updateableFlag;
    private final java.util.Hashtable<String, Object> properties = new java.util.Hashtable<String, Object>();
    private String transientExpression;
    private String recalcExpression;
    private String lovName;

    public AttributeDefImpl(String name, int index, Class javaType) {
        this(name, index);
        this.javaType = javaType;
    }

    public Class getJavaType() {
        return javaType;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return Boolean.TRUE.equals(editable);
    }

    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    public boolean isMandatory() {
        return Boolean.TRUE.equals(mandatory);
    }

    /** 0 read only, 1 updateable while new, 2 always updateable. */
    public void setUpdateableFlag(byte updateableFlag) {
        this.updateableFlag = updateableFlag;
    }

    public byte getUpdateableFlag() {
        return updateableFlag;
    }

    /** A null value removes the property. */
    public void setProperty(String key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public java.util.Hashtable getProperties() {
        return properties;
    }

    public void setTransientExpression(String transientExpression) {
        this.transientExpression = transientExpression;
    }

    public String getTransientExpression() {
        return transientExpression;
    }

    public void setRecalcExpression(String recalcExpression) {
        this.recalcExpression = recalcExpression;
    }

    public String getRecalcExpression() {
        return recalcExpression;
    }

    public void setLOVName(String lovName) {
        this.lovName = lovName;
    }

    public String getLOVName() {
        return lovName;
    }
}
