package oracle.as.scheduler;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.as.scheduler.localization.Messages;

/**
 * Class to encapsulate information about a Parameter
 * <p/>
 */
public class ParameterInfo implements Cloneable, Serializable {

    /**
     * Fixed serialization id; changing it breaks deserializing instances written with the current
     * value.
     */
    static final long serialVersionUID = -4377331555121428276L;

    /**
     *  Enum to represent the data type of the parameter value. If the paramater has
     *  a value of null, the DataType is set to null. 
     */
    public enum DataType {
        /**
         * Each constant carries the fully qualified class name of the value type it stands for.
         */
        STRING("java.lang.String"),
        INTEGER("java.lang.Integer"),
        LONG("java.lang.Long"),
        BOOLEAN("java.lang.Boolean"),
        DATETIME("java.util.Calendar");

        // Simple Types
        private static final String  SIMPLE_STRING = "String";
        /**
         * Short names accepted by getType alongside the qualified names; DATETIME's short form is
         * "GregorianCalendar", not "Calendar".
         */
        private static final String  SIMPLE_INTEGER = "Integer";
        private static final String  SIMPLE_LONG = "Long";
        private static final String  SIMPLE_BOOLEAN = "Boolean";
        private static final String  SIMPLE_DATETIME = "GregorianCalendar";

        private final String m_value;

        DataType(String value)  { 
            m_value = value;
        }

        public String value() { 
            return m_value;
        }

        /**
         * Gets the DataType associated with the given type 
         * 
         * @param type Name of the type to find 
         * @return Enum or DataType if it is found searching on the given type
         * @throw IllegalArgumentException if a DataType cannot be found
         */
        public static DataType getType(String type) {
            DataType dataType = null;

            // A null name fails fast with NullPointerException rather than the
            // IllegalArgumentException used for unknown names.
            if (null == type) {
                throw new NullPointerException();
            }

            if (type.equals(STRING.value()) || type.equals(SIMPLE_STRING)) {
                dataType = STRING;
            } else if (type.equals(INTEGER.value()) || type.equals(SIMPLE_INTEGER)) {
                dataType = INTEGER;
            } else if (type.equals(LONG.value()) || type.equals(SIMPLE_LONG)) {
                dataType = LONG;
            } else if (type.equals(BOOLEAN.value()) || type.equals(SIMPLE_BOOLEAN)) {
                dataType = BOOLEAN;
            } else if ( type.equals(DATETIME.value()) ||
                        type.equals("java.util.GregorianCalendar") ||
                        type.equals(SIMPLE_DATETIME) ) {
                dataType = DATETIME;
            } else {
                throw new java.lang.IllegalArgumentException("No enum defined for type " + type);
            }
            return dataType;
        }

    	/**
         * Gets the DataType associated with the given parameter value
         * 
         * @param obj the parameter value
         * @return the DataType of the parameter, or null if the value is null
         * or not of a supported type
         */
        public static DataType getDataType (Object obj) {
            DataType dataType = null; 
            // A null value has no type, so callers get null rather than a guess.
            if (null == obj) { dataType = null; } 
            else if (obj instanceof java.lang.String) { dataType = STRING; }
            else if (obj instanceof java.lang.Integer) { dataType = INTEGER; }
            else if (obj instanceof java.lang.Long) { dataType = LONG; }
            else if (obj instanceof java.lang.Boolean) { dataType = BOOLEAN; }
            else if (obj instanceof java.util.Calendar) { dataType = DATETIME; }
            return dataType;
        }
        
        /**
         * Checks if the given DataType is valid for the given Object.
         * @param dataType DataType to check
         * @param obj Object used to check validity of DataType
         * @return false if the DataType is null; true if the object is null or if 
         * the DataType.getDataType() == (given DataType), else false
         */
        public static boolean isValid(DataType dataType, Object obj) {
            boolean bValid = false;
            // A missing DataType is never valid, even for a null value.
            if (null == dataType) {
                bValid = false;
            } else if (null == obj) {
                // Null fits every declared type, so an unset value always passes.
                bValid = true;
            } else {
                DataType objDataType = getDataType(obj);
                // Enums are singletons, so identity comparison is exact; for example an Integer
                // checked against LONG is invalid.
                bValid = (objDataType == dataType);
            }
            return bValid;
        }
        
        /**
         * Returns the simple type name for the given data type, e.g. "Integer"
         * for java.lang.Integer.
         *  
         * @param dataType The data type to get the simple value for
         * @return The simple value of the data type.
         */
        public static String getSimpleValue (DataType dataType) {
         	String type = null;
        
            // A null dataType throws NullPointerException at the switch; the default branch cannot
            // be reached with the current constants.
            switch (dataType) {
        		case STRING:
        			type = SIMPLE_STRING;
        			break;
                case INTEGER:
        			type = SIMPLE_INTEGER;
        			break;
                case LONG:
        			type = SIMPLE_LONG;
        			break;
                case BOOLEAN:
        			type = SIMPLE_BOOLEAN;
        			break;
                case DATETIME:
        			type = SIMPLE_DATETIME;
        			break;
                default:
        			break;
        	} 
        	return type;
        }

        private static final String BUNDLE_NAME = 
                Messages.class.getName();
        private static final String CLASS_NAME = DataType.class.getName();

