/*
 * Finds artifacts in the configured remote repositories that match partial coordinates. For each
 * artifact whose module file does not yet exist remotely, it writes a module file and deploys it
 * to a cache repository. main reads the search coordinates, module type and destination from the
 * command line through the inherited option handling, then calls generate. generate resolves the
 * destination, searches every remote repository for every coordinate, and then builds, writes,
 * deploys and deletes one temporary file per missing module.
 */
package com.oracle.cie.repository.common.tools;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.dependency.mgmt.Artifact;
import com.oracle.cie.dependency.mgmt.DependencyFileType;
import com.oracle.cie.dependency.mgmt.DependencyManagementFactory;
import com.oracle.cie.dependency.mgmt.Module;
import com.oracle.cie.repository.common.CommonCommandLine;
import com.oracle.cie.repository.common.config.RepoCommonConfig;
import com.oracle.cie.repository.common.exceptions.RepositoryCommonException;
import com.oracle.cie.rest.GavcSearchResult;
import com.oracle.cie.rest.Repository;
import com.oracle.cie.rest.RepositoryType;
import com.oracle.cie.rest.RestFactory;
import com.oracle.cie.rest.RestHandler;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Module Generator class.  This class generates modules for given coordinates that do not already have
 * modules deployed.
 */
public class ModuleGenerator extends CommonCommandLine {
    
    private static final Logger _log = Logger.getLogger(ModuleGenerator.class.getName());
    
    /**
     * Supplies the remote repositories that are searched and checked for existing modules.
     */
    private RepoCommonConfig _repoCommonConfig;
    /**
     * Each entry has the form group:name:version:classifier; trailing parts may be omitted.
     */
    private Collection<String> _searchCoordinates;
    private String _moduleType;
    /**
     * May be null; generate then replaces it with the default cache repository.
     */
    private Repository _destinationRepo;
    
    public ModuleGenerator(RepoCommonConfig repoCommonConfig,
                           Collection<String> searchCoordinates,
                           String moduleType,
                           Repository destinationRepo) {
        _repoCommonConfig = repoCommonConfig;
        _searchCoordinates = searchCoordinates;
        // A null or blank type falls back to the name of DependencyFileType.pom.
        _moduleType = StringUtil.isNullOrEmpty(moduleType, true) ? DependencyFileType.pom.name() : moduleType;
        _destinationRepo = destinationRepo;
    }
    
