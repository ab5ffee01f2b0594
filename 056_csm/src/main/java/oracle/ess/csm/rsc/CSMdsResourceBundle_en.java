/*
 * Defines an empty subclass, so all of its behaviour comes from CSMdsResourceBundle.
 */
package oracle.ess.csm.rsc;

public class CSMdsResourceBundle_en extends CSMdsResourceBundle
{
}
