package oracle.glcm.opatch.common.api.alias;

/**
 * A class that represents an exception related to the maintenance alias.
 */
public class MaintenanceAliasException extends Exception {

	/**
	 * Fixed serial version for this Exception subclass; changing it makes serialized instances of
	 * older builds fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public MaintenanceAliasException() {
        super();
    }

    public MaintenanceAliasException(String msg) {
        super(msg);
    }

    public MaintenanceAliasException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public MaintenanceAliasException(Throwable cause) {
        super(cause);
    }
}
