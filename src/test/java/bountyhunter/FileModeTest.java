/*
 * Drives the plug-in in file mode through StandIn, which writes bounty files beforehand and starts
 * a fresh server process per run; each test then searches the printed output and the files left
 * behind. Each printed line names who saw it, such as [Bob], [console], [broadcast] or [drops], so
 * a private message can be told from a broadcast.
 */
package bountyhunter;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job in file mode, through the stand-in server.
 */
class FileModeTest
{
	/**
	 * A from/to pair for StandIn: every "enabled: true" in config.yml becomes "enabled: false".
	 */
	static final String[] NO_AUTOSET = {"enabled: true", "enabled: false"};

	@TempDir
	File folder;

	@Test
	void startWritesDefaultsAndRegistersCommands() throws Exception
	{
		StandIn server = new StandIn(folder);
		// Removing config.yml makes the start write the default again; the missing-name reply to
		// /deletebounty shows the command is registered.
		server.file("config.yml").delete();
		String out = server.run("console /deletebounty");
		assertTrue(out.contains("Enabled BountyHunter"), out);
		assertTrue(server.file("config.yml").exists() && server.file("messages.yml").exists());
		assertTrue(out.contains("[console] §cA player name is missing."), out);
	}

	@Test
	void joinLoadsASavedBounty() throws Exception
	{
		StandIn server = new StandIn(folder);
		server.bounty("Alice", "server", 100);
		// Alice's saved file is loaded on join and announced on quit with the currency name; Carol
		// has no file, so her quit says nothing.
		String out = server.run("join Alice", "join Carol", "quit Alice", "quit Carol");
		assertTrue(out.contains("[broadcast] §6Alice left with a bounty of 100.0 coin."), out);
		assertFalse(out.contains("Carol left"), out);
	}

	@Test
	void quitSavesAndLeavesMemory() throws Exception
	{
		StandIn server = new StandIn(folder, "messageOnLeave: true", "messageOnLeave: false");
		server.bounty("Alice", "server", 100);
		// With messageOnLeave off Alice's quit is silent; she leaves memory, so Bob's list has no
		// head for her, yet her file keeps 100.0.
		String out = server.run("join Alice", "join Bob", "quit Alice", "Bob /bountylist");
		assertFalse(out.contains("left with"), out);
		assertFalse(out.contains("Alice head"), out);
		assertTrue(server.text("bounties/Alice.yml").contains("BountyPrice: 100.0"));
	}

	@Test
	void claimPaysTheBountyTimesEachMultiplier() throws Exception
	{
		StandIn server = new StandIn(folder, NO_AUTOSET);
		server.bounty("Alice", "server", 100);
		// Bob's double multiplier turns 100 into 2 × 100 = 200; the claim is broadcast to the
		// other players but not to the killer, and the paid file is deleted.
		String out = server.run("join Alice", "join Bob", "join Carol", "perm Bob bountyhunter.claimbounty", "perm Bob bountyhunter.multiplier.double", "kill Bob Alice", "balance Bob");
		assertTrue(out.contains("[Bob] balance 200.0"), out);
		assertTrue(out.contains("[Carol] §6Bob has claimed the bounty of Alice."), out);
		assertTrue(out.contains("[Bob] §aYou killed Alice and claimed the bounty set by server: 200.0."), out);
		assertFalse(out.contains("[Bob] §6Bob has claimed"), out);
		assertFalse(server.file("bounties/Alice.yml").exists());
	}

	@Test
	void claimNeedsAPermissionAndAnotherFaction() throws Exception
	{
		StandIn server = new StandIn(folder, NO_AUTOSET);
		server.bounty("Alice", StandIn.id("Eve"), 50);
		server.bounty("Frank", "server", 100);
		// Bob may claim only Alice: killing Frank pays nothing, killing Alice pays the 50 Eve set.
		// Dan may claim any bounty but shares the Red faction with Frank, so he gets nothing and
		// Frank's file stays.
		String out = server.run("join Eve", "join Alice", "join Frank", "join Bob", "join Dan", "perm Bob bountyhunter.claimbounty.Alice",
				"kill Bob Frank", "balance Bob", "kill Bob Alice", "balance Bob",
				"perm Dan bountyhunter.claimbounty", "faction Dan Red", "faction Frank Red", "kill Dan Frank", "balance Dan");
		assertTrue(out.contains("[Bob] balance 0.0"), out);
		assertTrue(out.contains("[Bob] §aYou killed Alice and claimed the bounty set by Eve: 50.0."), out);
		assertTrue(out.contains("[Bob] balance 50.0"), out);
		assertTrue(out.contains("[Dan] balance 0.0"), out);
		assertTrue(server.file("bounties/Frank.yml").exists());
	}

	@Test
	void autosetSetsOrGrowsTheKillersServerBounty() throws Exception
	{
		StandIn server = new StandIn(folder);
		server.bounty("Alice", "server", 100);
		// Bob's two kills of Alice set 100 on him and then add another 100, giving 200, and
		// killing Dave, who has none, adds nothing; Carol holds the exempt permission and Dave
		// kills Alice inside their shared faction, so neither gets a file.
		String out = server.run("join Alice", "join Bob", "join Carol", "join Dave", "perm Carol bountyhunter.exempt",
				"kill Bob Alice", "kill Bob Alice", "kill Carol Alice", "kill Bob Dave", "faction Alice Red", "faction Dave Red", "kill Dave Alice");
		assertTrue(out.contains("[broadcast] §cBob killed Alice: a bounty of 100.0 is set on them."), out);
		assertTrue(server.text("bounties/Bob.yml").contains("BountyPrice: 200.0"));
		assertFalse(server.file("bounties/Carol.yml").exists() || server.file("bounties/Dave.yml").exists());
	}

