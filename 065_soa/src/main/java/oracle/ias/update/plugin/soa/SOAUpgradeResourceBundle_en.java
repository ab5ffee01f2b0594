/*
 * English-locale bundle that adds nothing and serves every default key and text.
 */
package oracle.ias.update.plugin.soa;

public class SOAUpgradeResourceBundle_en extends SOAUpgradeResourceBundle
{
}
