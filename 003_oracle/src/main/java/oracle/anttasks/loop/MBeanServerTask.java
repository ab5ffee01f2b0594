/*
 * Runs an Ant task that connects to a domain admin server over the t3 protocol and reads, sets or
 * invokes JMX MBean attributes and operations described by nested elements. Each nested MBean
 * element collects Set, Get and Operation descriptions, and execute runs every description of
 * every MBean in declaration order. Each description opens its own domain connection, resolves its
 * object names, asks readonlyCallback whether a write is needed, calls writeCallback if so, then
 * calls the MBean's postOperation save. The editMBean field is shared by lock, save and release
 * and holds at most one edit session at a time. Errors are routed through mbeanExceptionHandler,
 * which logs them and rethrows them as a BuildException.
 */
package oracle.anttasks.loop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import oracle.ade.AntContextTask;
import oracle.deploy.mbeans.EditServerMBean;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.wls.WLSDomain;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.BuildException;

/**
 * Updates framework MBeans.
 * <pre>
 * &lt;target name="my-target"&gt;
 * &lt;MBeanServerTask user="weblogic" password="password" host="wls-admin.example" port=7009&gt;
 *  &lt;MBean objectname="oracle.adf.management.mbean:name=*,Application=FarmSoaSystem,Location=soa_server1,type=ADFAppConfig"&gt;
 *        &lt;set name="AdfBulletedListOptimizationEnable" value="false" /&gt;
 *  &lt;/MBean&gt;
 *  &lt;MBean objectname="oracle.adf.management.mbean:Application=FarmSoaSystem,Location=soa_server1,type=ADFAppConfig"&gt;
 *        &lt;operation name="save"/&gt;
 *  &lt;/MBean&gt;
 *  &lt;ESSConnectionMBean/&gt;
 * &lt;/MBeanServerTask&gt;
 * &lt;/target&gt;
 * </pre>
 */
public class MBeanServerTask extends AntContextTask {
	/**
	 * Filled by Ant in the order the nested elements appear, and execute walks it in that same
	 * order.
	 */
	protected List<MBeanServerTask.MBean> mbeans = new ArrayList<MBeanServerTask.MBean>();
	private String host;
	private String port;
	private String user;
	private String password;
	/**
	 * Non-null only while an edit session is open: lock sets it, save clears it, so every
	 * description that locks between those calls shares one session.
	 */
	private EditServerMBean editMBean = null;

	/**
	 * Ant calls this for each nested MBean element. The object is added to the list before Ant
	 * sets its attributes, so a later setObjectName fills in the instance already stored here.
	 */
	public MBeanServerTask.MBean createMBean() {
		MBeanServerTask.MBean mbean = new MBeanServerTask.MBean();
		mbeans.add(mbean);
		return mbean;
	}

