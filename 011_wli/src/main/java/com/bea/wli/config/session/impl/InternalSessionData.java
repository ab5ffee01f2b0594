package com.bea.wli.config.session.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.impl.ConfigServiceImpl;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.Snapshot;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Contains actual state of a session. Is to be maintained inside config service.
 */
public final class InternalSessionData implements Serializable {

    /**
     * Bump this if the serialized field layout changes, since session data is Serializable and
     * older instances would otherwise deserialize into a mismatched shape.
     */
    public static final long serialVersionUID = 1L;

    private final String user;
    private final String name;
    private final Locale locale;
    private final Snapshot<Digest> initialVersion;
    private final Set<String> extraUsers;
    /**
     * Keyed by ref; a ref is owned by the session exactly when it has an entry here, including
     * ancestors added as MEMBER_MODIFIED by ownParents.
     */
    private final HashMap<Ref,ModificationInfo> mods;
    private final Date dateCreated;
    private Date dateLastUpdated;
    /**
     * Per-ref diagnostics, replaced wholesale by setAllDiagnostics or per entry by setDiagnostics;
     * split into error and informational views by severity.
     */
    private final HashMap<Ref, Diagnostics> diagmap;

    /**
     * User-supplied initial description for the session
     */
    private String description;

    /**
     * Some sort of a struct containing modification data for a ref.
     */
    public static class ModificationInfo implements Serializable {
        public static final long serialVersionUID = 1L;
        /**
         * Possible values for 'original modification' field
         */
        public static final int CREATE = 0;
        public static final int DELETE = 1;
        public static final int UPDATE = 2;
        /**
         * Used only for ancestor entries created by ownParents, where no change happened to the
         * ref itself, only inside it.
         */
        public static final int MEMBER_MODIFIED = 5;
        /**
         * Ref this modification corresponds to
         */
        private final Ref ref;

        /**
         * Ref incarnation
         */
        private final long incarnation;

        /**
         * Original modification, one of the above constants
         */
        private int originalModification;

        /**
         * Original version
         */
        private long originalVersion;

        /**
         * Ref this one was renamed from; only set when 'original modification' is CREATE
         */
        private Ref originalRef;

        /**
         * Ref this one was renamed to; only set when 'original modification' is DELETE
         */
        private Ref currentRef;

        /**
         * True if currently deleted
         */
        private boolean isCurrentlyDeleted;

        /**
         * Creates new object based on parameters and opinionated defaults for other params.
         */
        public ModificationInfo(Ref ref,
                                int originalModification,
                                long originalVersion,
                                Ref originalRef,
                                long incarnation) {
            if (ref == null)
                throw new IllegalArgumentException("ref");
            this.ref = ref;
            this.originalModification = originalModification;
            this.originalVersion = originalVersion;
            this.incarnation = incarnation;

            // The single originalRef argument is stored in a different field depending on the
            // kind: for CREATE it is the name renamed from, for DELETE it is the name renamed to,
            // and for UPDATE and MEMBER_MODIFIED it is dropped.
            switch (originalModification) {
                case CREATE:
                    this.originalRef = originalRef;
                    this.currentRef = null;
                    this.isCurrentlyDeleted = false;
                    break;
                case DELETE:
                    this.currentRef = originalRef;
                    this.originalRef = null;
                    // A DELETE entry starts out deleted; itemCreated or a rename back can later
                    // clear the flag on the same entry.
                    this.isCurrentlyDeleted = true;
                    break;
                default:
                    this.currentRef =null;
                    this.originalRef=null;
                    this.isCurrentlyDeleted = false;
            }
        }

        /**
         * @return the value of field ref
         */
        public Ref getRef() {
            return ref;
        }

        /**
         * @return the value of field originalModification
         */
        public int getOriginalModification() {
            return originalModification;
        }

        /**
         * @return the value of field originalVersion
         */
        public long getOriginalVersion() {
            return originalVersion;
        }

