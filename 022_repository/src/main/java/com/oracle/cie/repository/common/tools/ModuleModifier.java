/*
 * Rewrites module descriptor files fetched from remote repositories, overriding their group, name,
 * version, type and properties, and writes the results into a cache repository. main turns
 * command-line options into a set of artifacts, a Properties object and a destination repository,
 * builds a ModuleModifier and calls modify, then exits with 0 or -1. modify checks its inputs and
 * picks a destination. For each artifact it retrieves the file, detects its format and reads it
 * into a Module. It applies the overrides to that module and to any dependency equal to one of the
 * selected artifacts, then writes the module out. The same override values apply to every selected
 * artifact.
 */
package com.oracle.cie.repository.common.tools;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.dependency.mgmt.Artifact;
import com.oracle.cie.dependency.mgmt.Dependency;
import com.oracle.cie.dependency.mgmt.DependencyFileHandler;
import com.oracle.cie.dependency.mgmt.DependencyFileType;
import com.oracle.cie.dependency.mgmt.DependencyManagementFactory;
import com.oracle.cie.dependency.mgmt.DependencyManagementHelper;
import com.oracle.cie.dependency.mgmt.GroupNameVersion;
import com.oracle.cie.dependency.mgmt.Module;
import com.oracle.cie.repository.common.CommonCommandLine;
import com.oracle.cie.repository.common.config.RepoCommonConfig;
import com.oracle.cie.repository.common.exceptions.RepositoryCommonException;
import com.oracle.cie.rest.Repository;
import com.oracle.cie.rest.RepositoryType;
import com.oracle.cie.rest.RestFactory;
import com.oracle.cie.rest.RestHandler;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * ModuleModifier is a tool to change the group, name, version, type and properties associated with a collection of modules.
 * The modified module descriptors are written to a cache repository, and any dependencies between the selected modules
 * are changed the same way.
 */
public class ModuleModifier extends CommonCommandLine {

    private static final Logger _log = Logger.getLogger(ModuleModifier.class.getName());

    private RepoCommonConfig _repoCommonConfig;
    /**
     * Coordinates of the modules to rewrite; the same collection is also the match set for
     * dependencies inside each module.
     */
    private Collection<Artifact> _artifacts;
    /**
     * Override values: any value for which StringUtil.isNullOrEmpty(value, true) holds leaves that
     * field of a module or dependency unchanged.
     */
    private String _groupId;
    private String _name;
    private String _version;
    private String _type;
    /**
     * When non-null, passed as a whole to each module's setProperties; dependencies never receive
     * it.
     */
    private Properties _properties;
    /**
     * May be null on construction; modify then stores the default cache repository here, so later
     * calls reuse that default.
     */
    private Repository _destinationRepo;

    public ModuleModifier(RepoCommonConfig repoCommonConfig, Collection<Artifact> moduleArtifacts, String groupId,
                          String name, String version, String type, Properties properties, Repository destinationRepo) {
        _repoCommonConfig = repoCommonConfig;
        _artifacts = moduleArtifacts;
        _groupId = groupId;
        _name = name;
        _version = version;
        _type = type;
        _properties = properties;
        _destinationRepo = destinationRepo;
    }

