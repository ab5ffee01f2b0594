/*
 * Reply to a container GET. The joined listing string is passed to IdSetReply, and its getIds()
 * set is returned here as the object ids.
 */
package oracle.cloudstorage.api.get;

import java.util.Map;
import java.util.Set;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.reply.IdSetReply;

public class GetContainerReply extends IdSetReply implements IGetContainerReply {
    public GetContainerReply(final Map<String, ?> headers, final int statusCode, final String message, final String joinedIds,
            final IReply.Context context) {
        super(headers, statusCode, message, joinedIds, context);
    }

    @Override
    public Set<String> getObjectIds() {
        return getIds();
    }
}
