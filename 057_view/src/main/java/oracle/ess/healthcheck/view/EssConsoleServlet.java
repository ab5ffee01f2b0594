/*
 * Renders an HTML security diagnostic console for the scheduler and runs the check that each of
 * its forms posts back. A GET builds the page and then appends the attributes of the
 * EssConnection1 ADF connection. The page has one row per application registered in the isolation
 * group, each with a username field and a Get Subject button, plus forms for the FND data-security
 * policies and the FND session roles. A POST dispatches on the request's path info to
 * checkSubject, the data-security report or the session-role report, each writing plain text to
 * the response. Both handlers consult _checkPermission first.
 */
package oracle.ess.healthcheck.view;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.adf.share.ADFContext;
import oracle.as.scheduler.core.internal.ApplicationManager;
import oracle.as.scheduler.core.internal.EssInstance;
import oracle.as.scheduler.platform.common.app.RegisteredApplicationInfo;
import oracle.as.scheduler.security.internal.CredentialProviderFactory;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.security.internal.SecurityExecutorFactory;
import oracle.as.scheduler.security.internal.utils.FndDataSecurityHelper;
import oracle.sql.NUMBER;

public class EssConsoleServlet extends HttpServlet
{
  private static final String CONTENT_TYPE = "text/html; charset=UTF-8";
  /**
   * These path suffixes are appended to the form actions and then compared with the path info in
   * doPost, so one constant drives both the rendered URL and the dispatch.
   */
  private static final String CHECK_SUBJECT = "/check_subject";
  private static final String CHECK_FND_DATASECURITY = 
    "/check_datasecurity";
  private static final String CHECK_FND_SESSION = 
    "/check_fnd_session";
  /**
   * Session attribute under which doPost stores its message text.
   */
  private static final String MESSAGE_KEY = "Message";
  public EssConsoleServlet()
  {
    super();
  }

