/*
 * Builds and runs chmod commands to set Unix permissions under an installation home, and adds
 * small file-deletion and platform-naming helpers. A single change goes through
 * changePermissionHelper, which runs chmod once (with -R for a directory) and waits for it. Bulk
 * changes are built by the recursive add* walkers into a StringBuffer, written to a temporary
 * script, made executable with changePermission, run, and then deleted. The chmod path and the
 * shared osName are fixed when the class loads, and on HP-UX scripts are run through /usr/bin/sh
 * instead of being executed directly. changeMFTOracleHomePermissions chains these steps in a fixed
 * order, so a file touched by more than one step ends with the mode from the last one.
 */
package oracle.as.install.mft.rootservice;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.util.ArrayList;

import oracle.as.install.engine.standalone.jws.InputStreamCleaner;

public class RootUtilities
{
    /**
     * Starts at /bin/chmod, but the static block below always overwrites it, so the chmod path in
     * effect depends only on osName.
     */
    private static String CHMOD                  = "/bin/chmod";
    public static final String  PRODUCT_VERSION  = "11.1.1.0.0";
    /**
     * Codes for the userType argument of changePermissionRecurse, which maps 0, 1 and 2 to the
     * chmod letters u, g and a.
     */
    public static final int     USER_TYPE_OWNER  = 0;
    public static final int     USER_TYPE_GROUP  = 1;
    public static final int     USER_TYPE_ALL    = 2;
    /**
     * Codes for the permissionType argument of changePermissionRecurse, which maps 0 to 5 to +x,
     * +r, +w, -x, -r and -w; any other value is handled like ADD_EXECUTE_PERMISSION.
     */
    public static final int     ADD_EXECUTE_PERMISSION      = 0;
    public static final int     ADD_READ_PERMISSION         = 1;
    public static final int     ADD_WRITE_PERMISSION        = 2;
    public static final int     REMOVE_EXECUTE_PERMISSION   = 3;
    public static final int     REMOVE_READ_PERMISSION      = 4;
    public static final int     REMOVE_WRITE_PERMISSION     = 5;
    public static final String  QUOTE_CHARACTER  = "'";
    /**
     * Read once when the class loads and shared by every platform check below, except the Windows
     * checks, which read the property again.
     */
    private static String       osName = System.getProperty("os.name");
    /**
     * The trailing space lets the script path be appended directly to form "/usr/bin/sh <path>".
     */
    private static final String hpUXShell        = "/usr/bin/sh ";

    static {
        // This test upper-cases the name, but the later HP-UX checks on osName compare
        // case-sensitively with startsWith.
        if (osName.toUpperCase().startsWith("SOLARIS")) {
            CHMOD = "/usr/local/bin/chmod";
        } else if (osName.toUpperCase().startsWith("AIX")) {
            CHMOD = "/usr/bin/chmod";
        } else if (osName.toUpperCase().startsWith("HP-UX")) {
            CHMOD = "/usr/bin/chmod";
        } else {
            CHMOD = "/bin/chmod";
        }
    }

    // Escapes single quotes so the path can be placed inside single quotes in a shell script
    private static String escapeQuotes(String path)
    {
        // Closes the quote, emits an escaped quote, then reopens it; a path a'b becomes a'\''b,
        // which inside the surrounding quotes the shell reads back as a'b.
        return path.replace("'", "'\\''");
    }

    //===============================================================================
    //= Appends a chmod command for the directory itself and for every file below it
    //===============================================================================
      private static void addDirDetails(StringBuffer stBuff, File file, String permissionString) 
        {
            // A plain file appends nothing here. For a directory only the top directory gets its
            // own line, because the children go through addFileDetails, which emits lines only for
            // files.
            if (file.isDirectory()) {
                //Add the folder details
                    stBuff.append(CHMOD).append(" ").append(permissionString).append(" ").append("'").append(escapeQuotes(file.getAbsolutePath())).append("'").append("\n");
                    File[] fileList    = file.listFiles();
                for (File tempFile : fileList) {
                    addFileDetails(stBuff, tempFile, permissionString);
                }
            }
    }
    

    //===============================================================================
    //= Appends a chmod command for every file (not directory) below the given file
    //===============================================================================

    private static void addFileDetails(StringBuffer stBuff, File file, String permissionString) 
    {
        // Walks depth-first and emits one quoted chmod line per regular file; subdirectories only
        // lead the walk and get no line themselves.
        if (file.isDirectory()) {
            File[] fileList    = file.listFiles();
            for (File tempFile : fileList) {
                addFileDetails(stBuff, tempFile, permissionString);
            }
        } else {
            stBuff.append(CHMOD).append(" ").append(permissionString).append(" ").append("'").append(escapeQuotes(file.getAbsolutePath())).append("'").append("\n");
        }
    }
    
