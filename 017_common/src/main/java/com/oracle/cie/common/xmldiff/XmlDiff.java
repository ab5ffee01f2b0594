package com.oracle.cie.common.xmldiff;

import com.oracle.cie.common.util.StringUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * 
 * This class is the implementation of a diff algorithm that compares the contents
 * of two aspects and builds a hierarchical change map between them.
 * 
 *
 */
public class XmlDiff 
{
    /**
     * Static utility for diff'ing two aspects.
     * 
     * @param aspectOne aspect
     * @param aspectTwo aspect
     * @return DiffTree
     * @throws XmlDiffException 
     */
    public static XmlDiffTree diffAspects(XmlDiffAspect aspectOne, XmlDiffAspect aspectTwo) throws XmlDiffException
    {
        return XmlDiff.diffAspects(aspectOne, aspectTwo, (XmlDiffTreeFilter) null);
    }
    
    /**
     * Static utility for diff'ing two aspects.
     * 
     * @param aspectOne aspect
     * @param aspectTwo aspect
     * @return DiffTree
     * @throws XmlDiffException 
     */
    public static XmlDiffTree diffAspects(XmlDiffAspect aspectOne, XmlDiffAspect aspectTwo, XmlDiffTreeFilter filter) 
        throws XmlDiffException
    {
        // Builds the change tree from both the recursive walk and the set matching, and leaves the
        // result on the new instance.
        XmlDiff diff = new XmlDiff(aspectOne, aspectTwo, null, filter);
        diff.executeDiff();
        return diff.getDiffTree();
    }
    
    private XmlDiffAspect _baseAspect;
    private XmlDiffAspect _patchedAspect;
    private String _idKey;
    private XmlDiffTreeFilter _filter;
    private XmlDiffTree _root;
 
    static final String ID_KEY="Id";
    
    /**
     * Constructor sets the base aspect and the current aspect for comparison.
     * If the two aspects represent different objects (e.g., ports, partnerlinks) an
     * XmlDiffException will be thrown.
     *  
     * @param aspectOne base of the comparison.
     * @param aspectTwo the aspect which represents the base with any changes applied.
     * @throws XmlDiffException 
     */
    public XmlDiff(XmlDiffAspect aspectOne, XmlDiffAspect aspectTwo) throws XmlDiffException
    {
        this(aspectOne, aspectTwo, null);
    }
    
    /**
     * Constructor sets the base aspect and the current aspect for comparison.
     * If the two aspects represent different objects (e.g., ports, partnerlinks) an
     * XmlDiffException will be thrown.
     *  
     * @param aspectOne base of the comparison.
     * @param aspectTwo the aspect which represents the base with any changes applied.
     * @param idKey name of the attribute that represents the aspect element id.
     * @throws XmlDiffException 
     */
    public XmlDiff(XmlDiffAspect aspectOne, XmlDiffAspect aspectTwo, String idKey) throws XmlDiffException
    {
        this(aspectOne, aspectTwo, idKey, null);
    }
    
    /**
     * Constructor sets the base aspect and the current aspect for comparison.
     * If the two aspects represent different objects (e.g., ports, partnerlinks) an
     * XmlDiffException will be thrown.
     *  
     * @param aspectOne base of the comparison.
     * @param aspectTwo the aspect which represents the base with any changes applied.
     * @param idKey name of the attribute that represents the aspect element id.
     * @param filter The configured filter
     * @throws XmlDiffException 
     */
    public XmlDiff(XmlDiffAspect aspectOne, XmlDiffAspect aspectTwo, String idKey, XmlDiffTreeFilter filter) 
        throws XmlDiffException
    {
        _baseAspect = aspectOne;
        _patchedAspect = aspectTwo;
        // A null idKey falls back to "Id"; it is used both for matching children and for pairing
        // leftover creates and deletes.
        _idKey = (idKey == null) ? XmlDiff.ID_KEY : idKey;
        _filter = (filter == null) ? new XmlDiffTreeFilter() : filter;
        
        // Both roots must have the same element name; otherwise no tree can be aligned.
        if (!_baseAspect.getElement().equals(_patchedAspect.getElement()))
        {
            throw new XmlDiffException("Cannot diff aspects which do not contain the same element.");
        }
    }
    
    /**
     * Gets the diff tree that represents the changes between the two aspects
     * 
     * @return diff tree that represents the changes between the two aspects
     */
    public XmlDiffTree getDiffTree()
    {
        return _root;
    }
    
    /**
     * getter
     * @return XmlDiffAspect
     */
    public XmlDiffAspect getAspectOne()
    {
        return _baseAspect;
    }
    
    /**
     * getter
     * @return XmlDiffAspect
     */
    public XmlDiffAspect getAspectTwo()
    {
        return _patchedAspect;
    }
    
    /**
     * Will recursively compare aspect1 with aspect2 and populate node with any found differences
     * 
     * @param aspect1 The current known state of this aspect
     * @param aspect2 The current changed aspect which reflects changes since this object was last persisted
     * @param node The node which will hold any found child modifications
     * @param filter Filter used when diffing aspects
     * @param parentFiltered indicates if the parent was filtered
     * @throws XmlDiffException 
     */
    protected void diffElements(XmlDiffAspect aspect1, XmlDiffAspect aspect2, XmlDiffTree node, XmlDiffTreeFilter filter, boolean parentFiltered) 
        throws XmlDiffException
    {
        
        // Exactly one side may be null: a null aspect1 means the subtree was created, and a null
        // aspect2 means it was deleted.
        if (aspect1 == null && aspect2 == null)
        {
            throw new IllegalArgumentException("Both aspects being diffed may not be null.");
        }
 
        XmlDiffAspect queryAspect = (aspect1 != null) ? aspect1 : aspect2;
        // Get the aspect child objects, and divide them by element name
        Set<String> complexElements = getComplexNames(aspect1, aspect2);

        for (String element : complexElements)
        {     
            XmlDiffAspect[] value1 = ((aspect1 == null) || !aspect1.hasComplexName(element)) ? null : aspect1.getComplexValue(element);
            XmlDiffAspect[] value2 = ((aspect2 == null) || !aspect2.hasComplexName(element)) ? null : aspect2.getComplexValue(element);
            
            if (value1 == null && value2 == null)
            {
                continue;
            }
            
            // Nothing to compare when both lists are empty
            if ((value1 != null && value1.length == 0) && (value2 != null && value2.length == 0))
            {
                continue;
            }
            
            
            // Use the ID to capture changes.
            if (!StringUtil.isNullOrEmpty(_idKey, true) && queryAspect.hasAttributeName(_idKey))
            {
                Collection<XmlDiffAspect> v1Col = new ArrayList<XmlDiffAspect>();
                Collection<XmlDiffAspect> v2Col = new ArrayList<XmlDiffAspect>();                
                
                if (value1 != null)
                {
                    v1Col.addAll(Arrays.asList(value1));
                }
                
                if (value2 != null)
                {
                    v2Col.addAll(Arrays.asList(value2));
                }
                    
                for (XmlDiffAspect v1 : v1Col)
                {
                    XmlDiffAspect found = null;
                    String id1 = getStringAttributeValue(v1, _idKey);
                    if (id1 == null)
                    {
                        // Every child must have an id once the parent does, and a missing id stops
                        // the diff.
                        throw new XmlDiffException("Encountered " + v1.getElement() + " type missing ID value: " + v1.getObject());
                    }
                    for (XmlDiffAspect v2 : v2Col)
                    {
                        if (id1.equals(getStringAttributeValue(v2, _idKey)))
                        {
                            found = v2;
                            // Removing the match stops it from pairing with a second base child
                            // that has the same id. The loop breaks at once, which avoids
                            // modifying the collection while iterating over it.
                            v2Col.remove(v2);
                            break;
                        }
                    }
                    
                    XmlDiffTree child = new XmlDiffTree(element, id1);
                    node.addChild(child);
                    
                    if (found != null)
                    {
                        // The filter flag for the pair comes from the base child alone.
                        diffElements(v1, found, child, filter, isComplexTypeFiltered(filter, v1, parentFiltered));
                    }
                    else
                    {
                        //not found possible delete or filtered
                        if (!isComplexTypeFiltered(filter, v1, parentFiltered))
                        {
                            child.setAction(XmlDiffAction.DELETE);
                            diffElements(v1, null, child, filter, false);
                        }
                        else{
                            // is filtered but don't know if someone child of this level
                            // is not filtered
                            diffElements(v1, null, child, filter, true);                            
                        }
                    }
                }
                
                // Patched children left over had no base id match, so they are treated as creates.
                if (!v2Col.isEmpty())
                {
                    for (XmlDiffAspect v2 : v2Col)
                    {
                        if (!isComplexTypeFiltered(filter, v2, parentFiltered))
                        {
                            XmlDiffTree child = new XmlDiffTree(element, getStringAttributeValue(v2, _idKey), XmlDiffAction.CREATE);
                            node.addChild(child);
                            
                            diffElements(null, v2, child, filter, parentFiltered);
                        }
                    }
                }
                continue;
            }
            
            //use position to capture changes
            int x = 0;
            if (value1 != null && value1.length > 0)
            {
                for (; x < value1.length; x++)
                {         
                    XmlDiffTree child = new XmlDiffTree(element);
                    node.addChild(child);
                    if (value2 != null && value2.length > x)
                    {
                        diffElements(value1[x], value2[x], child, filter, isComplexTypeFiltered(filter, value1[x], parentFiltered));
                    }
                    else if (!isComplexTypeFiltered(filter, value1[x], parentFiltered)) //else if not filter mark as delete
                    {
                        child.setAction(XmlDiffAction.DELETE);
                        diffElements(value1[x], null, child, filter, false);
                    }
                    else // else is filtered but don't know if either child
                         // is not filtered. 
                    {
                        diffElements(value1[x], null, child, filter, true);                                                    
                    }
                }
            }
            
            // x now equals the number of base children, so only patched children beyond that count
            // are treated as creates.
            if (value2 != null && value2.length > x)
            {
                for (; x < value2.length; x++)
                {
                    if (!isComplexTypeFiltered(filter, value2[x], parentFiltered)) //mark as create if not filter
                    {
                        XmlDiffTree child = new XmlDiffTree(element);
                        child.setAction(XmlDiffAction.CREATE);
                        node.addChild(child);
                        diffElements(null, value2[x], child, filter, parentFiltered);                       
                    }                   
                }
            }
        }
        
        // Do simple types 
        // Look at values that are different
        diffSimpleTypes(aspect1, aspect2, node, filter, parentFiltered);
       
        // Do the attributes
        // Attributes will be diffed after all simple types are detected in order to
        // determine if their action should be MODIFY for those that may be represented
        // directly underneath the element
        diffAttributes(aspect1, aspect2, node, filter, parentFiltered, node.hasChange());
        
    }
     
