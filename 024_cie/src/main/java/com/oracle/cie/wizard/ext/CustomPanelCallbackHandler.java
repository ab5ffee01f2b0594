/*
 * Receives a component callback together with the id of the component it concerns.
 */
package com.oracle.cie.wizard.ext;

public interface CustomPanelCallbackHandler 
{
  public void handle(CustomPanelComponentCallback callback, String componentId);
  
}
