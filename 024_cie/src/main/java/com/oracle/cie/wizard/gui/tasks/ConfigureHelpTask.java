package com.oracle.cie.wizard.gui.tasks;

import com.oracle.cie.common.comdev.ComdevHelper;
import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.wizard.help.HelpProvider;
import com.oracle.cie.wizard.help.HelpProviderException;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;

import java.util.logging.Level;

/**
 * ConfigureHelpTask is a Publisher Task to configure the help registration in the Wizard Controller/Context.
 * Example:
 * <task-exec name="help" helpClass="com.foo.bar.CustomHelpProvider" helpJarName="help.jar"
 *                       helpJarLoc="/usr/foo/bar/" helpSetName="index.hs"/>
 */
@TaskDescription(name = "help", cachingPolicy=TaskCachingPolicy.REUSE)
public class ConfigureHelpTask extends AbstractGUIConfigTask {
    /**
     * Read once per class load, so the URL built below uses the separator of the running platform.
     */
    private static final String FILE_SEPARATOR = System.getProperty("file.separator");

    public static final String DEFAULT_PROVIDER = "com.oracle.cie.wizard.help.DefaultHelpProvider";

    protected String _helpSetName;
    protected String _helpJarName;
    protected String _classname;
    protected String _helpjarLoc;


    /**
     * Sets the class representing help provider
     * @param classname name of help provider class
     */
    @TaskAttribute(type= TaskAttributeType.CLASS, typeConstraints = "com.oracle.cie.wizard.help.HelpProvider", defaultValue = DEFAULT_PROVIDER)
    public void setHelpClass(String classname) {
        _classname = classname;
    }

    /**
     * Sets the helpSet name
     * @param helpSetName name of the help set
     */
    @TaskAttribute(type= TaskAttributeType.LITERAL)
    public void setHelpSetName(String helpSetName) {
        _helpSetName = helpSetName;
    }

    /**
     * Sets the helpjar name
     * @param helpJarName name of the help jar
     */
    @TaskAttribute (type= TaskAttributeType.LITERAL)
    public void setHelpJarName(String helpJarName) {
        _helpJarName = helpJarName;
    }

    /**
     * Sets the helpjarLoc name
     * @param helpjarLoc location of the help jar
     */
    @TaskAttribute (type= TaskAttributeType.LITERAL)
    public void setHelpJarLoc(String helpjarLoc) {
        _helpjarLoc = helpjarLoc;
    }

    /**
     * Instantiates a Help Provider, initializes it, and stores the object in the context.
     */
    @Override
    public void postConfigureUI() {
        // A missing helpClass attribute falls back to the default provider, so a class is always
        // named before loading.
        if (_classname == null ) {
            _classname = DEFAULT_PROVIDER;
        }

        try {
            _logger.finer("Base Help Jar Location:"+_helpjarLoc);
            // Substitution runs before the emptiness checks, so a value that expands to an empty
            // string counts as not provided.
            String baseHelpJarLoc = _context.substitute(_namespace, _helpjarLoc);
            _helpJarName = _context.substitute(_namespace, _helpJarName);
            _helpSetName = _context.substitute(_namespace, _helpSetName);


            // do nothing when help provider parameters are not defined
            if (StringUtil.isNullOrEmpty(_helpJarName) && StringUtil.isNullOrEmpty(baseHelpJarLoc)
                    && StringUtil.isNullOrEmpty(_helpSetName)) {
                _logger.log(Level.INFO, "The necessary parameters (helpJarLoc: '"+ baseHelpJarLoc +"', helpJarName:'"
                        + _helpJarName +"', helpSetName:'"+ _helpSetName + "') to enable help are not provided");
                return;
            }
            // Give warning, if the some but not all help parameters are provided
            else if (StringUtil.isNullOrEmpty(_helpJarName) || StringUtil.isNullOrEmpty(baseHelpJarLoc)
                    || StringUtil.isNullOrEmpty(_helpSetName)) {
                _logger.log(Level.WARNING, "The necessary parameters (helpJarLoc: '"+ baseHelpJarLoc +"'"
                        +  ", helpJarName:'"+ _helpJarName +"', helpSetName:'"+ _helpSetName +"') to enable help are not provided" );
                return;
            }

            // append separator
            baseHelpJarLoc = _context.substitute(_namespace, baseHelpJarLoc);
            String urlChunk = "jar:file:/";
            // always use "/" for Unix; for Windows, "/" is used when full qualified file is defined as c:/foo.
            // It is captured as /c:/foo
            if ("/".equals(FILE_SEPARATOR) ||
                  (ComdevHelper.isWindows() && baseHelpJarLoc.trim().startsWith("/"))) {
               urlChunk = urlChunk +"/";
            }
            // The trailing separator lets the provider append the jar name directly to this
            // location.
            String helpJarLoc = urlChunk + baseHelpJarLoc + FILE_SEPARATOR;

            // Loading is reflective, so a bad class name or a missing no-arg constructor falls
            // into the Throwable catch below and help is left unset.
            Class<?> clazz = Class.forName(_classname);
            HelpProvider helpProvider = (HelpProvider) clazz.newInstance();
            helpProvider.init(_helpJarName, _helpSetName, helpJarLoc);
            _context.setHelpProvider(helpProvider);
        } catch (NoClassDefFoundError e) {
            _logger.log(Level.SEVERE, "Referenced classes not found in classPath when loading " + _classname, e);
        } catch (HelpProviderException e) {
            _logger.log(Level.SEVERE, e.getMessage(), e);
        }catch (Throwable e) {
            _logger.log(Level.SEVERE, "Not able to load the " + _classname + "class", e);
        }
    }
}
