package com.oracle.cie.nextgen.common.inventory;

import com.oracle.cie.common.comdev.ComdevHelper;
import com.oracle.cie.gdr.helpers.PlatformInfoHelper;
import com.oracle.cie.gdr.nio.NioHelper;
import com.oracle.cie.gdr.utils.GdrException;
import com.oracle.cie.nextgen.common.utils.Util;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Utility class related to GDR products inventory.
 * 
 */
public class InventoryUtils
{
    private static Logger _logger = Logger.getLogger(InventoryUtils.class.getName());

    private final static String ETC_ORA_INST_LOC = "/etc/oraInst.loc";
    private final static String VAR_OPT_ORACLE_ORA_INST_LOC = "/var/opt/oracle/oraInst.loc";

    public static final String ORAINST_FILENAME = "oraInst.loc";
    public static final String INV_LOC_FILENAME = "inv.loc";
    public static final String INVENTORY_DIR    = "inventory";

    public static final String ORACLE_KEY       = "HKEY_LOCAL_MACHINE\\SOFTWARE\\ORACLE";
    public static final String ORACLE_WOW64_KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\WOW6432NODE\\ORACLE";

    public static final String INST_LOC         = "inst_loc";

    private static String _defaultInvPtrLoc = null;

    /**
     * This class contains only static methods. Private constructor to prevent
     * instantiation.
     */
    private InventoryUtils()
    {
    }

    /**
     * Gets the full path name of the inventory pointer file location for the
     * Oracle home.
     * <p>
     * For *nix, the inventory pointer file is <install location>/oraInst.loc.
     * <p>
     * For Windows, the inventory pointer file is
     * <install location>\inventory\inv.loc.
     * 
     * @param oracleHome Oracle home directory
     * @param isUnix     true for *nix, false for Windows
     * @return Full file name of inventory pointer file location in the Oracle
     *         home.
     */
    public static File getInvPtrFileForOracleHome(String oracleHome, boolean isUnix)
    {
        if (isUnix)
        {
            // On Unix the pointer file sits directly in the home, for example home/oraInst.loc.
            return new File(oracleHome, ORAINST_FILENAME);
        }
        else
        {
            // On Windows the pointer file is nested, giving home/inventory/inv.loc.
            return new File(oracleHome, new File(INVENTORY_DIR, INV_LOC_FILENAME).getPath());
        }
    }

    /**
     * Gets the default oraInst.loc on the system.
     * 
     * @return full name of the default oraInst.loc file
     */
    public static String getDefaultInvPtrLoc()
    {
        String result;
        // Windows has no default pointer file, so null is returned there.
        if (ComdevHelper.isWindows())
        {
            result = null;
        }
        else if (_defaultInvPtrLoc != null)
        {
            result = _defaultInvPtrLoc;
        }
        else
        {
            
            String name = PlatformInfoHelper.getInstance().getCurrentPlatformName();
            // Switch on a String throws NullPointerException if the platform name is null.
            switch (name)
            {
            // Vanilla *NIX
            case "Dynix":
            case "Linux":
            case "Linux_AMD64":
            case "Linux_PPC":
                result = ETC_ORA_INST_LOC;
                break;
            // AIX
            case "IBM_AIX":
            case "IBM_AIXPPC64":
                File etcOraInstLocFile = new File(ETC_ORA_INST_LOC);
                File varOptOraInstLocFile = new File(VAR_OPT_ORACLE_ORA_INST_LOC);

                boolean etcOraInstLocExists = etcOraInstLocFile.exists();
                boolean varOptOraInstLocExists = varOptOraInstLocFile.exists();

                // When both files exist, the /var/opt/oracle file is chosen and a warning is
                // logged.
                if (etcOraInstLocExists && varOptOraInstLocExists)
                {
                    result = VAR_OPT_ORACLE_ORA_INST_LOC;
                    _logger.warning("Both " + ETC_ORA_INST_LOC + " and " + VAR_OPT_ORACLE_ORA_INST_LOC + " exist");
                }
                else if (etcOraInstLocExists)
                {
                    result = ETC_ORA_INST_LOC;
                }
                else if (varOptOraInstLocExists)
                {
                    result = VAR_OPT_ORACLE_ORA_INST_LOC;
                }
                else
                {
                    // If neither file exists, the /etc path is returned even though it is absent.
                    result = ETC_ORA_INST_LOC;
                }
                break;
            default:
                // Every platform not listed above uses /var/opt/oracle.
                result = VAR_OPT_ORACLE_ORA_INST_LOC;
                break;
            }
        }
        _logger.fine("Default inventory pointer file location: " + result);
        return result;
    }

    /**
     * Gets the names of Product variable files from inventory
     * 
     * @param oracleHome Oracle Home
     * @return String listing the Product variable files
     * @throws GdrException
     */
    public static String getProductVariableFiles(String oracleHome) throws GdrException
    {
        // Returns null if the home or its inventory/variables directory is missing.
        if (Util.isFileExists(oracleHome, true))
        {
            Path varDir = NioHelper.getInstance().getPath(oracleHome, INVENTORY_DIR, "variables");
            if (Files.exists(varDir) && Files.isDirectory(varDir))
            {
                // try-with-resources closes the directory stream even on early return.
                try (DirectoryStream<Path> pathsStream = Files.newDirectoryStream(varDir);)
                {
                    if (pathsStream != null)
                    {
                        // A set removes duplicate paths, but the joined order is not defined.
                        Set<String> retVal = new HashSet<String>();
                        Iterator<Path> iterator = pathsStream.iterator();

                        while (iterator.hasNext())
                        {
                            Path path = iterator.next();
                            // Matches names ending in "xml" with no dot check, so a name like
                            // "fooxml" also counts; directories are excluded.
                            if (path != null && Files.isRegularFile(path) && path.getFileName().toString().endsWith("xml"))
                            {
                                _logger.fine("Product variable file: " + path.toAbsolutePath());
                                retVal.add(path.toAbsolutePath().toString());
                            }
                        }

                        return Util.getString(retVal);
                    }
                }
                catch(IOException ioException)
                {
                    // I/O errors while listing are wrapped as GdrException.
                    throw new GdrException(ioException);
                }
            }
        }

        return null;
    }
}
