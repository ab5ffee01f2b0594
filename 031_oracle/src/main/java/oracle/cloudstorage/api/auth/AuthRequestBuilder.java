/*
 * Builds and sends an authentication request through a chain of stage objects: retry strategy,
 * connect and read timeouts, keep-alive strategy, host, user, password, then send. The stages from
 * retry through keep-alive each extend the next stage class, down to Host, so a caller may skip
 * optional steps while the return types still fix their order. Host, User and Password grow a
 * PartialStorageUser step by step. setStorageUser then turns the finished user into the url field
 * plus the storage user and password headers. Auth.send passes this whole builder to the strategy
 * returned by getProcessor.
 */
package oracle.cloudstorage.api.auth;

import java.util.concurrent.TimeUnit;

import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.request.builder.AbstractRequestBuilder;
import oracle.cloudstorage.api.retry.IRetryStrategy;
import oracle.cloudstorage.api.retry.RetryException;
import oracle.cloudstorage.text.Marker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Authentication request builder.
 *
 */
public class AuthRequestBuilder 
        extends 
            AbstractRequestBuilder<IAuthRequestBuilder, IAuthStrategy> 
        implements IAuthRequestBuilder {

    private static Logger logger =
	LoggerFactory.getLogger(AuthRequestBuilder.class);

    /**
     * Root url of the authentication endpoint. It stays null until setStorageUser runs, and getUrl
     * and toString read it from here.
     */
    private String url;
    /**
     * Stays null unless the keepAlive stage is called; it is exposed through getAuthKeepAlive.
     */
    private IAuthKeepAliveStrategy authKeepAliveStrategy = null;
    /**
     * Working user shared by the Host, User and Password stages. Host.url creates it, and each
     * User method then wraps the previous value, so Host.url must come before them.
     */
    private PartialStorageUser partialStorageUser = null;

    /**
     * Prepare authentication request parameters for processing.
     *
     * @param that see parent
     */
    public AuthRequestBuilder(final IRequestBuilder that) { super(that); }

    /**
     * Sink the processor and root builder interface in the builder.
     *
     * @param session see parent
     *
     * @param processor see parent
     */
    @Override public IAuthRequestBuilder.RetryStrategy
    root(final ISession session, final IAuthStrategy processor) {        
        // The context has to exist before any stage runs, because the stages write headers and the
        // retry strategy into this builder.
        createContext(session, processor);
        return new RetryStrategy();
    }

    @Override public String getUrl() { return url; }
    
    @Override public IAuthKeepAliveStrategy getAuthKeepAlive() { return authKeepAliveStrategy; }
    
    /**
     * Returns the first stage without creating a context, so a context set earlier by the
     * two-argument root is reused.
     */
    public IAuthRequestBuilder.RetryStrategy root() {
        return new RetryStrategy();
    }

    /**
     * Stage instances hold no state of their own. Every setting goes into the enclosing builder,
     * so each stage object is disposable.
     */
    class RetryStrategy
        extends ConnectTimeout
        implements IAuthRequestBuilder.RetryStrategy {
        /**
         * Stores the strategy on the builder through the parent's setter before moving to the
         * connect timeout stage.
         */
        @Override public ConnectTimeout retry(IRetryStrategy retry) {
            setRetryStrategy(retry);
            return new ConnectTimeout();
        }
    }

    private class ConnectTimeout
        extends ReadTimeout 
        implements IAuthRequestBuilder.ConnectTimeout {
        @Override public IAuthRequestBuilder.ReadTimeout connect(long timeout, TimeUnit unit) {
            return new ReadTimeout();
        }
    }

    private class ReadTimeout
        extends KeepAlive
        implements IAuthRequestBuilder.ReadTimeout {
        @Override public IAuthRequestBuilder.KeepAlive read(long timeout, TimeUnit unit) {
            return new KeepAlive();
        }
    }

    /**
     * Copies a finished user onto the builder: the url root becomes url, and the password and
     * storage user become request headers.
     */
    private void setStorageUser(IUser.PreBuilt partial) {
	// Only one user may be applied per builder. With assertions on, a second call fails here
	// because url was already set by the first.
	assert url == null;
	url = partial.getUrlRoot();
	setHeader(
	    oracle.cloudstorage.api.header.Header.storagePassword.provide(partial.getPassword()));
	setHeader(
	    oracle.cloudstorage.api.header.Header.storageUser.provide(partial.getStorageUser()));
    }
    
    private class KeepAlive
        extends Host
        implements IAuthRequestBuilder.KeepAlive {
        @Override public Host keepAlive(IAuthKeepAliveStrategy strategy) {
            authKeepAliveStrategy = strategy;
            return new Host();
        }
        
        /**
         * Properties users are applied as they are, without the StorageUser wrapping that the
         * other overloads use, and the call goes straight to the Auth stage.
         */
        @Override public IAuthRequestBuilder.Auth user(IUser.Properties partial) {
	    setStorageUser(partial);
	    return new Auth();
        }
        
        /**
         * This and the next two overloads wrap the partial user in a StorageUser before applying
         * it, then skip the Host, User and Password stages.
         */
        @Override public IAuthRequestBuilder.Auth user(IUser.FromTenant partial) {
	    setStorageUser(new StorageUser(partial));
	    return new Auth();
        }
        
        @Override public IAuthRequestBuilder.Auth user(IUser.FromAccount partial) {
	    setStorageUser(new StorageUser(partial));
	    return new Auth();
        }
        
        @Override public IAuthRequestBuilder.Auth user(IUser.FromIdentityDomain partial) {
	    setStorageUser(new StorageUser(partial));
	    return new Auth();
        }
        
        @Override public IAuthRequestBuilder.Auth user(IUser.PreBuilt partial) {
	    setStorageUser(new StorageUser(partial));
	    return new Auth();
        }        
    }
    
    private class Host
        implements IAuthRequestBuilder.Host {
        
        /**
         * Starts a new partial user that knows only its url root; its storage user and password
         * read as null until later stages wrap it.
         */
        @Override public User url(String host) {            
            partialStorageUser = new PartialStorageUser(host);
            return new User();
        }

        /**
         * The authentication strategy maps the region name to a host. From there the flow is the
         * same as for an explicit url.
         */
        @Override public User region(String region) {
            return url(getProcessor().buildHost(region));
        }

    }
    
    private class User
        implements IAuthRequestBuilder.User {
        
        @Override public Password user(final String storageUser) {            
            IUser.PreBuiltAware first = new IUser.PreBuiltAware() {
                @Override
                public String getStorageUser() { return storageUser; }
            };
            // Wraps the host-only partial user. The url root is carried forward, and the user name
            // comes from a StorageUser built from the previous value and this accessor.
            partialStorageUser = new PartialStorageUser(partialStorageUser, first);
            return new Password();
        }

        @Override public Password tenant(final String tenant) {            
            IUser.TenantAware first = new IUser.TenantAware() {
                @Override
                public String getTenant() { return tenant; }
            };
            partialStorageUser = new PartialStorageUser(partialStorageUser, first);
            return new Password();
        }

        @Override public Password user(
                final String account, final String name) {
            IUser.AccountAware first = new IUser.AccountAware() {
                @Override
                public String getAccount() { return account; }
                @Override
                public String getName() { return name; }
            };
            partialStorageUser = new PartialStorageUser(partialStorageUser, first);
            return new Password();
        }
        
        @Override public Password user(
                final String serviceName, 
                final String identityDomain, 
                final String name) {
            IUser.IdentityDomainAware first = new IUser.IdentityDomainAware() {
                @Override
                public String getServiceName() { return serviceName; }
                @Override
                public String getIdentityDomain() { return identityDomain; }
                @Override
                public String getName() { return name; }
            };
            partialStorageUser = new PartialStorageUser(partialStorageUser, first);            
            return new Password();
        }

        @Override public Password user(
                final String user, final String tenant,
                final String account, 
                final String serviceName, final String identityDomain, 
                final String name) {
            IUser.PropertiesAware first = new IUser.PropertiesAware() {
                @Override
                public String getStorageUser() { return user; }
                @Override
                public String getTenant() { return tenant; }
                @Override
                public String getAccount() { return account; }
                @Override
                public String getServiceName() { return serviceName; }
                @Override
                public String getIdentityDomain() { return identityDomain; }
                @Override
                public String getName() { return name; }
            };
            partialStorageUser = new PartialStorageUser(partialStorageUser, first);
            return new Password();
        }
    }
    
    private class Password
        implements IAuthRequestBuilder.Password {
        
        @Override public IAuthRequestBuilder.Auth password(final String password) {
	    // The anonymous subclass overrides only getPassword. The url root and storage user still
	    // come from the accumulated partial user, which becomes the delegate.
	    setStorageUser(new PartialStorageUser(partialStorageUser) {
                @Override
                public String getPassword() {
                    return password;
                }
            });
            return new Auth();
        }
        
    }
    
    private class Auth implements IAuthRequestBuilder.Auth {
        @Override public ISession getSession() { return AuthRequestBuilder.this.getSession(); }

        /**
         * Pass the builder to the authentication strategy.
         *
         * @return the authentication reply
         *
         * @throws RetryException if a retry is thrown during processing.
         */
        @Override public IAuthReply send()
		throws RetryException, InterruptedException {
            // The builder's toString masks the password, so this debug line never shows it.
            logger.debug(Marker.auth.marker, "Sending auth request {}", AuthRequestBuilder.this);
            // The builder itself is the request description, and the second argument is passed as
            // null; whatever the strategy returns is logged and returned.
            IAuthReply reply = getProcessor().authenticate(AuthRequestBuilder.this, null);
            logger.debug(Marker.auth.marker, "Received auth reply {}", reply);
            return reply;
        }
    }

    /**
     * Shows the user name and url as they are. The password is replaced by asterisks when the
     * header is set, and shown as null when it is absent.
     */
    @Override public String toString() {
	String url = getUrl();
	String user = oracle.cloudstorage.api.header.Header.storageUser.get(getHeaders());
	String password = oracle.cloudstorage.api.header.Header.storagePassword.get(getHeaders()) == null ?
	    null : "********";
	return getClass().getSimpleName()+
	    " user: "+user+
	    ", password: "+password+
	    ", url: "+url;
    }
    
    /**
     * Immutable step in building a user. Each instance fixes the url root when it is created and
     * forwards the user and password to a delegate.
     */
    private static class PartialStorageUser implements IUser.PreBuilt {

        private final IUser.PreBuilt delegate;
        private final String urlRoot;

        /**
         * With no delegate, the user and password getters return null.
         */
        private PartialStorageUser(String urlRoot) {
            delegate = null;
            this.urlRoot = urlRoot;
        }
        
        /**
         * Copy constructor used by Password: it reuses the given user as the delegate and keeps
         * its url root.
         */
        private PartialStorageUser(IUser.PreBuilt delegate) {
            this.delegate = delegate;
            urlRoot = delegate.getUrlRoot();
        }
        
        /**
         * Each of these constructors combines the previous partial user with a new accessor into a
         * StorageUser. The url root always comes from the previous value, so it stays the one set
         * by Host.url.
         */
        private PartialStorageUser(
                final IUser.PreBuilt previous, 
                final IUser.PreBuiltAware preBuilt) {
            this.delegate = new StorageUser(previous, preBuilt);
            this.urlRoot = previous.getUrlRoot();
        }
        
        private PartialStorageUser(
                final IUser.PreBuilt previous, 
                final IUser.TenantAware tenant) {
            this.delegate = new StorageUser(previous, tenant);
            this.urlRoot = previous.getUrlRoot();
        }
        
        private PartialStorageUser(
                final IUser.PreBuilt previous, 
                final IUser.AccountAware account) {
            this.delegate = new StorageUser(previous, account);
            this.urlRoot = previous.getUrlRoot();
        }
        
        private PartialStorageUser(
                final IUser.PreBuilt previous, 
                final IUser.IdentityDomainAware identityDomain) {
            this.delegate = new StorageUser(previous, identityDomain);
            this.urlRoot = previous.getUrlRoot();
        }
        
        private PartialStorageUser(
                final IUser.PreBuilt previous, 
                final IUser.PropertiesAware properties) {
            this.delegate = new StorageUser(previous, properties);
            this.urlRoot = previous.getUrlRoot();
        }

        @Override
        public final String getUrlRoot() {
            return urlRoot;
        }

        @Override
        public String getStorageUser() {
            // Null delegate means only the host was given, for example a partial user created by
            // Host.url and not yet wrapped by a User stage.
            return delegate == null ? null : delegate.getStorageUser();
        }

        @Override
        public String getPassword() {
            return delegate == null ? null : delegate.getPassword();
        }
    }
    
}
