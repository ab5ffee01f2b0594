/*
 * Builds an export archive as a byte array for a set of refs in a session. Each static entry point
 * creates a task, whose constructor validates the refs and the encryption settings, and then runs
 * it. _execute passes the refs through the canonical, serialized and logical jar forms of
 * ConfigJar and saves the last one to memory. A project-level export needs every ref to be a
 * project and never includes dependencies.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.importexport.ConfigJar;
import com.bea.wli.config.importexport.EncryptionScope;

import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ExportTask extends SessionedTask<byte[]> {

    private final boolean isProjectLevelExport;
    private final Set<Ref> refs;
    private final boolean includeDependencies;
    private final EncryptionScope escope;
    private final char[] pp;

    private ExportTask(boolean isProjectLevelExport, Collection<Ref> refs, boolean includeDependencies, EncryptionScope escope, char[] passphrase) {
        super(true, "ExportTask");
        this.isProjectLevelExport = isProjectLevelExport;
        // Copying into a HashSet drops duplicate refs and keeps later changes to the caller's
        // collection from reaching the task.
        this.refs = new HashSet<Ref>(refs);
        this.includeDependencies = includeDependencies;
        // A null scope means no encryption, and then no passphrase is required.
        this.escope = (escope == null ? EncryptionScope.NoEncryption : escope);
        this.pp = passphrase;
        // Any encrypting scope needs a passphrase of at least one char, so a null array or one of
        // length 0 throws.
        if (this.escope != EncryptionScope.NoEncryption && (passphrase == null || ((passphrase != null) && (passphrase.length == 0)))) {
            throw new IllegalArgumentException("Passphrase required for encryption");
        }
        assertNotNull("references", refs);
        assertNotNullElement("Export references", refs);
        // Every ref in a project-level export must be a project ref, and the first one that is not
        // is named in the exception.
        if (isProjectLevelExport) {
            for (Ref ref : refs) {
                if (!ref.isProjectRef()) {
                    throw new IllegalArgumentException("Reference to project expected, found: " + ref);
                }
            }
        }
    }

    public static byte[] exportProjectLevel(ConfigService configService, String session,
                                     Collection<Ref> refs, EncryptionScope escope, char[] passphrase) throws Exception {
        return new ExportTask(true, refs,
                               false,
                               escope, passphrase).doExecute(configService, session, false);
    }

    public static byte[] exportResourceLevel(ConfigService configService, String session,
                                     Collection<Ref> refs, boolean includeDependencies, EncryptionScope escope, char[] passphrase) throws Exception {
        return new ExportTask(false, refs,
                               includeDependencies,
                               escope, passphrase).doExecute(configService, session, false);
    }

    @Override
    protected byte[] _execute() throws Exception {
        ConfigJar.CanonicalForm cform = new ConfigJar.CanonicalForm(getConfigService(), getSession(), refs,
                                                           includeDependencies, isProjectLevelExport);
        // The scope and passphrase are handed to the serialized stage, after the canonical form
        // has gathered the refs and, when asked, their dependencies.
        ConfigJar.SerializedForm sform = new ConfigJar.SerializedForm(getConfigService(), cform, escope, pp);
        ConfigJar.LogicalJarForm lform = new ConfigJar.LogicalJarForm(sform);

        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        lform.save(bout);

        return bout.toByteArray();
    }
}
