/*
 * Holds one resource taken from a jar's serialized form: its ref, the external refs it points to,
 * and its encrypted flag. UploadedJarInfoImpl reads these when it checks for encrypted data.
 */
package com.bea.wli.config.importexport.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.access.About;
import com.bea.wli.config.access.InternalDataContainer;
import com.bea.wli.config.access.Sanitizer;
import com.bea.wli.config.importexport.ConfigJar;
import com.bea.wli.config.importexport.UploadedResourceInfo;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UploadedResourceInfoImpl implements UploadedResourceInfo, Serializable, About,
    InternalDataContainer {
    public static final long serialVersionUID = 1L;

    private final Ref ref;
    private final Set<Ref> externalRefs;
    private final boolean isEncrypted;

    public UploadedResourceInfoImpl(ConfigJar.SerializedForm sform, Ref ref) {
        this.ref = ref;
        // The ref must be present in the serialized form's resource infos. Otherwise sinfo is null
        // and the next line throws NullPointerException.
        ConfigJar.SerializedForm.ResourceInfo sinfo = sform.getResourceInfos().get(ref);
        this.externalRefs = new HashSet<Ref>(sinfo.getExternalRefs());
        this.isEncrypted = sinfo.isEncrypted();
    }

    public Ref getRef() {
        return this.ref;
    }

    public Set<Ref> getExternalRefs() {
        // The view is read-only, but it is backed by the same set that removeInternalData passes
        // to the Sanitizer, so any change the sanitizer makes shows through it.
        return Collections.unmodifiableSet(externalRefs);
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    public Ref about() {
        return ref;
    }

    public void removeInternalData(Sanitizer s) {
        s.sanitize(externalRefs);
    }
}
