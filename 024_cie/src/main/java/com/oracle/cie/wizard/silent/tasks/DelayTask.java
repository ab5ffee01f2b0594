/*
 * Pauses the calling thread for a configured number of milliseconds, 1000 by default.
 */
package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

@TaskDescription(
    name = "delay",
    cachingPolicy = TaskCachingPolicy.REUSE)
public class DelayTask
  extends AbstractSilentTask
{

  protected long _millis = 1000;

  @TaskAttribute(
      type = TaskAttributeType.LITERAL,
      defaultValue = "1000")
  public void setMillis(String millis)
  {
    try
    {
      // Text that is not a number leaves the previous value in place; for example, "abc" after
      // "500" keeps 500.
      _millis = Long.parseLong(millis);
    }
    catch (NumberFormatException nfx)
    {
      // nothing (default is used) 
    }
  }

  @Override
  public void execute()
    throws TaskExecutionException
  {
    try
    {
      // A negative value makes Thread.sleep throw IllegalArgumentException; an interrupt ends the
      // pause early and the task returns normally.
      Thread.sleep(_millis);
    }
    catch (InterruptedException ix)
    {
      // nothing(return)
    }
  }
}