        /**
         * @return the value of field originalRef
         */
        public Ref getOriginalRef() {
            return originalRef;
        }

        /**
         * @return the value of field currentRef
         */
        public Ref getCurrentRef() {
            return currentRef;
        }

        /**
         * @return the value of field isCurrentlyDeleted
         */
        public boolean isCurrentlyDeleted() {
            return isCurrentlyDeleted;
        }

        /**
         * @return incarnation stored in node
         */
        public long getIncarnation() {
            return incarnation;
        }

        public void setCurrentlyDeleted(boolean b) {
            isCurrentlyDeleted = b;
        }

        public void setCurrentRef(Ref currentRef) {
            this.currentRef = currentRef;
        }

        public void setOriginalRef(Ref originalRef) {
            this.originalRef = originalRef;
        }

        public void setOriginalVersion(long originalVersion) {
            this.originalVersion = originalVersion;
        }

        public void setOriginalModification(int originalModification) {
            this.originalModification = originalModification;
        }
    }

    /**
     * Creation and last-update dates start equal; every item* call except itemSynchronized moves
     * dateLastUpdated forward.
     */
    public InternalSessionData(String name,
                               String user,
                               Locale locale,
                               Snapshot<Digest> initialVersion) {
        this.name = name;
        this.user = user;
        this.locale = locale;
        this.initialVersion = initialVersion;
        this.mods = new HashMap<Ref,ModificationInfo>();
        this.dateCreated = new Date();
        this.dateLastUpdated = dateCreated;
        this.extraUsers = new HashSet<String>();
        this.diagmap = new HashMap<Ref,Diagnostics>();
    }

    /**
     * The maps and user set are new containers, but ModificationInfo values are shared with the
     * source, so setters called through either copy affect both.
     */
    public InternalSessionData(InternalSessionData o) {
        this.name = o.name;
        this.user = o.user;
        this.locale = o.locale;
        this.initialVersion = o.initialVersion;
        this.mods = new HashMap<Ref,ModificationInfo>(o.mods);
        this.dateCreated = o.dateCreated;
        this.dateLastUpdated = o.dateLastUpdated;
        this.extraUsers = new HashSet<String>(o.extraUsers);
        this.diagmap = new HashMap<Ref,Diagnostics>(o.diagmap);
        this.description = o.description;
    }

    /**
     * @return Session name
     */
    public String getName() {
        return name;
    }

    /**
     * @return user who created this session
     */
    public String getUser() {
        return user;
    }

    /**
     * @return locale of a user who created this session
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * @return other users who modified this session
     */
    public Set<String> getExtraUsers() {
        // The live set is returned, so callers can change it directly.
        return extraUsers;
    }

    /**
     * @return date when session was created
     */
    public Date getDateCreated() {
        return dateCreated;
    }

    /**
     * @return date when session was last updated
     */
    public Date getDateLastUpdated() {
        return dateLastUpdated;
    }

    /**
     * @return objects owned by this session
     */
    public Set<Ref> getOwnedRefs() {
        // A live key view of mods; removing a key through it also removes the modification entry.
        return mods.keySet();
    }

    /**
     * @return true if ref is deleted in session
     */
    public boolean isDeleted(Ref ref) {
        ModificationInfo mod = mods.get(ref);
        return mod != null && mod.isCurrentlyDeleted();
    }

    /**
     * @return true if ref is owned by session
     */
    public boolean isOwned(Ref ref) {
        return mods.containsKey(ref);
    }

    public ModificationInfo getModificationInfo(Ref ref) {
        return mods.get(ref);
    }

    public Map<Ref, ModificationInfo> getModificationInfos() {
        return Collections.unmodifiableMap(mods);
    }

    /**
     * @return snapshot of other configuration objects at the time when session is created
     */
    public Snapshot<Digest> getInitialVersion() {
        return initialVersion;
    }