    /**
     * Like addFileDetails, but keeps a file only if the text after its last dot is in fileTypes.
     * Entries are compared without the dot and case-sensitively.
     */
    private static void addFileDetailsForSpecificExtensions(StringBuffer stBuff, File file, String permissionString, ArrayList<String> fileTypes) 
    {
        if (file.isDirectory()) {
            File[] fileList    = file.listFiles();
            for (File tempFile : fileList) {
                addFileDetailsForSpecificExtensions(stBuff, tempFile, permissionString, fileTypes);
            }
        } else {
            // With no dot the whole name is compared, so "README" matches only an entry "README".
            // The name ".bashrc" splits to "" and "bashrc", and "a." splits to just "a" because
            // split drops trailing empty strings.
            String[] splittedArray=file.getName().split("\\.");
            if(fileTypes.contains(splittedArray[splittedArray.length -1])){
                stBuff.append(CHMOD).append(" ").append(permissionString).append(" ").append("'").append(escapeQuotes(file.getAbsolutePath())).append("'").append("\n");
            }
        }
    }
    
    /**
     * Fixed permission plan for the script pass: each directory is set to 750 and walked, and
     * listed file types get 640. Every other file gets no line, so it keeps whatever mode it
     * already had.
     */
    private static void addPermissionDetails(File file, StringBuffer stBuff) throws IOException 
    {
        if (file.isDirectory()) {
            //Add the folder details
               stBuff.append(CHMOD).append(" ").append("750").append(" ").append("'").append(escapeQuotes(file.getAbsolutePath())).append("'").append("\n");
            File[] fileList    = file.listFiles();
            for (File tempFile : fileList) {
                addPermissionDetails(tempFile, stBuff);
            }
        } else {
            // Suffix tests are literal and case-sensitive, so "x.JAR" or "lib.so.1" match no
            // branch and are left unchanged.
            if (file.getName().endsWith(".jar") || file.getName().endsWith(".a") ||
                (file.getName().endsWith(".xml")) || file.getName().endsWith(".properties") ||
                (file.getName().endsWith(".log"))) {
                stBuff.append(CHMOD).append(" ").append("640").append(" ").append("'").append(escapeQuotes(file.getAbsolutePath())).append("'").append("\n");
            } else if (file.getName().endsWith(".so") || file.getName().endsWith(".so.0")) {
                    // Shared libraries get 750 on HP-UX and 640 elsewhere, matching the split used
                    // for the lib directory in changeMFTOracleHomePermissions.
                    if (osName.startsWith("HP-UX")) {
                         stBuff.append(CHMOD).append(" ").append("750").append(" ").append("'").append(escapeQuotes(file.getAbsolutePath())).append("'").append("\n");
                    } else {
                        stBuff.append(CHMOD).append(" ").append("640").append(" ").append("'").append(escapeQuotes(file.getAbsolutePath())).append("'").append("\n");
                    }
                }
        }
    }
    
    //=================================================================
    // Runs chmod with the given permission on the file; directories
    // are changed recursively. Does nothing on Windows.
    //=================================================================

    public static void changePermission(String permissionString, File file) 
    {
        // Returns without doing anything on Windows, which also covers the chmod of the temporary
        // scripts in the bulk paths.
        if (System.getProperty("os.name").startsWith("Windows")) {
            return;
        }

        changePermissionHelper(CHMOD, permissionString, file);
    }

    private static void changePermissionHelper(String command, String permissionString, File file) 
    {
        // Builds one command string, for example "/bin/chmod -R 750 /home/x/bin" for a directory
        // or "/bin/chmod 750 /home/x/rda/rda.sh" for a file.
        if (file.isDirectory())
            command = command + " -R";

        command = command + " " + permissionString;

        try {
            // The path is not quoted here. Runtime.exec(String) splits the command on whitespace,
            // so the path reaches chmod as one argument only when it contains no spaces.
            command = command + " " + file.getCanonicalPath();
            Runtime runtime = Runtime.getRuntime();
            // execute a command on the OS level
            // important to close the Error and Output Streams if we execute a command
            Process proc = null;

            if (osName.startsWith("HP-UX")) {
                proc = runtime.exec(command);
            } else {
                proc = runtime.exec(command);
            }
            // Each of the child's two streams is passed to its own InputStreamCleaner thread,
            // started before waitFor, so they are handled while the caller blocks until chmod
            // exits.
            Thread t_err = new Thread(new InputStreamCleaner(proc.getErrorStream(), true));
            t_err.start();
            Thread t_out = new Thread(new InputStreamCleaner(proc.getInputStream(), true));
            t_out.start();
            // The exit value is discarded, so a chmod that fails, for example on a missing path,
            // returns normally; only exceptions are reported.
            proc.waitFor();

        } catch (IOException e) {
            // Errors are printed and not rethrown, so callers cannot tell whether the permission
            // change happened.
            e.printStackTrace();
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        } catch (Exception e) { // Generic Exception
            e.printStackTrace();
        }
    }

