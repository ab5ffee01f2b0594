/*
 * Runs one SQL action of a task through a JDBC engine that actions share via the task context
 * under the key "JDBC". perform first tries to reuse a stored engine, reconnecting it when the
 * action asks for a session reset or a different user. If none is stored, it builds an engine
 * chosen by database type and the checkpoint setting, attaches an error handler, connects and
 * stores it. It then registers this action's local errors on the engine's handler, runs a script
 * file or an inline command, and removes those errors again whether it succeeds or fails. Connect
 * and execution failures are logged and rethrown as ActionFailedException.
 */
package oracle.sysman.assistants.rcu.backend.action;

import oracle.sysman.assistants.common.dbutil.SQLErrorHandler;
import oracle.sysman.assistants.common.dbutil.jdbc.CheckpointJDBCEngine;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil;
import oracle.sysman.assistants.common.task.ActionFailedException;
import oracle.sysman.assistants.common.task.Task;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.task.TaskContext;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ActionBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
* <b>JDBCAction</b> class manages all the JDBC SQL executions.
*/

public class JDBCAction extends AbstractSQLAction
{
	/**
	 * Hands the action definition, model and owning task to the superclass; this class declares no
	 * fields, so its state lives in the inherited m_bean and m_model and in the task context.
	 */
	public JDBCAction(ActionBean ab, RCUModel model, Task owner)
	{
		super(ab, model, owner);
	}

	/**
	* Perform the desired action(s)
	* @return true if action successful, false otherwise
	*/
	@Override
	public boolean perform() throws ActionFailedException
	{
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "JDBCAction.perform: Start perform");
		//Close the step validator's connection in case of drop operation on Windows
		if (m_model.getOptionsModel().getDropSelected() && m_model.isWindowPlatform())
			JDBCUtil.close(m_model.getStepValidator().getJDBCEngine().getCurrentConnection());

		String command = getCommand();
		String connString = m_model.getOptionsModel().getConnectionModel().getConnectString();
		String username = m_model.getOptionsModel().getConnectionModel().getUsername();
		// String.valueOf turns the stored password into the String form that the connect calls
		// below take.
		String password = String.valueOf(m_model.getOptionsModel().getConnectionModel().getPassword());
		String role = m_model.getOptionsModel().getConnectionModel().getRole();
		String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
		JDBCEngine engine = null;
		TaskContext taskContext = m_model.getTaskContext();

