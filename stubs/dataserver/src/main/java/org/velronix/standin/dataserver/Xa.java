// Stand-in for the Classic data server: the XA requests of an SQL session (SQLXATransact, notes/protocol.md §3.5, §4), carried out by H2's XA support.
package org.velronix.standin.dataserver;

import static org.velronix.standin.dataserver.Wire.getInt;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HexFormat;
import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * The session's H2 connection is the handle of an H2 XAConnection, so its work belongs to the branch while one is
 * active. The branch is named by the request's "RRS1" XID block (gtrid and bqual run together, no format id); a
 * failed request answers the XAException error code as SQLCODE (XAER_NOTA for a branch this session doesn't have).
 */
class Xa {
	static final int START = 10, PREPARE = 11, COMMIT = 12, FORGET = 13, END = 15, ROLLBACK = 16;
	private static final String[] OPS = { "START", "PREPARE", "COMMIT", "FORGET", "RECOVER", "END", "ROLLBACK" };

	record Branch(byte[] getGlobalTransactionId) implements Xid {
		public int getFormatId() {
			return 0;
		}

		public byte[] getBranchQualifier() {
			return new byte[0];
		}
	}

	private final SqlSession session;
	private final XAConnection xa;
	private Xid branch;

	Xa(SqlSession session, XAConnection xa) {
		this.session = session;
		this.xa = xa;
	}

	Connection connection() throws SQLException {
		return xa.getConnection();
	}

	void close() throws SQLException {
		xa.close();
	}

	/** XA start, end, prepare, commit, rollback, forget of the branch in the XID block at stmtOffset. */
	byte[] request(byte[] m, int s, int type) throws SQLException {
		int at = s + 4 + getInt(m, s + 28);
		byte[] id = Arrays.copyOfRange(m, at + 14, at + 14 + getInt(m, at + 6));
		Xid x = type == START ? new Branch(id) : branch != null && Arrays.equals(id, branch.getGlobalTransactionId()) ? branch : null;
		XAResource r = xa.getXAResource();
		int code = 0;
		String why = null;
		try {
			if (x == null)
				throw new XAException(XAException.XAER_NOTA);
			switch (type) {
			case START -> r.start(x, XAResource.TMNOFLAGS);
			case END -> r.end(x, XAResource.TMSUCCESS);
			case PREPARE -> r.prepare(x);
			// H2's COMMIT/ROLLBACK TRANSACTION need admin rights: the session holding the prepared branch ends it itself
			case COMMIT -> r.commit(x, true);
			case ROLLBACK -> {
				r.forget(x); // clears H2's prepared flag
				r.rollback(x);
			}
			case FORGET -> r.forget(x);
			}
			branch = type == COMMIT || type == ROLLBACK ? null : x;
			if (branch == null)
				session.conn.setAutoCommit(false); // H2 turns it on after commit and rollback
		} catch (XAException e) {
			code = e.errorCode != 0 ? e.errorCode : XAException.XAER_RMERR; // H2's SQL errors come with 0
			why = e.getMessage() != null ? e.getMessage() : "XA error " + code;
		}
		session.server.log(session.peer + " XA " + OPS[type - START] + " " + HexFormat.of().formatHex(id) + " SQLCODE " + code + (why == null ? "" : ": " + why));
		return session.reply(m, code, why, 0, 0, null);
	}
}
