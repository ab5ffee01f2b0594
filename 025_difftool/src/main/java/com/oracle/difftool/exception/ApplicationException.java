/*
 * Checked exception whose constructors pass message and cause to Exception; RequestFilter turns
 * one raised while opening MBean connections into a 400 response.
 */
package com.oracle.difftool.exception;

public class ApplicationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApplicationException(String message, Throwable cause) {
		super(message, cause);
	}

	public ApplicationException(Throwable cause) {
		super(cause);
	}

	public ApplicationException(String message) {
		super(message);
	}

}
