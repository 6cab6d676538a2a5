/*
 * Checks the database jobs end to end: a first run creates the table, a row inserted by hand is
 * loaded on join, and later runs claim, delete and reset bounties while rows shows what the table
 * holds.
 */
package bountyhunter;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs in database mode, against the MariaDB server and account that config.yml names.
 */
class DatabaseModeTest
{
	@TempDir
	File folder;

	@Test
	void jobsRunThroughTheBountyTable() throws Exception
	{
		StandIn server = new StandIn(folder, "usingDatabase: false", "usingDatabase: true");
		try (Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/bountyhunter", "bountyhunter", "bountyhunter"))
		{
			// Dropping the table first makes the plug-in's start create it afresh.
			con.createStatement().execute("DROP TABLE IF EXISTS Bounty");
			assertTrue(server.run().contains("Enabled BountyHunter"));
			PreparedStatement insert = con.prepareStatement("INSERT INTO Bounty (name, uid, bountyownerid, bountyamount) VALUES (?, ?, 'server', ?)");
			insert.setString(1, "Alice");
			insert.setString(2, StandIn.id("Alice"));
			insert.setDouble(3, 100);
			insert.executeUpdate();

			String out = server.run("join Alice", "join Bob", "join Carol", "perm Carol bountyhunter.claimbounty",
					"kill Bob Alice", "kill Bob Alice", "kill Carol Bob", "balance Carol", "console /deletebounty Carol");
			assertTrue(out.contains("[broadcast] §6Alice joined with a bounty of 100.0."), out);
			// Bob's two kills of Alice, who carries 100, leave him a bounty of 200, which Carol
			// then claims.
			assertTrue(out.contains("[Carol] balance 200.0"), out);
			assertTrue(out.contains("[console] §aThe bounty of Carol is deleted."), out);
			assertEquals("Alice 100.0 ", rows(con));

			// Each run is a fresh plug-in in a new JVM, so only the table carries Alice's bounty
			// into it.
			server.run("join Alice", "console /resetbountydb");
			assertEquals("", rows(con));
		}
	}

	/**
	 * Lists each row as name and amount, sorted by name, each followed by a space; an empty table
	 * gives an empty string.
	 */
	static String rows(Connection con) throws Exception
	{
		StringBuilder rows = new StringBuilder();
		ResultSet rs = con.createStatement().executeQuery("SELECT name, bountyamount FROM Bounty ORDER BY name");
		while (rs.next())
			rows.append(rs.getString(1)).append(' ').append(rs.getDouble(2)).append(' ');
		return rows.toString();
	}
}
