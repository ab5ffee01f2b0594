package com.oracle.cie.nextgen.common.utils;

import java.io.File;
import java.io.IOException;

/**
 * The installer's temporary and scratch directories.
 */
public class Bootstrap
{
    /** The scratch location, when one is already chosen. */
    public static final String SCRATCH_PATH_PROPERTY = "oracle.installer.scratchPath";

    /** The session timestamp that names a new scratch location. */
    public static final String TIMESTAMP_PROPERTY = "oracle.installer.timestamp";

    /** Prefix of a new scratch directory's name under the temporary directory. */
    public static final String SCRATCH_PREFIX = "OraInstall";

    /**
     * @return the temporary directory (java.io.tmpdir)
     * @throws IOException when it is not a writable directory
     */
    public static String getTempDir() throws IOException
    {
        File tmp = Util.getTempDir();
        // The directory must exist and be writable before anything is placed under it.
        if (!tmp.isDirectory() || !tmp.canWrite())
        {
            throw new IOException("Temporary directory " + tmp + " is not a writable directory");
        }
        return tmp.getAbsolutePath();
    }

    /**
     * @return the scratch location: the one set in oracle.installer.scratchPath, else a new
     *         directory OraInstall&lt;timestamp&gt; under the temporary directory, made if missing
     */
    public static String initScratchLoc() throws IOException
    {
        String path = System.getProperty(SCRATCH_PATH_PROPERTY);
        // A blank property counts as unset, so a new location is chosen under the temporary
        // directory.
        if (path != null && path.trim().length() > 0)
        {
            return initScratchLoc(new File(path));
        }
        String timestamp = System.getProperty(TIMESTAMP_PROPERTY);
        if (timestamp == null || timestamp.trim().length() == 0)
        {
            // Processes given the same timestamp property share one scratch directory, for example
            // "OraInstall" followed by that timestamp.
            timestamp = UtilityOps.getTimeStamp();
        }
        // getTempDir fails first when the temporary directory is not writable, so no scratch
        // directory is attempted there.
        return initScratchLoc(new File(getTempDir(), SCRATCH_PREFIX + timestamp));
    }

    /**
     * @return the absolute path of the directory, made if missing
     * @throws IOException when it can't be made or is not writable
     */
    public static String initScratchLoc(File dir) throws IOException
    {
        // An existing directory is used as it is. mkdirs also makes any missing parents. A plain
        // file already at the path fails here.
        if (!dir.isDirectory() && !dir.mkdirs())
        {
            throw new IOException("Cannot create scratch location " + dir);
        }
        // The write check also applies to a directory that already existed.
        if (!dir.canWrite())
        {
            throw new IOException("Scratch location " + dir + " is not writable");
        }
        return dir.getAbsolutePath();
    }
}
