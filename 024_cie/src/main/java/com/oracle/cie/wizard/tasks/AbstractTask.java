package com.oracle.cie.wizard.tasks;

import com.oracle.cie.wizard.wcf.TaskEntry;

import java.util.logging.Logger;

/**
 *  Provides no-op suspend(), resume(), exiting() and unconfigure() methods so
 *  that derived types need only override the notifications they care about.
 *
 */
public abstract class AbstractTask<C extends TaskContext> implements Task<C> {

    /**
     * Logger for all derived types.
     */
    protected final Logger _logger = Logger.getLogger(getClass().getName());
  
    /**
     * Set by setEntry(); stays null until then, so getEntry() and getNamespace() return null
     * before it.
     */
    protected TaskEntry _taskEntry;
    protected String _namespace;
    /**
     * Set by configure(); unconfigure() here does not clear it.
     */
    protected C _context;
    
    /*
     *  (non-Javadoc)
     *  
     *  @see com.oracle.cie.wizard.tasks.Task#setEntry(com.oracle.cie.wizard.wcf.TaskEntry)
     */
    public void setEntry(TaskEntry entry) {
        _taskEntry = entry;
        // Cached once at setEntry time, so a later change to the entry's namespace is not seen by
        // getNamespace(). A null entry throws NullPointerException here.
        _namespace = entry.getNamespace();
    }

    public TaskEntry getEntry() {
        return _taskEntry;
    }
    
    
    /*
     *  (non-Javadoc)
     *  
     *  @see com.oracle.cie.wizard.tasks.Task#configure(com.oracle.cie.wizard.tasks.TaskContext)
     */
    public void configure(C context) throws TaskExecutionException {
      // Only stores the context; subclasses that override must call super.configure() or
      // getContext() stays null.
      _context = context;
    }

    
    /*
     *  (non-Javadoc)
     *  
     *  @see com.oracle.cie.wizard.tasks.Task#suspend()
     */
    public void suspend() {
        // no-op
    }

    /*
     *  (non-Javadoc)
     *  
     *  @see com.oracle.cie.wizard.tasks.Task#resume()
     */
    public void resume() {
        // no-op
    }

    /*
     *  (non-Javadoc)
     *  
     *  @see com.oracle.cie.wizard.tasks.Task#exiting()
     */
    public void exiting() {
        // no-op
    }

    /*
     *  (non-Javadoc)
     *  
     *  @see com.oracle.cie.wizard.tasks.Task#unconfigure()
     */
    public void unconfigure() {
        // no-op
    }
    
  public C getContext() {
    return _context;
  }

    /*
     * (non-Javadoc)
     * 
     * @see com.oracle.cie.wizard.tasks.Task#getNamespace()
     */
    public String getNamespace() {
        return _namespace;
    }
}
