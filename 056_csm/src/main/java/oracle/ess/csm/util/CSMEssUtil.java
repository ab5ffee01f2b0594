/*
 * Builds a Locale from the current application session's LANGUAGE attribute, falling back to the
 * JVM default language or "en", and caches it in the instance so later calls return the same
 * object without reading the session again.
 */
package oracle.ess.csm.util;

import java.io.Serializable;
import java.util.Locale;

import oracle.adf.share.logging.ADFLogger;
import oracle.as.scheduler.util.applcore.ApplSessionUtilWrapper;
import oracle.as.scheduler.util.applcore.ApplSessionWrapper;
import oracle.ess.csm.model.util.CSMESSLogger;

public class CSMEssUtil implements Serializable {
    private static ADFLogger _logger = CSMESSLogger.getLogger();
    private Locale _locale = null;
    private final String TERRITORY = "TERRITORY";
    private final String LANGUAGE = "LANGUAGE";
    public CSMEssUtil() {
        super();
    }
    public Locale getLocale() {
        
        try{ 
        if(_locale == null){
            ApplSessionWrapper session = ApplSessionUtilWrapper.getApplSession();
            String defaultLang = Locale.getDefault().getLanguage();
            // An empty default language becomes "en", so lang is never null past this point
            // whether or not a session exists.
            defaultLang = (defaultLang == null || defaultLang.isEmpty()) ? "en" : defaultLang;
            String lang = null;
            String terr = null; 
            if(session != null){
                lang = session.getAttribute(LANGUAGE);
                lang = (lang == null) ? defaultLang:lang;
                terr = session.getAttribute(TERRITORY);
            }
            else{
                lang = defaultLang;
            }
            
            // A hyphenated value such as "fr-ca" is split into language "fr" and territory "CA"
            // (upper-cased); only the first two parts are used.
            if(lang.indexOf("-") > -1){
                String [] strArray = lang.split("-");
                lang = strArray[0];
                terr = strArray[1];
                if(terr != null){
                    _locale = new Locale(lang, terr.toUpperCase());
                }
                else{
                    _locale = new Locale(lang);
                }
            }
            else{
                _locale = new Locale(lang);
            }
        }
        } catch (Exception e) {
           // Failures are logged only at fine level; _locale can stay null, so the method returns
           // null and tries again on the next call.
           _logger.fine("##### Error on getting Locale from applsession ####", e);
        }
        
        return _locale;
    }
}
