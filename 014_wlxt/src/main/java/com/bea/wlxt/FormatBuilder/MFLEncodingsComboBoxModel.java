/*
 * Supplies a combo box with the character encodings listed in a bundled properties file, each
 * shown as name - description and sorted. Construction loads the file into two static maps, name
 * to description and description to name, which the static lookup methods read. These maps are
 * null until one model has been built, and each new model replaces them for every caller. The
 * selection is a plain string held per instance.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.EncodingMap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class MFLEncodingsComboBoxModel extends AbstractListModel implements ComboBoxModel {

  public String[] encodingDescriptions;
  public static HashMap descriptionNameHash = null;
  public static HashMap nameDescriptionHash = null;

  public String selection = "";
  private Properties properties = null;
  public static final String ENCODING_PROP_FILE =
       "com/bea/wlxt/text_files/Encodings.properties";

  public MFLEncodingsComboBoxModel() {
    init();
  }

  private void init() {
    properties = new Properties();
    try {
      InputStream is = getClass().getClassLoader().getResourceAsStream(ENCODING_PROP_FILE);
      properties.load(is);
      is.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    Enumeration enumOfKeys = properties.propertyNames();

    // Populate internal data structures
    nameDescriptionHash = new HashMap(143);
    int count = 0;
    while(enumOfKeys.hasMoreElements()) {
      String key = (String)enumOfKeys.nextElement();
      key.trim();
      String value = properties.getProperty(key);
      value.trim();
      nameDescriptionHash.put(key, value);
      count++;
    }

    encodingDescriptions = new String[count];
    descriptionNameHash = new HashMap(143);

    Iterator itNameKeys = nameDescriptionHash.keySet().iterator();
    int itCount = 0;
    while(itNameKeys.hasNext()) {
      String name = (String)itNameKeys.next();
      String descr = (String)nameDescriptionHash.get(name);
      encodingDescriptions[itCount] = createDisplayDescription(name, descr);
      // When two names share a description, only the one iterated last is kept in the reverse map.
      descriptionNameHash.put(descr, name);
      itCount++;
    }

    // Display strings are ordered by String.compareTo, so case counts: UTF-8 - ... sorts before
    // us-ascii - ... because 'U' is 85 and 'u' is 117.
    sort(encodingDescriptions);
  }

  public Object getElementAt(int index) {
    return encodingDescriptions[index];
  }

  public int getSize() {
    return encodingDescriptions.length;
  }

  public String[] getAllValues() {
    return encodingDescriptions;
  }

  public void setSelectedItem(Object anItem) {
    selection = (String)anItem;
  }

  public Object getSelectedItem() {
    return selection;
  }

  /**
   * The current display descriptions are of the format:
   *   CodePageName - Description (eg. us-ascii - US-ASCII).
   *   This method returns just the CodePageName.
   *   It returns null if the String passed in is null or is empty.
   **/
  public static String getEncodingNameFromDisplay(String displayDescription) {
      if (displayDescription == null || displayDescription.equals(""))
          return null;
      StringTokenizer st = new StringTokenizer(displayDescription);
      // Returns the first whitespace-separated token, so us-ascii - US-ASCII gives us-ascii; a
      // string of only whitespace makes nextToken throw.
      return st.nextToken();
  }

  public String getDisplayDescriptionFromEncodingName(String encodingName) {
      String descr = getEncodingDescriptionFromName(encodingName);
      // An unknown name has no description, and string concatenation turns this into name - null.
      return createDisplayDescription(encodingName, descr);
  }

  public String createDisplayDescription(String name, String description) {
      return name + " - " + description;
  }

  public static String getLocalEncodingName() {
      // A reader built without a charset uses the platform default, and getEncoding reports that
      // charset's Java name, which EncodingMap turns into an IANA name for lookup in
      // nameDescriptionHash.
      ByteArrayInputStream in = new ByteArrayInputStream(new byte[0x61]);
      InputStreamReader re = new InputStreamReader(in);
      String javaEncoding = re.getEncoding();
      return EncodingMap.getIanaEncoding(javaEncoding);
  }

  public static String getLocalEncodingDescription() {
      String key = getLocalEncodingName();
      return (String)nameDescriptionHash.get(key);
  }

  public static String getEncodingNameFromDescription(String descr) {
      return (String)descriptionNameHash.get(descr);
  }

  public static String getEncodingDescriptionFromName(String name) {
      return (String)nameDescriptionHash.get(name);
  }

  private void sort(String[] array) {
     // Each outer pass bubbles the largest remaining string up to index i, shrinking the unsorted
     // range by one.
     for( int i = array.length; --i >= 0; )
        for( int j = 0; j < i; j++ ) {
           if( array[j].compareTo( array[j+1] ) > 0 ) {
            String temp =array[j];
            array[j] = array[j+1];
            array[j+1] = temp;
           }
        }
  }

}
