package com.bea.alsb.debug.server;

/**
 * <code>IALSBAffinityHandler</code> interface. Defines methods for affinity
 * handler implementation. Affinity handlers are used to created and attach
 * specific context to debugger thread. It allows easily to identify thread is
 * any scope. Each specific SOA can use different debug data context hash code
 * for affinity.
 */
public interface IALSBAffinityHandler {


  /**
   * Sets specific context with thread.
   * 
   * @param data context to be attached with thread.
   */
  public void set(Object data);


  /**
   * Returns the context, specific to each SOA engines, that uniquely
   * identifies current thread.
   * 
   * @return context, specific to each SOA engines, that uniquely
   * identifies current thread.
   */
  public Object get();

}
