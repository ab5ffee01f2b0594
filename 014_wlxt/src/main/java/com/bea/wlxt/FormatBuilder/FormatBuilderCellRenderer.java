/*
 * Renders MFL child nodes in a Swing tree with icons chosen by element name and three flags:
 * alternative, optional and repeating. A static table of icon entries is loaded into a map at
 * class initialization, keyed by a caret-joined string of those four values. At render time the
 * same key is built from the node and looked up; nodes with no matching entry, or values that are
 * not MFL child nodes, keep the default icon set by the superclass.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.AbstractMFLMessage;
import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.RepeatingNode;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree cell renderer that only overrides the icon and tooltip; text, colors and selection painting
 * come from DefaultTreeCellRenderer.
 */
class FormatBuilderCellRenderer extends DefaultTreeCellRenderer {

  public FormatBuilderCellRenderer() {
  }

  public Component getTreeCellRendererComponent(JTree tree, 
                                                Object value, 
                                                boolean sel, 
                                                boolean expanded,
						boolean leaf, int row, 
                                                boolean hasFocus) {
    // The superclass call must come first: it sets the label text, colors and default icon, which
    // the code below then selectively replaces.
    super.getTreeCellRendererComponent(tree,value,sel,expanded,leaf,row,hasFocus);
    if ( (value instanceof MFLChildNode) ) {
      MFLChildNode node = (MFLChildNode)value;
      // Null when the node's key is absent from the table, for example an element name not listed
      // there.
      MFLChildNodeIcon nodeIcon = getIcon(node);
      if (nodeIcon != null) {
	setIcon (nodeIcon.getIcon());
	setToolTipText("Optional Field");          
      }
    }
    // The renderer returns itself, so one component is configured and painted for every cell in
    // turn.
    return this;
  }

  private MFLChildNodeIcon getIcon(MFLChildNode node) {
    // Plain map lookup; the cast is needed because the map is untyped.
    return (MFLChildNodeIcon)(iconMap.get(MFLChildNodeIcon.getKey(node)));
  }

  /**
   * Pairs a lookup key with its loaded image for one combination of element name and flags.
   */
  private static class MFLChildNodeIcon {
    String              key;
    static final String keySep = "^";
    ImageIcon           icon;


    MFLChildNodeIcon(String nodeType, boolean alternative, boolean optional, boolean repeat, String iconResourceName) {
      // Booleans concatenate as "true" or "false", so ("FieldFormat", false, true, false) gives
      // the key "FieldFormat^false^true^false".
      key = new String(nodeType + keySep + alternative + keySep + optional + keySep + repeat);
      icon = new ImageIcon((getClass().getResource(iconResourceName)));
    }
    
    public String getKey() {
      return key;
    }

    public ImageIcon getIcon() {
      return icon;
    }

