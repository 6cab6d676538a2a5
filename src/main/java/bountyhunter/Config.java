/*
 * Reads the settings once into final fields at construction, so a changed config.yml takes effect
 * only through a new Config; a missing boolean reads as false.
 */
package bountyhunter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The settings read from config.yml.
 */
public class Config
{
	public final boolean usingDatabase;
	public final boolean messageOnJoin;
	public final boolean messageOnLeave;
	public final boolean preventBountyAutoSetOnFaction;
	public final boolean preventBountyClaimOnFaction;
	public final boolean dropHeads;
	// Each multiplier permission, with its integer factor in permissionNode.
	public final List<String> permissionList = new ArrayList<String>();
	public final Map<String, Integer> permissionNode = new HashMap<String, Integer>();
	public final String databaseUrl;
	public final String databaseUser;
	public final String databasePassword;

	public Config(FileConfiguration file)
	{
		usingDatabase = file.getBoolean("Bounty.usingDatabase");
		messageOnJoin = file.getBoolean("Bounty.messageOnJoin");
		messageOnLeave = file.getBoolean("Bounty.messageOnLeave");
		preventBountyAutoSetOnFaction = file.getBoolean("Bounty.preventBountyAutoSetOnFaction");
		preventBountyClaimOnFaction = file.getBoolean("Bounty.preventBountyClaimOnFaction");
		dropHeads = file.getBoolean("Bounty.dropHeads");
		// Entries are written "permission:factor".
		for (String multiplier : file.getStringList("Bounty.multipliers"))
		{
			// The last colon splits each entry, so "perm.x:2" gives permission perm.x with factor
			// 2; an entry without a colon or with a non-integer factor throws, and a repeated
			// permission is listed twice but keeps its last factor.
			int colon = multiplier.lastIndexOf(':');
			permissionList.add(multiplier.substring(0, colon));
			permissionNode.put(multiplier.substring(0, colon), Integer.parseInt(multiplier.substring(colon + 1).trim()));
		}
		databaseUrl = "jdbc:mysql://" + file.getString("Database.host") + ":" + file.getInt("Database.port") + "/" + file.getString("Database.database");
		databaseUser = file.getString("Database.user");
		databasePassword = file.getString("Database.password");
	}
}
