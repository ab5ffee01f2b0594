package oracle.as.scheduler.metadata.mds;

import java.util.logging.Level;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ValidationException;

/**
  Copy metadata
 */

class MetadataCopyDelegator extends MetadataDelegator
{

  private final MetadataGetDelegator m_getDelegator;
  private final MetadataAddDelegator m_addDelegator;

  MetadataCopyDelegator (MetadataGetDelegator getDelegator,
                         MetadataAddDelegator addDelegator)
  {
    super(MetadataCopyDelegator.class);
    m_getDelegator = getDelegator;
    m_addDelegator = addDelegator;
  }


  /**
    This method is used to copy metadata object within the metadata service.

    @throws MetadataNotFoundException If the metadata object to be copied does not exist
    @throws ValidationException If validation of the metadata to be added fails
    @throws AlreadyExistsException If a metadata object already exists with
                                   the same name as passed in
    @throws MetadataServiceException If a error occurs interacting with the metadata service
   */
  <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  MetadataObjectId copy (final MetadataServiceHandle handle,
                         final MetadataObjectId inObjectId,
                         final BaseMetadataType<METADATA_TYPE> metadataType, 
                         final String newObjectPackageName,
                         final String newObjectName)
    throws MetadataNotFoundException, ValidationException,
           AlreadyExistsException, MetadataServiceException
  {
    final String methodName = "copy";
    final boolean logEnterExit = m_tracer.isLoggable(Level.FINER);

    if (logEnterExit)
    {
      m_tracer.entering(TRC_CLASS_NAME, methodName);
    }

    // get metadata object
    final METADATA_TYPE oldMetadata  =
      m_getDelegator.get(  handle, inObjectId, false, metadataType);

    // The guard tests FINE, but the message is logged at FINEST, so it may be dropped even when
    // this branch runs. The cast is safe only because the type is JOB_SET.
    if (m_tracer.isLoggable(Level.FINE)  && metadataType.equals(BaseMetadataType.JOB_SET))
    {
      m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName, "source JobSet: {0}", 
                    JobSet.class.cast(oldMetadata).toDebugString());
    }

    // The copy gets the new name from clone. The package is chosen only at add time, so the source
    // package does not carry over.
    final METADATA_TYPE newMetadata = 
      oldMetadata.clone(newObjectName);

    // Support for multi-lingual
    copyTranslatableFields(newMetadata, oldMetadata);

    // store the metadata document to mds
    final MetadataObjectId newObjectId = 
      m_addDelegator.add(handle, newMetadata, newObjectPackageName);

    if (m_tracer.isLoggable(Level.FINEST) && metadataType.equals(BaseMetadataType.JOB_SET))
    {
      m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName, "Copied metadata Id: {0}, copied JobSet: {1}", 
                    newObjectId, JobSet.class.cast(newMetadata).toDebugString());
    }

    if (logEnterExit)
    {
      // On an exception the exit is not traced, so an entering record can appear without a
      // matching exiting record.
      m_tracer.exiting(TRC_CLASS_NAME, methodName, newObjectId.toString());
    }

    return newObjectId;

  }

  /**
   * Only the fields listed here are copied. The bundles object is passed by reference, so whether
   * it is shared depends on the setter.
   */
  private void copyTranslatableFields (final BaseMetadata to, final BaseMetadata from)
  {
    to.setDisplayName(from.getDisplayName());
    to.setDescription(from.getDescription());

    to.setDisplayNameKey(from.getDisplayNameKey());
    to.setDescriptionKey(from.getDescriptionKey());

    to.setResourceBundles(from.getResourceBundles());
  }

}
