/*
 * Runs a fixed hardening sequence over one SYS connection taken from the session. Four LBACSYS
 * triggers are disabled, EXECUTE on seventeen SYS packages is revoked from PUBLIC, and fifty-five
 * EXECUTE grant steps give named schemas direct access to most of those packages and to
 * DBMS_SYS_SQL. Schemas are then recompiled and the triggers are re-enabled. Each step is its own
 * task object built with the session and the shared connection, then run through execute with a
 * step name and a report flag. Steps run strictly in this order; the first exception ends the
 * sequence and is logged and rethrown, and the connection is closed on every exit once obtained.
 */
package oracle.security.datval.dvca.backend;

import oracle.security.datval.dvca.DvcaSession;
import oracle.security.datval.dvca.jdbc.JdbcConnection;
import oracle.security.datval.dvca.util.StringUtil;

/**
 * <b>Class</b>: </br>
 * <i>HardenPrivilegesAction</i></br>
 *
 * <b>Description</b>: </br>
 * <i>This action grants or revokes object privileges
 * required by Oracle Database Vault.</i></br>
 *
 */

public class HardenPrivilegesAction extends BaseAction {

	/**
	 * Default constructor
	 */
	public HardenPrivilegesAction() {
		// Passes no session to BaseAction. execute obtains the session, its arguments and the SYS
		// connection only through getSession(), so an instance built this way depends on whatever
		// session the base class holds.
		super();
	}

	/**
	 * Constructor
	 */
	public HardenPrivilegesAction(DvcaSession session) {
		// Hands the session to BaseAction. Every task created in execute receives this same object
		// through getSession(), so all of them share its arguments and its error reporting.
		super(session);
	}

	/**
	 * Execute the action using the arguments in args
	 * 
	 * @throws Exception
	 */


