package com.oracle.cie.wizard.gui.roadmap.impl;

import com.oracle.cie.common.ui.gui.GUIUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.font.TextAttribute;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * A custom renderer for the Roadmap's step list.
 * This corresponds to either regular image strip 
 * or all possible images used in  a branch-tip like image
 */
public class CustomRoadmapNodeListRenderer extends DefaultListCellRenderer {

  /**
   * Sizes of the icon cache: six strip images by seven step states. A strip image must hold
   * exactly seven tiles side by side.
   */
  private static int _ICONS_TYPE_LIST_LENGTH=6;
  private static int _ICONS_STATE_LIST_LENGTH=7;

	//icon cache for different types and states possible of the steps in a roadmap.
  private static final Icon[][] _ICONS=new Icon[_ICONS_TYPE_LIST_LENGTH][_ICONS_STATE_LIST_LENGTH];
                                

	//png images that are read in and later split into
	//various types and states.
	private static final String[] _STRIP_IMAGES= new String[]
	{
		/**
		 * Simple Strip Images
		 */
		"resources/wizard/images/simple-first.png",
		"resources/wizard/images/simple-middle.png",
		"resources/wizard/images/simple-last.png",
		/**
		 *Branch-Tip Like Strip Images
		 */
		"resources/wizard/images/branch-first.png",
		"resources/wizard/images/branch-middle.png",
		"resources/wizard/images/branch-last.png",
	};

  /**
   * The step colour is picked from the state computed in getListCellRendererComponent, one colour
   * per state group.
   */
  private static final Color _VISITED_STEP_COLOR = new Color(114,0,124);
  private static final Color _UNVISITED_STEP_COLOR=new Color(0,51,153);
  private static final Color _ERROR_STEP_COLOR=new Color(255,0,51);
  private static final Color _INVALIDATED_STEP_COLOR=Color.GRAY;
  private static final Color _FOCUSSTEP_BORDER_COLOR = new Color(157, 171, 194);

  private static int LEFT_OFFSET = 4;

   /**
    * Underlined fonts mark steps the user can click; bold marks the current step and plain marks
    * an inactive step.
    */
   private static final Map<TextAttribute, Integer> UNDERLINE_FONT_ATTRBS =
      Collections.unmodifiableMap(
      new HashMap<TextAttribute, Integer>() {
        {
          put(TextAttribute.UNDERLINE,
              TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
        }
      }
    );

  /**
   * Falls back to a fresh JLabel font when the look and feel defines no Label.font.
   */
  protected static final Font FONT_PLAIN =
      (UIManager.getFont("Label.font")  != null) ?
      UIManager.getFont("Label.font") : new JLabel().getFont();

  protected static final Font FONT_BOLD = FONT_PLAIN.deriveFont(Font.BOLD);

  protected static final Font FONT_PLAIN_UNDERLINED =
        FONT_PLAIN.deriveFont(UNDERLINE_FONT_ATTRBS);


  protected static final Font FONT_BOLD_UNDERLINED =
      FONT_BOLD.deriveFont(UNDERLINE_FONT_ATTRBS);

  /**
   * These fields carry the state of the last render call into paintBorder, because Swing paints
   * the returned component after this method returns.
   */
  private boolean _isSelected = false;
  private boolean _cellHasFocus = false;
  private boolean _isActive = false;

  public CustomRoadmapNodeListRenderer() {
    setBorder(BorderFactory.createEmptyBorder(0, LEFT_OFFSET, 0, 0));
  }

  @Override
  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus) {
    _isSelected = isSelected;
    _cellHasFocus = cellHasFocus;

    // The list model must be a RoadmapListModelImpl and every value a RoadmapStepImpl, or these
    // casts throw ClassCastException.
    RoadmapListModelImpl listModelImpl = (RoadmapListModelImpl) list.getModel();
    int currentIndex = listModelImpl.getCurrentSelectedIndex();
    boolean isCurrent = false;
    if (index == currentIndex) {
      isCurrent = true;
    }
    boolean isStatusError = listModelImpl.isErrorState();
    RoadmapStepImpl node = (RoadmapStepImpl) value;
    boolean isVisited = node.isVisited();
    boolean isActive = node.isActive();

    // This is computed before isActive is narrowed below, so a step that becomes inactive may
    // still count as valid.
    boolean isValid = (isVisited && !isCurrent) || isActive;
    
    //steps outside the enabled navigation range are treated as inactive
    int startNavEnabledRange = listModelImpl.getStartNavEnabledRange();
    int endNavEnabledRange = listModelImpl.getEndNavEnabledRange();
    if (isActive) {
      // Both range ends are inclusive: with a range of 2..4, steps 2, 3 and 4 stay active.
      if (index < startNavEnabledRange || index > endNavEnabledRange) {
        isActive = false;
      }
    }
    
    //if in error status then treat ahead as inactive
    if (isStatusError && (index > currentIndex)) {
      isActive = false;
    }
    
    _isActive  =isActive;

    /**
    * get individual type for the index
    * SIMPLE (FIRST, MIDDLE, LAST) :0,1,2
    * BRANCHED (FIRST, MIDDLE, LAST) :3,4,5
    **/
    int type = node.getTaskEntry().isBranching()? 3 :0;
    // The first index wins over the last, so a one-step list uses the FIRST strip. For example, a
    // branching step at index 2 of 5 gets type 3 + 1 = 4.
    type += ((index == 0) ? 0 : ((index == list.getModel().getSize() - 1)? 2 : 1));

    /**
    * Populate based on the step's state
    * VISITED :0
    * VISITED AND CURRENT :1
    * UNVISITED :2
    * UNVISITED AND CURRENT :3
    * ERROR :4
    * ERROR AND CURRENT :5
    * INVALIDATED :6
    **/
    int state = 0;

    if (isActive) {
      // The current step in error status falls to state 4, then becomes 5 below.
      if (isValid && (!(isStatusError && isCurrent)))
      {
        // An unvisited step while in error status becomes 6 and is not moved to a current variant.
        state =  isVisited ? 0 : (!isStatusError ? 2 : 6);
      }
      else
        state = 4;
      // Each current state is the non-current state plus one, which relies on the pairing in the
      // table above.
      if ((state != 6) && isCurrent)
        state++;
    }
    else
      state = 6;


    Color color = _UNVISITED_STEP_COLOR;
    Font font = FONT_PLAIN ;
    switch (state)
    {
      case 0 :
        color = _VISITED_STEP_COLOR;
        font = FONT_PLAIN_UNDERLINED; // Visited
        break;
      case 1 :
        color = _VISITED_STEP_COLOR;
        font = FONT_BOLD; //Visited & Current
        break;
      case 2 :
        color = _UNVISITED_STEP_COLOR;
        font =  FONT_PLAIN_UNDERLINED; // Unvisited
        break;
      case 3 :
        color = _UNVISITED_STEP_COLOR;
        font = FONT_BOLD; //Unvisited and Current
        break;
      case 4 :
        color= _ERROR_STEP_COLOR;
        font = FONT_PLAIN_UNDERLINED; //On error (denotes status error)
        break;
      case 5 :
        color= _ERROR_STEP_COLOR;
        font = FONT_BOLD; // current and status error
        break;
      case 6 :
        color= _INVALIDATED_STEP_COLOR;
        font = FONT_PLAIN; // Future Step
    }

    setText(node.getTaskTitle());
    setForeground(color);
    setFont(font);
    setIcon(_getIcon(type,state));

    // Only the current step paints a background, so the row must be opaque. Other rows stay
    // transparent so the list background shows through.
    if (isCurrent) {
      setBackground(Color.WHITE);
      setOpaque(true);
    }
    else {
      setOpaque(false);
    }
    return this;
  }


