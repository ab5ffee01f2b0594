/*
 * Builds an EnvValueActionsCustomization from its XML element. The result holds the owner
 * resources, the owner queries that select further owners, and an ordered list of add, delete,
 * replace and update actions. Owner refs and query search refs go through ConverterUtils, and
 * action values are converted with the shared schema type loader, so complex values come back as
 * re-parsed XML objects. Owners and queries are gathered into sets, while actions keep document
 * order.
 */
package com.bea.wli.config.customization.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.customization.EnvValueActionsCustomization;
import com.bea.wli.config.customizations.EnvValueActionsCustomizationType;
import com.bea.wli.config.env.Action;
import com.bea.wli.config.env.EnvValueAction;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.config.env.OwnerQuery;
import com.bea.wli.config.xmltypes.EnvValueActionType;
import com.bea.wli.config.xmltypes.EnvValueActionsType;
import com.bea.wli.config.xmltypes.EnvValueKeyType;
import com.bea.wli.config.xmltypes.OwnerQueryType;
import com.bea.wli.config.xmltypes.OwnersType;
import com.bea.wli.config.xmltypes.RefType;
import com.bea.wli.config.xmltypes.ResourceRefType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaTypeLoader;
import org.apache.xmlbeans.XmlCursor;

/**
 * Parser implementation for the
 * <code>EnvValueActionsCustomizationType</code> XML subtype.
 *
 *
 */
class EnvValueActionsCustomizationParser
        implements CustomizationParser<EnvValueActionsCustomizationType, EnvValueActionsCustomization> {

    /**
     * Action child elements are told apart by qualified name in this namespace rather than by
     * type, since add, replace and update are all read as EnvValueActionType.
     */
    private static final String NAMESPACE_URI = "http://www.bea.com/wli/config/xmltypes";
    private static final QName ADD_ACTION = new QName(NAMESPACE_URI, "add");
    private static final QName DELETE_ACTION = new QName(NAMESPACE_URI, "delete");
    private static final QName REPLACE_ACTION = new QName(NAMESPACE_URI, "replace");
    private static final QName UPDATE_ACTION = new QName(NAMESPACE_URI, "update");

    /**
     * Shared from CustomizationsParser; here it is used only to turn non-simple action values back
     * into XML objects.
     */
    private final SchemaTypeLoader loader;

    EnvValueActionsCustomizationParser(SchemaTypeLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public EnvValueActionsCustomization parse(EnvValueActionsCustomizationType xml) 
            throws ParseException {

        OwnersType ownersType = xml.getOwners();
        EnvValueActionsType actionsType = xml.getActions();
        Set<Ref> owners = getOwners(ownersType);
        Set<OwnerQuery> ownerQueries = getOwnerQueries(ownersType);
        List<EnvValueAction> actions = getActions(actionsType);
        return new EnvValueActionsCustomization(xml.getDescription(),
                owners, ownerQueries, actions);
    }

    /**
     * Each owner element's path is split on '/' into name segments, so a path like a/b/c yields a
     * Ref with names a, b and c; duplicate owners collapse in the set.
     */
    private Set<Ref> getOwners(OwnersType ownersType) {
        Set<Ref> owners = new HashSet<Ref>();
        for (ResourceRefType ownerType : ownersType.getOwnerArray()) {
            owners.add(ConverterUtils.getResourceRef(ownerType));
        }
        return owners;
    }

    private Set<OwnerQuery> getOwnerQueries(OwnersType ownersType) {
        Set<OwnerQuery> ownerQueries = new HashSet<OwnerQuery>();
        for (OwnerQueryType ownerQueryType : ownersType.getOwnerQueryArray()) {
            // A query's resource types are deduplicated, and a search ref of an unrecognized
            // RefType subtype becomes Ref.DOMAIN.
            Set<String> resTypes = new HashSet<String>(Arrays.asList(ownerQueryType.getResourceTypesArray()));
            Set<Ref> refsToSearch = new HashSet<Ref>();
            for(RefType refType : ownerQueryType.getRefsToSearchArray()) {
                Ref ref = ConverterUtils.getRef(refType);
                refsToSearch.add(ref);
            }
            ownerQueries.add(new OwnerQuery(resTypes, refsToSearch));
        }
        return ownerQueries;
    }

    private List<EnvValueAction> getActions(EnvValueActionsType actionsType) throws ParseException {
        List<EnvValueAction> actions = new ArrayList<EnvValueAction>();
        XmlCursor cursor = actionsType.newCursor();
        try {
            // Walks the direct children of the actions element in document order, so the list
            // keeps the order in which the actions appear; the loop ends when toNextSibling
            // returns false.
            for (boolean found = cursor.toFirstChild(); found; found = cursor.toNextSibling()) {
                // Children whose name matches none of the four actions are skipped without error.
                QName elementName = cursor.getName();

                if (ADD_ACTION.equals(elementName)) {
                    EnvValueActionType actionType = (EnvValueActionType)cursor.getObject();
                    actions.add(new EnvValueAction(Action.ADD, getNonQualifiedEnvValue(actionType)));
                } else if (DELETE_ACTION.equals(elementName)) {
                    EnvValueKeyType keyType = (EnvValueKeyType)cursor.getObject();
                    // A delete carries only the key (env-value type and location), so its value is
                    // null.
                    actions.add(new EnvValueAction(Action.DELETE, keyType.getEnvValueType(), keyType.getLocation(), null));
                } else if (REPLACE_ACTION.equals(elementName)) {
                    EnvValueActionType actionType = (EnvValueActionType)cursor.getObject();
                    actions.add(new EnvValueAction(Action.REPLACE, getNonQualifiedEnvValue(actionType)));
                } else if (UPDATE_ACTION.equals(elementName)) {
                    EnvValueActionType actionType = (EnvValueActionType)cursor.getObject();
                    actions.add(new EnvValueAction(Action.UPDATE, getNonQualifiedEnvValue(actionType)));
                }
            }
        } finally {
            // Disposing in finally releases the cursor even when a cast or a value parse throws.
            cursor.dispose();
        }
        return actions;
    }

    private NonQualifiedEnvValue getNonQualifiedEnvValue(EnvValueActionType actionType)
            throws ParseException {
        // Null or nil gives null, a simple value gives its trimmed text, and anything else is
        // re-parsed with the loader, which may throw ParseException.
        Object value = ConverterUtils.getValue(actionType.getValue(), loader);
        return new NonQualifiedEnvValue(actionType.getEnvValueType(), actionType.getLocation(), value);
    }
    
}
