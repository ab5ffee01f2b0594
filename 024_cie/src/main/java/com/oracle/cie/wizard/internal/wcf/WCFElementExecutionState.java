package com.oracle.cie.wizard.internal.wcf;

/**
 * Execution state of an element in the workflow.
 *
 */
enum WCFElementExecutionState
{
  PREVIOUSLY_EXECUTED, 
  CURRENTLY_EXECUTING, 
  WAITING_FOR_EXECUTION,  
  ELEMENT_NOT_PRESENT
}