    /**
     * Will return true if there are changes that need to be 
     * reflected between the two aspects.
     * 
     * @return
     * @throws XmlDiffException
     */
    public boolean hasDiffs() throws XmlDiffException
    {
        // The diff runs lazily, once, on the first call; after that the tree is reused even if the
        // aspects change.
        if (getDiffTree() == null)
        {
            executeDiff();
        }
        
        return getDiffTree().hasChange();
    }

    /**
     * Translates the last diff results into differences between the two aspects.
     * @throws XmlDiffException 
     */
    public void executeDiff() throws XmlDiffException
    {
        _root = new XmlDiffTree(_baseAspect.getElement());
        // The first walk only decides whether anything changed. When it did, the tree is rebuilt
        // from the set matching, which also picks up children that were moved or reordered.
        diffElements(_baseAspect, _patchedAspect, _root, _filter, isComplexTypeFiltered(_filter, _baseAspect, false));
        if (getDiffTree().hasChange())
        {
            DisjointSet sets = new DisjointSet();
            int aspectOneSize = unionFindDisjointSet(sets);
            
            HashSet<DSXmlDiffAspect> diffs = markDiffActions(sets,aspectOneSize);

            HashSet<DSXmlDiffAspect> filteredDiffs = applyFilters(diffs, sets);
            
            _root = createDiffTree(filteredDiffs, sets, aspectOneSize);
        }
    }

    /**
     * Creates and intializes the disjoint set and applys the union find algorithm 
     * to determine what nodes are the same and what are different between the two aspects. 
     * @param sets
     * @return
     */
    private int unionFindDisjointSet(DisjointSet sets)
    {
        Stack<AspectPair> stack = new Stack<AspectPair>();
        int aspectOneSize = 0;
        sets.init(_baseAspect, 0, _root, _filter, isComplexTypeFiltered(_filter, _baseAspect, false));
        aspectOneSize = sets.disjointSet.size();
 
        sets.init(_patchedAspect, aspectOneSize, null, _filter, isComplexTypeFiltered(_filter, _patchedAspect, false)); 
        // Both trees share one id space: base nodes take ids 0 to aspectOneSize-1 and patched
        // nodes follow, so a patched root of id 5 means the base tree holds 5 nodes. The two roots
        // are always united first, whether or not their contents match.
        sets.union(0, aspectOneSize);

        // Each stack entry pairs a group of base ids with a group of patched ids that were reached
        // by the same transition string from already united parents.
        stack.push(new AspectPair(0, aspectOneSize));
        
        // Tree merging
        while (!stack.isEmpty())
        {
            AspectPair current = stack.pop();
            // Transition keys are the element signatures of the children of both sides; a key
            // found on only one side yields an empty list there and is skipped.
            HashSet<String> transitions = sets.getJoinedTransitions(current);
            Iterator <String> it = transitions.iterator();
            while (it.hasNext())
            {
                String transition = it.next();
                ArrayList<Integer> transitionsInBase = getTransition(current.x1Index, transition, sets);
                ArrayList<Integer> transitionsInPatch = getTransition(current.x2Index, transition, sets);
                if (transitionsInBase.size() > 0 && transitionsInPatch.size() > 0)
                {
                    // Only the first id on each side is united; the whole groups are pushed so
                    // that their children are compared together on the next pass.
                    int foundBase = sets.find(transitionsInBase.get(0)); //representative 
                    int foundPatch = sets.find(transitionsInPatch.get(0));
                    // Checking the representatives keeps a pair from being pushed twice and stops
                    // the loop from running forever when trees repeat a structure.
                    if (foundBase != foundPatch)
                    {
                        sets.union(foundBase, foundPatch);
                        stack.push(new AspectPair(transitionsInBase, transitionsInPatch));
                    }
                }
            }
            
        }
        return aspectOneSize;
    }

