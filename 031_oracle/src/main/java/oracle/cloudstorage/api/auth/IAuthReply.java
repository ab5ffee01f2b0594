package oracle.cloudstorage.api.auth;

import oracle.cloudstorage.api.IReply;

/**
 * The storage url and token an authentication gave.
 */
public interface IAuthReply extends IReply {
    String getStorageToken();

    String getStorageUrl();

    /**
     * Orders two replies by age, so the newer token and url can be kept together.
     */
    boolean isOlderThan(IAuthReply that);

    long getAgeInMillis();
}
