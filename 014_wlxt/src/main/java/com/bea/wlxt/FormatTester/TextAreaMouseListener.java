/*
 * Opens the given popup menu whenever a mouse event on the listened component is a popup trigger,
 * after refreshing the menu's item states.
 */
package com.bea.wlxt.FormatTester;

import com.bea.wlxt.FormatBuilder.FormatBuilderUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

class TextAreaMouseListener implements MouseListener
{
    public TextAreaMouseListener(TextAreaPopUpMenu menu)
    {
    	this.menu = menu;
    }

    /**
     * Press, release and click are all checked because the popup trigger arrives on different
     * events on different platforms.
     */
    public void mousePressed(MouseEvent evt)
    {
		if (evt.isPopupTrigger()) 
		{
			showPopup(evt);
		}
    }
    public void mouseReleased(MouseEvent evt)
    {
		if (evt.isPopupTrigger()) 
		{
			showPopup(evt);
		}
    }
    public void mouseClicked(MouseEvent evt)
    {
		if (evt.isPopupTrigger())
		{
			showPopup (evt);
		}
    }
    public void mouseEntered(MouseEvent evt)
    {
    }
    public void mouseExited(MouseEvent evt)
    {
    }
    
    private void showPopup (MouseEvent evt) 
    {
    	Point currentPoint = evt.getPoint();
 		// The menu is set up before it is placed, so its enabled items match the current selection
 		// and clipboard.
 		menu.setUpMenu();
    	Point newPoint = FormatBuilderUtil.getPointWithinScreen 
   																(
   																	(JComponent) evt.getSource(), 
   																	menu, 
   																	currentPoint
   																);
    	menu.show ((int) newPoint.getX(),(int) newPoint.getY());
    }
    
    private TextAreaPopUpMenu menu = null;
}
