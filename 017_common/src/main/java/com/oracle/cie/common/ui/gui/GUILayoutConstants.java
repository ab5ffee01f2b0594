package com.oracle.cie.common.ui.gui;

/**
 * Spacing of the installer's panels, in pixels.
 */
public interface GUILayoutConstants
{
}
