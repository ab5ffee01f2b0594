// Stand-in for the monitoring server's client API, so that 048_adc runs here.
package oracle.bam.common.resources;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/** Texts from the bundles oracle.bam.common.resources.&lt;name&gt;. */
public final class Localized
{
    private Localized()
    {
    }

    public static String getString(String strBundle, String strKey)
    {
        return ResourceBundle.getBundle("oracle.bam.common.resources." + strBundle).getString(strKey);
    }

    public static String getString(String strBundle, String strKey, Object[] oArgs)
    {
        return MessageFormat.format(getString(strBundle, strKey), oArgs);
    }
}
