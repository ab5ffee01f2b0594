/*
 * Extends the shared text-area pop-up menu with a separator and a Clear item that asks the
 * FormatTester to clear the debug output.
 */
package com.bea.wlxt.FormatTester;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

/**
 * A pop up menu for a debug area
 */
class DebugAreaPopUpMenu extends TextAreaPopUpMenu {

    private JTextComponent textComponent;
    private FormatTester formatTester;

    //Menu items
    private JMenuItem clearItem;

    public DebugAreaPopUpMenu(FormatTester ft, JTextComponent tc) {

        super(tc);
        textComponent = tc;
        formatTester = ft;
    }

    protected void createMenuItems() {

        super.createMenuItems();

        this.addSeparator();

        clearItem = new JMenuItem("Clear");
        clearItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // formatTester is read when the item is clicked, not when the menu is built.
                formatTester.clearDebug();
            }
        });
        add(clearItem);

    }
}
