/*
 * Holds the shared naming rules for the repository. It gives group IDs, artifact IDs, classifiers
 * and file extensions for each kind of stored artifact: distributions, feature sets, CARBs,
 * patches, shiphomes, manifests and tools. It also gives option key names, working directory names
 * and the run types of dependency generation. Every field is an implicit public static final
 * constant of the interface, so any implementing class or static reference shares one set of
 * values; RepositoryUtils.isCARB, for one, tests file names against CARB_EXTENSION.
 */
package com.oracle.cie.repository.common;

/**
 * This interface defines all the conventions used in the Repository to store distribution
 * and feature sets.
 */

public interface RepositoryConvention {	
	// Distributions
	String DISTRIBUTION_GROUP_ID = "com.oracle.cie.gdr.distribution";
	/**
	 * Each kind of artifact is identified by the group ID above its extension, not by the
	 * extension alone. Distributions, their dependencies, compatibility, info and feature sets all
	 * use "xml".
	 */
	String DISTRIBUTION_EXTENSION = "xml";		
	
	// Distributions dependencies
	String DISTRIBUTION_DEPENDENCIES_GROUP_ID = "com.oracle.cie.gdr.distribution.dependencies";
	String DISTRIBUTION_DEPENDENCIES_EXTENSION = "xml";	

	// Distrubution compatibilities
	String DISTRIBUTION_COMPATIBILITY_GROUP_ID= "com.oracle.cie.gdr.distribution.compatibility";
    String DISTRIBUTION_COMPATIBILITY_EXTENSION="xml";

	// Distribution info
	String DISTRIBUTION_INFO_GROUP_ID = "com.oracle.cie.gdr.distribution.info";
	String DISTRIBUTION_INFO_EXTENSION = "xml";

	// Feature Sets
	String FEATURESET_GROUP_ID = "com.oracle.cie.gdr.featureset";
	String FEATURESET_EXTENSION = "xml";
	
	// Feature Set Dependency
	String FEATURESET_DEPENDENCY_GROUP_ID = "com.oracle.cie.gdr.featureset.dependency";
	String FEATURESET_DEPENDENCY_EXTENSION = "xml";
	
	// Feature Set Dependencies
	String FEATURESET_DEPENDENCIES_GROUP_ID = "com.oracle.cie.gdr.featureset.dependencies";
	String FEATURESET_DEPENDENCIES_EXTENSION = "xml";
	
	// CARBs
	String CARB_GROUP_ID = "com.oracle.cie.gdr.carb";
	/**
	 * RepositoryUtils.isCARB compares this case-insensitively with the text after the last dot of
	 * a file name. So "core.CARB" matches, while "carb" (no dot) and "core.carb." (nothing after
	 * the dot) give an empty extension and do not.
	 */
	String CARB_EXTENSION = "carb";

	// CARBs will contain all their component info as XML
	String COMPONENT_INFO_GROUP_ID = "com.oracle.cie.gdr.carb.info";
	String COMPONENT_INFO_EXTENSION = "xml";

	// One-off Labels which can be applied to a distribution(g:a:v)
	String LABEL_MAP_GROUP_ID = "com.oracle.cie.gdr.mappings";
	/**
	 * The label map is one fixed artifact, so its artifact ID is constant rather than supplied per
	 * distribution.
	 */
	String LABEL_MAP_ARTIFACT_ID = "label-map";
	String LABEL_MAP_EXTENSION = "xml";
	
	// MOS Patch Group Id
	String MOS_PATCH_GROUP_ID = "com.oracle.cie.gdr.patch.mos";
	String MOS_PATCH_EXTENSION = "zip";
	
	// Nginst
	String NGINST_GROUP_ID = "com.oracle.cie";
	String NGINST_ARTIFACT_ID = "nginst";
	String NGINST_CLASSIFIER = "bin";
	/**
	 * The classifier selects the "bin" jar among artifacts that share the nginst group and
	 * artifact IDs.
	 */
	String NGINST_EXTENSION = "jar";	
	/**
	 * A component name rather than a group ID, unlike the neighbouring nginst constants.
	 */
	String NGINST_CORE_CARB = "oracle.nginst.core";
	
	//GDR
	String GDR_GROUP_ID = "com.oracle.cie.gdr";
	
	//Dependency Consumption list
	String CONSUMPTION_LIST_GROUP_ID = "com.oracle.cie.gdr.consumption";

