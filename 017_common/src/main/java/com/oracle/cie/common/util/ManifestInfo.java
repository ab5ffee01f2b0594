package com.oracle.cie.common.util;

import java.io.File;
import java.net.URL;
import java.security.CodeSource;
import java.util.logging.Logger;

/**
 * Finds the archive that a class was loaded from.
 */
public class ManifestInfo
{
    private static final Logger _logger = Logger.getLogger(ManifestInfo.class.getName());

    /**
     * @return the absolute path of the jar that holds the class (of the class path directory when
     *         the class is not in a jar), or null when it can't be told
     */
    public static String getRunningJarName(Class<?> c)
    {
        // The code source is null for classes of the bootstrap loader, such as java.lang.String.
        CodeSource source = c.getProtectionDomain().getCodeSource();
        URL url = source == null ? null : source.getLocation();
        // Only file: locations map to a File. Other protocols give null.
        if (url == null || !"file".equals(url.getProtocol()))
        {
            return null;
        }
        try
        {
            // toURI decodes escapes such as "%20" that URL.getPath would keep.
            return new File(url.toURI()).getAbsolutePath();
        }
        catch (Exception e)
        {
            _logger.finer("Cannot locate the jar of " + c.getName() + ": " + e);
            return null;
        }
    }
}
