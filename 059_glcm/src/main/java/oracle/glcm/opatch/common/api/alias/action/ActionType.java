/*
 * The kinds of change that the alias and artifact action types carry.
 */
package oracle.glcm.opatch.common.api.alias.action;

public enum ActionType {
	ADD,
	UPDATE,
	DELETE
}
