// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.common.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/** Adds components to a grid-bag panel in one call. */
public final class Layout {
    private Layout() {
    }

    /**
     * Sets the constraints (fill, anchor, gridx, gridy, gridwidth, gridheight, weights, insets) on
     * gbc, gives them to the layout for the component and adds it to the container.
     */
    public static void addComponent(Component component, Container container, GridBagLayout gbl,
                                    GridBagConstraints gbc, int fill, int anchor, int gridx, int gridy,
                                    int gridwidth, int gridheight, double weightx, double weighty, Insets insets) {
        gbc.fill = fill;
        gbc.anchor = anchor;
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = gridheight;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        gbc.insets = insets;
        gbl.setConstraints(component, gbc);
        container.add(component);
    }
}
