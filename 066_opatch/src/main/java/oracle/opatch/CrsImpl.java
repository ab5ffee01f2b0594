package oracle.opatch;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.cluster.common.Cluster;
import oracle.cluster.common.ClusterException;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.database.Database;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.cluster.util.NotExistsException;
import oracle.opatch.ipm.IIPMReadServices;
import oracle.opatch.ipm.IPMUtil;
import oracle.opatch.ipm.InstalledComponent;
import oracle.opatch.opatchlogger.OLogger;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;

/**
 * Implementation of the CRS related operations: detection of the Grid
 * Infrastructure type and home, its version, patch level, cluster nodes
 * and stack status.
 */
public class CrsImpl extends Crs
{
    private static String gridHome = "";
    private static ClusterwareInfo info = new ClusterwareInfo();
    private static CrsImpl crsInstance = null;
    private static CrsType type = CrsType.NONE;
    private static HashMap<File, CrsType> homeMap = new HashMap<File, CrsType>();

    private IIPMReadServices readServices = null;

    private CrsImpl(IIPMReadServices rs)
    {
        this.readServices = rs;
    }

    public CrsImpl()
    {
    }

    public synchronized Crs getInstance(String runningOracleHome)
        throws NullPointerException
    {
        StringBuffer buff = new StringBuffer("Crs::getInstance() running from Oracle Home \"");
        buff.append(runningOracleHome).append("\".");
        OLogger.debug(buff);

        // Later calls return the first instance whatever runningOracleHome they pass. Type,
        // gridHome and homeMap are static and keep the values from the first detection.
        if (crsInstance != null)
            return crsInstance;

        /*
         * The inventory pointer location has to be valid before the CRS
         * instance is created.
         */

        String invPtrLoc = OPatchEnv.getInvPtrLoc();
        boolean badInvPtrFlag = true;

        /*
         * Let SRVM and OUI load the central inventory by setting the
         * "oracle.installer.custom_inventory" system property to the central
         * inventory location.
         */
        if ((invPtrLoc != null) && !(invPtrLoc.equals("")))
        {
            String ctrInvLoc = OPatchEnv.getCentralInvLoc();

            // "n/a" is the value treated as an unresolvable central inventory. It counts as a bad
            // pointer just like a null or empty location.
            if (!ctrInvLoc.equals("n/a"))
            {
                badInvPtrFlag = false;
                // Set before getCrsType(), so the Installer and SRVM calls it makes read this
                // inventory.
                System.setProperty("oracle.installer.custom_inventory", ctrInvLoc);
            }
        }

        if (badInvPtrFlag)
        {
            throw new RuntimeException("Oralce Home's central inventory pointer location \"" +
                    OPatchEnv.getUserSpecifiedInvPtrLoc() + "\" is not valid.");
        }

        String ouiLoc = runningOracleHome + File.separator + "oui";
        File ouiPath = new File(ouiLoc);

        // Reported as a NullPointerException, which callers of getInstance are declared to expect.
        if (!(ouiPath.exists()))
            throw new NullPointerException("The Oracle Home opatch runs from is not an OUI based home.");

        try
        {
            type = getCrsType(runningOracleHome);
        }
        catch (Exception e)
        {
            OLogger.printStackTrace(e);
            throw new RuntimeException("Failed to detect Grid Infrastructure.  " + e.getMessage());
        }

        IIPMReadServices rs = null;

        // Under the SRVM utility, or with no Grid Home, readServices stays null. Methods that
        // dereference it, such as getLocalNode, then fail.
        if ((type != CrsType.NONE) && (!OPatchEnv.isSrvmUtil()))
        {
            try
            {
                rs = PrereqSession.getReadServices(gridHome);
            }
            catch (Throwable t)
            {
                OLogger.printStackTrace(t);
                throw new RuntimeException("Failed to load home inventory for \"" + gridHome + "\"", t);
            }
        }

        crsInstance = new CrsImpl(rs);
        return crsInstance;
    }

