package com.oracle.cie.common.ui.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.WeakHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;
import javax.swing.tree.TreePath;

/**
 * This class will hold various utilities for UI development or general
 * UI-management.
 *
*/
public class GUIUtilities
{
  //                            //
  // SECTION - Member Variables //
  //                            //
  
  /**
   * Cache of loaded icons, keyed by resource name.
   */
  private static WeakHashMap s_icons = new WeakHashMap();
  
  // CONSTANTS
  
  /**
   * Indicates that no mnemonic index is present.
   */
  public static final int MNEMONIC_INDEX_NONE = -1;
  
  /**
   * Character that marks the mnemonic in a label.
   */
  private static final char _MNEMONIC_INDICATOR = '&';
  
  //                                                //
  // SECTION - Public API - Static Utility Methods  //
  //                                                //
  
  /**
   * Center the given component within the screen.
   * 
   * @param c  the component to be centered.
   */
  public static void centerOnScreen(Component c)
  {
    // Center the component...
    
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension cdim = c.getSize();
    
    // A 1920x1080 screen and an 800x600 component give (560, 240). The current size is used, so
    // size the component first; one larger than the screen gets negative coordinates.
    int x = (dim.width - cdim.width) / 2;
    int y = (dim.height - cdim.height) / 2;
    
    c.setLocation(x, y);
  }
  
  
  /**
   * Center the given component in the parent component.
   *
   * @param parent the component which {@code c} will be centered inside.
   * @param c      the sub component to be centered.
   */
  public static void centerInParent(Component parent, Component c)
  {
    // Center the component...
    
    if (parent != null && c != null && parent.isVisible())
    {
      Point topLeft = parent.getLocationOnScreen();
      Dimension parentSize = parent.getSize();
      Dimension mySize = c.getSize();
      
      // A child wider or taller than the parent is pinned to the parent's left or top edge instead
      // of going negative. A 400-wide parent at x=100 puts a 300-wide child at 150 and a 500-wide
      // child at 100.
      int x = parentSize.width > mySize.width ?
              (parentSize.width - mySize.width) / 2 + topLeft.x :
              topLeft.x;
      
      int y = parentSize.height > mySize.height ?
              (parentSize.height - mySize.height) / 2 + topLeft.y :
              topLeft.y;
      
      c.setLocation(x, y);
    }
  }

  
  /**
   * Convenience method to ensure that all buttons provided are
   * of equal size (as large as the largest).  This will do the
   * check on the <code>preferredSize</code>.
   * 
   * @param buttons  an array of buttons.
   */
  public static void sameSizeButtons(final JButton[] buttons)
  {
    // Determine the maximums...
    
    if (buttons == null)
      return;
    
    int maxWidth = 0;
    int maxHeight = 0;
    
    for (int i = 0; i < buttons.length; i++)
    {
      // Clearing the forced sizes first makes getPreferredSize return the look-and-feel size
      // again. A repeat call can then shrink buttons whose text got shorter, instead of keeping
      // the old maximum.
      buttons[i].setMinimumSize(null);
      buttons[i].setMaximumSize(null);
      buttons[i].setPreferredSize(null);
      
      maxWidth = Math.max(maxWidth, buttons[i].getPreferredSize().width);
      maxHeight = Math.max(maxHeight, buttons[i].getPreferredSize().height);
    }

    // Set the same size for all the buttons...

    final Dimension d = new Dimension(maxWidth, maxHeight);

    Runnable runner = new Runnable()
    {
      @Override
      public void run()
      {
        for (int i = 0; i < buttons.length; i++)
        {
          buttons[i].setPreferredSize(d);
          buttons[i].setMaximumSize(d);
          buttons[i].setMinimumSize(d);

          // Ensure that the buttons are laid out again...

          buttons[i].invalidate();
        }
      }
    };

    // Measuring runs on the caller's thread; the sizes are applied on the event dispatch thread,
    // immediately if already on it. An empty array applies nothing, and a null element throws.
    if (SwingUtilities.isEventDispatchThread())
      runner.run();
    else
      SwingUtilities.invokeLater(runner);
  }