    //============================================================
    // Writes chmod commands for the files below the given file (or for the
    // directory and its files when isFile is false) to a temporary script and runs it
    //============================================================
    public static void changePermissionOfOnlyFilesOrDirectory(File file, String permissionString, boolean isFile,
                                                              ArrayList<String> fileTypes) 
    {

        File tempFile    = null;
        PrintWriter out  = null;
        try {
            // A null suffix gives a name ending in ".tmp" in the default temporary directory.
            tempFile  = File.createTempFile("tempFile", null);
            out       = new PrintWriter(new FileWriter(tempFile));
            StringBuffer stBuff = new StringBuffer();
            // If isFile is true, every file below is changed, or only those whose extension is in
            // fileTypes when it is non-null. If isFile is false, the top directory and every file
            // below it are changed.
            if (isFile) {
                if (fileTypes == null) {
                    addFileDetails(stBuff, file, permissionString);
                } else {
                    addFileDetailsForSpecificExtensions(stBuff, file, permissionString, fileTypes);
                }
            } else {
                addDirDetails(stBuff, file, permissionString);
            }
             stBuff.append("\n");
            out.print(stBuff.toString());
            out.flush();
            // The writer must be closed before the script is made executable and run, or the shell
            // could read an incomplete file.
            out.close();
            out             = null;
            // The script has to be executable because, off HP-UX, its path is executed directly
            // rather than passed to a shell.
            changePermission("750", tempFile);
            try {
                Runtime runtime = Runtime.getRuntime();
                // execute a command on the OS level
                // important to close the Error and Output Streams if we execute a command
                Process proc = null;
                if (osName.startsWith("HP-UX")) {
                    // On HP-UX the script is given to /usr/bin/sh as an argument instead of being
                    // executed directly.
                    proc = runtime.exec(hpUXShell + tempFile.getAbsolutePath());
                } else {
                    proc = runtime.exec(tempFile.getAbsolutePath());
                }
                Thread t_err = new Thread(new InputStreamCleaner(proc.getErrorStream(), true));
                t_err.start();
                Thread t_out = new Thread(new InputStreamCleaner(proc.getInputStream(), true));
                t_out.start();
                proc.waitFor();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            } catch (Exception e) { // Generic Exception
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Also reached after any IOException above was caught, so the temporary script is removed
        // whether or not it ran.
        if (tempFile != null) {
            tempFile.delete();
        }
    }
    
    /**
     * Combines the user letter with an operator, for example userType USER_TYPE_GROUP and
     * permissionType ADD_WRITE_PERMISSION give "g+w". A directory is changed recursively because
     * the helper adds -R.
     */
    public static final void changePermissionRecurse(File file, int permissionType, int userType)
    {
         if (System.getProperty("os.name").startsWith("Windows")) {
             return;
         }
     
         String userDetail    = "";
         switch (userType) {
         case USER_TYPE_OWNER:
             userDetail         = "u";
             break;
         case USER_TYPE_GROUP:
             userDetail         = "g";
             break;
         case USER_TYPE_ALL:
             userDetail         = "a";
             break;
         default:
             // An unknown userType leaves the prefix empty, so the mode becomes just "+x" or "-w"
             // without a user letter.
             break;
         }
         switch (permissionType) {
         case ADD_EXECUTE_PERMISSION:
             changePermissionHelper(CHMOD, userDetail + "+x", file);
             break;
         case ADD_READ_PERMISSION:
             changePermissionHelper(CHMOD, userDetail + "+r", file);
             break;
         case ADD_WRITE_PERMISSION:
             changePermissionHelper(CHMOD, userDetail + "+w", file);
             break;
         case REMOVE_EXECUTE_PERMISSION:
             changePermissionHelper(CHMOD, userDetail + "-x", file);
             break;
         case REMOVE_READ_PERMISSION:
             changePermissionHelper(CHMOD, userDetail + "-r", file);
             break;
         case REMOVE_WRITE_PERMISSION:
             changePermissionHelper(CHMOD, userDetail + "-w", file);
             break;
             // Any unknown permissionType falls back to adding execute permission for the chosen
             // users.
             default: changePermissionHelper(CHMOD,userDetail+"+x", file);
         }
     }

    public static void changeMFTOracleHomePermissions(String oracleHome)
    {
        System.out.println("Changing permission of Oracle Home ....");
        System.out.println("Changing permission of binaries ....");
        // This call, the next one and the jre/bin call below have no exists() guard; a missing
        // directory only leads to a chmod failure, which is discarded.
        changePermission("750", new File(oracleHome + File.separator + "bin"));
        changePermission("750", new File(oracleHome + File.separator + "oui" + File.separator + "bin"));

        // The optional bin directories below are each set to 750 recursively, but only when they
        // exist.
        File f     = new File(oracleHome + File.separator + "j2ee" + File.separator + "home" + File.separator + "jsp" +
                              File.separator + "bin");
        if (f.exists()) {
            changePermission("750", f);
        }
        f     = new File(oracleHome + File.separator + "ascrs" + File.separator + "bin");
        if (f.exists()) {
            changePermission("750", f);
        }
        f     = new File(oracleHome + File.separator + "ide" + File.separator + "bin");
        if (f.exists()) {
            changePermission("750", f);
        }
        f     = new File(oracleHome + File.separator + "jdev" + File.separator + "bin");
        if (f.exists()) {
            changePermission("750", f);
        }
        f     = new File(oracleHome + File.separator + "webservices" + File.separator + "bin");
        if (f.exists()) {
            changePermission("750", f);
        }
        f     = new File(oracleHome + File.separator + "pcs" + File.separator + "bin");
        if (f.exists()) {
            changePermission("750", f);
        }
        f     = new File(oracleHome + File.separator + "perl" + File.separator + "bin");
        if (f.exists()) {
            changePermission("750", f);
        }
        f     = new File(oracleHome + File.separator + "webcache" + File.separator + "bin");
        if (f.exists()) {
            changePermission("750", f);
        }
        f     = new File(oracleHome + File.separator + "ant" + File.separator + "bin");
        if (f.exists()) {
            changePermission("750", f);
        }
        f     = new File(oracleHome + File.separator + "mds" + File.separator + "bin");
        if (f.exists()) {
            changePermission("750", f);
        }
        f     = new File(oracleHome + File.separator + "oc4j" + File.separator + "admin" + File.separator + "tools" +
                         File.separator + "bin");
        if (f.exists()) {
            changePermission("750", f);
        }
            f     = new File(oracleHome + File.separator + "ons" + File.separator + "bin");
        if (f.exists()) {
            changePermission("750", f);
        }
        f     = new File(oracleHome + File.separator + "ohs" + File.separator + "bin");
        if (f.exists()) {
            changePermission("750", f);
        }
        f     = new File(oracleHome + File.separator + "ohs" + File.separator + "fcgi-bin");
        if (f.exists()) {
            changePermission("750", f);
        }

        f     = new File(oracleHome + File.separator + "ohs" + File.separator + "mod_perl" + File.separator + "bin");
        if (f.exists()) {
            changePermission("750", f);
        }

        f     = new File(oracleHome + File.separator + "jdk" + File.separator + "jre" + File.separator + "lib" +
                         File.separator + "i386");
        if (f.exists()) {
            changePermission("750", f);
        }

        changePermission("750",new File(oracleHome + File.separator+"jdk"+File.separator+"jre"+File.separator+"bin"));
        System.out.println("Changing permission of $ORACLE_HOME/lib ....");

        //=======================CHANGE permission of lib directory===================

        File file     = new File(oracleHome + File.separator + "lib");
        // Only files under lib are changed here, not lib or its subdirectories. They get 750 on
        // HP-UX and 640 elsewhere, in line with the .so rule in addPermissionDetails.
        if (osName.startsWith("HP-UX")) {
            changePermissionOfOnlyFilesOrDirectory(file, "750", true, null);
        } else {
            changePermissionOfOnlyFilesOrDirectory(file, "640", true, null);
        }
        File tempFile  = null;
        PrintWriter out       = null;
        try {
            tempFile        = File.createTempFile("tempFile", null);
            out             = new PrintWriter(new FileWriter(tempFile));
            StringBuffer stBuff = new StringBuffer();
            // Every other top-level entry of the home is collected into one script instead of
            // running chmod once per file.
            File oracleHomeFile    = new File(oracleHome);
            System.out.println("Preparing list of files ....");

            // bin, lib and jdk are handled separately above
            for (File childFile : oracleHomeFile.listFiles()) {
                
                // Canonical paths are compared so that bin, lib and jdk are matched even through
                // symbolic links or differing separators. These three were handled above and are
                // skipped, but directories such as oui are walked again, so a .jar under oui/bin
                // ends at 640 after the earlier 750.
                if ((!(childFile.getCanonicalPath().equals(new File(oracleHome + File.separator +
                                                "bin").getCanonicalPath()))) && (!(childFile.getCanonicalPath().equals(new File(oracleHome + File.separator +
                                                "lib").getCanonicalPath()))) && (!(childFile.getCanonicalPath().equals(new File(oracleHome + File.separator +
                                                "jdk").getCanonicalPath())))) {
                    addPermissionDetails(childFile, stBuff);
                }
            }
            stBuff.append("\n");
            out.print(stBuff.toString());
            out.flush();
            out.close();
            out      = null;
            // Done after close so the complete script is executable before it runs; the run and
            // cleanup follow the same pattern as changePermissionOfOnlyFilesOrDirectory.
            changePermission("750", tempFile);
            System.out.println("Changing permissions ....");

            try {
                Runtime runtime = Runtime.getRuntime();
                // execute a command on the OS level
                // important to close the Error and Output Streams if we execute a command
                Process proc = null;
                if (osName.startsWith("HP-UX")) {
                    proc = runtime.exec(hpUXShell + tempFile.getAbsolutePath());
                } else {
                    proc = runtime.exec(tempFile.getAbsolutePath());
                }
                Thread t_err = new Thread(new InputStreamCleaner(proc.getErrorStream(), true));
                t_err.start();
                Thread t_out = new Thread(new InputStreamCleaner(proc.getInputStream(), true));
                t_out.start();
                proc.waitFor();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            } catch (Exception e) { // Generic Exception
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        //======================================================================
        //End - permission change
        //======================================================================
        if (tempFile != null) {
            tempFile.delete();
        }
        
        System.out.println("Changing RDA permissions ..");
        // Runs after the script pass, so these four rda files end at 750 whatever the pass wrote
        // for the rda directory.
        changePermissionOfRDA(oracleHome);
        System.out.println("Oracle Home permission change completed ....");
    }
    private static void changePermissionOfRDA(String oracleHome){
        
          changePermission("750",getRDAFile(oracleHome, "rda.cmd"));
          changePermission("750",getRDAFile(oracleHome, "rda.com"));
          changePermission("750",getRDAFile(oracleHome, "rda.pl"));
          changePermission("750",getRDAFile(oracleHome, "rda.sh"));
          
    }

    /**
     * Builds <oracleHome>/rda/<rdaFileName> without checking that the file exists.
     */
    private static File getRDAFile(String oracleHome, String rdaFileName){
        StringBuilder sBuilder = new StringBuilder(oracleHome);
        sBuilder.append(File.separator);
        sBuilder.append("rda");
        sBuilder.append(File.separator);
        sBuilder.append(rdaFileName);
        return new File(sBuilder.toString());
    }

    /**
     * The three overloads differ only in how they build the File. new File(URI) throws
     * IllegalArgumentException for a URI that is not an absolute file: URI.
     */
    public static boolean deleteFile(File file) 
    {
        return removeFile(file);
    }

    public static boolean deleteFile(String absoluteFilePath) 
    {
        return removeFile(new File(absoluteFilePath));
    }

    public static boolean deleteFile(URI fileURI) 
    {
        return removeFile(new File(fileURI));
    }

    /**
     * Deletes children before their parent because File.delete fails on a non-empty directory.
     * Return values are ignored, so a failed delete partway through leaves the rest in place
     * without any report.
     */
    public static void removeDirRecursively(File dirLocation) 
    {
        if (dirLocation.isDirectory()) {
            File[] fileList    = dirLocation.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                removeDirRecursively(fileList[i]);
            }
        }
        dirLocation.delete();
    }
    
    /**
     * Returns false both when the file does not exist and when the delete fails, so callers cannot
     * tell the two apart.
     */
    private static boolean removeFile(File file) 
    {
        boolean result      = false;
        if (file.exists()) {
            result       = file.delete();
        }
        
        return result;
        
    }
    
    /**
     * Prefix tests are case-sensitive, and any unmatched name, for example "Mac OS X", returns an
     * empty string.
     */
    public static String getPlatFormForCreatingOracleHomeXml()
    {
        if(osName.startsWith("Linux"))
            return "LINUX";
        else if(osName.startsWith("Windows"))
            return "WIN";
        else if(osName.startsWith("AIX"))
            return "AIX";
        else if(osName.startsWith("Solaris"))
            return "SOLARIS";
        else if(osName.startsWith("HP-UX"))
            return "HP-UX";
        else
            return "";
    }
}
