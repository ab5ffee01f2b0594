package oracle.cloudstorage.api.copy;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.reply.Reply;

/**
 * A copy is a PUT with a copy source: its reply is the PUT's.
 */
public class CopyObjectReply extends Reply implements ICopyObjectReply {
    /**
     * Built from the reply of the PUT that made the copy.
     */
    public CopyObjectReply(final IReply putObjectReply) {
        super(putObjectReply);
    }
}
