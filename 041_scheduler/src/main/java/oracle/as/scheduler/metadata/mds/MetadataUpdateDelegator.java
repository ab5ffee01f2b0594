/*
 * Writes new content into an existing scheduler metadata object stored in MDS. update validates
 * the metadata, runs the type's veto and a permission check, rewrites the stored XML document,
 * then calls the type's post-update hook. The veto and permission check are skipped for job WSM
 * policy assembly types. The get and validate delegators are passed in at construction; the first
 * loads the MDS object to rewrite and the second runs the checks. Failures while writing the XML
 * are rethrown as MetadataServiceException, with a message naming the object type.
 */
package oracle.as.scheduler.metadata.mds;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.xml.MetadataXmlizerFactory;
import oracle.mds.core.MetadataObject;

import org.w3c.dom.Document;

class MetadataUpdateDelegator extends MetadataDelegator {
    private final MetadataGetDelegator m_getDelegator;
    private final MetadataValidateDelegator m_validateDelegator;

    MetadataUpdateDelegator(MetadataGetDelegator getDelegator,
                            MetadataValidateDelegator validateDelegator) {
        super(MetadataUpdateDelegator.class);
        m_getDelegator = getDelegator;
        m_validateDelegator =
            validateDelegator;
    }

     /*
      * Delegated methods: update.
      */
     <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>> void update(MetadataServiceHandle handle,
                                                                     MetadataObjectId objectId,
                                                                     METADATA_TYPE metadata)
             throws MetadataNotFoundException,
                    ValidationException,
                    MetadataServiceException {
         // Validation comes first, so invalid metadata is rejected before any veto, permission
         // check or write takes place.
         m_validateDelegator.validate(handle, metadata);

         MetadataObjectId.MetadataObjectType metadataObjectType = objectId.getType();
         BaseMetadataType baseMetadataType =
             BaseMetadataType.getBaseMetadataType(metadataObjectType);
         // For job WSM policy assembly types both the veto and the permission check are bypassed,
         // leaving validation as the only guard before the write.
         if (!isJobWsmPolicyAssemblyType(metadataObjectType)) {
             baseMetadataType.vetoUpdate(objectId,
                                         metadata,
                                         m_messages,
                                         m_logger);
             // The caller must hold both READ and UPDATE for this object, checked under the
             // operation name updateMetadata.
             checkPermission(handle,
                             "updateMetadata",
                             baseMetadataType,
                             objectId,
                             MetadataPermission.Action.READ,
                             MetadataPermission.Action.UPDATE);
         }

         updateObject(handle,
                      objectId,
                      metadata);

         // The post-update hook runs only if updateObject returned normally; any exception thrown
         // by the write skips it.
         baseMetadataType.onUpdate(objectId,
                                   metadata,
                                   m_messages,
                                   m_logger);
     }

     /**
      * Loads the MDS object through the get delegator, passing true and the UPDATE action, and
      * overwrites its DOM document with the new content. The metadata type is taken from the
      * object being written, not from objectId.
      */
     private <T extends BaseMetadata<T>> void updateObject(MetadataServiceHandle handle,
                                      MetadataObjectId objectId,
                                      T objectToUpdate)
         throws MetadataNotFoundException,
                MetadataServiceException {
         BaseMetadataType<T> type = objectToUpdate.getBaseMetadataType();
         MetadataObject mo =
             m_getDelegator.getMetadataObject(handle, objectId, true, type, MetadataPermission.Action.UPDATE);
         Document doc = mo.getDocument();
         try {
             MetadataXmlizerFactory.updateXMLContent(objectToUpdate, doc);
         } catch (oracle.as.scheduler.UnsupportedOperationException ex) {
             String msg = getFailedToUpdateExceptionMsg(objectId.getType());
             throw new MetadataServiceException(msg, ex);
         }
         catch (ParserConfigurationException ex) {
             String msg = getFailedToUpdateExceptionMsg(objectId.getType());
             throw new MetadataServiceException(msg, ex);
         }
         catch (oracle.as.scheduler.IllegalArgumentException ex) {
             String msg = getFailedToUpdateExceptionMsg(objectId.getType());
             throw new MetadataServiceException(msg, ex);
         }
         catch (ValidationException ex) {
             String msg = getFailedToUpdateExceptionMsg(objectId.getType());
             throw new MetadataServiceException(msg, ex);
         }
     }

     private final String getFailedToUpdateExceptionMsg(MetadataObjectId.MetadataObjectType type) {
         // For a type whose value() is "X", the message reads "Failed to update the X definition".
         return "Failed to update the " + type.value() + " definition";
     }
}
