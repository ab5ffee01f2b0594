/*
 * Principal that also carries the credentials it authenticates with.
 */
package oracle.stellent.ridc.auth;

import java.security.Principal;

import oracle.javatools.annotations.Concealed;

@Concealed
public interface Identity extends Principal {
	public Credentials getCredentials();

}
