/*
 * Read-only view of a task definition: the task's name, the class to create, its caching policy
 * and its declared properties, listed by name or looked up one at a time.
 */
package com.oracle.cie.wizard.wcf;

import com.oracle.cie.wizard.tasks.TaskCachingPolicy;

import java.util.Collection;

public interface TaskDefinition {
	
    public String getName();
    
    public String getClassName();
        
    public TaskCachingPolicy getCachingPolicy();
    
    public boolean hasProperties();
    
    public Collection<String> getPropertyNames();
    
    public Collection<? extends TaskProperty> getProperties();
    
    public TaskProperty getProperty(String name);
}
