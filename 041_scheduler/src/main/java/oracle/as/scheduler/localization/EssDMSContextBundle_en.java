/*
 * Gives English locales the base bundle's rows by inheriting getContents unchanged.
 */
package oracle.as.scheduler.localization;

public final class EssDMSContextBundle_en extends EssDMSContextBundle
{
}
