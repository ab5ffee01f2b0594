package com.bea.wli.config.customization;

import com.bea.wli.config.Ref;
import com.bea.wli.config.customization.impl.ConverterUtils;
import com.bea.wli.config.customizations.CustomizationType;
import com.bea.wli.config.customizations.EnvValueActionsCustomizationType;
import com.bea.wli.config.env.Action;
import com.bea.wli.config.env.EnvValueAction;
import com.bea.wli.config.env.OwnerQuery;
import com.bea.wli.config.xmltypes.EnvValueActionType;
import com.bea.wli.config.xmltypes.EnvValueActionsType;
import com.bea.wli.config.xmltypes.EnvValueKeyType;
import com.bea.wli.config.xmltypes.OwnerQueryType;
import com.bea.wli.config.xmltypes.OwnersType;
import com.bea.wli.config.xmltypes.RefType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.xmlbeans.XmlException;

/**
 * Represents environment values that are to be added/replaced/updated/deleted on a target domain.
 *
 */
public class EnvValueActionsCustomization extends Customization {

  /**
   * All three collections are unmodifiable copies made at construction and are never null
   * afterwards.
   */
  public static final long serialVersionUID = 1L;

  private final Set<Ref> owners;
  private final Set<OwnerQuery> ownerQueries;
  private List<EnvValueAction> actions;

  public EnvValueActionsCustomization(String description, Set<Ref> owners, Set<OwnerQuery> ownerQueries, List<EnvValueAction> actions) {
    super(description);
    // A null argument becomes an empty set. Otherwise the argument is copied, so later changes to
    // the caller's set have no effect here.
    this.owners = (owners == null) ? Collections.<Ref>emptySet()
                                   : Collections.unmodifiableSet(new HashSet<Ref>(owners));

    this.ownerQueries = (ownerQueries == null) ? Collections.<OwnerQuery>emptySet() :
      Collections.unmodifiableSet(new HashSet<OwnerQuery>(ownerQueries));

    // The list copy keeps the caller's action order, which toXML writes out unchanged.
    this.actions = (actions == null) ? Collections.<EnvValueAction>emptyList()
                                     : Collections.unmodifiableList(
                                             new ArrayList<EnvValueAction>(actions));
  }

  /**
   * Returns a Set of {@link Ref} objects that this customization targets: the owners
   * together with the refs to search of every owner query. Use {@link #getOwners()} and
   * {@link #getOwnerQueries()} for a more detailed description of the owners of this action.
   *
   * @return a set of Ref objects, never null
   * @see #getOwners()
   * @see #getOwnerQueries()
   */
  @Override
  public Set<Ref> getTargets() {
    // A fresh set is built on each call, so callers may modify the result. Refs shared by owners
    // and queries appear once.
    Set<Ref> targets = new HashSet<Ref>();
    if (owners != null) {
      targets.addAll(owners);
    }

    if (ownerQueries != null) {
      for (OwnerQuery query : ownerQueries) {
        // A query without refs to search adds no targets.
        if (query.getRefsToSearch() != null) {
          targets.addAll(query.getRefsToSearch());
        }
      }
    }

    return targets;
  }

  /**
   * Returns the owners given directly as Refs for the actions of this customization object.
   * @return set of owner refs, never null
   */
  public Set<Ref> getOwners() {
    return owners;
  }

  /**
   * Returns the queries used to dynamically obtain the owners of the actions in this customization object.
   * @return set of owner queries, never null
   */
  public Set<OwnerQuery> getOwnerQueries() {
    return ownerQueries;
  }

  /**
   * Returns the list of actions to be applied to the owners
   * @return list of actions
   */
  public List<EnvValueAction> getActions() {
    return actions;
  }

  /**
   * Return a clone of this Customization with the filter applied. The filter is applied
   * to the owners and to the refs to search of each owner query; queries whose refs to search
   * become empty are dropped. If neither owners nor owner queries remain, the clone has no actions.
   *
   * @param filter The filter to apply to this Customization object. A null value means no filter.
   * @return Filtered Customization object
   */
  @Override
  public Customization clone(Set<Ref> filter) {
    // Owners and each query's refs to search are narrowed by the same filter. Resource types are
    // carried over unchanged.
    Set<Ref> narrowedOwners = Ref.narrowRefs(owners, filter);
    Set<OwnerQuery> narrowedOwnerQueries = new HashSet<OwnerQuery>();
    for(OwnerQuery query: ownerQueries) {
      Set<Ref> narrowedRefsToSearch = Ref.narrowRefs(query.getRefsToSearch(), filter);
      // A query whose narrowed refs are null or empty is dropped, since it would search nothing.
      if (narrowedRefsToSearch != null && !narrowedRefsToSearch.isEmpty()) {
        narrowedOwnerQueries.add(new OwnerQuery(query.getResourceTypes(), narrowedRefsToSearch));
      }
    }

    List<EnvValueAction> narrowedActions = this.actions;
    // Actions are kept as they are unless no owner and no query survive. In that case the clone
    // keeps its description but has no actions.
    if (narrowedOwners.isEmpty() && narrowedOwnerQueries.isEmpty()) {
      narrowedActions = Collections.emptyList();
    }

    return new EnvValueActionsCustomization(getDescription(), narrowedOwners, narrowedOwnerQueries, narrowedActions);
  }

