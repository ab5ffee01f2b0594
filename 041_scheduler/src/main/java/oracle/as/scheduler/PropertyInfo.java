package oracle.as.scheduler;

/**
 * Class to encapsulate information about a Schedule property
 */
@Deprecated
public class PropertyInfo  {

	/**
	 * Enum to represent the data type of the property value 	 
	 */
     public enum DataType {
        STRING("java.lang.String"),
        INTEGER("java.lang.Integer"),
        LONG("java.lang.Long"),
        BOOLEAN("java.lang.Boolean"),
        DATETIME("java.util.Calendar");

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
        	
            // A null type throws NullPointerException here, since there is no null check.
            if(type.equals(STRING.value()) || type.equals("String")) {
            	return DataType.STRING;
            } else if(type.equals(INTEGER.value()) || type.equals("Integer")) {
            	return DataType.INTEGER;
            } else if(type.equals(LONG.value()) || type.equals("Long")) {
            	return DataType.LONG;            	
            } else if(type.equals(BOOLEAN.value()) || type.equals("Boolean")) {
            	return DataType.BOOLEAN;
            } else if(type.equals(DATETIME.value()) || type.equals("java.util.GregorianCalendar") ||
            			type.equals("GregorianCalendar")) {
            	return DataType.DATETIME;
            } else {
            	throw new java.lang.IllegalArgumentException("No enum defined for the given type " + type);  
            }
       }
    }

	// Private fields.
	private String m_name;
	private DataType m_type;
	
    /**
     * Constructor
     * @param name Name of the property
     * @param type DataType of the property, one of the DataType enums
     */
    public PropertyInfo(String name, DataType type) {
		// Name and type are fixed at construction; there are no setters.
		this.m_name = name;
		this.m_type = type;
	}
		
    /**
     * Gets the name of the property
     * @return the name of the property
     */
    public String getName() {
		return this.m_name;
	}
	
    /**
     * Gets the data type of the property
     * @return the data type of the Property
     */
	public DataType getDataType() {
		return this.m_type;
	}
}
