package com.oracle.cie.wizard.internal.wcf;

/**
 * <dl>
 * <dt>Description:</dt>
 * <dd>Interface to be implemented by any class that wishes to receive notification of flow
 * property changes.</dd>
 * </dl>
 */
interface FlowPropertyListener
{
   //
   // FlowPropertyListener
   //

   /**
    * Callback method to notify a change in flow property value.
    * 
    * @param name The flow property name.
    * @param oldValue The previous property value.
    * @param newValue The new property value.
    */
   void propertyValueChanged(String name, String oldValue, String newValue);
}
