/*
 * Builds and runs an ALTER TRIGGER statement that enables or disables one trigger over the given
 * connection.
 */
package oracle.security.datval.dvca.backend;

import oracle.security.datval.dvca.DvcaSession;
import oracle.security.datval.dvca.jdbc.JdbcConnection;

/**
 * <b>Class</b>: </br>
 * <i>AlterTriggerTask</i></br>
 *
 * <b>Description</b>: </br>
 * <i>Enables or disables one trigger.</i></br>
 *
 */

public class AlterTriggerTask extends BaseTask {

  private JdbcConnection m_conn;
  private String m_trigger;
  private boolean m_enable;

  /**
   * Constructor
   */
  public AlterTriggerTask(DvcaSession session, JdbcConnection conn, String trigger, boolean enable) {
    super(session);
    m_conn = conn;
    m_trigger = trigger;
    m_enable = enable;
  }

  @Override
  public void executeTask() throws Exception {
    // The name is spliced in unquoted and may carry its schema; LBACSYS.LBAC$LOGON with enable
    // false gives ALTER TRIGGER LBACSYS.LBAC$LOGON DISABLE.
    m_conn.execute("ALTER TRIGGER " + m_trigger + (m_enable ? " ENABLE" : " DISABLE"));
  }
}
