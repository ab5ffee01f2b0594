package com.brivoza.as400.access;

/**
 * <p>
 * The JDEWJDBCProperty class holds a single property that can be used to
 * configure a connection to a JD Edwards AS400 host.
 * </p>
 * <p>
 * Note that an instantiation of the JDEWJDBCProperty class includes the type
 * (and thereby the keyword), value and source of a connection property. It
 * does not hold all of the properties that may be needed to establish an
 * actual connection with the host.
 * </p>
 * <p>
 * Each property remembers the source that set it. A later value only replaces
 * the current one if its source has the same or a higher precedence, except
 * for the HOSTNAMING and HOSTLIBRARIES properties, which are always replaced.
 * </p>
 */
class JDEWJDBCProperty implements java.io.Serializable, java.lang.Cloneable, JDEWJDBCPropertyConstants {
    private static final long serialVersionUID = -2216348633702821748L;

    JDEPropertyType type;

    private String value;

    Source source;

    /**
     * Creates an empty property; used by clone when copying field by field.
     **/
    private JDEWJDBCProperty() {
    }

    /**
     * Creates a new property.
     * 
     * @param proptype
     *            specifies the property identifier.
     * @param value
     *            specifies the property's value.
     * @param source
     *            specifies the source used to set the property.
     * @param parent
     *            The value of the property collection calling this property,
     *            Used to for printing verbose information.
     * @see #getId
     * @see #getValue
     **/
    JDEWJDBCProperty(JDEPropertyType proptype, String value, Source source, JDEWJDBCProperties parent) {
        // The source must be set before setValue runs, since setValue compares the new source
        // against this.source. Because both are the same source here, the first value is always
        // accepted.
        this.source = source;
        type = proptype;
        setValue(value, source, parent);

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    protected JDEWJDBCProperty clone() {
        try {
            // This is a shallow copy. The type and source are enums and the value is an immutable
            // String, so sharing them between copies is harmless.
            return (JDEWJDBCProperty) super.clone();
        } catch (CloneNotSupportedException e) {
            // This fallback copies each field through the private setters, which bypass the
            // precedence check and the trimming done by the public setValue.
            JDEWJDBCProperty prop = new JDEWJDBCProperty();
            prop.setType(this.getType());
            prop.setValue(this.getValue());
            prop.setSource(this.getSource());
            return prop;
        }
    }

    /**
     * Returns an identification number for the property.
     * 
     * @return the ID for this property.
     **/
    int getId() {
        // The ID is the enum ordinal, so reordering the JDEPropertyType constants changes every
        // property ID.
        return type.ordinal();
    }

    /**
     * Returns the key word associated with this property.
     * 
     * @return the keyword for this property.
     **/
    String getKeyword() {
        return type.keyword;
    }

    /**
     * Sets the value of the property. This only overwrites the previous value
     * if the property has not been previously set from a higher precedence
     * source. HOSTNAMING and HOSTLIBRARIES are always overwritten. An empty
     * value is stored as null, any other value is trimmed.
     * 
     * @param newvalue
     *            the value of the property.
     * @param updatesource
     *            specifies the source used to set the property. If it has the
     *            same or a higher precedence than the current source, the
     *            property value will be updated.
     * @param parent
     *            The value of the property collection calling this property,
     *            Used to for printing verbose information.
     **/
    void setValue(String newvalue, Source updatesource, JDEWJDBCProperties parent) {
        // Only accept new value if updatesource has the same or a higher precedence
        if (updatesource.ordinal() >= source.ordinal() || type == JDEPropertyType.HOSTNAMING
                || type == JDEPropertyType.HOSTLIBRARIES) {
            // A null value stays null and an empty string becomes null. Any other value is
            // trimmed, so a value of only spaces ends up as an empty string, not null.
            String value = newvalue;
            if (null != newvalue) {
                if (newvalue.length() == 0) {
                    value = null;
                } else {
                    // Save trimmed value
                    value = newvalue.trim();
                }
            }
            // The source is recorded together with the value, so later updates are compared
            // against this source.
            this.value = value;
            this.source = updatesource;
        } else {
            // A rejected value leaves both the value and the source unchanged.
            parent.printVerbose("\tJDEWJDBCProperty:\t\t" + type.keyword + " was previously set by higher precedence value.");
            return;
        }
        // Values set by the default source, and types that are neither host nor published
        // properties, are never reported.
        if (updatesource.ordinal() > Source.DEFAULT.ordinal() && (type.isHostProperty || type.isPublished)) {
            // For the user and password, only the source is logged, never the value.
            if (type == JDEPropertyType.HOSTUSER || type == JDEPropertyType.HOSTPASSWORD) {
                parent.printVerbose("\tJDEWJDBCProperty:\t\t" + type.keyword + " was set by " + updatesource.description);
            } else if (this.value != null) {
                parent.printVerbose("\tJDEWJDBCProperty:\t\t" + type.keyword + " was set to '" + this.value + "' by "
                        + updatesource.description);
            }
        }
    }

    /**
     * Returns the value of the property.
     * 
     * @return the value of the property
     **/
    String getValue() {
        return value;
    }

    /**
     * Gets the source for this property.
     * 
     * @return the source for this property.
     **/
    Source getSource() {
        return source;
    }

    /**
     * Gets the type for this property.
     * 
     * @return the type for this property.
     **/
    JDEPropertyType getType() {
        return type;
    }

    /**
     * Sets the type.
     * 
     * @param newType
     *            The value to be set.
     */
    private void setType(JDEPropertyType newType) {
        type = newType;
    }

    /**
     * Sets the value.
     * 
     * @param value
     *            The value to be set.
     */
    private void setValue(String value) {
        this.value = value;
    }

    /**
     * Sets the source.
     * 
     * @param source
     *            The source to be set.
     */
    private void setSource(Source source) {
        this.source = source;
    }

}
