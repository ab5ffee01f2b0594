package com.oracle.cie.common.ui.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A panel that allows you to set properties related to an
 * image background (aka picture).  This panel is extension
 * of {@link GradientPanel} and allows combining gradients
 * and images.
 *
*/
public class ImagePanel extends GradientPanel
{
  //                         //
  // SECTION - Enumerations  //
  //                         //
  
  /**
   * Enumerated value that identifies the axis for a certain operation.
   */
  public static enum Axis
  {
    /**
     * Used for both stretching and tiling; NONE leaves that behaviour off.
     */
    NONE,
    VERTICAL,
    HORIZONTAL,
    BOTH;
  }
  
  /**
   * Enumerated value that indicates the anchor for an image.
   */
  public static enum Anchor
  {
    /**
     * Spec values must match these names exactly. East anchors align the image's right edge, south
     * anchors its bottom edge, and CENTER centres it both ways.
     */
    NORTHWEST,
    NORTH,
    NORTHEAST,
    EAST,
    SOUTHEAST,
    SOUTH,
    SOUTHWEST,
    WEST,
    CENTER;
  }

  //                             //
  // SECTION - Member Variables  //
  //                             //

  /**
   * The anchor for the image (offsets relative to this anchor). The constructors 
   * default it to {@link Anchor#CENTER}.
   * 
   * @see #getAnchor()
   * @see #setAnchor(com.oracle.cie.common.ui.gui.ImagePanel.Anchor) 
   */
  protected Anchor _anchor = Anchor.NORTHWEST;
  
  /**
   * The X-offset (in pixels) when drawing the image relative to the _anchor value.
   * @see #getOffsetX()
   * @see #setOffsetX(int)  
   */
  protected int _offsetX;
  
  /**
   * The Y-offset (in pixels) when drawing the image relative to the _anchor value.
   * @see #getOffsetY()
   * @see #setOffsetY(int)   
   */
  protected int _offsetY;
  
  /**
   * The axis on which the image will be stretch in order to cover the entire panel (default is 
   * {@link Axis#NONE}).
   * 
   * @see #getStretch()
   * @see #setStretch(Axis) 
   */
  protected Axis _stretch = Axis.NONE;

  /**
   * The axis on which the image will be tiled across the panel (default is {@link Axis#NONE}).
   *
   * @see #getTile()
   * @see #setTile(Axis) 
   */
  protected Axis _tile = Axis.NONE;
  
  /**
   * The image.
   * 
   * @see #getImage()
   * @see #setImage(Image)
   * @see #setImage(URL) 
   */
  protected Image _image;

  //                                                         //
  // SECTION - Public API - Static Setup/Utility Methods     //
  //                                                         //
  
