/*
 * Expands bracketed tokens of the form [TYPE:details] in a configuration string. substitute walks
 * the characters, copying text outside brackets and collecting text inside, then passes each
 * collected token to substituteKey when the closing bracket arrives. substituteKey resolves PROP
 * from the given Properties, ENV from the process environment, DATE as the current time and
 * CLASS_LOC as the directory holding a class or its jar, and yields an empty string for anything
 * it cannot resolve. Bracket problems become queued LogFactory warnings rather than exceptions.
 */
package com.oracle.cie.common.util.logging;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class OldPropertySubstitutor
{
    public boolean _debug = EnvironmentUtil.isDebugMode();

    /**
     * Substitutes the value of keys enclosed in '[' and ']' in a string.<p/>
     * 
     * For example, assume the following properties file:
     * 
     * <pre>
     * foo = This is a test.
     * 
     * Then:
     * 
     * oldValue = I say, &quot;[PROP:foo]&quot;;
     * newValue = substitute(oldValue, properties);
     * </pre>
     * 
     * <b><code>newValue<code></b> would now
     * read "<code>I say, &quot;This is a test.&quot;</code>"
     * 
     * @param substProp - the property to do substitutions in.
     * @param properties - set of properties that holds the replacement values.
     * @return the value of <code>substProp</code> with all occurrences of
     *         <code>[key]</code> replaced.
     */
    public String substitute(String substProp, Properties properties)
    {
        StringBuilder   rsltBuf = new StringBuilder();
        StringBuilder substBuf = new StringBuilder();
        boolean betweenBrackets = false;

        for (char c : substProp.toCharArray())	{

            switch (c) {
                case '[' :
                    // A second '[' before ']' only warns; the bracket is dropped and collecting
                    // goes on, so "[a[b]" resolves the token "ab". Text after an unclosed '[' is
                    // never added to the result.
                    if (betweenBrackets)    {

                        LogFactory.addLogRecord(new LogRecord(Level.WARNING,"WARNING - Nested brackets in substituted property:" + substProp));

                    }
                    betweenBrackets = true;
                    break;
                case ']' :
                    // A ']' with no open bracket is dropped after the warning.
                    if (! betweenBrackets)    {

                        LogFactory.addLogRecord(new LogRecord(Level.WARNING,"WARNING - Unmatching brackets in substituted property:" 
                                + substProp));

                    } else {
                        rsltBuf.append(this.substituteKey(substBuf.toString(), properties));
                        // Clears the token so the next bracket starts empty.
                        substBuf.delete(0,  substBuf.length());
                    }
                    betweenBrackets = false;
                    break;
                default :
                    if (betweenBrackets)
                        substBuf.append(c);
                    else
                        rsltBuf.append(c);
            }

        }
        if (_debug) {	
            LogFactory.addLogRecord(new LogRecord(Level.INFO,"LOG_DEBUG:  *** Substituted property = " + substProp + "=" + rsltBuf));
        }
        return rsltBuf.toString();
    }

    private String substituteKey(String substProp, Properties properties)	{
        if (substProp == null) 
            return "";

        // Splits on the first colon only, so "DATE:HH:mm" keeps "HH:mm" as the pattern; a token
        // with no colon has null details.
        String[] parts = substProp.split(":", 2);
        String type = parts[0];
        String details = parts.length > 1 ? parts[1] : null;
        String value = "";

        if ("PROP".equals(type))
        {   
            // An unknown key or missing details give an empty string, never null.
            value = (details == null) ? null : properties.getProperty(details);
            return (value == null) ? "" : value;
        }
        if ("ENV".equals(type))
        {
            value = (details == null) ? null : System.getenv(details);
            return (value == null) ? "" : value;
        }
        if ("DATE".equals(type))
        {
            // Without details the pattern yyyyMMddHHmmss is used; an invalid pattern throws from
            // the SimpleDateFormat constructor.
            SimpleDateFormat sdf = new SimpleDateFormat((details == null) ? "yyyyMMddHHmmss" : details);
            // For date/time property substitution ...
            return sdf.format(new Date());
        } 
        if ("CLASS_LOC".equals(type))
        {
            File location = null;
            //The class may not be loaded that we are try to determine
            String className = (details != null) ? details : getClass().getName();
            // Turns a class name into a resource path, e.g. com.x.Foo becomes com/x/Foo.class; a
            // name already ending in .class is used as given.
            className = (className.endsWith(".class")) ? className : className.replace('.', '/') + ".class";

            if (_debug) {
                LogFactory.addLogRecord(new LogRecord(Level.INFO,"LOG_DEBUG: determining class or jar containing directory for class " 
                    + className));
             }
            try 
            {
                // Looks the resource up through this class's loader; a null result leaves location
                // null.
                URL classResource = getClass().getClassLoader().getResource(className);
                if (classResource != null) {
                    String fileComponent = classResource.getFile();
                    if (classResource.getProtocol().equals("file"))
                    {
                        
                        // For a directory URL, cuts the resource path off the end to leave the
                        // classpath root.
                        int classFileIndex = fileComponent.lastIndexOf(className);
                        if (classFileIndex != -1) fileComponent = fileComponent.substring(0, classFileIndex);
                        // Escapes '+' before decoding because URLDecoder would turn it into a
                        // space.
                        fileComponent = fileComponent.replaceAll("\\+", "%2B");
                        location = new File(URLDecoder.decode(fileComponent, "UTF-8"));
                    }
                    else if (classResource.getProtocol().equals("jar"))
                    {
                        
                        // For a jar URL such as file:/lib/a.jar!/com/x/Foo.class, cuts at the last
                        // '!' to get the jar URL, then takes the jar's parent directory, /lib.
                        int classSeparatorIndex = fileComponent.lastIndexOf("!");
                        if (classSeparatorIndex != -1) fileComponent = fileComponent.substring(0, classSeparatorIndex);
                        fileComponent = fileComponent.replaceAll("\\+", "%2B");
                        URL u = new URL(URLDecoder.decode(fileComponent, "UTF-8"));
                        location = new File(u.getFile()).getParentFile();
                    }
                }
            }
            catch (Exception e) 
            {
                if (_debug) {
                    LogFactory.addLogRecord(new LogRecord(Level.WARNING,"LOG_DEBUG: unable to get class location: " + className + ":" + e));
                 }
            }

            if (_debug) {
                LogFactory.addLogRecord(new LogRecord(Level.INFO,"LOG_DEBUG: the class or jar containing directory for class " 
                    + className + " is " + location));
             }
            // Other protocols, caught exceptions and classes not found all give an empty string.
            return (location == null) ? "" : location.getAbsolutePath();
        }
        // Unrecognised token types expand to nothing.
        return "";
    }
}