        public String toString(Locale locale) {
            if (locale == null) {
                locale = Locale.getDefault();
            }
            // getBundle throws MissingResourceException rather than returning null, so the
            // fallback below runs only if that changes.
            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
            if (bundle != null) {
                // Keys take the form "<DataType class name>.<constant>", for example the class
                // name followed by ".STRING".
                return bundle.getString(CLASS_NAME + "." + 
                                        toString());
            }
            return this.toString();
        }
    }

    // Private fields.
    private String m_name;
    private DataType m_type;
    private Object m_value;
    private boolean m_readOnly;
    private boolean m_legacy;

    /**
     * Copy constructor; the value reference is shared, not copied, unlike clone which copies a
     * Calendar.
     */
    public ParameterInfo(ParameterInfo source) {
        this.m_name = source.m_name;
        this.m_type = source.m_type;
        this.m_value = source.m_value;
        this.m_readOnly = source.m_readOnly;
        this.m_legacy = source.m_legacy;
    }

    /**
     * ParameterInfo is used on the getParameterList and getInitializationParameters
     * server methods to return information about the available config parameters. In
     * this case, name, data type are set. value is the default value for the data type
     * so it is set to null here as a dummy value is not known.
     *  
     * @param name Name of the parameter
     * @param type DataType of the parameter, one of the DataType enums
     */
    public ParameterInfo(String name, DataType type) {
        this.m_name = name;
        this.m_type = type;
        this.m_value = null;
        this.m_readOnly = false;
        this.m_legacy = false;
    }

    
    public ParameterInfo(String name, DataType type, boolean legacy) {
        this.m_name = name;
        this.m_type = type;
        this.m_legacy = legacy;
        this.m_value = null;
        this.m_readOnly = false;
    }

    /**
     * Constructor
     * @param name Name of the parameter
     * @param type DataType of the parameter, one of the DataType enums
     * @param value Value of the parameter
     * @param readOnly Read-only setting for the parameter 
     */
    public ParameterInfo(String name, DataType type, Object value, boolean readOnly) {
        this.m_name = name;
        this.m_type = type;
        this.m_value = value;
        this.m_readOnly = readOnly;
        this.m_legacy = false;
    }

    
    public ParameterInfo(String name, DataType type, Object value, boolean readOnly, boolean legacy) {
        this.m_name = name;
        this.m_type = type;
        this.m_value = value;
        this.m_readOnly = readOnly;
        this.m_legacy = legacy;
    }

    // Override Object method to provide a deep copy when cloned.
    public Object clone() {
        ParameterInfo obj = null;
        try {
            // Shallow copy first; only a Calendar value is then cloned, because the other
            // supported value types are immutable.
            obj = (ParameterInfo)super.clone();
            if (null != this.m_value) {
                if (m_value instanceof Calendar) {
                    Calendar calVal = (Calendar) this.m_value;
                    obj.m_value = (Calendar) calVal.clone();
                }
            }
        } catch (CloneNotSupportedException e) {
            // Unreachable because this class implements Cloneable; had it been hit, null would be
            // returned.
            ;   // In theory this chould not be hit since we support Cloneable.
        }      
        return obj;
    }
    
    /**
     * Gets the name of the parameter
     * @return the name of the parameter
     */
    public String getName() {
        return this.m_name;
    }

    /**
     * Gets the data type of the parameter
     * @return the data type of the parameter
     */
    public DataType getDataType() {
        return this.m_type;
    }

    /**
     * Gets the value of the parameter
     * @return the value of the parameter
     */
    public Object getValue() {
        return this.m_value;
    }

    /**
     * Sets the value of the parameter
     * @param value the new value of the parameter
     */
    public void setValue(Object value) {
        this.m_value = value;
    }

    /**
     * Gets the read-only setting for the parameter
     * @return the read-only setting for the parameter
     */
    public boolean isReadOnly() {
        return this.m_readOnly;
    }
    
    /**
     * Sets the read-only setting for the parameter
     * @param readOnly Read-only setting for the parameter
     */
    public void setReadOnly(boolean readOnly) {
        this.m_readOnly = readOnly;
    }

    public boolean isLegacy() {
        return this.m_legacy;
    }
    
    public void setLegacy(boolean legacy) {
        this.m_legacy = legacy;
    }

    /**
     * hashCode is overridden below, so equal instances share a hash code.
     */
    public boolean equals (Object obj) {
    	boolean isEqual = true;
        if (obj instanceof ParameterInfo) {
            ParameterInfo pi = (ParameterInfo) obj;
            // A null name on this instance throws NullPointerException; the other side's name may
            // be null.
            if( !m_name.equals(pi.m_name) ||
                m_legacy != pi.m_legacy ||
                m_readOnly != pi.m_readOnly ||
                m_type != pi.m_type ) {
                isEqual = false;
            } else {
            	// Values are equal when both are null, or both are non-null and equals() holds.
            	if( (m_value == null || pi.m_value == null) &&
            		m_value != pi.m_value ) {
            		isEqual = false;
            	} else if( m_value != null && pi.m_value != null &&
            		 !m_value.equals(pi.m_value) ) {
                    isEqual = false;
            	}
            }
        } else {
            isEqual = false;
        }
        return isEqual;
    }

    public int hashCode() {
        int hash = (m_name == null) ? 0 : m_name.hashCode();
        hash = 31 * hash + (m_legacy ? 1 : 0);
        hash = 31 * hash + (m_readOnly ? 1 : 0);
        hash = 31 * hash + ((m_type == null) ? 0 : m_type.hashCode());
        hash = 31 * hash + ((m_value == null) ? 0 : m_value.hashCode());
        return hash;
    }
}
