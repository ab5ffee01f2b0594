/*
 * Read-only view of a patch's inventory metadata. It covers identity and description strings, the
 * components the patch applies to, bugs, OS platforms, executables, prerequisite, co-requisite and
 * overlay one-offs, shutdown and rollback flags, products, automations and application
 * directories. Each structured part is a nested interface. Yes/no facts come back as Boolean
 * objects rather than primitives, so an implementation may return null, and unboxing that null
 * into a boolean throws NullPointerException.
 */
package oracle.glcm.opatch.common.api;

import java.util.Calendar;
import java.util.List;

/**
 * Based on the patch inventory files in an oracle home.
 */
public interface PatchInventory {
	public String getPatchId();

	public String getPatchUpid();

	public List<Component> getComponents();

	/**
	 * Returns components grouped into nested lists, kept apart from the flat list that
	 * getComponents returns.
	 */
	public List<List<Component>> getAtLeastOneComponents();

	public String getPatchDescription();

	public String getOpackVersion();

	public String getBundleDescription();

	public String getMinOpatchVersion();

	public Boolean getCannotAutoRollback();

	public Boolean getNotRollbackable();

	public Calendar getDateOfPatch();

	public String getUniqueTag();

	public List<Bug> getBugs();

	public List<OsPlatform> getOsPlatforms();

	public List<Executable> getExecutables();

	public Boolean getInstanceShutdown();

	public String getInstanceShutdownMessage();

	public Boolean getOnlineRacInstallable();

	public Boolean getRunAsRoot();

	public Boolean getSqlMigrate();

	public List<Prereq> getWlsPrereqOneoffs();

	public List<Prereq> getPrereqOneoffs();

	public List<Prereq> getCoreqOneoffs();

	public List<Prereq> getOverlayOneoffs();

	public String getPatchType();

	/**
	 * The sub type is the PatchSubType enum, while getPatchType returns a plain string.
	 */
	public PatchSubType getPatchSubType();

	public String getPatchLanguage();

	public ProductFamily getProductFamily();

	public String getPatchModel();

	public Boolean getAuto();

	public Boolean getExitIfPrescriptError();

	public Boolean getTranslatable();

	public List<Application> getApplicationShutdownList();

	public String getApplicableProduct();

	public List<Product> getProducts();

	public List<Automation> getAutomations();

	public List<SystemComponent> getSystemComponentList();

	public String getConstituentPatchId();

	public Boolean getFMWRolling();

	public Boolean getFMWFeatureBearing();

	public Boolean getSqlPatch();

	public String getSqlPatchDatabaseStartupMode();

	/**
	 * Returns this interface's own Fvalue type, which is distinct from SystemPatchBundle.Fvalue
	 * even though both declare the same three getters.
	 */
	public Fvalue getFvalue();

	public Boolean getDeleteOldDirectory();

	public List<ApplicationDir> getAppDirs();

	public PatchCharacteristics getPatchChara();

	public Boolean getStrsubsPropertyFile();

	/**
	 * <patchTypeId>
	 */
	public static interface Component {
		/**
		 * Version and patch level are strings, so any ordering between versions has to be worked
		 * out by the caller.
		 */
		public String getName();

		/* this is the minimum version */
		public String getVersion();

		/* patchLevel */
		public String getPatchLevel();

		/**
		 * This is a Boolean object, so it can be null as well as true or false.
		 */
		public Boolean isRequired();
		
		public String getOptString();
	}

	/**
	 * <bug>
	 */
	public static interface Bug {
		public String getNumber();

		public String getDescription();
	}

	/**
	 * <os_platform>
	 */
	public static interface OsPlatform {
		public String getName();

		public String getId();
	}

	/**
	 * <executable>
	 */
	public static interface Executable {
		public String getPath();
	}

	/**
	 * <prereq>
	 */
	public static interface Prereq {
		public String getOneoffId();

		public String getOption();
	}

	/**
	 * <product>
	 */
	public static interface Product {
		public String getName();

		/**
		 * A product can carry several versions, returned as a list of strings.
		 */
		public List<String> getVersions();
	}

	/**
	 * <automation>
	 */
	public static interface Automation {
		public String getFileName();
	}

	/**
	 * <product_series>
	 */
	public static interface ProductFamily {
		public String getValue();

		/**
		 * In below string format <product_series>{<sub_product>:<product
		 * number>}</product_series>
		 * 
		 * {WebLogic:WLS}
		 */
		public List<String> getSubProducts();
	}

	/**
	 * <application_shutdown>
	 */
	public static interface Application {
		public String getName();

		public String getVersion();
	}
	
	/**
	 * <system_component>
	 */
	public static interface SystemComponent {
		public String getName();
		public String getVersion();
		/**
		 * The shutdown flag belongs to each system component separately and may be null.
		 */
		public Boolean getShutDown();
	}

	/**
	 * The function, minimum OPatch version and value all come back as raw strings.
	 */
	public static interface Fvalue {
		public String getFunction();

		public String getMinOpatchVersion();

		public String getValue();
	}

	/**
	 * <appdir>
	 */
	public static interface ApplicationDir {
		public String getPath();
	}

	/**
	 * <patch_chara>
	 */
	public static interface PatchCharacteristics {
		/**
		 * The characteristics wrapper exposes only the content type.
		 */
		public ContentType getContentType();
	}

}