	//Distribution Resources
	String DISTRIBUTION_RESOURCES_GROUP_ID = "com.oracle.cie.gdr.distribution.resources";
	String DISTRIBUTION_RESOURCES_EXTENSION = "jar";

	//Feature Resources
	String FEATURESET_RESOURCES_GROUP_ID = "com.oracle.cie.gdr.featureset.resources";
	String FEATURESET_RESOURCES_EXTENSION = "jar";

	// GDR Manifest
	String GDR_MANIFEST_GROUP_ID = "com.oracle.cie.gdr.manifest";
	/**
	 * The manifest has a fixed name and version and two descriptor extensions, pom and ivy, for
	 * the same group.
	 */
	String GDR_MANIFEST_NAME = "gdr-manifest";
	String GDR_MANIFEST_POM_EXTENSION = "pom";
	String GDR_MANIFEST_IVY_EXTENSION = "ivy";
	/**
	 * Constant version, so every lookup of the manifest resolves the same coordinate.
	 */
	String GDR_MANIFEST_ARTIFACT_VERSION = "1.0.0";

	//Preflight Repository
	String GDR_PREFLIGHT_GROUP_ID = "com.oracle.cie.gdr.preflight";
	String GDR_PREFLIGHT_ARTIFACT_ID = "publish-repo";
	String GDR_PREFLIGHT_EXTENSION = "zip";

	// Feature Archive
	String FEATURE_ARCHIVE_GROUP_ID = "com.oracle.cie.gdr.farb";
	String FEATURE_ARCHIVE_EXTENSION = "farb";
	
	// Patch CARBs
	String PATCH_CARB_BASE_GROUP_ID = "com.oracle.cie.gdr.patch.carb";
	
	// Patch Featureset XML
	String PATCH_FEATURESET_BASE_GROUP_ID = "com.oracle.cie.gdr.patch.featureset";
	
	// Patch Inputs
	String PATCH_INPUTS_BASE_GROUP_ID = "com.oracle.cie.gdr.patch.inputs";

	// Patch Archives
	String PATCH_ARCHIVE_BASE_GROUP_ID = "com.oracle.cie.gdr.patch.archive";
	
	// Patch Names/Descriptions
	String PATCH_COMPONENT_INFO_GROUP_ID = "com.oracle.cie.gdr.patch.carb.info";
	
	// Patch artifact definition
	String PATCH_ARTIFACT_DEFINITION_ARTIFACT_ID   = "patch-artifact-def";

	// Flat structured patch definition
	String PATCH_DEFINITION_ARTIFACT_ID = "patchDef";
	String PATCH_DEFINITION_EXTENSION = "xml";
	/**
	 * Shares the patch-definition coordinates but uses its own extension, so a pointer file is
	 * told apart from the XML definition only by "ptr".
	 */
	String PATCH_ARCHIVE_POINTER_EXTENSION = "ptr";

	// Patch Archive Dupes, Removals
	String CARB_PAD_GROUP_ID = "com.oracle.cie.gdr.carb.pad";

	// Patch Archives
	String PATCH_ARCHIVE_GROUP_ID = "com.oracle.cie.gdr.parb";
	String PATCH_ARCHIVE_EXTENSION = "parb";
	/**
	 * Used alongside the parb archive constants; "xdiff" is an extension only, with no group ID of
	 * its own.
	 */
	String PATCH_XMLDIFF_EXTENSION ="xdiff";
	
	// Release version
	String RELEASE_VERSION_GROUP_ID = "com.oracle.cie.gdr.version";
	String RELEASE_VERSION_ARTIFACT_ID = "release-version-def";
	String RELEASE_VERSION_EXTENSION = "xml";
	
	// Oracle Pack
	String OPACK_GROUP_ID = "com.oracle.glcm";
	String OPACK_ARTIFACT_ID = "opack";
	String OPACK_EXTENSION = "jar";
	
	// Common group Id's that are searched across the multiple repository servers.
	String[] GDR_GROUP_IDS = {
			DISTRIBUTION_GROUP_ID,
			DISTRIBUTION_DEPENDENCIES_GROUP_ID,
            DISTRIBUTION_INFO_GROUP_ID,
			FEATURESET_GROUP_ID,
			FEATURESET_DEPENDENCIES_GROUP_ID,
			CARB_GROUP_ID,
			NGINST_GROUP_ID,
			DISTRIBUTION_RESOURCES_GROUP_ID,
			FEATURESET_RESOURCES_GROUP_ID,
			GDR_MANIFEST_GROUP_ID
	};

