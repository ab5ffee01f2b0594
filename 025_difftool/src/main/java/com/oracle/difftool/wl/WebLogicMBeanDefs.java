/*
 * Shared string constants for WebLogic JMX access: MBean attribute names, a JNDI path prefix,
 * connection description templates, and the JNDI names tried for the local runtime MBean server.
 */
package com.oracle.difftool.wl;

public interface WebLogicMBeanDefs {

	// attributes
	public static final String IS_ADMIN_SERVER_PORT_SECURED = "AdminServerListenPortSecure";
	public static final String ADMIN_SERVER_HOSTNAME = "AdminServerHost";
	public static final String ADMIN_SERVER_PORT = "AdminServerListenPort";
	public static final String IS_ADMIN_SERVER = "AdminServer";
	public static final String ADMIN_SERVER_NAME = "AdminServerName";

	public static final String SERVER_RUNTIMES = "ServerRuntimes";
	public static final String SERVER_RUNTIME = "ServerRuntime";
	public static final String DOMAIN_RUNTIME = "DomainRuntime";
	
	public static final String JTA = "JTA";

	public static final String JNDI_ROOT = "/jndi/";

	public static final String CONNECTION_DESC_PREFIX = "WebLogic-JMX-Connection";
	public static final String CONN_DESC_TMPLTE = CONNECTION_DESC_PREFIX + "(%s://%s:%s)";
	/**
	 * Like the template above, with a fourth slot after ;username= for the user name.
	 */
	public static final String CONN_USR_DESC_TMPLTE = CONNECTION_DESC_PREFIX + "(%s://%s:%s);username=%s)";

	public static final String WEBLOGIC_PROVIDER_PACKAGES = "weblogic.management.remote";
	// Variations of the JNDI name of the local runtime MBean server
	public static final String[] LOCAL_SERVER_RUNTIME_MBEAN_JNDI_LOOKUPS = {
			"java:comp/env/jmx/runtime",
			"java:comp/jmx/runtime" };

	public static final String WEBLOGIC_REMOTE_INSECURE_PROTOCOL = "WEBLOGIC_REMOTE_INSECURE_PROTOCOL";
	public static final String WEBLOGIC_REMOTE_SECURE_PROTOCOL = "WEBLOGIC_REMOTE_SECURE_PROTOCOL";
}
