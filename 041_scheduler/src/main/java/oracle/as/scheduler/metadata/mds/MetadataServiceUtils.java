package oracle.as.scheduler.metadata.mds;

import java.util.Locale;
import java.util.StringTokenizer;

import oracle.adf.share.ADFConfig;
import oracle.adf.share.ADFContext;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.SchedulerRuntimeException;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.mds.core.MDSSession;
import oracle.mds.query.Condition;

/**
 * MetadataServiceUtils
 * 
 * Utility functions with code for jobs and namespaces.
 */
public final class MetadataServiceUtils {

  /**
   * Get the current MDS session.
   * 
   * @param msh the metadata service handle.
   * @return the MDS session.
   * @exception SchedulerRuntimeException if the metadata servicer handle is invalid.
   */
  public static MDSSession getMDSSession(MetadataServiceHandle msh) {
    if (null == msh) {
      throw new SchedulerRuntimeException("handle cannot be null.");
    }
    // A handle of any other implementation fails here with ClassCastException.
    MDSMetadataServiceHandleImpl mshi = (MDSMetadataServiceHandleImpl) msh;
    MDSSession mdsSession = mshi.getMDSSession();
    if (null == mdsSession) {
      throw new SchedulerRuntimeException("Invalid handle passed.");
    }

    return mdsSession;
  }

  /**
   * Get the application used to initialize this handle.
   * 
   * @param msh the metadata service handle.
   * @return the application.
   * @exception SchedulerRuntimeException if the metadata servicer handle is invalid.
   */
  public static String getApplication(MetadataServiceHandle msh) {
    if (null == msh) {
      throw new SchedulerRuntimeException("handle cannot be null.");
    }
    MDSMetadataServiceHandleImpl mshi = (MDSMetadataServiceHandleImpl) msh;
    String application = mshi.getApplication();
    if (null == application) {
      throw new SchedulerRuntimeException("Invalid handle passed.");
    }

    return application;
  }

  /**
   * Get the locale of the metadata service handle.
   * 
   * @param msh the metadata service handle.
   * @return the locale.
   * @exception SchedulerRuntimeException if the metadata servicer handle is invalid.
   */
  public static Locale getLocale(MetadataServiceHandle msh) {
    if (null == msh) {
      throw new SchedulerRuntimeException("handle cannot be null.");
    }
    MDSMetadataServiceHandleImpl mshi = (MDSMetadataServiceHandleImpl) msh;
    Locale locale = mshi.getLocale();
    if (null == locale) {
      throw new SchedulerRuntimeException("Invalid handle passed.");
    }

    return locale;
  }

  /**
   * Get the default locale for ADF. 
   * 
   * @return the ADF default locale.
   */
  public static Locale getDefaultLocale() {
    Locale locale;
    // findCurrent is called only when a context exists; otherwise the JVM default locale is used.
    ADFContext adfContext =
      ADFContext.hasCurrent() ? ADFContext.findCurrent() : null;
    if (adfContext == null) {
      locale = Locale.getDefault();
    } else {
      locale = adfContext.getLocale();
    }
    return locale;
  }

  /**
   * Get the ADF config.
   * 
   * @param msh the <code>MetadataServiceHandle</code> instance.
   * @return the ADF config. 
   * @exception Exception if an error occurs.
   */
  public static ADFConfig getAdfConfig(MetadataServiceHandle msh)
  throws Exception {
    if (null == msh) {
      throw new SchedulerRuntimeException("handle cannot be null.");
    }
    MDSMetadataServiceHandleImpl mshi = (MDSMetadataServiceHandleImpl) msh;
    ADFConfig adfConfig = mshi.getMetadataContext().getAdfConfig();
    if (null == adfConfig) {
      throw new SchedulerRuntimeException("Invalid handle passed.");
    }

    return adfConfig;
  }

  /** 
   * Hook for injecting 'where' conditions into MDS queries for
   * multi tenancy. Returns the given condition unchanged.
   * 
   * @param cond the condition to check.
   * @return condition to check.
   */
  public static Condition applyTenancyControlConditions(Condition cond) {
    // Every MDS query is built through this method, so tenancy rules belong here. At present it
    // returns the condition unchanged.
    return cond;
  }


  /**
   * Construct an MDS MO name that will be used to save the metadata.
   * 
   * @param packageName The package name or null.
   * @param type The type, should be MetadataType.
   * @param name The name of the metadata.
   * @return The MDS MO name based on the following:
   * Package_name = "" or null -> Package_name = "/"
   * MO name = Package_name + "/" + type + "/" + name + ".xml"
   */
  public static String getAbsoluteMOName(String packageName, String type, String name) {
    StringBuilder moName = new StringBuilder();
    // A package without a leading slash gets one. A null package becomes the root, and an empty
    // one also ends up as "/".
    if (packageName != null) {
      if (!packageName.startsWith(NAMESPACE_SEPARATOR)) {
        moName.append(NAMESPACE_SEPARATOR);
      }
      moName.append(packageName);  
    }
    else {
      moName.append(NAMESPACE_SEPARATOR);
    }
    // Example: package "a/b", type "Job", name "x" gives "/a/b/Job/x.xml". Trailing slashes are
    // not doubled.
    if (!moName.toString().endsWith(NAMESPACE_SEPARATOR)) {
      moName.append(NAMESPACE_SEPARATOR);
    }
    moName.append(type).append(NAMESPACE_SEPARATOR).append(name).append(FILE_EXTENSION);
    return moName.toString();
  }

