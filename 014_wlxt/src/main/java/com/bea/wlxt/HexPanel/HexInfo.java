package com.bea.wlxt.HexPanel;

/**
 * Holds attributes about the current state of the hex editor display, like
 * number of bytes per line, current number of lines being displayed, etc.
 */
interface HexInfo {

  // The area of the hex editor corresponding to the current mouse event
  final static int HEX_AREA = 0;
  /**
   * Area codes reported in context-request events; HEX_AREA is the only one HexEditor acts on.
   */
  final static int TEXT_AREA = 1;

  /**
   * Returns the number of bytes used to represent a single character.
   */
  public int getBytesPerChar();

  /**
   * Sets the number of bytes used to represent a single character.
   *
   * @param numbytes - number of bytes.
   */
  public void setbytesPerChar(int numbytes);

  /**
   * Returns the number of bytes per line to display.
   */
  public int getBytesPerLine();

  /**
   * Sets the number of bytes per line to display.
   *
   * @param numbytes - number of bytes.
   */
  public void setBytesPerLine(int numbytes);

  /**
   * Calculates and returns the starting byte position of the line containing offset.
   *
   * @param offset The offset at which to calculate the starting byte.
   */
  public int getByteOffset(int offset);

  /**
   * Calculates and returns the nybble position of a byte location.
   *
   * @param offset The offset.
   */
  public int getNybbleOffset(int offset);

  /**
   * Returns the current caret position within the document in the given display area.
   *
   * @param area The display area, HEX_AREA or TEXT_AREA.
   * @return int caret position in that area.
   */
  public int getCurrentPosition(int area);

  /**
   * Toggle the focus, from Hex Display to ASCII display and other direction as well.
   */
  public abstract void toggleFocus();

  /**
   * Obtains the displayable code page.
   *
   * @return String - displayable code page.
   */
  public String getDisplayCodepage();

  /**
   * Returns the width of the pixel characters of the font set on this display
   */
  public int getFontWidth();

  /**
   * Returns the height of the pixel characters of the font set on this display.
   */
  public int getFontHeight();

  /**
   * Returns the ascent of the pixel characters of the font set on this display.
   */
  public int getFontAscent();

  /**
   * Returns the number of lines that is potentially visible given the current font
   * height and the visible area of the display.
   */
  public int getVisibleLines();

  /**
   * Returns the number of lines to be displayed, calculated.
   */
  public int getCurrentLines();

  /**
   * Returns the HexDocument this hexinfo object is manipulating.
   */
  public HexDocument getDocument();

  /**
   * Checks various dimensions and values and fixes them up if necessary.
   * Call this after a change of font name, size, bytesize, or mode,
   * or after a windows resize, to fix things up.
   */
  public void checkSizes();

  /**
   * Repaints a JComponent.
   *
   * @see java.awt.component
   */
  public void repaint();
}