  /**
   * Creates an image panel based on pre-defined value.
   * 
   * @param specs  the string defining the various properties.
   * 
   * @return  the newly instantiated {@link ImagePanel} (never {@code null}).
   */
  public static ImagePanel createImagePanel(String specs) 
  {
    Image img = null;
    Anchor anchor = null;
    int offsetX = 0;
    int offsetY = 0;
    Axis stretch = null;
    Axis tile = null;
    Color bg = null;
    boolean useDefaultBg = true;
    
    Color c1 = null;
    Color c2 = null;
    GradientStyle style = null;
    Double halfPoint = null;
    
    // Break up the properties specified...
    
    if (specs != null && !specs.isEmpty()) 
    {
      // Specs are "NAME:VALUE" pairs separated by ';', for example
      // "IMG:img/bg.png;ANCHOR:SOUTHEAST;OFFSETX:-4". Names and enum values are case-sensitive and
      // unknown names are skipped. A value that does not parse leaves its default, and for a
      // repeated name the last value that resolves wins.
      String[] params = specs.split(";");

      for (String param : params) 
      {
        // Each parameter has the form NAME:VALUE...
      
        int colonPos = param.indexOf(':');
      
        // Only the first ':' splits, so a URL value such as "file:bg.png" keeps its own colon.
        String name = colonPos < 0 ? param : param.substring(0, colonPos);
        String value = colonPos < 0 ? null : param.substring(colonPos+1, param.length());
      
        if ("IMG".equals(name)) 
        {
          // First try a class path resource...
          
          URL url = ImagePanel.class.getClassLoader().getResource(value);
          
          if (url == null)
          {
            // Probably a file on the jvm's default file-system...

            try
            {
              File f = new File(value);
              if (f.isFile())
                url = f.toURI().toURL();
            }
            catch (MalformedURLException mue) { }
          }

          if (url == null)
          {
            // Maybe its just an URL?
            
            try
            {
              url = new URL(value);
            }
            catch (MalformedURLException mue) { }
          }
          
          // The toolkit loads the image in the background, so unreadable data is not detected
          // here; such an image never gets a size and is not painted.
          if (url != null)
            img = Toolkit.getDefaultToolkit().getImage(url);
        }
        else if ("ANCHOR".equals(name)) 
          try { anchor = Anchor.valueOf(value); } catch (Throwable t) { }
        else if ("OFFSETX".equals(name)) 
          try { offsetX = Integer.parseInt(value); } catch (Throwable t) { }
        else if ("OFFSETY".equals(name)) 
          try { offsetY = Integer.parseInt(value); } catch (Throwable t) { }
        else if ("STRETCH".equals(name)) 
          try { stretch = Axis.valueOf(value); } catch (Throwable t) { }
        else if ("TILE".equals(name)) 
          try { tile = Axis.valueOf(value); } catch (Throwable t) { }
        else if ("BG".equals(name)) 
        {
          bg = GUIUtilities.colorFromHex(value); 
          
          // BG:NONE keeps bg null but still selects the background-colour constructor. An
          // unparsable BG keeps the default, and BG is ignored whenever C1 is given.
          if (bg != null || "NONE".equals(value))
            useDefaultBg = false;
        }
        else if ("C1".equals(name)) 
          c1 = GUIUtilities.colorFromHex(value); 
        else if ("C2".equals(name)) 
          c2 = GUIUtilities.colorFromHex(value); 
        else if ("GRADSTYLE".equals(name)) 
          try { style = GradientStyle.valueOf(value); } catch (Throwable t) { }
        else if ("HP".equals(name)) 
          try { halfPoint = Double.parseDouble(value); } catch (Throwable t) { }
      }
    }
    
    // If color one has been set, it's a gradient panel; otherwise a plain
    // or single-colored background...
    
    ImagePanel p = c1 == null ?
       (useDefaultBg ? new ImagePanel(img, anchor, stretch, tile) :
                       new ImagePanel(img, anchor, stretch, tile, bg)) :
       new ImagePanel(img, anchor, stretch, tile, c1, c2, style, halfPoint);
    
    // Offsets are not constructor arguments, so they are applied after construction.
    p.setOffsetX(offsetX);
    p.setOffsetY(offsetY);
    
    return p;
  }

  //                                        //
  // SECTION - Constructors                 //
  //                                        //

  /**
   * Create an {@link ImagePanel} instance with default anchor,
   * stretch, and tile axes.
   * 
   * @param image  the desired background image.
   */
  public ImagePanel(Image image)
  {
    this(image, null, null, null);
  }

  /**
   * Create an {@link ImagePanel} instance with the desired anchor,
   * stretch, and tile axes.
   * 
   * @param image    the desired background image.
   * @param anchor   the desired anchor.
   * @param stretch  the desired stretch axis.
   * @param tile     the desired tile axis.
   */
  public ImagePanel(Image image, Anchor anchor, Axis stretch, Axis tile)
  {
    init(image, anchor, stretch, tile);
  }

  /**
   * Create an {@link ImagePanel} instance with the desired anchor,
   * stretch, and tile axes and a consistent background color.
   * 
   * @param image    the desired background image.
   * @param anchor   the desired anchor.
   * @param stretch  the desired stretch axis.
   * @param tile     the desired tile axis.
   * @param bg       the desired background color.
   */
  public ImagePanel(Image image, Anchor anchor, Axis stretch, Axis tile, Color bg)
  {
    super(bg);
    init(image, anchor, stretch, tile);
  }
  
  /**
   * Create an {@link ImagePanel} instance with the desired anchor,
   * stretch, and tile axes, and gradient colors/style.
   * 
   * @param image    the desired background image.
   * @param anchor   the desired anchor.
   * @param stretch  the desired stretch axis.
   * @param tile     the desired tile axis.
   * @param c1       the desired start gradient color.
   * @param c2       the desired end gradient color.
   * @param style    the fill rule or {@code null} to use default.
   * @param halfPoint  a ratio in the range of {@code (0.0,1.0]} identifying the point at 
   *                   which two opposite triangles with vertices at the corners of the 
   *                   panel intersect or {@code null} to default to 0.5.
   */
  public ImagePanel(
    Image image, 
    Anchor anchor, 
    Axis stretch, 
    Axis tile, 
    Color c1, 
    Color c2,
    GradientStyle style,
    Double halfPoint)
  {
    super(c1, c2, style, halfPoint);
    init(image, anchor, stretch, tile);
  }
  
  //                               //
  // SECTION - Property Accessors  //
  //                               //
  
