// Stand-in for the configuration framework's environment-value types (Action), so that 011_wli runs here.
package com.bea.wli.config.env;

/**
 * What an environment value action does to the value it names.
 */
public enum Action {
    ADD, DELETE, REPLACE, UPDATE
}
