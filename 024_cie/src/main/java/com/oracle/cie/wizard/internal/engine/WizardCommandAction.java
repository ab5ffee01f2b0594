package com.oracle.cie.wizard.internal.engine;

/**
 * A command and any additional parameters for Wizard Control Directive.
 */
class WizardCommandAction {

  /*
   * The command to issue from the Wizard GUI Engine.
   */
  public enum WizardCommand {
    /**
     * Navigation commands (NEXT, PREV, GOTO, FAST_FINISH) are dropped while suspended; only ERROR
     * and CANCEL are honored in the error state.
     */
    NEXT,
    PREV,
    GOTO,
    FAST_FINISH,
    SUSPEND,
    RESUME,
    ERROR,
    CANCEL,
    COMPLETE
  }


  /*
   * Creates a new command action with the supplied
   * command and optional parameters.
   */
  public WizardCommandAction(WizardCommand command, Object... params) {
    // The parameter array is stored as given, without copying; calling with no parameters yields
    // an empty array.
    _command = command;
    _params = params;
  }


  /*
   * The command to issue from the Wizard GUI Engine.
   */
  public  WizardCommand getCommand() {
    return _command;
  }


  /*
   * The parameters supplied to the command.
   */
  public  Object[] getParameters() {
    return _params;
  }


  /**
   * Always prints the class name and hash code along with the command
   * and any parameters.
   */
  @Override
  public String toString() {
    // Example output: "[...WizardCommandAction@123 : command='NEXT' ]".
    StringBuilder sb = new StringBuilder();
    sb.append("[")
      .append(WizardCommandAction.class.getName())
      .append("@")
      .append(this.hashCode())
      .append(" : ");
    sb.append("command='").append(getCommand()).append("' ");

    // Tolerates a null parameter array, printing the command alone.
    if (_params != null) {
      for (int i = 0; i < _params.length; i++) {
        Object p = _params[i];
        sb.append("param[").append(i).append("]='").append(p).append("' ");
      }
    }
    sb.append("]");
    return sb.toString();
  }


  // ----------------------------------------------------------------
  //  Local Fields
  // ----------------------------------------------------------------

  /*
   * A defined WizardCommand.
   */
  protected  WizardCommand _command;

  /*
   * Any parameters that should be added to the WizardCommand.
   */
  protected  Object[] _params;
}
