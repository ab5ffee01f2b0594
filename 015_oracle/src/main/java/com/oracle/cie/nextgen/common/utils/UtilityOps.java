package com.oracle.cie.nextgen.common.utils;

import com.oracle.cie.common.comdev.ComdevHelper;
import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.gdr.helpers.PlatformInfoHelper;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Useful operations for general use
 * 
 */
public class UtilityOps {
  /**
   * Date and path helpers shared by the installer code.
   */
  private static final Logger _logger = Logger.getLogger(UtilityOps.class.getName());

  /**
   * Get the session time stamp from the system property "oracle.installer.timestamp", or if not found
   * then use the current time.
   * 
   * @return The session time stamp or current time
   */
  public static String getSessionTimeStamp() {
    // Check the system properties
    String timestamp = System.getProperty( "oracle.installer.timestamp" );
    // An empty property is treated as missing, and a fresh timestamp is built each call, so
    // results are not stable across calls.
    if( StringUtil.isNullOrEmpty( timestamp ) ) {
      timestamp = UtilityOps.getTimeStamp();
    }

    return timestamp;
  }

  /**
   * Holds epoch milliseconds once computed; guarded by the class lock in
   * getStoredSessionTimeStamp.
   */
  private static Long _storedSessionTimeStamp = null;

  /**
   * Get the session time stamp from the system property "oracle.installer.timestamp", or if not found
   * then use the current time. The value is computed once and cached.
   * 
   * @return The session time stamp or current time
   */
  public static synchronized long getStoredSessionTimeStamp() {
    if( _storedSessionTimeStamp == null ) {
      Date date = null;

      // Check the system properties
      String timestamp = System.getProperty( "oracle.installer.timestamp" );
      // Whitespace-only values are treated as missing here.
      if( !StringUtil.isNullOrEmpty( timestamp, true ) ) {
        // Date comes in as "2009-12-04_04-53-57PM".
        DateFormat source = new SimpleDateFormat( "yyyy-MM-dd_hh-mm-ssa", Locale.ENGLISH );
        try {
          date = source.parse( timestamp );
        } catch( ParseException e ) {
          // A parse failure is logged and falls through to the current time rather than failing.
          _logger.log( Level.WARNING, "Failed to parse session time stamp: \"" + timestamp + "\", using current time.", e );
        }
      }

      if( date == null ) {
        date = new Date();
      }

      _storedSessionTimeStamp = date.getTime();
    }

    return _storedSessionTimeStamp;
  }

  /**
   * Get the stored session time stamp as a calendar object
   * 
   * @return
   */
  public static Calendar getStoredSessionTimeStampCalendar() {
    // Each call builds a new Calendar, so callers may modify it freely.
    final Calendar calendar = Calendar.getInstance( Locale.ENGLISH );
    calendar.setTimeInMillis( UtilityOps.getStoredSessionTimeStamp() );

    return calendar;
  }

  /**
   * Creates a time stamp based on the current date
   * For example: 2009-12-04_04-53-57PM
   * 
   * @return time stamp string
   */
  public static String getTimeStamp() {
    Date d = new Date();
    // Same format as parsed in getStoredSessionTimeStamp, so values from here round-trip.
    SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd_hh-mm-ssa", Locale.ENGLISH );
    return df.format( d );
  }

  /*
   *  Formats the stored session time stamp with the given format,
   *  defaulting to "yyyyMMddHHmmss" when none is given.
   */
  public static String getSessionTimeStamp(String format) throws ParseException {

    if( StringUtil.isNullOrEmpty( format, true ) ) {
      format = "yyyyMMddHHmmss";
    }
    // Uses the default locale and time zone, unlike the English-locale parse.
    DateFormat target = new SimpleDateFormat( format );
    return target.format( new Date( UtilityOps.getStoredSessionTimeStamp() ) );

  }
  
  /**
   * The first character may not be a space; later ones may. Trailing spaces are rejected
   * separately below.
   */
  private static Pattern _validPathPattern =
      Pattern.compile("^[\\w\\.\\-][ \\w\\.\\-]*$");

  /**
   * Validate the path to ensure that it is appropriate for use by our installers.
   * Only alphanumerics, dash, dot and underscore are allowed.  Interior spaces are allowed
   * on Windows only.  No whitespace (including spaces) at the beginning or end of any path element is allowed.
   * 
   * @param path to validate.
   * @return true iff path is an acceptable pathname.
   */
  public static boolean isValidPathString(String path) {

    if (StringUtil.isNullOrEmpty(path)) {
      _logger.fine("Invalid path (null or empty string)");
      return false;
    }

    // The path is made absolute first, so relative input is checked along with the working
    // directory's elements.
    File f = new File(path).getAbsoluteFile();
    
    path = f.getAbsolutePath();
    // On non-Windows systems any space anywhere fails, before element checks run.
    if (!ComdevHelper.isWindows()) {
      if (path.contains(" ")) {
        _logger.fine("Invalid path (contains a space character)): " + path);
        return false;
      }
    }

    // a path element of "Program Files (x86)" is always accepted
    for ( ; f!= null; f = f.getParentFile()) {
      String name = f.getName();

      // Only the root has an empty name, so reaching it means every element passed.
      if (name.equals("")) {
        // reached the root, all elements checked
        return true;
      }
      if (name.trim().equals("")) {
         _logger.fine("Invalid path: path element must not "
               + "consist solely of whitespace: " + path);
         return false;
      }

      // This element is exempt because its parentheses would fail the pattern.
      if (!name.equalsIgnoreCase("Program Files (x86)")) {

        Matcher m = _validPathPattern.matcher(name);
        if (!m.matches()) {
          _logger.fine("Invalid path: " +
                "only alphanumerics, underscore, dash, and dot are allowed, " +
                "and interior spaces are allowed on Windows only: " + path);
          return false;
        }

        // Needed because the pattern allows spaces after the first character.
        if (name.endsWith(" ")) {
          _logger.fine("Invalid path: path element contains a trailing space: " + path);
          return false;
        }
      }
    }

    return true;
  }
  
  /**
   * Returns "-d64" if the current platform name is one of Solaris_SPARC64,
   * Intel_Solaris, HP_IA64 or MAC-OS-IN64; otherwise returns an empty string.
   *
   * @return
   */
  public static String getJVMD64Flag() {

    String result = "";

    PlatformInfoHelper pfh = PlatformInfoHelper.getInstance();
    String name = pfh.getCurrentPlatformName();
    
    // The platform name must match exactly, with case significant.
    if (!StringUtil.isNullOrEmpty(name)
        && (name.equals("Solaris_SPARC64") || name.equals("Intel_Solaris")
            || name.equals("HP_IA64") || name.equals("MAC-OS-IN64"))) {
      result = "-d64";
    }

    return result;
  }

}