	@Test
	void autosetLeavesOneEntryForTheKiller() throws Exception
	{
		StandIn server = new StandIn(folder);
		server.bounty("Alice", "server", 100);
		server.bounty("Eve", StandIn.id("Alice"), 50);
		// Bob gets one server bounty of 100, and once Carol's claim pays it, Dave's kill of Bob
		// pays 0. Eve carries 50 set by Alice, yet after she kills Alice, Dave's claim on Eve pays
		// only the server's 100, taking him from 0 to 100.
		String out = server.run("join Alice", "join Bob", "join Carol", "join Dave", "join Eve", "perm Carol bountyhunter.claimbounty", "perm Dave bountyhunter.claimbounty",
				"kill Bob Alice", "kill Carol Bob", "kill Dave Bob", "balance Carol", "balance Dave", "kill Eve Alice", "kill Dave Eve", "balance Dave");
		assertTrue(out.contains("[Carol] balance 100.0\n[Dave] balance 0.0"), out);
		assertTrue(out.contains("[Dave] §aYou killed Eve and claimed the bounty set by server: 100.0.\n[drops] Eve: [SKULL_ITEM §eEve head]\n[Dave] balance 100.0"), out);
	}

	@Test
	void bountyListPagesThroughTheBounties() throws Exception
	{
		StandIn server = new StandIn(folder);
		String[] lines = new String[46];
		for (int i = 0; i < 46; i++)
		{
			server.bounty("P" + i, "server", 10);
			lines[i] = "join P" + i;
		}
		// run joins its arguments with newlines, so one argument holding all 46 join lines works;
		// the clicks go Next, a head, Previous, empty slot 50 and Exit.
		String out = server.run(String.join("\n", lines), "console /bountylist", "P0 /bountylist", "click P0 53", "click P0 0", "click P0 45", "click P0 50", "click P0 49");
		// Splitting on each opening gives the text before it and one piece per page shown: page 1,
		// page 2 after Next, page 1 after Previous.
		String[] pages = out.split("\\[P0\\] opened ");
		assertEquals(4, pages.length, out);
		assertTrue(out.contains("[console] Only a player can open the bounty list"), out);
		assertTrue(pages[1].startsWith("Bounties 1/2") && pages[1].contains("44: SKULL_ITEM §eP44 head: 10.0\n  49: BANNER Exit\n  53: BANNER Next\n[P0] closed"), pages[1]);
		assertEquals(45, pages[1].split("SKULL_ITEM").length - 1);
		assertTrue(pages[2].startsWith("Bounties 2/2\n  0: SKULL_ITEM §eP45 head: 10.0\n  45: BANNER Previous\n  49: BANNER Exit\n[P0] click 53 cancelled\n[P0] click 0 cancelled\n[P0] closed"), pages[2]);
		assertTrue(pages[3].startsWith("Bounties 1/2") && pages[3].endsWith("[P0] click 45 cancelled\n[P0] click 50 not cancelled\n[P0] closed the inventory\n[P0] click 49 cancelled\n"), pages[3]);
	}

	@Test
	void headDropsForAVictimWithABounty() throws Exception
	{
		StandIn server = new StandIn(folder);
		server.bounty("Alice", "server", 100);
		// Alice has a bounty, so her head drops; Carol has none, so her drops stay empty.
		String out = server.run("join Alice", "join Bob", "join Carol", "kill Bob Alice", "kill Alice Carol");
		assertTrue(out.contains("[drops] Alice: [SKULL_ITEM §eAlice head]"), out);
		assertTrue(out.contains("[drops] Carol: []"), out);
	}

	@Test
	void resetEmptiesStorageAndMemory() throws Exception
	{
		StandIn server = new StandIn(folder, NO_AUTOSET);
		server.bounty("Alice", "server", 100);
		// The console holds every permission in the test server, so its reset runs where Bob's is
		// refused; afterwards Bob's kill of Alice pays nothing and her file is gone.
		String out = server.run("join Alice", "join Bob", "Bob /resetbountydb", "console /resetbountydb", "perm Bob bountyhunter.claimbounty", "kill Bob Alice", "balance Bob");
		assertTrue(out.contains("[Bob] §cYou do not have permission to do that."), out);
		assertTrue(out.contains("[broadcast] §6Every bounty has been reset."), out);
		assertTrue(out.contains("[Bob] balance 0.0"), out);
		assertFalse(server.file("bounties/Alice.yml").exists());
	}

	@Test
	void deleteRemovesOnePlayersBounty() throws Exception
	{
		StandIn server = new StandIn(folder, NO_AUTOSET);
		server.bounty("Alice", "server", 100);
		// Once Bob has bounty.delete, a missing name, an offline name and a player without a
		// bounty each get their own reply; the usage line follows the missing-name reply because
		// PluginCommand sends the usage when the executor returns false.
		String out = server.run("join Alice", "join Bob", "Bob /deletebounty Alice", "perm Bob bounty.delete", "Bob /deletebounty",
				"Bob /deletebounty Nobody", "Bob /deletebounty Bob", "Bob /deletebounty Alice", "Bob /deletebounty Alice");
		assertTrue(out.contains("[Bob] §cYou do not have permission to do that."), out);
		assertTrue(out.contains("[Bob] §cA player name is missing.\n[Bob] §c/deletebounty <player>"), out);
		assertTrue(out.contains("[Bob] §cThis player is not online."), out);
		assertTrue(out.contains("[Bob] §aThe bounty of Alice is deleted.\n[broadcast] §6The bounty of Alice has been deleted.\n[Bob] §cThis player has no bounty."), out);
		assertFalse(server.file("bounties/Alice.yml").exists());
	}
}