	// Definition for Shiphome creation
	String SHIPHOME_GROUP_ID = "com.oracle.cie.gdr.shiphome";
	/**
	 * The shiphome descriptor, layer and maintenance set artifacts are stored as "json"; the
	 * shiphome properties use "properties".
	 */
	String SHIPHOME_DESCRIPTOR_GROUP_ID = "com.oracle.cie.gdr.shiphome.descriptor";
	String SHIPHOME_DESCRIPTOR_EXTENSION = "json";

	String PLD_GROUP_ID = "com.oracle.cie.gdr.shiphome.layer";
	String PLD_EXTENSION = "json";

	String MAINTENANCE_SET_GROUP_ID = "com.oracle.cie.gdr.patch.maintenanceset";
	String MAINTENANCE_SET_EXTENSION = "json";

	//Shiphome Properties file
	String SHIPHOME_PROPERTIES_GROUP_ID = "com.oracle.cie.gdr.shiphome.properties";
	String SHIPHOME_PROPERTIES_EXTENSION = "properties";

	//CLI Options
	String DEPENDENCY_OVERRIDE_FILE = "DEPENDENCY_OVERRIDE_FILE";
	String DEPENDENCY_OVERRIDE_COORDINATES = "DEPENDENCY_OVERRIDE_COORDINATES";
	String FEATURESET_OVERRIDES = "FEATURESET_OVERRIDES";
    String COMPONENT_OVERRIDES = "COMPONENT_OVERRIDES";
	String USE_LATEST = "USE_LATEST";
	String GENDEPS = "GENDEPS";
	String COMPATIBILITY_FILE = "COMPATIBILITY_FILE";
	String LOCAL_CACHE_REPOSITORY = "LOCAL_CACHE_REPOSITORY";
	String CONSUMPTION_MODULE = "CONSUMPTION_MODULE";
    String REPOSITORY_MODE = "REPOSITORY_MODE";
	// Dependency Generation
	String CARB_ARTIFACTS_GROUP_ID = "com.oracle.cie.gdr.carb.artifacts";
	String FARB_ARTIFACTS_GROUP_ID = "com.oracle.cie.gdr.farb.artifacts";
	/**
	 * These capitalised names ("Featuresets", "Distributions") differ from the lowercase GDR
	 * directory names below. On a case-sensitive file system they are separate paths.
	 */
	String CARBS_DIR = "Carbs";
	String FEATURE_SETS_DIR="Featuresets";
	String FEATURE_SETS_DEP_DIR="FeaturesetsDeps";
	String DISTRIBUTIONS_DIR="Distributions";
	String DISTRIBUTIONS_DEP_DIR="DistributionsDeps";
	
	// GDR convention for storing the feature sets and distributions
	String GDR_FEATURE_SETS_DIR = "featuresets";
	String GDR_DISTRIBUTIONS_DIR = "distributions";
	String GDR_DISTRIBUTIONS_INFO_DIR = "info";

    
    /**
     * The text of each constant equals a String constant declared after the enum: COMPONENTARCHIVE
     * and COMP_ARCHIVE_TYPE, FEATURESET and FEATURE_SET_TYPE, DISTRIBUTION and DISTRIBUTION_TYPE,
     * LISTGENERATION and LIST_GENERATION. Changing one side breaks string comparisons between
     * them.
     */
    enum DepGenRunType {
        COMPONENTARCHIVE("Componentarchive"), 
        FEATURESET("Featureset"),
        DISTRIBUTION("Distribution"),
        LISTGENERATION("ListGeneration");
        /**
         * Assigned only in the constructor, so each constant's text never changes.
         */
        private String txt;
        
        DepGenRunType(String txt) {
            this.txt = txt;
        }
        /**
         * Returns the mixed-case text, for example "Componentarchive", not the constant name
         * "COMPONENTARCHIVE" that name() returns.
         */
        public String getText(){
            return this.txt;
        }
    };
	String FEATURE_SET_TYPE = "Featureset";
	String DISTRIBUTION_TYPE = "Distribution";
    String COMP_ARCHIVE_TYPE = "Componentarchive";
    String LIST_GENERATION = "ListGeneration";

    //shiphome metadata
    String NEXTGEN_METADATA_COMPONENT="oracle.nextgen.metadata";
    
    //Bootstrap
    int BOOTSTRAP_QUALIFIER2 = 1;
    /**
     * HOME_ID is a key name and HOMEID_JSON the file name "homeid.json".
     */
    String HOME_ID = "HOME_ID";
    String HOMEID_JSON = "homeid.json";
}
