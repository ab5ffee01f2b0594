/*
 * Updates host, port, credential and principal of a named authentication provider in the WebLogic
 * domain's default security realm, through the edit MBean server. execute reads the current values
 * and compares only the fields that were configured. If any of them differ, it takes the edit lock
 * and writes every configured field. It then saves, activates and scans the completed activation
 * tasks for changes that need a server restart. A field left null, or a port left 0, is never
 * compared or written.
 */
package oracle.deploy.operation;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.deploy.Logger;
import oracle.deploy.mbeans.EditServerMBean;
import oracle.deploy.modules.GenericModule;

public class ModifyAuthenticatorOperation extends Operation
{
  public ModifyAuthenticatorOperation(GenericModule j2eeApp)
  {
    super(j2eeApp);
  }

  /**
   * Name matched case-insensitively against each provider's Name attribute.
   */
  private String authenticatorName = "OIDAuthenticator";
  private String authenticatorHost;
  /**
   * Zero means "leave the port unchanged".
   */
  private int authenticatorPort;
  /**
   * Null means unchanged; the value is masked in every log line.
   */
  private String authenticatorCred;
  private String authenticatorPrincipal;

  public String getAuthenticatorName()
  {
    return this.authenticatorName;
  }

  public void setAuthenticatorName(String authenticatorName) {
    this.authenticatorName = authenticatorName;
  }

  public String getAuthenticatorHost() {
    return this.authenticatorHost;
  }

  public void setAuthenticatorHost(String authenticatorHost) {
    this.authenticatorHost = authenticatorHost;
  }

  public int getAuthenticatorPort() {
    return this.authenticatorPort;
  }

  public void setAuthenticatorPort(int authenticatorPort) {
    this.authenticatorPort = authenticatorPort;
  }

  public String getAuthenticatorCred() {
    return this.authenticatorCred;
  }

  public void setAuthenticatorCred(String authenticatorCred) {
    this.authenticatorCred = authenticatorCred;
  }

  public String getAuthenticatorPrincipal() {
    return this.authenticatorPrincipal;
  }

  public void setAuthenticatorPrincipal(String authenticatorPrincipal) {
    this.authenticatorPrincipal = authenticatorPrincipal;
  }

