// Stand-in for the installer's native Windows service operations, so that 075_part runs here.
package oracle.sysman.oii.oiix;

import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiip.oiipg.OiipgPlatformNotSupportedException;

/**
 * Windows service queries. The installer answers them through its native library, which is not
 * available here: on a platform other than Windows every call reports that the platform is not
 * supported, and on Windows every call fails with the native error "NativeLibraryNotLoaded".
 */
public final class OiixServiceOps {
    private OiixServiceOps() {
    }

    public static Object getAllServices() throws OiipgPlatformNotSupportedException, OiilNativeException {
        throw unavailable("getAllServices");
    }

    public static Object getAllOracleServices() throws OiipgPlatformNotSupportedException, OiilNativeException {
        throw unavailable("getAllOracleServices");
    }

    public static int queryService(String serviceName) throws OiipgPlatformNotSupportedException, OiilNativeException {
        throw unavailable("queryService");
    }

    public static int getServiceType(String serviceName) throws OiipgPlatformNotSupportedException, OiilNativeException {
        throw unavailable("getServiceType");
    }

    public static int getServiceStartType(String serviceName)
        throws OiipgPlatformNotSupportedException, OiilNativeException {
        throw unavailable("getServiceStartType");
    }

    public static int getServiceErrorControl(String serviceName)
        throws OiipgPlatformNotSupportedException, OiilNativeException {
        throw unavailable("getServiceErrorControl");
    }

    public static String getServiceExeName(String serviceName)
        throws OiipgPlatformNotSupportedException, OiilNativeException {
        throw unavailable("getServiceExeName");
    }

    private static OiipgPlatformNotSupportedException unavailable(String operation) throws OiilNativeException {
        if (System.getProperty("os.name", "").startsWith("Windows")) {
            throw new OiilNativeException("NativeLibraryNotLoaded");
        }
        return new OiipgPlatformNotSupportedException(operation + " is not supported on " + System.getProperty("os.name"));
    }
}
