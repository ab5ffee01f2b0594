package com.oracle.cie.wizard.gui.roadmap;

import java.util.List;

/**
 * Interface used to represent the {@link Roadmap} component.
 * A {@link Roadmap} is made up of
 * {@link RoadmapStep}s.
 * See also RoadmapStep
 */
public interface Roadmap{
  
  /**
   * Obtain instances of RodmapSteps.
   * @return a List of 
   * RoadmapSteps
   */
  public List<RoadmapStep> getSteps();

  /**
   * Obtain RoadmapSteps given index.
   * 
   * @param index
   *            0 based index
   * @return RoadmapStep given index
   */
  public RoadmapStep getStepAt(int index);
  
  /**
   * Get current roadmap step.
   * @return current RoadmapStep.
   */
  public RoadmapStep getCurrentStep();
  
  /**
   * Get current RoadmapStep index.
   * @return 0 based index of current RoadmapStep
   */
  public int getCurrentStepIndex(); 
  
  /**
   * Returns the number of roadmap steps displayed
   * by this roadmap
   */
  public int getSize();
  
  /**
   * <p> Propagate  title of the associated <code> RoadmapPanel </code>.
   * </p>
   * @param title title of the <code> RoadmapPanel </code> for 
   * the current <code> RoadmapStep </code>
   */
  void setCurrentStepDisplayTitle(String title);
  
  /**
   * Error to indicate error state in the current roadmap in the UI.
   *
   * @param errorState indicates whether it is in an error state.
   */
  void setErrorState(boolean errorState);
  
  /**
	 * If enable is set to true then all the forward navigation is enabled otherwise
	 * disabled from here
	***/
	void enableForwardNavigation(boolean enable);
	
	/**
	 * If enable is set to true then all the reverse navigation is enabled otherwise
	 * disabled from here
	***/	
 	void enableReverseNavigation(boolean enable);
 	
 	/**
	 * Allows the external code to enable or disable all the user interaction
	***/
	public void enableUserInteraction(boolean enable);
	
	/**
	 * Return true if user interaction is enabled
	***/ 	 	
	public boolean isUserInteractionEnabled();
}
