package oracle.as.scheduler;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import oracle.as.scheduler.localization.EssMessages;

/**
 * Represents a set of properties for a {@link JobSetStep}.
 * @hidden
 */
public class JobSetStepProperties {
    // not serializable
    
    private HashMap<String, Object> m_props = null;

    /**
     * Filled on first use by messages().
     */
    private EssMessages m_messages = null;

    /**
     * Create an empty list of Step properties.
     */
    public JobSetStepProperties() {
        m_props = new HashMap<String, Object>();
    }

    /**
     * Create list of Step properties which is a clone
     * of the input list.
     * 
     * @param source the list to be cloned.
     */
    public JobSetStepProperties(JobSetStepProperties source) {
        // Presized to the source's size. A null source throws NullPointerException.
        m_props = new HashMap<String, Object>(source.m_props.size());

        // Simple Java clone; what is created is other copy of the map
        // with the same keys and same references.
        Collection<String> keys = source.m_props.keySet();
        for (String key : keys) {
            m_props.put(key, source.m_props.get(key));
        }
    }

    /**
     * Adds a property with the specified name.
     * This call will replace the property if it already exists.
     * The allowed string property names are found in
     * {@linkplain oracle.as.scheduler.JobSetStepProperty}.
     * Valid types are defined in {@linkplain ParameterInfo.DataType}.
     * <p>
     * @param name the name of the property
     * @param value the value of the property
     */
    public void add(String name, Object value) {
        // getStepPropInfo returns null for null or unknown names, so both are rejected here. The
        // value must then match the declared type, e.g. Boolean for "selectOutput".
        ParameterInfo pi = JobSetStepProperty.getStepPropInfo(name);
        if (pi == null) {
            throw new IllegalArgumentException("name is not a valid step property: " + name);
        }
        if (!ParameterInfo.DataType.isValid(pi.getDataType(), value)) {
            throw new IllegalArgumentException("invalid type for step property " + name);
        }
        m_props.put(name, value);
    }

    /**
     * Returns the value of whether the HashMap contains the specified
     * name
     * <p>
     * @return true if the HashMap contains the property, false otherwise
     */
    public boolean contains(String name) {
        return m_props.containsKey(name);
    }

    /**
     * Get the property value for the specified name.
     * The valid property names with allowed values are shown in
     * {@linkplain oracle.as.scheduler.JobSetStepProperty}.
     * <p>
     * @param name the property name
     * @return the corresponding property value
     */
    public Object getValue(String name) {
        // Unknown names throw rather than return null. A known name that was never set returns
        // null.
        if (!JobSetStepProperty.isStepProp(name)) {
            throw new IllegalArgumentException("name is not a valid step property: " + name);
        }
        return m_props.get(name);
    }

    /**
     * Get all of the valid property names.
     * <p>
     * @return the names of all the properties in the properties list
     */
    public Collection<String> getNames() {
        // This is the map's live key view, so removing a name from it removes that property.
        return m_props.keySet();
    }

    /**
     * Remove a property from the set.
     * <p>
     * @param name the name of the property to be deleted
     */
    public void remove(String name) {
        if (!JobSetStepProperty.isStepProp(name)) {
            throw new IllegalArgumentException("name is not a valid step property: " + name);
        }
        m_props.remove(name);
    }

    /**
     * Remove all properties
     */
    public void clear() {
        m_props.clear();
    }

    /**
     * Compares two Step Properties object for equality.
     * Two objects are equal if, for every defined step property name,
     * the value in this object is equal to the 
     * corresponding value in the other object.
     * <p>
     * @param obj the object to be compared for equality with this object
     * @return true if the specified object is equal to this object
     */
    @Override
    public boolean equals(Object obj) {
        final String methodName = "equals";
        boolean isEqual = true;
        
        if (null == obj || !(obj instanceof JobSetStepProperties)) {
            isEqual = false;
        } else {
            JobSetStepProperties props = (JobSetStepProperties) obj;

            // Only the defined names are compared. A property that was never set and one stored as
            // null both read as null, so they compare equal.
            Set<String> propNames = JobSetStepProperty.getNames();
            Iterator<String> iter = propNames.iterator();

            while (iter.hasNext()) {
                String propName = iter.next();
                Object propValue = this.getValue(propName);
                Object otherValue = props.getValue(propName);

                if ((propValue != null && otherValue != null &&
                     !propValue.equals(otherValue)) ||
                    (propValue == null && otherValue != null) ||
                    (propValue != null && otherValue == null)) {

                    // The loop continues after a mismatch; the result only moves from true to
                    // false.
                    isEqual = false;
                }
            }
        }

        return isEqual;
    }

    /*
    * Lazily get the EssMessages instance
    */
    private EssMessages messages() {
        if (null == m_messages) {
            m_messages = EssMessages.getInstance();
        }

        return m_messages;
    }
}
