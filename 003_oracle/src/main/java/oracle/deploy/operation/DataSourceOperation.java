/*
 * Compares the WebLogic domain's JDBC data sources, read through the domain's edit MBean server
 * connection, with the data sources defined for the domain. In display mode it lists every WLS
 * data source and test-connects those whose password it can find. In update mode it first fills
 * the product family into schema names. It then proves every defined database and schema pair by
 * opening a JDBC connection, and any failure aborts before anything is edited. Next it collects
 * the WLS data sources whose URL, user or password differ. Finally, under an edit lock, it
 * rewrites them, saves, activates, and reports whether a restart is needed. validateDB is shared
 * by both modes.
 */
package oracle.deploy.operation;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.deploy.Logger;
import oracle.deploy.mbeans.EditServerMBean;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.wls.DBNode;
import oracle.deploy.wls.WLSDomain;
import oracle.deploy.wls.WLSDomain.DataSource;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.pool.OracleDataSource;

public class DataSourceOperation extends Operation implements
		PostDeployOperation 
{
	public DataSourceOperation(GenericModule app) 
	{
		super(app);
	}

	@Override
	public void execute() throws Throwable 
	{
		MBeanServerConnection connMBeanServer = null;
		EditServerMBean editServerMBean = null;
		ObjectName configRoot = null;
		ObjectName configManager = null;

		WLSDomain wlsDomain = module.getWlsDomain();

		try 
		{
			Logger.log("BEGIN DATASOURCE OPERATION");

			// The edit MBean is borrowed from the domain and handed back through returnEditMBean
			// once the chosen mode has finished.
			editServerMBean = wlsDomain.getEditMBean();
			connMBeanServer = editServerMBean.getMBeanServerConnection();

			// get the configuration root and configuration manager mbean.
			configRoot = editServerMBean.getDomainConfiguration();
			configManager = editServerMBean.getConfigurationManager();

			// displayOnly comes from setDisplayOnly and must be set before execute; the default
			// false selects the update path.
			if (displayOnly) 
			{
				displayDatasources(wlsDomain, connMBeanServer, configRoot);
			} 
			else 
			{
				performUpdateOperation(editServerMBean, wlsDomain, connMBeanServer, configRoot, configManager);
			}
			
			wlsDomain.returnEditMBean(editServerMBean);
			setSuccess(true);
			Logger.log("END DATASOURCE OPERATION");
		} 
		catch (Throwable t) 
		{
			// Rethrows unchanged, so on failure neither success nor the END log line is recorded.
			throw t;
		}
	}
	
	/**
	 * Performs the update on datasources by getting it configured with the db/user
	 * information from the env definition files.
	 * @param editServerMBean
	 * @param wlsDomain
	 * @param connMBeanServer
	 * @param configRoot
	 * @param configManager
	 * @throws Exception
	 */
	private void performUpdateOperation(EditServerMBean editServerMBean,
			WLSDomain wlsDomain, MBeanServerConnection connMBeanServer,
			ObjectName configRoot, ObjectName configManager) throws Exception
	{
		try
		{
			// Must run before validation, because the substituted schema names are the keys used
			// to look up credentials below.
			setFamilySpecificSchema();

			Logger.log("Validating database information in the environment definition.");
			// Every definition is checked before any edit lock is requested, so one invalid
			// database leaves WLS untouched.
			for (DataSource adf : wlsDomain.getDataSources()) 
			{
				
				// validateDB returns false when the result set reports fetch size 0; connection
				// errors propagate as exceptions instead.
				if (!validateDB(adf.getDbnode().getJdbcConnDescriptor(),
								adf.getSchema(),
								adf.getDbnode().getSchemaCred(adf.getSchema()))) {
							throw new Exception(
									"Database information not valid for :"
											+ adf.getDbnode()
													.getJdbcConnDescriptor()
											+ ":" + adf.getSchema());
						}
						Logger.log(adf.getDbnode().getJdbcConnDescriptor() + ":"
								+ adf.getSchema() + " : VALID.");
			}
			
			Logger.log("Checking for datasources in WLS (" + wlsDomain.getWeblogicHostname() + ":" + wlsDomain.getAdminPort() + ") that need updates:");
			ArrayList<DataSource> dataSourcesTobeUpdated = getDataSourcesToBeUpdated(
					wlsDomain, connMBeanServer, configRoot);

			// When nothing differs, no edit lock is requested and nothing is saved or activated.
			if (dataSourcesTobeUpdated.size() > 0) 
			{
				Logger.log("Updating datasources:");
				ObjectName domainConfigRoot = null;
				try 
				{
					// WebLogic's startEdit takes a wait time and a timeout in milliseconds: here
					// it waits up to 60000 ms for the lock and holds it for up to 120000 ms. Any
					// failure is reported as the lock being held elsewhere.
					domainConfigRoot = (ObjectName) connMBeanServer.invoke(
							configManager, "startEdit",
							new Object[] { new Integer(60000),
									new Integer(120000) },
							new String[] { "java.lang.Integer",
									"java.lang.Integer" });
				} 
				catch (Exception ex) 
				{
					// if we are not able to get the edit lock
					throw new Exception("Could not get the edit lock, someone else has the edit the lock.");
				}
						
				// A null edit root is also treated as not holding the lock.
				if (domainConfigRoot == null) {
					throw new Exception("Could not get the edit lock, someone else has the edit the lock.");
				}			
				Logger.log("Acquired the edit lock");		
				try
				{
					// The updates go to the edit tree returned by startEdit, not to configRoot, so
					// they take effect only through the save and activate that follow.
					updateDataSources(dataSourcesTobeUpdated, connMBeanServer, domainConfigRoot);				
					// save the changes;
					Logger.log("Saving changes.");
					// Save must come before activate; activate applies the saved changes and waits
					// up to 120000 ms.
					connMBeanServer.invoke(configManager, "save", null, null);
	
					// activate the changes
					Logger.log("Activating changes.");
					connMBeanServer.invoke(configManager, "activate",
							new Object[] { new Long(120000L) },
							new String[] { "java.lang.Long" });
	
					// check if the server need to be restarted
					ObjectName[] list = (ObjectName[]) connMBeanServer.getAttribute(
							configManager, "CompletedActivationTasks");
					boolean serverRestart = false;
					int i = 0;
					while (i < list.length) 
					{					
						CompositeData[] changes = (CompositeData[]) connMBeanServer.getAttribute(list[i], "Changes");
						int j = 0;
						int size = changes.length;
						while (j < size) 
						{
							if (changes[j].get("RestartRequired").toString()
									.compareTo("true") == 0) 
							{
								serverRestart = true;
							}
							j++;
						}
						i++;
					}
	
					if (serverRestart) 
					{
						Logger.log("**** WLS SERVER NEEDS TO BE RESTARTED FOR CHANGES TO TAKE EFFECT. *****");						
					}
					
				}
				catch(Exception ex)
				{
					// Wraps the failure, so callers receive the original exception as the cause.
					throw new Exception(ex);					
				}												
			}
		}
		catch(Exception ex)
		{
			throw ex;
		}
	}

	/**
	 * Update datasources in WLS domain to the given db/user combination.
	 * @param dataSourcesTobeUpdated - list of datasources with db and schema connection information.
	 * @param mbeanServer - MBeanServer connection.
	 * @param configRoot - Root object for editing and update datasources.
	 * @return true once the updates have been applied.
	 * @throws Exception
	 */
	private boolean updateDataSources(ArrayList<DataSource> dataSourcesTobeUpdated, MBeanServerConnection mbeanServer, ObjectName configRoot) throws Exception
	{
		try
		{
			// Names are matched exactly here by compareTo, unlike the anchored regex used when the
			// list was built.
			ObjectName[] jdbcSysResources = (ObjectName[]) mbeanServer
					.getAttribute(configRoot, "JDBCSystemResources");

			for (DataSource dataSource : dataSourcesTobeUpdated) 
			{
				for (ObjectName objectName : jdbcSysResources) 
				{
					String dsName = (String) mbeanServer.getAttribute(
							objectName, "Name");

					if (dataSource.getName().compareTo(dsName) == 0) 
					{

						Logger.log("Updating " + dataSource.getName());

						ObjectName jdbcResource = (ObjectName) mbeanServer
								.getAttribute(objectName, "JDBCResource");
						ObjectName jdbcDriverParams = (ObjectName) mbeanServer
								.getAttribute(jdbcResource, "JDBCDriverParams");

						// The URL is the thin prefix plus the node's descriptor; a descriptor
						// "h:1521/S" gives "jdbc:oracle:thin:@h:1521/S".
						Attribute url = new Attribute("Url", "jdbc:oracle:thin:@"+ dataSource.getDbnode().getJdbcConnDescriptor());
						mbeanServer.setAttribute(jdbcDriverParams, url);

						// The credential's bytes are set through the PasswordEncrypted attribute;
						// the Password attribute is not written.
						Attribute passwordEncrypted = new Attribute("PasswordEncrypted", dataSource.getDbnode().getSchemaCred(dataSource.getSchema()).getBytes());
						mbeanServer.setAttribute(jdbcDriverParams, passwordEncrypted);

						ObjectName jdbcPropertiesMbean = (ObjectName) mbeanServer
								.getAttribute(jdbcDriverParams, "Properties");

						ObjectName[] jdbcProperties = (ObjectName[]) mbeanServer
								.getAttribute(jdbcPropertiesMbean, "Properties");

						// Only an existing property named exactly "user" receives the schema; none
						// is added if it is absent.
						for (ObjectName jdbcProperty : jdbcProperties) 
						{
							String propertyName = (String) mbeanServer
									.getAttribute(jdbcProperty, "Name");
							if (propertyName.compareTo("user") == 0) 
							{
								Attribute userName = new Attribute("Value", dataSource.getSchema());
								mbeanServer.setAttribute(jdbcProperty, userName);
							}
						}
					}
				}
			}
			// Returns true when no exception was raised; failures surface as a wrapping Exception.
			return true;
		} 
		catch (Exception ex) 
		{
			throw new Exception(ex);
		}

	}

	/**
	 * Return a list of datasources that does not match the connection information in the env definition files.
	 * @param wlsDomain - wls domain object to match with the connection information.
	 * @param mbeanServer - MBeanServer connection.
	 * @param configRoot - Object for the config root to retrieve the list of datasources.
	 * @return ArrayList<DataSource> - list of datasoures in WLS that needs to be updated.
	 * @throws Exception
	 */
	private ArrayList<DataSource> getDataSourcesToBeUpdated(WLSDomain wlsDomain, MBeanServerConnection mbeanServer, ObjectName configRoot) throws Exception
	{
		try 
		{
			ArrayList<DataSource> dataSourcesToBeUpdated = new ArrayList<DataSource>();
			// Reads from the domain configuration root passed in, not from an edit tree, so no
			// lock is needed to compare.
			ObjectName[] jdbcSysResources = (ObjectName[]) mbeanServer.getAttribute(configRoot, "JDBCSystemResources");

			for (DataSource dataSource : wlsDomain.getDataSources()) 
			{
				boolean dataSourceFound = false;
				for (ObjectName objectName : jdbcSysResources) 
				{
					String dsName = (String) mbeanServer.getAttribute(objectName, "Name");
					// The WLS name is used as a regular expression anchored at both ends; for
					// names without metacharacters this is an exact match.
					if (dataSource.getName().matches("^" + dsName + "$")) 
					{
						dataSourceFound = true;
						ObjectName jdbcResource = (ObjectName) mbeanServer.getAttribute(objectName, "JDBCResource");
						ObjectName jdbcDriverParams = (ObjectName) mbeanServer.getAttribute(jdbcResource, "JDBCDriverParams");
						// A non-null DataSourceList marks a multi data source. The continue moves
						// on to the next WLS resource, and the entry still counts as found.
						ObjectName jdbcDataSourceParams = (ObjectName) mbeanServer.getAttribute(jdbcResource, "JDBCDataSourceParams");
						//check to see if it looks like a data source control.
						if (jdbcDataSourceParams != null) 
						{
							String dataSourceList = (String) mbeanServer.getAttribute(jdbcDataSourceParams, "DataSourceList");
							if (dataSourceList != null) 
							{
								Logger.log("DataSource "+ dsName+ " looks to be a multi data source control, will be skipped.");
								continue;
							}
						}
						String jdbcUrl = (String) mbeanServer.getAttribute(jdbcDriverParams, "Url");
						String password = (String) mbeanServer.getAttribute(jdbcDriverParams, "Password");
						ObjectName jdbcPropertiesMbean = (ObjectName) mbeanServer.getAttribute(jdbcDriverParams, "Properties");
						ObjectName[] jdbcProperties = (ObjectName[]) mbeanServer.getAttribute(jdbcPropertiesMbean, "Properties");
						// Stays empty when there is no "user" property, which then differs from
						// any non-empty schema and forces an update.
						String userName = "";
						for (ObjectName jdbcProperty : jdbcProperties) 
						{
							String propertyName = (String) mbeanServer.getAttribute(jdbcProperty, "Name");
							if (propertyName.compareTo("user") == 0) 
							{
								String propertyVal = (String) mbeanServer.getAttribute(jdbcProperty, "Value");
								userName = propertyVal;
							}
						}
						// All three must match: the URL ends with the descriptor, the schema
						// equals the WLS user (case-sensitive), and the stored credential equals
						// the WLS password. For example, URL "jdbc:oracle:thin:@h:1521/S" ends
						// with "h:1521/S".
						if (jdbcUrl.endsWith(dataSource.getDbnode().getJdbcConnDescriptor())
								&& dataSource.getSchema().compareTo(userName) == 0
								&& dataSource.getDbnode().getSchemaCred(dataSource.getSchema()).equals(password)) 
						{
									Logger.log("Datasource " + dsName
											+ " is already configured for "
											+ dataSource.getDbnode().getSid()
											+ " with user "
											+ dataSource.getSchema());
						} 
						else 
						{
							Logger.log("Datasource "
									+ dsName
									+ " is not configured for "
									+ dataSource.getDbnode().getSid()
									+ " with user "
									+ dataSource.getSchema());
							dataSourcesToBeUpdated.add(dataSource);
						}
					}
				}
				// A definition with no matching WLS name is only logged; it is never added to the
				// update list.
				if (!dataSourceFound) 
				{
					Logger.log("DataSource: " + dataSource.getName() + " could not be found.");
				}
			}
			return dataSourcesToBeUpdated;
		} 
		catch (Exception ex) 
		{
			throw new Exception(ex);
		}

	}

	/**
	 * Displays/lists configuration of the datasource in the WLS domain.
	 * @param wlsDomain - wls domain information.
	 * @param mbeanServer - MBeanServer connection.
	 * @param configRoot - Object for configRoot for accessing db informtaion.
	 * @throws Exception
	 */
	private void displayDatasources(WLSDomain wlsDomain, MBeanServerConnection mbeanServer, ObjectName configRoot) throws Exception
	{
		try 
		{
			// Lists every JDBC resource in WLS, whether or not the environment defines it.
			ObjectName[] jdbcSysResources = (ObjectName[]) mbeanServer.getAttribute(configRoot, "JDBCSystemResources");

			Logger.log("***Domain: " + wlsDomain);
			for (ObjectName objectName : jdbcSysResources) 
			{
				String dsName = (String) mbeanServer.getAttribute(objectName, "Name");

				ObjectName jdbcResource = (ObjectName) mbeanServer.getAttribute(objectName, "JDBCResource");
				ObjectName jdbcDriverParams = (ObjectName) mbeanServer.getAttribute(jdbcResource, "JDBCDriverParams");
				ObjectName jdbcDataSourceParams = (ObjectName) mbeanServer.getAttribute(jdbcResource,"JDBCDataSourceParams");				
				String dataSourceList;
				// The assignment inside the condition only lets the DataSourceList value be tested
				// in the same check.
				if (jdbcDataSourceParams != null && (dataSourceList = (String) mbeanServer.getAttribute(jdbcDataSourceParams, "DataSourceList"))!= null) 
				{
					Logger.log("DataSource "+ dsName+ " looks to be a multi data source control, will be skipped.");
				} 
				else 
				{
					String jdbcUrl = (String) mbeanServer.getAttribute(
							jdbcDriverParams, "Url");
					String password = null;
					// A failed Password read is swallowed and leaves password null, which triggers
					// the lookup below.
					try 
					{
						password = (String) mbeanServer.getAttribute(jdbcDriverParams, "Password");
					} 
					catch (Throwable t) 
					{
					}
					
					ObjectName jdbcPropertiesMbean = (ObjectName) mbeanServer.getAttribute(jdbcDriverParams, "Properties");
					ObjectName[] jdbcProperties = (ObjectName[]) mbeanServer.getAttribute(jdbcPropertiesMbean, "Properties");
					String userName = "";
					for (ObjectName jdbcProperty : jdbcProperties) 
					{
						String propertyName = (String) mbeanServer.getAttribute(jdbcProperty, "Name");
						if (propertyName.compareTo("user") == 0) 
						{
							String propertyVal = (String) mbeanServer.getAttribute(jdbcProperty, "Value");
							userName = propertyVal;
						}
					}

					Logger.log("DataSource: " + dsName);
					Logger.log("   JDBCUrl : " + jdbcUrl);
					Logger.log("   UserName: " + userName);

					try 
					{
						// The fallback searches the defined data sources for one whose schema
						// equals the WLS user and whose node SID equals the SID parsed from the
						// URL, both ignoring case. If several match, the last one wins.
						if (password == null) 
						{
							
							for(DataSource dataSource: getJ2EEModule().getWlsDomain().getDataSources() )
							{
								if(dataSource.getSchema().equalsIgnoreCase(userName) && DBNode.getSid(jdbcUrl).equalsIgnoreCase(dataSource.getDbnode().getSid()))
								{
									password = dataSource.getDbnode().getSchemaCred(userName);
								}
							}
							
						}
					} 
					catch (Exception ex) 
					{
						Logger.warn("Exception in getting password from the env definition: " + ex);
					}
					
					// Data sources with no password found are reported but not connection-tested.
					if (password == null) 
					{
						Logger.log("Could not validate the datasource: " + dsName + " with user:" + userName);
					} 
					else 
					{
						Logger.log("   Validating....");
						try
                        {         						
							// The thin prefix is removed because validateDB builds its own URL.
							// Errors are logged rather than rethrown, so the listing continues
							// with the next data source.
							validateDB(
									jdbcUrl.replaceFirst("jdbc:oracle:thin:@", ""),
                            		userName, password);                            
                            Logger.log("   Connection successful.");
                        }
                        catch(Throwable t)
                        {
                        	Logger.log(t.getMessage());
                            Logger.log("   Invalid connection.");
                        }	
					}
				}
			}
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}

	/**
	 * Changes the domain's own DataSource objects in place, so every later step sees the new
	 * names. Only names starting with "REPLACE_FAMILY_" change, and every "REPLACE_FAMILY" in them
	 * is replaced. For example, family "fin" turns "REPLACE_FAMILY_X" into "fin_X". Running it
	 * again changes nothing, because replaced names no longer carry the prefix.
	 */
	private void setFamilySpecificSchema() 
	{
		for (DataSource dataSource : getJ2EEModule().getWlsDomain()
				.getDataSources()) {
			if (dataSource.getSchema().startsWith("REPLACE_FAMILY_")) {
				dataSource.setSchema(dataSource.getSchema().replaceAll(
						"REPLACE_FAMILY", getJ2EEModule().getProductFamily()));
			}
		}
	}

	/**
	 * Validates the given connection information by creating a connection.
	 * @param url - String jdbcurl to be validated.
	 * @param user - String database user in the database.
	 * @param password - String password for the user.
	 * @return boolean - true for valid connection.
	 * @throws Exception
	 */
	protected boolean validateDB(String url, String user, String password)
			throws Exception 
	{

		OracleConnection connection = null;
		try 
		{
			OracleDataSource ods = new OracleDataSource();
			// Every '/' becomes ':', so a descriptor "h:1521/S" becomes "h:1521:S", the
			// host:port:SID form.
			url = url.replaceAll("/", ":");
			ods.setDriverType("thin");
			// The credentials are embedded in the URL, giving
			// "jdbc:oracle:thin:user/password@h:1521:S".
			ods.setURL("jdbc:oracle:thin:" + user + "/" + password + "@" + url);
			// The login timeout is in seconds, so an unreachable database fails after about a
			// minute instead of hanging.
			ods.setLoginTimeout(60);
			connection = (OracleConnection) ods.getConnection();

			CallableStatement cs = connection
					.prepareCall("select 1 from dual");
			// A trivial query against dual proves the login works and the session can run SQL.
			ResultSet rs = cs.executeQuery();
			// The fetch size is a driver hint, not a row count. The connection is closed on
			// every path.
			if (rs.getFetchSize() > 0) 
			{
				return true;
			}
			return false;
		} 
		catch (SQLException e) 
		{
			// Logs the transformed URL and user before rethrowing; the password is not logged.
			Logger.log("JDBCURL: " + url);
			Logger.log("User:" + user);
			throw e;
		} 
		catch (Exception e) 
		{
			Logger.log("JDBCURL: " + url);
			Logger.log("User:" + user);
			throw e;
		}
		finally
		{
			if (connection != null)
			{
				try
				{
					connection.close();
				}
				catch (SQLException ignored)
				{
				}
			}
		}
	}
	
	/**
	 * When true, execute only lists and tests data sources and never takes an edit lock.
	 */
	private boolean displayOnly = false;
	public void setDisplayOnly(boolean displayOnly) {
		this.displayOnly = displayOnly;
	}
}
