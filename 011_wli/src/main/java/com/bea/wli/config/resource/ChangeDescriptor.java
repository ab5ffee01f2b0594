package com.bea.wli.config.resource;

import com.bea.wli.config.Ref;

/**
 * Represents change -- i.e., a create, update, or delete --
 * represented in a semantic manner for use by a transaction handler.
 *
 * <p>This class does not represent miscellaneous updates; rather, it
 * represents changes that were reviewed by all cooperating resource
 * type value handlers.
 *
 * <p>These instances are immutable.
 *
 * @see TransactionHandler
 */
public abstract class ChangeDescriptor {
    /**
     * Subclasses take this value from the metadata or the old identity. It is not checked for
     * null.
     */
    private final Ref ref;

    /**
     * All subclasses of ChangeDescriptor are required to provide
     * immutable classes.
     */
    protected ChangeDescriptor(Ref ref) {
	this.ref = ref;
    }

    /**
     * Returns the id of the resource that was changed.
     *
     * @return the reference.
     */
    public Ref getRef() {
	return ref;
    }


    /**
     * The creation of a resource.
     */
    public static final class Create extends ChangeDescriptor {
        private final Object data;
        private final Metadata metadata;

        /**
         * Constructor.
         *
         * @param data The data of the resource.  Opaque to the
         * transaction handler.
         * @param metadata The metadata of the resource.
         */
        public Create(Object data, Metadata metadata) {
            // The ref is taken from the metadata, so a null metadata throws NullPointerException
            // before any field is set.
            super(metadata.getRef());
            this.data = data;
            this.metadata = metadata;
        }

        /**
         * Returns the data of the created resource.
         *
         * @return The data, cast to <code>T</code>.
         */
        public <T> T getData() { return (T) data; }

        /**
         * Returns the metadata of the created resource.
         *
         * @return The metadata.
         */
        public Metadata getMetadata() { return metadata; }

	//For debugging purposes
	public String toString() {
	    return "Create: " + getRef();
	}
    }

    /**
     * An update that modifies the data of a resource.
     */
    public static final class Update extends ChangeDescriptor {
        private final Object oldData;
        private final Object newData;
        private final Metadata oldMetadata;
        private final Metadata newMetadata;

        /**
         * Constructor.
         *
         * @param oldData The old data of the resource.
         * @param oldMetadata The old metadata of the resource.
         * @param newData The new data of the resource.
         * @param newMetadata The new metadata of the resource.
         */
        public Update(Object oldData, Metadata oldMetadata,
            Object newData, Metadata newMetadata) {
            // The change is filed under the old ref. Where the old and new metadata refs differ,
            // UpdateAndIdentityChange reads both of them.
            super(oldMetadata.getRef());

            this.oldData = oldData;
            this.oldMetadata = oldMetadata;
            this.newData = newData;
            this.newMetadata = newMetadata;


        }

        /**
         * Returns the old data of the resource.
         *
         * @return The old data.
         */
        public <T> T getOldData() { return (T) oldData; }

        /**
         * Returns the new data of the resource.
         *
         * @return The new data.
         */
        public <T> T getNewData() { return (T) newData; }

        /**
         * Returns the old metadata of the resource.
         *
         * @return The old metadata.
         */
        public Metadata getOldMetadata() { return oldMetadata; }

        /**
         * Returns the new metadata of the resource.
         *
         * @return The new metadata.
         */
        public Metadata getNewMetadata() { return newMetadata; }

	//For debugging purposes
	public String toString() {
	    return "Update: " + getRef();
	}
    }

    /**
     * The removal of a resouce.
     */
    public static final class Delete extends ChangeDescriptor {
        private final Object data;
        private final Metadata metadata;

        /**
         * Constructor.
         *
         * @param data The data of the resource.  Opaque to the
         * transaction handler; may be null.
         * @param metadata The metadata of the resource.
         */
        public Delete(Object data, Metadata metadata) {
            // The data may be null, but the metadata must not be, because the ref comes from it.
            super(metadata.getRef());
            this.data = data;
            this.metadata = metadata;
        }

