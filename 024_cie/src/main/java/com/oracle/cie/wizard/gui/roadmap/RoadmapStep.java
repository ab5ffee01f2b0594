package com.oracle.cie.wizard.gui.roadmap;

import com.oracle.cie.wizard.wcf.UITaskEntry;

/**
 * Interface to represent individual steps in the Roadmap.
 */
public interface RoadmapStep{
  
  /**
   * Whether a step in the Roadmap is active.
   * @return true if it is active
   */
  public boolean isActive();
  
  /**
   * The associated uitask entry that is represented by this Rodmap Step.
   * @return uitask entry
   */
  public UITaskEntry getTaskEntry();
  
}