    public Collection<Diagnostics> getErrorDiagnostics() {
        ArrayList<Diagnostics> result = new ArrayList<Diagnostics>();
        for (Diagnostics d : diagmap.values()) {
            // A severity that is not valid counts as an error; the two getters below split diagmap
            // by this same test, so every entry lands in exactly one of them.
            if (!d.getSeverity().isValidSeverity()) {
                result.add(d);
            }
        }
        return result;
    }

    public Collection<Diagnostics> getInformationalDiagnostics() {
        ArrayList<Diagnostics> result = new ArrayList<Diagnostics>();
        for (Diagnostics d : diagmap.values()) {
            if (d.getSeverity().isValidSeverity()) {
                result.add(d);
            }
        }
        return result;
    }

    public Map<Ref, Diagnostics> getDiagmap() {
        return Collections.unmodifiableMap(diagmap);
    }

    public Diagnostics getDiagnostics(Ref ref) {
        return diagmap.get(ref);
    }

    public void setAllDiagnostics(Map<Ref,Diagnostics> diags) {
        diagmap.clear();
        diagmap.putAll(diags);
    }

    public void setDiagnostics(Ref ref, Diagnostics diag) {
        diagmap.put(ref, diag);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void itemDeleted(
        final ConfigService configService,
        final Ref ref,
        final long incarnation,
        final long version)
    {
        // Only the first change to a ref records its kind and version; later changes just flip the
        // deleted flag, so a ref created and then deleted in the session stays a CREATE entry
        // marked deleted.
        if (!mods.containsKey(ref)) { // not previously modified in session
            ModificationInfo m = new ModificationInfo(ref,
                    ModificationInfo.DELETE, version, null, incarnation);
            mods.put(ref, m);

            ownParents(ref);
        }
        else { // previously modified in session
            ModificationInfo m = mods.get(ref);
            m.setCurrentlyDeleted(true);
        }

        _processUser(configService);
    }

    public void itemCreated(
        final ConfigService configService,
        final Ref ref,
        final long incarnation,
        final long version)
    {
        if (!mods.containsKey(ref)) { // not previously modified in session
            ModificationInfo m = new ModificationInfo(ref,
                    ModificationInfo.CREATE, version, null, incarnation);
            mods.put(ref, m);

            ownParents(ref);
        }
        else { // previously modified in session
            ModificationInfo m = mods.get(ref);
            m.setCurrentlyDeleted(false);
        }
        _processUser(configService);
    }

    public void itemUpdated(
        final ConfigService configService,
        final Ref ref,
        final long incarnation,
        final long originalVersion)
    {
        // An existing entry is left untouched, so a ref created in the session and then updated
        // keeps CREATE and its first version.
        if (!mods.containsKey(ref)) { // not previously modified in session
            ModificationInfo m = new ModificationInfo(ref,
                    ModificationInfo.UPDATE, originalVersion, null, incarnation);
            mods.put(ref, m);

            ownParents(ref);
        }
        _processUser(configService);
    }

    public void itemRenamed(
        final ConfigService configService,
        final Ref ref,
        final long incarnation,
        Ref originalRef,
        final long version)
    {
        if (logger(configService).isLoggable(Level.FINE)) {
            StringBuilder b = new StringBuilder("Rename, ref: " + ref + " orig ref "
                    + originalRef + "\n");
            logger(configService).fine(b.toString());
        }

        // A rename is recorded as a delete of the old name plus a create of the new one, linked
        // through currentRef and originalRef.
        if (!mods.containsKey(originalRef)) { // not previously modified in session
            ModificationInfo m = new ModificationInfo(originalRef,
                    ModificationInfo.DELETE, version, ref, incarnation); // originalRef role is to contain rec for deleted res
            mods.put(originalRef, m);

            ownParents(originalRef); // originalRef, not ref, since it was entered as deleted
        }
        else { // previously modified in session
            ModificationInfo m = mods.get(originalRef);
             Ref startRef = m.getOriginalRef();
            // A non-null original ref means the old name was itself made by an earlier rename in
            // this session, so the chain is collapsed to link the new name straight to the
            // starting name.
            if (startRef != null) {
                // Example: A renamed to B, then B renamed back to A. The entry for B is dropped; the
                // entry for A is dropped too unless A was created or updated in this session, in
                // which case it is restored. Ancestor entries stay, and the user and date are not
                // updated.
                if (startRef.equals(ref)) { // renamed back to its starting name
                    mods.remove(originalRef);
                    ModificationInfo m2 = mods.get(ref);
                    if (m2 == null || m2.getOriginalModification() == ModificationInfo.DELETE) {
                        mods.remove(ref);
                    } else {
                        m2.setCurrentRef(null);
                        m2.setCurrentlyDeleted(false);
                    }
                    return;
                }

                if (logger(configService).isLoggable(Level.FINE)) {
                    StringBuilder b = new StringBuilder("Rename, ref: " + ref + " orig ref "
                            + originalRef + " start ref " + startRef + "\n");
                    logger(configService).fine(b.toString());
                }

                // The starting name's DELETE entry now points to the newest name rather than the
                // intermediate one.
                if (mods.containsKey(startRef)) {
                    ModificationInfo m2 = mods.get(startRef);
                    m2.setCurrentRef(ref);
                }
                mods.remove(originalRef);
                // From here on, originalRef holds the starting name, so the create entry below
                // records where the chain began.
                originalRef = startRef;
            }
            else {
                m.setCurrentRef(ref);
                m.setCurrentlyDeleted(true); // the old name no longer exists
            }
        }


        if (!mods.containsKey(ref)) { // newly entered in session as by-product of rename op
            ModificationInfo m = new ModificationInfo(ref,
                    ModificationInfo.CREATE, version, originalRef, incarnation); // originalRef set to start ref, now deleted
            mods.put(ref, m);

            ownParents(ref);
        }
        else { // previously modified in session
            ModificationInfo m = mods.get(ref);
            m.setOriginalRef(originalRef);
            m.setCurrentlyDeleted(false);
        }

        _processUser(configService);
    }

    public void itemSynchronized(
        final ConfigService configService,
        final Ref ref,
        final long synchronizedVersion)
    {
        if (logger(configService).isLoggable(Level.FINE)) {
            StringBuilder b = new StringBuilder("Synchronize, ref: " + ref);
            logger(configService).fine(b.toString());
        }

        if (mods.containsKey(ref)) {
            ModificationInfo m = mods.get(ref);
            m.setOriginalVersion(synchronizedVersion);
        }
    }

    /**
     * For all object ancestors, create mod entries to signify that modification happened inside them.
     */
    private void ownParents(Ref ref) {
        // Starts at the parent, so the ref itself is never given a MEMBER_MODIFIED entry; it stops
        // at the domain ref, which is never owned. Existing ancestor entries keep their kind.
        ref = ref.getParentRef();
        while (!ref.isDomainRef()) {
            if (!mods.containsKey(ref)) {
                ModificationInfo m = new ModificationInfo(ref, ModificationInfo.MEMBER_MODIFIED,
                        0, null, 0L);
                mods.put(ref, m);
            }
            ref = ref.getParentRef();
        }
    }

    private void _processUser(final ConfigService config) {
        dateLastUpdated = new Date();
        // The creator is never added to the extra users; a null user name is ignored.
        String currentUser = config.getSecurityProvider().getUserName();
        if (currentUser != null && !currentUser.equals(user)) {
            extraUsers.add(currentUser);
        }
    }

    private static Logger logger(final ConfigService configService) {
        // Assumes the service is a ConfigServiceImpl; any other implementation fails with
        // ClassCastException.
        return ((ConfigServiceImpl) configService).getLoggerFactory().deploy();
    }

}
