/*
 * Runs a caller-supplied operation against a JPS context configured from a given jps-config file.
 * execute() points the oracle.security.jps.config system property at that file and sets the
 * default locale to English. While the context factory is obtained and the operation runs, it
 * switches the thread context class loader to the one that loaded this class.
 */
package oracle.jps;

import java.io.File;
import java.util.Locale;

import oracle.antcore.AntContext;
import oracle.security.jps.JpsContext;

public class JpsContextTemplate {
    protected File jpsConfigFile;
    protected AntContext ac;

    JpsContextTemplate(AntContext ac, File jpsConfigFile) {
        this.ac = ac;
        this.jpsConfigFile = jpsConfigFile;
    }

    public void execute(JpsContextOperation jpsContextOperation) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            System.setProperty("oracle.security.jps.config", jpsConfigFile.getPath());
            Locale.setDefault(Locale.ENGLISH);
            ClassLoader newLoader = JpsContextTemplate.class.getClassLoader();
            ac.debug("reset context Classloader from " + loader + " to " + newLoader + " while jps executes");
            Thread.currentThread().setContextClassLoader(newLoader);

            oracle.security.jps.JpsContextFactory ctxFactory = oracle.security.jps.JpsContextFactory.getContextFactory();
            JpsContext context = ctxFactory.getContext();
            jpsContextOperation.execute(context);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            ac.debug("reset context ClassLoader");
            // The original loader is restored in finally, so the thread gets it back even if the
            // operation throws; the system property and locale are left as set.
            Thread.currentThread().setContextClassLoader(loader);
        }
    }

    public interface JpsContextOperation {
        public void execute(JpsContext jpsContext);
    }
}
