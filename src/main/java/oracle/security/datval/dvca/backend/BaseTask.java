package oracle.security.datval.dvca.backend;

import oracle.security.datval.dvca.DvcaSession;

/**
 * <b>Class</b>: </br>
 * <i>BaseTask</i></br>
 *
 * <b>Description</b>: </br>
 * <i>One step of an action, reported by name when it succeeds.</i></br>
 *
 */

public abstract class BaseTask {

  private DvcaSession m_session;

  /**
   * Constructor
   */
  public BaseTask(DvcaSession session) {
    m_session = session;
  }

  public DvcaSession getSession() {
    return m_session;
  }

  public abstract void executeTask() throws Exception;

  /**
   * Runs the step; when it succeeds and report is true, prints one line
   * naming it.
   */
  public void execute(String name, boolean report) throws Exception {
    // If executeTask throws, nothing is printed and the exception reaches the caller, so a report
    // line always means success.
    executeTask();
    if (report) {
      System.out.println(name + ": succeeded");
    }
  }
}
