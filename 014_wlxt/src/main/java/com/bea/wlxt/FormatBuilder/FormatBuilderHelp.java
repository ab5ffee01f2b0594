package com.bea.wlxt.FormatBuilder;

import java.awt.Desktop;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Opens the on-line help pages for a help context in the browser.
 * Without a locale argument, Locale.getDefault() is used.
 */
public class FormatBuilderHelp
{
  
  public ResourceBundle helpBundle;
  
  /**
   * The system property wins over the config. When it is set, it is written back into config under
   * the same key.
   */
  private String helpLocation = System.getProperty("wlxt.default.document.dev.name");

  public static final String helpLocationProperty = "wlxt.default.document.dev.name";
  public static final String helpResourceFileName = "com/bea/wlxt/text_files/FormatBuilderHelp";
  private static String defaultHelpUrl = "http://download.oracle.com/docs/cd/E13160_01/wli/docs10gr3/fbhelp/";
  
  private static String defaultHelpPage       = "index.html";
  
  public static final String helpPrefix =
    "wlxt.1_00.document.dev.10.";
  
  public FormatBuilderHelp( Properties config )
  {  
    this( config, Locale.getDefault());
  }
    
  public FormatBuilderHelp( Properties config, Locale locale )
  {
    if (helpLocation == null)
    {
      helpLocation = config.getProperty(helpLocationProperty,defaultHelpUrl);
    }
    else
    {
      config.setProperty(helpLocationProperty,helpLocation);
    }

    // Separators are normalised to '/' so the location stays a valid URL. For example,
    // "a\b" becomes "a/b" on every platform.
    helpLocation = helpLocation.replace('\\','/');

    // A trailing separator is ensured so that page names from the bundle can be appended directly.
    if (!helpLocation.endsWith("/"))
    {
        helpLocation = helpLocation + "/";
    }

    try
    {
      helpBundle = ResourceBundle.getBundle(helpResourceFileName, locale);

      // These statics are replaced by bundle values, which affects every instance created
      // afterwards.
      defaultHelpUrl         = helpBundle.getString("wlxt.1_00.document.edoc.location");
      defaultHelpPage        = helpBundle.getString("wlxt.1_00.document.dev.10.default");
    }
    catch (MissingResourceException e)
    {
      // If getBundle fails, helpBundle stays null. If only a key is missing, the bundle is kept
      // and the earlier defaults remain.
      System.out.println(e);
    }    

    if (helpLocation == null)
    {
      helpLocation = defaultHelpUrl;
    }
    else
    {
      helpLocation = helpLocation;
    }

  }

  public void displayHelp( String helpContext )
  {
    String url = null;
    
    try
    {
      // Without a bundle, the location itself is opened.
      if (null == helpBundle)
      {
        url = helpLocation;
      }
      else
      {
        url = helpLocation + helpBundle.getString(helpPrefix + helpContext);
      }
    }
    catch (MissingResourceException e)
    {
      // An unknown help context falls back to the default page.
      url = helpLocation + defaultHelpPage;
    }

    // local url is not available, switch to the global url
    try
    {
      // The URL is probed by opening and closing a stream. Any failure switches to defaultHelpUrl
      // with the context's page, or the default page when there is none.
      URL myURL = new URL(url) ;
      InputStream is = myURL.openStream() ;
      is.close() ;
    }
    catch (Throwable t)
    {
      url = defaultHelpUrl + defaultHelpPage;
      try
      {
        if (helpBundle != null)
        {
          url = defaultHelpUrl + helpBundle.getString(helpPrefix + helpContext);
        }
      }
      catch (MissingResourceException e)
      {
        // An unknown help context keeps the default page.
      }
    }

    launchBrowser( url );
  }

  private void launchBrowser( String url )
  {
    if ( Desktop.isDesktopSupported( ) )
    {
      try
      {
        Desktop.getDesktop().browse( URI.create( url ) );
      }
      catch (IOException e)
      {
        System.out.println( "Unable to start browser for on-line help" );
        e.printStackTrace();
      }
    }
    else // No support for this feature, tell the user.
      System.out.println( "Unable to start browser for on-line help" );
  }
 
  /**
   * This opens every help key in turn, 5 seconds apart, using a sample local help location.
   */
  public static void main(String[] args)
    throws Exception
  {
    Properties config = new Properties();
    config.setProperty( FormatBuilderHelp.helpLocationProperty,
    "file:E:\\work\\help\\");

    FormatBuilderHelp help = new FormatBuilderHelp( config );

    Enumeration keys = help.helpBundle.getKeys();
    while (keys.hasMoreElements())
    {
      help.displayHelp((String) keys.nextElement());
      Thread.currentThread().sleep(5000);
    }
  }
}
