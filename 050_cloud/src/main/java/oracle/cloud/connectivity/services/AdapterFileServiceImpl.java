/*
 * Extends the default file-system service so that files tied to a property name are also recorded
 * as attachments on one application instance, which is persisted through the instances service.
 * Calls with a null property name go straight to the parent. Reads prefer the attachment's local
 * file and fall back to its stored content. Writes go through the parent first, then add an
 * attachment and persist. Deletes drop the first attachment whose property name matches, persist,
 * and then remove its local file.
 */
package oracle.cloud.connectivity.services;

import java.io.File;
import java.util.Set;

import oracle.cloud.adapter.api.util.DefaultFileSystemService;
import oracle.cloud.connectivity.ApplicationInstance;
import oracle.cloud.connectivity.Attachment;
import oracle.cloud.connectivity.persistence.PersistenceException;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.service.AdapterPluginServiceException;

/**
 * File service that keeps files bound to a property as attachments of an
 * application instance.
 *
 *
 */
public class AdapterFileServiceImpl extends DefaultFileSystemService {

    private ApplicationInstancesService instanceService;
    /**
     * Shared mutable state: writes and deletes change its attachments in place before it is
     * persisted.
     */
    private ApplicationInstance applicationInstance;
    
    public AdapterFileServiceImpl(AdapterPluginContext context, ApplicationInstancesService instanceService,
                                  ApplicationInstance instance) {
        super(context);
        this.instanceService = instanceService;
        this.applicationInstance = instance;
    }

    @Override
    public byte[] readFile(String fileName, String propertyName) throws AdapterPluginServiceException {
        if (propertyName!=null) {
            // The lookup matches on both property name and file name, unlike deleteFile, which
            // matches on property name only.
            Attachment att = applicationInstance.findAttachmentForPropertyAndFile(propertyName, fileName);
            if (att!=null && att.getLocalFilePath()!=null) {
                File attachmentFile = new File(att.getLocalFilePath());
                // If the recorded local file has gone, the bytes kept inside the attachment are
                // returned instead.
                return attachmentFile.exists()?super.readFile(attachmentFile):att.getDecodedContentBytes();
            }
            return super.readFile(fileName, propertyName);
        }

        return super.readFile(fileName, propertyName);
    }

    @Override
    public void writeFile(byte[] data, String fileName, String propertyName) throws AdapterPluginServiceException {
        // If the parent write throws, no attachment is added and nothing is persisted.
        super.writeFile(data,fileName,propertyName);
        if (propertyName!=null) {
            Attachment att = new Attachment(propertyName,fileName,data);
            // The recorded path is outDir joined with calculateFileName(fileName, propertyName);
            // readFile later opens this path.
            att.setLocalFilePath(new File(outDir,this.calculateFileName(fileName, propertyName)).getAbsolutePath());
            applicationInstance.addAttachment(att);
            // If persisting fails, the attachment stays on the in-memory instance even though the
            // exception propagates.
            persistInstance();
        }
    }

    /**
     * Both failure types are rewrapped with this service's ID, the original message and the cause.
     */
    private void persistInstance() throws AdapterPluginServiceException {
        try {
            instanceService.updateApplicationInstance(applicationInstance);
        } catch (PersistenceException e) {
            throw new AdapterPluginServiceException(this.getId(),e.getMessage(),e);
        } catch (ConnectivityServiceException e) {
            throw new AdapterPluginServiceException(this.getId(),e.getMessage(),e);
        }
    }

    @Override
    public boolean deleteFile(String fileName, String propertyName) throws AdapterPluginServiceException {
        if (propertyName==null) {
            return super.deleteFile(fileName,propertyName);
        }
        Set<Attachment> attachments = applicationInstance.getAttachments();
        if (attachments==null) {
            return false;
        }
        Attachment toDelete = null;
        // File names are ignored here, so with several attachments under one property, the first
        // in set iteration order is chosen.
        for (Attachment att:attachments) {
            if (att.getAttachmentPropertyName()!=null && att.getAttachmentPropertyName().equals(propertyName)){
                toDelete = att;
                break;
            }
        }

        // Removal persists the instance and then deletes the attachment's local file, if any.
        if (toDelete==null) {
            return false;
        }
        boolean removed = attachments.remove(toDelete);
        // If persisting throws, the attachment is already out of the set and its local file is
        // left in place.
        persistInstance();
        if (toDelete.getLocalFilePath()!=null) {
            // The result of the file deletion is ignored; the return value reflects only whether
            // the set changed.
            new File(toDelete.getLocalFilePath()).delete();
        }
        return removed;
    }
}
