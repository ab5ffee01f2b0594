package oracle.cloudstorage.api.auth;

/**
 * The forms in which a storage user can be named. The "Aware" interfaces carry the naming parts
 * alone; the others add the service's root url and the password.
 */
public interface IUser {

    /** The user as the storage service knows it, for example "account:name". */
    interface PreBuiltAware {
        String getStorageUser();
    }

    /**
     * The tenant alone becomes the storage user name.
     */
    interface TenantAware {
        String getTenant();
    }

    /**
     * StorageUser joins these as "account:name".
     */
    interface AccountAware {
        String getAccount();

        String getName();
    }

    /**
     * StorageUser joins these as "service-identityDomain:name".
     */
    interface IdentityDomainAware {
        String getServiceName();

        String getIdentityDomain();

        String getName();
    }

    /**
     * Carries every form at once; StorageUser takes the first complete one.
     */
    interface PropertiesAware extends PreBuiltAware, TenantAware, AccountAware, IdentityDomainAware {
    }

    /** Where and with which password the user signs in. */
    interface Located {
        String getUrlRoot();

        String getPassword();
    }

    interface PreBuilt extends Located, PreBuiltAware {
    }

    interface FromTenant extends Located, TenantAware {
    }

    interface FromAccount extends Located, AccountAware {
    }

    interface FromIdentityDomain extends Located, IdentityDomainAware {
    }

    interface Properties extends PreBuilt, PropertiesAware {
    }
}
