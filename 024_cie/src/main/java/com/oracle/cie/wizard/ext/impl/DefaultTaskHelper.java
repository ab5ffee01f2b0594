/*
 * Stores and reads work-flow properties through the TaskContext given at construction, delegating
 * both operations to the context's workflow property accessors. Setting rejects a null or empty
 * name, then reads the current value so that replacing a non-empty value is logged at INFO before
 * the new value is written.
 */
package com.oracle.cie.wizard.ext.impl;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.wizard.ext.TaskHelper;
import com.oracle.cie.wizard.tasks.TaskContext;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Default implementation of {@link TaskHelper} interface.
 */
public class DefaultTaskHelper implements TaskHelper {

  private static final Logger _logger = Logger.getLogger(DefaultTaskHelper.class.getName());

  private TaskContext _context;

    public DefaultTaskHelper(final TaskContext context) {
        this._context = context;
    }

    @Override
  public void setWorkFlowProperty(final String name, final String value) {
    if (StringUtil.isNullOrEmpty(name)) {
      throw new IllegalArgumentException("Can not set null or empty string as work-flow property.");
    }

    // The read goes through getWorkFlowProperty, so a first write (null or empty old value)
    // produces no log line.
    final String oldValue = this.getWorkFlowProperty(name);
    if (!StringUtil.isNullOrEmpty(oldValue)) {
      _logger.log(Level.INFO, "Changing the work-flow property ('" + name + "') value (old-value='" + oldValue
          + "', new-value='" + value + "')");
    }

    this._context.setWorkflowProperty(name, value);
  }

    @Override
  public String getWorkFlowProperty(final String name) {
    return this._context.getWorkflowProperty(name);
  }
}