  /**
   * Returns the MetadataObjectId for the specified String reference.
   * 
   * @param reference The String reference. 
   * @return MetadataObjectId
   * @throws ValidationException Thrown if there was a parsing error
   * indicating some of the input String wasn't formatted as required.
   */
  public static MetadataObjectId getMetadataObjectId(final String reference)
  throws ValidationException {
    return getMetadataObjectId(reference,null);
  }
  
  /**
   * Returns a MetadataObjectId for the specified String reference.
   * 
   * @param reference The String reference. 
   * @param userMOType the metadata object type that expected.
   * @return MetadataObjectId
   * @throws ValidationException Thrown if there was a parsing error.
   * indicating some of the input String wasn't formatted as required.
   */
  public static MetadataObjectId getMetadataObjectId(
    final String reference,
    final MetadataObjectId.MetadataObjectType userMOType)
      throws ValidationException {
    try {
      // Example: "/a/b/Jobs/x.xml" gives the tokens a, b, Jobs and x.xml. Every token but the last
      // two goes into the package, which gives "/a/b/".
      StringTokenizer tokens = new StringTokenizer(reference,NAMESPACE_SEPARATOR);
      String packageName = NAMESPACE_SEPARATOR;
      // The last two tokens are always the type folder and the file name; a reference with fewer
      // than two tokens fails on nextToken and is reported as a parse error.
      while (tokens.countTokens()>2) {
  	    packageName += tokens.nextToken();
  	    packageName += NAMESPACE_SEPARATOR;
      }
      String typeS = tokens.nextToken();
      MetadataObjectId.MetadataObjectType type;
      // The shared Jobs folder holds more than one object type, so the type cannot be read from
      // the path and the caller has to supply it.
      if (JOBS_NAMESPACE.equals(typeS)) {
        if (null == userMOType) {
          // Expected user to specify the type but did not.
          throw new ValidationException();
        }
        type = userMOType;
      } else {
        type = MetadataObjectId.MetadataObjectType.getMOType(typeS);
      }
      // A type the caller asked for that differs from the folder's type is refused, so an object
      // is never given the wrong kind.
      if ((null!=userMOType) && !userMOType.equals(type)) {
        String userType = userMOType.toString();
        String folderType = type.toString();
        String msg = 
          EssMessages.getInstance().warningMetadataNamespaceParseMismatch(userType,folderType);
        throw new ValidationException(msg);
      }
      String name = tokens.nextToken();
  	  // Strip the file extension from the name
      name = name.substring(0,name.indexOf(FILE_EXTENSION));
  	  return new MetadataObjectIdImpl(packageName,name,type);
    } catch (Exception e) {
      String msg = EssMessages.getInstance().warningMetadataNamespaceParseError(reference);
      throw new ValidationException(msg,e);
    }
  }

  /**
   * Get the namespace package name from context.
   *
   * @param handle The metadata service handle.
   * @param packageName The input package name.
   * @return The package name with prefix injected.
   */
  public static String addPackagePrefix(MetadataServiceHandle handle, String packageName) {

    if (null == handle) {
      throw new SchedulerRuntimeException("handle cannot be null.");
    }

    MDSMetadataServiceHandleImpl handleImpl = (MDSMetadataServiceHandleImpl) handle;
    return handleImpl.getMetadataContext().addPackagePrefix(packageName);
  }

/**
   * Extracts and returns the logical application name from
   * the provided Handle.
   * <p>
   * There are instances where the Scheduler needs to know the
   * name of the logical application that is performing
   * an operation. This function will allow this information
   * to be extracted from the Handle associated with the
   * operation.
   * 
   * @param handle <code>MetadataServiceHandle</code> instance.
   * @return The logical application name.
   * @throws MetadataServiceException Thrown if the handle is null.
   */
  public static String getLogicalAppName(final MetadataServiceHandle handle)
      throws MetadataServiceException {
    if (handle == null) {
      final String errMsg =
          EssMessages.getInstance().exmMdsNullHandleErr();
      throw new MetadataServiceException(errMsg);
    }
    // We can cast appropriately - it's protected by package access
    return(((MDSMetadataServiceHandleImpl)handle).getApplication());
  }

  /**
   * Determines whether the supplied Handle indicates that
   * the Subject it contains should be reevaluated against the
   * Subject in the current access context. The scenario where
   * this might be 'true' is if the Subject has been serialized
   * and deserialized.
   * <p>
   * 
   * @param handle <code>MetadataServiceHandle</code> instance.
   * @return true if re-evaluation should occur, else false.
   * @throws MetadataServiceException Thrown if the handle is null.
   */
  public static boolean needReevaluateSubject(final MetadataServiceHandle handle)
      throws MetadataServiceException {
    if (handle == null) {
      final String errMsg =
          EssMessages.getInstance().exmMdsNullHandleErr();
      throw new MetadataServiceException(errMsg);
    }
    // We can cast appropriately - it's protected by package access
    return (((MDSMetadataServiceHandleImpl)handle).needReevaluateSubject());
  }

  /**
   * String used to separate elements in a namespace
   */
  public static final String NAMESPACE_SEPARATOR = "/";

  /**
   * String used for the file extension of xml files
   */
  public static final String FILE_EXTENSION = ".xml";

  /**
   * String used to represent all jobs namespace
   */
  public static final String JOBS_NAMESPACE = "Jobs";

}
