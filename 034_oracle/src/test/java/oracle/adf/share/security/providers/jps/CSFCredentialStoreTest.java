/*
 * Drives CSFCredentialStore over an SSP credential store whose wallet lives in a temp folder. The
 * store is first registered as the CredentialStore service of the current JPS context, and then
 * the ADF context is initialized, so the CSF store's calls reach this wallet. One test walks the
 * whole life of a credential. It stores the credential under "hr-db", reads back both values, and
 * checks the application's key set and the wallet file. It then removes the credential and expects
 * CredentialNotFoundException from a second fetch and from a second remove.
 */
package oracle.adf.share.security.providers.jps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import oracle.adf.share.ADFContext;
import oracle.adf.share.security.CredentialNotFoundException;
import oracle.adf.share.security.credentialstore.Credential;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.internal.credstore.ssp.SspCredentialStore;
import oracle.security.jps.internal.credstore.ssp.SspCredentialStoreProvider;
import oracle.security.jps.service.credstore.CredentialStore;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Credentials kept in the security platform's credential store (a wallet file here). */
class CSFCredentialStoreTest {
  @TempDir
  Path wallet;

  @Test
  void credentialIsStoredReadAndRemoved() throws Exception {
    // The "location" option is the temp folder; cwallet.sso is checked there after the store call.
    CredentialStore store = new SspCredentialStore(new SspCredentialStoreProvider(), "credstore",
                                                   Map.of("location", wallet.toString()));
    // This registration must come before the CSF calls, or they would not use the wallet-backed
    // store.
    JpsContextFactory.getContextFactory().getContext().setServiceInstance(CredentialStore.class, store);
    ADFContext.initADFContext(null, null, null, null);

    CSFCredentialStore csf = new CSFCredentialStore();
    Credential cred = new Credential();
    cred.put("username", "scott");
    cred.put("password", "tiger");
    csf.storeCredential(cred, "hr-db");

    Credential read = csf.fetchCredential("hr-db");
    assertEquals("scott", read.get("username"));
    assertEquals("tiger", read.get("password"));
    // kept under the anonymous user's key in the application's map, and written to the wallet
    assertEquals(Set.of("anonymous#hr-db"), csf.keySet(ADFContext.getADFApplicationUID()));
    assertTrue(Files.size(wallet.resolve("cwallet.sso")) > 0);

    csf.removeCredential("hr-db");
    assertThrows(CredentialNotFoundException.class, () -> csf.fetchCredential("hr-db"));
    // Removing a key that is already gone throws too; it is not a silent no-op.
    assertThrows(CredentialNotFoundException.class, () -> csf.removeCredential("hr-db"));
  }
}
