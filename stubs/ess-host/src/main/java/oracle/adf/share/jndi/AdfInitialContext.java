// Stand-in for the application framework configuration, so that 041_scheduler runs here.
package oracle.adf.share.jndi;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/** The framework's naming context: an initial context made with the given environment. */
public class AdfInitialContext extends InitialContext {
    public AdfInitialContext(Hashtable<?, ?> environment) throws NamingException {
        super(environment);
    }
}
