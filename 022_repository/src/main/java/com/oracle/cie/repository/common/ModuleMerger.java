/*
 * Merges .pom and .ivy dependency files from one directory into a single module and writes it as a
 * pom or ivy file. main parses the arguments and checks the required ones, then fills in default
 * coordinates. It reads each matching file, merges the modules and writes the result to an output
 * file, to a path under a repository directory, or to both. A CommonCommandLineException prints
 * its message and the usage text; any other exception is logged with its stack trace. The process
 * exits with 0 on success and -1 on any failure.
 */
package com.oracle.cie.repository.common;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.dependency.mgmt.DependencyFileType;
import com.oracle.cie.dependency.mgmt.DependencyManagementFactory;
import com.oracle.cie.dependency.mgmt.DependencyManagementHelper;
import com.oracle.cie.dependency.mgmt.Module;
import com.oracle.cie.repository.common.CommonCommandLine.CommonCommandLineException;
import com.oracle.cie.repository.common.exceptions.RepositoryCommonException;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Main entry point to the module merger to merge multiple modules into a single module.
 */
public class ModuleMerger {

    /**
     * Used only for failures that are not command-line errors.
     */
    private static final Logger _log = Logger.getLogger(ModuleMerger.class.getName());

    public static void main(String[] args) {

        // Exit status: it stays 0 on success, including when no files match, and is set to -1 in
        // each catch block.
        int retVal = 0;
        try {

            Map<String, String> argMap;
            try {
                // A parse failure is rewrapped as a CommonCommandLineException so that it takes
                // the message-and-usage path instead of the stack-trace path.
                argMap = RepositoryUtils.parseCommandLineArgs(args);
            } catch (RepositoryCommonException e) {
                throw new CommonCommandLineException(e.getMessage(), e);
            }

            // Argument keys are looked up with their leading dash.
            if (!argMap.containsKey("-directory")) {
                throw new CommonCommandLineException("Missing required argument: -directory");
            }
            // At least one destination is needed; if both are given, the merged module is written
            // to each of them.
            if (!argMap.containsKey("-outputFile") && !argMap.containsKey("-outputRepoDir")) {
                throw new CommonCommandLineException(
                        "Missing required argument(s): -outputFile and/or -outputRepoDir");
            }

            String groupId = null;
            String artifactId = null;
            String version = null;
            // Coordinates are required only for -outputRepoDir, since the file's location in that
            // directory comes from the merged module; with only -outputFile they may be left out.
            if (argMap.containsKey("-outputRepoDir")) {
                groupId = argMap.get("-groupId");
                artifactId = argMap.get("-artifactId");
                version = argMap.get("-version");

                if (StringUtil.isNullOrEmpty(groupId, true)) {
                    throw new CommonCommandLineException("Missing required argument: -groupId");
                }
                if (StringUtil.isNullOrEmpty(artifactId, true)) {
                    throw new CommonCommandLineException("Missing required argument: -artifactId");
                }
                if (StringUtil.isNullOrEmpty(version, true)) {
                    throw new CommonCommandLineException("Missing required argument: -version");
                }
            }

            File directory = new File(argMap.get("-directory"));
            File outputFile = argMap.containsKey("-outputFile") ? new File(argMap.get("-outputFile")) : null;
            File outputRepoDir = argMap.containsKey("-outputRepoDir") ? new File(argMap.get("-outputRepoDir")) : null;
            // valueOf matches enum constant names exactly, so -outputType pom or ivy works but POM
            // fails; that failure is wrapped so the usage text is printed.
            DependencyFileType outputType = DependencyFileType.pom;
            if (argMap.containsKey("-outputType")) {
                String type = argMap.get("-outputType");
                try {
                    outputType = DependencyFileType.valueOf(type);
                } catch (Exception e) {
                    throw new CommonCommandLineException("Unrecognized output type: " + type, e);
                }
            }
            // This throws a RepositoryCommonException rather than a command-line exception, so a
            // bad directory is logged with a stack trace and no usage text is printed.
            if (!directory.isDirectory()) {
                throw new RepositoryCommonException(
                        "The directory specified was not a directory or did not exist: " + directory);
            }

            // Defaults can only take effect when -outputRepoDir is absent; with only -outputFile
            // the merged module becomes merge.group, merge.name, version 1.0.0.
            if (StringUtil.isNullOrEmpty(groupId, true)) {
                groupId = "merge.group";
            }
            if (StringUtil.isNullOrEmpty(artifactId, true)) {
                artifactId = "merge.name";
            }
            if (StringUtil.isNullOrEmpty(version, true)) {
                version = "1.0.0";
            }

            // The listing does not recurse into subdirectories, and listFiles returns null if the
            // directory cannot be read.
            File[] files = directory.listFiles(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".pom") || name.endsWith(".ivy");
                }
            });

            // With no matching files nothing is written, and the program still exits with 0.
            if (files != null && files.length > 0) {
                List<Module> modules = new ArrayList<Module>();
                for (File f : files) {
                    // Every input is read according to its suffix, and the -outputType
                    // choice affects only the output.
                    modules.add(DependencyManagementFactory.getInstance().readDependenciesFile(f,
                            f.getName().endsWith(".ivy") ? DependencyFileType.ivy : DependencyFileType.pom));
                }
                // outputType.name() passes the format as text, for example "pom".
                Module mergedModule =
                        DependencyManagementHelper.mergeModules(modules, groupId, artifactId, version, outputType.name());

                if (outputFile != null) {
                    DependencyManagementFactory.getInstance().getDependencyFileHandler(outputType)
                            .writeDependenciesFile(mergedModule, outputFile);
                }
                if (outputRepoDir != null) {
                    // The target path under outputRepoDir comes from the merged module, so it
                    // depends on the groupId, artifactId and version given.
                    File outputRepoFile = mergedModule.getLocalLocation(outputRepoDir);
                    DependencyManagementFactory.getInstance().getDependencyFileHandler(outputType)
                            .writeDependenciesFile(mergedModule, outputRepoFile);
                }

            }
        } catch (CommonCommandLineException e) {
            System.out.println(e.getMessage());
            printUsage();
            retVal = -1;
        } catch (Exception e) {
            _log.log(Level.SEVERE, "Module merger failed.", e);
            e.printStackTrace();
            retVal = -1;
        }

        // System.exit ends the JVM, so calling main in-process also ends the caller.
        System.exit(retVal);
    }

    private static void printUsage() {
        System.out
                .println("Usage java "
                        + ModuleMerger.class.getName()
                        + " -directory <directory> -outputFile <output-file> -outputType <pom/ivy> -groupId <module-group-id> -artifactId <module-artifact-name> -version <module-version>");
    }
}
