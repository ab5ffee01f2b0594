/*
 * Reply to an account GET, listing the account's container ids.
 */
package oracle.cloudstorage.api.get;

import java.util.Set;

import oracle.cloudstorage.api.IReply;

public interface IGetAccountReply extends IReply {
    Set<String> getContainerIds();
}
