// Stand-in for the configuration framework's environment-value types (EnvValueAction), so that 011_wli runs here.
package com.bea.wli.config.env;

/**
 * An action (add, delete, replace or update) on one environment value of a resource.
 */
public class EnvValueAction extends NonQualifiedEnvValue {
    private static final long serialVersionUID = 1L;

    private final Action action;

    public EnvValueAction(Action action, NonQualifiedEnvValue envValue) {
        this(action, envValue.getEnvValueType(), envValue.getLocation(), envValue.getValue());
    }

    public EnvValueAction(Action action, String envValueType, String location, Object value) {
        super(envValueType, location, value);
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && action == ((EnvValueAction) o).action;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + java.util.Objects.hashCode(action);
    }

    @Override
    public String toString() {
        return action + " " + super.toString();
    }
}