        /**
         * Returns the data of the deleted resource.
         *
         * @return The data, cast to <code>T</code>.
         */
        public <T> T getData() { return (T) data; }

        /**
         * Returns the metadata of the deleted resource.
         *
         * @return The metadata.
         */
        public Metadata getMetadata() { return metadata; }

	//For debugging purposes
	public String toString() {
	    return "Delete: " + getRef();
	}
    }

    /**
     * The change in identity of a resource.
     */
    public static final class IdentityChange extends ChangeDescriptor {
        private final Ref newIdentity;
        private final Object data;
        private final Metadata md;


        /**
         * Constructor.
         *
         * @param oldIdentity The old identity.
         * @param newIdentity The new id.
         * @param data Data for the resource (pre-change).
         * @param md Metadata for the resource (pre-change).
         */
        public IdentityChange(Ref oldIdentity, Ref newIdentity, Object data, Metadata md) {
            // The base ref holds the old identity, so getRef and getOriginalIdentity return the
            // same value.
            super(oldIdentity);
            this.newIdentity = newIdentity;
            this.data = data;
            this.md = md;
        }

        /**
         * Returns the old identity.
         *
         * @return the old identity
         */
	public Ref getOriginalIdentity() {
            return getRef();
        }

        /**
         * Returns the new identity.
         *
         * @return the new refererence.
         */
        public Ref getNewIdentity() {
            return newIdentity;
        }

        /**
         * Returns the data of the the resource (pre-change).
         *
         * @return The data.
         */
        public <T> T getData() { return (T) data; }

        /**
         * Returns the metadata of the resource (pre-change).
         *
         * @return The metadata.
         */
        public Metadata getMetadata() { return md; }

	//For debugging purposes
	public String toString() {
	    return "IdentityChange: " + getOriginalIdentity() +
		" to " + getNewIdentity();
	}
    }

    /**
     * An identity change and an update in one.
     *
     * <p>This object represents two kinds of changes: first, there is
     * an update that there represents a (non-identity) change to the
     * resource.  Second, there is an identity change where the
     * resource is given a new identity.  Put together, the old ref
     * now refers to some old resource, and there is now a new
     * resource by the new id.
     *
     * <p>Since both atoms refer in ricochet to the same resource (a
     * change in identity always means a change in the name of the
     * resource; and thus, the old id and the new id always refer to
     * the same resource), the data of the old and the new resource
     * are actually data that is associated with the same resource
     * (despite being two different id).  As such, a valid value
     * handler system will disallow using the two atoms (the update
     * and the identity change) in isolation.
     *
     * <p>Having noted the above, there are certain cases where both
     * atoms need to be packaged into the same object.  This class
     * does just that.  This class also provides several convenience
     * methods to peel out specific parts.
     *
     * <p>Instances of this class are never provided to
     * cooperating-agents.  The transaction handler does provide a
     * ChangeDescriptor to the agents for intepretation, but this
     * instance doesn't need be used if <code>getUpdate()</code>
     * returns non-<code>null</code>.
     */
    public static final class UpdateAndIdentityChange extends ChangeDescriptor {
	private final Update update;

	/**
	 * Constructor.
	 *
	 * @param update The update.
	 */
	public UpdateAndIdentityChange(Update update) {
	    // The ref is the inner update's ref, which is the old metadata's ref, meaning the original
	    // identity.
	    super(update.getRef());
	    this.update = update;
	}

	/**
	 * Returns the inner update.
	 *
	 * @return The update.
	 */
	public Update getUpdate() { return update; }

        /**
         * Returns the old identity.
         *
         * @return the old identity
         */
	public Ref getOriginalIdentity() {
            // Both identities come from the inner update's metadata, so this class holds no ref
            // fields of its own.
            return update.getOldMetadata().getRef();
        }

        /**
         * Returns the new identity.
         *
         * @return the new refererence.
         */
        public Ref getNewIdentity() {
            return update.getNewMetadata().getRef();
        }

	//For debugging purposes
	public String toString() {
	    return "UpdateAndIdentityChange: " + getOriginalIdentity() +
		" to " + getNewIdentity();
	}
    }
}
