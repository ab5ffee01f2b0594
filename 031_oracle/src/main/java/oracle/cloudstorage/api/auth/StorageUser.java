/*
 * Reduces the various ways of naming a user to a single storage-user string, and takes the root
 * url and password from whichever Located object is given. Each public constructor picks or builds
 * that string and passes it to the private constructor, the only place the fields are set. The
 * two-argument forms take the url and password from an earlier PreBuilt user and the naming from a
 * second object.
 */
package oracle.cloudstorage.api.auth;

/**
 * A storage user in its final form: root url, user name as the service knows it, and password.
 * <ul>
 * <li>tenant: the tenant is the user name;</li>
 * <li>account and name: "account:name";</li>
 * <li>service, identity domain and name: "service-identityDomain:name".</li>
 * </ul>
 */
public class StorageUser implements IUser.PreBuilt {
    private final String urlRoot;
    private final String storageUser;
    private final String password;

    private StorageUser(final IUser.Located located, final String storageUser) {
        // A null located leaves the url and password null instead of failing; the user name is
        // still stored.
        this.urlRoot = located == null ? null : located.getUrlRoot();
        this.password = located == null ? null : located.getPassword();
        this.storageUser = storageUser;
    }

    public StorageUser(final IUser.PreBuilt user) {
        this(user, user.getStorageUser());
    }

    public StorageUser(final IUser.FromTenant user) {
        this(user, user.getTenant());
    }

    public StorageUser(final IUser.FromAccount user) {
        this(user, fromAccount(user));
    }

    public StorageUser(final IUser.FromIdentityDomain user) {
        this(user, fromIdentityDomain(user));
    }

    public StorageUser(final IUser.PreBuilt previous, final IUser.PreBuiltAware user) {
        this(previous, user.getStorageUser());
    }

    public StorageUser(final IUser.PreBuilt previous, final IUser.TenantAware user) {
        this(previous, user.getTenant());
    }

    public StorageUser(final IUser.PreBuilt previous, final IUser.AccountAware user) {
        this(previous, fromAccount(user));
    }

    public StorageUser(final IUser.PreBuilt previous, final IUser.IdentityDomainAware user) {
        this(previous, fromIdentityDomain(user));
    }

    /**
     * The first complete form wins: storage user, identity domain, account, tenant.
     */
    public StorageUser(final IUser.PreBuilt previous, final IUser.PropertiesAware user) {
        // For example, with service s, identity domain d, name n and account a all set and no
        // storage user, the result is s-d:n. With only account a and name n it is a:n. Otherwise
        // it is the tenant, which may be null.
        this(previous, user.getStorageUser() != null ? user.getStorageUser()
                : user.getServiceName() != null && user.getIdentityDomain() != null && user.getName() != null ? fromIdentityDomain(user)
                : user.getAccount() != null && user.getName() != null ? fromAccount(user)
                : user.getTenant());
    }

    private static String fromAccount(final IUser.AccountAware user) {
        // No null checks here: a missing part becomes the text null through string concatenation,
        // giving for example a:null.
        return user.getAccount() + ":" + user.getName();
    }

    private static String fromIdentityDomain(final IUser.IdentityDomainAware user) {
        return user.getServiceName() + "-" + user.getIdentityDomain() + ":" + user.getName();
    }

    @Override
    public String getUrlRoot() {
        return urlRoot;
    }

    @Override
    public String getStorageUser() {
        return storageUser;
    }

    @Override
    public String getPassword() {
        return password;
    }
}
