/*
 * Method annotation, kept at runtime, that describes one task attribute: its type, whether it is
 * required, its allowed values and its default.
 */
package com.oracle.cie.wizard.tasks;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @see com.oracle.cie.wizard.tasks.AbstractTask
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TaskAttribute {
	/**
	 * Default for defaultValue that means no default was given.
	 */
	public final static String UNSET = "__UNSET__";
	
	boolean required() default false;
	TaskAttributeType type();
	
	String[] typeConstraints() default {};
	String defaultValue() default UNSET;
}
