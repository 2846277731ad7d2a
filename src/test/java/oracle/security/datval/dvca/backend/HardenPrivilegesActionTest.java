/*
 * Runs HardenPrivilegesAction over StandInDriver and checks the order of the SQL: four LBACSYS
 * triggers disabled, seventeen revokes from PUBLIC, the grants, a serial recompile, then the
 * triggers enabled again. A wrong SYS password must throw, record nothing and keep the error
 * label.
 */
package oracle.security.datval.dvca.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import oracle.security.datval.dvca.DvcaArgs;
import oracle.security.datval.dvca.DvcaSession;
import oracle.security.datval.dvca.util.StringUtil;
import standin.StandInDriver;

public class HardenPrivilegesActionTest {

  /**
   * Builds the options for a harden_privileges run on a localhost thin URL, which the driver
   * accepts; only the SYS password varies.
   */
  private static DvcaSession session(String sysPassword) {
    return new DvcaSession(new DvcaArgs(new String[] {"-action", "harden_privileges",
        "-jdbc_str", "jdbc:oracle:thin:@localhost:1521:orcl", "-sys_passwd", sysPassword}));
  }

  @Before
  public void clearStatements() {
    // STATEMENTS is static and shared by all tests, so it is emptied before each one.
    StandInDriver.STATEMENTS.clear();
  }

  @Test
  public void disablesRevokesGrantsRecompilesAndReenables() throws Exception {
    new HardenPrivilegesAction(session("sys_standin")).execute();
    List<String> sql = new ArrayList<String>(StandInDriver.STATEMENTS);
    int n = sql.size();

    assertEquals(Arrays.asList("ALTER TRIGGER LBACSYS.LBAC$BEFORE_ALTER DISABLE",
        "ALTER TRIGGER LBACSYS.LBAC$AFTER_DROP DISABLE", "ALTER TRIGGER LBACSYS.LBAC$AFTER_CREATE DISABLE",
        "ALTER TRIGGER LBACSYS.LBAC$LOGON DISABLE"), sql.subList(0, 4));
    for (String s : sql.subList(4, 21)) {
      assertTrue(s, s.matches("REVOKE EXECUTE ON SYS\\.\\w+ FROM PUBLIC"));
    }
    // n - 5 leaves out the recompile and the four enables at the end, so everything between the
    // revokes and them must be a grant.
    for (String s : sql.subList(21, n - 5)) {
      assertTrue(s, s.startsWith("GRANT EXECUTE ON SYS."));
    }
    assertEquals("GRANT EXECUTE ON SYS.DBMS_DDL TO CTXSYS", sql.get(21));
    assertTrue(sql.contains("GRANT EXECUTE ON SYS.DBMS_JOB TO EXFSYS WITH GRANT OPTION"));
    assertEquals(Arrays.asList("BEGIN SYS.UTL_RECOMP.RECOMP_SERIAL(); END;",
        "ALTER TRIGGER LBACSYS.LBAC$AFTER_DROP ENABLE", "ALTER TRIGGER LBACSYS.LBAC$AFTER_CREATE ENABLE",
        "ALTER TRIGGER LBACSYS.LBAC$BEFORE_ALTER ENABLE", "ALTER TRIGGER LBACSYS.LBAC$LOGON ENABLE"),
        sql.subList(n - 5, n));
  }

  @Test
  public void wrongSysPasswordThrowsAndKeepsTheError() throws Exception {
    DvcaSession session = session("wrong");
    try {
      new HardenPrivilegesAction(session).execute();
      fail("execute should throw");
    } catch (SQLException e) {
      // Expects the label to be kept in the arguments as well as the exception being thrown.
      assertTrue(session.getArgs().getErrors().contains(StringUtil.getLabel("ERROR_HARDEN_PRIVILEGES")));
      assertTrue(StandInDriver.STATEMENTS.isEmpty());
    }
  }
}
