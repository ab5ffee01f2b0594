package oracle.sysman.assistants.rcu.backend.action;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.assistants.common.dbutil.SQLErrorHandler;
import oracle.sysman.assistants.common.dbutil.SQLErrorListener;
import oracle.sysman.assistants.common.task.ActionFailedException;
import oracle.sysman.assistants.common.task.Task;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ActionBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;

/**
 * Base of the actions that run SQL for a component: gives the command of the action's bean, its
 * parameter values by type, and the errors that the action (local) or its whole component (global)
 * may ignore; logs each SQL error that the engine reports.
 */
public abstract class AbstractSQLAction implements SQLErrorListener
{
	protected ActionBean m_bean;
	protected RCUModel m_model;
	private Task m_owner;

	public AbstractSQLAction(ActionBean ab, RCUModel model, Task owner)
	{
		m_bean = ab;
		m_model = model;
		m_owner = owner;
	}

	/**
	* Perform the desired action(s)
	* @return true if action successful, false otherwise
	*/
	public abstract boolean perform() throws ActionFailedException;

	/** The task that runs this action. */
	protected Task getParentTask()
	{
		return m_owner;
	}

	/** The script file or the statement of the action. */
	protected String getCommand()
	{
		return m_bean.getCommand();
	}

	/** True when the command names a script file rather than a statement. */
	protected boolean isAScript()
	{
		// Any other command type, null included, counts as a statement.
		return "SCRIPT".equalsIgnoreCase(m_bean.getCommandType());
	}

	/** The values of the action's parameters of the given type ("BindVar", "CmdLine"), in order. */
	protected String[] getParamValues(String type)
	{
		// Each parameter is a [type, value] pair, and types compare ignoring case. For example,
		// (BindVar a), (CmdLine b), (BindVar c) with "bindvar" give {a, c}. The result is an empty
		// array when nothing matches. type must not be null.
		List<String> values = new ArrayList<String>();
		for (String[] param : m_bean.getParameters())
		{
			if (type.equalsIgnoreCase(param[0]))
				values.add(param[1]);
		}
		return values.toArray(new String[values.size()]);
	}

	/** Adds the errors that every action of the parent task's component may ignore. */
	protected void addGlobalErrors(SQLErrorHandler errHandler)
	{
		// The component is found by the parent task's component id. An unknown id adds no errors.
		ComponentInfoBean component = m_model.getRepConfigManager().getComponentInfoBean(getParentTask().getComponentId());
		if (component != null)
		{
			for (String code : component.getIgnorableErrors())
				errHandler.addGlobalError(code);
		}
	}

	/** Adds the errors that this action may ignore. */
	protected void addLocalErrors(SQLErrorHandler errHandler)
	{
		// These are kept separately from the global errors, so removeLocalErrors can drop them
		// alone.
		for (String code : m_bean.getIgnorableErrors())
			errHandler.addLocalError(code);
	}

	/** Removes this action's errors from the handler (none is given for an engine without one). */
	protected void removeLocalErrors(SQLErrorHandler errHandler)
	{
		if (errHandler != null)
			errHandler.clearLocalErrors();
	}

	public void sqlErrorOccurred(String statement, SQLException error, boolean ignored)
	{
		// Ignored errors log as a notification, and others as an internal error. Each line carries
		// the statement and the error message.
		LoggingManager.getLogger().log(ignored ? LoggingManager.LEVEL_NOTIFICATION : LoggingManager.LEVEL_INTERNAL_ERROR,
			(ignored ? "Ignored SQL error in " : "SQL error in ") + statement + ": " + error.getMessage());
	}
}
