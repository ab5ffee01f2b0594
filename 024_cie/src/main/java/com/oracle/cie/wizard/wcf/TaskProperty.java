/*
 * Describes one declared task property: its name, required flag, default, value type and allowed
 * constraints.
 */
package com.oracle.cie.wizard.wcf;

import com.oracle.cie.wizard.tasks.TaskAttributeType;

import java.util.List;

public interface TaskProperty {
	
	public String getName();
	
	public boolean isRequired();
	
	public String getDefaultValue();
	
	public TaskAttributeType getType();
	
	public List<String> getTypeConstraints();
	
}
