package com.oracle.cie.gdr.helpers;

import com.oracle.cie.gdr.platform.PlatformInfoHolder;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Knows the installer platforms (id, name, directory name) and which one this JVM runs on, from
 * the os.name and os.arch properties.
 */
public class PlatformInfoHelper
{
    /**
     * Built once at class load; the platform table is filled by the private constructor and never
     * changed afterwards.
     */
    private static final PlatformInfoHelper INSTANCE = new PlatformInfoHelper();

    /**
     * Keyed by platform id. The map keeps insertion order, so iteration follows the order of the
     * add calls below.
     */
    private final Map<Integer, PlatformInfoHolder> _platforms = new LinkedHashMap<Integer, PlatformInfoHolder>();

    private PlatformInfoHelper()
    {
        add(46, "Linux", "linux");
        add(226, "Linux_AMD64", "linux64");
        add(227, "Linux_PPC", "linuxppc64");
        add(228, "Linux_AARCH64", "linuxarm64");
        add(209, "Linux_S390", "linuxs390");
        add(23, "Solaris_SPARC64", "solaris64");
        add(267, "Intel_Solaris", "solarisx64");
        add(197, "HP_IA64", "hpuxia64");
        add(212, "IBM_AIXPPC64", "aix64");
        add(233, "Win64", "win64");
        add(912, "Win32", "win32");
        add(1000, "MAC-OS-IN64", "macosx");
    }

    private void add(int id, String name, String dir)
    {
        _platforms.put(id, new PlatformInfoHolder(id, name, dir));
    }

    public static PlatformInfoHelper getInstance()
    {
        return INSTANCE;
    }

    /**
     * @return the id of the platform this JVM runs on, or 0 when it is none of the known ones
     */
    public int getCurrentPlatformId()
    {
        // The empty defaults let a missing property match no branch, which yields 0. Lowercasing
        // with Locale.ENGLISH keeps the result independent of the default locale.
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
        String arch = System.getProperty("os.arch", "").toLowerCase(Locale.ENGLISH);
        // Only the Windows branch uses this. A 32-bit JVM reports a 32-bit arch such as "x86", so
        // the data model property is checked as well.
        boolean is64 = arch.contains("64") || "64".equals(System.getProperty("sun.arch.data.model"));
        if (os.startsWith("linux"))
        {
            if (arch.startsWith("aarch64") || arch.startsWith("arm64"))
                return 228;
            if (arch.startsWith("ppc"))
                return 227;
            if (arch.startsWith("s390"))
                return 209;
            // Only the exact names amd64 and x86_64 give 226. Any other Linux arch not matched
            // above, such as "i386" or "arm", gives 46.
            return arch.equals("amd64") || arch.equals("x86_64") ? 226 : 46;
        }
        if (os.startsWith("win"))
            return is64 ? 233 : 912;
        if (os.startsWith("sunos"))
            return arch.startsWith("sparc") ? 23 : 267;
        if (os.startsWith("hp"))
            return 197;
        if (os.startsWith("aix"))
            return 212;
        if (os.startsWith("mac"))
            return 1000;
        // 0 is never a key of _platforms, so getPlatformInfoHolder(0) returns null.
        return 0;
    }

    /**
     * @return the name of the current platform, or null when it is unknown
     */
    public String getCurrentPlatformName()
    {
        PlatformInfoHolder holder = getPlatformInfoHolder(getCurrentPlatformId());
        return holder == null ? null : holder.getName();
    }

    /**
     * @return the platform of the id, or null
     */
    public PlatformInfoHolder getPlatformInfoHolder(int id)
    {
        return _platforms.get(id);
    }
}
