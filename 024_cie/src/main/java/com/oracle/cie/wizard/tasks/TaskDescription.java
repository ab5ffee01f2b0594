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
@Target(ElementType.TYPE)
public @interface TaskDescription {
 
	/**
	 * A unique name necessary for look-up purposes.
	 */
	String name();
	
	/**
	 * Define the provider's instance caching policy
	 */
	TaskCachingPolicy cachingPolicy() default TaskCachingPolicy.NONE;
}
