package oracle.stellent.ridc.i18n;

/**
 * This a list of localizable resources for the IdcClient ridc code, including
 * adf shared model code. 
 */
public class RIDCResources_en extends RIDCResources
{
}
