package com.bea.wlxt.HexPanel;

import java.awt.Component;
import java.awt.Point;

/**
 * An event indicating that a context menu has been requested.
 */

public class ContextRequestEvent implements java.io.Serializable {

    /**
     * A definition to identify a particular area in the
     * HexBinaryEditor.
     */
    public static final int OFFSET_AREA = 0;

    /**
     * A definition to identify a particular area in the
     * HexBinaryEditor.
     */
    public static final int HEX_AREA = 1;

    /**
     * A definition to identify a particular area in the
     * HexBinaryEditor.
     */
    public static final int TEXT_AREA = 2;

    /**
     * Source, area and location are set once in the constructor and never changed.
     */
    private Component    source;
    private int          area;
    private Point        loc;

    /**
     * Creates the context menu request event, indicating the
     * component that originated the request, the area within
     * the component that originated the request, and the location
     * relative to the component that originated the request.
     */
    public ContextRequestEvent(Component source, int area, Point loc) {
        this.source = source;
        // area is expected to be OFFSET_AREA, HEX_AREA or TEXT_AREA, but no check is made.
        this.area = area;
        this.loc = loc;
    }

    /**
     * Returns the area within the HexBinaryEditor that requested
     * the context menu.
     *
     * @return int
     */
    public int getArea() {
        return area;
    }

    /**
     * Returns the component that originated the request.
     *
     * @return Component
     */
    public Component getSource() {
        return source;
    }

    /**
     * Returns the location at which the context menu was requested.
     *
     * @return Point
     */
    public Point getLocation() {
        return loc;
    }

    /**
     * Returns the x coordinate of the request location.
     *
     * @return int
     */
    public int getX() {
        // Throws NullPointerException if the event was built with a null location.
        return loc.x;
    }

    /**
     * Returns the y coordinate of the request location.
     *
     * @return int
     */
    public int getY() {
        // Throws NullPointerException if the event was built with a null location.
        return loc.y;
    }
}