  /**
   * Searches  for and returns appropriate icons for the types and
   * current states encountered in a Roadmap.
   * For each state return the right icon.
   * @param type of the icon required (could be simple or branching )
   * @param state of the step the icon is for
   * @return Icon
   **/
public  Icon _getIcon(int type, int state)
  {
    // The cache is static and filled lazily without locking, so it is meant to be used on the
    // event thread. Two threads that race would only build the same icon twice.
    if (_ICONS[type][state] != null )
      return  _ICONS[type][state];
    else
    {
      // Throws IllegalArgumentException through getIndividualIcon if the strip image cannot be
      // decoded.
      ImageIcon icon = GUIUtilities.loadIcon(_STRIP_IMAGES[type],
                                             CustomRoadmapNodeListRenderer.class.getClassLoader());
      //found the right type ...(determine the state we have)
      _ICONS[type][state] = getIndividualIcon(icon.getImage(), _ICONS_STATE_LIST_LENGTH, state);
      return _ICONS[type][state];
    }
  }

  /**
   * Cuts tile number state out of a horizontal strip of length tiles. For example, a
   * 112-pixel-wide strip with length 7 gives 16-pixel tiles, and state 3 starts at x = 48.
   */
  private Icon getIndividualIcon(Image image, int length, int state)
  {

    if (image == null)
      throw new IllegalArgumentException("Image not loaded");

    Icon icons[] = new Icon[length] ;
    //get the right offset
    int xAxisStart = state % length;
    // With state below length this is always 0, so only one row of tiles is used.
    int yAxisStart = state / length;
    //get the width and height of an image
    int imageWidth = image.getWidth(null) / length ;
    int imageHeight = image.getHeight(null);
    if (xAxisStart < 0 || xAxisStart >= length ||
        yAxisStart < 0 || yAxisStart >= 1 ) // 1 since this function gets one
                                            // icon a time (Assumption)
      throw new IllegalArgumentException();

    // The local array is new on every call, so this lookup never hits and each call creates a new
    // icon. The static _ICONS cache holds the result.
    int offset = xAxisStart + (yAxisStart * length);
    synchronized (this) {
        Icon icon = icons[offset];
        if (icon == null) {
            icon = new IndividualIcon(imageWidth,imageHeight, xAxisStart, yAxisStart, image);
            icons[offset] = icon;
        }
        return icon;
    }
  }

  @Override
  protected void paintBorder(Graphics g) {

        Border border = null;
        //custom handling
        if (_isActive && _cellHasFocus) {
         if (_isSelected)
         {
           border = UIManager.getBorder(
            "List.focusSelectedCellHighlightBorder");
         }
         if (border == null) {
              border = UIManager.getBorder("List.focusCellHighlightBorder");
          }
        } else {
            border = getNoFocusBorder();
        }

        if (border != null) {
            border.paintBorder(this, g, 0, 0, getWidth(), getHeight());
        }
    }

  private Border getNoFocusBorder() {
        Border border = UIManager.getBorder("List.cellNoFocusBorder");
        // Under a security manager the look-and-feel border, or an empty border, is used instead
        // of the inherited noFocusBorder.
        if (System.getSecurityManager() != null) {
            if (border != null) return border;
            return new EmptyBorder(0, 0, 0, 0);
        } else if (border != null &&
                  (noFocusBorder == null ||
                  noFocusBorder == new EmptyBorder(0, 0, 0, 0))) {
            return border;
        }
        return noFocusBorder;
    }

}
