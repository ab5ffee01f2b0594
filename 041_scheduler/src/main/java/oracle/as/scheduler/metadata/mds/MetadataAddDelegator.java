/*
 * Stores a new scheduler metadata object in the MDS repository tied to the caller's handle. The
 * add method validates the object through the validate delegator, converts it to an XML DOM
 * document, and then creates that document in MDS. It then lets the object's metadata type run its
 * own onAdd step with the new id. Before creating, CREATE permission is checked on the
 * package-prefixed id, except for seeded job WSM policy assemblies. MDS failures become
 * AlreadyExistsException, or a MetadataServiceException that is logged at WARNING; both carry a
 * message naming the type, id and logical application.
 */
package oracle.as.scheduler.metadata.mds;

import java.util.logging.Level;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataObjectId.MetadataObjectType;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.xml.MetadataXmlizerFactory;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataExistsException;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.exception.UnsupportedUpdateException;
import oracle.mds.naming.ReferenceException;

import org.w3c.dom.Document;

/**
  Add metadata
 */

class MetadataAddDelegator extends MetadataDelegator
{

  private final MetadataGetDelegator m_getDelegator;
  private final MetadataValidateDelegator m_validateDelegator;

  MetadataAddDelegator (MetadataGetDelegator getDelegator,
                        MetadataValidateDelegator validateDelegator)
  {
    super(MetadataAddDelegator.class);
    m_getDelegator      = getDelegator;
    m_validateDelegator = validateDelegator; 
  }


  /**
    This method is used to add metadata to the metadata service.

    @throws ValidationException If validation of the metadata to be added fails
    @throws AlreadyExistsException If a metadata object already exists with
                                   the same name as passed in
    @throws MetadataServiceException If a error occurs interacting with the metadata service
   */
  <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  MetadataObjectId add (final MetadataServiceHandle handle,
                        final METADATA_TYPE metadata,
                        final String        packageName)
    throws ValidationException, AlreadyExistsException,
           MetadataServiceException
  {
    // validate the metadata object
    m_validateDelegator.validate(handle, metadata);

    // store the mds mar document to mds
    MetadataObjectId id =
      addObject(handle, packageName, metadata);

    // Delegate post-add processing to metadata type object
    metadata.getBaseMetadataType()
      .onAdd(id, metadata, m_messages, m_logger);
    
    return id;

  }


