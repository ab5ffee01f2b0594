/*
 * Carries a task-related failure together with the name and class of the task involved, and folds
 * both into the message text.
 */
package com.oracle.cie.wizard.tasks;

import com.oracle.cie.wizard.WizardException;

/**
 * An exception that is used to signal a problem with a task.
 * 
 */
@SuppressWarnings("serial")
public class InvalidTaskException extends WizardException {
	
	private String _taskName = null;
	private String _clazzName = null;
	
	public InvalidTaskException(String taskName, String clazzName, String message) {
		super(message);
		_taskName = taskName;
		_clazzName = clazzName;
	}

	public InvalidTaskException(String taskName, String clazzName, String message, Throwable cause) {
		super(message, cause);
		_taskName = taskName;
		_clazzName = clazzName;
	}
	
	public String getTaskName() {
		return _taskName;
	}

	public String getClassName() {
		return _clazzName;
	}
	
	/**
	 * Prefixes the base message with both identifiers: task "copy", class "a.B" and message "boom"
	 * give task [copy] class [a.B]: boom.
	 */
	public String getMessage() {
		StringBuilder sb = new StringBuilder();
		sb.append("task [").append(getTaskName()).append("] ");
		sb.append("class [").append(getClassName()).append("]: ");
		sb.append(super.getMessage());
		return sb.toString();
	}
}
