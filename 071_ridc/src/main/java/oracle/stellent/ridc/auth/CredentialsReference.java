package oracle.stellent.ridc.auth;

import oracle.javatools.annotations.Exported;

/**
 * A reference to credentials held in a credential store, handed to filters in place of the credentials.
 */
@Exported
public interface CredentialsReference
{
}
