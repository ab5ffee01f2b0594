package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.internal.wcf.xml.EntryType;
import com.oracle.cie.wizard.wcf.ExecPlanException;

/**
 * Base class representing single entries.
 */
abstract class EntryElem<E extends EntryType> extends WCFElement
{
    //
    // Constructors
    //
    
    EntryElem(Subflow<?> sequence, E entry) throws ExecPlanException
    {
       super(sequence.getWorkflow());
       // The parent subflow is fixed at construction and is what target lookup and loop search
       // walk upward through.
       _parent = sequence;
       _xmlPeer = entry;
    }
    
    //
    // Public APIs
    //
    
    public E getXmlObject()
    {
       return _xmlPeer;
    }
    
    public Subflow<?> getParentSequence()
    {
       return _parent;
    }
    
    /**
     * Convenience method to get the parent target.
     */
    public Target getParentTarget()
    {
       // Delegates to the owning subflow, so the result depends on what kind of subflow contains
       // this entry.
       return _parent.getTarget();
    }
    
    //
    // Member variables
    //
    
   // The parent element.
   protected Subflow<?> _parent;
   
   protected E _xmlPeer;
}
