package com.oracle.cie.wizard.help;

import java.net.URL;
import java.util.Locale;
import java.util.logging.Logger;

import oracle.help.Help;
import oracle.help.library.helpset.HelpSet;
import oracle.help.library.helpset.HelpSetParseException;

/**
 * Default help provider
 *
 */
public class DefaultHelpProvider implements HelpProvider {

    /**
     * Log
     */
    protected static final Logger _log =
        Logger.getLogger(DefaultHelpProvider.class.getName());

    
    /**
     * Help system
     */
    protected Help help;
    
    
    /**
     * Help book.
     */
    protected HelpSet helpSet;
    

    
    /**
     * This method will initialize the help module if needed.
     * 
     * @param    helpJarName      Oracle Help content jar
     * @param    helpContent      help content
     * @param    helpJarLoc       location of the oracle help jars
     * 
     * @throws   HelpProviderException    Any exception in the help module.
     * 
     */
    @Override
    public void init(final String helpJarName, final String helpContent, final String helpJarLoc)
                                        throws HelpProviderException {
        
        _log.fine("Initializing help implementation....");
        
        // The platform default locale picks the help jar; a caller cannot pass another locale.
        final Locale locale = Locale.getDefault();
        
        final URL helpURL = findLocalizedHelpset(helpJarLoc, helpContent, helpJarName, locale);
        
        // Neither a localized nor a plain jar could be opened, so init fails before any help state
        // is touched.
        if (helpURL == null) {
            
            throw new HelpProviderException("The oracle help content jar " + helpJarName + " is missing for " + locale + " locale.");
            
        }
        
        _log.fine("Localized Help jar URL:" + helpURL);
        
        // Only the first successful call creates the Help instance; any later call throws instead
        // of reloading the book.
        if (help == null) {
            
            // Help is assigned before the HelpSet loads, so if loading fails, help stays non-null
            // and a retry hits the already-initialized branch.
            help = new Help();
            
            try {
                helpSet = new HelpSet(helpURL);
            }
            catch (NullPointerException e) {
                // This message ends with a colon but appends no location.
                throw new HelpProviderException("The oracle help jar is null. Please check the Oracle Help content jar. The help jar location specified is: " , e);
            }
            catch (HelpSetParseException e) {
                throw new HelpProviderException("Unable to load the help book: Exception being thrown from help jars.The help jar location specified is: " + helpURL.toString(), e);
            }
            catch (Throwable e) {
                throw new HelpProviderException("Error occured in the oracle Help jars. Please contact the Oracle Help team.", e);
            }
            
            // The book must be registered with Help before showHelp can show any topic from it.
            try {
                help.addBook(helpSet);
            }
            catch (Throwable e) {
                throw new HelpProviderException("Error occured in the oracle Help jars. Please contact the Oracle Help team.", e);
            }
            
        }
        else {

            throw new HelpProviderException("The oracle help module has been initialized. It will not be re-instantiated.");
        }
        
    }
    
    
    
    /**
     * Show the context sensitive help.
     * 
     * @param    delegate         Help Delegate
     * 
     * @throws   HelpProviderException    Any exception in the help module.
     */
    @Override
    public void showHelp(final HelpDelegate delegate) throws HelpProviderException {

        // showHelp assumes init succeeded; if it did not, help may be null and every call below
        // would throw NullPointerException.
        final String key = delegate.getHelpTopicKey();
        
        try {
            if (key != null) {
                // An empty key, like a null key, opens the general navigator instead of a topic.
                if ("".equalsIgnoreCase(key)) {
                    help.showNavigatorWindow();
                }
                else {
                    help.showTopic(helpSet, key);
                }
            }
            else {
                help.showNavigatorWindow();
            }
        }
        catch (Throwable e) {         

            // The navigator is opened before the exception is thrown, so the user still sees help
            // while the caller gets the error.
            help.showNavigatorWindow();
            throw new HelpProviderException("Error in Loading the help files for the particular topic. Opening the General Contents Window.", e);
        }
        
    }    
    
        
    
