/*
 * Extract-archive reply: the number of files created, plus part errors collected through add.
 */
package oracle.cloudstorage.api.put;

import java.util.List;

import oracle.cloudstorage.api.reply.IReplyPartError;
import oracle.cloudstorage.api.reply.IReplyPartErrorContainer;

public interface IExtractArchiveReply extends IPutDataReply, IReplyPartErrorContainer {
    int getNumberOfFilesCreated();

    List<IReplyPartError> getErrors();
}
