// Stand-in for the Bukkit server: a console server that loads the plug-in through its plugin.yml
// and turns typed lines into players joining, leaving, killing, typing commands and clicking.
package org.bukkit;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Economy economy = new Economy();
	private final Permission permission = new Permission();
	private final CommandSender console = message -> System.out.println("[console] " + message);

	/** Takes the server folder (default: the current one) and reads typed lines until end of input. */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server();
		Bukkit.server = server;
		server.enable(new File(args.length > 0 ? args[0] : "."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!line.trim().isEmpty()) {
					server.run(line.trim().split("\\s+"));
				}
			} catch (RuntimeException e) {
				System.out.println("Cannot run '" + line + "': " + e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void enable(File folder) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, properties) ->
				commands.put(name, new PluginCommand(String.valueOf(properties.get("usage")))));
		servicesManager.register(Economy.class, economy);
		servicesManager.register(Permission.class, permission);
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")), commands);
		plugin.onEnable();
		System.out.println("Enabled " + description.get("name"));
	}

	private void run(String[] words) {
		Player player = words.length > 1 ? players.get(words[1]) : null;
		switch (words[0]) {
			case "join":
				player = players.computeIfAbsent(words[1], name -> new Player(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8))));
				player.setOnline(true);
				pluginManager.callEvent(new PlayerJoinEvent(player));
				break;
			case "quit":
				quit(player);
				break;
			case "kill":
				Player victim = players.get(words[2]);
				victim.setKiller(player);
				EntityDeathEvent death = new EntityDeathEvent(victim, new ArrayList<>());
				pluginManager.callEvent(death);
				System.out.println("[drops] " + victim.getName() + ": " + death.getDrops());
				break;
			case "perm":
				permission.playerAdd(player, words[2]);
				break;
			case "faction":
				MPlayer.get(player).setFaction(Faction.get(words[2]));
				break;
			case "click":
				InventoryClickEvent click = new InventoryClickEvent(player, player.getOpenInventory().getItem(Integer.parseInt(words[2])));
				pluginManager.callEvent(click);
				System.out.println("[" + player.getName() + "] click " + words[2] + (click.isCancelled() ? " cancelled" : " not cancelled"));
				break;
			case "close":
				player.closeInventory();
				break;
			case "balance":
				System.out.println("[" + player.getName() + "] balance " + economy.getBalance(player));
				break;
			default:
				CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
				PluginCommand command = commands.get(words[1].substring(1));
				if (command == null) {
					sender.sendMessage("Unknown command " + words[1]);
				} else {
					command.execute(sender, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
				}
		}
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		player.setOnline(false);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Prints the message once and returns nothing, whereas Bukkit sends it to the online players
	 * and returns how many received it.
	 */
	public void broadcastMessage(String message) {
		System.out.println("[broadcast] " + message);
	}

	public OfflinePlayer[] getOfflinePlayers() {
		return players.values().toArray(new OfflinePlayer[0]);
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		for (Player player : players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return new Player(null, id);
	}

	/**
	 * Only an exact name match, ignoring case, is found here; Bukkit's own getPlayer also accepts
	 * the start of a name.
	 */
	public Player getPlayer(String name) {
		for (Player player : players.values()) {
			if (player.isOnline() && player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}
}
