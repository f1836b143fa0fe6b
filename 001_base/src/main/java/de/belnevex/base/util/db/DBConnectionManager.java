/*
 * Hands out JDBC connections from a pool limited to maxConn at a time. getConnection blocks on a
 * semaphore permit, then reuses the oldest free connection or opens a new one through
 * DriverManager. freeConnection puts the connection back and returns the permit. release closes
 * the idle connections and deregisters the drivers held in drivers, the latter only when the shared
 * client count drops to zero.
 */
package de.belnevex.base.util.db;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Semaphore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBConnectionManager {
	static private DBConnectionManager instance;
	/**
	 * Shared by all instances; release deregisters drivers only when decrementing this gives exactly
	 * 0.
	 */
	static private int clients;
	private final Vector drivers = new Vector();
	private static final Logger log = LoggerFactory.getLogger(DBConnectionManager.class);

	/**
	 * Stays null if the pool constructor threw; getConnection then returns null and freeConnection
	 * does nothing.
	 */
	private DBConnectionPool pool;

	public DBConnectionManager(String url, String user, String pass, int maxConn) {
		synchronized (DBConnectionManager.class) {
			clients++;
		}
		init(url, user, pass, maxConn);
	}

	/**
	 * Mit <code>freeConnection()</code> wird die Connection <code>con</code>
	 * an den Pool zurueckgegeben.
	 * 
	 * @param con
	 *            Datenbankconection
	 */
	public void freeConnection(Connection con) {
		if (pool != null) {
			pool.freeConnection(con);
		}
	}

	/**
	 * Mit <code>getConnection()</code> wird eine Connection aus dem Pool
	 * geholt.
	 */
	public Connection getConnection() {
		if (pool != null) {
			return pool.getConnection();
		}

		return null;
	}

	/**
	 * Gibt den Pool frei und meldet beim letzten Client die JDBC-Treiber ab.
	 * 
	 */
	public synchronized void release() {
		// Closes only connections that are back in the free list; borrowed ones stay open.
		if (pool != null) {
			pool.release();
		}

		// Wait until called by the last client
		synchronized (DBConnectionManager.class) {
			if (--clients != 0) {
				return;
			}
		}

		Enumeration allDrivers = drivers.elements();

		while (allDrivers.hasMoreElements()) {
			Driver driver = (Driver) allDrivers.nextElement();

			try {
				DriverManager.deregisterDriver(driver);
				log.info("Deregistered JDBC driver {}", driver.getClass().getName());
			} catch (SQLException e) {
				log.error("Can't deregister JDBC driver: {}", driver.getClass().getName(), e);
			}
		}
	}

	/**
	 * Initialisiert den Pool
	 */
	private void createPools(String url, String user, String password, int maxconn) {
		DBConnectionPool pool;

		try {
			// No database connection is opened here; connections are created on demand in
			// getConnection.
			pool = new DBConnectionPool("thePool", url, user, password, maxconn);
			this.pool = pool;
			log.info("Initialized pool");
		} catch (Exception e) {
			log.error("Exception", e);
		}
	}

	/**
	 * Initialisiert den Pool.
	 * 
	 */
	private void init(String url, String user, String pass, int maxConn) {
		createPools(url, user, pass, maxConn);
	}

	class DBConnectionPool {
		private final List<Connection> freeConnections = Collections.synchronizedList(new ArrayList<Connection>());

		private final String name;

		private final String password;

		private final String URL;

		private final String user;

		/**
		 * One permit per connection that may be out at a time. With maxConn 2, a third
		 * getConnection blocks until a connection is freed.
		 */
		Semaphore semaphore;

		public DBConnectionPool(String name, String URL, String user,
				String password, int maxConn) {
			this.name = name;
			this.URL = URL;
			this.user = user;
			this.password = password;
			semaphore = new Semaphore(maxConn);
		}

		/**
		 * Mit <code>freeConnection()</code> gibt der Client die
		 * Verbindung <code>con</code> an den Pool zurueck.
		 * 
		 * @param con
		 *            Connection
		 */
		public synchronized void freeConnection(Connection con) {
			// Put the connection at the end of the List
			freeConnections.add(con);
			// Released after the add, so a waiting getter is sure to find this connection in the
			// list.
			semaphore.release();
		}

		/**
		 * Mit <code>getConnection()</code> wird eine freie Verbindung geholt
		 * oder eine neue Verbindung zur Datenbank aufgebaut.
		 * 
		 */
		public Connection getConnection() {
			Connection con = null;
			// Taken before the monitor, so a blocked caller does not hold the lock that
			// freeConnection needs to return a connection.
			semaphore.acquireUninterruptibly();
			synchronized (this) {
				if (freeConnections.size() > 0) {
					// Pick the first Connection in the list
					// to get round-robin usage
					con = freeConnections.remove(0);
				} else {
					// Returns null if the connection could not be opened.
					con = newConnection();
				}
			}
			if (con == null) {
				semaphore.release();
			}
			return (con);
		}

		/**
		 * <code>release()</code> schliesst die freien Verbindungen zur
		 * Datenbank und leert die Liste.
		 */
		public synchronized void release() {
			for (Connection con : freeConnections) {
				try {
					con.close();
				} catch (SQLException e) {
					log.error("SQL Exception", e);
				}
			}

			freeConnections.clear();
		}

		private Connection newConnection() {
			Connection con = null;
			try {
				// A null user selects the URL-only overload; otherwise user and password are
				// passed along.
				if (user == null) {
					con = DriverManager.getConnection(URL);
				} else {
					con = DriverManager.getConnection(URL, user, password);
				}
				log.info("Created a new connection in pool {}", name);
			} catch (SQLException e) {
				log.error("Can't create a new connection for {}", URL, e);
				return null;
			}

			return con;
		}
	}
}