    /**
     * Find the locale specific URL for the help set.
     *
     * @param    baseURL                 base help location.
     * @param    helpSetFileName         help set file.
     * @param    helpSetJarName          help jar name
     * @param    locale                  locale.
     * 
     * @return   the locale specific URL for the help set.
     */
    private URL findLocalizedHelpset(final String baseURL, final String helpSetFileName,
                                      final String helpSetJarName, final Locale locale) {
        
        // The locale-specific jars are tried first; the plain jar name is only a fallback.
        URL url = findURLForGivenLocale(baseURL, helpSetFileName, helpSetJarName, locale);

        //
        // No localized help jar found, so check the jar
        // name as given, without locale info.
        //
        if (url == null) {
            
            // This builds a jar-style URL, e.g. base "file:/h/" + "doc.jar" + "!/" + "set.hs"
            // gives "file:/h/doc.jar!/set.hs"; baseURL must already end with the separator and
            // carry any "jar:" scheme.
            final String asIsStringURL =
                new StringBuilder(baseURL).append(helpSetJarName).append("!/").append(helpSetFileName)
                    .toString();
            
            url = checkURLFileExists(asIsStringURL);
            
        }

        return url;
        
    }
    
    
    
    /**
     * Help find the specific help set.
    */
    private URL findURLForGivenLocale(final String baseURL, final String helpSetFileName, final String helpSetJarName, final Locale locale) {
        
        // The jar name must contain a dot, or reading splittedVal[1] throws
        // ArrayIndexOutOfBoundsException; "a.b.jar" gives prefix "a" and suffix "b", so the rest
        // is lost.
        final String[] splittedVal = helpSetJarName.split("\\.");
        
        final String helpSetJarPrefix = splittedVal[0];
        
        final String helpSetJarSuffix = splittedVal[1];
        
        URL url = null;
        
        if (locale != null) {
            
            //
            // Similar to ResourceBundle, code to find a help jar
            // associated with a locale from "more specific" to
            // "less specific."  For instance if given ja_JP_Linux,
            // we check for resources with the following ascending
            // order of priority:
            //
            // 1) jar_ja.jar
            // 2) jar_ja_JP.jar
            // 3) jar_ja_JP_Linux.jar
            //
    
            final String language = locale.getLanguage();
    
            final String country = locale.getCountry();
    
            final String variant = locale.getVariant();
    
            // Each variant below is copied from this shared base of baseURL plus the jar prefix,
            // so the candidates never build on each other.
            final StringBuilder buffer = new StringBuilder(baseURL);
    
            buffer.append(helpSetJarPrefix);
            
            if ((language != null) && (language.length() > 0)) {
    
                final StringBuilder languageStringURL = new StringBuilder(buffer);
    
                languageStringURL.append("_").append(language).append(".").append(helpSetJarSuffix).append("!/").append(helpSetFileName);
    
                if ((country != null) && (country.length() > 0)) {
    
                    final StringBuilder countryStringURL = new StringBuilder(buffer);
    
                    countryStringURL.append("_").append(language).append("_")
                    .append(country).append(".").append(helpSetJarSuffix).append("!/").append(helpSetFileName);
    
                    // The checks run from most to least specific: variant, then country, then
                    // language, and the first that opens wins.
                    if ((variant != null) && (variant.length() > 0)) {
    
                        final StringBuilder variantStringURL = new StringBuilder(buffer);
    
                        variantStringURL.append("_").append(language).append("_")
                        .append(country).append("_").append(variant).append(".").append(helpSetJarSuffix).append("!/").append(helpSetFileName);
    
                        url = checkURLFileExists(variantStringURL.toString());
                    }
    
                    if (url == null) {
                        url = checkURLFileExists(countryStringURL.toString());
                    }
                }
    
                if (url == null) {
                    url = checkURLFileExists(languageStringURL.toString());
                }
            }
        }

        return url;
    }
    
    
    /**
     * Return the url if the help jar file exists.
     * 
     * @param    url    URL.
     * @return url
     */
    private URL checkURLFileExists(final String url) {
        
        // Returns null for a malformed URL or for any stream that cannot be opened, so callers
        // only test for null.
        URL checkedURL = null;

        try {

            checkedURL = new URL(url);

            // Opening and closing the stream checks that the entry is there without reading it.
            checkedURL.openStream().close();
            
        }
        catch (Exception e) {
            checkedURL = null;
        }

        return checkedURL;
    }    
    
}
