/*
 * A named upgrader with two migration passes, one over serialized resource info returning
 * RawUpgradeAction lists and one over canonical resource info returning UpgradeAction lists, plus
 * an afterImport hook; every call gets the current version and a shared context map.
 */
package com.bea.wli.config.spi;

import com.bea.wli.config.Ref;
import com.bea.wli.config.importexport.ConfigJar;

import java.util.List;
import java.util.Map;

public interface ConfigUpgrader {
    String getName();

    // context is a map of objects used by the upgraders
    List<RawUpgradeAction> migrateBeforeParse(String currentVersion, Map<Ref, ConfigJar.SerializedForm.ResourceInfo> resources, Map<String, Object> context);
    List<UpgradeAction> migrateAfterParse(String currentVersion, Map<Ref, ConfigJar.CanonicalForm.ResourceInfo> resources, Map<String, Object> context);
    void afterImport(String currentVersion, Map<String, Object> context) throws Exception;
}
