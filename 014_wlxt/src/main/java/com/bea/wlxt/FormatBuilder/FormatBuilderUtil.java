package com.bea.wlxt.FormatBuilder;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 *  
 *  The FormatBuilderUtil class provides a central public location in which
 * common utility methods can be collected and accessed by other Format Builder
 * classes.  Currently it contains only one public method.
 */
public class FormatBuilderUtil {
	
	/** 
	    getPointWithinScreen determines the current screen coordinates of the 
	    passed in container JComponent, and then determines whether the pull down/pop up
	    or some other containedObject JComponent (e.g. a pull down menu or pop up menu 
	    or tooltip) would fit on the screen in relation to the container JComponent.

	    It checks both the horizonta and vertical directions of the containedObject, and if it 
	    determines that either the horizontal or vertical directions will go off of the screen,
	    then it it returns the Point (x,y) in which it should be popped up in order to be confined 
	    within the available screen area.

	    If it determines that the containedObject has enough room in both the horizontal or vertical 
	    directions (say from the point of view of the anchor point originalPoint), it will return the originalPoint
    */
    public static Point getPointWithinScreen(JComponent container, JComponent containedObject, Point originalPoint)
	{
		
		int positionX =0;
		int positionY =0;
		int screenPosnX=0;
		int screenPosnY=0;
		int maxScreenX=0;
		int maxScreenY=0;
		// Keeps a 20 pixel strip above the screen bottom clear, so the usable height on a 1024x768
		// screen is 748.
		final int SIZE_OF_WINDOWS_TOOLBAR = 20; //show window task bar at the bottom side of the monitor

		/*
		 * Here we are getting the resolution of the screen,
         * then we will calculate whether or not the containedObject will fit at the
		 * desired/initial Point originalpoint.  If not, then we will calculate the appropriate
		 * x and y coordinates that will make it fit.
		 */
		// get the current screen size
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension dimension = toolkit.getScreenSize();
		maxScreenX = dimension.width;
		maxScreenY = dimension.height - SIZE_OF_WINDOWS_TOOLBAR;  
		
        // convert the original point to screen points
		       	
		 // get the current point relative to the objects container  on the screen
        Point currentPoint = new Point(originalPoint.x, originalPoint.y);
        // The fit test uses screen coordinates, but the returned point stays relative to the
        // container, so each shift is applied to originalPoint.
        SwingUtilities.convertPointToScreen(currentPoint, container );
	    screenPosnX =  (int)currentPoint.getX();
        screenPosnY = (int)currentPoint.getY();		

 
        // redefine the pop up point if it is hidden outside of the screen
		if ( (screenPosnX + (int)containedObject.getPreferredSize().getWidth()) > maxScreenX) 
		{
			// the children or imbedded Components are outside the right border of the screen

			if ((screenPosnY + (int)containedObject.getPreferredSize().getHeight()) > maxScreenY) 
			{
				// the children Components are outside both the right and bottom borders of the screen
                // Adjust the points so that we can popup containedObject without going off of the screen
				positionX = originalPoint.x - (int) containedObject.getPreferredSize().getWidth(); 
				// The shift flips the object to the other side of the anchor and does not clamp
				// it, so a very large object can still start off screen.
				positionY = originalPoint.y - (int) containedObject.getPreferredSize().getHeight() ;

			} 
			else 
			{
				// the children Components are outside only the right edge of the screen
				// need to adjust x but not y
				positionX = originalPoint.x - (int) containedObject.getPreferredSize().getWidth(); 
				positionY = originalPoint.y;
				 
			}

		} 
		else if ((screenPosnY + (int)containedObject.getPreferredSize().getHeight()) > maxScreenY) 
		{
			// the children Components are outside only the bottom edge of the screen
			// need to adjust y but not x
		    positionX = originalPoint.x ;
		    positionY = originalPoint.y - (int)containedObject.getPreferredSize().getHeight(); 
		} else 
        {
			// popup containedObject at the original point as usual
			positionX = originalPoint.x ;
			positionY = originalPoint.y;
		}

		// return the reset point
		Point newPosn = new Point(positionX,positionY);
		// The returned point is a new object; originalPoint itself is never changed.
		return newPosn;	
    }

}
