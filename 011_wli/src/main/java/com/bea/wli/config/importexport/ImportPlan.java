/*
 * Holds an import plan in transport form: a map from resource reference to the one import
 * operation for it, plus the passphrase for encrypted content, a dependency flag and a set of
 * environment values to preserve. Both constructors build a new HashMap keyed by each operation's
 * own ref, so later changes to the caller's map or collection do not change which operations the
 * plan holds. Callers then split the keys into refs to create or update and refs to delete.
 * setEnvValuesToBePreserved pushes one set into every operation held at that moment.
 */
package com.bea.wli.config.importexport;

import com.bea.wli.config.Ref;
import com.bea.wli.config.access.InternalDataContainer;
import com.bea.wli.config.access.Sanitizer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Internal JavaBean used as the transport representation of an import plan.
 *
 */
public class ImportPlan implements InternalDataContainer, Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Keyed by the ref of each operation, so the plan holds at most one operation per resource.
     */
    private Map<Ref, ImportOperation> operations;
    private char[] passphrase;
    private boolean includeDependencies;
    /**
     * Stays null for plans built through the map constructor until setEnvValuesToBePreserved is
     * called.
     */
    private Set<String> envValuesToPreserve;

    /**
     * Creates a plan from a map of operations keyed by resource reference.
     *     
     * @param operations a set of operations describing the plan, one for each resource to be handled
     * @param passphrase the passphrase used for encrypted content
     */
    public ImportPlan(Map<Ref, ImportOperation> operations, char[] passphrase) {
        if (operations == null) {
            throw new IllegalArgumentException("null operations");
        }
        // Copies the entries, so later puts or removes on the caller's map do not reach the plan;
        // the operation objects themselves are shared.
        this.operations = new HashMap<Ref, ImportOperation>(operations);
        this.passphrase = passphrase;
    }

   public ImportPlan(Collection<ImportOperation> operations, char[] passphrase,
                      boolean includeDependencies, Set<String> envValuesToPreserve)
    {
        if (operations == null) {
            throw new IllegalArgumentException("null operations");
        }
        // Checked before the loop, so op.getRef() below never runs on a null element.
        if (operations.contains(null)) {
            throw new IllegalArgumentException("null value in operations");
        }
        this.operations = new HashMap<Ref,ImportOperation>();
        for (ImportOperation op : operations) {
            // Two operations with the same ref fail the whole constructor here, whereas
            // addOperation silently replaces an existing entry.
            if (this.operations.containsKey(op.getRef())) {
                throw new IllegalArgumentException("Duplication import operation for " + op.getRef());
            }
            this.operations.put(op.getRef(), op);
        }
        this.passphrase = passphrase;
        this.includeDependencies = includeDependencies;
        // Copies the caller's set; the setter below stores the given set itself instead.
        this.envValuesToPreserve = new HashSet<String>(envValuesToPreserve);
    }

    public char[] getPassphrase() {
        return passphrase;
    }

    public void setPassphrase(char [] passphrase) {
        this.passphrase = passphrase;
    }

    public boolean isIncludeDependencies() {
        return includeDependencies;
    }

    public void setIncludeDependencies(boolean includeDependencies) {
        this.includeDependencies = includeDependencies;
    }
    
    
    
    /**
     * The same set instance goes to every operation in the map now; operations added later through
     * addOperation do not receive it.
     */
    public void setEnvValuesToBePreserved(Set<String> envValuesToPreserve) {        
        this.envValuesToPreserve = envValuesToPreserve;
        for (ImportOperation op : operations.values()) {            
            op.setEnvValuesToPreserve(envValuesToPreserve);
        }
    }

    
    public Set<String> getEnvValuesToPreserve() {
        return envValuesToPreserve;
    }
    
    public void addOperation(ImportOperation operation) {
        // Map.put replaces any operation already held for the same ref.
        operations.put(operation.getRef(), operation);
    }

    public void removeOperation(Ref ref) {
        operations.remove(ref);
    }

    /**
     * Returns the live map, so changes made through it change the plan.
     */
    public Map<Ref, ImportOperation> getOperations() {
        return operations;
    }
    
    public ImportOperation getImportOperation(Ref ref){
    	return operations.get(ref);
    }

    public Collection<Ref> getRefsToBeImported() {
        // Builds a new list on each call; its order follows HashMap iteration, not the order
        // operations were added.
        Collection<Ref> refsToBeImported = new ArrayList<Ref>();
        for(Ref ref:operations.keySet()){
            // Only Create and Update count as imports; any other operation value is left out of
            // this list.
            if(getImportOperation(ref).getOperation() == ImportOperation.Operation.Create
            		||getImportOperation(ref).getOperation() == ImportOperation.Operation.Update){
                refsToBeImported.add(ref);
            }
        }
        return refsToBeImported;   
    }
    
   public Collection<Ref> getRefsToBeDeleted() {
        Collection<Ref> refsToBeDeleted = new ArrayList<Ref>();
        for(Ref ref:operations.keySet()){
            if(getImportOperation(ref).getOperation() == ImportOperation.Operation.Delete){
                refsToBeDeleted.add(ref);
            }
        }
        return refsToBeDeleted;   
    }    

    public void removeInternalData(Sanitizer s) {
        // The sanitizer gets the live key set, so anything it removes there also drops the
        // matching operations.
        s.sanitize(operations.keySet());
    }
}
