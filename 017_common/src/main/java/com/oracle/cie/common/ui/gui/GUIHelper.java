package com.oracle.cie.common.ui.gui;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.UIManager;

/**
 * Look and feel set-up and the colours of warnings and errors.
 */
public class GUIHelper
{
    private static final Logger _log = Logger.getLogger(GUIHelper.class.getName());

    /** The colour that marks a warning, e.g. a component's border. */
    public static final Color WARNING_COLOR = new Color(0xE0, 0x9B, 0x00);

    /** The colour that marks an error. */
    public static final Color ERROR_COLOR = new Color(0xCC, 0x00, 0x00);

    /**
     * Sets the look and feel named by the system property swing.defaultlaf, else the platform's
     * own one; a look and feel that can't be set leaves the current one.
     */
    public static void initPLAF()
    {
        String laf = System.getProperty("swing.defaultlaf");
        try
        {
            UIManager.setLookAndFeel(laf != null ? laf : UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {
            _log.log(Level.FINE, "Unable to set look and feel " + laf, e);
        }
    }
}
