package com.bea.wli.config.session;

/**
 * This exception encapsulates a set of session conflicts, transmitted via the
 * {@link SessionConflicts} object, together with a flag telling whether the
 * conflicts have changed.
 */
public class SessionConflictException extends Exception {
	public static final long serialVersionUID = 1L;
	private final SessionConflicts conf;
	private final boolean conflictsHaveChanged;

	/**
	 * conf may be null; getMessage then reports only that conflicts changed.
	 */
	public SessionConflictException(SessionConflicts conf,
			boolean conflictsHaveChanged) {
		this.conf = conf;
		this.conflictsHaveChanged = conflictsHaveChanged;
	}

	/**
	 * Flag indicating whether the conflicts have changed.
	 * 
	 * @return boolean
	 */
	public boolean conflictsHaveChanged() {
		return conflictsHaveChanged;
	}

	/**
	 * Gets the conflicts object that wraps all information about the conflicts
	 * that resulted from this operation.
	 * 
	 * @return SessionConflicts
	 */
	public SessionConflicts getConflicts() {
		return conf;
	}

	@Override
	public String getMessage() {
		// The message is the full conflicts report, which can run to many lines.
		if (conf != null) {
			return conf.toString();
		} else {
			return "Conflicts have changed";
		}
	}
}
