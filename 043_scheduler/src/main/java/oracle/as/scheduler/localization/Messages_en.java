/*
 * English locale variant of the Messages bundle, adding no entries of its own.
 */
package oracle.as.scheduler.localization;

public final class Messages_en extends Messages
{
}