		// Schema credentials start as the admin login. They are replaced by the component's own
		// schema user and password only when the parent task's component has an info bean.
		String schemaUser = username;
		String schemaPassword = password;
		Task parentTask = getParentTask();
		parentTask.getComponentId();
		ComponentInfoBean compInfoBean = SingletonRCUModel.getModel().getRepConfigManager().getComponentInfoBean(parentTask.getComponentId());
		if(compInfoBean != null)
		{
			schemaUser = SingletonRCUModel.getModel().getRepConfigManager().getComponentInfoBean(parentTask.getComponentId()).getSchemaUser();
			schemaPassword = SingletonRCUModel.getModel().getRepConfigManager().getComponentInfoBean(parentTask.getComponentId()).getSchemaPassword();
		}

		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "engine = " + engine);

		LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("RESET_SESSION", m_bean.getResetSession() + ""));
		LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("CONNECT_AS_OWNER", m_bean.getConnectAsOwner() + ""));
		// Reuse path: an engine stored by an earlier action in the same task context is taken
		// over, so consecutive actions share one session unless a reconnect is triggered below.
		if (taskContext.containsSQLEngine("JDBC"))
		{
			engine = (JDBCEngine) (taskContext.getSQLEngine("JDBC"));

			if (engine != null)
			{
				try
				{
					// Connect-as-owner reconnects only when component credentials exist and either
					// a reset is requested or the session user differs from the schema user.
					// Example: the engine is logged in as the admin user and schemaUser names a
					// component schema, so done() closes the session and it is reopened as the
					// schema.
					if (m_bean.getConnectAsOwner())
					{
						if (compInfoBean != null && (m_bean.getResetSession() || (! engine.getUser().equals(schemaUser)) ))
						{
							LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("CONNECT_AS_SCHEMA_OWNER", schemaUser));
							engine.done();
							// For MYSQL the connect string is rebuilt for the schema user and
							// passed with the credentials; other types reconnect with the schema
							// credentials plus the SSL properties.
							if(dbType.equals("MYSQL"))
							{
								connString = m_model.getOptionsModel().getConnectionModel().getConnectString(schemaUser);
								engine.connect(connString, schemaUser, schemaPassword,true);
							}
							else
								engine.connect(schemaUser, schemaPassword, m_model.getOptionsModel().getConnectionModel().getSSLProperties());
						}
					}
					else if (m_bean.getResetSession())
					{
						// A reset request closes and reopens the admin session with role and SSL
						// properties even when the user already matches.
						engine.done();
						engine.connect(username, password, role , m_model.getOptionsModel().getConnectionModel().getSSLProperties());
					}
					else if (! engine.getUser().equals(username))
					{
						// Without a reset, the admin session is reopened only when the engine is
						// logged in as someone else, e.g. left on a schema user by an earlier
						// connect-as-owner action.
						engine.done();
						engine.connect(username, password, role , m_model.getOptionsModel().getConnectionModel().getSSLProperties());
					}

					// Spooling to the task's log file is skipped when only script generation is
					// selected; here the reuse path passes true as a second argument, while the
					// new-engine path calls the one-argument form.
					if (! m_model.getOptionsModel().getGenerateScriptSelected())
						engine.setSpool(getParentTask().getLogFileName(),true);
				}
				catch (Exception e)
				{
					// Any failure while reconnecting or setting the spool is logged with the
					// component id and raised as the RCU-6131 action failure.
					LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR, RCUResource.getMessage("RCU-6131") + " - " + getParentTask().getComponentId(), e);
					throw new ActionFailedException(RCUResource.getMessage("RCU-6131"), e);
				}
			}
		}

		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "JDBCEngine.perform(): Database Type: " + dbType);
		// Creation path, reached when no engine is stored under "JDBC" or the stored entry was
		// null.
		if (engine == null)
		{
			if ((m_model.getOptionsModel().getDropSelected()) && m_model.isWindowPlatform())
				//if this is a 'drop' operation on Windows, any stored JDBCEngine need to be cleared.
				taskContext.clearSQLEngines();

			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "engine == null. Instantiating new engine.");
			// Checkpointing is on only when the CHECKPOINTING property equals "true", ignoring
			// case; a missing property leaves it off. In resume mode the checkpoint engine also
			// receives the resume checkpoint.
			String toCheckpoint = PropertyManager.getProperty("CHECKPOINTING");

			// The ORACLE and EBR types use the constructors without a driver name, and this is the
			// only branch that sets reconnect parameters and the query timeout.
			if ( dbType.equals("ORACLE") || dbType.equals("EBR") )
			{
				if ("true".equalsIgnoreCase(toCheckpoint)) {
					if(m_model.getCommandLineParser().isResumeMode())
						engine = new CheckpointJDBCEngine(connString, m_model.getCheckpoint(), m_model.getResumeCheckpoint());
					else
						engine = new CheckpointJDBCEngine(connString, m_model.getCheckpoint());
				}
				else
					engine = new JDBCEngine(connString);
					
				short reconnectAttempt;
				long connectionDelayTimeToReconnect;
				String [] oraErrCodeToReconnect;
				
				
				String reconnectAttemptStr = PropertyManager.getProperty("JDBC_RECONNECT_ATTEMPT");
				String oraErrCodeToReconnectStr = PropertyManager.getProperty("JDBC_ORA_ERR_CODE_TO_RECONNECT");
				String connectionDelayTimeToReconnectStr = PropertyManager.getProperty("JDBC_CONNECTION_DELAY_TIME_TO_RECONNECT");
				
				//Parse reconnect Attempt property value
				try
				{
					// Each reconnect setting falls back when missing or unparsable: a null,
					// non-numeric or out-of-short-range attempt count gives 2, and a bad delay
					// gives 60000, which the inline note calls 60 seconds.
					reconnectAttempt = Short.parseShort(reconnectAttemptStr);
				}
				catch(Exception ex)
				{
					reconnectAttempt = 2;// Default 2 reconnect attempt
				}
				//Parse connectionDelayTimeToReconnect property value
				try
				{
					connectionDelayTimeToReconnect = Long.parseLong(connectionDelayTimeToReconnectStr);
				}
				catch(Exception ex)
				{
					connectionDelayTimeToReconnect = 60000;// Default - 60 seconds 
				}
				//Parse oraErrCodeToReconnect property value
				if(oraErrCodeToReconnectStr != null && !"".equals(oraErrCodeToReconnectStr.trim()))
				{
					// The error code list is split on commas exactly as written; a null or blank
					// property uses the engine's default list instead.
					oraErrCodeToReconnect = oraErrCodeToReconnectStr.split(",");
				}
				else
				{
					oraErrCodeToReconnect = JDBCEngine.DEFAULT_ORA_ERROR_TO_RETRY;
				}
				
				// The three parsed values are applied to this newly built engine before it
				// connects.
				engine.setReconnectionParameters(reconnectAttempt,connectionDelayTimeToReconnect,oraErrCodeToReconnect);
				
				// Query time out value is set to JDBCEngine for each JDBC Statement
				// Wrap the setting of Query time out in the try-catch NumberFormatException block
				// to ensure that exception is not thrown in case of parsing error.
				String queryTimeOut = null;
				// The timeout is set through a static JDBCEngine method and only when positive.
				// Zero, negative, missing or non-numeric values leave the engine's own timeout in
				// place, since parseInt throws NumberFormatException on null too.
				int queryTimeOutInterval = 0;
				try
				{
					queryTimeOut = PropertyManager.getProperty("RCU_QUERY_TIMEOUT");
					queryTimeOutInterval = Integer.parseInt(queryTimeOut);
					if (queryTimeOutInterval > 0)
					{
						JDBCEngine.setQueryTimeOutInterval(queryTimeOutInterval);
					}
				}
				catch (NumberFormatException nfe)
				{
					// Ignore this warning as the engine's default query time out will prevail.
				}
			}
			else if (dbType.equals("SQLSERVER"))
			{
				// The remaining types name their driver class explicitly for the non-resume
				// constructors.
				if ("true".equalsIgnoreCase(toCheckpoint)) {
					if(m_model.getCommandLineParser().isResumeMode())
						engine = new CheckpointJDBCEngine(connString, m_model.getCheckpoint(), m_model.getResumeCheckpoint());
					else
						engine = new CheckpointJDBCEngine("weblogic.jdbc.sqlserver.SQLServerDriver", connString, m_model.getCheckpoint());
				}
				else
					engine = new JDBCEngine("weblogic.jdbc.sqlserver.SQLServerDriver", connString);
			}
			else if (dbType.equals("IBMDB2"))
			{
				if ("true".equalsIgnoreCase(toCheckpoint)) {
					if(m_model.getCommandLineParser().isResumeMode())
						engine = new CheckpointJDBCEngine(connString, m_model.getCheckpoint(), m_model.getResumeCheckpoint());
					else
						engine = new CheckpointJDBCEngine("weblogic.jdbc.db2.DB2Driver", connString, m_model.getCheckpoint());
				}
				else
					engine = new JDBCEngine("weblogic.jdbc.db2.DB2Driver", connString);
			}
			else if (dbType.equals("MYSQL"))
			{
				if ("true".equalsIgnoreCase(toCheckpoint)) {
					if(m_model.getCommandLineParser().isResumeMode())
						engine = new CheckpointJDBCEngine(connString, m_model.getCheckpoint(), m_model.getResumeCheckpoint());
					else
						engine = new CheckpointJDBCEngine("com.mysql.jdbc.Driver", connString, m_model.getCheckpoint());
				}
				else	
					engine = new JDBCEngine("com.mysql.jdbc.Driver",connString);
			}
			else if(dbType.equals("JAVADB"))
			{
				if ("true".equalsIgnoreCase(toCheckpoint)) {
				        if(m_model.getCommandLineParser().isResumeMode()) {
					engine = new CheckpointJDBCEngine(connString, 
									  m_model.getCheckpoint(),
			                                                  m_model.getResumeCheckpoint());
					}
					else {
						engine = 
						new CheckpointJDBCEngine("org.apache.derby.jdbc.EmbeddedDriver",
									connString, m_model.getCheckpoint());
					}
				} else {
					engine = new JDBCEngine("org.apache.derby.jdbc.EmbeddedDriver", connString);
				}
				
			}
			else
			{
				// An unrecognised database type ends the action with RCU-6132 before any engine is
				// connected or stored.
				LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR, RCUResource.getMessage("RCU-6132", dbType) + " - " + getParentTask().getComponentId());
				throw new ActionFailedException(RCUResource.getMessage("RCU-6132", dbType));
			}

			// A new error handler is loaded with the global errors and reports back to this action
			// as its listener. It stays attached to the stored engine, so later actions that reuse
			// the engine only add and remove their local errors.
			SQLErrorHandler errHandler = new SQLErrorHandler();
			addGlobalErrors(errHandler);
			errHandler.setErrorListener(this);
			engine.setSQLErrorHandler(errHandler);

			try
			{
				// A new engine connecting as owner uses the schema user and password, with MYSQL
				// again rebuilding the connect string; otherwise it uses the admin login with role
				// and SSL properties.
				if (m_bean.getConnectAsOwner())
				{
					if(dbType.equals("MYSQL"))
					{
						connString = m_model.getOptionsModel().getConnectionModel().getConnectString(schemaUser);
						engine.connect(connString,schemaUser,schemaPassword,true);
					}
					else
						engine.connect(schemaUser, schemaPassword);
				}
				else
					engine.connect(username, password, role , m_model.getOptionsModel().getConnectionModel().getSSLProperties());

				if (! m_model.getOptionsModel().getGenerateScriptSelected())
					engine.setSpool(getParentTask().getLogFileName());
			}
			catch (Exception e)
			{
				LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR, RCUResource.getMessage("RCU-6131") + " - " + getParentTask().getComponentId(), e);
				throw new ActionFailedException(RCUResource.getMessage("RCU-6131"), e);
			}

			// The engine is stored only after connect and spool succeed, so a failed connection
			// leaves nothing in the task context for the next action.
			taskContext.addSQLEngine("JDBC", engine);
		}

		SQLErrorHandler errHandler = null;
		// Local error definitions are registered for this one command and removed after it runs or
		// fails.
		if ( (errHandler = (engine.getSQLErrorHandler())) != null )
			addLocalErrors(errHandler);

		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Sql command to run: " + command);
		try
		{
			String[] params;
			String paramString = "";
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "m_bean.getCommandType() = " + m_bean.getCommandType());
			LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("CURRENT_USER",engine.getUser()));
			// A script runs one of two ways: a JDBC-type action passes its BindVar parameter
			// values straight to executeScript, and any other type builds a command line from its
			// CmdLine parameters for the engine to parse.
			if (isAScript()) // it is a script file, so send command to parse and execute
			{
				if (m_bean.getType().toString().equalsIgnoreCase("JDBC")) //Add the values of params to be sent to the JDBCEngine
				{
					params = getParamValues("BindVar");
					LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("PERFORMING_JDBC_ACTION", new String[]{command, params.length + ""}));
					engine.executeScript(command, params);
				}
				else
				{
					params = getParamValues("CmdLine");
					for (int i = 0; i < params.length; i++)
					{
						// The listed types append the values separated by spaces, while others use
						// numbered -v assignments. Example: params {a, b} give " a b" or " -v v1=a
						// -v v2=b".
						if (dbType.equals("ORACLE") || dbType.equals("IBMDB2") || dbType.equals("EBR") || dbType.equals("MYSQL")||dbType.equals("JAVADB"))
							paramString = paramString + " " + params[i];
						else
							paramString = paramString + " -v v" + (i+1) + "=" + params[i];
					}
					LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("PERFORMING_JDBC_SCRIPT_ACTION", new String[]{command, params.length + ""}));
					String commandAndParams = command;
					// Parameters are appended only when non-blank, so a script without parameters
					// is passed as the bare command.
					if (paramString.trim().length() > 0)
						commandAndParams = commandAndParams + " " + paramString;
					engine.setIsInline(false);
					engine.parseNexecuteScript(commandAndParams, dbType);
				}
			}
			else //let it try to execute as an inline command
			{
				LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("INLINE_ACTION_COMMAND", command));
				// The inline flag is set true here and false on the script path, so each action
				// overrides whatever the previous action left on the shared engine.
				engine.setIsInline(true);
				engine.executeSql(command);
			}

			removeLocalErrors(errHandler);
		}
		catch (InterruptedException ie)
		{
			cleanAndLog(errHandler, ie);

			throw new ActionFailedException(RCUResource.getMessage("RCU-6138"), ie);
		}
		catch (Exception e)
		{
			cleanAndLog(errHandler, e);

			throw new ActionFailedException(RCUResource.getMessage("RCU-6134"), e);
		}
		LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("SQL_SCRIPT_COMPLETED"));
		// Every path that completes returns true; failures surface only as exceptions, never as
		// false.
		return true;
	}

	/**
	 * Removes this action's local errors from the shared handler and logs the failure with the
	 * component id under RCU-6134, including for an interrupt that is then rethrown as RCU-6138.
	 */
	private final void cleanAndLog(SQLErrorHandler errHandler, Exception e)
	{
		removeLocalErrors(errHandler);

		LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR, RCUResource.getMessage("RCU-6134") + " - " + getParentTask().getComponentId(), e);
	}
}
