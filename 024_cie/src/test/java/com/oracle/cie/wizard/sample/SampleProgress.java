/*
 * Simulates an operation on the caller's thread, reporting to its progress listeners in a fixed
 * order. Listeners hear that it started, then for each phase that the phase is in progress, one
 * update per step and that the phase passed. Finally the success and done flags are set and
 * listeners hear that it completed.
 */
package com.oracle.cie.wizard.sample;

import com.oracle.cie.wizard.ext.progress.AbstractProgressOperation;
import com.oracle.cie.wizard.ext.progress.OperationPhase;
import com.oracle.cie.wizard.ext.progress.Phase;
import com.oracle.cie.wizard.ext.progress.ProgressListener;

import java.util.Arrays;
import java.util.List;

/**
 * The sample wizard's operation: two phases of a few steps each.
 */
public class SampleProgress extends AbstractProgressOperation
{
  private final List<OperationPhase> _phases =
    Arrays.asList(new OperationPhase(1, 5, 200, "progress.phase.prepare"),
                  new OperationPhase(2, 5, 200, "progress.phase.write"));

  public void init()
  {
  }

  /**
   * The total reported here is fixed; run counts steps from each phase's getLength.
   */
  public int getLength()
  {
    return 10;
  }

  public List<? extends Phase> getOperationPhases()
  {
    return _phases;
  }

  public void run()
  {
    for (ProgressListener l : getProgressListeners())
      l.started(this);
    // The count runs across phases and is never reset, so the first step of the second phase
    // reports the first phase's length plus one.
    int done = 0;
    for (OperationPhase phase : _phases)
    {
      notifyListeners(phase, Phase.Status.IN_PROGRESS);
      for (int i = 0; i < phase.getLength(); i++)
      {
        done++;
        for (ProgressListener l : getProgressListeners())
          l.updateProgress(this, phase, done);
      }
      notifyListeners(phase, Phase.Status.PASSED);
    }
    // The flags are set before completed is sent so that listeners can read the result.
    _success = true;
    _done = true;
    for (ProgressListener l : getProgressListeners())
      l.completed(this);
  }
}