    public IIPMReadServices getGridHomeInventory()
    {
        return this.readServices;
    }

    public boolean isGridEnv()
    {
        if (type != CrsType.NONE)
            return true;

        return false;
    }

    @Override
    public CrsType getCrsType()
    {
        return type;
    }

    /**
     * Returns Grid Home Location
     *
     * @return String value of gridHome, if there is Clusterware/SIHA running on current
     * platform, if not, a empty string will be returned.
     */
    @Override
    public String getGridHome()
    {
        return gridHome;
    }

    /**
     * Returns the Clusterware type.
     *
     * @param runningOracleHome    a String type value represents the home location of
     * a running Oracle Home opatch runs from.
     *
     * @return a CrsType value: NONE, CRS, SIHA or SOFTWARE_INSTALLATION_ONLY.
     *
     * @throws oracle.cluster.install.InstallException if the Installer's ClusterwareInfo API
     * fails to re-locate Clusterware's home location.
     */
    private static CrsType getCrsType(String runningOracleHome)
    throws InstallException
    {
        StringBuffer buff = new StringBuffer("Crs::getCrsType() called");

        OLogger.debug(buff);
        String ouiLoc = runningOracleHome + File.separator + "oui";
        CrsType crstype = CrsType.NONE;

        /*
         * Windows has no OLR (Oracle Local Registry) file. On other platforms
         * the OLR file has to exist before the Installer's Clusterware APIs
         * are consulted.
         */
        String olrLoc = OPatchEnv.getOLRLocation();

        // When the OLR file is missing on a non-Windows platform, configured CRS or SIHA is never
        // reported. The method falls through to the inventory lookup.
        if (OPatchEnv.isWindows() || new File(olrLoc).exists())
        {
            // CRS is tested before SIHA, so a home that reports both is classified as CRS.
            if (info.isCRSConfigured(runningOracleHome))
            {
                crstype = CrsType.CRS;
                gridHome = info.getCRSHome(new Version());
                homeMap.put(new File(gridHome), crstype);
            }
            else if (info.isHAConfigured(runningOracleHome))
            {
                crstype = CrsType.SIHA;
                gridHome = info.getHAHome(ouiLoc);
                homeMap.put(new File(gridHome), crstype);
            }
        }

        // Reached for NONE. A Grid Home found only in the inventory becomes
        // SOFTWARE_INSTALLATION_ONLY. If none is found, the result stays NONE and gridHome keeps
        // its previous value.
        if ((crstype != CrsType.CRS) && (crstype != CrsType.SIHA))
        {
            /*
             * No configured Clusterware found, so look up the Grid Home
             * location from the Oracle Home's inventory.
             */
            try
            {
                IIPMReadServices readServices = PrereqSession.getReadServices(runningOracleHome);

                if (readServices.isInventoryLoaded())
                {
                    String gridHomeLoc = readServices.findGridHomeLocation();

                    if (gridHomeLoc != null)
                    {
                        gridHome = gridHomeLoc;
                        crstype = CrsType.SOFTWARE_INSTALLATION_ONLY;
                        homeMap.put(new File(gridHome), crstype);
                    }
                }
                else
                {
                    buff = new StringBuffer("Crs::getCrsType() could not load inventory");
                    OLogger.debug(buff);
                    // Thrown deliberately so the NullPointerException handler below turns it into
                    // the message listing likely inventory causes.
                    throw new NullPointerException(buff.toString());
                }
            }
            catch (NullPointerException e)
            {
                buff = new StringBuffer("GIPatching cannot load inventory from the given Oracle Home.\n");
                buff.append("Possible causes are:\n");
                buff.append("    Oracle Home dir. path does not exist in Central Inventory\n");
                buff.append("    Oracle Home is a symbolic link\n");
                buff.append("    Oracle Home inventory is corrupted");
                throw new RuntimeException(buff.toString(), e);
            }
            catch (Throwable e)
            {
                OLogger.printStackTrace(e);
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        return crstype;
    }

    public CrsType getCrsTypeOfHome(String oracleHomePath)
    {
        StringBuffer buff = new StringBuffer("Crs::getCrsTypeOfHome() called");

        OLogger.debug(buff);

        File ghome = new File(oracleHomePath);

        /*
         * Homes already classified by getCrsType().
         */
        if (homeMap.get(ghome) != null)
        {
            buff = new StringBuffer("CrsType is in homeMap. It is ");
            buff.append(homeMap.get(ghome));

            OLogger.debug(buff);
            return homeMap.get(ghome);
        }

        if (readServices == null)
            return CrsType.NONE;

        if (!readServices.isInventoryLoaded())
            throw new RuntimeException("Home inventory is not loaded.");

        CrsType type = CrsType.NONE;

        // An unrecorded home can only be SOFTWARE_INSTALLATION_ONLY or NONE. CRS and SIHA come
        // only from the map.
        if (readServices.isGridHome(oracleHomePath))
        {
            type = CrsType.SOFTWARE_INSTALLATION_ONLY;
        }

        return type;
    }


    /**
     *This method will return the release version using Installer's Clusterware
     *info API, the version should be the version of the current Clusterware home.
     *
     *@return A String value of the CRS release version.
     *@throws IllegalAccessException if there is no Clusterware/SIHA configured on
     *current running platform.
     */
    public String getCrsVersion()
    throws IllegalAccessException
    {
        if (type == CrsType.NONE)
        {
            throw new IllegalAccessException("No CRS Enviroment detected on current system.");
        }

        // Fallback returned when the version lookup below throws, including when there are no
        // top-level components.
        String version = "12.1.0.0.0";

        try
        {
            if (type == CrsType.CRS)
            {
                version = info.getCRSReleaseVersionString(gridHome);
            }
            else if (type == CrsType.SIHA)
            {
                version = info.getSIHAReleaseVersionString(gridHome);
            }
            else
            {
                InstalledComponent[] topComps = readServices.getTopLevelInstalledComponents();

                if (topComps.length < 1)
                {
                    throw new RuntimeException("No top-level component detected in current Oracle Home.");
                }

                // Uses the first top-level component's version as the home's version.
                version = topComps[0].getVersion();
            }
        }
        catch (Exception e)
        {
            // the default version is returned
            OLogger.printStackTrace(e);
        }

        return version;
    }

    @Override
    public HashMap<String, String> getPatchingLevel(String oracleHomePath)
    {
        StringBuffer buff = new StringBuffer("Crs::getPatchingLevel call");
        OLogger.debug(buff);

        try
        {
            // The RAC and CRS libraries must be loaded before CommonFactory is used below.
            OPatchSessionHelper.loadRACRelatedLibFile();
            OPatchSessionHelper.loadCRSRelatedLibFiles(oracleHomePath);
        }
        catch (RuntimeException e)
        {
            throw new RuntimeException("Failed to load jlib files: " + e.getMessage(), e);
        }

        try
        {
            CommonFactory commonFac = CommonFactory.getInstance();
            Cluster cluster = commonFac.getCluster();
            return cluster.getPatchLevel();
        }
        catch (ClusterException e)
        {
            RuntimeException re = new RuntimeException("CRS cluster exception happens : " + e.getMessage());
            // The original stack trace is copied, but the cause is not chained.
            re.setStackTrace(e.getStackTrace());
            OLogger.printStackTrace(e);
            throw (re);
        }
        catch (ManageableEntityException e)
        {
            RuntimeException re = new RuntimeException("ManageableEntityException happens : " + e.getMessage());
            re.setStackTrace(e.getStackTrace());
            OLogger.printStackTrace(e);
            throw (re);
        }
    }

    /**
     * This method will return the local node name.
     *
     * @return A String value of local node name.
     * @throws RuntimeException when the Installer API fails to detect the local node name.
     */
    public String getLocalNode()
    {
        String local = "";

        try
        {
            local = readServices.getLocalNode();
        }
        catch (Exception e)
        {
            throw new RuntimeException("Failed to fetch the local node name by OUI.", e);
        }

        // Falls back to the host name when OUI returns no node name. The domain part is cut off,
        // so "node1.example.com" becomes "node1".
        if (local == null || "".equals(local))
        {
            // fall back to use java lib to detect local node
            local = IPMUtil.getLocalHostName(/* isGridHome */false);

            if (local != null)
            {
                int dotPos = local.indexOf('.');

                if (dotPos != -1)
                {
                    local = local.substring(0, dotPos);
                }
            }
        }

        return local;
    }

    /**
     * Orders node names so the one equal to localNode, ignoring case, sorts before all others.
     * With localNode left at "", only an empty name is treated as local.
     */
    class NodeComparator implements Comparator<String>
    {

        String localNode = "";

        @Override
        public int compare(String node1, String node2)
        {
            // local node should always be the first one in ascending order
            if (node1.equalsIgnoreCase(this.localNode))
            {
                return -1;
            }

            if (node2.equalsIgnoreCase(this.localNode))
            {
                return 1;
            }

            return node1.compareTo(node2);
        }

        protected void setLocalNode(String localNode)
        {
            this.localNode = localNode;
        }
    }

    /**
     * This method will return the nodes which are in Active CRS state and on
     * which the given Oracle Home exists.
     *
     * @return A String array contains the active Clusterware nodes on
     *         current running platform.
     *
     * @throws RuntimeException if the Installer's ClusterwareInfo API fails to
     * retrieve node roles.
     */
    @Override
    public String[] getClusterNodeList(String oracleHomePath)
    {
        StringBuffer buff = new StringBuffer("Crs::getClusterNodeList() called");

        OLogger.debug(buff);
        String[] nodes = new String[] {};

        try
        {
            // Only a running CRS stack yields nodes. For SIHA, SOFTWARE_INSTALLATION_ONLY or a
            // stopped stack, an empty array is returned. NONE cannot reach the catch here, because
            // the type test fails first.
            if ((type == CrsType.CRS) && (isStackRunning()))
            {
                ;
            }
            else
            {
                return nodes;
            }
        }
        catch (IllegalAccessException e)
        {
        }

        String localNode = "";

        try
        {
            HashMap nodeMap = info.getClusterNodeActiveRoles(gridHome);

            nodes = new String[nodeMap.keySet().size()];
            nodeMap.keySet().toArray(nodes);
            localNode = oracle.ops.mgmt.cluster.Cluster.getLocalNode();
        }
        catch (Exception e)
        {
            throw new RuntimeException("Failed to retrieve the clusterware nodes.", e);
        }

        try
        {
            // do oracle home existence check
            if (!(new File(oracleHomePath).equals(new File(gridHome))))
            {
                // if the home belongs to a non-cluster database, no nodes are returned
                CommonFactory cf = CommonFactory.getInstance();
                Cluster cluster = cf.getCluster();
                List<Database> databases = null;

                try
                {
                    databases = cluster.fetchDatabases();
                }
                catch (NotExistsException nee)
                {
                    // no database was configured
                }

                HashSet<String> filterNodes = new HashSet<String>();

                // Keeps only nodes where the given home exists on disk. The HashSet drops
                // duplicate names, and the result is re-sorted below.
                for (int i = 0; i < nodes.length; i++)
                {
                    if (OiipgClusterOps.fileExistsOnNode(nodes[i], oracleHomePath))
                    {
                        filterNodes.add(nodes[i]);
                    }
                }

                nodes = new String[filterNodes.size()];
                filterNodes.toArray(nodes);

                if (databases != null)
                {
                    // The first configured database whose home matches decides the outcome. A
                    // single-instance database empties the node list even if the home exists on
                    // several nodes.
                    for (Database sdb: databases)
                    {
                        if (new File(sdb.getOracleHome()).equals(new File(oracleHomePath)))
                        {
                            if (!sdb.isClusterDatabase())
                            {
                                nodes =  new String[] {
                                        };
                            }

                            break;
                        }
                    }
                }
            }
        }
        catch (ManageableEntityException e)
        {
            throw new RuntimeException("Failed to handle configured databases.", e);
        }
        catch (OiipgRemoteOpsException e)
        {
            throw new RuntimeException("Failed to detect if Oracle Home exists in specific node or not.", e);
        }

        // Sorting puts the local node first and the rest in plain ascending order. Example: with
        // local node "b", the nodes {"c","a","b"} come out as {"b","a","c"}. Both the local node
        // and every entry are lower-cased first, so the case-insensitive test and compareTo see
        // the same spelling.
        NodeComparator nc = new NodeComparator();

        buff = new StringBuffer("Local node is \"" + localNode + "\"");
        OLogger.debug(buff);
        nc.setLocalNode(localNode.toLowerCase());
        buff = new StringBuffer("Detected nodes as below: \n");

        for (int i = 0; i < nodes.length; i++)
        {
            nodes[i] = nodes[i].toLowerCase();
            buff.append(nodes[i] + " ");
        }

        OLogger.debug(buff);
        Arrays.sort(nodes, nc);
        return nodes;
    }

    /**
     * This method checks whether the Clusterware/SIHA stack is running on
     * the current platform.
     *
     * @return A boolean value represents CRS stack is in UP or DOWN status.
     * @throws IllegalAccessException if no Clusterware env can be identified.
     */
    @Override
    public boolean isStackRunning()
    throws IllegalAccessException
    {
        boolean isStackRunning = false;

        // SOFTWARE_INSTALLATION_ONLY falls through the switch and reports false without any check.
        switch (type)
        {
            case NONE:
                throw new IllegalAccessException("No CRS Enviroment detected on current system.");

            case CRS:
            case SIHA:

                try
                {
                    isStackRunning = isClusterwareRunning(null);
                }
                catch (IllegalAccessException e)
                {
                    throw e;
                }

                break;
        }

        return isStackRunning;
    }

    /**
     * This method will return the clusterware crs status.
     *
     * @param nodeName Name of the node in String format
     * @return boolean value which indicates if clusterware is up or not up
     *
     * @throws IllegalAccessException if no Clusterware/SIHA env is detected.
     */
    public boolean isClusterwareRunning(String nodeName)
    throws IllegalAccessException
    {
        boolean isRunning = false;

        if ((type != CrsType.CRS) && (type != CrsType.SIHA))
        {
            throw new IllegalAccessException("There is no clusterware env detected on current platform.");
        }

        boolean isRoot = false;

        try
        {
            isRoot = OUIReplacer.isRootAccess(gridHome);
        }
        catch (Exception e1)
        {
            OLogger.printStackTrace(e1);
            throw new RuntimeException("Failed to check if user is root user.", e1);
        }

        // A remote node, queried as root, is checked by a system call. In every other case,
        // including the local node or a non-root user, the Installer API below is used.
        if (nodeName != null)
        {
            String localNode = getLocalNode();

            if (!(nodeName.equalsIgnoreCase(localNode)))
            {
                if (isRoot)
                    return SystemCall.isClusterwareUp(gridHome, nodeName);
            }
        }

        String crsVerStr = getCrsVersion();
        Version crsV = null;

        try
        {
            crsV = Version.getVersion(crsVerStr);
        }
        catch (ConfigurationException e)
        {
            throw new RuntimeException("Failed to get cluster version.", e);
        }

        try
        {
            // A null or empty node name means the local stack.
            if ((nodeName == null) || (nodeName.equals("")))
            {
                if (type == CrsType.CRS)
                {
                    isRunning = info.isCRSRunning(gridHome, crsV);
                }
                else
                    isRunning = info.isHARunning(gridHome);
            }
            else
            {
                if (type == CrsType.CRS)
                {
                    isRunning = info.isCRSRunning(gridHome, nodeName, crsV);
                }
                else
                    isRunning = info.isHARunning(gridHome, nodeName);
            }
        }

        // an installer failure is quietly treated as not running
        catch (InstallException e)
        {
        }

        return isRunning;
    }
}