    /**
     * Performs the module modification based on the data provided in the constructor.
     * @throws RepositoryCommonException if no artifacts or values were given, or the modification failed.
     */
    public void modify() throws RepositoryCommonException {
        // A null or empty collection fails before any repository is contacted.
        if ( _artifacts == null || _artifacts.isEmpty()) {
            throw new RepositoryCommonException("No artifacts were specified for modification.");
        }
        if ( _log.isLoggable(Level.FINEST) ) {
            _log.finest("Modifying artifacts " + _artifacts );
        }
        
        // At least one override is required; a non-null Properties object counts even if it is
        // empty.
        if ( StringUtil.isNullOrEmpty(_groupId, true) && 
             StringUtil.isNullOrEmpty(_name, true) &&
             StringUtil.isNullOrEmpty(_version, true) && 
             StringUtil.isNullOrEmpty(_type, true) &&
             _properties == null ) {
            throw new RepositoryCommonException("No values were provided for modification.");
        }
        
        if ( _log.isLoggable(Level.FINEST) ) {
            _log.finest("Using modification values groupId=" + _groupId + " name=" + _name + " version=" + _version + " type=" + _type );
        }
        
        // use the default local cache as the destination of the changes if none was given.
        try {            
            if ( _destinationRepo == null ) {
                _destinationRepo = RestFactory.getRestHandlerConfig().getDefaultCacheRepository();
                if ( _log.isLoggable(Level.FINEST) ) {
                    _log.finest("Defaulted destination repository to local-cache repository " + _destinationRepo + " since one was not provided.");
                }                
               
            } else if (! _destinationRepo.getType().isCache() ) {
                // Only a cache repository is accepted, since the result is written under its cache
                // location.
                throw new RepositoryCommonException("The destination repository specified was not of type " + RepositoryType.CACHE );
            }
            
            RestHandler restHandler = RestFactory.getRestHandler();
                        
            for ( Artifact artifact : _artifacts ) {                
                _log.info("Processing artifact " + artifact );
               
                // retrieve the artifact from the configured remote repositories.
                File file = restHandler.retrieveArtifact(artifact, _repoCommonConfig.getRemoteRepositories(), true);
                // A null type means the file's format was not recognised, so the artifact cannot
                // be read and the whole run stops.
                DependencyFileType type = DependencyManagementHelper.detectDependencyFileType(file);
                if ( type == null ) {
                    throw new RepositoryCommonException("Unable to determine dependency file type for artifact " + artifact + " which resides at " + file );
                }
                
                DependencyFileHandler fileHandler = DependencyManagementFactory.getInstance().getDependencyFileHandler(type);
                // The handler chosen for the detected format both reads the module here and writes
                // it back below, so the output keeps the input's format.
                Module module = fileHandler.readDependenciesFile(file);
                
                // modify the module values
                modifyValues(module);

                // Properties are set after modifyValues and apply only to the module itself, not
                // to its dependencies.
                if ( _properties != null ) {
                    _log.info("Changing properties of artifact " + artifact.getCoordinateString() + " from " + module.getProperties() + " to " + _properties );
                    module.setProperties(_properties);
                }
                
                // Dependencies are matched against the selected artifacts, which modify never
                // changes, so matches use the original coordinates. For example, selecting g:a:1
                // and g:b:1 with version 2: when b is processed, its dependency on g:a:1 matches
                // and becomes version 2, while a dependency on g:c:1 is left alone.
                List<Dependency> dependencies = module.getDependencies();
                if ( dependencies != null && !dependencies.isEmpty()) {
                    for ( Artifact selectedArtifact : _artifacts ) {
                        for ( Dependency dependency : dependencies ) {
                            if ( dependency.equals(selectedArtifact)) {
                                _log.info("Changing values of dependency " + dependency.getCoordinateString() + " in module " + module.getCoordinateString() );
                                modifyValues(dependency);
                            }
                        }
                    }
                }
                
                // write the dependencies file to the destination cache repository.
                File destFile = module.getLocalLocation(_destinationRepo.getCacheLocation());
                fileHandler.writeDependenciesFile(module, destFile);
                
            }
                        
        } catch ( RepositoryCommonException e ) {
            // Rethrown unchanged so that the errors thrown above are not wrapped a second time.
            throw e;
            
        } catch ( Exception e ) {
            // Any other failure, from retrieval, reading or writing, is wrapped so callers only
            // see RepositoryCommonException.
            throw new RepositoryCommonException(e);
        }
    }
    
    /**
     * Modifies the specified GroupNameVersion object to use the values previously specified.
     * @param gnv GroupNameVersion to modify.
     */
    private void modifyValues( GroupNameVersion gnv ) {
        // Each field is checked and set on its own, so giving only a version changes only the
        // version. Because setters run in order, later log lines print coordinates that already
        // include the earlier changes.
        if ( ! StringUtil.isNullOrEmpty(_groupId, true) ) {
            _log.info("Changing group of artifact " + gnv.getCoordinateString() + " from " + gnv.getGroup() + " to " + _groupId);
            gnv.setGroup(_groupId);
        }
        
        if (! StringUtil.isNullOrEmpty(_name, true)) {
            _log.info("Changing name of artifact " + gnv.getCoordinateString() + " from " + gnv.getName() + " to " + _name );
            gnv.setName(_name);
        }
        
        if (! StringUtil.isNullOrEmpty(_version, true) ) {
            _log.info("Changing version of artifact " + gnv.getCoordinateString() + " from " + gnv.getVersionString() + " to " + _version );
            gnv.setVersion(_version);
        }
        
        if (! StringUtil.isNullOrEmpty(_type, true )) {
            _log.info("Changing type of artifact " + gnv.getCoordinateString() + " from " + gnv.getType() + " to " + _type );
            gnv.setType(_type);
        }        
    }
    