  public void execute() throws Throwable
  {
    try {
      EditServerMBean editServerMBean = this.module.getWlsDomain().getEditMBean();
      MBeanServerConnection cfgConnection = editServerMBean.getMBeanServerConnection();

      ObjectName domainConfiguration = editServerMBean.getDomainConfiguration();
      ObjectName configurationManager = editServerMBean.getConfigurationManager();

      ObjectName authenticationProvider = getAuthenticationProvider(cfgConnection, domainConfiguration);

      // A missing provider is logged and counted as success, and the connection is closed instead
      // of returned.
      if (authenticationProvider == null) {
        Logger.log("Could not get authentication provider: " + getAuthenticatorName());
        setSuccess(true);
        editServerMBean.closeConnection();

        return;
      }

      String hostName = (String)cfgConnection.getAttribute(authenticationProvider, "Host");
      Integer port = (Integer)cfgConnection.getAttribute(authenticationProvider, "Port");
      String principal = (String)cfgConnection.getAttribute(authenticationProvider, "Principal");
      String password = (String)cfgConnection.getAttribute(authenticationProvider, "Credential");

      Logger.log("Host: " + hostName + " port: " + port + " principal: " + principal + " cred: ****");

      // All comparisons ignore case, the credential's included. Example: a configured host "ldap1"
      // against a current "LDAP1" causes no edit.
      if (((getAuthenticatorHost() != null) && (!getAuthenticatorHost().equalsIgnoreCase(hostName))) || (
        (getAuthenticatorPort() != 0) && (getAuthenticatorPort() != port.intValue())) || (
        (getAuthenticatorCred() != null) && (!password.equalsIgnoreCase(getAuthenticatorCred()))) || (
        (getAuthenticatorPrincipal() != null) && (!getAuthenticatorPrincipal().equalsIgnoreCase(principal))))
      {
        try {
          // startEdit waits up to 60000 ms for the lock and holds the edit session for up to
          // 120000 ms. It returns the editable domain root, which replaces the read-only one.
          domainConfiguration = (ObjectName)cfgConnection.invoke(configurationManager, 
            "startEdit", 
            new Object[] { new Integer(60 * 1000), new Integer(2 * 60 * 1000) }, 
            new String[] { "java.lang.Integer", "java.lang.Integer" });
        }
        catch (Exception ex)
        {
          editServerMBean.closeConnection();
          throw new Exception("Could not get the edit lock, someone else has the edit the lock.");
        }

        // The provider is looked up again in the editable tree, so the setAttribute calls change
        // pending configuration rather than the runtime view read above.
        authenticationProvider = getAuthenticationProvider(cfgConnection, domainConfiguration);

        // Every configured field is written, including ones that already match.
        if (getAuthenticatorHost() != null) {
          Attribute authHost = new Attribute("Host", getAuthenticatorHost());
          cfgConnection.setAttribute(authenticationProvider, authHost);

          Logger.log("Updating authenticatorHost: " + getAuthenticatorHost());
        }

        if (getAuthenticatorPort() != 0) {
          Attribute authPort = new Attribute("Port", Integer.valueOf(getAuthenticatorPort()));
          cfgConnection.setAttribute(authenticationProvider, authPort);

          Logger.log("Updating authenticatorPort: " + getAuthenticatorPort());
        }

        if (getAuthenticatorCred() != null) {
          Attribute authPassword = new Attribute("Credential", getAuthenticatorCred());
          cfgConnection.setAttribute(authenticationProvider, authPassword);

          Logger.log("Updating authenticatorCred: ****");
        }

        if (getAuthenticatorPrincipal() != null) {
          Attribute authPrincipal = new Attribute("Principal", getAuthenticatorPrincipal());
          cfgConnection.setAttribute(authenticationProvider, authPrincipal);

          Logger.log("Updating authenticatorPrincipal: " + getAuthenticatorPrincipal());
        }

        Logger.log("Saving changes.");
        // Changes must be saved before activate; activate is given 120000 ms.
        cfgConnection.invoke(configurationManager, "save", null, null);

        Logger.log("Activating changes.");

        cfgConnection.invoke(configurationManager, 
            "activate",
            new Object[] { new Long(2 * 60 * 1000) }, 
            new String[] { "java.lang.Long" });

        // Each completed task lists its changes; one whose RestartRequired is "true" triggers the
        // restart warning.
        ObjectName[] list = (ObjectName[])cfgConnection.getAttribute(configurationManager, 
          "CompletedActivationTasks");
        boolean serverRestart = false;

        for (int i = 0; i < list.length; i++)
        {
          CompositeData[] changes = (CompositeData[])cfgConnection.getAttribute(list[i], 
            "Changes");
          int changeCount = changes.length;

          for (int j = 0; j < changeCount; j++)
          {
            if (changes[j].get("RestartRequired").toString().compareTo("true") == 0)
            {
              serverRestart = true;
            }
          }
        }

        if (serverRestart)
        {
          Logger.log("**** WLS SERVER NEEDS TO BE RESTARTED FOR CHANGES TO TAKE EFFECT. *****");
        }
      }
      else
      {
        Logger.log("Authenticator already set to host:" + hostName + " and port:" + port);
      }

      // On this path the edit MBean is handed back to the domain rather than closed.
      this.module.getWlsDomain().returnEditMBean(editServerMBean);

      setSuccess(true);
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Walks from the domain through SecurityConfiguration and DefaultRealm to
   * AuthenticationProviders. Returns the first provider whose name matches authenticatorName, or
   * null.
   */
  private ObjectName getAuthenticationProvider(MBeanServerConnection cfgConnection, ObjectName domainConfiguration)
    throws Throwable
  {
    try
    {
      ObjectName securityMBean = (ObjectName)cfgConnection.getAttribute(domainConfiguration, 
        "SecurityConfiguration");

      ObjectName defaultRealm = (ObjectName)cfgConnection.getAttribute(securityMBean, 
        "DefaultRealm");

      ObjectName[] authenticationProviders = (ObjectName[])cfgConnection.getAttribute(defaultRealm, 
        "AuthenticationProviders");

      for (ObjectName authenticationProvider : authenticationProviders)
      {
        String authenticatorName = (String)cfgConnection.getAttribute(authenticationProvider, 
          "Name");

        if (authenticatorName.equalsIgnoreCase(this.authenticatorName)) {
          return authenticationProvider;
        }
      }

      return null;
    }
    catch (Throwable t) {
      throw t;
    }
  }

  public boolean isSecured() {
    return true;
  }
}