	/**
	 * The subclass built here ignores any objectname attribute and derives its names from the
	 * deployment targets of one application.
	 */
	public MBeanServerTask.MBean createESSConnectionMBean() {
		MBeanServerTask.MBean mbean = new MBeanServerTask.EssConnectionMBean();
		mbeans.add(mbean);
		return mbean;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The context class loader is switched to the loader stored under this project reference, so
	 * classes loaded through the context loader during the remote calls come from it. Each
	 * description opens and closes its own connection, so three descriptions mean three
	 * connections.
	 */
	public void execute() throws BuildException {
		AntClassLoader loader = (AntClassLoader)getProject().getReference("oracle.custom.tasks.loader");
		loader.setThreadContextLoader();
		for (MBean mbean : mbeans) {
			for (OperationDescription op : mbean.operationDescriptions) {
				op.execute();
			}
		}
		loader.resetThreadContextLoader();
		loader.cleanup();
	}

	/**
	 * Starts an edit only if none is open. A later call keeps the first EditServerMBean even if a
	 * different one is passed. The Integer arguments and the signature strings must agree in count
	 * and order, because invoke selects the operation by that signature.
	 */
	private void lock(EditServerMBean editServerMBean) throws InstanceNotFoundException, MBeanException,
	                                                          ReflectionException, IOException, Throwable {
		if (editMBean == null) {
			editMBean = editServerMBean;
			editMBean.getMBeanServerConnection().invoke(editMBean.getConfigurationManager(), "startEdit",
				new Object[] { new Integer(60000), new Integer(120000) },
				new String[] { "java.lang.Integer", "java.lang.Integer" });
		}
	}

	/**
	 * Does nothing when no edit is open. Otherwise it calls save and then activate with a Long
	 * argument, and clears the field so the next lock starts a new session.
	 */
	private void save() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException,
	                           Throwable {
		if (editMBean != null) {
			info("Saving changes.");
			editMBean.getMBeanServerConnection().invoke(editMBean.getConfigurationManager(), "save", null,
				null);
			info("Activating changes.");
			editMBean.getMBeanServerConnection().invoke(editMBean.getConfigurationManager(), "activate",
				new Object[] { new Long(120000) }, new String[] { "java.lang.Long" });
			editMBean = null;
		}
	}

	/**
	 * Runs in execute's finally block. After a successful save the field is already null, so
	 * cancelEdit is only sent when an edit was opened but never saved.
	 */
	private void release() throws InstanceNotFoundException, MBeanException, ReflectionException,
	                              IOException, Throwable {
		if (editMBean != null) {
			editMBean.getMBeanServerConnection().invoke(editMBean.getConfigurationManager(), "cancelEdit",
				null, null);
		}
	}

	/**
	 * failOnError is unboxed, so passing null would throw a NullPointerException. Every caller in
	 * this task passes true, so every handled error ends the build.
	 */
	private void mbeanExceptionHandler(String context, Throwable t, Boolean failOnError) {
		error("MBean error occured while:  " + context);
		error(t.getMessage());
		if (failOnError) {
			throw new BuildException(t);
	}
	}

	public class EssConnectionMBean extends MBean {

		/**
		 * ons caches the resolved runtime names, and servers collects the target server names that
		 * getParentMBeanObjectNames later reuses.
		 */
		private ArrayList<ObjectName> ons = new ArrayList<ObjectName>();
		private ArrayList<String> servers = new ArrayList<String>();

		public EssConnectionMBean() {
				super();
			}

		/**
		 * Resolves names only once per instance, and later calls return the cached array. It scans
		 * every application deployment for the name ESSAPP, compared ignoring case, and builds one
		 * EssConnection runtime name per target server. For example, a target cluster holding
		 * servers s1 and s2 yields two names, with Location=s1 and Location=s2. If no deployment
		 * matches, the array is empty and no write happens.
		 */
		public ObjectName[] getObjectName(RuntimeMBean runtimeMBean) throws MalformedObjectNameException,
		                                                                    NullPointerException {
			if (ons.size() == 0) {
				try {
					ObjectName[] appDeployments =
						(ObjectName[])runtimeMBean.getMBeanServerConnection().getAttribute(runtimeMBean.getDomainConfigurationObject(),
							"AppDeployments");
					for (ObjectName app : appDeployments) {
						String appName =
							(String)runtimeMBean.getMBeanServerConnection().getAttribute(app, "Name");
						if (appName.equalsIgnoreCase("ESSAPP")) {
							ObjectName[] targets =
								(ObjectName[])runtimeMBean.getMBeanServerConnection().getAttribute(app,
									"Targets");
							// getTargetServers returns the servers field itself, so the same list
							// later drives the parent-name build in postOperation.
							for (String server : getTargetServers(runtimeMBean, targets)) {
								ons.add(new ObjectName("oracle.adf.share.connections:Location=" + server +
									",type=EssConnection,beantype=Runtime,ADFConnections=ADFConnections,Application=ESSAPP,name=EssConnection1,ApplicationName=ESSAPP"));
							}
						}
					}
				} catch (Throwable e) {
					mbeanExceptionHandler("while trying to find all MBean Targets for ESSConnections", e,
										  true);
				}
			}

			return ons.toArray(new ObjectName[ons.size()]);
		}

		/**
		 * Unlike the base version, this saves the parent ADFConnections MBean of each server
		 * instead of each resolved name. The objectNames argument is passed on but not used to
		 * build the parent names.
		 */
		public void postOperation(MBeanServerConnection editMbeanServerConnection,
		                          MBeanServerConnection runtimeMbeanServerConnection,
		                          ObjectName[] objectNames) throws Exception {
			for (ObjectName objectName : getParentMBeanObjectNames(objectNames)) {
				try {runtimeMbeanServerConnection.invoke(objectName, "save", null, null);
					info("Successfully invoked operation save() on " + objectName);
	} catch (Throwable e) {
					// Any failed save ends the build, so the servers after the failing one are not
					// saved.
					mbeanExceptionHandler("while saving mbean for ESSConnections", e, true);
	}
			}

		}

		/**
		 * Builds one parent name per entry in servers. It depends on getObjectName having filled
		 * that list first, and it returns an empty array if that never happened.
		 */
		private ObjectName[] getParentMBeanObjectNames(ObjectName[] objectNames) {
			ArrayList<ObjectName> parentObjectNames = new ArrayList<ObjectName>();
			for (String server : servers) {
				try {
					parentObjectNames.add(new ObjectName("oracle.adf.share.connections:Location=" + server +
						",ApplicationName=ESSAPP,name=ADFConnections,beantype=Runtime,type=ADFConnections,Application=ESSAPP"));
				} catch (Throwable e) {
					mbeanExceptionHandler("while reformatting for parent objectName", e, true);
				}
			}
			return parentObjectNames.toArray(new ObjectName[parentObjectNames.size()]);
		}

		/**
		 * Returns the same list object that is stored in the servers field. A cluster target's
		 * own name is replaced by the servers in that cluster, and names added earlier are kept.
		 */
		private ArrayList<String> getTargetServers(RuntimeMBean runtimeMBean,
		                                           ObjectName[] targets) throws Throwable {
			// add each target's name; a target that is a cluster is replaced by the servers
			// in that cluster
			for (ObjectName target : targets) {
				String name = (String)runtimeMBean.getMBeanServerConnection().getAttribute(target, "Name");
				servers.add(name);
				// The name is added first and then swapped out. For a target cluster c1 holding
				// servers s1 and s2, the list goes from [c1] to [] to [s1, s2].
				if (isTargetCluster(name, runtimeMBean)) {
					servers.remove(name);
					servers.addAll(new ArrayList(Arrays.asList(runtimeMBean.getServersInCluster(name))));
		}
		}
			return servers;
	}

		/**
		 * Each managed cluster name is used as a regular expression anchored at both ends. A
		 * target matches only if the whole name matches, and regex characters in a cluster name
		 * keep their regex meaning.
		 */
		private boolean isTargetCluster(String target, RuntimeMBean rMBean) throws Exception {
			String[] clusters = rMBean.getManagedClusters();
			for (String cluster : clusters) {
				if (target.matches("^" + cluster + "$")) {
					return true;
			}
		}
			return false;
		}

	}


	/**
	 * Base for the nested set, get and operation elements. It holds the enclosing MBean whose
	 * names the operation targets.
	 */
	public abstract class OperationDescription {
		MBean mbean;

		OperationDescription(MBean mbean) {
			this.mbean = mbean;
		}

		/**
		 * A fresh domain object is built on every call from the task's host, port, user and
		 * password fields. The password is masked in the log line.
		 */
		void execute() {
			WLSDomain domain = new oracle.deploy.wls.WLSDomain();
			domain.setAdminPort(port);
			domain.setWeblogicHostname(host);
			domain.setAdminUserName(user);
			domain.setAdminUserPass(password);
			domain.setProtocol("t3");
			info("execute OperationDescription:  " + toString() + " on " + user + "/****@" +
								   host + ":" + port);
			try {
				RuntimeMBean runtimeMBean = domain.getRuntimeMBean();
				EditServerMBean theEditMBean = domain.getEditMBean();
				ObjectName[] objectNames = mbean.getObjectName(runtimeMBean);
				for (ObjectName on : objectNames) {
					// Writes only for names whose readonlyCallback returns true. A false result
					// skips that name but still lets postOperation run below.
					if (readonlyCallback(runtimeMBean.getMBeanServerConnection(), on)) {
						// Both MBean classes here return false, so writes go through the runtime
						// connection. Only an override returning true opens an edit session and
						// writes through the edit connection.
						if (mbean.requireEditTree()) {
							lock(theEditMBean);
							writeCallback(theEditMBean.getMBeanServerConnection(), on);
		}
					else {
							writeCallback(runtimeMBean.getMBeanServerConnection(), on);
	}
					}
				}
				// Called even when no write happened, so a Get element still triggers a save on
				// every resolved name.
				mbean.postOperation(theEditMBean.getMBeanServerConnection(),
									runtimeMBean.getMBeanServerConnection(), objectNames);
				// The pooled MBeans are returned before save, which still works because save uses
				// the EditServerMBean already held in the editMBean field.
				domain.returnRuntimeMBean(runtimeMBean);
				domain.returnEditMBean(theEditMBean);
				save();
			} catch (Throwable e) {
				// Rethrows as a BuildException, and the finally block below still runs.
				mbeanExceptionHandler("doing edits", e, true);
			} finally {try {
					// Errors during cleanup are only printed, so they do not replace the exception
					// already thrown from the try block.
					release();
					domain.closeAllMBeanPools();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Compares the current value of the mbean attribute with the desired value
		 * @param connection
		 * @param on
		 * @return true means the write callback should be performed
		 * @throws InstanceNotFoundException
		 * @throws AttributeNotFoundException
		 * @throws InvalidAttributeValueException
		 * @throws MalformedObjectNameException
		 * @throws MBeanException
		 * @throws ReflectionException
		 * @throws NullPointerException
		 * @throws IOException
		 */
		protected abstract Boolean readonlyCallback(MBeanServerConnection connection,
		                                            ObjectName on) throws InstanceNotFoundException,
		                                                                  AttributeNotFoundException,
		                                                                  InvalidAttributeValueException,
		                                                                  MalformedObjectNameException,
		                                                                  MBeanException,
		                                                                  ReflectionException,
		                                                                  NullPointerException,
		                                                                  IOException;

		/**
		 * Performs the change on one object name. It is called only after readonlyCallback
		 * returned true for that name.
		 */
		protected abstract void writeCallback(MBeanServerConnection connection,
		                                      ObjectName on) throws InstanceNotFoundException,
		                                                            AttributeNotFoundException,
		                                                            InvalidAttributeValueException,
		                                                            MalformedObjectNameException,
		                                                            MBeanException, ReflectionException,
		                                                            NullPointerException, IOException;

	}

	/**
	 * Represents one nested MBean element. It owns the operations declared inside it and decides
	 * which object names they apply to.
	 */
	public class MBean {

		protected List<OperationDescription> operationDescriptions =
			new ArrayList<OperationDescription>();

		/**
		 * The raw objectname attribute, which may be a pattern with wildcards.
		 */
		String on;

		public OperationDescription createSet() {
			Set mbeanSetter = new Set(this);
			operationDescriptions.add(mbeanSetter);
			return mbeanSetter;
		}

		/**
		 * Invokes save with empty argument and signature arrays on each resolved name. The first
		 * failure ends the build, so the remaining names are not saved.
		 */
		public void postOperation(MBeanServerConnection editMbeanServerConnection,
		                          MBeanServerConnection runtimeMbeanServerConnection,
		                          ObjectName[] objectNames) throws Exception {
			try {
				for(ObjectName objectName : objectNames) {
					runtimeMbeanServerConnection.invoke(objectName, "save", new Object[0], new String[0]);
		}
			} catch (Throwable e) {
				mbeanExceptionHandler("while trying to save Mbeans (Generic Implementation)", e, true);
	}
		}

		public OperationDescription createGet() {
			Get mbeanGetter = new Get(this);
			operationDescriptions.add(mbeanGetter);
			return mbeanGetter;
		}

		public OperationDescription createOperation() {
			Operation mbeanOperation = new Operation(this);
			operationDescriptions.add(mbeanOperation);
			return mbeanOperation;
		}

		public void setObjectName(String on) {
			this.on = on;
		}

		public ObjectName[] getObjectName(RuntimeMBean runtimeMBean) throws MalformedObjectNameException,
		                                                                    NullPointerException {
			// A pattern with wildcards is expanded to the matching names on the runtime server.
			// Otherwise the objectname is used as written.
			ObjectName objectName = new ObjectName(on);
			if (objectName.isPattern()) {
				try {
					// A null query returns every name matching the pattern. If nothing matches,
					// the array is empty and the operations do nothing.
					java.util.Set<ObjectName> names =
						runtimeMBean.getMBeanServerConnection().queryNames(objectName, null);
					return names.toArray(new ObjectName[names.size()]);
				} catch (Throwable e) {
					mbeanExceptionHandler("while querying MBeans matching " + on, e, true);
				}
			}
			return new ObjectName[] { objectName };
		}

		/**
		 * Controls whether execute writes through an edit session instead of the runtime
		 * connection.
		 */
		public boolean requireEditTree() {
			return false;
		}
	}

	/**
	 * Declares one attribute write. name and value come from the nested set element's attributes.
	 */
	public class Set extends OperationDescription {

		String name;
		String value;

		Set(MBean mbean) {
			super(mbean);
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setValue(String value) {
			this.value = value;
		}

		protected Boolean readonlyCallback(MBeanServerConnection connection,
		                                   ObjectName on) throws InstanceNotFoundException,
		                                                         AttributeNotFoundException,
		                                                         InvalidAttributeValueException,
		                                                         MalformedObjectNameException,
		                                                         MBeanException, ReflectionException,
		                                                         NullPointerException, IOException {
			info("checking attribute " + name + " for: " + on);
			// The attribute is compared through its string form. A null value always leads to a
			// write.
			Object currentValue = connection.getAttribute(on, name);
			// Compares through toString, ignoring case. For example, a Boolean false attribute and
			// the value "FALSE" compare equal, so no write happens.
			if (currentValue != null && currentValue.toString().equalsIgnoreCase(value)) {
				info("" + "Current value already set to:" + value);
				return false;
			} else {
				return true;
	}
		}

		protected void writeCallback(MBeanServerConnection connection,
		                             ObjectName on) throws InstanceNotFoundException,
		                                                   AttributeNotFoundException,
		                                                   InvalidAttributeValueException,
		                                                   MBeanException, ReflectionException,
		                                                   IOException {
			info("" + "Changing to:" + value);
			// The value is always sent as a String, whatever type the attribute declares.
			Attribute attr = new Attribute(name, value);
			connection.setAttribute(on, attr);
	}

		/**
		 * Used in the log line that execute writes before connecting.
		 */
		public String toString() {
			return "MBean setter (" + name + "," + value + ")";
	}
	}

	/**
	 * Only logs an attribute, because its readonlyCallback always returns false and writeCallback
	 * is never reached.
	 */
	public class Get extends OperationDescription {

		String name;

		Get(MBean mbean) {
			super(mbean);
	}

		public void setName(String name) {
			this.name = name;
		}

		protected Boolean readonlyCallback(MBeanServerConnection connection,
		                                   ObjectName on) throws InstanceNotFoundException,
		                                                         AttributeNotFoundException,
		                                                         InvalidAttributeValueException,
		                                                         MalformedObjectNameException,
		                                                         MBeanException, ReflectionException,
		                                                         NullPointerException, IOException {
			info("checking attribute " + name + " for: " + on);
			// The cast fails with a ClassCastException for a non-String attribute. That exception
			// is caught by execute's handler and ends the build.
			String currentValue = (String)connection.getAttribute(on, name);
			info("Current value:  " + currentValue);
			return false;
		}

		@Override
		protected void writeCallback(MBeanServerConnection connection,
		                             ObjectName on) throws InstanceNotFoundException,
		                                                   AttributeNotFoundException,
		                                                   InvalidAttributeValueException,
		                                                   MBeanException, ReflectionException,
		                                                   IOException {
			// DO NOTHING -- (read only callback will return false)
}

		public String toString() {
			return "MBean getter (" + name + ")";
		}
	}

	/**
	 * readonlyCallback always returns true, so the named operation is invoked on every resolved
	 * object name.
	 */
	public class Operation extends OperationDescription {
		private String operationName;

		Operation(MBean mbean) {
			super(mbean);
		}

		public void setName(String name) {
			this.operationName = name;
		}

		@Override
		protected Boolean readonlyCallback(MBeanServerConnection connection,
		                                   ObjectName on) throws InstanceNotFoundException,
		                                                         AttributeNotFoundException,
		                                                         InvalidAttributeValueException,
		                                                         MalformedObjectNameException,
		                                                         MBeanException, ReflectionException,
		                                                         NullPointerException, IOException {
			return true;
		}

		@Override
		protected void writeCallback(MBeanServerConnection connection,
		                             ObjectName on) throws InstanceNotFoundException,
		                                                   AttributeNotFoundException,
		                                                   InvalidAttributeValueException,
		                                                   MalformedObjectNameException,
		                                                   MBeanException, ReflectionException,
		                                                   NullPointerException, IOException {
			connection.invoke(on, operationName, getParams(), getSignature());
		}

		private Object[] getParams() {
			//TODO implement
			return null;
		}

		private String[] getSignature() {
			//TODO implement
			return null;
		}
	}

}
