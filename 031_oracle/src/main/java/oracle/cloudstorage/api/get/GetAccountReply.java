/*
 * Reply to an account GET. The joined listing string is passed to IdSetReply, and its getIds() set
 * is returned here as the container ids.
 */
package oracle.cloudstorage.api.get;

import java.util.Map;
import java.util.Set;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.reply.IdSetReply;

public class GetAccountReply extends IdSetReply implements IGetAccountReply {
    public GetAccountReply(final Map<String, ?> headers, final int statusCode, final String message, final String joinedIds,
            final IReply.Context context) {
        super(headers, statusCode, message, joinedIds, context);
    }

    @Override
    public Set<String> getContainerIds() {
        return getIds();
    }
}
