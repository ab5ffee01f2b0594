/*
 * Declares a final subclass of WLSTMessages that adds and overrides nothing.
 */
package oracle.as.scheduler.localization;

public final class WLSTMessages_en extends WLSTMessages
{
}