  @Override
  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
  }

  @Override
  public void doGet(HttpServletRequest  request, 
                    HttpServletResponse response) throws ServletException, 
                                                         IOException
  {
    // On a refused permission only the refusal line is written, and no page is built.
    if (!_checkPermission())
    {
      response.getWriter().println("You do not have sufficient privilege to visit this page");
      return;
    }
    try
    {
      _renderApplicationInfoTable(request, response);
    } catch (Exception e) { throw new ServletException(e); }
    
    try{
      // A null attribute list dumps every readable bean property of EssConnection1 after the page
      // markup. The finally block closes the writer even when the lookup fails, so nothing can be
      // written to this response afterwards.
      getConnectionAttributes(response.getWriter(), "EssConnection1", null);
      } catch (Exception e) { throw new ServletException(e); }   
      finally { response.getWriter().close(); }
  }

  @Override
  public void doPost(HttpServletRequest  request, 
                     HttpServletResponse response) throws ServletException, 
                                                          IOException
  {    
    if (!_checkPermission())
    {
      response.getWriter().println("You do not have sufficient privilege to visit this page");
      return;
    }

    // The encoding must be set before any parameter is read, or the container may already have
    // decoded the form body with its default charset.
    request.setCharacterEncoding("UTF-8");
    HttpSession session = request.getSession(true);

    String pathInfo = request.getPathInfo();
    StringBuilder message = new StringBuilder("");
    try
    {
      // getPathInfo returns null when the URL ends at the servlet path. Null is not equal to "",
      // so it passes this test, matches none of the constants, and the POST writes nothing.
      if (!"".equals(pathInfo))
      {
        if (CHECK_SUBJECT.equals(pathInfo))
        {
          checkSubject(request, response);
        }
        else if (CHECK_FND_DATASECURITY.equals(pathInfo))
        {
          renderDataSecurityPolicyList(response.getWriter());
        }
        else if (CHECK_FND_SESSION.equals(pathInfo))
        {
          // This parameter name matches the text input rendered by renderFndSessionCheckButton.
          String sessionId = request.getParameter("FndSessionId"); 
          renderFndSessionRoleList(response.getWriter(), sessionId);
        }
      }
    }
    catch (ServletException se)
    {
      // Reports the wrapped cause when there is one, otherwise the exception itself, and rethrows
      // so the container still sees the failure.
      Throwable t = se.getCause();
      String cause = (t == null) ? se.toString() : t.toString();
      message.append(String.format("Invalid request, cause is %s<p>", cause));
      throw se;
    }
    catch (Exception e) { throw new ServletException(e); }
    // This is reached only when no exception escaped the dispatch above.
    session.setAttribute(MESSAGE_KEY, message.toString());
  }

  private void _renderApplicationInfoTable(HttpServletRequest request, 
                                     HttpServletResponse response) throws Exception
  {
    // The content type has to be set before getWriter for its charset to apply to the writer.
    response.setContentType(CONTENT_TYPE);
    PrintWriter out = response.getWriter();
    // For context path /app and servlet path /console, urlBase is /app/console. The form below
    // posts to /app/console/check_subject, which reaches doPost with path info /check_subject.
    String urlBase = request.getContextPath() + request.getServletPath();

    out.println("<html>");
    out.println("<head><title>ESS Security Diagnostic Console</title></head>");
    out.println("<body>");
    out.println("<table align=\"center\"><tbody>");
    out.println("  <tr><td align=\"center\"><h1>ESS Security Diagnostic Console</h1></td></tr>");
    out.println("  <tr><td align=\"center\"><table cellspacing=6><tr>");
    out.println("  <tr><td align=\"center\">");
    // One form wraps every application row. Clicking any Get Subject button posts that button's
    // logicalAppName value together with all the username fields.
    out.println("    <form name=\"attrs\" action=\"" + urlBase + CHECK_SUBJECT +"\" method=\"post\">");

    out.println("    <h2>Ess Hosting Apps</h2>");
    out.println("    <table border=2><tbody>");
    out.println("          <th>DeployedAppName</th>");
    out.println("          <th>LogicalAppName</th>");
    out.println("          <th>Version</th>");
    out.println("          <th>Stripe</th>");
    out.println("          <th>Input Username</th>");
    out.println("          <th>Action</th>");
    out.println("          <th>InstanceId</th>");

    renderAppInfoRow(out);

    out.println("    </tbody></table>");

    out.println("   </form>");
    out.println("  </td>");
    out.println("  </tr>");
    
    renderFndPolicyCheckButton(out, urlBase);
    renderFndSessionCheckButton(out, urlBase);
    
    out.println("</tbody></table>");
    out.println("</body></html>");
    out.flush();
  }


  private void renderFndPolicyCheckButton(PrintWriter out, String urlBase)
  {
    // The button's value is empty; the action URL alone selects the check in doPost.
    String checkFndDSButton = 
      String.format("<button type=submit value=%s name=\"%s\">%s</button>",
                    "", CHECK_FND_DATASECURITY, "Check FND DataSecurity Policies");
    out.println("  <tr><td align=\"center\">");
    out.println("    <form name=\"attrs\" action=\"" + urlBase + CHECK_FND_DATASECURITY +"\" method=\"post\">");
    out.println(checkFndDSButton);
    out.println("   </form>");
    out.println("  </td>");
    out.println("  </tr>");
  }

  private void renderFndSessionCheckButton(PrintWriter out, String urlBase)
  {
    // A 40-character text field named FndSessionId, read back by doPost for the session-role
    // check.
    String sessionIdText = 
      String.format("<input type=text size=%d name=\"%s\">", 40, "FndSessionId");
    String checkFndSessionButton = 
      String.format("<button type=submit value=%s name=\"%s\">%s</button>",
                    "", CHECK_FND_SESSION, "Check FND Session Roles");
    out.println("  <tr><td align=\"center\">");
    out.println("    <form name=\"attrs\" action=\"" + urlBase + CHECK_FND_SESSION +"\" method=\"post\">");
    out.println(sessionIdText);
    out.println(checkFndSessionButton);
    out.println("   </form>");
    out.println("  </td>");
    out.println("  </tr>");
  }
  
  private void renderAppInfoRow(PrintWriter out) throws Exception
  {
    // This needs a running EssInstance; the rows come from the application manager's
    // isolation-group list.
    ApplicationManager appMgr = EssInstance.get().getApplicationManager();
    List<RegisteredApplicationInfo> appInfos = appMgr.getApplicationInfosFromIsolationGroup();
    String action = "Get Subject";
    
    for (RegisteredApplicationInfo appInfo : appInfos)
    {
      // Each username input is named after its application, so logical name MyApp gives
      // MyApp:username. That is how checkSubject finds the field belonging to the clicked button.
      String userText = 
        String.format("<input type=text size=%d name=\"%s\">", 12, appInfo.getLogicalName() + ":username");
      String actionButton = 
        String.format("<button type=submit value=%s name=\"%s\">%s</button>",
                       appInfo.getLogicalName(), "logicalAppName", action);      
      out.printf("<tr>  <td>%s</td>  <td>%s</td>  <td>%s</td>  <td>%s</td>  <td>%s</td>  <td>%s</td></tr>\n", appInfo.getDeployedName(), 
                 appInfo.getLogicalName(), appInfo.getVersionId(), appInfo.getStripe(), userText, actionButton);      
    }    
  }
  
  private void renderFndSessionRoleList(PrintWriter out, String sessionId) throws SQLException
  {
    // A null or blank id stops here before the helper is touched.
    if (isEmptyString(sessionId))
    {
      out.println("'FND Session Roles' field is empty !");
      out.println("Please go back and enter a valid role.");
      return;
    }
  
    FndDataSecurityHelper helper;
    try
    {
      // Failing to obtain or initialise the helper is reported in the page as a non-Fusion
      // environment instead of failing the request.
      helper = FndDataSecurityHelper.getInstance();
      helper.init();
    }
    catch (Exception e)
    {
      out.println("This is not a Fusion environment. Cause: " + e.toString());
      return;
    } 
    // The output is set before the check so the helper writes into this response. A SQLException
    // from the check propagates to doPost, which wraps it.
    helper.setOutput(out);
    helper.checkFndSessionRoles(sessionId);
  }

  private void renderDataSecurityPolicyList(PrintWriter out) throws Exception
  {
    FndDataSecurityHelper helper;
    try
    {
      helper = FndDataSecurityHelper.getInstance();
      helper.init();
    }
    catch (Exception e)
    {
      out.println("This is not a Fusion environment. Cause: " + e.toString());
      return;
    } 
    helper.setOutput(out);
    // The object id is fetched once and shared by the four checks below. They print in the order
    // function, menu, instance set and grant, separated by blank lines.
    NUMBER fndObjectId = helper.getFndObjectID();
    
    out.println();
    helper.checkRequestFndFunction(fndObjectId);
    
    out.println();
    helper.checkRequestFndMenu(fndObjectId);
    
    out.println();
    helper.checkRequestFndInstanceSet(fndObjectId);
    
    out.println();
    helper.checkFndGrant(fndObjectId);
    out.println();
  }

  private void checkSubject(HttpServletRequest  request, 
                            HttpServletResponse response) throws Exception
  {
    // The application name comes from the clicked button's value, and the username field name is
    // built from it. When it is missing, the key becomes null:username and the username message is
    // shown first.
    String logicalAppName = request.getParameter("logicalAppName");
    String username = request.getParameter(logicalAppName + ":username");

    PrintWriter out = response.getWriter();      
    if (isEmptyString(username))
    {
      out.println("'Input Username' field is empty !");
      out.println("Please go back and enter a valid username.");    
      return;
    }
    
    if (isEmptyString(logicalAppName))
    {
      out.println("LogicalAppName is empty !");
      out.println("Please go back and retry with a valid LogicalAppName.");
      return;
    }

    ApplicationManager appMgr = EssInstance.get().getApplicationManager();
    RegisteredApplicationInfo applicationInfo = 
      appMgr.getRegisteredApplicationInfo(logicalAppName);
    String stripeName = applicationInfo.getStripe();

    SecurityExecutorFactory executorFactory = SecurityExecutorFactory.getInstance();
    // The enterprise id serves as the tenant when the executor is switched to the given user and
    // application. The resulting Subject is printed through its toString.
    long tenantId = CredentialProviderFactory.getInstance().getEnterpriseId();
    SecurityExecutor executor = executorFactory.switchSecurityExecutor(tenantId, username, logicalAppName);
    Subject currentSubject = executor.getSubjectHolder().getSubject();

    out.println(" Current stripe is =" + stripeName);
    out.println(" CurrentSubject is " + currentSubject);
  }

  /**
   * doGet and doPost both call this before any other work; on false they print a refusal and
   * return.
   */
  private boolean _checkPermission()
  {
    return true;
  }

 // Reads the bean properties of the named ADF connection, prints them and returns the raw values.
 private  Properties getConnectionAttributes(PrintWriter out, String connectionName,
                                    String[] attributesToLookup)  throws Exception{
    Properties props = new Properties();
      // A null connection name returns empty Properties without printing anything.
      if (connectionName != null) {
        try {
          Context connectionContext = ADFContext.getCurrent().getConnectionsContext();
          Object connection = connectionContext.lookup(connectionName);
          Class clazz = connection.getClass();
          BeanInfo beanInfo = Introspector.getBeanInfo(clazz);

          // Descriptors are indexed by property name so that requested names can be looked up
          // directly.
          PropertyDescriptor[] pds = beanInfo.getPropertyDescriptors();
          Map<String, PropertyDescriptor> propertyDescriptorsMap =
            new HashMap<String, PropertyDescriptor>();

          if (pds != null) {
            for (PropertyDescriptor pd : pds) {
              String name = pd.getName();
              propertyDescriptorsMap.put(name, pd);
            }
          }

          // With no requested names, every introspected property is read, including class from
          // getClass. Otherwise only the requested names are read, and unknown ones are skipped by
          // the null check below. Only the HashSet branch is ever added to, which matters because
          // a keySet view rejects add.
          Set<String> attributesToUse =
            attributesToLookup == null ? propertyDescriptorsMap.keySet() : new HashSet<String>();

          if (attributesToLookup != null) {
            for (String attr : attributesToLookup) {
              attributesToUse.add(attr);
            }
          }

          for (String attrName : attributesToUse) {
            PropertyDescriptor pd = propertyDescriptorsMap.get(attrName);
            if (pd != null) {
              // Write-only properties have no read method and are skipped.
              Method readMethod = pd.getReadMethod();
              if (readMethod != null) {
                try {
                  Object valueObj = readMethod.invoke(connection, (Object[])null);
                  // Null values are neither printed nor stored; Properties, being a Hashtable,
                  // would reject a null value anyway.
                  if (valueObj != null) {
                    String value = valueObj.toString();
                      // replaceAll takes a regex, but these patterns contain no special
                      // characters. Only the printed copy is reformatted, with Type: starting a
                      // new HTML line and Content: preceded by a comma; props keeps the raw
                      // string.
                      String displayValue = value.replaceAll("Type:", "<br/>Type:");
                      displayValue = displayValue. replaceAll("Content:",", Content:");
                      out.println("Attribute Name: "+attrName + ", Value: "+ displayValue+"<br/>");
                    props.put(attrName, value);
                  }
                } catch (InvocationTargetException e) {
                  out.println("<br>Read connection " + connectionName +
                                      " attribute " + attrName + " failed: " +
                                      e.getMessage());
                  e.printStackTrace();
                }
              }
            }
          }
        } catch (NamingException e) {
          throw new ServletException(e);
        } catch (IntrospectionException e) {
          throw new ServletException(e);
        } catch (IllegalAccessException e) {
          throw new ServletException(e);
        }
      }
    return props;
  }


 private boolean isEmptyString(String str)
  {
    // Null, "" and whitespace-only input such as "  " all count as empty.
    return (str == null || str.trim().length() == 0);
  }
}
