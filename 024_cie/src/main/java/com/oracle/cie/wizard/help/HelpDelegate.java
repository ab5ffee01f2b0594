package com.oracle.cie.wizard.help;

/**
 * Provides the topic-specific information to pass
 * to the HelpProvider, together with a method
 * to resolve the topic.
 *
 */
public interface HelpDelegate {

    
   /**
    * Return the help topic to be displayed
    * in a context sensitive help system.<br><br>
    *
    * Note this key must match a key within the help jar.
    *
    * @return String with the help key
    */
   String getHelpTopicKey();     

}