    /**
     * Must produce exactly the constructor's format, or lookups never match.
     */
    public static String getKey(MFLChildNode mflNode) {
      boolean alternative;
      String nodetype = mflNode.getElementName();

      // Only AbstractMFLMessage nodes carry an alternative flag; all others count as not
      // alternative.
      if (mflNode instanceof AbstractMFLMessage) {
	AbstractMFLMessage msgformat = (AbstractMFLMessage) mflNode;
	alternative = msgformat.isAlternative();	
      } else {
	alternative = false;
      }

      boolean repeating;
      // The cast relies on every node whose canRepeat() is true being a RepeatingNode; any other
      // such node would throw ClassCastException here.
      if (mflNode.canRepeat()) {
	RepeatingNode rNode = (RepeatingNode) mflNode;
	repeating = rNode.isRepeating();
      } else {
	repeating = false;
      }

      // The optional flag comes straight from the node, with no type check.
      return new String(nodetype + keySep + alternative + keySep + mflNode.isOptional() + keySep + repeating);
    }

  }

    
  /**
   * Six element names, each listed with all eight flag combinations, giving 48 entries. Some names
   * share one image for every combination, while StructFormat maps any alternative combination to
   * altgrp.gif, e.g. (true, false, true).
   */
  private static MFLChildNodeIcon[] icons = {
      // node type, alternative, optional, repeating
      new MFLChildNodeIcon("!--",      false,  false , false, "comment.gif"), 
      new MFLChildNodeIcon("!--",      true, false , false, "comment.gif"), 
      new MFLChildNodeIcon("!--",      false, true  , false, "comment.gif"), 
      new MFLChildNodeIcon("!--",      false,  false , true, "comment.gif"), 
      new MFLChildNodeIcon("!--",      true, true  , true, "comment.gif"),  
      new MFLChildNodeIcon("!--",      false, true  , true, "comment.gif"), 
      new MFLChildNodeIcon("!--",      true, false , true, "comment.gif"),  
      new MFLChildNodeIcon("!--",      true, true  , false, "comment.gif"),  
      new MFLChildNodeIcon("FieldFormat",      false,  false , false, "field.gif"), 
      new MFLChildNodeIcon("FieldFormat",      true, false , false, "field.gif"), 
      new MFLChildNodeIcon("FieldFormat",      false, true  , false, "ofield.gif"), 
      new MFLChildNodeIcon("FieldFormat",      false,  false , true, "rfield.gif"), 
      new MFLChildNodeIcon("FieldFormat",      true, true  , true, "orfield.gif"),  
      new MFLChildNodeIcon("FieldFormat",      false, true  , true, "orfield.gif"), 
      new MFLChildNodeIcon("FieldFormat",      true, false , true, "rfield.gif"),  
      new MFLChildNodeIcon("FieldFormat",      true, true  , false, "ofield.gif"),  
      new MFLChildNodeIcon("FieldFormatRef",   false,  false , false, "fldref.gif"), 
      new MFLChildNodeIcon("FieldFormatRef",   true, false , false, "fldref.gif"), 
      new MFLChildNodeIcon("FieldFormatRef",   false, true  , false, "fldref.gif"), 
      new MFLChildNodeIcon("FieldFormatRef",   false,  false , true, "fldref.gif"), 
      new MFLChildNodeIcon("FieldFormatRef",   true, true  , true, "fldref.gif"),  
      new MFLChildNodeIcon("FieldFormatRef",   false, true  , true, "fldref.gif"), 
      new MFLChildNodeIcon("FieldFormatRef",   true, false , true, "fldref.gif"),  
      new MFLChildNodeIcon("FieldFormatRef",   true, true  , false, "fldref.gif"),  
      new MFLChildNodeIcon("StructFormat",     false,  false , false, "group.gif"), 
      new MFLChildNodeIcon("StructFormat",     true, false , false, "altgrp.gif"), 
      new MFLChildNodeIcon("StructFormat",     false, true , false, "ogroup.gif"), 
      new MFLChildNodeIcon("StructFormat",     false,  false , true, "rgroup.gif"), 
      new MFLChildNodeIcon("StructFormat",     true, true  , true, "altgrp.gif"),  
      new MFLChildNodeIcon("StructFormat",     false, true  , true, "orgroup.gif"), 
      new MFLChildNodeIcon("StructFormat",     true, false , true, "altgrp.gif"),
      new MFLChildNodeIcon("StructFormat",     true, true  , false, "altgrp.gif"),  
      new MFLChildNodeIcon("StructFormatRef",  false,  false , false, "grpref.gif"), 
      new MFLChildNodeIcon("StructFormatRef",  true, false , false, "grpref.gif"), 
      new MFLChildNodeIcon("StructFormatRef",  false, true  , false, "grpref.gif"), 
      new MFLChildNodeIcon("StructFormatRef",  false,  false , true, "grpref.gif"), 
      new MFLChildNodeIcon("StructFormatRef",  true, true  , true, "grpref.gif"),  
      new MFLChildNodeIcon("StructFormatRef",  false, true  , true, "grpref.gif"), 
      new MFLChildNodeIcon("StructFormatRef",  true, false , true, "grpref.gif"),
      new MFLChildNodeIcon("StructFormatRef",  true, true  , false, "grpref.gif"),  
      new MFLChildNodeIcon("MessageFormat",    false,  false , false, "msgfmt.gif"), 
      new MFLChildNodeIcon("MessageFormat",    true, false , false, "msgfmt.gif"), 
      new MFLChildNodeIcon("MessageFormat",    false, true  , false, "msgfmt.gif"), 
      new MFLChildNodeIcon("MessageFormat",    false,  false , true, "msgfmt.gif"), 
      new MFLChildNodeIcon("MessageFormat",    true, true  , true, "msgfmt.gif"),  
      new MFLChildNodeIcon("MessageFormat",    false, true  , true, "msgfmt.gif"), 
      new MFLChildNodeIcon("MessageFormat",    true, false , true, "msgfmt.gif"),
      new MFLChildNodeIcon("MessageFormat",    true, true  , false, "msgfmt.gif")  
  };
    
  // Map of (String key -> MFLChildNodeIcon value) pairs
  private static Map iconMap = new HashMap();
  static {
    // Populate the map with key/value pairs
    for (int i = 0; i < icons.length; i++) {
      // Each element-and-flag combination appears once, so no entry overwrites another; the table
      // and map are declared above this block, so both are initialized before it runs.
      iconMap.put(icons[i].getKey(),icons[i]);
    }
  }

}
