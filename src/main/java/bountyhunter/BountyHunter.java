/*
 * Starts the plug-in and keeps its shared state in static fields, which other classes read through
 * a static import, as BountyListCommand does with playerInfosList. onEnable must run in order: the
 * config decides whether a database connection opens and supplies its URL, and that connection
 * exists before any listener or command is registered.
 */
package bountyhunter;

import bountyhunter.commands.BountyListCommand;
import bountyhunter.commands.ClearDataBaseCommand;
import bountyhunter.events.BountyListInventory;
import bountyhunter.events.PlayerConnect;
import bountyhunter.events.PlayerDie;
import bountyhunter.events.PlayerDisconnect;
import bountyhunter.object.PlayerInfos;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's start: loads the settings and messages, hooks Vault, opens the database in
 * database mode, then registers the listeners and commands.
 */
public class BountyHunter extends JavaPlugin
{
	public static BountyHunter plugin;
	public static Config config;
	public static Messages messages;
	public static Permission perms;
	public static Economy econ;
	/**
	 * Bounties in memory by player UUID; playerInfosList keeps them in the order the bounty list
	 * pages through, and resetValue clears both together.
	 */
	public static Map<UUID, PlayerInfos> playerInfos = new HashMap<UUID, PlayerInfos>();
	public static List<PlayerInfos> playerInfosList = new ArrayList<PlayerInfos>();
	public static Connection con;
	public static Statement dbStatement;

	@Override
	public void onEnable()
	{
		plugin = this;
		// Neither copy overwrites an existing file, so edited settings and messages survive a
		// restart.
		saveDefaultConfig();
		saveResource("messages.yml", false);
		config = new Config(getConfig());
		messages = new Messages(YamlConfiguration.loadConfiguration(new File(getDataFolder(), "messages.yml")));
		// ServicesManager.load gives null when no provider of the type is registered, which leaves
		// perms or econ null.
		perms = getServer().getServicesManager().load(Permission.class);
		econ = getServer().getServicesManager().load(Economy.class);
		if (config.usingDatabase)
		{
			try
			{
				con = DriverManager.getConnection(config.databaseUrl, config.databaseUser, config.databasePassword);
				dbStatement = con.createStatement();
				setupDatabase();
			}
			catch (SQLException e)
			{
				// Throwing here ends onEnable before any listener or command is registered.
				throw new IllegalStateException("BountyHunter cannot open its database", e);
			}
		}
		getServer().getPluginManager().registerEvents(new PlayerConnect(), this);
		getServer().getPluginManager().registerEvents(new PlayerDisconnect(), this);
		getServer().getPluginManager().registerEvents(new PlayerDie(this), this);
		getServer().getPluginManager().registerEvents(new BountyListInventory(), this);
		ClearDataBaseCommand clearDataBaseCommand = new ClearDataBaseCommand();
		// getCommand gives null for a name absent from plugin.yml.
		getCommand("resetbountydb").setExecutor(clearDataBaseCommand);
		getCommand("deletebounty").setExecutor(clearDataBaseCommand);
		getCommand("bountylist").setExecutor(new BountyListCommand());
	}

	public static void setupDatabase() throws SQLException
	{
		// PlayerInfos inserts its four values by position, so the column order matters.
		dbStatement.execute("CREATE TABLE IF NOT EXISTS Bounty (name VARCHAR(16), uid VARCHAR(36), bountyownerid VARCHAR(36), bountyamount DOUBLE)");
	}

	/**
	 * Clears memory only; stored bounties are not touched here.
	 */
	public static void resetValue()
	{
		playerInfos.clear();
		playerInfosList.clear();
	}
}
