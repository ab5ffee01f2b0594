/*
 * Declares a final subclass of EssMessageBundle that adds and overrides nothing.
 */
package oracle.as.scheduler.localization;

public final class EssMessageBundle_en extends EssMessageBundle
{
}
