/*
 * Builds a single bill-of-materials module whose dependencies are every artifact found in a set of
 * local repositories plus optional extra coordinates, and writes it into a destination repository.
 * main parses command-line options into constructor arguments and calls generate. generate
 * validates the inputs, resolves the destination coordinate into a module and file type, collects
 * artifacts from each repository in order, and writes the module file through the handler for that
 * type. All failures surface as RepositoryCommonException, which main logs before exiting with -1.
 */
package com.oracle.cie.repository.common.tools;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.dependency.mgmt.Artifact;
import com.oracle.cie.dependency.mgmt.DependencyFileType;
import com.oracle.cie.dependency.mgmt.DependencyManagementException;
import com.oracle.cie.dependency.mgmt.DependencyManagementFactory;
import com.oracle.cie.dependency.mgmt.DependencyManagementHelper;
import com.oracle.cie.dependency.mgmt.Module;
import com.oracle.cie.repository.common.RepositoryUtils;
import com.oracle.cie.repository.common.exceptions.RepositoryCommonException;
import com.oracle.cie.rest.Repository;
import com.oracle.cie.rest.RestFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * BOM module generator class.
 */
public class BomModuleGenerator {
    
    private static final Logger _log = Logger.getLogger(BomModuleGenerator.class.getName());
    
    /**
     * Scanned in iteration order; that order decides the order of the collected artifacts.
     */
    private Collection<File> _localRepositories;
    /**
     * Parsed by DependencyManagementFactory.getArtifact; its type part selects the output file
     * format.
     */
    private String _destModuleCoordinate;
    private File _destinationRepo;
    /**
     * May be null, meaning no extra dependencies.
     */
    private List<String> _additionalDependencyCoordinates;
    
    /**
     * BOM module generator constructor.
     * @param localRepositories The local repositories to scan for artifacts.
     * @param destModuleCoordinate The destination module coordinate.
     * @param destinationRepo The destination repository.
     */
    public BomModuleGenerator(Collection<File> localRepositories,
                              String destModuleCoordinate,
                              File destinationRepo) {
        this(localRepositories, destModuleCoordinate, destinationRepo, null);
    }
    
    /**
     * BOM module generator constructor.
     * @param localRepositories The local repositories to scan for artifacts.
     * @param destModuleCoordinate The destination module coordinate.
     * @param destinationRepo The destination repository.
     * @param additionalDependencyCoordinates Additional dependency coordinates to include in the bom pom.
     */
    public BomModuleGenerator(Collection<File> localRepositories,
                              String destModuleCoordinate,
                              File destinationRepo,
                              List<String> additionalDependencyCoordinates) {
        _localRepositories = localRepositories;
        _destModuleCoordinate = destModuleCoordinate;
        _destinationRepo = destinationRepo;
        _additionalDependencyCoordinates = additionalDependencyCoordinates;
    }
    
    /**
     * Generate the BOM module.
     * @throws RepositoryCommonException When a failure occurs generating the bom pom module.
     */
    public void generate() throws RepositoryCommonException {
        
        // Inputs are checked before any parsing or repository access, so a bad call fails without
        // side effects.
        if (_localRepositories == null || _localRepositories.isEmpty()) {
            throw new RepositoryCommonException("No local repositories were specified for bom pom generation.");
        }
        
        // True when the coordinate is null or blank.
        boolean coordinateMissing = StringUtil.isNullOrEmpty(_destModuleCoordinate, true);
        if (coordinateMissing) {
            throw new RepositoryCommonException("The destination module coordinate was null or empty.");
        }
        if (_destinationRepo == null) {
            throw new RepositoryCommonException("The destination repository was null.");
        }
        
        // look through the local repositories and find all artifacts
        _log.info("Searching for artifacts in " + _localRepositories);
        
        // create the dest module
        Module bomModule;
        // Used when the coordinate has no type, or only a blank one.
        DependencyFileType dependencyFileType = DependencyFileType.pom;
        try {
            // parse out the artifact type
            Artifact artifact = DependencyManagementFactory.getArtifact(_destModuleCoordinate);
            String type = artifact.getType();
            if (!StringUtil.isNullOrEmpty(type, true)) {
                try {
                    // valueOf needs the exact enum constant name: "pom" maps to
                    // DependencyFileType.pom, while a type with no matching constant is rejected
                    // here.
                    dependencyFileType = DependencyFileType.valueOf(type);
                } catch (IllegalArgumentException e) {
                    throw new RepositoryCommonException("The module type specified is not supported: " + type, e);
                }
            }
            
            // get the module
            bomModule = DependencyManagementFactory.getInstance()
                                                   .getModule(artifact.getGroup(),
                                                              artifact.getName(),
                                                              artifact.getVersion(),
                                                              dependencyFileType.name());
        } catch (DependencyManagementException e) {
            // Only parsing and module lookup failures are wrapped here; the unsupported-type
            // exception thrown above passes through as is.
            throw new RepositoryCommonException("Failed to create artifact from destination coordinate: " +
                                                _destModuleCoordinate, e);
        }
        
        _log.info("The destination module coordinate is " + bomModule.getCoordinateString());
        
        // create the dest module dependencies
        Set<Artifact> artifacts = new LinkedHashSet<Artifact>();
        // The LinkedHashSet keeps first-seen order across repositories and drops any artifact
        // equal to one already collected.
        for (File localRepository : _localRepositories) {
            // Each local directory is opened by its absolute path; the other three arguments are
            // passed as null.
            Repository repo = RestFactory.getRepository(null, localRepository.getAbsolutePath(), null, null);
            try {
                // Any failure while reading one repository stops the whole generation, so a
                // partial BOM is never written.
                artifacts.addAll(DependencyManagementHelper.getArtifacts(repo));
            } catch (Exception e) {
                throw new RepositoryCommonException("Failed to load artifacts from local repository: " +
                                                    localRepository, e);
            }
        }
        
        // Extra coordinates are added after the repository artifacts and are de-duplicated against
        // them in the same set.
        if (_additionalDependencyCoordinates != null) {
            for (String coordinate : _additionalDependencyCoordinates) {
                try {
                    artifacts.add(DependencyManagementFactory.getArtifact(coordinate));
                } catch (DependencyManagementException e) {
                    throw new RepositoryCommonException("Failed to parse additional artifact coordinate: " +
                                                        coordinate, e);
                }
            }
        }
        
        // set the dependencies
        bomModule.setDependencies(DependencyManagementHelper.convertToDependencies(artifacts, true));
        
        // write out the dest module to the dest location
        File destFile = bomModule.getLocalLocation(_destinationRepo);
        // The target path comes from the module's own local location under the destination
        // repository root.
        _log.info("Saving bom pom module to " + destFile);
        try {
            // The writer is chosen by the same file type that was resolved from the coordinate, so
            // the module type and the file format match.
            DependencyManagementFactory.getInstance()
                                       .getDependencyFileHandler(dependencyFileType)
                                       .writeDependenciesFile(bomModule, destFile);
        } catch (Exception e) {
            throw new RepositoryCommonException("Failed to save bom pom to " + destFile, e);
        }
    }

