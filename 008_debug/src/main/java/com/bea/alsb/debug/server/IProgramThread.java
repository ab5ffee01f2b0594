package com.bea.alsb.debug.server;

import java.io.Serializable;

/**
 * OSB business process thread interface.
 */
public interface IProgramThread extends Serializable {
  // marker

}