  /**
   * Returns the image.
   * 
   * @return  the image (or {@code null}).
   * 
   * @see #_image
   */
  public Image getImage()
  {
    return this._image;
  }

  /**
   * Sets the image.
   * 
   * @param image  the image.
   * 
   * @see #_image
   */
  public void setImage(Image image)
  {
    // Compared by identity: passing the same Image object again does not repaint, even if its
    // contents changed.
    if (_image != image)
    {
      this._image = image;
      repaint();
    }
  }
  
  /**
   * Convenience method that obtains an image based on the
   * {@link URL} specified (rather than an actual {@link Image} 
   * object).
   * 
   * @param imageURL  the {@link URL} referencing the image.
   * 
   * @see #_image
   */
  public void setImage(URL imageURL)
  {
    // The toolkit returns at once and loads the data in the background; painting waits until the
    // size is known.
    setImage(Toolkit.getDefaultToolkit().getImage(imageURL));
  }

  /**
   * Returns the anchor used to position the image (default is
   * {@link Anchor#CENTER}).
   * 
   * @return  the anchor.
   */
  public Anchor getAnchor()
  {
    return this._anchor;
  }
  
  /**
   * Sets the anchor used to position the image.
   * 
   * @param anchor  the anchor.  {@code null} is ignored.
   */
  public void setAnchor(Anchor anchor)
  {
    if (anchor != null && anchor != _anchor)
    {
      this._anchor = anchor;
      repaint();
    }
  }
  
  /**
   * Returns the x offset (in pixels) used to offset the image
   * from the anchor point.
   * 
   * @return  the x offset.
   * 
   * @see #getAnchor() 
   * 
   */
  public int getOffsetX()
  {
    return this._offsetX;
  }

  /**
   * Sets the x offset (in pixels) used to offset the image
   * from the anchor point.
   * 
   * @param offset  the x offset for the image.
   *                
   * @see #getAnchor()                 
   *                
   */
  public void setOffsetX(int offset)
  {
    // Always repaints. The offset has no effect while the x axis is stretched.
    _offsetX = offset;
    repaint();
  }

  /**
   * Returns the y offset (in pixels) used to offset the image
   * from the anchor point.
   * 
   * @return  the y offset.
   * 
   * @see #getAnchor() 
   * 
   */
  public int getOffsetY()
  {
    return this._offsetY;
  }

  /**
   * Sets the y offset (in pixels) used to offset the image
   * from the anchor point.
   * 
   * @param offset  the y offset for the image.
   *                
   * @see #getAnchor()                 
   *                
   */
  public void setOffsetY(int offset)
  {
    _offsetY = offset;
    repaint();
  }
  
  /**
   * Return the {@link Axis} used to identify the direction
   * in which this image should be stretched in order to fill
   * all available space (default is {@link Axis#NONE}).
   * 
   * @return  the {@link Axis}.
   */
  public Axis getStretch()
  {
    return this._stretch;
  }

  /**
   * Set the {@link Axis} used to identify the direction
   * in which this image should be stretched in order to fill
   * all available space.
   * 
   * @param stretch  the {@link Axis} for stretching
   *                 ({@code null} is ignored).
   */
  public void setStretch(Axis stretch)
  {
    if (stretch != null && _stretch != stretch)
    {
      _stretch = stretch;
      repaint();
    }
  }

  /**
   * Returns the {@link Axis} used to identify the direction
   * in which this image should be tiled within this panel
   * (default is {@link Axis#NONE}).
   * 
   * @return  the {@link Axis}.
   */
  public Axis getTile()
  {
    return this._tile;
  }

  /**
   * Sets the {@link Axis} used to identify the direction
   * in which this image should be tiled within this panel.
   * 
   * @param tile  the {@link Axis} to be used for tiling
   *              ({@code null} is ignored).
   */
  public void setTile(Axis tile)
  {
    if (tile != null && _tile != tile)
    {
      _tile = tile;
      repaint();
    }
  }

  //                      //
  // SECTION - Overrides  //
  //                      //
  
  /**
   * Override the preferred size to take into the image width and 
   * height.
   */
  @Override
  public Dimension getPreferredSize()
  {
    Dimension d = super.getPreferredSize();
        
    // Once known, the image's natural size replaces the superclass size entirely, even when
    // stretching or tiling is set. Until then the superclass size is returned.
    if (_image != null && _image.getWidth(this) >= 0 && _image.getHeight(this) >= 0)
    {
      d.width = _image.getWidth(this);
      d.height = _image.getHeight(this);
    }
        
    return d;
  }