    /**
     * Uses the results from applying the union find algorithm to build original xmldiff tree object.
     * @param diffs
     * @param sets
     * @param aspectOneSize
     * @return
     * @throws XmlDiffException
     */
    private XmlDiffTree createDiffTree(HashSet<DSXmlDiffAspect> diffs, DisjointSet sets, int aspectOneSize) 
        throws XmlDiffException
    {
        // states is a LinkedHashMap filled in preorder, so indexes 0 to aspectOneSize-1 walk the
        // base tree depth first, with parents coming before their children.
        ArrayList<DSXmlDiffAspect> tree = new ArrayList<DSXmlDiffAspect>(sets.states.values());
        XmlDiffTree rootNode =  new XmlDiffTree(_baseAspect.getElement());
        Stack<DSXmlDiffAspect> aspectStack=new Stack<DSXmlDiffAspect>();
        Stack<XmlDiffTree> diffTreeStack=new Stack<XmlDiffTree>();
        Map<XmlDiffTree, List <XmlDiffTreeDSPair>> createdNodesMap= new HashMap<XmlDiffTree, List <XmlDiffTreeDSPair>>();
        
        // Build XmlDiff tree from calculated diff results
        // start from DS root element and depth traverse through base tree.
        for (int i=0; i< aspectOneSize; i++)
        {
            DSXmlDiffAspect node = tree.get(i);
            XmlDiffTree treenode = new XmlDiffTree(node.getValueElement(), node.action);
            XmlDiffAspect aspect = node.value;


            // Nodes that are not marked MODIFY are diffed against themselves, so their values are
            // recorded with no change. Only MODIFY nodes, and the root, are compared against their
            // matched patched aspect.
            if (!node.action.equals(XmlDiffAction.MODIFY) && sets.parentSet.get(node.id) != node.id) //add simple to diff tree nodes if aspect is being added to representer
            {   
                treenode = diffSimpleTypes(aspect    , aspect , treenode, _filter, isComplexTypeFiltered(_filter, aspect, false));
                treenode = diffAttributes (aspect    , aspect , treenode, _filter, isComplexTypeFiltered(_filter, aspect, false), false);
            }
            else
            {   //compare against the matched aspect from the patched tree
                treenode = diffSimpleTypes(aspect, node.modified, treenode, _filter, isComplexTypeFiltered(_filter, aspect, false));
                treenode = diffAttributes (aspect, node.modified, treenode, _filter, isComplexTypeFiltered(_filter, aspect, false), !treenode.getAction().equals(XmlDiffAction.NONE));

            }
            
            
            // Only the base root stores its own id as its parent, so this branch runs just once,
            // for id 0.
            if (sets.parentSet.get(node.id) == node.id) // if the node is a root node in the tree
            {
                rootNode=treenode;
                aspectStack.push(node);
                diffTreeStack.push(treenode);
            }
            else
            {
                //If current tree is branching then pop the stack pushing
                //in the current node to keep tree consistent.
                DSXmlDiffAspect parentAspect;
                XmlDiffTree parentNode;
                // Because of preorder, the stack holds the chain of ancestors. Entries are popped
                // until the top holds this node's parent aspect, and as each finished node is
                // popped, the creates that belong under it are collected.
                while(!aspectStack.isEmpty() && !(aspectStack.peek()).value.equals((sets.states.get(sets.parentSet.get(node.id))).value))
                {
                    parentAspect= aspectStack.pop();
                    parentNode = diffTreeStack.pop();
                    // handle creates found on base tree that are to be added to nodes that already processed 
                    // (before children of current node pushed).
                    for (XmlDiffTreeDSPair ch =  addCreateNode(parentAspect, diffs, sets, tree); ch!=null; ch =  addCreateNode(parentAspect, diffs, sets, tree))
                    {
                        List<XmlDiffTreeDSPair> created = createdNodesMap.get(parentNode);
                        if (created == null)
                        {
                            created=new ArrayList<XmlDiffTreeDSPair>();
                            createdNodesMap.put(parentNode, created);
                        }
                        created.add(ch);
                        
                        
                    }
                }
                //add current node to its parents child list
                if (!diffTreeStack.isEmpty())
                {
                    diffTreeStack.peek().addChild(treenode);
                }
                aspectStack.push(node);
                diffTreeStack.push(treenode);

            }
        }
        

        // for those nodes that needed to have creates inserted back in to the tree,
        // insert them here; otherwise, just add them at the end of its child list.
        for (Map.Entry<XmlDiffTree, List <XmlDiffTreeDSPair>>  entry: createdNodesMap.entrySet())
        { 
            // A TreeMap sorts the creates by their index in the patched parent, so inserting them
            // in ascending order puts each one at its final position. A create whose index is not
            // found, or whose index is already taken, is appended to the end.
            TreeMap<Integer,XmlDiffTreeDSPair> indexMap=new TreeMap<Integer,XmlDiffTreeDSPair>();
            for(XmlDiffTreeDSPair ch : entry.getValue())
            {
                int index=-1;
                DSXmlDiffAspect diff=ch.getDiff();
                // The index is looked up in the patched parent's child array for that element
                // name, and elements are matched by identity.
                XmlDiffAspect[] children =(sets.states.get(sets.parentSet.get(diff.id))).value.getComplexValue(diff.getValueElement());
                if (children != null)
                {
                    for (int x=0; x<children.length; x++)
                    {
                        if (children[x] == diff.value)
                        {
                            index=x;
                            break;
                        }
                    }
                }
                if (index > -1 && !indexMap.containsKey(index)) 
                {
                    indexMap.put(index, ch);
                }
                else
                {
                    entry.getKey().addChild(ch.getXmlDiffTree());
                }
            }
            for (Map.Entry<Integer, XmlDiffTreeDSPair>  e2: indexMap.entrySet())
            {
                entry.getKey().addChild(e2.getValue().getXmlDiffTree(), e2.getKey().intValue());
            }
        }
        // Now, take all remaining aspects in the stack and add them
        // if they have a create status and not created before. (situation
        // where root node of tree has new aspect)
        // This ensures that all creates were inserted on to the base tree
        while (!aspectStack.isEmpty() && !diffs.isEmpty())
        {
            DSXmlDiffAspect parentAspect;
            XmlDiffTree parentNode;
            parentAspect= aspectStack.pop();
            parentNode = diffTreeStack.pop();
            for (XmlDiffTreeDSPair ch =  addCreateNode(parentAspect, diffs, sets, tree); ch!=null; ch =  addCreateNode(parentAspect, diffs, sets, tree))
            {
                parentNode.addChild(ch.getXmlDiffTree());
            }
        }
        
        return rootNode;
    }

    
    /**
     * Method will check all diffs and if one is a create and the ancestor is deleted 
     * then that elements should be flagged as create and added to the diff tree. 
     * @param diffs
     * @param sets
     * @param tree
     * @return node to insert into the base diff tree
     * @throws XmlDiffException 
     */
    private XmlDiffTreeDSPair addCreateNode( DSXmlDiffAspect currentAspect, HashSet<DSXmlDiffAspect> diffs, DisjointSet sets, ArrayList<DSXmlDiffAspect> tree) 
    throws XmlDiffException{

        // Each call returns at most one create placed directly under currentAspect's set, along
        // with its own created descendants, and removes it from diffs. Non-create entries met
        // along the way are removed and dropped from diffs, which is why callers loop until this
        // returns null.
        Iterator<DSXmlDiffAspect> it= diffs.iterator();
        while(it.hasNext())
        {
            DSXmlDiffAspect diff=it.next();
            DSXmlDiffAspect diffParent=(sets.parentSet.get(diff.id)!=diff.id)? (sets.states.get(sets.parentSet.get(diff.id))):null;
            while(diffParent!=null && sets.disjointSet.get(diffParent.id) != diffParent.id)
            {
                diffParent = tree.get(sets.disjointSet.get(diffParent.id));
            }
            if (diff.action.equals(XmlDiffAction.CREATE))
            {
                // diffParent is null only for a root. The root is never marked CREATE, because
                // every CREATE in diffs comes from a node that has a parent.
                int diffParentAspect =  sets.disjointSet.get(diffParent.id);
                int diffCurrentAspect =  sets.disjointSet.get(currentAspect.id);
                if (diffParent!=null && diffParentAspect==diffCurrentAspect)
                {
                    XmlDiffTreeDSPair ch=new XmlDiffTreeDSPair((new XmlDiffTree(diff.getValueElement(), diff.action )), diff);
                    for(String attribute : diff.value.getAttributeNames())
                    {
                        Object value= diff.value.getAttributeValue(attribute);
                        if (value!=null)
                            ch.getXmlDiffTree().addAttribute(attribute, diff.value.getAttributeType(attribute), null, value, XmlDiffAction.CREATE);
                    }
                    for(String simpletype : diff.value.getSimpleNames())
                    {
                        Object value= diff.value.getSimpleValue(simpletype);
                        if (value!=null)
                            ch.getXmlDiffTree().addSimpleType(simpletype,  diff.value.getSimpleType(simpletype), null,value, XmlDiffAction.CREATE);
                    }
                    it.remove();
                    
                    // The recursion attaches the grandchildren, which come out of the same shared
                    // diffs set.
                    for(XmlDiffTreeDSPair grch =  addCreateNode(diff, diffs, sets, tree); grch!=null; grch =  addCreateNode(diff, diffs, sets, tree))
                    {
                        ch.getXmlDiffTree().addChild(grch.getXmlDiffTree());
                    }
                    
                    return ch;
                }
            }
            else
            {
                it.remove();
            }
        }
        
        return null;
    }
    /**
     * Flag nodes in the disjoint set with proper actions 
     * (create, delete , modification, none) to reflect changes.
     * Returns set of modified nodes that need their simple values and
     * attributes compared.
     * 
     * @param sets
     * @return
     * @throws XmlDiffException 
     */
    private HashSet<DSXmlDiffAspect> markDiffActions( DisjointSet sets, int aspectOneSize) throws XmlDiffException 
    {
        HashSet<DSXmlDiffAspect> diffElements = new HashSet<DSXmlDiffAspect>();     

        if (_baseAspect != _patchedAspect)
        {
            // Set the counts in the set
            int[] setCounts = getSetCounts(sets, aspectOneSize);
            sets.resetValues();

            // The base root needs a patched counterpart so that diffing its simple values and
            // attributes later compares against the patched root.
            sets.states.get(0).modified = sets.states.get(aspectOneSize).value; //set the root nodes modified aspect temporarly until before create or delete is evaluated

            //Need to get modifications from createElements because the impact can go up the stack
            HashMap <Integer, TreeSet<Integer>> modified = getModifiedElements(aspectOneSize, setCounts, sets);

            // Review differences
            for (int set=0; set<aspectOneSize; set++)
            {
                if (setCounts[set] == 0) 
                {
                    continue;
                }
                DSXmlDiffAspect treeset= sets.states.get(set);
                // The starting minimum is the length of this node's signature, so a candidate is
                // chosen only if its distance is strictly smaller.
                int min=treeset.trans.length();
                int modmin=set;
                // Candidates are the created nodes recorded under the same parent set as this base
                // node.
                TreeSet<Integer> modifiedMap=modified.get(sets.parentSet.get(set));// Find all elements that could have been modified from base tree to patched
                if (modifiedMap!=null)                                           // if no modifications will be null.
                {
                    Iterator <Integer> it = modifiedMap.iterator();
                    while ( it.hasNext())
                    {
                        Integer mod= it.next();

                        //check if parent element is a match in the base and modified trees and the elements match 
                        Integer diffParent=sets.parentSet.get(set);
                        Integer modParent=sets.parentSet.get(mod);
                        String modTrans= sets.states.get(mod).trans;
                        // A candidate qualifies only when its element name matches and both
                        // parents are in the same set.
                        if (sets.states.get(mod).getValueElement().equals(treeset.getValueElement()) && sets.disjointSet.get(diffParent).equals(sets.disjointSet.get(modParent)))
                        {
                            // When there are several candidates, the one with the smallest edit
                            // distance between signatures wins, and an exact match ends the
                            // search. With a single candidate, that candidate is taken without
                            // measuring distance.
                            if (modifiedMap.size()>=2)  
                            {
                                if (treeset.trans.equals(modTrans))  //if node matches exactly a modified node then
                                {                                   //don't bother looking anymore
                                    min=0;
                                    modmin=mod;
                                    break;
                                }
                                int mindistance=stringDistance(treeset.trans, modTrans); // Will just incorporate distance comparisons for complex types
                                if (min>mindistance)
                                {
                                    min=mindistance;
                                    modmin=mod;
                                }
                            }
                            else  // only 1 modified element so skip comparions
                            {
                                modmin=mod;
                                if (treeset.trans.equals(modTrans))
                                {
                                    min=0;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (modmin!=set)  // if modified node found
                {
                    if (min==0)
                    {                                                 //mark original methods as none
                    	treeset.setAction(XmlDiffAction.NONE);
                        setCounts[set]=0;
                    }
                    else
                    {
                        treeset.setAction(XmlDiffAction.MODIFY);      //mark original methods as modified
                        treeset.modified = sets.states.get(modmin).value;
                        setCounts[set]--;
                    }
                    // Re-links the matched created node to this base set, so later find and parent
                    // checks treat the two as one node.
                    sets.disjointSet.remove(modmin);                  //Union Modified Element and Original set
                    sets.disjointSet.add(modmin, set);

                    sets.states.get(modmin).setAction(XmlDiffAction.NONE); //remove modification on create
                    modifiedMap.remove(modmin);                       //remove modified and add original index instead
                    if (modifiedMap.isEmpty())
                    {
                        modified.remove(sets.parentSet.get(set));
                    }
                    // Created children recorded under the matched node move to the base id, so
                    // parent lookups for them land on the base tree.
                    TreeSet<Integer> newModified=modified.get(modmin);
                    if (newModified!=null)
                    {
                        modified.put(set, newModified);              //if previous nodes were children, then update parent tree with original sets nodes now
                        modified.remove(modmin);
                    }
                    setCounts[modmin]=0;
                }
            }

            // Collect all sets that still have a non-zero count; sets which share
            // an id with an already collected set are treated as modifications.
            for (int set=0; set<setCounts.length; set++)
            { 
                if (setCounts[set] == 0)
                {
                    continue;
                }
                DSXmlDiffAspect treeset= sets.states.get(set);
                // Leftover creates and deletes that share an id value are shown as one
                // modification rather than as a delete plus a create.
                if (treeset.value.hasAttributeName(_idKey)) {

                    String id1 = getStringAttributeValue(sets.states.get(set).value, _idKey);
                    // The id is compared only with nodes already collected, so each pair is found
                    // once, when its second member is reached.
                    if (!StringUtil.isNullOrEmpty(id1))
                    {
                        for (DSXmlDiffAspect diffElement : diffElements)
                        {
                            if (id1.equals(getStringAttributeValue(diffElement.value, _idKey)))
                            {
                                // If set has multiple create or deletes then mark all as modified for
                                // simple and attribute comparisons
                                sets.states.get(set).setAction(XmlDiffAction.MODIFY);
                                sets.states.get(diffElement.id).setAction(XmlDiffAction.MODIFY);
                            }
                        }
                    }
                }

                diffElements.add(treeset);

            }
        }

        return diffElements;
    }
    
    /**
     * Will update an actions to NONE if the node itself or it's parent
     * should be excluded.  
     * 
     * @param diffs
     * @param sets
     * @return
     */
    private HashSet<DSXmlDiffAspect> applyFilters(HashSet<DSXmlDiffAspect> diffs, DisjointSet sets)
    {
        HashSet<DSXmlDiffAspect> diffElements = new HashSet<DSXmlDiffAspect>();
        HashSet<Integer> filtered = new HashSet<Integer>();
        HashSet<Integer> mustInclude = new HashSet<Integer>();
        Iterator <DSXmlDiffAspect> it = diffs.iterator();
        while (it.hasNext())
        {
            DSXmlDiffAspect treeset= it.next(); 
            if (isAspectFiltered(filtered, mustInclude, treeset, sets))
            {
                treeset.setAction(XmlDiffAction.NONE);
            }
            else
            {
                diffElements.add(treeset);
            }
        }
        
        return diffElements;
    }


    /**
     * Creates and initializes the setCount array to determine how much and what type
     * of node optimizations need to be performed
     * @param sets
     * @param aspectOneSize
     * @return
     */
    private int[] getSetCounts(DisjointSet sets, int aspectOneSize)
    {
        // The array is sized for both trees, so it is indexed by the id of any node.
        int[] setCounts = new int[sets.disjointSet.size()];
        Iterator <Map.Entry<Integer, DSXmlDiffAspect>>  i = sets.states.entrySet().iterator();
        while(i.hasNext())
        {
            Map.Entry<Integer, DSXmlDiffAspect> entry= i.next();
            int tree= entry.getKey();
            DSXmlDiffAspect treeParent=(sets.states.get(sets.find(tree))); 
            DSXmlDiffAspect entryValue=(sets.states.get(tree));
            int leaves=getAspectSize(treeParent.id, sets);
            int finalTrees=getAspectSize(entryValue.id, sets);
            
            // Only nodes with no complex children are counted; inner nodes get their actions
            // later, from their children.
            if (leaves == 0 && finalTrees == 0 )
            {                                          //Set TreeParent object properties
                int count = sets.disjointSet.get(treeParent.id);
                if (entry.getValue().id>=aspectOneSize)
                {
                    setCounts[count]++;               //increase set count for creates
                    // The check uses >= 0 so that a patched leaf with no base counterpart is
                    // marked CREATE; a balance of zero is then reset to NONE just below.
                    if (setCounts[count]>=0)
                    {
                    	treeParent.setAction(XmlDiffAction.CREATE);
                    }
                }
                else
                {
                    setCounts[count]--;               //decrease set count for deletes
                    if (setCounts[count]<=0)
                    {
                    	treeParent.setAction(XmlDiffAction.DELETE);
                    }
                }
                if (setCounts[count]==0)
                {
                	treeParent.setAction(XmlDiffAction.NONE);
                }
            }
            //if the size of the set is zero then no modification between old ->patched.
        }
        
        return setCounts;
    }
    
    /**
     * Returns a map of all the nodes in the disjoint set that should
     * pass the simple value, attribute comparison in the optimized version.  Optimization
     * is needed in order to correctly identify the type of difference 
     * between the base and patched aspects and allow proper reconstruction of the diff tree. 
     * @param aspectOneSize
     * @param setCounts
     * @param sets
     * @return
     */
    private HashMap<Integer, TreeSet<Integer>> getModifiedElements(int aspectOneSize, int[] setCounts, DisjointSet sets){
        
        HashMap <Integer, TreeSet<Integer>> modified= new HashMap<Integer, TreeSet<Integer>>();
        
        // The first pass looks at patched ids only; the second pass covers base ids.
        for (int set=aspectOneSize; set<setCounts.length; set++)
        {
            if (setCounts[set] == 0) 
            {
                continue;
            }
            
            DSXmlDiffAspect treeset=sets.states.get(set);
            if (treeset.action.equals(XmlDiffAction.CREATE)) 
            {
                TreeSet<Integer> modifiedMap=modified.get(sets.disjointSet.get(sets.parentSet.get(treeset.id)));
                if (modifiedMap==null)
                {
                    modifiedMap= new TreeSet<Integer>();
                }
                modifiedMap.add(set);
                modified.put(sets.disjointSet.get(sets.parentSet.get(treeset.id)), modifiedMap);
                            
                DSXmlDiffAspect currentParent=(sets.states.get(sets.parentSet.get(treeset.id)));
                // This moves up to the representative so that created nodes are grouped by their
                // matched parent set.
                while(currentParent!=null && sets.disjointSet.get(currentParent.id)!=currentParent.id)
                {
                    currentParent = sets.states.get(sets.disjointSet.get(currentParent.id));
                }
                                                                       
                // Ancestors that exist only in the patched tree are also marked CREATE and
                // counted, so a new subtree shows its whole chain of new nodes.
                while (currentParent!=null && (sets.disjointSet.get(currentParent.id)>aspectOneSize) && (currentParent.action!=XmlDiffAction.CREATE)) //update parents to create
                {                                                      //only if the parent is not flagged as a create and
                    //parent is in the patched tree 
                    currentParent.setAction(XmlDiffAction.CREATE);
                    TreeSet<Integer> modifiedParentMap=modified.get(sets.disjointSet.get(sets.parentSet.get(currentParent.id)));
                    if (modifiedParentMap==null)
                    {
                        modifiedParentMap= new TreeSet<Integer>();
                    }
                    modifiedParentMap.add(sets.disjointSet.get(currentParent.id));
                    modified.put(sets.disjointSet.get(sets.parentSet.get(currentParent.id)), modifiedParentMap);
                    setCounts[currentParent.id]++;
                    currentParent=sets.states.get(sets.parentSet.get(currentParent.id));  //update parent (up the stack)
                }
                
            }
        }
        
        for (int set=0; set<aspectOneSize; set++)
        {
            if (setCounts[set] == 0)
            {
                continue;
            }

            if (sets.states.get(set).action.equals(XmlDiffAction.DELETE))
            {
                DSXmlDiffAspect currentParent= sets.states.get(sets.parentSet.get(sets.states.get(set).id));

                boolean allChildrenDeleted=true;
                // A base ancestor becomes DELETE only when all its children are deleted and no
                // created node has been placed under its set. The loop goes up one level at a time
                // and stops at the root.
                while (allChildrenDeleted && currentParent!=null && (sets.parentSet.get(currentParent.id)!=currentParent.id) && (currentParent.action!=XmlDiffAction.DELETE))
                {
                    allChildrenDeleted=true;
                    // This is a linear scan over every id for each step, so the pass is quadratic
                    // in the number of nodes.
                    for (int element=0; element<sets.parentSet.size() && allChildrenDeleted; element++)
                    {
                        if (sets.parentSet.get(element) == currentParent.id && !(sets.states.get(element).action.equals(XmlDiffAction.DELETE))) //If all children deleted, then update parent elements
                        {
                            allChildrenDeleted=false;
                        }
                    }
                    if (allChildrenDeleted)
                    {
                        Iterator <Map.Entry<Integer, TreeSet<Integer>>> it=modified.entrySet().iterator();
                        while(it.hasNext())
                        {
                            Map.Entry<Integer, TreeSet<Integer>> modifiedMap=(Map.Entry)it.next();
                            Iterator <Integer> it2 = modifiedMap.getValue().iterator();
                            while ( it2.hasNext())
                            {
                                Integer mod= it2.next();
                                DSXmlDiffAspect addedParent=sets.states.get(sets.parentSet.get(sets.states.get(mod).id));
                                if (sets.disjointSet.get(addedParent.id).equals(sets.disjointSet.get(currentParent.id)))
                                {
                                    allChildrenDeleted=false;
                                }
                            }
                        }
                    }
                    if (allChildrenDeleted)
                    {
                        currentParent.setAction(XmlDiffAction.DELETE);
                        setCounts[currentParent.id]--;
                        currentParent=sets.states.get(sets.parentSet.get(currentParent.id));
                    }
                }
            }
        }
        return modified;
    }

    
    /**
     * Checks if aspect or its parent is in the exclude filter list. 
     * Method doesn't check if it's included because it's repeated up the chain
     * @param aspect
     * @param sets
     * @param filteredElements
     * @return
     */
    private boolean isExcluded(DSXmlDiffAspect aspect, DisjointSet sets, Set<Integer> filteredElements)
    {
        boolean filtered=false;
        
        // Filter does simple and complexrule checking.
        // If the parent of any child has an exclude then
        // just short circuit in order to save time
        // by keeping track of filtered elements and
        // it's respective children and making one pass 
        // over disjoint set
        DSXmlDiffAspect parent = aspect;
        // Walks from the node up to the root. On the first excluded ancestor, both that ancestor
        // and the node are recorded, so later descendants can stop early.
        while (parent != null && !filtered)
        {
           if (filteredElements.contains(parent.id) || 
                   _filter.excludeComplexElement(parent.value))
           {
               filtered=true;
               filteredElements.add(aspect.id);
               filteredElements.add(parent.id);
           }
           if (parent.id!=sets.parentSet.get(parent.id))
           {
                parent= sets.states.get(sets.parentSet.get(parent.id));
           }
           else
           {
               parent=null;
           }
        }
        
        return filtered;
    }
    
    /**
     * If any include rules are set, a node matching one is kept even when an exclude rule matched.
     * A node already recorded as filtered returns at once unless it was marked must-include.
     */
    private boolean isAspectFiltered(Set<Integer> filteredElements, Set<Integer> mustIncludeElements, DSXmlDiffAspect aspect, DisjointSet sets){
        boolean filtered=false; 
        //check filter
        if (_filter.hasExcludeRules() || _filter.hasIncludeRules())
        {
            if (filteredElements.contains(aspect.id) && !mustIncludeElements.contains(aspect.id))
            {
                return true;
            }
            
            if (_filter.hasExcludeRules() && isExcluded(aspect, sets, filteredElements))
            {
                filtered=true;
            }
            
            // Check for include rules
            if (_filter.hasIncludeRules())
            {
                // The set holds integer ids, but it is queried with the aspect object itself.
                if (mustIncludeElements.contains(aspect) || _filter.includeComplexElement(aspect.value))
                {
                    mustIncludeElements.add(aspect.id);
                    filtered=false;
                }
                else
                {
                    for (String simple : aspect.value.getSimpleNames())
                    {
                        Object simpleValues = aspect.value.getSimpleValue(simple);
                        if (_filter.includeSimpleElement(simple, simpleValues))
                        {
                            mustIncludeElements.add(aspect.id);
                            filtered=false;
                            break;
                        }
                    }
                }
                
            }
        }
        return filtered;
    }
    
    
    
    /**
     * Counts the distinct complex children of a node; 0 marks it as a leaf.
     */
    private int getAspectSize(int aspectId, DisjointSet sets)
    {
        Set<Integer> nextElements=new HashSet<Integer>();
        Iterator <Map.Entry<String, LinkedList<Integer>>> elements=(sets.transitionFunctions.get(aspectId)).entrySet().iterator();
        while (elements.hasNext())
        {
            Map.Entry<String, LinkedList<Integer>> t=elements.next();
            nextElements.addAll(t.getValue());
        }
        return nextElements.size();
    }
    

    /**
     * This is the Levenshtein distance between two signatures. For example, "port,x=1" and
     * "port,x=2" are at distance 1. When (length+1)*(length+1) goes above 10000, the result is
     * only the length difference, or 1 if the lengths match but the strings differ.
     */
    private int stringDistance(String s0, String s1) 
    {
        if (s0.equals(s1))
        {
            return 0;
        }
        
        int len0=s0.length()+1;
        int len1=s1.length()+1;
        
        if (len0 * len1 > 10000) //to large skip
        {
            int dist=Math.abs(len0-len1);
            if (dist==0 && !s0.equals(s1))
            {
                dist=1;
            }
            return dist;
        }
        
        // only two rows of the cost matrix are kept in memory
        int[] cost=new int[len0];
        int[] newcost=new int[len0];
        for (int i=0; i <len0; i++)
        {
            cost[i]=i;
        }
        
        for (int j=1; j <len1; j++)
        {
            newcost[0]=j;
            for (int i=1; i <len0; i++)
            {
                // A cell holds the cheapest edit of the first i characters of s0 into the first j
                // characters of s1.
                int match = (s0.charAt(i-1)==s1.charAt(j-1)) ? 0 : 1;
                int cost_replace=cost[i-1] + match;
                int cost_insert=cost[i]+1;
                int cost_delete=newcost[i-1] +1;
                
                newcost[i] = Math.min(Math.min(cost_insert, cost_delete),
                        cost_replace);
            }
            // The rows are swapped so the next pass reads the row just finished. After the last
            // swap, cost holds the final row.
            int[] swap=cost;
            cost=newcost;
            newcost=swap;
        }
        
        return cost[len0-1];

    }
    
    /**
     * Collects the child ids reached by one signature from every id in the group, keeping the
     * order of the groups.
     */
    private ArrayList<Integer> getTransition(ArrayList<Integer> group, String transition, DisjointSet sets)
    {
        ArrayList<Integer> result = new ArrayList<Integer>();
        Iterator <Integer>  it = group.iterator();
        while (it.hasNext())
        {
            int t = it.next();
            HashMap<String, LinkedList<Integer>> trans = sets.transitionFunctions.get(t);
            if (trans!=null && trans.get(transition) != null)
            {
                result.addAll(trans.get(transition));
            }
        }
        
        return result;
    }
    
        
    /**
     * Collects the names of the complex child elements of both aspects.
     *
     * @param aspect1  object being diff'd
     * @param aspect2  object being diff'd
     * @return set of the complex child element names
     */
    protected Set<String> getComplexNames(XmlDiffAspect aspect1, XmlDiffAspect aspect2)
    {
        Set<String> names = new LinkedHashSet<String>();
        String[] aspectNames1 = (aspect1 != null) ? aspect1.getComplexNames() : null;
        String[] aspectNames2 = (aspect2 != null) ? aspect2.getComplexNames() : null;
        
        if (aspectNames1 != null && aspectNames1.length > 0)
        {
            names.addAll(Arrays.asList(aspectNames1));        
        }
        
        if (aspectNames2 != null && aspectNames2.length > 0)
        {
            names.addAll(Arrays.asList(aspectNames2));
        }
        return names;
    }
   
    
    /**
     * Static helper method that will return true if a simple type should 
     * be filtered. 
     * @param filter
     * @param element
     * @param value
     * @param parentFiltered
     * @return
     */
    private static boolean isSimpleTypeFiltered(XmlDiffTreeFilter filter, String element, Object value, boolean parentFiltered)
    {
        return ((parentFiltered && !filter.includeSimpleElement(element, value)) ||
                (!parentFiltered && filter.excludeSimpleElement(element, value)));
    }
    
    /**
     * Static helper method that will return true if a complex type should 
     * be filtered.
     * @param filter
     * @param aspect
     * @param parentFiltered
     * @return
     */
    private static boolean isComplexTypeFiltered(XmlDiffTreeFilter filter, XmlDiffAspect aspect, boolean parentFiltered)
    {
        return ((parentFiltered && !filter.includeComplexElement(aspect)) ||
                (!parentFiltered && filter.excludeComplexElement(aspect)));
    }
    
    /**
     * Helper method that will return the string value of a specified attribute.  If
     * the attribute was not found (expectedly) then null will be returned, if the
     * value was otherwise not of expected type String, then an exception will be
     * thrown.
     * @param aspect
     * @param attributeName
     * @return
     * @throws XmlDiffException
     */
    private String getStringAttributeValue(XmlDiffAspect aspect, String attributeName)
        throws XmlDiffException
    {
        Object value = aspect.getAttributeValue(attributeName);
        if (value != null)
        {
            if (value instanceof String)
            {
                return (String)value;
            }
            else
            {
                throw new XmlDiffException("The value for attribute " + attributeName + " was not of type String for aspect " 
                                           + aspect);
            }
        }
                
        return null;
    }
    
    /**
     * Will recursively compare  the simple values of aspect1 with aspect2 and populate node
     * as needed.
     * @param aspect1 The current known state of this aspect
     * @param aspect2 The current changed aspect which reflects changes since this object was last persisted
     * @param node The node which will hold any found child modifications
     * @param parentFiltered if any parent of the current aspect or element was filtered or excluded
     * @param filter Filter used when diffing aspects
     * @return XmlDiffTree
     * @throws XmlDiffException
     */
    protected XmlDiffTree diffSimpleTypes(XmlDiffAspect aspect1, XmlDiffAspect aspect2, XmlDiffTree node, 
                                             XmlDiffTreeFilter filter, boolean parentFiltered)
        throws XmlDiffException
    {
        if (aspect1 == null && aspect2 == null)
        {
            throw new IllegalArgumentException("Both aspects being diffed may not be null.");
        }
        
        XmlDiffAspect queryAspect = (aspect1 != null) ? aspect1 : aspect2;   
        
        // Get the aspect simple objects, and divide them by element name
        Set<String> simpleElements = getSimpleNames(aspect1, aspect2);
        boolean hasChanges=false;
        for (String element : simpleElements)
        {
            Object value1 = ((aspect1 == null) || !aspect1.hasSimpleName(element)) ? null : aspect1.getSimpleValue(element);
            Object value2 = ((aspect2 == null) || !aspect2.hasSimpleName(element)) ? null : aspect2.getSimpleValue(element);
            
            if (value1 == null && value2 == null)
            {
                continue;
            }
            
            if (value1 != null)
            {   
                // A filtered value, or one equal on both sides, is recorded as unchanged. A value
                // present only in the base, or any value under a deleted node, is recorded as
                // DELETE.
                if (isSimpleTypeFiltered(filter, element, value1, parentFiltered) || 
                        (value2 != null && valuesEqual(value1, value2)))
                {
                    node.addSimpleType(element, queryAspect.getSimpleType(element), value1, value1, XmlDiffAction.NONE);        
                }
                else if (value2 != null && !node.getAction().isDelete())
                {
                    node.addSimpleType(element, queryAspect.getSimpleType(element), value1, value2, XmlDiffAction.MODIFY);        
                    hasChanges=true;
                }
                else
                {
                    node.addSimpleType(element, queryAspect.getSimpleType(element), value1, value2, XmlDiffAction.DELETE);        
                    hasChanges=true;
                }
            }
            else if (!isSimpleTypeFiltered(filter, element,value2, parentFiltered))
            {
                node.addSimpleType(element, queryAspect.getSimpleType(element), value1, value2, XmlDiffAction.CREATE);        
                hasChanges=true;
                    
            }
            
            
            
        }
        // Without changes the node is reset to NONE, which can clear an action set by an earlier
        // pass. The only exception is DELETE, which is kept.
        if (hasChanges)
        {
            if (node.getAction().equals(XmlDiffAction.NONE))
            {
            	node.setAction(XmlDiffAction.MODIFY);
            }
        }
        else if (!node.getAction().equals(XmlDiffAction.DELETE))
        {
        	node.setAction(XmlDiffAction.NONE);
        }


        
        return node;
        
       
    }
    

    /**
     * Collects the names of the simple child elements of both aspects.
     *
     * @param aspect1  object being diff'd
     * @param aspect2  object being diff'd
     * @return set of the simple child element names
     */
    protected Set<String> getSimpleNames(XmlDiffAspect aspect1, XmlDiffAspect aspect2)
    {
        Set<String> names = new LinkedHashSet<String>();
        String[] aspectNames1 = (aspect1 != null) ? aspect1.getSimpleNames() : null;
        String[] aspectNames2 = (aspect2 != null) ? aspect2.getSimpleNames() : null;
        // Loop through the arrays and collect all the elements
        if (aspectNames1 != null && aspectNames1.length > 0)
        {
            names.addAll(Arrays.asList(aspectNames1));        
        }
        
        if (aspectNames2 != null && aspectNames2.length > 0)
        {
            names.addAll(Arrays.asList(aspectNames2));
        }
        return names;
    }
    
    /**
     * Will compare the attributes values of aspect1 with aspect2 and populate node as needed.
     * 
     * @param aspect1 The current known state of this aspect
     * @param aspect2 The current changed aspect which reflects changes since this object was last persisted
     * @param node The node which will hold any found child modifications
     * @param parentFiltered if any parent of the current aspect or element was filtered or excluded
     * @param filter Filter used when diffing aspects
     * @param hasChanges Indicates whether changes were detected in anything other than the element's non-text nodes
     * @return XmlDiffTree
     * @throws XmlDiffException
     */
    protected XmlDiffTree diffAttributes(XmlDiffAspect aspect1, XmlDiffAspect aspect2, XmlDiffTree node, 
                                             XmlDiffTreeFilter filter, boolean parentFiltered, boolean hasChanges)
        throws XmlDiffException
    {
        if (aspect1 == null && aspect2 == null)
        {
            throw new IllegalArgumentException("Both aspects being diffed may not be null.");
        }
        
        XmlDiffAspect queryAspect = (aspect1 != null) ? aspect1 : aspect2;   
        Set<String> attributes = getAttributeNames(aspect1, aspect2);
         
        for (String attrib : attributes)          
        {

            Object value1 = ((aspect1 == null) || !aspect1.hasAttributeName(attrib)) ? null : aspect1.getAttributeValue(attrib);
            Object value2 = ((aspect2 == null) || !aspect2.hasAttributeName(attrib)) ? null : aspect2.getAttributeValue(attrib);
            
            if (value1 == null && value2 == null)
            {
                continue;
            }
            
            XmlDiffAction action = XmlDiffAction.NONE;
            // Attributes under a filtered parent are always recorded as unchanged, even ones that
            // differ.
            if (parentFiltered || (filter!= null && filter.excludeAttribute((aspect1 !=null) ? aspect1 : aspect2, attrib)))
            {
                node.addAttribute(attrib, queryAspect.getAttributeType(attrib), value1, value1, action);
            }
            else 
            {
                
                // Under a deleted node, every attribute is recorded as DELETE regardless of its
                // values.
                if (node.getAction() == XmlDiffAction.DELETE ) // if the node is deleted, always tag as deleted
                {
                    action = XmlDiffAction.DELETE;
                    hasChanges = true;
                }
                else if (value1 == null )
                {
                    action = XmlDiffAction.CREATE;
                    hasChanges = true;
                } 
                else if(value2 == null)
                {
                    action = XmlDiffAction.DELETE;
                    hasChanges = true;
                    
                }
                else if(!valuesEqual(value1, value2))
                {
                    action = XmlDiffAction.MODIFY;
                    hasChanges = true;
                }
                node.addAttribute(attrib, queryAspect.getAttributeType(attrib), value1, value2, action);
            }
        }
        if (hasChanges)
        {
            if (node.getAction().equals(XmlDiffAction.NONE))
            {
            	node.setAction(XmlDiffAction.MODIFY);
            }
        }
        else if (!node.getAction().equals(XmlDiffAction.DELETE))
        {
        		node.setAction(XmlDiffAction.NONE);
        }
        return node;
        
       
    }    
    
    /**
     * Collects the attribute names of both aspects.
     *
     * @param aspect1  object being diff'd
     * @param aspect2  object being diff'd
     * @return set of the attribute names
     */
    protected Set<String> getAttributeNames(XmlDiffAspect aspect1, XmlDiffAspect aspect2)
    {
        Set<String> names = new LinkedHashSet<String>();
        String[] aspectNames1 = (aspect1 != null) ? aspect1.getAttributeNames() : null;
        String[] aspectNames2 = (aspect2 != null) ? aspect2.getAttributeNames() : null;
        // Loop through the arrays and collect all the elements
        if (aspectNames1 != null && aspectNames1.length > 0)
        {
            names.addAll(Arrays.asList(aspectNames1));        
        }
        
        if (aspectNames2 != null && aspectNames2.length > 0)
        {
            names.addAll(Arrays.asList(aspectNames2));
        }   
        
        return names;
    }

    
    /**
     * Will return true if the two objects contain equal data. 
     * @param value1 first object
     * @param value2 second object
     * @return true if values are equal
     */
    protected static boolean valuesEqual(Object value1, Object value2)
    {

        // Calendars are compared by instant, so XML and Java calendar forms of the same moment
        // count as equal.
        if ((value1 instanceof XMLGregorianCalendar || value1 instanceof GregorianCalendar) &&
            (value2 instanceof XMLGregorianCalendar || value2 instanceof GregorianCalendar))
        {
            GregorianCalendar v1 = (value1 instanceof XMLGregorianCalendar)? 
                                    ((XMLGregorianCalendar)value1).toGregorianCalendar() :
                                    (GregorianCalendar)value1;
                                    
            GregorianCalendar v2 = (value2 instanceof XMLGregorianCalendar)? 
                                    ((XMLGregorianCalendar)value2).toGregorianCalendar() :
                                    (GregorianCalendar)value2;                     
            return v1.compareTo(v2) == 0;
        }
        else if (value1.getClass().isArray() && value2.getClass().isArray())
        {
            int length1 = Array.getLength(value1);
            int length2 = Array.getLength(value2);
            
            if (length1 != length2)
            {
                return false;
            }
            
            for (int i = 0; i < length1; i++)
            {
                if (!valuesEqual(Array.get(value1, i), Array.get(value2, i)))
                {
                    return false;
                }
            }
            
            return true;
        }
        
        // Default to just calling equals()
        return value1.equals(value2);
    }
    
    /**
     * A node entry for the set matching. trans is its signature, and modified is the matched
     * patched aspect, set when the node is a modification. The rank argument is ignored.
     */
    private static class DSXmlDiffAspect implements Comparator<DSXmlDiffAspect> {

        int    id;
        XmlDiffAspect value;
        XmlDiffAction action;
        String trans;
        XmlDiffAspect modified;

        public DSXmlDiffAspect(XmlDiffAspect xmlDiffAspect, 
                               int      rank, 
                               int      id, 
                               XmlDiffTreeFilter filter,
                               boolean parentFiltered)
        {
            this.value = xmlDiffAspect;
            this.id = id;
            this.action = XmlDiffAction.NONE;
            this.trans = DisjointSet.transition(xmlDiffAspect, filter, parentFiltered);
        }

        public String toString()
        {
            return id + "-" + this.action;
        }

        /**
         * Orders entries by id only.
         */
        public int compare(DSXmlDiffAspect o1, DSXmlDiffAspect o2)
        {
            return (new Integer(o1.id)).compareTo(o2.id);
        }
        
        public String getValueElement()
        {
            return value.getElement();
        }
        
        public void setAction(XmlDiffAction action)
        {
            this.action = action;
        }

    }

    private static class DisjointSet 
    {
        /**
         * disjointSet holds union-find parent links, rank holds the union weights, and parentSet
         * holds the parent in the XML tree. All three are indexed by node id.
         */
        private List<Integer> disjointSet;
        private List<Integer> rank;
        private List<Integer> parentSet;
        private Map<Integer,DSXmlDiffAspect> states;
        /**
         * For each node id, this maps a child signature to the ids of the children that have it.
         */
        private Map<Integer, HashMap<String, LinkedList<Integer>>> transitionFunctions;


        public DisjointSet() {
            this.disjointSet = new ArrayList<Integer>();
            this.rank = new ArrayList<Integer>();
            this.parentSet = new ArrayList<Integer>();
            this.states = new LinkedHashMap<Integer,DSXmlDiffAspect>();
            this.transitionFunctions= new HashMap<Integer, HashMap<String,LinkedList<Integer>>>();
        }
        
        public HashSet<String> getJoinedTransitions(AspectPair current)
        {
            HashSet<String> trans= new HashSet<String>();
            Iterator <Integer>  it= current.x1Index.iterator();
            while(it.hasNext())
            {
                int x1=it.next();
                trans.addAll(transitionFunctions.get(x1).keySet());
            }
            it= current.x2Index.iterator();
            while(it.hasNext())
            {
                int x2=it.next();
                trans.addAll(transitionFunctions.get(x2).keySet());
            }
            
            return trans;
        }

        /**
         * Follows parent links up to the representative, with no path compression, so each call
         * costs the depth of the chain.
         */
        public int find(int p) 
        {
            while (p != disjointSet.get(p)) 
            {
                p = disjointSet.get(p);
            }
            return p;

        }

        /**
         * The root with the smaller or equal rank is attached under the other. Rank here is the
         * sum of both ranks, so it grows as a set size rather than as a tree height. When ranks
         * tie, the patched side's root goes under the base side's root.
         */
        public void union(int base, int patch) 
        {
            int root1 = find(base);
            int root2 = find(patch);
            if (root1 != root2) 
            {
                if (rank.get(root1) > rank.get(root2)) 
                {
                    // A List has no set-by-index call with this shape, so remove then add at the
                    // same index is used to replace one slot. This works only because the index
                    // already exists in the list.
                    disjointSet.remove(root1);
                    disjointSet.add(root1, root2);
                    int newrank = rank.get(root1)+ rank.get(root2);
                    rank.remove(root2);
                    rank.add(root2, newrank);
                } 
                else 
                {
                    disjointSet.remove(root2);
                    disjointSet.add(root2, root1);
                    int newrank = rank.get(root1)+ rank.get(root2);
                    rank.remove(root1);
                    rank.add(root1, newrank);
                }
            }
        }

        /**
         * Registers the aspect and, depth first, all of its complex children. Ids are handed out
         * in preorder, so a parent's id is always lower than its children's. When a diff node is
         * passed in, a matching XmlDiffTree skeleton is built alongside. A null aspect returns
         * null and adds nothing.
         */
        public DSXmlDiffAspect init(XmlDiffAspect aspect, int parentAspect, XmlDiffTree node, 
                                    XmlDiffTreeFilter filter, boolean parentFilter) 
        {
            if (aspect != null)
            {
                int id = disjointSet.size();
                DSXmlDiffAspect dsSet = new DSXmlDiffAspect(aspect, 0, id, filter, parentFilter);
                
                // parentSet holds the tree parent of each id. A root stores the value passed in
                // here: 0 for the base root, and aspectOneSize for the patched root, which is its
                // own id, so for both roots parentSet.get(id) == id.
                parentSet.add(parentAspect);
                disjointSet.add(id);
                rank.add(1);
                states.put(id, dsSet);
                HashSet<String> transToNextElement = new HashSet<String>();
                HashMap<String, LinkedList<Integer>> transitionToNextElement = new HashMap<String, LinkedList<Integer>>();
                for (String complexElement : aspect.getComplexNames())
                {
                    XmlDiffAspect[] elements=  aspect.getComplexValue(complexElement);
                    if (elements != null)
                    {
                        for (int i=0; i < elements.length; i++)
                        {
                            XmlDiffAspect element = elements[i];
                            XmlDiffTree child = new XmlDiffTree(element.getElement());
                            if (node != null)
                            {
                                node.addChild(child);
                            }
                            
                            // Children inherit the parent's filter flag unchanged, not a flag
                            // computed for the child.
                            DSXmlDiffAspect chSet = this.init(element, id, child, filter, parentFilter);
                            transToNextElement.add(chSet.trans);
                            LinkedList<Integer> nextState = transitionToNextElement.get(chSet.trans);
                            if (nextState==null)
                            {
                                nextState = new LinkedList<Integer>();
                            }
                            
                            nextState.add(chSet.id);
                            // Siblings with the same signature share one list, which keeps them in
                            // document order.
                            transitionToNextElement.put(chSet.trans, nextState);
                        }
                    }
                }
                this.transitionFunctions.put(dsSet.id,transitionToNextElement);
                return dsSet;
            }
            else
            {
                
                return null;
            }

        }
  
        /**
         * Builds the signature used as a transition key: the element name, then attributes sorted
         * by name, then unfiltered simple values sorted by name. Two nodes with equal signatures
         * are treated as identical content. For example, an element "port" with attributes Id=a
         * and x=1 yields "port,Id=a,x=1".
         */
        public static String transition(XmlDiffAspect aspect, XmlDiffTreeFilter filter, boolean parentFiltered)
        {
            StringBuffer trans = new StringBuffer();
            trans.append(aspect.getElement());
            String[] attributes = aspect.getAttributeNames();
            String[] values = aspect.getSimpleNames();
            // Sorting makes the signature independent of the order in which names are returned, so
            // equal content always gives an equal string. Both arrays are sorted in place.
            Arrays.sort(attributes);
            Arrays.sort(values);
            for (String attribute : attributes)
            {
                trans.append(",");
                trans.append(attribute);
                trans.append("=");
                trans.append(aspect.getAttributeValue(attribute));
            }
            for (String value : values)
            {
                // The simple-name filter is given the simple name and its simple value.
                if (!isSimpleTypeFiltered(filter, value, aspect.getSimpleValue(value), parentFiltered))
                {
                    trans.append(",");
                    trans.append(value);
                    trans.append("=");
                    Object simpleVal = aspect.getSimpleValue(value);
                    if (simpleVal instanceof String[])
                    {
                        String[] simpleValues =(String[])simpleVal;
                        // A String[] simple value is sorted in place inside the aspect, so its
                        // order is lost before later comparisons.
                        Arrays.sort(simpleValues);
                        trans.append("{");
                        for (String val :simpleValues)
                        {
                            trans.append(",");
                            trans.append(val);
                        }
                        trans.append("}");
                    }
                    else
                    {
                        trans.append(simpleVal);
                    }
                }
            }
            return trans.toString();
        }
        
        /**
         * Each entry's value is assigned the value it already holds, so the states are left as
         * they were.
         */
        public void resetValues()
        {
            Iterator <Map.Entry<Integer,DSXmlDiffAspect>> i = this.states.entrySet().iterator();
            while(i.hasNext())
            {
                Map.Entry<Integer,DSXmlDiffAspect> e= i.next();
                e.getValue().value=this.states.get(e.getKey()).value;
            }
        }

    }
    
    //holds the modified and original aspects
    private class AspectPair
    {
        ArrayList<Integer> x1Index;
        ArrayList<Integer> x2Index;
        
        public AspectPair(int x1Id, int x2Id)
        {
            this.x1Index=new ArrayList<Integer>();
            this.x1Index.add(x1Id);
            this.x2Index=new ArrayList<Integer>();
            this.x2Index.add(x2Id);
        }
        
        public AspectPair(ArrayList<Integer> x1Index, ArrayList<Integer> x2Index)
        {
            this.x1Index=x1Index;
            this.x2Index=x2Index;
            
        }
        
        public String toString()
        {
            return "{" + this.x1Index +"," + this.x2Index + "}";
        }
    }
    
    /**
     * Links a created diff node to the set entry it came from, so it can be placed at the right
     * child index later.
     */
    class XmlDiffTreeDSPair
    {
        XmlDiffTree _xmlDiffTree;
        DSXmlDiffAspect _diff;
          
        public XmlDiffTreeDSPair (XmlDiffTree xmlDiffTree, DSXmlDiffAspect diff)
        {
            this._xmlDiffTree = xmlDiffTree;
            this._diff = diff;
        }
        
        public XmlDiffTree getXmlDiffTree()
        {
            return _xmlDiffTree;
        }
        
        public DSXmlDiffAspect getDiff()
        {
            return _diff;
        }
    }
}
