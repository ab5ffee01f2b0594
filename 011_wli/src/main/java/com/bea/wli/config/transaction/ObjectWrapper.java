/*
 * Mutable holder for one object of type X, read with getObject and replaced with setObject.
 */
package com.bea.wli.config.transaction;

final class ObjectWrapper<X>
{
  private X object;

  ObjectWrapper(X object)
  {
    this.object = object;
  }

  public X getObject() {
    return this.object;
  }

  public void setObject(X object) {
    this.object = object;
  }
}
