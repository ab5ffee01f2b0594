package com.bea.wlxt.mfl.importer;

import com.bea.wlxt.mfl.MFLRoot;

import java.util.Properties;

import javax.swing.JFrame;

/**
 * AbstractMFLImporter provides the interface methods that each mflimporter must implement.
 * 
 */
public interface AbstractMFLImporter
{
  /**
   * Initializes the importer.
   * @param props The properties to be used by the importer
   * @param frame The parent frame of the dialog that has initiated the import - allows the importer to display further dialogs over itself. 
   */
  public void init(Properties props, JFrame frame);
  
  /**
   * Gets the name of this importer for display to the user.
   * @return The importer name to display to the user.
   */
  public String getDisplayName();
  
  /**
   * Runs the importer. 
   * @return The MFLRoot representing the imported files.
   */
  public MFLRoot importMFL();
}