  /**
   * Utility method for creating a bordered panel with a title. This method
   * uses a lowered etched border with an inner empty margin of 3 pixels
   * on each side.
   * 
   * @param title  the title for the border.
   */
  public static final Border makeTitledBorder(String title)
  {
    return makeTitledBorder(title, null, null);
  }
  
  /**
   * Utility method for creating a bordered panel with a title. This method
   * uses a lowered etched border with an inner empty margin.
   * 
   * @param title  the title for the border
   * @param insets  the margins to be added to the border (or null for defaults of 3,3,3,3).
   */
  public static final Border makeTitledBorder(String title, Insets insets)
  {
    return makeTitledBorder(title, insets, null);
  }
  
  /**
   * Utility method for creating a bordered panel with a title. This method
   * uses a lowered etched border with an inner empty margin.
   * 
   * @param title  the title for the border
   * @param insets  the margins to be added to the border (or null for defaults of 3,3,3,3).
   * @param font    the font for the title border.
   */
  public static final Border makeTitledBorder(
    String title, 
    Insets insets, 
    Font font)
  {
    // The default margin is 3 pixels on every side, and a caller's Insets is only read. The title
    // is wrapped in single spaces to leave a gap beside the etched line; a null title shows as "
    // null ".
    if (insets == null)
      insets = new Insets(3,3,3,3);
    
    // Set the border of the frame...

    return (font == null) ? 

      BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(
          BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), 
          " "+title+" ",
          TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION),
        BorderFactory.createEmptyBorder(
          insets.top, insets.left, insets.bottom, insets.right)) :      

      BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(
          BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), 
          " "+title+" ",
          TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
          font),
        BorderFactory.createEmptyBorder(
          insets.top, insets.left, insets.bottom, insets.right));
      
  }
  
  /**
   * Utility method for loading icons from the classpath.  It 
   * will attempt to load the icon provided as a resource. It
   * uses the ClassLoader of this class to obtain the resource.  If
   * the icon has been previously loaded within the application,
   * a cached reference to the desired icon will be returned
   * rather than a newly loaded instance.
   * 
   * @param name  the name (path) of the icon resource.
   * 
   * @return  a reference to the icon, otherwise {@code null}.
   */
  public static ImageIcon loadIcon(String name)
  {
    return loadIcon(name, null);
  }

  /**
   * Utility method for loading icons from the classpath.  It 
   * will attempt to load the icon provided as a resource. If
   * the icon has been previously loaded within the application,
   * a cached reference to the desired icon will be returned
   * rather than a newly loaded instance.
   * 
   * @param name  the name (path) of the icon resource.
   * @param clsLoader  the classloader to be used to load resource.
   * 
   * @return  a reference to the icon, otherwise {@code null}.
   */
  public static ImageIcon loadIcon(String name, ClassLoader clsLoader)
  {
    // Let the application supply a class loader, otherwise use the
    // loader of this class...
    
    if (clsLoader == null)
      clsLoader = GUIUtilities.class.getClassLoader();
    
    // First attempt to retrieve a reference to the desired icon from
    // cache...
    
    ImageIcon img = (ImageIcon)s_icons.get(name);
    
    // The cache is keyed by name alone. Once a name is cached, a call with a different class
    // loader still gets the cached icon. Misses and failures are not cached and are retried on
    // each call. Weak-map entries can vanish once the key string is no longer held elsewhere,
    // which only costs a reload.
    if (img == null)
    {
      // Attempt to load the icon as a resource...
      
      try
      {
        URL url = clsLoader.getResource(name);
        if (url != null)
        {
          // Load status is not checked here, unlike in loadIconFromStream, so an icon whose data
          // could not be decoded is still cached and returned.
          img = new ImageIcon(url);

          // Cache the newly loaded icon...

          s_icons.put(name, img);
        }
        else
          Logger.getLogger(GUIUtilities.class.getName()).severe(
                           "Unable to find icon resource: "+name);
      }
      catch (Exception x)
      {
        Logger.getLogger(GUIUtilities.class.getName()).log(Level.SEVERE, 
                                "Unable to load icon: "+name, x);
      }
    }
    
    return img;
  }

  /**
   * Convenience method that will attempt to load an icon from a 
   * JAR file.
   * 
   * @param name  the name (path) of the icon resource within 
   *              the jar file.
   * @param file  the {@link File} object representing the 
   *              jar file.
   * 
   * @return  a newly instantiated icon, or {@code null} if
   *          the named icon could not be found.
   */
  public static ImageIcon loadIconFromJar(String name, File file)
  {
    // Bad arguments throw. A read failure yields null after logging, and icons loaded this way
    // bypass the icon cache.
    if (name == null)
      throw new IllegalArgumentException("Name of icon must be non-null!");
    
    if (file == null)
      throw new IllegalArgumentException("File must be non-null!");
    
    if (!file.exists())
      throw new IllegalArgumentException("File does not exist!");
    
    ImageIcon icon = null;
    JarFile jar = null;
    InputStream is = null;
    
    try
    {
      // loadIconFromStream copies the entry into a byte array and waits for the image to load, so
      // closing the jar in the finally block does not affect the returned icon.
      jar = new JarFile(file);
      JarEntry entry = jar.getJarEntry(name);
      
      // A name not present in the jar returns null without logging.
      if (entry != null)
      {
        is = jar.getInputStream(entry);
        if (is != null)
          icon = loadIconFromStream(name, is);
      }
    }
    catch (Exception x)
    {
      Logger.getLogger(GUIUtilities.class.getName()).log(Level.SEVERE, 
                              "Unable to load icon: "+name, x);
    }
    finally
    {
      try
      {
        if (is != null)
          is.close();
      }
      catch (IOException iox) { }
      
      try
      {
        if (jar != null)
          jar.close();
      }
      catch (IOException iox) { }
      
      is = null;
      jar = null;
    }
    
    return icon;
  }
  
  /**
   * Convenience method for loading image stored in an {@link InputStream}.
   * It reads the contents of the stream into a byte array then instantiates
   * an {@link ImageIcon} with the data.
   * 
   * @param name  the name of the icon.
   * @param is  the stream containing the icon.
   * 
   * @return  a newly instantiated icon, or {@code null} if
   *          the stream does not contain image data (or the
   *          data cannot be loaded into an {@link ImageIcon}.
   */
  public static ImageIcon loadIconFromStream(String name, InputStream is)
  {
    if (name == null)
      throw new IllegalArgumentException("Name of icon must be non-null!");
    
    if (is == null)
      throw new IllegalArgumentException("InputStream must be non-null!");
    
    ImageIcon icon = null;
    ByteArrayOutputStream baos = null;
    byte[] buffer = null;
    
    try
    {
      // The array is only the read chunk size. The whole stream is accumulated in baos, so the
      // image size is bounded only by memory.
      buffer = new byte[100000];
      baos = new ByteArrayOutputStream();
      
      for (;;)
      {
        int i = is.read(buffer);
        if (i == -1)
          break;
        
        baos.write(buffer, 0, i);
      }
      
      // The ImageIcon constructor waits for the data to load, so the status can be checked at
      // once. Anything other than COMPLETE gives null. The name becomes the icon's description.
      icon = new ImageIcon(baos.toByteArray(), name);
      
      // Did the icon load properly?
      
      if (icon.getImageLoadStatus() != MediaTracker.COMPLETE)
        icon = null;
    }
    catch (Exception x)
    {
      Logger.getLogger(GUIUtilities.class.getName()).log(Level.SEVERE, 
                              "Unable to load icon: "+name, x);
    }
    finally
    {
      try
      {
        if (baos != null)
          baos.close();
      }
      catch (IOException iox) { }
      
      // The caller's stream is always closed here, on success or failure.
      try
      {
        if (is != null)
          is.close();
      }
      catch (IOException iox) { }
      
      buffer = null;
      baos = null;
    }
    
    return icon;
  }
  
  /**
   * Expands or collapses the given JTree.
   * 
   * @param tree the tree to be expanded.
   * @param expand  expand or collapse.
   */
  public static void expandAll(JTree tree, boolean expand) 
  {
    // Starts at the model root. Recursion depth follows the tree depth, and every node, leaves
    // included, is visited.
    expandAll(tree, new TreePath(tree.getModel().getRoot()), expand);
  }
  
  
  /**
   * Recursive function that traverses the JTree and its descendants to
   * expand or collapse all.
   * 
   * @param tree  the tree to be expanded.
   * @param parent the parent path.
   * @param expand expand or collapse.
   */
  public static void expandAll(JTree tree, TreePath parent, boolean expand) 
  {
    // Traverse children...
   
    Object treeNode = parent.getLastPathComponent();
    int childCount = tree.getModel().getChildCount(parent.getLastPathComponent());
    Object t = null;
    TreePath treePath = null;
    
    for (int i = 0; i < childCount; i++) 
    {
      t = tree.getModel().getChild(treeNode, i);
      treePath = parent.pathByAddingChild(t);
        
      expandAll(tree, treePath, expand);
    }
    
    // Expansion or collapse must be done bottom-up...
    
    if (expand) 
      tree.expandPath(parent);
    else 
      tree.collapsePath(parent);
  }
  
  /**
   * Convenience method that take hex RGB values and creates a {@link Color} object
   * out of them.
   * 
   * @param value  the hex values containing the RGB value.
   *
   * @return  a newly instantiated {@link Color}, or {@code null} if the string
   *          could not be converted.
   */
  public static Color colorFromHex(String value)
  {
    try
    {
      // Plain hex with no "#" prefix: "FF8000" gives red 255, green 128, blue 0, fully opaque,
      // since Color(int) ignores the top byte. "#FF8000", null and values above 7FFFFFFF, such as
      // "FFFFFFFF", fail to parse and give null.
      return new Color(Integer.parseInt(value, 16));
    }
    catch (Throwable t)
    {
      return null;
    }
  }
  
  /**
   * A convenience method for setting the mnemonic for a button.  This method 
   * assumes that no index is being provided to indicate the position of
   * the character used as the index within the button's text.
   * 
   * @param btn       the button whose mnemonic is to be set.
   * @param mnemonic  the character to be used for the mnemonic (must be contained
   *                  within the button's text or will be ignored).
   */
  public static void setButtonMnemonic(AbstractButton btn, String mnemonic)
  {
    setButtonMnemonic(btn, mnemonic, null);
  }
  
  /**
   * A convenience method for setting the mnemonic for a button.
   * 
   * @param btn            the button whose mnemonic is to be set.
   * @param mnemonic       the character to be used for the mnemonic (must be contained
   *                       within the button's text or will be ignored).
   * @param mnemonicIndex  the string representation of the numeric index of within the text
   *                       of the character that identifies it as the mnemonic.  The method 
   *                       assumes that a zero-based index specifies that the first character 
   *                       of the text is the mnemonic character.  If an invalid index is
   *                       provided no index will be set (only the key).  If the index provided 
   *                       does not match the first character specified in {@code mnemonic}, 
   *                       invalid will not be set.  In the case of invalid/unmatching index's,
   *                       the code will probably NOT throw an exception since an invalid index 
   *                       will silently be ignored.  See the @link {javax.swing.AbstactButton} 
   *                       for more information about the underlying mnemonic-related methods.
   *                       However, if an index is not provided, the assumption will be made that
   *                       the the button's displayed label is not internationalized and already
   *                       contains the appropriate mnemonic.
   */
  public static void setButtonMnemonic(AbstractButton btn, String mnemonic, String mnemonicIndex)
  {
    // Only the first character of the mnemonic is used. A null or empty mnemonic leaves the button
    // as it was, index included.
    if (mnemonic != null && !mnemonic.isEmpty())
    {
    	// Identify the mnemonic key...

    	btn.setMnemonic(mnemonic.charAt(0));	

    	// If an index was provided, use it, otherwise
    	// assume that the provided label contains the
    	// desired mnemonic...

    	if (mnemonicIndex != null && !mnemonicIndex.isEmpty())
    	{
    		try
    		{
    			// The index takes effect only when it points at the same character, compared
    			// case-sensitively. For text "Cancel" and mnemonic "n", "2" is used, while "0" or
    			// "x" leaves the displayed index untouched.
    			int idx = Integer.parseInt(mnemonicIndex);
    			String text = btn.getText();

    			// The index specified is a positive value within the bounds of the 
    			// string's length as well as the character within the button's label 
    			// itself? 

    			if (idx >= 0 && idx < text.length() && mnemonic.charAt(0) == text.charAt(idx))
    				btn.setDisplayedMnemonicIndex(idx);
    		}
    		catch (NumberFormatException nfe) { }
    	}
    }
  }

  /**
   * Convenience method that sets the text, mnemonic, and tooltip for an abstract button or 
   * extension thereof.  This method assumes that the label for the button embeds the 
   * mnemonic for the button using the 'mnemonic indicator' character. E.g., to set the 
   * button's mnemonic to 'n' and have the user identify this character by providing the 
   * label 'Ca&ncel', the methods will imply that 'n' is the mnemonic and drive all associated 
   * properties and assume that at run-time your code is performing its own internationalization.
   * You can also force the 'indicator' character.
   * 
   * If the code that wants to control the mnemonic and will internationalize the menu item label
   * separately, it should call the alternative variant of this method, or wont see similar results.
   * 
   * @param button the button to use.
   * @param text   the label for the button.  If you want to specify a mnemonic, use the '&'
   *               character anywhere in the string except in the 'last' position (you can
   *               force this character by specifying '&&' in the event you need the character
   *               within the label itself).
   */
  public static void configureButton(AbstractButton button, String text)
  {
    configureButton(button, text, null);
  }
  
  /**
   * Convenience method that sets the text, mnemonic, and tooltip for an abstract button or 
   * extension thereof.  This method assumes that the label for the button embeds the 
   * mnemonic for the button using the 'mnemonic indicator' character. E.g., to set the 
   * button's mnemonic to 'n' and have the user identify this character by providing the 
   * label 'Ca&ncel', the methods will imply that 'n' is the mnemonic and drive all associated 
   * properties and assume that at run-time your code is performing its own internationalization.
   * You can also force the 'indicator' character.
   * 
   * If the code that wants to control the mnemonic and will internationalize the menu item label
   * separately, it should call the alternative variant of this method, or wont see similar results.
   * 
   * @param button the button to use.
   * @param text   the label for the button.  If you want to specify a mnemonic, use the '&'
   *               character anywhere in the string except in the 'last' position (you can
   *               force this character by specifying '&&' in the event you need the character
   *               within the label itself).
   * @param tooltip  the tooltip for the button (without mnemonic instructions) or {@code null}.
   */
  public static void configureButton(AbstractButton button, String text, String tooltip)
  {
    // Both calls read the raw text. "Ca&ncel" sets the label "Cancel" and the mnemonic 'N'. A text
    // without an indicator gives 0, meaning no mnemonic, and a null tooltip clears the tooltip.
    button.setText(stripMnemonic(text));
    button.setMnemonic(getMnemonicKeyCode(text));
    button.setToolTipText(tooltip);
  }
  
  /**
   * This function takes a label and a mnemonic and returns
   * the label with an embedded mnemonic character embedded.
   * This method will embed the mnemonic character (the natural
   * position in the label's display without regard to bidirectional
   * holding marks, etc.).
   * 
   * @param   text  the text string.
   * @param   mnemonic  the mnemonic string.
   * 
   * @return  the text string with the embedded mnemonic.
   */
  public static String insertMnemonic(
    String text,
    String mnemonic)
  {
    // If no mnemonic has been set, do nothing...
    
    if (mnemonic == null || mnemonic.isEmpty())
      return text;
    
    // And, where in the text does the string appear?
    
    int indexOfMnemonic = text.indexOf(mnemonic, 0);
    // The indicator goes before the first case-sensitive match of the whole mnemonic string.
    // ("Cancel", "n") gives "Ca&ncel", while ("Cancel", "N") returns the text unchanged.
    if (indexOfMnemonic >= 0)
    {
      // Insert the character into the text...
      
      text = text.substring(0,indexOfMnemonic).concat(
                _MNEMONIC_INDICATOR+"").concat(
                text.substring(indexOfMnemonic, text.length()));
    }
    
    return text;
  }
  
  /**
   * This function takes a label containing a mnemonic indicator
   * (i.e., '&') then parses out the following character as the key 
   * associated with the mnemonic.
   * 
   * @param text the text string.
   * 
   * @return  the mnemonic key, or zero.
   */
  public static int getMnemonicKeyCode(String text)
  {
    if (text == null)
      return 0;

    int lengthMinusOne = text.length() - 1;
    
    int index = 0;
    // Stepping to index + 2 skips the character after each '&', so an escaped "&&" is never read
    // as a mnemonic. For "Save && &Exit" the pair at 5 is skipped, and the '&' at 8 yields 'E',
    // returned as 69.
    for (int i = 0; i < lengthMinusOne; i = index + 2)
    {
      index = text.indexOf(_MNEMONIC_INDICATOR, i);
      
      // An '&' in the last position has no following character and ends the search.
      if (index == -1 || index >= lengthMinusOne)
        break;

      char ch = text.charAt(index + 1);
      if (ch != _MNEMONIC_INDICATOR)
        return Character.toUpperCase(ch);
    }

    return 0;
  }

  /**
   * This function takes a label and removes any embedded mnemonic indicators.
   * 
   * @param text the text string.
   * 
   * @return  the string with the mnemonic indicator characters removed from the string
   *          (the position of the mnemonic is indicated by 'mnemonic indicator' character).
   */
  public static String stripMnemonic(String text)
  {
    if (text == null)
      return null;

    // Process string, stripping out the mnemonic...

    int length = text.length();
    
    // Strings of zero or one character come back unchanged, so a lone "&" is kept. This also keeps
    // charAt(1) below in range.
    if (length <= 1)
      return text;
    
    // Worked results of the loop below: "Ca&ncel" gives "Cancel", "A&b&c" gives "Abc" (every
    // indicator goes, not only the first), "A&&B" gives "A&B", "&File" gives "File" and "Save&"
    // gives "Save".
    StringBuffer buffer = null;
    int i = 0;

    while (i < length)
    {
      int index = text.indexOf(_MNEMONIC_INDICATOR, i);
      
      // Processing:
      //
      // For strings ending with '&'.  Keep everything up to the last character.
      //
      // For string beginning with '&'.  If the string begins with '&' and is not '&&' drop the
      //   character and process the remainder of the string from the start.
      //
      // Otherwise, we have mnemonic indicator somewhere in the string.  Strip it out and append
      //   the mnemonic...
      
      if (index == length - 1)
      {   
        if (buffer == null)
          buffer = new StringBuffer(length - 1);

        buffer.append(text.substring(i, index));
        break;
      }
      else if (index >= 0 && index <= length - 1)
      {
        if (buffer == null)
        {
        	// Strip mnemonic indicator preceding the character, and adjust 

          if ( (index == 0) && (text.charAt(1) != _MNEMONIC_INDICATOR) )
          {
        	  // A leading indicator is cut from the string itself, and the scan restarts with i
        	  // still 0 and no buffer. This can happen at most once, because any later match
        	  // creates the buffer first.
        	  text = text.substring(1);
        	  length--; 

        	  continue;
          }
          else
            buffer = new StringBuffer(length - 1);
        }

        buffer.append(text.substring(i, index));
        buffer.append(text.charAt(index + 1));
        i = index + 2;
      }
      else
      {
        if (buffer != null)
          buffer.append(text.substring(i));

        break;
      }
    }

    // No indicator was found, so the same instance is returned.
    if (buffer == null)
      return text;

    return new String(buffer);
  }
  
  /**
   * Based on the current look and feel font style, return a configured
   * {@link HTMLEditorKit}.  The returned {@link HTMLEditorKit} can be used
   * as the {@link Document} style for a {@link JTextPane} in which you want 
   * HTML text presented.
   * 
   * The caller will be responsible for associate the {@link EditorKit} with
   * the target editor control.
   * 
   * @param boldFont  force the addition of 'font-weight : bold' to style.
   * 
   * @return  a newly instantiated {@link HTMLEditorKit}.
   */
  public static HTMLEditorKit getHTMLEditorKit(boolean boldFont)
  {
    // Use the look and feel's label font...
    
    Font font = UIManager.getFont("Label.font");
    
    // The kit keeps the style sheet given to it, instead of replacing the default sheet that
    // every HTML kit of the application shares.
    HTMLEditorKit kit = new HTMLEditorKit()
    {
      private StyleSheet _styleSheet;

      public StyleSheet getStyleSheet()
      {
        return (_styleSheet != null) ? _styleSheet : super.getStyleSheet();
      }

      public void setStyleSheet(StyleSheet styleSheet)
      {
        _styleSheet = styleSheet;
      }
    };
    // This document is created only to obtain a fresh style sheet linked to the kit's default
    // sheet, so the body rule is layered over the default HTML styles.
    HTMLDocument document = (HTMLDocument)kit.createDefaultDocument();

    StyleSheet styleSheet = document.getStyleSheet();

    // With a 12-point "Dialog" label font and boldFont false, the rule reads: body {font-size :
    // 12; font-family :Dialog; font-weight :normal ;}
    styleSheet.addRule("body {font-size : " + font.getSize() + "; "+
                       "font-family :" + font.getFamily() + "; "+
                       "font-weight :" + (boldFont ? "bold" : "normal") +" ;}");

    // Only documents that this kit creates get the body rule.
    kit.setStyleSheet(styleSheet);
    
    return kit;
  }
  
  /**
   * Convenience method that sets the name, mnemonic, tooltip, and small icon 
   * for an action.  This method assumes that the label for the button embeds
   * the mnemonic for the action.
   * 
   * @param action  the action.
   * @param text    the text for the label.
   */
  public static void configureAction(
    Action action,
    String text)
  {
    configureAction(action, text, null, null);
  }
  
  /**
   * Convenience method that sets the name, mnemonic, tooltip, and small icon 
   * for an action.  This method assumes that the label for the button embeds
   * the mnemonic for the action.
   * 
   * @param action   the action. 
   * @param text     the text for the label (mnemonic in embedded).
   * @param tooltip  the tooltip.
   * @param icon     the small icon.
   */
  public static void configureAction(
    Action action,
    String text,
    String tooltip,
    ImageIcon icon)
  {
    action.putValue(Action.NAME, stripMnemonic(text));
    // The key is stored as an Integer, 0 when the text has no indicator, while NAME receives the
    // stripped label.
    action.putValue(Action.MNEMONIC_KEY, getMnemonicKeyCode(text));
    action.putValue(Action.SHORT_DESCRIPTION, tooltip);
    action.putValue(Action.SMALL_ICON, icon);
  }
}