  @Override
  public void execute() throws Exception {
    // Declared outside the try so the finally block can see it. It stays null if getSysConnection
    // throws, and in that case nothing is closed.
    JdbcConnection sysconn = null;
    // Every step from clearing errors to re-enabling triggers runs as one straight sequence inside
    // this try. Any task that throws skips all later steps, including the trigger re-enables at
    // the end, and control passes to the catch.
    try {
      // Errors held in the session arguments are cleared before any task runs, so errors gathered
      // afterward come from this pass.
      getSession().getArgs().clearErrors();
      // One SYS connection is obtained here and passed to every task below, so all steps run
      // against the same connection.
      sysconn = getSession().getSysConnection();

      //Disable triggers before changing privileges
      new AlterTriggerTask(getSession(), sysconn,
                                    "LBACSYS.LBAC$BEFORE_ALTER",
                                    false /*disable*/).execute("ALTER_TRIGGER_LBAC$BEFORE_ALTER", false /*report*/);
      // This is the second of four LBACSYS triggers switched off. The step name given to execute
      // matches the trigger name and is reused unchanged when the trigger is switched back on.
      new AlterTriggerTask(getSession(), sysconn,
                                    "LBACSYS.LBAC$AFTER_DROP",
                                    false /*disable*/).execute("ALTER_TRIGGER_LBAC$AFTER_DROP", false /*report*/);
      // Third disable. All eight trigger steps, here and at the end, pass false as the report
      // flag; every revoke, every grant and the recompile pass true.
      new AlterTriggerTask(getSession(), sysconn,
                                    "LBACSYS.LBAC$AFTER_CREATE",
                                    false /*disable*/).execute("ALTER_TRIGGER_LBAC$AFTER_CREATE", false /*report*/);
      // The logon trigger is disabled last of the four and is also re-enabled last. The other
      // three come back in a different order: AFTER_DROP, AFTER_CREATE, then BEFORE_ALTER.
      new AlterTriggerTask(getSession(), sysconn,
                                    "LBACSYS.LBAC$LOGON",
                                    false /*disable*/).execute("ALTER_TRIGGER_LBAC$LOGON", false /*report*/);

      // Do Revokes
      new RevokeObjectPrivilegeTask(getSession(), sysconn,
                                    "PUBLIC",
                                    "EXECUTE",
                                    "SYS.DBMS_ALERT").execute("REVOKE_PUBLIC_DBMS_ALERT", true /*report*/);
      // Each revoke task receives grantee, privilege and object in that order. execute gets a
      // literal step name formed as REVOKE_PUBLIC_ plus the package name, unlike the grant steps,
      // which ask the task for its own name.
      new RevokeObjectPrivilegeTask(getSession(), sysconn,
                                    "PUBLIC",
                                    "EXECUTE",
                                    "SYS.DBMS_DDL").execute("REVOKE_PUBLIC_DBMS_DDL", true /*report*/);
      // DBMS_JAVA loses its PUBLIC grant here and is later granted to ORDSYS alone, as the final
      // grant step.
      new RevokeObjectPrivilegeTask(getSession(), sysconn,
                                    "PUBLIC",
                                    "EXECUTE",
                                    "SYS.DBMS_JAVA").execute("REVOKE_PUBLIC_DBMS_JAVA", true /*report*/);
      new RevokeObjectPrivilegeTask(getSession(), sysconn,
                                    "PUBLIC",
                                    "EXECUTE",
                                    "SYS.DBMS_JOB").execute("REVOKE_PUBLIC_DBMS_JOB", true /*report*/);
      // DBMS_JOB and DBMS_SCHEDULER lose their PUBLIC grant here. The grant section later gives
      // EXECUTE on both to specific schemas, and only grants of these two packages pass true as
      // the last constructor argument.
      new RevokeObjectPrivilegeTask(getSession(), sysconn,
                                    "PUBLIC",
                                    "EXECUTE",
                                    "SYS.DBMS_SCHEDULER").execute("REVOKE_PUBLIC_DBMS_SCHEDULER", true /*report*/);
      new RevokeObjectPrivilegeTask(getSession(), sysconn,
                                    "PUBLIC",
                                    "EXECUTE",
                                    "SYS.DBMS_LDAP").execute("REVOKE_PUBLIC_DBMS_LDAP", true /*report*/);
      // DBMS_LOB is revoked from PUBLIC here and later granted to ten schemas, from DVSYS through
      // XDB.
      new RevokeObjectPrivilegeTask(getSession(), sysconn,
                                    "PUBLIC",
                                    "EXECUTE",
                                    "SYS.DBMS_LOB").execute("REVOKE_PUBLIC_DBMS_LOB", true /*report*/);
      new RevokeObjectPrivilegeTask(getSession(), sysconn,
                                    "PUBLIC",
                                    "EXECUTE",
                                    "SYS.DBMS_OBFUSCATION_TOOLKIT").execute("REVOKE_PUBLIC_DBMS_OBFUSCATION_TOOLKIT", true /*report*/);
      new RevokeObjectPrivilegeTask(getSession(), sysconn,
                                    "PUBLIC",
                                    "EXECUTE",
                                    "SYS.DBMS_RANDOM").execute("REVOKE_PUBLIC_DBMS_RANDOM", true /*report*/);
      // DBMS_RESOURCE_MANAGER and DBMS_RESOURCE_MANAGER_PRIVS are revoked from PUBLIC with no
      // matching grant to any schema later in this method.
      new RevokeObjectPrivilegeTask(getSession(), sysconn,
                                    "PUBLIC",
                                    "EXECUTE",
                                    "SYS.DBMS_RESOURCE_MANAGER").execute("REVOKE_PUBLIC_DBMS_RESOURCE_MANAGER", true /*report*/);
      new RevokeObjectPrivilegeTask(getSession(), sysconn,
                                    "PUBLIC",
                                    "EXECUTE",
                                    "SYS.DBMS_RESOURCE_MANAGER_PRIVS").execute("REVOKE_PUBLIC_DBMS_RESOURCE_MANAGER_PRIVS", true /*report*/);
      new RevokeObjectPrivilegeTask(getSession(), sysconn,
                                    "PUBLIC",
                                    "EXECUTE",
                                    "SYS.DBMS_SESSION").execute("REVOKE_PUBLIC_DBMS_SESSION", true /*report*/);
      // DBMS_SQL is also restored to ten schemas below, CTXSYS through XDB, which ties DBMS_LOB
      // for the most grantees.
      new RevokeObjectPrivilegeTask(getSession(), sysconn,
                                    "PUBLIC",
                                    "EXECUTE",
                                    "SYS.DBMS_SQL").execute("REVOKE_PUBLIC_DBMS_SQL", true /*report*/);
      new RevokeObjectPrivilegeTask(getSession(), sysconn,
                                    "PUBLIC",
                                    "EXECUTE",
                                    "SYS.UTL_FILE").execute("REVOKE_PUBLIC_UTL_FILE", true /*report*/);
      new RevokeObjectPrivilegeTask(getSession(), sysconn,
                                    "PUBLIC",
                                    "EXECUTE",
                                    "SYS.UTL_HTTP").execute("REVOKE_PUBLIC_UTL_HTTP", true /*report*/);
      new RevokeObjectPrivilegeTask(getSession(), sysconn,
                                    "PUBLIC",
                                    "EXECUTE",
                                    "SYS.UTL_SMTP").execute("REVOKE_PUBLIC_UTL_SMTP", true /*report*/);
      // Last of the seventeen PUBLIC revokes. Each one is reported, and all of them finish before
      // the first grant starts.
      new RevokeObjectPrivilegeTask(getSession(), sysconn,
                                    "PUBLIC",
                                    "EXECUTE",
                                    "SYS.UTL_TCP").execute("REVOKE_PUBLIC_UTL_TCP", true /*report*/);

      // Do Grants
      GrantObjectPrivilegeTask task = null;
      // A single variable is reused for all grant steps, and each new task replaces the previous
      // one. This first grant is the only one for DBMS_DDL after its PUBLIC revoke: CTXSYS
      // receives it.
      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "CTXSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_DDL",
                                    false);
      // Grant steps take their step name from the task through getTaskName(). The name reported is
      // therefore whatever the task derives from its constructor arguments, not a literal written
      // here.
      task.execute(task.getTaskName(), true /*report*/);

      // SYSTEM is the only schema given DBMS_ALERT after the PUBLIC revoke. SYSTEM appears again
      // later for DBMS_SQL.
      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "SYSTEM",
                                    "EXECUTE",
                                    "SYS.DBMS_ALERT",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      // From this grant through the DBSNMP grant, and for three DBMS_SCHEDULER grants further
      // down, the last constructor argument is true; all other grants pass false. What the flag
      // changes is decided inside GrantObjectPrivilegeTask.
      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "EXFSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_JOB",
                                    true);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "SYSMAN",
                                    "EXECUTE",
                                    "SYS.DBMS_JOB",
                                    true);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "WKSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_JOB",
                                    true);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "XDB",
                                    "EXECUTE",
                                    "SYS.DBMS_JOB",
                                    true);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "DBSNMP",
                                    "EXECUTE",
                                    "SYS.DBMS_JOB",
                                    true);
      task.execute(task.getTaskName(), true /*report*/);

      // DVSYS receives DBMS_JOB with false, unlike the five schemas just before it, which pass
      // true for the same package.
      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "DVSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_JOB",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      // DVSYS is granted DBMS_SCHEDULER with false, while the CTXSYS, OLAPSYS and EXFSYS grants
      // that follow pass true.
      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "DVSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_SCHEDULER",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "CTXSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_SCHEDULER",
                                    true);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "OLAPSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_SCHEDULER",
                                    true);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "EXFSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_SCHEDULER",
                                    true);
      task.execute(task.getTaskName(), true /*report*/);

      // WKSYS is the only schema given DBMS_LDAP. From this grant on, every remaining grant passes
      // false as the last argument.
      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "WKSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_LDAP",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      // Ten DBMS_LOB grants run back to back, starting with DVSYS and ending with XDB.
      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "DVSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_LOB",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "CTXSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_LOB",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "DMSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_LOB",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "MDSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_LOB",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "OLAPSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_LOB",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "ORDPLUGINS",
                                    "EXECUTE",
                                    "SYS.DBMS_LOB",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "ORDSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_LOB",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "SYSMAN",
                                    "EXECUTE",
                                    "SYS.DBMS_LOB",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "WKSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_LOB",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "XDB",
                                    "EXECUTE",
                                    "SYS.DBMS_LOB",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "SYSMAN",
                                    "EXECUTE",
                                    "SYS.DBMS_OBFUSCATION_TOOLKIT",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "WKSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_OBFUSCATION_TOOLKIT",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "DBSNMP",
                                    "EXECUTE",
                                    "SYS.DBMS_OBFUSCATION_TOOLKIT",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      // DBMS_RANDOM, revoked from PUBLIC above, is restored to DMSYS only.
      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "DMSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_RANDOM",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      // DBMS_SESSION grants go to CTXSYS, DMSYS, DVSYS, LBACSYS and WKSYS.
      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "CTXSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_SESSION",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "DMSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_SESSION",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "DVSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_SESSION",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      // LBACSYS, whose triggers are disabled during this run, is itself a grantee: here for
      // DBMS_SESSION and later for DBMS_SQL.
      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "LBACSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_SESSION",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "WKSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_SESSION",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "DVSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_SESSION",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      // UTL_FILE goes to four schemas: DMSYS, OLAPSYS, XDB and ORDPLUGINS.
      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "DMSYS",
                                    "EXECUTE",
                                    "SYS.UTL_FILE",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "OLAPSYS",
                                    "EXECUTE",
                                    "SYS.UTL_FILE",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "XDB",
                                    "EXECUTE",
                                    "SYS.UTL_FILE",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "ORDPLUGINS",
                                    "EXECUTE",
                                    "SYS.UTL_FILE",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      // ORDPLUGINS and WKSYS are the only schemas granted UTL_HTTP.
      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "ORDPLUGINS",
                                    "EXECUTE",
                                    "SYS.UTL_HTTP",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "WKSYS",
                                    "EXECUTE",
                                    "SYS.UTL_HTTP",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);


      // UTL_SMTP and UTL_TCP are each granted to the same two schemas, DVSYS and SYSMAN.
      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "DVSYS",
                                    "EXECUTE",
                                    "SYS.UTL_SMTP",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "SYSMAN",
                                    "EXECUTE",
                                    "SYS.UTL_SMTP",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "DVSYS",
                                    "EXECUTE",
                                    "SYS.UTL_TCP",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "SYSMAN",
                                    "EXECUTE",
                                    "SYS.UTL_TCP",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      // Ten DBMS_SQL grants follow, from CTXSYS to XDB, after DBMS_SQL was revoked from PUBLIC
      // above.
      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "CTXSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_SQL",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "DMSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_SQL",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "EXFSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_SQL",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "LBACSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_SQL",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "MDSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_SQL",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "OLAPSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_SQL",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "OUTLN",
                                    "EXECUTE",
                                    "SYS.DBMS_SQL",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "SYSMAN",
                                    "EXECUTE",
                                    "SYS.DBMS_SQL",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "SYSTEM",
                                    "EXECUTE",
                                    "SYS.DBMS_SQL",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "XDB",
                                    "EXECUTE",
                                    "SYS.DBMS_SQL",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      // DBMS_SYS_SQL is the one object granted here that the revoke section does not touch, so
      // this method does not change its PUBLIC access.
      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "XDB",
                                    "EXECUTE",
                                    "SYS.DBMS_SYS_SQL",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      // In this final grant, DBMS_JAVA, revoked from PUBLIC above, goes to ORDSYS alone.
      task = new GrantObjectPrivilegeTask(getSession(), sysconn,
                                    "ORDSYS",
                                    "EXECUTE",
                                    "SYS.DBMS_JAVA",
                                    false);
      task.execute(task.getTaskName(), true /*report*/);

      // Runs after every revoke and grant and before the triggers are re-enabled. It uses the same
      // connection and is reported like the privilege steps.
      new RecompileSchemasTask(getSession(), sysconn).execute("RECOMPILE_SCHEMAS", true /*report*/);

      // Re-enable triggers from above
      new AlterTriggerTask(getSession(), sysconn,
                                    "LBACSYS.LBAC$AFTER_DROP",
                                    true /*enable*/).execute("ALTER_TRIGGER_LBAC$AFTER_DROP", false /*report*/);
      // Each trigger is re-enabled under the same step name used to disable it, with true in place
      // of false as the fourth constructor argument.
      new AlterTriggerTask(getSession(), sysconn,
                                    "LBACSYS.LBAC$AFTER_CREATE",
                                    true /*enable*/).execute("ALTER_TRIGGER_LBAC$AFTER_CREATE", false /*report*/);
      new AlterTriggerTask(getSession(), sysconn,
                                    "LBACSYS.LBAC$BEFORE_ALTER",
                                    true /*enable*/).execute("ALTER_TRIGGER_LBAC$BEFORE_ALTER", false /*report*/);
      // This is the last step of the try; reaching it means every earlier task returned without
      // throwing.
      new AlterTriggerTask(getSession(), sysconn,
                                    "LBACSYS.LBAC$LOGON",
                                    true /*enable*/).execute("ALTER_TRIGGER_LBAC$LOGON", false /*report*/);
    } catch (Exception e) {
      // Logs the failure with the localized ERROR_HARDEN_PRIVILEGES label and the exception
      // itself, whichever step raised it. The step is identified only as far as the exception
      // carries that information.
      getSession().err(StringUtil.getLabel("ERROR_HARDEN_PRIVILEGES"), e);
      // The original exception is rethrown unchanged so the caller sees the failure. The finally
      // block still runs before it propagates and closes the connection.
      throw e;
    } finally {
      // Null here means getSysConnection never returned a connection, so there is nothing to
      // close.
      if (sysconn != null) {
        // Runs on success and on failure alike: after the last trigger step, or after the catch
        // has logged and rethrown.
        sysconn.close();
      }
    }
  }

}