  /**
   * Override the {@code paintComponent} to enforce the image
   * properties and draw the image on the panel.
   */
  @Override
  public void paintComponent(Graphics g)
  {
    // The superclass background or gradient is painted first, so the image lies on top of it.
    super.paintComponent(g);
    
    if (_image != null)
    {
      // Image dimensions.  If the image has not finished loading,
      // skip painting.
      
      int imgWidth = _image.getWidth(this);
      int imgHeight = _image.getHeight(this);

      // The size is -1 until the image is loaded. Passing this panel as observer makes it repaint
      // once the size is known.
      if (imgWidth == -1 || imgHeight == -1)
        return;
      
      // Identify the width, height, x-offset, and y-offset of each image
      // based on its size as well as provided offsets...
      
      int width = imgWidth;
      int height = imgHeight; 
      
      int offsetX = _offsetX;
      int offsetY = _offsetY;
      
      // Stretching an axis sizes the image to the panel along it and drops the offset on that
      // axis. Offsets therefore apply only to unstretched axes.
      if (_stretch != null)
      {
        switch (_stretch)
        {
          case VERTICAL:

            height = getHeight();
            offsetY = 0;
            break;

          case HORIZONTAL:

            width = getWidth();
            offsetX = 0;
        
            break;

          case BOTH:

            width = getWidth();
            height = getHeight();
            offsetY = 0;
            offsetX = 0;
            break;
        }
      }
      
      // Compute anchor point and actual initial offsets for X and Y...
      
      int x = 0;
      int y = 0;
        
      // Anchors not listed in a switch keep 0: the west anchors pin x to the left edge and the
      // north anchors pin y to the top. A 100-wide image in a 300-wide panel gets x = 200 for
      // east-side anchors and 100 for NORTH, SOUTH and CENTER. A wider image gets a negative x and
      // is cropped.
      if (_anchor != null)
      {
        // X-axis based on Anchor...

        switch (_anchor)
        {
          case NORTHEAST:
          case EAST:
          case SOUTHEAST:
              
            x = (getWidth() - width);
            break;
            
          case NORTH:
          case SOUTH:
          case CENTER:
            
            x = (getWidth() - width) / 2;
            
            break;
        }
        
        // Y-axis...
        
        switch (_anchor)
        {
          case SOUTHWEST:
          case SOUTHEAST:
          case SOUTH:
            
            y = (getHeight() - height);
            break;
            
          case WEST:
          case EAST:
          case CENTER:
            
            y = (getHeight() - height) / 2;
            break;
        }
      }
      
      // Adjust using the offset values...
      
      x += offsetX;
      y += offsetY;
      
      // Based on the position starting at the origin, ensure that
      // we don't draw images needlessly...
      
      int end_x = x + width;
      int end_y = y + height;
      
      // Without tiling, end_x and end_y limit the loops below to one image. A tiled axis instead
      // runs to the panel's far edge.
      if (_tile != null)
      {
        // Move the start back to or before the origin so that tiles cover the panel...
        
        switch (_tile)
        {
          case VERTICAL:
            
            // Step the start back by whole tiles until it is at or before 0, so tiles stay aligned
            // with the anchored position. y = 50 with height 30 gives -10, and rows are then drawn
            // at -10, 20, 50 and on up to end_y.
            for (; y > 0; y -= height) { }
            end_y = getHeight();
            
            break;
            
          case HORIZONTAL:
            
            for (; x > 0; x -= width) { }
            end_x = getWidth();
            
            break;

          case BOTH:
            
            for (; x > 0; x -= width) { }
            end_x = getWidth();
            
            for (; y > 0; y -= height) { }
            end_y = getHeight();
            
            break;
        }
      }
      
      // Drawing uses a copy of the graphics, disposed in finally, so the caller's context is left
      // as it was.
      Graphics scratchGraphics = g.create();
      
      try
      {
        for (int currY = y; currY < end_y; currY += height)
          for (int currX = x; currX < end_x; currX += width)
            scratchGraphics.drawImage(_image, currX, currY, width, height, this);
      }
      finally
      {
        scratchGraphics.dispose();
      }      
    }
  }
  
  //                                 //
  // SECTION - Internal Logic  //
  //                                 //
  
  /**
   * Common method to initialize the internal fields, applying defaults
   * for {@code null} values.
   */
  private void init(Image image, Anchor anchor, Axis stretch, Axis tile)
  {
    _image = image;
    // This runs in every constructor, so a new panel's anchor is CENTER, not the field's initial
    // NORTHWEST.
    _anchor = anchor != null ? anchor : Anchor.CENTER;
    _stretch = stretch != null ? stretch : Axis.NONE;
    _tile = tile != null ? tile : Axis.NONE;
  }
}
