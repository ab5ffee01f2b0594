package com.oracle.cie.wizard.internal.engine;

import com.oracle.cie.wizard.tasks.InvalidTaskException;
import com.oracle.cie.wizard.tasks.Task;
import com.oracle.cie.wizard.tasks.TaskFactory;
import com.oracle.cie.wizard.wcf.TaskDefinition;
import com.oracle.cie.wizard.wcf.TaskEntry;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Simple task factory based on default constructors.
 */
public class WizardTaskFactory implements TaskFactory{

    /* logger */
    private static Logger _log =
            Logger.getLogger(WizardTaskFactory.class.getName());

    /* map of task definitions to task instances */
    protected Map<TaskDefinition, Task<?>> _globalTaskCache;

    /* map of task entries to task instances */
    protected Map<TaskEntry, Task<?>> _entryTaskCache;

    /* class loader */
    protected ClassLoader _taskClazzLoader;


    /**
     * Caches start empty. The task class loader must be set through setTaskClazzLoader before
     * createTask is called, or loadClass fails on null.
     */
    public WizardTaskFactory(){
        _globalTaskCache = new HashMap<TaskDefinition, Task<?>>();
        _entryTaskCache = new HashMap<TaskEntry, Task<?>>();
    }


    public void setTaskClazzLoader(ClassLoader cl){
        _taskClazzLoader = cl;
    }


    /**
     * Returns the task instance corresponding to the task entry passed in. Tasks can be created
     * every time or reused depending on the caching policy specified.
     * 
     *
     * @param taskEntry the task entry
     * @return the task instance
     * @throws InvalidTaskException if an invalid task entry is found
     */
    public Task<?> getTaskInstance(TaskEntry taskEntry)
        throws InvalidTaskException{
        // A null entry, or an entry without a definition, is rejected before any cache lookup.
        if (taskEntry == null){
            throw new InvalidTaskException(null, null, "Task entry is null.");
        }

        Task<?> task = null;

        TaskDefinition taskDef = taskEntry.getTaskDefinition();
        if (taskDef == null){
            throw new InvalidTaskException(taskEntry.getName(), null, 
                                           "No task definition found.");
        }
            // Check if the cache has an entry for this task.
            switch (taskDef.getCachingPolicy()){
            // With REUSE, one instance is shared across all entries of the same definition. With
            // TASK_ENTRY, each entry gets its own instance. Any other policy skips the cache, so a
            // new task is created on every call.
            case REUSE:
                task = (Task<?>)_globalTaskCache.get(taskDef);
                break;
            case TASK_ENTRY:
                task = (Task<?>)_entryTaskCache.get(taskEntry);
                break;
            }

            // No cached task found so create one and store it in the cache
            if (task == null){
                // The cache is filled only after createTask succeeds. If it throws, nothing is
                // stored.
                task = createTask(taskDef);
                switch (taskDef.getCachingPolicy()){
                case REUSE:
                    _globalTaskCache.put(taskDef, task);
                    break;
                case TASK_ENTRY:
                    _entryTaskCache.put(taskEntry, task);
                    break;
                }
                
            }

            //configure the task
        if (task != null){
            // Runs on every call, cached or not, so a shared REUSE instance is reconfigured with
            // the current entry's attributes each time.
            configureTask(task, taskEntry);
        }
            
        
        return task;
    }

    /**
     * Clears the cache of task objects reused per task definition.
     */
    public void clearCache() {
        // Only the REUSE cache is cleared. Per-entry instances are kept.
        _globalTaskCache.clear();
    }

    /**
     * Creates a new task instance given a TaskDefinition.
     * 
     *
     * @param td task definition instance
     * @return the task instance
     * @throws InvalidTaskException if an invalid task definition is found
     */
    public Task<?> createTask(TaskDefinition td)
                        throws InvalidTaskException{
        if (td == null){
            throw new InvalidTaskException(null, null, 
                                            "Task definition is null.");
        }

        //load class
        Class<?> clazz;
        try{
            clazz = _taskClazzLoader.loadClass(td.getClassName());
        }catch(ClassNotFoundException cnfx){
            throw new InvalidTaskException(td.getName(), td.getClassName(), 
                    "Unable to locate task class!", cnfx);
        }

        try{
            // Requires an accessible no-argument constructor. Both reflective failures are wrapped
            // in InvalidTaskException, keeping the definition name and class name.
            return (Task<?>)clazz.newInstance();
        }catch(IllegalAccessException iax){
            throw new InvalidTaskException(td.getName(), td.getClassName(), 
                    "Unable to access default constructor", iax);
        }catch(InstantiationException ix){
            throw new InvalidTaskException(td.getName(), td.getClassName(), 
                    "Unable to instantiate task class!", ix);
        }
    }

    /**
     * Configures the given task instance using the attributes provided in the
     * task entry.
     * 
     *
     * @param task task instance
     * @param entry the task entry
     * @see TaskEntry
     */
    @SuppressWarnings("unchecked")
    public void configureTask(Task<?> task, TaskEntry entry) {
        if (task == null || entry == null){
            return;
        }

        // The entry is set before any attribute setters run, so those setters can already see it.
        task.setEntry(entry);

        // The builder is reused for every attribute. setLength(3) below trims it back to the "set"
        // prefix each time. For example, key "timeout" becomes "setTimeout".
        StringBuilder sb = new StringBuilder("set");
        Class<?> clazz = task.getClass();

        // Assumes the entry has a task definition, which getTaskInstance already checked.
        _log.fine("Configuring task: "+entry.getTaskDefinition().getName()+
                  " --> "+ clazz.getName());

        Map<String, String> attributes = entry.getAttributeMap();
        for (Map.Entry attrEntry : attributes.entrySet()){
            String key = (String)attrEntry.getKey();
            if (key != null && !key.isEmpty()){
                sb.setLength(3);
                sb.append(key);

                //set the third character on 'set' to uppercase for
                //bean format
                sb.setCharAt(3, Character.toUpperCase(sb.charAt(3)));

                try{
                    // Only public setters taking a single String match. Values are passed
                    // unconverted.
                    Method meth = clazz.getMethod(sb.toString(),
                        new Class<?>[]{ String.class});
                    _log.finest("Invoking method: "+meth.toString());
                    //note that objects are passed in as strings, should we
                    //do conversion if we know the type of the argument?
                    meth.invoke(task, attrEntry.getValue());

                }catch(NoSuchMethodException nsmx){
                    // A missing or failing setter is logged, and the remaining attributes are
                    // still applied.
                    _log.log(Level.SEVERE, "Unable to locate method: "+
                             sb.toString(), nsmx);
                }catch(Throwable x){
                    _log.log(Level.SEVERE, "Unable to invoke method: "+
                             sb.toString(), x);
                }

            } else {
                // A null or empty attribute name is logged and skipped.
                _log.severe("Unspecified attribute name in "+task);
            }

        }

        return;
    }
    
}
