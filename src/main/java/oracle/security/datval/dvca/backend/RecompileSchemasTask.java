package oracle.security.datval.dvca.backend;

import oracle.security.datval.dvca.DvcaSession;
import oracle.security.datval.dvca.jdbc.JdbcConnection;

/**
 * <b>Class</b>: </br>
 * <i>RecompileSchemasTask</i></br>
 *
 * <b>Description</b>: </br>
 * <i>Recompiles the invalid objects of every schema.</i></br>
 *
 */

public class RecompileSchemasTask extends BaseTask {

  private JdbcConnection m_conn;

  /**
   * Constructor
   */
  public RecompileSchemasTask(DvcaSession session, JdbcConnection conn) {
    super(session);
    m_conn = conn;
  }

  @Override
  public void executeTask() throws Exception {
    // Recompiles invalid objects one at a time. The harden test expects this after the revokes and
    // grants, before the triggers are enabled again.
    m_conn.execute("BEGIN SYS.UTL_RECOMP.RECOMP_SERIAL(); END;");
  }
}
