package com.oracle.cie.wizard.gui.roadmap;

import com.oracle.cie.wizard.ControllerProxy;

import javax.swing.JComponent;

/**
 * Contract governing a Wizard Termpanel's Roadmap panel Management.
 * 
 */
public interface RoadmapMngmt {

	
	/**
	 * <p> Initialize the Roadmap Management Layer.
	 * </p>
	 * 
	 * @param aProxy callback to be used to notify ctlr.
	 * 
	 */
	void init(ControllerProxy aProxy);
	
	/**
	 * obtain the ui representation for display  
   * .
	 * @return JComponent
	 */
	JComponent getUI();
	
  /**
   * Get the Roadmap 
	 * @return Roadmap
	 */
	public Roadmap getRoadmap();
}
