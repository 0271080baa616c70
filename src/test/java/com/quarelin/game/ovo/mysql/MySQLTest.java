/*
 * Points MySQL.con at an in-memory H2 connection and checks isConnected before and after closing
 * it. tearDown nulls con so no later test sees it.
 */
package com.quarelin.game.ovo.mysql;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.DriverManager;

import org.junit.After;
import org.junit.Test;

public class MySQLTest {

	@After
	public void tearDown() {
		MySQL.con = null;
	}

	@Test
	public void aClosedConnectionNoLongerCountsAsConnected() throws Exception {
		MySQL.con = DriverManager.getConnection("jdbc:h2:mem:");
		assertTrue(MySQL.isConnected());

		MySQL.con.close();
		assertFalse(MySQL.isConnected());
	}
}
