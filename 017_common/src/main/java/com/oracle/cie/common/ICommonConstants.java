package com.oracle.cie.common;

/**
 * Names shared by the installer tools.
 */
public interface ICommonConstants
{
    /** The bundles of the common messages (namespace "comdev"). */
    public static final String[] COMMON_BUNDLES = { "resources/common/comdev" };

    /** The bundles of the common window texts (namespace "comdev"). */
    public static final String[] COMMON_UI_BUNDLES = { "resources/common/comdev_ui" };
}
