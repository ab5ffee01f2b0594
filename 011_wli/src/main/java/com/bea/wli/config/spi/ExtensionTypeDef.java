/*
 * Defines add-on behavior for an existing resource type: extra index keys, validation groups,
 * external references, reference rewriting, environment values and validation. Subclasses supply
 * the per-value logic, and two static combine methods merge definitions. Combining a list yields a
 * chained extension that runs each member in list order and requires all members to share one type
 * id. Combining a ResourceTypeDef with an extension yields a ResourceTypeDef that runs the main
 * definition before the extension and merges keys and groups main-first, while copying, identity
 * change, representations and sensitivity checks come from the main definition alone.
 */
package com.bea.wli.config.spi;

import com.bea.wli.config.Ref;
import com.bea.wli.config.env.EnvValueAction;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.config.resource.Diagnostics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ExtensionTypeDef<T> {
    private final String typeId;
    private final List<String> keyNames;
    private List<ValidationGroup> groupValidators;

    /**
     * Null key or validator arrays become empty lists; non-null ones are wrapped unmodifiable, so
     * the returned lists reject changes but, as Arrays.asList is a view, still reflect later
     * writes to the caller's array.
     */
    protected ExtensionTypeDef( String typeId, String[] keyNames, ValidationGroup[] validators ) {
        this.typeId = typeId;
        this.keyNames = keyNames == null ? Collections.<String>emptyList() :
            Collections.unmodifiableList(Arrays.asList(keyNames));
        this.groupValidators = validators == null ? Collections.<ValidationGroup>emptyList() :
            Collections.unmodifiableList(Arrays.asList(validators));
    }

    /**
     * Returns the id of the particular resource type being defined by
     * this definition.
     * @return The resource type's id.  Never <code>null</code>.
     */
    public final String getTypeId() {
        return typeId;
    }

    public final List<String> getKeyNames() {
        return keyNames;
    }

    public final List<ValidationGroup> getValidationGroups() {
        return groupValidators;
    }

    /**
     * Builds a fresh map with one entry per declared key by asking getKeyValue for each;
     * ChainedExtensionTypeDef relies on this default, so its own getKeyValue decides which member
     * answers each key.
     */
    public Map<String, Object> getKeyValues( Ref ref, T data ) {
        Map<String, Object> values = new HashMap<String, Object>();
        for(String keyName: keyNames) {
            values.put(keyName, getKeyValue(ref, data, keyName));
        }
        return values;
    }

    public abstract Object getKeyValue( Ref ref, T data, String keyName );

    public abstract Set<Ref> computeExternalReferences( Ref ref, T data );

    /**
     * The combined definitions treat a null return as no change and keep the value they already
     * had, so an implementation may return null when it rewrote nothing; setEnvValues is handled
     * the same way.
     */
    public abstract T modifyReferences(Ref refToData, T data, Map<Ref, Ref> mapping) throws Exception;

    public abstract Collection<NonQualifiedEnvValue> getEnvValues( Ref ref, T data );

    public abstract T setEnvValues( Ref ref, T data, Collection<EnvValueAction> envValues );

    public abstract void validate( Ref refToData, T data, Diagnostics diags, ValidationContext context );

    /**
     * The list is raw-typed; all members must report the same type id, otherwise construction
     * throws IllegalArgumentException.
     */
    public static <T> ExtensionTypeDef<T> combine( List<ExtensionTypeDef> extensions ) {
        return new ChainedExtensionTypeDef<T>(extensions);
    }

    /**
     * The result keeps the main definition's type id and file extension, so callers keep dealing
     * with a single ResourceTypeDef.
     */
    public static <T> ResourceTypeDef<T> combine( ResourceTypeDef<T> main, ExtensionTypeDef<T> extension ) {
        return new ExtendedTypeDef<T>(main, extension);
    }

    private static class ExtendedTypeDef<T> extends ResourceTypeDef<T> {
        private final ResourceTypeDef<T> main;
        private final ExtensionTypeDef<T> ext;
        private final List<String> mainKeys;
        private final List<String> extKeys;

        public ExtendedTypeDef( ResourceTypeDef<T> main, ExtensionTypeDef<T> ext ) {
            // Key names and validation groups are concatenated main-first, so main keys [a, b] and
            // extension keys [c] give [a, b, c].
            super(main.getTypeId(), combineKeys(main, ext), combineGroups(main, ext), main.getFileExtension());
            this.main = main;
            this.ext = ext;
            // The two key lists are kept apart so getKeyValue can route each name back to the
            // definition that declared it.
            this.mainKeys = main.getKeyNames();
            this.extKeys = ext.getKeyNames();
        }

        public void checkWellFormed( Ref refToData, Object data, Diagnostics diags, ValidationContext context ) {
            // Only the main definition checks well-formedness; the extension takes part through
            // validate instead.
            main.checkWellFormed(refToData, data, diags, context);
        }

        /**
         * Main values are copied first and extension values second, so a key declared by both ends
         * up with the extension's value; a null map from either side is skipped.
         */
        public Map<String, Object> getKeyValues( Ref ref, T data ) {
            Map<String, Object> values = new HashMap<String, Object>();
            Map<String, Object> mainValues = main.getKeyValues(ref, data);
            if(mainValues != null) {
                values.putAll(mainValues);
            }
            Map<String, Object> extValues = ext.getKeyValues(ref, data);
            if( extValues != null) {
                values.putAll(extValues);
            }
            return values;
        }

        public Object getKeyValue( Ref ref, T data, String keyName) {
            // Main keys are checked first, the opposite precedence of getKeyValues: for a name
            // declared by both, this returns the main definition's value.
            if(mainKeys.contains(keyName)) {
                return main.getKeyValue(ref, data, keyName);
            } else if(extKeys.contains(keyName)) {
                return ext.getKeyValue(ref, data, keyName);
            } else {
                throw new IllegalArgumentException("Unknown key: " + keyName);
            }
        }

        /**
         * The HashSet collapses Refs reported by both definitions into one entry.
         */
        public Set<Ref> computeExternalReferences( Ref ref, T data ) {
            Set<Ref> result = new HashSet<Ref>();
            result.addAll(main.computeExternalReferences(ref, data));
            result.addAll(ext.computeExternalReferences(ref, data));
            return result;
        }

        public T modifyReferences(Ref refToData, T data, Map<Ref, Ref> mapping) throws Exception{
            // The main result feeds the extension, and a null from either means unchanged: if main
            // returns a new value A and the extension returns null, A is returned; if both return
            // null, the original data is returned.
            T result = main.modifyReferences(refToData, data, mapping);
            if(result != null) data = result;
            result = ext.modifyReferences(refToData, data, mapping);
            return result == null ? data : result;
        }

        public Collection<NonQualifiedEnvValue> getEnvValues( Ref ref, T data ) {
            List<NonQualifiedEnvValue> result = new ArrayList<NonQualifiedEnvValue>();
            // Main values come first in the list and duplicates are kept.
            result.addAll(main.getEnvValues(ref, data));
            result.addAll(ext.getEnvValues(ref, data));
            return result;
        }

        public T setEnvValues( Ref ref, T data, Collection<EnvValueAction> envValues ) {
            // Same null-means-unchanged chaining as modifyReferences, main before extension.
            T result = main.setEnvValues(ref, data, envValues);
            if(result != null) data = result;
            result = ext.setEnvValues(ref, data, envValues);
            return result == null ? data : result;
        }

        public void validate( Ref refToData, T data, Diagnostics diags, ValidationContext context ) {
            // Both definitions report into the same Diagnostics, main first.
            main.validate(refToData, data, diags, context);
            ext.validate(refToData, data, diags, context);
        }

        /**
         * Identity change, copying, both representations and the sensitivity check are answered by
         * the main definition alone, so the extension has no say in them here.
         */
        public T changeIdentity( Ref oldRef, Ref newRef, T data ) {
            return main.changeIdentity(oldRef, newRef, data);
        }

        public T getCopyOf( Ref refToData, T data ) {
            return main.getCopyOf(refToData, data);
        }

        public ValueRepresentation<T> getExportedValueRepresentation() {
            return main.getExportedValueRepresentation();
        }

        public ValueRepresentation<T> getPersistedValueRepresentation() {
            return main.getPersistedValueRepresentation();
        }

        public boolean hasSensitiveInformation( Ref ref, T data ) {
            return main.hasSensitiveInformation(ref, data);
        }
    }

    private static class ChainedExtensionTypeDef<T> extends ExtensionTypeDef<T> {
        /**
         * Members are kept in list order, plus a map from each key name to the member that
         * declared it; when several members declare the same key, the later member owns the map
         * entry.
         */
        private final List<ExtensionTypeDef<T>> extensions = new ArrayList<ExtensionTypeDef<T>>();
        private final Map<String,ExtensionTypeDef<T>> keymap = new HashMap<String, ExtensionTypeDef<T>>();

        public ChainedExtensionTypeDef( List<ExtensionTypeDef> extensions ) {
            // Type id, keys and groups are derived from the list inside the super call, since it
            // must run before any field is set; keys and groups are concatenated in list order,
            // duplicates included.
            super(getCommonTypeId(extensions), combineKeys(extensions), combineGroups(extensions));
            for( ExtensionTypeDef td : extensions ) {
                this.extensions.add(td);
                List<String> names = td.getKeyNames();
                for(String key: names) {
                    // The raw list forces an unchecked cast, so the member's type parameter is not
                    // checked at run time.
                    keymap.put(key, (ExtensionTypeDef<T>)td);
                }
            }
        }

        /**
         * Reached through the inherited getKeyValues, which walks the combined key list and sends
         * each name to the member mapped for it.
         */
        public Object getKeyValue( Ref ref, T data, String keyName ) {
            return keymap.get(keyName).getKeyValue(ref, data, keyName);
        }

        /**
         * Union of every member's references; duplicates collapse in the HashSet.
         */
        public Set<Ref> computeExternalReferences( Ref ref, T data ) {
            Set<Ref> result = new HashSet<Ref>();
            for(ExtensionTypeDef<T> td : extensions) {
                result.addAll(td.computeExternalReferences(ref, data));
            }
            return result;
        }

        /**
         * Each member sees the value left by the previous non-null result, so rewrites accumulate
         * in list order while null results leave the value as it was.
         */
        public T modifyReferences(Ref refToData, T data, Map<Ref, Ref> mapping) throws Exception {
            for(ExtensionTypeDef<T> td : extensions) {
                T result = td.modifyReferences(refToData, data, mapping);
                if(result != null) data = result;
            }
            return data;
        }

        /**
         * Concatenates every member's values in list order without removing duplicates.
         */
        public Collection<NonQualifiedEnvValue> getEnvValues( Ref ref, T data ) {
            List<NonQualifiedEnvValue> result = new ArrayList<NonQualifiedEnvValue>();
            for(ExtensionTypeDef<T> td : extensions) {
                result.addAll(td.getEnvValues(ref, data));
            }
            return result;
        }

        /**
         * Same accumulating, null-means-unchanged chaining as modifyReferences.
         */
        public T setEnvValues( Ref ref, T data, Collection<EnvValueAction> envValues ) {
            for(ExtensionTypeDef<T> td : extensions) {
                T result =  td.setEnvValues(ref, data, envValues);
                if(result != null) data = result;
            }
            return data;
        }

        /**
         * Every member validates the same value into the same Diagnostics in list order; the loop
         * does not stop when a member reports a problem.
         */
        public void validate( Ref refToData, T data, Diagnostics diags, ValidationContext context ) {
            for(ExtensionTypeDef<T> td : extensions) {
                td.validate(refToData, data, diags, context);
            }
        }
    }

    /**
     * Takes the first member's id and compares every other against it with equals; an empty list
     * makes the first next() throw NoSuchElementException.
     */
    private static String getCommonTypeId( List<ExtensionTypeDef> types ) {
        Iterator<ExtensionTypeDef> i = types.iterator();
        String typeid = i.next().getTypeId();
        while( i.hasNext() ) {
            if( ! typeid.equals(i.next().getTypeId())) {
                throw new IllegalArgumentException("Incompatible type ids");
            }
        }
        return typeid;
    }
    
    /**
     * Concatenates key names in list order without removing duplicates, so [a] and [a, b] give [a,
     * a, b].
     */
    private static String[] combineKeys(List<ExtensionTypeDef> types) {
        List<String> result = new ArrayList<String>();
        for( ExtensionTypeDef td : types) {
            result.addAll(td.getKeyNames());
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * Same list-order concatenation for validation groups.
     */
    private static ValidationGroup[] combineGroups(List<ExtensionTypeDef> types) {
        List<ValidationGroup> result = new ArrayList<ValidationGroup>();
        for( ExtensionTypeDef td : types) {
            result.addAll(td.getValidationGroups());
        }
        return result.toArray(new ValidationGroup[result.size()]);
    }

    /**
     * Main keys come before extension keys, matching the order used for the ExtendedTypeDef key
     * list.
     */
    private static String[] combineKeys(ResourceTypeDef main, ExtensionTypeDef extensions) {
        List<String> result = new ArrayList<String>();
        result.addAll(main.getKeyNames());
        result.addAll(extensions.getKeyNames());
        return result.toArray(new String[result.size()]);
    }

    /**
     * Main groups come before extension groups.
     */
    private static ValidationGroup[] combineGroups(ResourceTypeDef main, ExtensionTypeDef extensions) {
        List<ValidationGroup> result = new ArrayList<ValidationGroup>();
        result.addAll(main.getValidationGroups());
        result.addAll(extensions.getValidationGroups());
        return result.toArray(new ValidationGroup[result.size()]);
    }
}
