/*
 * Static entry points for connection work in JDeveloper. getRescatContext picks the resource
 * catalog context: the active workspace in app mode, the Resource Palette otherwise. Create and
 * update wrap the parameters in a ContentConnectionReference, bind it in that context's JNDI
 * naming context and flush pending catalog changes. Create then edits the project's web,
 * application and jazn XML through ContentConfigWriter, and update does not. testConnection only
 * delegates to ConnectionTester.
 */
package oracle.ucm.ridc.jdev.connection.utils;

import java.util.ArrayList;

import javax.naming.NamingException;

import oracle.adf.share.jndi.AdfJndiContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.jdeveloper.rescat2.model.registry.RescatContext;
import oracle.jdeveloper.rescat2.model.registry.RescatContextRegistry;
import oracle.ucm.ridc.jdev.connection.ConnectionTester;
import oracle.ucm.ridc.jdev.connection.config.ProtocolType;
import oracle.ucm.ridc.jdev.connection.config.RepositoryParameter;
import oracle.ucm.ridc.jdev.connection.config.writer.ContentConfigWriter;
import oracle.ucm.ridc.jdev.connection.config.writer.ContentConnectionReference;

/* A utility class for publicly exposed static methods
 * to perform Connection functions e.g. Fetch / Test / Create / Modify
 */
public class ConnectionUtils {

  /**
   * Returns null when no resource catalog context is available for the chosen mode, so callers
   * must check the result.
   */
  public static AdfJndiContext getConnectionContext(boolean isForApp) {

    RescatContext rescatCtx = getRescatContext(isForApp);
    if(rescatCtx == null) {
      return null;
    }
    return rescatCtx.getConnectionContext();
  }

  public static void createConnection(boolean isAppMode,
                                     String connName,
                                     ArrayList<RepositoryParameter> configParams,
                                     ProtocolType protocol,
                                     String proxyUrlPattern)
  throws NamingException
  {
    ContentConnectionReference connection =
      new ContentConnectionReference(connName,
                                     configParams,
                                     protocol,
                                     isAppMode);

    // The context is not checked for null here, so a missing context fails with
    // NullPointerException at the bind.
    RescatContext rescatContext = getRescatContext(isAppMode);
    // Under JNDI bind rules, a name that is already bound raises a NamingException, and in that
    // case none of the XML files below are edited.
    rescatContext.getConnectionContext().bind(connName, connection);

    //If there are unsaved changes of any of the Resource Palette .rescat file,
    //it'll ensure that those changes are saved, before we proceed further.
    rescatContext.flushChanges();

    // The XML edits target the active workspace and project whatever isAppMode was.
    Context ideCtx = new Context(Ide.getActiveWorkspace(),
                                 Ide.getActiveProject());

    // The files are edited in a set order: web.xml gets the proxy URL pattern, then the
    // application XML, then jazn with the repository parameters.
    ContentConfigWriter.editWebXml(ideCtx, proxyUrlPattern);
    ContentConfigWriter.editAppXml(ideCtx);
    ContentConfigWriter.editJaznXml(ideCtx, configParams);
  }

  public static void updateConnection(boolean isAppMode,
                                     String connName,
                                     ArrayList<RepositoryParameter> configParams,
                                     ProtocolType protocol)
  throws NamingException
  {
    ContentConnectionReference connection =
      new ContentConnectionReference(connName,configParams,protocol,isAppMode);

    RescatContext rescatContext = getRescatContext(isAppMode);
    // The old binding is removed and the new reference is bound under the same name, so the stored
    // parameters and protocol are fully replaced.
    rescatContext.getConnectionContext().unbind(connName);
    rescatContext.getConnectionContext().rebind(connName, connection);

    //If there are unsaved changes of any of the Resource Palette .rescat file,
    //it'll ensure that those changes are saved, before we proceed further.
    rescatContext.flushChanges();

  }

  public static boolean testConnection(ArrayList<RepositoryParameter> configParams)
                                       throws IllegalStateException
  {
    ConnectionTester tester = new ConnectionTester(configParams);
    // The result is exactly what ConnectionTester.ping reports.
    return tester.ping();
  }

   private static RescatContext getRescatContext(boolean isForApp) {

    RescatContextRegistry registry = RescatContextRegistry.getInstance();
    RescatContext rescatCtx = null;
    if(isForApp) {
       rescatCtx = registry.getActiveWorkspaceContext();
     } else {
      rescatCtx = registry.getResourcePaletteContext();
    }
    return rescatCtx;
  }

}
