/*
 * The test installs a process-wide Policy that grants one system-property read, then checks that
 * the permission checker allows that read and throws for a different property. The global policy
 * is saved before each test and restored after it, so other tests keep the original.
 */
package oracle.as.scheduler.security.internal.permission;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.AccessControlException;
import java.security.Permission;
import java.security.Policy;
import java.security.ProtectionDomain;
import java.util.PropertyPermission;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Policy and AccessControlException are deprecated for removal in current Java, which is why
 * removal warnings are suppressed.
 */
@SuppressWarnings("removal")
class NonPrivilegedPermissionCheckerTest {
  private Policy saved;

  /** A policy that grants reading system property "ess.granted" and nothing else of its kind. */
  @BeforeEach
  void installPolicy() {
    saved = Policy.getPolicy();
    Policy.setPolicy(new Policy() {
      @Override
      public boolean implies(ProtectionDomain domain, Permission permission) {
        // Any permission that is not a PropertyPermission is granted. A PropertyPermission is
        // granted only if it is implied by reading "ess.granted". For example, reading
        // "ess.denied" is not implied, so implies returns false.
        return !(permission instanceof PropertyPermission)
            || new PropertyPermission("ess.granted", "read").implies(permission);
      }
    });
  }

  @AfterEach
  void restorePolicy() {
    Policy.setPolicy(saved);
  }

  @Test
  void grantsWhatThePolicyGrantsAndDeniesTheRest() {
    assertDoesNotThrow(() -> NonPrivilegedPermissionChecker.checkPermission(
        new PropertyPermission("ess.granted", "read")));
    assertThrows(AccessControlException.class, () -> NonPrivilegedPermissionChecker.checkPermission(
        new PropertyPermission("ess.denied", "read")));
  }
}
