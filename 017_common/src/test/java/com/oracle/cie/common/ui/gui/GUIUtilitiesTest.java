package com.oracle.cie.common.ui.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import org.junit.jupiter.api.Test;

class GUIUtilitiesTest
{
    private static boolean bodyIsBold(HTMLEditorKit kit)
    {
        StyleSheet sheet = ((HTMLDocument) kit.createDefaultDocument()).getStyleSheet();
        return sheet.getFont(sheet.getRule("body")).isBold();
    }

    /** The bold kit's documents get a bold body; the shared default sheet of other HTML kits is left as it was. */
    @Test
    void theHTMLEditorKitKeepsItsBodyRuleToItself()
    {
        StyleSheet shared = new HTMLEditorKit().getStyleSheet();

        HTMLEditorKit bold = GUIUtilities.getHTMLEditorKit(true);

        assertTrue(bodyIsBold(bold));
        assertFalse(bodyIsBold(new HTMLEditorKit()));
        assertSame(shared, new HTMLEditorKit().getStyleSheet());
    }
}
