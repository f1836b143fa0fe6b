/*
 * Exercises DBConnectionManager against H2 in-memory databases. Connections are handed out up to
 * the pool size, returned with freeConnection, reused on the next request and closed by release.
 * Statements pass through LogStatementWrapper. A URL with no matching driver checks that a failed
 * connection does not use up the pool.
 */
package de.belnevex.base.util.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class DBConnectionManagerTest {

	@Test
	void poolsConnectionsAndReleases() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, so b
		// sees the table and row that a wrote.
		DBConnectionManager manager = new DBConnectionManager("jdbc:h2:mem:pool;DB_CLOSE_DELAY=-1", "sa", "", 2);
		Connection a = manager.getConnection();
		Connection b = manager.getConnection();
		new LogStatementWrapper(a.createStatement()).execute("create table t (id int, name varchar(20))");
		try (PreparedStatement insert = a.prepareStatement("insert into t values (?, ?)")) {
			insert.setInt(1, 1);
			insert.setString(2, "eins");
			insert.executeUpdate();
		}
		try (ResultSet rs = new LogStatementWrapper(b.createStatement()).executeQuery("select name from t")) {
			rs.next();
			assertEquals("eins", rs.getString(1));
		}
		manager.freeConnection(a);
		manager.freeConnection(b);
		// Once both are freed, the next request hands back a itself rather than opening a new
		// connection.
		assertSame(a, manager.getConnection());
		manager.freeConnection(a);
		manager.release();
		assertTrue(a.isClosed() && b.isClosed());
	}

	@Test
	void releaseClosesTheOwnPoolWhileAnotherManagerLives() throws Exception {
		DBConnectionManager erster = new DBConnectionManager("jdbc:h2:mem:erster", "sa", "", 1);
		DBConnectionManager zweiter = new DBConnectionManager("jdbc:h2:mem:zweiter", "sa", "", 1);
		Connection a = erster.getConnection();
		erster.freeConnection(a);
		erster.release();
		assertTrue(a.isClosed());
		zweiter.release();
	}

	@Test
	void failedConnectionReturnsItsPermit() throws Exception {
		// With a pool of one, the second request on another thread would block if the failed first
		// attempt kept its slot; the five-second get turns such a hang into a test failure.
		DBConnectionManager manager = new DBConnectionManager("jdbc:nichtda:x", null, null, 1);
		assertNull(manager.getConnection());
		assertNull(CompletableFuture.supplyAsync(manager::getConnection).get(5, TimeUnit.SECONDS));
		manager.release();
	}
}
