/*
 * Defines the staged, fluent steps for building an authentication request. Each nested interface
 * returns the next stage, so a chain reaches Auth only after a service location, a user and a
 * password, or after one of the all-in-one user overloads. Each earlier stage extends the later
 * ones, which is what lets retry, connect, read and keepAlive be skipped.
 */
package oracle.cloudstorage.api.auth;

import java.util.concurrent.TimeUnit;

import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.request.builder.IMethodRequestBuilder;
import oracle.cloudstorage.api.retry.IRetryStrategy;
import oracle.cloudstorage.api.retry.RetryException;

/**
 * Fluent builder of an authentication: retry, timeouts and keep-alive are optional; then the
 * service (url or region), the user and the password, or a user that carries all three.
 */
public interface IAuthRequestBuilder extends IMethodRequestBuilder<IAuthRequestBuilder, IAuthRequestBuilder.RetryStrategy, IAuthStrategy> {

    /** The root url of the storage service. */
    String getUrl();

    IAuthKeepAliveStrategy getAuthKeepAlive();

    interface RetryStrategy extends ConnectTimeout {
        ConnectTimeout retry(IRetryStrategy retry);
    }

    interface ConnectTimeout extends ReadTimeout {
        ReadTimeout connect(long timeout, TimeUnit unit);
    }

    interface ReadTimeout extends KeepAlive {
        KeepAlive read(long timeout, TimeUnit unit);
    }

    interface KeepAlive extends Host {
        Host keepAlive(IAuthKeepAliveStrategy strategy);

        /**
         * These overloads jump straight to Auth, skipping Host, User and Password, because each
         * user type here extends Located and so already carries the root url and the password.
         */
        Auth user(IUser.Properties user);

        Auth user(IUser.FromTenant user);

        Auth user(IUser.FromAccount user);

        Auth user(IUser.FromIdentityDomain user);

        Auth user(IUser.PreBuilt user);
    }

    interface Host {
        User url(String url);

        User region(String region);
    }

    interface User {
        Password user(String storageUser);

        Password tenant(String tenant);

        Password user(String account, String name);

        Password user(String serviceName, String identityDomain, String name);

        Password user(String user, String tenant, String account, String serviceName, String identityDomain, String name);
    }

    interface Password {
        Auth password(String password);
    }

    interface Auth {
        ISession getSession();

        IAuthReply send() throws RetryException, InterruptedException;
    }
}