    /**
     * Generate the module poms for dependencies that do not already exist.
     * @throws RepositoryCommonException When a failure occurs generating the poms.
     */
    public void generate() throws RepositoryCommonException {
        
        if (_searchCoordinates == null || _searchCoordinates.isEmpty()) {
            throw new RepositoryCommonException("No search coordinates were specified for pom generation.");
        }
        
        _log.info("Searching for artifacts " + _searchCoordinates);
        
        // This runs outside the try block, so an unknown type name throws IllegalArgumentException
        // without being wrapped.
        DependencyFileType dependencyFileType = DependencyFileType.valueOf(_moduleType);
        
        _log.info("Creating modules of type " + dependencyFileType);
        
        try {
            
            // A given repository must be a cache repository; only the defaulted one skips that
            // check.
            if (_destinationRepo == null) {
                _destinationRepo = RestFactory.getRestHandlerConfig().getDefaultCacheRepository();
                _log.info("Defaulted destination repository to local-cache repository " + _destinationRepo +
                          " since one was not provided.");
            } else if (!_destinationRepo.getType().isCache()) {
                throw new RepositoryCommonException("The destination repository specified was not of type " +
                                                    RepositoryType.CACHE);
            }
            
            // get a rest handler
            RestHandler restHandler = RestFactory.getRestHandler();
            
            // look through the remote repositories and find all artifacts
            Set<Artifact> artifacts = new LinkedHashSet<Artifact>();
            // Every coordinate is searched in every remote repository, and the results are merged
            // into one ordered set without duplicates.
            for (String searchCoordinate : _searchCoordinates) {
                
                // parse out the search coordinate elements
                String[] split = searchCoordinate.split(":");
                
                // String.split drops trailing empty strings, so "com.foo::" gives just
                // ["com.foo"]. That leaves artifact, version and classifier null through the
                // length checks below. "com.foo::1.0" gives an empty artifact, which is turned
                // into null.
                String group = split[0];
                if (StringUtil.isNullOrEmpty(group, true)) {
                    group = null;
                }
                
                String artifact = null;
                if (split.length > 1) {
                    artifact = split[1];
                    if (StringUtil.isNullOrEmpty(artifact, true)) {
                        artifact = null;
                    }
                }
                
                String version = null;
                if (split.length > 2) {
                    version = split[2];
                    if (StringUtil.isNullOrEmpty(version, true)) {
                        version = null;
                    }
                }
                
                String classifier = null;
                if (split.length > 3) {
                    classifier  = split[3];
                    if (StringUtil.isNullOrEmpty(classifier, true)) {
                        classifier = null;
                    }
                }
                
                // search for the gav
                for (Repository repository : _repoCommonConfig.getRemoteRepositories()) {
                    // Blank coordinate parts are passed as null, not as empty strings.
                    GavcSearchResult gavcSearchResult = restHandler.gavcSearch(group,
                                                                               artifact,
                                                                               version,
                                                                               classifier,
                                                                               repository);
                    artifacts.addAll(gavcSearchResult.getArtifacts());
                }
            }
            
            _log.info("Search returned the following artifacts: " + artifacts);
            
            // Artifacts are processed in the order they were first found.
            for (Artifact artifact : artifacts) {
                
                _log.info("Processing artifact " + artifact);
                
                // create a module
                Module module = DependencyManagementFactory.getInstance()
                                                           .getModule(artifact.getGroup(),
                                                                      artifact.getName(),
                                                                      artifact.getVersion(),
                                                                      artifact.getType());
                // The module keeps the artifact's own type, but its module file is written in the
                // requested format.
                module.setModuleType(dependencyFileType.name());
                
                // if the module artifact does not exist, create it
                if (!restHandler.artifactExists(module.getModuleArtifact(), _repoCommonConfig.getRemoteRepositories())) {
                    
                    // Existence is checked across all remote repositories, so a module found in
                    // any one of them is not regenerated.
                    _log.info("Module artifact generation required: " + module);
                    
                    // The file is named after the module artifact and placed in the JVM temporary
                    // directory. It exists only between writing and deployment.
                    File moduleFile =
                        new File(System.getProperty("java.io.tmpdir"), module.getModuleArtifact().getFileName());
                    
                    // write the pom
                    DependencyManagementFactory.getInstance()
                                               .getDependencyFileHandler(dependencyFileType)
                                               .writeDependenciesFile(module, moduleFile);
                    
                    // deploy the pom to the cache
                    restHandler.deployArtifact(module.getModuleArtifact(), _destinationRepo, moduleFile);
                    
                    // delete the pom
                    moduleFile.delete();
                } else {
                    _log.info("Module artifact \"" + module + "\" already exists for artifact \"" + artifact + "\"");
                }
            }
            
        }  catch (RepositoryCommonException e) {
            // Rethrown as is, so messages such as the cache-type check are not wrapped a second
            // time.
            throw e;
        } catch (Exception e) {
            // Any other failure, including search, write or deploy errors, is wrapped so that
            // callers handle a single exception type.
            throw new RepositoryCommonException(e);
        }
    }
    
    /**
     * Main method.
     * @param args The command line arguments.
     */
    public static void main(String[] args) {
        
        int retVal = 0;
        
        try {
            
            // add in the additional arguments
            Map<String, String> additionalArguments = new LinkedHashMap<String, String>();
            // These option names and descriptions extend the common options that the inherited
            // getRepoCommonConfig handles.
            additionalArguments.put("searchCoordinates", "<group:name:version:classifier>,...");
            additionalArguments.put("moduleType", "<type>");
            additionalArguments.put("destRepo", "<destRepo>");
            
            // start the pom generator
            RepoCommonConfig repoCommonConfig = getRepoCommonConfig(args, additionalArguments);
            
            String searchCoordinates = null;
            String moduleType = null;
            Repository destRepo = null;
            // The values can be missing, in which case searchCoordinates stays null and is
            // rejected below.
            Map<String, String> additionalArgumentValues = getAdditionalArgumentValues();
            if (additionalArgumentValues != null && !additionalArgumentValues.isEmpty()) {
                searchCoordinates = additionalArgumentValues.get("searchCoordinates");
                moduleType = additionalArgumentValues.get("moduleType");
                
                String value = additionalArgumentValues.get("destRepo");
                if (!StringUtil.isNullOrEmpty(value, true)) {
                    destRepo = RestFactory.getRepository(null, value, null, null);
                }
            }
            
            // A missing option is reported as a command-line error, so main prints usage rather
            // than a stack trace.
            if (StringUtil.isNullOrEmpty(searchCoordinates, true)) {
              throw new CommonCommandLineException("The searchCoordinates option is required.");
            }
            
            // Entries are not trimmed, so any space after a comma stays part of the group.
            Collection<String> split = Arrays.asList(searchCoordinates.split(","));
            
            ModuleGenerator moduleGenerator = new ModuleGenerator(repoCommonConfig, split, moduleType, destRepo);
            moduleGenerator.generate();
            
        } catch (CommonCommandLineException e) {
            System.out.println(e.getMessage());
            printUsage(ModuleGenerator.class);
            retVal = -1;
        } catch (Exception e) {
            _log.log(Level.SEVERE, "The module generation failed.", e);
            e.printStackTrace();
            retVal = -1;
        }
        
        // Exits with 0 on success and -1 after a usage error or a generation failure.
        System.exit(retVal);
    }
}
