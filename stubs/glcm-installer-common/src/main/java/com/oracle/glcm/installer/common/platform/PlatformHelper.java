// Stand-in for the installer's platform helper, so that 026_common runs here.
package com.oracle.glcm.installer.common.platform;

import com.oracle.cie.gdr.helpers.PlatformInfoHelper;
import com.oracle.cie.gdr.platform.PlatformInfoHolder;

public class PlatformHelper {
    /**
     * @return the directory name of the platform this JVM runs on (e.g. "linux64"), or null when
     *         the platform is unknown
     */
    public static String getCurrentPlatformDirectoryName() {
        PlatformInfoHelper helper = PlatformInfoHelper.getInstance();
        PlatformInfoHolder holder = helper.getPlatformInfoHolder(helper.getCurrentPlatformId());
        return holder == null ? null : holder.getDirectoryName();
    }
}