  /**
   * Writes an already-built document and returns the id of the created object. The caller's
   * unprefixed package name is passed in and prefixed here. The logical application name must not
   * be null, because equals is called on it.
   */
  private MetadataObjectId addMetadataObject (final MetadataServiceHandle handle,
                                              final String objectName, 
                                              final String packageName,
                                              final Document newDoc,
                                              final BaseMetadataType metadataType)
    throws ValidationException, AlreadyExistsException, MetadataServiceException
  {
    MetadataObjectId id = null;
    final MetadataObjectType type = metadataType.getMetadataObjectType();
    String logicalAppName  = MetadataServiceUtils.getApplication(handle);

    // Workshift and work assignment objects may only be created in the ESSAPP application; every
    // other type passes whatever the application is. For example, a WORKSHIFT in application
    // "ESSAPP" proceeds, the same WORKSHIFT in any other application reaches the else branch and
    // throws, and a job definition proceeds in either.
    if ((MetadataObjectType.WORKSHIFT   != type && MetadataObjectType.WORK_ASSIGNMENT != type) ||
        logicalAppName.equals("ESSAPP"))
    {
      // The prefixed package is used for the permission check, the MDS object name and the
      // returned id, so all three agree.
      final String actualPackageName =
        MetadataServiceUtils.addPackagePrefix(handle, packageName);
      // Built before the try so the catch blocks can name it in their messages; it is returned
      // only once createMetadataObject has succeeded.
      final MetadataObjectId tmpId = new MetadataObjectIdImpl(actualPackageName, objectName, type);

      // see if permission to create metadata object
      // Exception: seeded job policy assembly skips this check
      if (!isSeededJobWsmPolicyAssemblyType(type, actualPackageName))
        checkPermission(handle, "addMetadataObject", metadataType, tmpId,
                        MetadataPermission.Action.CREATE);

      try
      {
        final MDSSession currSession = getMDSSession(handle);
        final String namespace = metadataType.getMetadataSubDirectory();
        final String moName = MetadataServiceUtils.getAbsoluteMOName(actualPackageName, namespace, objectName);
        // Creation does not overwrite; an existing object with the same absolute name raises
        // MetadataExistsException.
        currSession.createMetadataObject(moName, newDoc);
        id = tmpId;
      }
      catch (MetadataExistsException ex)
      {
        // Name clashes are reported as AlreadyExistsException without logging, while the three
        // save failures below are logged at WARNING and rethrown as MetadataServiceException.
        final String exMsg =
          m_messages.exmMetadataAlreadyExists(type.value(), tmpId, logicalAppName);
        throw new AlreadyExistsException(exMsg, ex);
      }
      catch (ReferenceException ex)
      {
        final String exMsg =
          m_messages.exmMetadataSaveErr(type.value(), tmpId, logicalAppName);
        m_logger.log(Level.WARNING, exMsg, ex);
        throw new MetadataServiceException(exMsg, ex);
      }
      catch (UnsupportedUpdateException ex)
      {
        final String exMsg =
          m_messages.exmMetadataSaveErr(type.value(), tmpId, logicalAppName);
        m_logger.log(Level.WARNING, exMsg, ex);
        throw new MetadataServiceException(exMsg, ex);
      }
      catch (MDSRuntimeException ex)
      {
        final String exMsg =
          m_messages.exmMetadataSaveErr(type.value(), tmpId, logicalAppName);
        m_logger.log(Level.WARNING, exMsg, ex);
        throw new MetadataServiceException(exMsg, ex);
      }
    }
    else
    {
      // Thrown for a workshift or work assignment outside ESSAPP; no permission check or MDS call
      // is made.
      throw new MetadataServiceException(type.value() + " cannot be created in the " + logicalAppName + " metadata repository");
    }

    // Not null here, since every failure path above throws.
    return id;
  }


  // Helper method for add across all types
  private <T extends BaseMetadata<T>> MetadataObjectId addObject (final MetadataServiceHandle handle,
                                                                  final String packageName,
                                                                  final T baseMetadata)
    throws ValidationException, AlreadyExistsException, MetadataServiceException
  {
    final String objectName = baseMetadata.getName();
    final BaseMetadataType metadataType = baseMetadata.getBaseMetadataType();

    // xmlize metadata
    final Document newDoc;
    try {
      // Any exception from conversion to XML, checked or unchecked, is caught below and reported
      // as a save error.
      newDoc = MetadataXmlizerFactory.xmlize(baseMetadata);
    }
    catch (Exception ex)
    {
      final MetadataObjectId.MetadataObjectType type = metadataType.getMetadataObjectType();
      final String logicalAppName  = MetadataServiceUtils.getApplication(handle);
      // The id in this message is built from the caller's package name without the prefix that
      // addMetadataObject applies, so it can differ from the id that a successful add returns.
      final MetadataObjectId moid = MetadataObjectId.createMetadataObjectId(
                                                          baseMetadata.getBaseMetadataType().getMetadataObjectType(),
                                                          packageName,
                                                          baseMetadata.getName());
      final String exMsg =
        m_messages.exmMetadataSaveErr(type.value(), moid, logicalAppName);
      m_logger.log(Level.WARNING, exMsg, ex);
      throw new MetadataServiceException(exMsg, ex);
    }

    // save doc to metadata service  
    final MetadataObjectId id =
      addMetadataObject(handle, objectName, packageName,
                        newDoc, metadataType);
    return id;

  }



}