  /**
   * Converts this Customization to a CustomizationType
   *
   * @return CustomizationType representing this Customization object, never null
   * @throws XmlException if conversion fails
   */
  @Override
  public CustomizationType toXML() throws XmlException {
    EnvValueActionsCustomizationType envValueActionsCustomizationType =
                                                EnvValueActionsCustomizationType
                                                        .Factory.newInstance();
    envValueActionsCustomizationType.setDescription(getDescription());

    // The owners element is always added, even when empty, because it also holds the owner
    // queries.
    OwnersType ownersType = envValueActionsCustomizationType.addNewOwners();
    // Owners go through a TreeSet so the XML order follows Ref's natural order, not HashSet
    // iteration order.
    for (Ref owner : new TreeSet<Ref>(this.owners)) {
      RefType ownerType = ConverterUtils.getRefType(owner);
      ownersType.addNewOwner().set(ownerType);
    }

    List<OwnerQuery> queries = new ArrayList<OwnerQuery>(this.ownerQueries);
    // Queries are sorted with OwnerQueryComparator so repeated exports write them in the same
    // order.
    Collections.sort(queries, new OwnerQueryComparator());
    for (OwnerQuery ownerQuery : queries) {
      OwnerQueryType ownerQueryType = ownersType.addNewOwnerQuery();
      Set<String> resourceTypes = ownerQuery.getResourceTypes();
      // Resource types are written only when present and non-empty, and they are sorted for stable
      // output.
      if (resourceTypes != null && resourceTypes.size() != 0) {
        resourceTypes = new TreeSet<String>(resourceTypes);
        String[] resourceTypesArr = new String[resourceTypes.size()];
        resourceTypesArr = resourceTypes.toArray(resourceTypesArr);
        ownerQueryType.setResourceTypesArray(resourceTypesArr);
      }

      Set<Ref> refsToSearch = ownerQuery.getRefsToSearch();
      if (refsToSearch != null && refsToSearch.size() != 0) {
        refsToSearch = new TreeSet<Ref>(refsToSearch);
        RefType[] refTypesArr = new RefType[refsToSearch.size()];
        int i = 0;
        for (Ref ref : refsToSearch) {
          refTypesArr[i] = ConverterUtils.getRefType(ref);
          i++;
        }
        ownerQueryType.setRefsToSearchArray(refTypesArr);
      }
    }

    // The actions element is always added, even when there are no actions.
    EnvValueActionsType actionsType = envValueActionsCustomizationType.addNewActions();
    for (EnvValueAction action : this.actions) {
      // DELETE writes only the key, which is the value type plus an optional location. It carries
      // no value.
      if (action.getAction() == Action.DELETE) {
        EnvValueKeyType actionKeyType = actionsType.addNewDelete();
        actionKeyType.setEnvValueType(action.getEnvValueType());
        if (action.getLocation() != null) {
          actionKeyType.setLocation(action.getLocation());
        }
      } else {
        EnvValueActionType actionType = null;
        if (action.getAction() == Action.ADD) {
          actionType = actionsType.addNewAdd();
        } else if (action.getAction() == Action.REPLACE) {
          actionType = actionsType.addNewReplace();
        } else if (action.getAction() == Action.UPDATE) {
          actionType = actionsType.addNewUpdate();
        }

        // Any action kind other than ADD, REPLACE, UPDATE or DELETE is left out of the XML.
        if (actionType != null) {
          actionType.setEnvValueType(action.getEnvValueType());
          if (action.getLocation() != null) {
            actionType.setLocation(action.getLocation());
          }
          actionType.setValue(ConverterUtils.getValueType(action.getValue()));
        }
      }
    }

    return envValueActionsCustomizationType;
  }

  /**
   * Orders queries by the number of resource types, then by the sorted types pairwise, then
   * likewise for refs to search. Null sets count as empty. For example, {a,b} sorts after {c} on
   * size, and {a,c} sorts before {b,d} because "a" is less than "b". Sizes are never negative, so
   * subtracting them cannot overflow.
   */
  private static class OwnerQueryComparator implements Comparator<OwnerQuery> {

    @SuppressWarnings(value ="unchecked")
    @Override
    public int compare(OwnerQuery o1, OwnerQuery o2) {
      // Special comparison of string lists
      List<String> types1 =
        (o1.getResourceTypes() == null) ? Collections.<String>emptyList()
                                        : new ArrayList<String>(o1.getResourceTypes());
      List<String> types2 =
        (o2.getResourceTypes() == null) ? Collections.<String>emptyList()
                                        : new ArrayList<String>(o2.getResourceTypes());
      if (types1.size() != types2.size()) {
        return types1.size() - types2.size();
      }

      // Only the local copies are sorted, so the queries' own sets are untouched.
      Collections.sort(types1);
      Collections.sort(types2);
      for (int i = 0; i < types1.size(); i++) {
        String s1 = types1.get(i);
        String s2 = types2.get(i);

        int c = s1.compareTo(s2);
        if (c != 0) {
          return c;
        }
      }

      // Special comparison of Ref lists
      List<Ref> refs1 =
        (o1.getRefsToSearch() == null) ? Collections.<Ref>emptyList() :
        new ArrayList<Ref>(o1.getRefsToSearch());

      List<Ref> refs2 =
        (o2.getRefsToSearch() == null) ? Collections.<Ref>emptyList() :
        new ArrayList<Ref>(o2.getRefsToSearch());

      if (refs1.size() != refs2.size()) {
        return refs1.size() - refs2.size();
      }

      Collections.sort(refs1);
      Collections.sort(refs2);
      for (int i = 0; i < refs1.size(); i++) {
        Ref r1 = refs1.get(i);
        Ref r2 = refs2.get(i);

        int c = r1.compareTo(r2);
        if (c != 0) {
          return c;
        }
      }

      return 0;
    }
  }
}
