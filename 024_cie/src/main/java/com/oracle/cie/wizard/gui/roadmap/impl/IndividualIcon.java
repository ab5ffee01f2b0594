/*
 * Paints one tile cut from a larger strip image, at the tile's size; the roadmap renderer builds
 * one per step state from a strip split into equal-width tiles.
 */
package com.oracle.cie.wizard.gui.roadmap.impl;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;

public class IndividualIcon implements Icon {

  private int _x, _y;
  private Image _image = null;
  private int _tileWidth =0;
  private int _tileHeight = 0;

  public IndividualIcon(int tileWidth, int tileHeight,
                        int xIndex, int yIndex, Image image)
  {
    _tileWidth = tileWidth;
    _tileHeight = tileHeight;
    // Tile indices become pixel offsets: with 20-pixel-wide tiles, xIndex 3 gives _x 60.
    _x = xIndex * tileWidth;
    _y = yIndex * tileHeight;
    _image = image;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
     int width = getIconWidth();
     int height = getIconHeight();

     // Copies the tile rectangle starting at (_x,_y) onto an equal-sized area at (x,y), so no
     // scaling happens.
     g.drawImage(_image, x, y, x+width, y+height, _x, _y,
                 _x+width, _y+height, null);
  }

  @Override
  public int getIconWidth() {
    return _tileWidth;
  }
  @Override
  public int getIconHeight() {
    return _tileHeight;
  }
}
