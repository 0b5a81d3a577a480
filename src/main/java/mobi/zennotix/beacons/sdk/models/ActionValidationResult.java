/*
 * Holds five separate pass/fail checks for an action, each set by the caller. isValid combines
 * them into one verdict. A field that was never set keeps Java's default of false, so an unset
 * check counts as failing.
 */
package mobi.zennotix.beacons.sdk.models;

/**
 * Contains an overview of all aspects of the action and compares them to the current state.
 * All are true if the action may be presented
 */
public class ActionValidationResult {
  private boolean cappingValid;
  private boolean dependenciesValid;
  private boolean antiDependenciesValid;
  private boolean timingValid;
  private boolean appVariablesValid;

  public boolean isCappingValid() {
    return cappingValid;
  }

  public void setCappingValid(boolean cappingValid) {
    this.cappingValid = cappingValid;
  }

  public boolean isDependenciesValid() {
    return dependenciesValid;
  }

  public void setDependenciesValid(boolean dependenciesValid) {
    this.dependenciesValid = dependenciesValid;
  }

  public boolean isAntiDependenciesValid() {
    return antiDependenciesValid;
  }

  public void setAntiDependenciesValid(boolean antiDependenciesValid) {
    this.antiDependenciesValid = antiDependenciesValid;
  }

  public boolean isTimingValid() {
    return timingValid;
  }

  public void setTimingValid(boolean timingValid) {
    this.timingValid = timingValid;
  }

  public boolean isAppVariablesValid() {
    return appVariablesValid;
  }

  public void setAppVariablesValid(boolean appVariablesValid) {
    this.appVariablesValid = appVariablesValid;
  }

  /**
   * True only when all five are true; for example, with capping, dependencies, anti-dependencies
   * and app variables true but timing false, the result is false.
   */
  public boolean isValid() {
    return cappingValid &&
            dependenciesValid &&
            antiDependenciesValid &&
            timingValid &&
            appVariablesValid;
  }
}
