/*
 * Pre-deploy check that some database behind the application's data sources answers. Over the
 * domain's edit MBean connection it walks two fixed JDBC system resources and reads each one's
 * URL, user and password. When the driver params give no password, it takes one from the domain's
 * DB nodes. Each distinct URL host part is validated once through validateDB, and the first
 * success ends the loop. Failures are only logged; if no exception escapes, the edit MBean is
 * returned and success is set.
 */
package oracle.deploy.operation;

import java.util.ArrayList;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.deploy.Logger;
import oracle.deploy.mbeans.EditServerMBean;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.wls.DBNode;
import oracle.deploy.wls.WLSDomain;

public class CheckDatabase extends DataSourceOperation implements
		PreDeployOperation {

	public CheckDatabase(GenericModule app) {
		super(app);
	}

	@Override
	public void execute() throws Throwable {
		WLSDomain wlsDomain = this.getJ2EEModule().getWlsDomain();
		EditServerMBean editServerMBean = wlsDomain.getEditMBean();
		MBeanServerConnection cfgConnection = editServerMBean.getMBeanServerConnection();
		// Host parts of URLs already tried, compared case-insensitively, so two data sources on
		// one database lead to a single connection attempt.
		ArrayList<String> databaseUrls = new ArrayList<String> ();
		ObjectName[] datasourcesToCheck = {
			new ObjectName("com.bea:Name=ApplicationDB,Type=JDBCSystemResource"),
			new ObjectName("com.bea:Name=ApplicationDB-rac1,Type=JDBCSystemResource")
		};
		for (ObjectName datasource : datasourcesToCheck) {
			String dsName = null;
			try {
				// A resource missing from the domain makes this lookup throw; it is logged and the
				// next name is tried.
				dsName = (String) cfgConnection.getAttribute(datasource, "Name");
			} catch (Throwable e) {
				Logger.log("Error in getting data source infromation from MBean: " + e.getMessage());
				continue;
			}
			Logger.log("Checking datasource : " + dsName);
			ObjectName jdbcResource = (ObjectName) cfgConnection.getAttribute(datasource, "JDBCResource");
			ObjectName jdbcDriverParams = (ObjectName)cfgConnection.getAttribute(jdbcResource,"JDBCDriverParams");	
			ObjectName jdbcDataSourceParams = (ObjectName)cfgConnection.getAttribute(jdbcResource,"JDBCDataSourceParams");
			if ( jdbcDataSourceParams != null ) {
				// A non-null DataSourceList marks a multi data source, which has no driver URL or
				// credentials of its own to test.
				String dataSourceList = (String)cfgConnection.getAttribute(jdbcDataSourceParams, "DataSourceList");
				if ( dataSourceList != null ) {
					Logger.log("DataSource " + dsName + " looks to be a multi data source control, will be skipped.");
					continue;
				}
			}
			String jdbcUrl = (String)cfgConnection.getAttribute(jdbcDriverParams,"Url");	
			String password = null;
			try {
				// Reading the password may throw; that is swallowed so the DB node lookup below
				// can supply it instead.
				password = (String)cfgConnection.getAttribute(jdbcDriverParams,"Password");
			} catch (Throwable  t) {
				
			}
			ObjectName jdbcPropertiesMbean = (ObjectName)cfgConnection.getAttribute(jdbcDriverParams,"Properties");
			ObjectName[] jdbcProperties = (ObjectName[])cfgConnection.getAttribute(jdbcPropertiesMbean,"Properties");
            String userName = "";
			for ( ObjectName jdbcProperty : jdbcProperties) {
				String propertyName = (String)cfgConnection.getAttribute(jdbcProperty,"Name");
				if ( propertyName.compareTo("user") == 0) {
					String propertyVal = (String)cfgConnection.getAttribute(jdbcProperty,"Value");
					userName = propertyVal;
				}
			}
			try {
				if ( password == null) {
					for(DBNode dbNode : this.getJ2EEModule().getWlsDomain().getDBNodes()) {
						// The SID parsed from the JDBC URL picks the matching DB node; when
						// several nodes match, the last one's credential wins.
						if ( DBNode.getSid(jdbcUrl).equalsIgnoreCase(dbNode.getSid()) ) {
							password = dbNode.getSchemaCred(userName);
							
						}

					}
					if (password == null) {
						Logger.log("Password not found for user:" + userName + " in env definition.");
					}
				}
			} catch (Exception ex) {
				oracle.deploy.Logger.warn("Exception in getting password from the env definition: " + ex);
			}

			if ( password == null) {
				Logger.log("Could not validate the datasource: " + dsName + " with user:" + userName);
				continue;
			}
				
			// Keeps the text after the first @, so jdbc:oracle:thin:@host:1521/svc becomes
			// host:1521/svc; without an @, indexOf gives -1 and the whole URL is kept.
			jdbcUrl = jdbcUrl.substring(jdbcUrl.indexOf("@")+1);
			boolean checked = false;
			for (String jdbc : databaseUrls) {
				if (jdbc.equalsIgnoreCase(jdbcUrl)) {
					checked = true;
				}
			}
			if ( checked == false) {
				Logger.log("Validating datasource with url:" + jdbcUrl + ":" + userName);
				databaseUrls.add(jdbcUrl);
				boolean validDB = false;
				try {
					validDB = this.validateDB(jdbcUrl, userName, password);
				} catch (Throwable t) {
					Logger.warn("Error in validating DB connection: " + t.getMessage());
				}
				if (validDB == true) {
					Logger.log("Database is up ");
					break;
				}
			}
		}		
		wlsDomain.returnEditMBean(editServerMBean);
		this.setSuccess(true);
	}
	
	@Override
	public boolean requiresZipUnZip() {
		return false ;
	}

}
