// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.query;

/** Makes the conditions of repository queries. */
public final class ConditionFactory {
    private ConditionFactory() {
    }

    public static NameCondition createNameCondition(String path, String namePattern, boolean recursive) {
        return new NameCondition(path, namePattern, recursive);
    }

    public static NameCondition createNameCondition(String[] absoluteNamePatterns) {
        return new NameCondition(absoluteNamePatterns);
    }

    public static AttributeCondition createAttributeCondition(QueryItem attribute, String operator, String value) {
        return new AttributeCondition(attribute, operator, value);
    }

    /** The attribute equals one of the values. */
    public static AttributeCondition createAttributeCondition(QueryItem attribute, String[] values) {
        return new AttributeCondition(attribute, "=", values);
    }

    public static TextCondition createTextCondition(String operator, String value) {
        return new TextCondition(operator, value);
    }

    public static ElementCondition createElementCondition(QueryItem element, Condition inner) {
        return new ElementCondition(element, inner);
    }

    public static MOTypeCondition createMOTypeCondition(QueryItem rootElement) {
        return new MOTypeCondition(rootElement, null);
    }

    public static MOTypeCondition createMOTypeCondition(QueryItem rootElement, Condition inner) {
        return new MOTypeCondition(rootElement, inner);
    }

    public static Condition createAndCondition(Condition[] conditions) {
        Condition result = conditions[0];
        for (int i = 1; i < conditions.length; i++) {
            result = result.and(conditions[i]);
        }
        return result;
    }
}
