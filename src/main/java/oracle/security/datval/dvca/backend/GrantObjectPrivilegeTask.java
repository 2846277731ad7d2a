package oracle.security.datval.dvca.backend;

import oracle.security.datval.dvca.DvcaSession;
import oracle.security.datval.dvca.jdbc.JdbcConnection;

/**
 * <b>Class</b>: </br>
 * <i>GrantObjectPrivilegeTask</i></br>
 *
 * <b>Description</b>: </br>
 * <i>Grants one privilege on one object to a grantee, with or without
 * the grant option.</i></br>
 *
 */

public class GrantObjectPrivilegeTask extends BaseTask {

  private JdbcConnection m_conn;
  private String m_grantee;
  private String m_privilege;
  private String m_object;
  private boolean m_grantOption;

  /**
   * Constructor
   */
  public GrantObjectPrivilegeTask(DvcaSession session, JdbcConnection conn, String grantee,
                                  String privilege, String object, boolean grantOption) {
    super(session);
    m_conn = conn;
    m_grantee = grantee;
    m_privilege = privilege;
    m_object = object;
    m_grantOption = grantOption;
  }

  /**
   * Names the step as GRANT_grantee_object, the object without its schema.
   */
  public String getTaskName() {
    // Everything up to the first dot is dropped. With no dot, indexOf gives -1 and the whole name
    // is kept. For example, CTXSYS with SYS.DBMS_DDL gives GRANT_CTXSYS_DBMS_DDL.
    return "GRANT_" + m_grantee + "_" + m_object.substring(m_object.indexOf('.') + 1);
  }

  @Override
  public void executeTask() throws Exception {
    // With the grant option, the grantee may pass the privilege on to others.
    m_conn.execute("GRANT " + m_privilege + " ON " + m_object + " TO " + m_grantee
        + (m_grantOption ? " WITH GRANT OPTION" : ""));
  }
}
