package com.bea.wli.config.importexport;

import com.bea.wli.config.Ref;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * An import operation on a resource
 */
public class ImportOperation implements Serializable {
	/**
	 * Any change to the serialized fields should be matched by a change to this value.
	 */
	static final long serialVersionUID = 1L;
	
    /**
     * Import operation to perform
     */
    public enum Operation {
        /**
         * Create a new resource
         */
        Create,

        /**
         * Update an existing resource
         */
        Update,

        /**
         * Delete an existing resource
         */
        Delete,

        /**
         * Skip resource
         */
        Skip;
    }

    private final Ref ref;
    /**
     * This set is stored by reference, and getters and setters share it with the caller.
     */
    private Set<String> envValuesToPreserve;
    private Operation operation;

    /**
     * Only resource refs are accepted; a null ref, a non-resource ref or a null operation is
     * rejected with IllegalArgumentException, while a null preserve set is allowed.
     */
    public ImportOperation(Ref ref, Operation operation, Set<String> envValuesToPreserve) {
        if (ref == null) {
            throw new IllegalArgumentException("null ref");
        }
        if (!ref.isResourceRef()) {
            throw new IllegalArgumentException("resource ref expected");
        }
        if (operation == null) {
            throw new IllegalArgumentException("null operation");
        }
        this.ref = ref;
        this.operation = operation;
        this.envValuesToPreserve = envValuesToPreserve;
    }

    /**
     * Get the ref of the resource to be imported
     */
    public Ref getRef() {
        return ref;
    }

    /**
     * Get the operation to perform on the resource
     */
    public Operation getOperation() {
        return operation;
    }

    /**
     * Get the env values to preserve.
     */
    public Set<String> getEnvValuesToPreserve() {
        return envValuesToPreserve;
    }

    public void setEnvValuesToPreserve(Set<String> envValuesToPreserve) {
        this.envValuesToPreserve = envValuesToPreserve;
    }

    /**
     * A skip also drops any env values that were marked to be preserved, by replacing the set with
     * an empty one.
     */
    public void setSkip() {
        operation = Operation.Skip;
        envValuesToPreserve = new HashSet<String>();
    }

    // Only a skipped operation may be turned into a delete.
    public void setDelete() {
        // Calling this on an operation that is already Delete does nothing, and Create or Update
        // throws.
        if (operation != Operation.Delete) {
            if (operation == Operation.Skip) {
                operation = Operation.Delete;
            }
            else {
                throw new UnsupportedOperationException("Cannot set the current operation to DELETE");
            }
        }
    }
}
