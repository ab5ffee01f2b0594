package com.bea.alsb.debug;

/**
 * Interface implemented by any objects that carries location information.
 *  
 */
public interface ILocatable {
  
  /**
   * Returns location info.
   * @return location info
   */
  public ILocation location();
}
