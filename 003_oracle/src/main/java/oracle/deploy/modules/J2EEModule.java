/*
 * Extends the generic module with what an EAR deployment needs: the archive location, MDS,
 * data-source and connection options, and a working directory. The archive flow is unzipEar into
 * getTempDirectory, then zipEar to pack that directory back into getEarLocation, and finally
 * deleteTempDir. An unzipped flag keeps repeated unzipEar calls from extracting again until zipEar
 * or deleteTempDir clears it. getAppNameFromDatabase looks up an application short name in the
 * database behind the domain's ApplicationDB data source.
 */
package oracle.deploy.modules;

import java.io.File;
import java.io.FilenameFilter;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.deploy.Utils;
import oracle.deploy.j2ee.ADFConnection;
import oracle.deploy.j2ee.MDSUsageMapping;
import oracle.deploy.wls.WLSDomain;
import oracle.jdbc.driver.OracleConnection;
import oracle.jdbc.pool.OracleDataSource;

public class J2EEModule extends GenericModule{
	private String earLocation;

	public String getEarLocation() {
		return earLocation;
	}

	public void setEarLocation(String earLocation) {
		this.earLocation = earLocation;
	}
	
	/**
	 * @return the enableMDSDB
	 */
	public boolean isEnableMDSDB() {
		return enableMDSDB;
	}

	/**
	 * @param enableMDSDB the enableMDSDB to set
	 */
	public void setEnableMDSDB(boolean enableMDSDB) {
		this.enableMDSDB = enableMDSDB;
	}
	
	/**
	 * @return the updateDataSources
	 */
	public boolean isUpdateDataSources() {
		return updateDataSources;
	}

	/**
	 * @param updateDataSources the updateDataSources to set
	 */
	public void setUpdateDataSources(boolean updateDataSources) {
		this.updateDataSources = updateDataSources;
	}

	/**
	 * @return the mdsPartition
	 */
	public String getMdsPartition() {
		// With no partition set, the module name serves as the partition, so a module named "app"
		// reports "app" until setMdsPartition is given a non-null value.
		if (mdsPartition==null)
		{
			return getModuleName();
		}
		return mdsPartition;
	}

	/**
	 * @param mdsPartition the mdsPartition to set
	 */
	public void setMdsPartition(String mdsPartition) {
		this.mdsPartition = mdsPartition;
	}
	
	public void setEnableQTP(boolean enableQTP)
	{
		this.enableQTP = enableQTP;
	}
	
	public boolean isEnableQTP()
	{
		return this.enableQTP;
	}

	public int getDeploymentOrder()
	{
		return deploymentOrder;
	}

	public void setDeploymentOrder(int deploymentOrder)
	{
		this.deploymentOrder = deploymentOrder;
	}

	public boolean isAddDeployInfo()
	{
		return addDeployInfo;
	}

	public void setAddDeployInfo(boolean addDeployInfo)
	{
		this.addDeployInfo = addDeployInfo;
	}

	/**
	 * @return the tempDirectory
	 */
	public String getTempDirectory() {
		// The directory is created lazily on first use, as the shared tmp directory joined to the
		// module name by the platform separator; null and empty both count as unset. mkdir creates
		// only the last level, so the tmp directory itself must already exist.
		if (tempDirectory==null || tempDirectory.length()<1)
		{
			tempDirectory = Utils.getTmpDir()+System.getProperty("file.separator")+getModuleName();
			new File(tempDirectory).mkdir();
		}
		return tempDirectory;
	}

	/**
	 * @param tempDirectory the tempDirectory to set
	 */
	public void setTempDirectory(String tempDirectory) {
		this.tempDirectory = tempDirectory;
	}
	
	public boolean isUpdateConnections() {
		return updateConnections;
	}

	public void setUpdateConnections(boolean updateConnections) {
		this.updateConnections = updateConnections;
	}
	


	public ArrayList<ADFConnection> getAdfConnections() {
		return adfConnections;
	}

	/**
	 * A null argument is ignored, so the list is never null.
	 */
	public void setAdfConnections(ArrayList<ADFConnection> adfConnections) {
		if (adfConnections!=null)
		this.adfConnections = adfConnections;
	}

	/**
	 * @return the addWFClientConfig
	 */
	public boolean isAddWFClientConfig() {
		return addWFClientConfig;
	}

	/**
	 * @param addWFClientConfig the addWFClientConfig to set
	 */
	public void setAddWFClientConfig(boolean addWFClientConfig) {
		this.addWFClientConfig = addWFClientConfig;
	}
	 public ArrayList<MDSUsageMapping> getMdsUsages() {
			return mdsUsages;
		} 

	/**
	 * @return the earProfile
	 */
	public String getEarProfile() {
		return earProfile;
	}

	/**
	 * @param earProfile the earProfile to set
	 */
	public void setEarProfile(String earProfile) {
		this.earProfile = earProfile;
	}

	public boolean isUseReferences () {
		return useReferences;
	}
	
	public void setUseReferences(boolean useReferences) {
		this.useReferences = useReferences;
	}

