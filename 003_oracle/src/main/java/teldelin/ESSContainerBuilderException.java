package teldelin;

/*
 * Exception thrown when an ESS cannot be built from a file.
 */

public class ESSContainerBuilderException extends Exception {
	
	/**
	 * The cause may be null when a file merely lacks a job definition.
	 */
	public ESSContainerBuilderException(Exception aCause) {
		super(aCause);
	}
}
