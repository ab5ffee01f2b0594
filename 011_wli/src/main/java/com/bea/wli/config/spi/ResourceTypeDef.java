package com.bea.wli.config.spi;

import com.bea.wli.config.Ref;
import com.bea.wli.config.env.EnvValueAction;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.config.impl.ConfigText;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * Metadata about a resource type
 * 
 * 
 */
public abstract class ResourceTypeDef<T> extends BaseTypeDef<T> {

    private String fileExtension;
    /**
     * A null array becomes an empty list, so getValidationGroups never returns null. A given array
     * is wrapped without being copied, so later writes to that array show through this list.
     */
    private List<ValidationGroup> groupValidators;    // non unique

    public ResourceTypeDef(String typeId, String[] keyNames, String fileExtension)
    {
        this(typeId, keyNames, null, fileExtension);
    }

    public ResourceTypeDef(String typeId, String[] keyNames, ValidationGroup[] groupValidators, String fileExtension)
    {
        super(typeId, keyNames);
        this.fileExtension = fileExtension;
        if (groupValidators == null)
            this.groupValidators = Collections.emptyList();
        else
            this.groupValidators = Collections.unmodifiableList(Arrays.asList( groupValidators ));

        // Each group must correlate on one of this type's key names, which makes a bad definition
        // fail at construction time. Example: with keys {"name"}, a group correlating on "path"
        // throws.
        for (ValidationGroup gp : this.groupValidators)
        {
            if (!getKeyNames().contains(gp.getCorrelationAttribute()))
                throw new IllegalArgumentException("Correlation attribute '"
                        + gp.getCorrelationAttribute() + "' is not defined as a key");            
        }
    }

    /**
     * @return the validation groups for the resource type. May be empty.
     */
    public final List<ValidationGroup> getValidationGroups()
    {
        return groupValidators;
    }


    /**
     * Get the file extension of the resource serializations for this type. Extensions
     * are assumed to be dot-delimited. For example - the file extension for
     * Business Services is ".BSBiz" The extension should not include the '.'
     * @return string representing file extension
     */
    public final String getFileExtension() {
        return fileExtension;
    }

    /**
     * Performs a well-formedness check on the value of a resource.
     * @param ref the ref of the Resource
     * @param valueData the value of the resource handed over by the configuration framework
     * @param diags the Diagnostics object to populate with errors
     * @param vcontext the validation context. *Caution*: Do not hold on to this object. The implementation
     * may re-use the object for subsequent validation requests.
     */
    public abstract void checkWellFormed(Ref ref, Object valueData, Diagnostics diags, ValidationContext vcontext);

    /**
     * The default of 0 gives every value the same fingerprint. Types that need values told apart
     * must override this.
     */
    public long getFingerprint(Ref ref, T valueData)
    {
        return 0;
    }
    
    /**
     * Compute the resources that this resource depends on. Note that this should not include
     * other parts of this resource (i.e. private dependencies).
     * @param ref the ref of the resource
     * @param valueData the strongly typed data of the resource
     * @return the set of refs of resources it depends on.
     */
    public abstract Set<Ref> computeExternalReferences(Ref ref, T valueData);

    /**
     * Change all the external references within this resource that are in the refMap. The refs of the resource
     * itself and all private dependencies should not be renamed.
     * @param ref the ref of this resource
     * @param valueData the data of this resource
     * @param refMap the map containing an entry from the old ref to a new ref.
     * @return the new value created by applying the refMap. This may be the same object if nothing changed.
     * @throws Exception if an error occurred renaming the references
     */
    public abstract T modifyReferences(Ref ref, T valueData, Map<Ref,Ref> refMap)
            throws Exception;

    /**
     * Get access to all the environment sensitive fields in the resource
     * @param ref the ref of this resource
     * @param valueData the data of this resource
     * @return the collection of mappings of visitor info to values
     */
    public abstract Collection<NonQualifiedEnvValue> getEnvValues(Ref ref, T valueData);

    /**
     * Create a new value of this resource where the env values are set based on actions
     * @param ref  the ref of this resource
     * @param valueData the data of this resource
     * @param actions the collection of new values and where they should go
     * @return the new value. This may be the same object if nothing changed.
     */
    public abstract T setEnvValues(Ref ref, T valueData, Collection<EnvValueAction> actions);

