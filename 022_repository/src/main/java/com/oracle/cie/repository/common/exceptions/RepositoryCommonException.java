package com.oracle.cie.repository.common.exceptions;

/**
 * Class used to identify failures related to Repository Common operations.
 */
 public class RepositoryCommonException extends Exception {

	/**
	 * Checked exception, so callers must catch or declare it; the resolver setup in this package
	 * throws it for bad override configuration.
	 */
	public RepositoryCommonException() {
		super();
	}

	public RepositoryCommonException(Throwable cause) {
		super(cause);
	}

	public RepositoryCommonException(String message) {
		super(message);
	}

	public RepositoryCommonException(String message, Throwable cause) {
		super(message, cause);
	}

}