    private int deploymentOrder=600;
    private boolean addWFClientConfig=true;
    private boolean enableMDSDB=true;
    private String mdsPartition=null;
    private boolean updateDataSources=false;
    private boolean enableQTP=false;
    private boolean addDeployInfo=true;
    private boolean updateConnections=true;
    private String earProfile;
    private boolean useReferences = true;
    /**
     * Both lists start empty; mdsUsages has no setter, so its contents can change only through the
     * live list returned by getMdsUsages.
     */
    private ArrayList<ADFConnection> adfConnections = new ArrayList<ADFConnection>();
    private ArrayList<MDSUsageMapping> mdsUsages = new ArrayList<MDSUsageMapping>();
	private String tempDirectory;
	public final String earTempDirectory = "j2eeDeployEarTmp";
	/**
	 * Set only after a full unzip with war extraction; unzipEar(false) returns before setting it,
	 * so a later call extracts the EAR again.
	 */
	private boolean unzipped=false;

	public void unzipEar(boolean unzipWar) throws Exception	{
		try {
			if (unzipped){
				return;
			}
			Utils.unzipEar(getEarLocation(),getTempDirectory());
			if (!unzipWar) return;
			// Lists only regular files ending in .war directly inside the temp directory, so wars
			// already expanded into directories are skipped on a repeat pass.
			String[] files = new File(getTempDirectory()).list(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						if (name.endsWith(".war") && new File(dir.getAbsolutePath() + File.separatorChar + name).isFile()) return true; 
						else return false;
					}
					});
			// each war archive is replaced by a directory holding its extracted content
			for (String warOrEjbJarFile:files){
				// The archive is first copied aside to a .org file because the directory that
				// replaces it takes the same name; the copy is then extracted into that directory
				// and deleted.
				Utils.copyFile(new File(getTempDirectory()+File.separatorChar+warOrEjbJarFile),new File(getTempDirectory()+File.separatorChar+warOrEjbJarFile+".org"));
				(new File(getTempDirectory()+File.separatorChar+warOrEjbJarFile)).delete();
				(new File(getTempDirectory()+File.separatorChar+warOrEjbJarFile)).mkdir();
				Utils.unzipEar(getTempDirectory()+File.separatorChar+warOrEjbJarFile+".org", getTempDirectory()+File.separatorChar+warOrEjbJarFile);
				(new File(getTempDirectory()+File.separatorChar+warOrEjbJarFile+".org")).delete();	
			}
			unzipped=true;
		}
		catch (Exception ex) {
			throw ex;
		}
	}
	public void zipEar()	throws Exception {
		try {
			// Packs the temp directory back into the EAR location and clears the flag so that the
			// next unzipEar extracts afresh.
			Utils.zipEar(getEarLocation(),getTempDirectory());
			unzipped=false;
		}
		catch (Exception ex) {
			throw ex;
		}
	}
	public void deleteTempDir()	throws Exception {
		try {
			File tempDir = new File(getTempDirectory());
			// Deletes this module's temp directory, then its parent (the deployer's own folder
			// with the default path) only once no other module's directory is left in it.
			Utils.deleteDir(tempDir);
			tempDir.getParentFile().delete();
	       	// Clearing the path makes the next getTempDirectory rebuild and recreate the default
	       	// directory.
	       	setTempDirectory(null);
	       	unzipped=false;
		}
		catch (Exception ex) {
			throw ex;
		}
	}
	
	/**
	 * Requires a domain set through setWlsDomain. Each data source named ApplicationDB, in any
	 * letter case, is queried in turn through the thin driver as the fusion schema. The first one
	 * with an ask_enterprise_applications row whose source_file equals earFile supplies the short
	 * name. A data source with no match is skipped, and null is returned when none match or none
	 * is named ApplicationDB. An SQLException from any of them ends the search and is passed on to
	 * the caller.
	 */
	public String getAppNameFromDatabase(String earFile) throws SQLException
	{
		for (WLSDomain.DataSource dataSource: getWlsDomain().getDataSources())
		{
			if (dataSource.getName().equalsIgnoreCase("ApplicationDB"))
			{
				String jdbcConnStr = dataSource.getDbnode().getJdbcConnDescriptor();
				String fusionPass = dataSource.getDbnode().getSchemaCred("fusion");
				try
				{
					OracleDataSource ods = new OracleDataSource();
					ods.setDriverType("thin");
					ods.setURL("jdbc:oracle:thin:fusion/" + fusionPass + "@" + jdbcConnStr);
					OracleConnection connection = (OracleConnection) ods.getConnection();
					String queryStr ="select short_name \"appName\" from ask_enterprise_applications where source_file = ?";
					CallableStatement cs = connection.prepareCall(queryStr);
					cs.setString(1,earFile);
					ResultSet rs = cs.executeQuery();
					if(rs.getFetchSize()>0 && rs.next())
					{
						String appname = rs.getString("appName");
						rs.close();
						connection.close();
						return appname;
					}
					else
					{
						rs.close();
						connection.close();
						continue;
					}
				}
				catch (SQLException e)
				{
					throw e;
				}
			}
		}
		return null;
	}
}