    /**
     * Main method.
     * @param args The command line arguments.
     */
    public static void main(String[] args) {
        // Stays 0 unless argument parsing or generation fails; it is passed to System.exit at the
        // end.
        int retVal = 0;
        
        // A LinkedHashMap keeps the options in insertion order for the usage text.
        Map<String, String> arguments = new LinkedHashMap<String, String>();
        arguments.put("-localRepos", "<localRepoDir1, localRepoDir2, etc...>");
        arguments.put("-destGAV", "<group:name:version:type>");
        arguments.put("-destRepo", "<destRepo>");
        arguments.put("-additionalDeps", "<dependency-coordinates>");
        
        // -additionalDeps is left out of this list, so parsing accepts command lines without it.
        List<String> requiredArgs = new ArrayList<String>();
        requiredArgs.add("-localRepos");
        requiredArgs.add("-destGAV");
        requiredArgs.add("-destRepo");
        
        Map<String, String> parsedArgs = null;
        try {
            // If parsing fails, parsedArgs stays null and the generation block below is skipped.
            parsedArgs = RepositoryUtils.parseCommandLineArgs(args, requiredArgs);
        } catch (RepositoryCommonException e) {
            System.out.println(e.getMessage() + "\n");
            usage(arguments);
            retVal = -1;
        }
        
        try {
            if (parsedArgs != null) {
                
                Collection<File> localRepositories = new LinkedHashSet<File>();
                String localReposString =  parsedArgs.get("-localRepos");
                if (!StringUtil.isNullOrEmpty(localReposString)) {
                    // Entries are used as written, without trimming; repeated paths collapse in
                    // the set.
                    for (String s : localReposString.split(",")) {
                        localRepositories.add(new File(s));
                    }
                }
                
                String destRepoStr = parsedArgs.get("-destRepo");
                // A blank value becomes null, which generate then rejects with its own message.
                File destRepo = StringUtil.isNullOrEmpty(destRepoStr, true) ? null : new File(destRepoStr);
                
                List<String> additionalDependencyCoordinates = null;
                String additionalDeps = parsedArgs.get("-additionalDeps");
                // For example, "g:a:1.0:jar, g:b:2.0" yields the coordinates "g:a:1.0:jar" and
                // "g:b:2.0", with whitespace around each one trimmed.
                if (!StringUtil.isNullOrEmpty(additionalDeps, true)) {
                    additionalDependencyCoordinates = new ArrayList<String>();
                    for (String coordinate : additionalDeps.split(",")) {
                        additionalDependencyCoordinates.add(coordinate.trim());
                    }
                }
                
                // start the bom pom module generator
                BomModuleGenerator bomModuleGenerator =
                    new BomModuleGenerator(localRepositories,
                                           parsedArgs.get("-destGAV"),
                                           destRepo,
                                           additionalDependencyCoordinates);
                bomModuleGenerator.generate();
            }
        } catch (Exception e) {
            _log.log(Level.SEVERE, "The BOM module generation failed.", e);
            e.printStackTrace();
            retVal = -1;
        }
        
        // The process always ends here, with 0 on success and -1 on any failure.
        System.exit(retVal);
    }
    
    /**
     * Displays the usage statement.
     * @param arguments The command line arguments.
     */
    private static void usage(Map<String, String> arguments) {
        // Produces text such as " -localRepos <...> -destGAV <...>", in the map's insertion order.
        String s = "";
        for (Map.Entry<String, String> arg : arguments.entrySet()) {
            s += " " + arg.getKey() + " " + arg.getValue();
        }
        System.out.println("Usage: java " + BomModuleGenerator.class.getName() + s);
    }
}