    /**
     * Bonus validation - cross package refs for example
     * @param ref the ref of this resource
     * @param valueData the data of this resource
     * @param diags the Diagnostics object to populate with errors
     * @param vcontext the validation context. *Caution*: Do not hold on to this object. The implementation
     * may re-use the object for subsequent validation requests.
     */
    public abstract void validate(Ref ref, T valueData, Diagnostics diags, ValidationContext vcontext);

    /**
     * Change the identity of the resource  to <b>newref</b>
     * @param oldRef the old ref of this resouce
     * @param newRef the new ref for this resouce
     * @param valueData the data of this resouce
     * @return The new value data. This may be the same object if nothing changed.
     */
    public abstract T changeIdentity(Ref oldRef, Ref newRef, T valueData);

    /**
     * Get a copy of the object.
     * @param oldValue the original value
     * @return the copy
     */
    public abstract T getCopyOf(Ref ref, T oldValue);

    /**
     * Every resource type is associated with a ValueRepresentation which manages the mapping between
     * the canonical representation of a resource (which is an in memory object) and its persisted representation
     * which is just a bunch of bytes. 
     * @return the ValueRepresentation
     */
    public abstract ValueRepresentation<T> getPersistedValueRepresentation();

    /**
     * Every resource type is associated with a ValueRepresentation which manages the mapping between
     * the canonical representation of a resource (which is an in memory object) and it's exported representation
     * which is just a bunch of bytes. This is usually the same thing as the persisted representation but could
     * be something different. For example for stage and deploy purposes you may only want non-env dependent
     * values.
     * @return the ValueRepresentation
     */
    public abstract ValueRepresentation<T> getExportedValueRepresentation();

    /**
     * Tells whether the resource contains sensitive information.
     * @param ref the ref of this resource
     * @param valueData the data of this resource
     * @return true if the resource holds sensitive information
     */
    public abstract boolean hasSensitiveInformation(Ref ref, T valueData);

    /**
     * Get the source value representer. The default implementation returns
     * SourceValueRepresentation.DEFAULT.
     * @return the source representer.
     */
    public SourceValueRepresentation<T> getSourceValueRepresentation()
    {
        // The default delegates to ValueRepresentation.DEFAULT and ignores source locations.
        return SourceValueRepresentation.DEFAULT;
    }

    /**
     * Get the delta handler
     * @return the delta handler. NEVER null
     */
    public DeltaHandler getDeltaHandler()
    {
        // Returns a shared default handler. Overrides must not return null.
        return DeltaHandler.DEFAULT_HANDLER;
    }

    /**
     * Helper method that can be used by ResourceDef.checkWellFormed() implementations to check if the object
     * returned by the configuration framework are of the correct class.
     * @param valueData the data returned by the configuration providers
     * @param expectedClass the expected class. Subclasses will be accepted,
     * as there are corner cases that demand that subclasses can exist (e.g. state of a
     * business service type which can be JMS, URI, etc....)
     * @param diags where to potentially write an error
     * @param vcontext a ValidationContext instance
     * @return true if the object is an instance of clazz. An error is added to diags and false is returned
     * if not.
     */
    public static boolean checkWellFormedClass(Object valueData, Class expectedClass, Diagnostics diags, ValidationContext vcontext)
    {
        // isAssignableFrom accepts subclasses, so a business-service subtype passes a check
        // against its base class. A null valueData throws a NullPointerException here and is not
        // reported through diags.
        if (!expectedClass.isAssignableFrom(valueData.getClass()))
        {
            String msg = ConfigText.CLASS_MISMATCH.get(vcontext.getLocale(), new Object[]{expectedClass.getName(), valueData.getClass().getName()});
            // Reported as a create failure, with 0 and null for its other arguments.
            Diagnostic diag = Diagnostic.mkCannotCreate(0, null, msg, null);
            diags.add(diag);
            return false;
        }

        return true;
    }

    /**
     * Check if the contents of two objects is equal. The default implementation returns false always.
     * @param ref the ref of the object that is being edited
     * @param newvalue the new value
     * @param oldvalue the old value
     * @return true if the contents of the old value is the same as the new value
     */
    public boolean checkcontentequality(Ref ref, Object newvalue, Object oldvalue)
    {
        // The default always answers false, so callers never treat an edit as unchanged unless a
        // type overrides this.
        return false;
    }

}
