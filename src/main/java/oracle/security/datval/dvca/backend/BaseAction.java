package oracle.security.datval.dvca.backend;

import oracle.security.datval.dvca.DvcaSession;

/**
 * <b>Class</b>: </br>
 * <i>BaseAction</i></br>
 *
 * <b>Description</b>: </br>
 * <i>An action run on the session.</i></br>
 *
 */

public abstract class BaseAction {

  private DvcaSession m_session;

  /**
   * Default constructor
   */
  public BaseAction() {
  }

  /**
   * Constructor
   */
  public BaseAction(DvcaSession session) {
    m_session = session;
  }

  /**
   * This is null when the action was built with the default constructor.
   */
  public DvcaSession getSession() {
    return m_session;
  }

  /**
   * Runs the whole action and leaves any exception to the caller.
   */
  public abstract void execute() throws Exception;
}
