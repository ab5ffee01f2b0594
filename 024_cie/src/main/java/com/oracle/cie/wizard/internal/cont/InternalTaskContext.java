package com.oracle.cie.wizard.internal.cont;

import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.tasks.TaskContext;

/**
 * Context object for internal wizard tasks.
 * The main difference between an internal task and a task coded by a user is that
 * internal tasks have access to method calls that allow controlling the wizard
 * complete internal state.
 * 
 * WARNING: FOR POSSIBLE FUTURE API CHANGES. This context object is introduced to allow
 * testing the hypothesis of allowing tasks to control the complete internal
 * state of the wizard. Because this approach could lead to API changes
 * to this interface, this interface is not intended to be used by end users for
 * development of their own wizard tasks.
 */
public interface InternalTaskContext extends TaskContext{
  /**
   * Obtains the proxy to the top level wizard engine controller this task container
   * is contained in.
   * @return Proxy to top level controller.
   */
  ControllerProxy getProxy();
}
