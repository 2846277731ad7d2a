/*
 * Builds one REVOKE statement from a privilege, an object and a grantee, and runs it on the given
 * connection when the task executes.
 */
package oracle.security.datval.dvca.backend;

import oracle.security.datval.dvca.DvcaSession;
import oracle.security.datval.dvca.jdbc.JdbcConnection;

/**
 * <b>Class</b>: </br>
 * <i>RevokeObjectPrivilegeTask</i></br>
 *
 * <b>Description</b>: </br>
 * <i>Revokes one privilege on one object from a grantee.</i></br>
 *
 */

public class RevokeObjectPrivilegeTask extends BaseTask {

  private JdbcConnection m_conn;
  private String m_grantee;
  private String m_privilege;
  private String m_object;

  /**
   * Constructor
   */
  public RevokeObjectPrivilegeTask(DvcaSession session, JdbcConnection conn,
                                   String grantee, String privilege, String object) {
    super(session);
    m_conn = conn;
    m_grantee = grantee;
    m_privilege = privilege;
    m_object = object;
  }

  @Override
  public void executeTask() throws Exception {
    // All three values are spliced in unquoted; EXECUTE, SYS.DBMS_JOB and PUBLIC give REVOKE
    // EXECUTE ON SYS.DBMS_JOB FROM PUBLIC.
    m_conn.execute("REVOKE " + m_privilege + " ON " + m_object + " FROM " + m_grantee);
  }
}
