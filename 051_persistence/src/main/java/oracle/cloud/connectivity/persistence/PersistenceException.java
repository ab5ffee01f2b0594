package oracle.cloud.connectivity.persistence;

/**
 * Checked exception for all DAO operations. It carries the object being persisted and a
 * REASON_CODE so callers can react to the cause without parsing the message.
 */
public class PersistenceException extends Exception {
	

	
	/**
	 * Broad cause categories. UNKOWN is spelled as shown and must be referenced that way.
	 */
	public static enum REASON_CODE {
		/**
		 * Requested data is not present
		 */
		NOT_FOUND, 
		/**
		 * An instance of the object already exists. for eg: You are trying to create an
		 * ApplicationType but an Application of the same name already exists.
		 */
		UNIQUE_CONSTRAINT, 
		/**
		 * There is something wrong with the object's data (as provided by the GUI). For eg:
		 * You are putting integers in a String field, missing required fields, trailing spaces (this
		 * could be very painful to track down) 
		 */
		INVALID_DATA, 
		/**
		 * Unable to talk to the persistence layer. For eg: database is down,
		 * user does not have the correct db credentials, table could not be found
		 */
		CONNECTION_ERROR,
		/**
		 * Network errors can occur when you are working with an off box persistence layer. 
		 * Eg: ConfigFwk, database
		 */
		NETWORK_ERROR, 
		/**
		 * The other reasons...
		 */
		UNKOWN
	}

	private static final long serialVersionUID = 1L;
	
	/**
	 * The object being persisted when the failure happened; it may be null and is returned as
	 * given.
	 */
	private Object persistingObject;
	private REASON_CODE reason;
	

	/**
	 * Convenience constructor with no underlying cause.
	 */
	public PersistenceException(Object persistingObject, REASON_CODE reason, String message) {
		this(persistingObject, reason, message, null);
	}
	
	public PersistenceException(Object persistingObject, REASON_CODE reason, String message, Throwable t) {
		super(message, t);
		this.persistingObject = persistingObject;
		this.reason = reason;
	}
	
	/**
	 * Gets the object that was being persisted. For eg: The ApplicationType object, Application Instance object etc.
	 * @return the persistingObject
	 */
	public Object getPersistingObject() {
		return persistingObject;
	}

	/**
	 * @return the reason
	 */
	public REASON_CODE getReasonCode() {
		return reason;
	}
	
}
