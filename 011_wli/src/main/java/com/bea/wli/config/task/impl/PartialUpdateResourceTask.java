/*
 * Base for tasks that change part of one resource: _execute reads the current value, passes it to
 * the subclass's applyChange, writes the returned object back and returns it.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.task.TaskDescription;

public abstract class PartialUpdateResourceTask<F, R> extends SessionedTask<R> {

  protected final Ref ref;
  protected final F newValue;

  /**
   * Rejects null arguments, refs that are not resources, and location data refs.
   */
  public PartialUpdateResourceTask(Ref ref, F newValue) {
    super(false, new TaskDescription(TaskDescription.Type.UPDATE, ref));
    assertNotNull("reference", ref);
    assertNotNull("new value", newValue);
    assertResource(ref);
    if (ref.isLocationDataRef()) {
      throw new IllegalArgumentException("Location Data reference provided. " + ref);
    }
    this.ref = ref;
    this.newValue = newValue;
  }

  /**
   * Receives the currently stored value and returns the object to store; newValue is available to
   * subclasses for building it.
   */
  protected abstract R applyChange(R value);

  @Override
  protected R _execute() throws ValidationException, UpdateException {
    R oldObject = (R) getConfigContext().getComponentTypeHere(ref.getTypeId()).getValue(ref, true);
    R newObject = applyChange(oldObject);
    getConfigContext().getComponentTypeHere(ref.getTypeId()).update(ref, newObject);
    return newObject;
  }

}