    public static void main(String[] args) {
        int retVal = 0;
        try {
            // LinkedHashMap keeps the options in the order they are declared here.
            Map<String, String> additionalArguments = new LinkedHashMap<>();
            additionalArguments.put("modules", "<module-coordinates>");
            additionalArguments.put("group", "<group>");
            additionalArguments.put("name", "<name>");
            additionalArguments.put("version", "<version>");
            additionalArguments.put("type", "<type>");
            additionalArguments.put("properties", "<propName=propValue>");
            additionalArguments.put("destRepo", "<destRepo>");
            
            RepoCommonConfig repoCommonConfig = getRepoCommonConfig(args, additionalArguments);
            
            Collection<Artifact> modules = null;
            String group = null;
            String name = null;
            String version = null;
            String type = null;
            Properties properties = null;
            Repository destRepo = null;
            
            Map<String, String> additionalArgumentValues = CommonCommandLine.getAdditionalArgumentValues();
            if ( additionalArgumentValues != null && !additionalArgumentValues.isEmpty()) {
                String value = additionalArgumentValues.get("modules");
                if ( ! StringUtil.isNullOrEmpty(value, true) ) {
                    // A HashSet drops repeated coordinates. Elements are not trimmed, so "a, b"
                    // passes " b" to getArtifact.
                    modules = new HashSet<>();
                    String[] split = value.trim().split(",");
                    for( String s : split ) {                        
                        modules.add(DependencyManagementFactory.getArtifact(s));
                    }
                }
                
                // Raw values are passed through; absent or blank ones become "no change" in
                // modifyValues.
                group = additionalArgumentValues.get("group");
                name = additionalArgumentValues.get("name");
                version = additionalArgumentValues.get("version");
                type = additionalArgumentValues.get("type");
                
                value = additionalArgumentValues.get("properties");
                if ( ! StringUtil.isNullOrEmpty(value, true) ) {
                    properties = new Properties();
                    // Expects "k1=v1,k2=v2". Each pair must split into exactly two parts: "a=b=c"
                    // gives three and "a=" gives one (split drops the trailing empty part), so
                    // both are rejected. "=b" gives two parts and sets an empty key.
                    String[] split = value.trim().split(",");
                    for ( String s : split ) {
                        String[] nameValue = s.split("=");
                        if ( nameValue.length != 2 ) {
                            throw new CommonCommandLineException("The properties option was not the expected format <propName=propValue>");
                        }
                        properties.setProperty(nameValue[0], nameValue[1]);
                    }
                }
                
                value = additionalArgumentValues.get("destRepo");
                if ( ! StringUtil.isNullOrEmpty(value, true) ) {
                    // The option value is passed as the second argument with the rest null;
                    // whether it is a cache repository is checked later in modify.
                    destRepo = RestFactory.getRepository(null, value, null, null);
                }                
            }
            
            ModuleModifier moduleModifier = new ModuleModifier(repoCommonConfig, modules, group, name, version, type, properties, destRepo );
            moduleModifier.modify();
            
        } catch ( CommonCommandLineException e ) {
            // Option errors print the message and the usage text instead of a stack trace.
            System.out.println(e.getMessage());
            CommonCommandLine.printUsage(ModuleModifier.class);
            retVal = -1;
            
        } catch ( Exception e ) {
            // Any other failure, including those from modify, is logged at SEVERE and printed.
            _log.log(Level.SEVERE, "The module modifier failed.", e );
            e.printStackTrace();
            retVal = -1;
        }
        
        // The process always exits here: 0 on success, -1 on any caught failure.
        System.exit(retVal);
    }
}
