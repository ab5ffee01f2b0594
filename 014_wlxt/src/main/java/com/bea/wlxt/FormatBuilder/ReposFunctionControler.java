/*
 * Takes the five repository items from the builder's menu bar, so that bar must already be built,
 * and sets them to one fixed state.
 */
package com.bea.wlxt.FormatBuilder;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class ReposFunctionControler extends JMenuBar
{
    private FormatBuilder formatBuilder;
    private JMenuItem logInItem;
    private JMenuItem logOutItem;
    private JMenuItem retrieveItem;
    private JMenuItem storeItem;
    private JMenuItem storeAsItem;


    public ReposFunctionControler(FormatBuilder fb)
    {
	formatBuilder = fb;
	FormatBuilderMenuBar fbmb = formatBuilder.getMenuBar();

	logInItem = fbmb.getLogInItem();
	logOutItem = fbmb.getLogOutItem();
	retrieveItem = fbmb.getRetrieveItem();
	storeItem = fbmb.getStoreItem();
	storeAsItem = fbmb.getStoreAsItem();
    }

    /**
     * Enables only Log In and disables Log Out, Retrieve, Store and Store As; repeated calls give
     * the same result.
     */
    public void setState()
    {
	logInItem.setEnabled(true);
	logOutItem.setEnabled(false);
	retrieveItem.setEnabled(false);
	storeItem.setEnabled(false);
	storeAsItem.setEnabled(false);
    }

}
