/*
 * Holds each message text from messages.yml in a final field of the same upper-case name, read
 * once when constructed and kept exactly as written.
 */
package bountyhunter;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The messages read from messages.yml, with '&' colour codes and the placeholders their users
 * replace.
 */
public class Messages
{
	public final String NO_PERMISSION;
	public final String MISSING_ARGUMENT;
	public final String PLAYER_NOT_EXIST;
	public final String NO_BOUNTY;
	public final String BOUNTY_RESET;
	public final String BROADCAST_BOUNTY_RESET;
	public final String BROADCAST_BOUNTY_DELETED;
	public final String BOUNTY_PLAYER_JOIN;
	public final String BOUNTY_PLAYER_LEAVE;
	public final String BROADCAST_AUTOSET_KILL;
	public final String PLAYER_KILLED;
	public final String KILLER_BOUNTY;

	/**
	 * A key absent from the file leaves its field null; no colour code or placeholder is
	 * translated here, so that is left to whoever sends the message.
	 */
	public Messages(FileConfiguration file)
	{
		NO_PERMISSION = file.getString("NO_PERMISSION");
		MISSING_ARGUMENT = file.getString("MISSING_ARGUMENT");
		PLAYER_NOT_EXIST = file.getString("PLAYER_NOT_EXIST");
		NO_BOUNTY = file.getString("NO_BOUNTY");
		BOUNTY_RESET = file.getString("BOUNTY_RESET");
		BROADCAST_BOUNTY_RESET = file.getString("BROADCAST_BOUNTY_RESET");
		BROADCAST_BOUNTY_DELETED = file.getString("BROADCAST_BOUNTY_DELETED");
		BOUNTY_PLAYER_JOIN = file.getString("BOUNTY_PLAYER_JOIN");
		BOUNTY_PLAYER_LEAVE = file.getString("BOUNTY_PLAYER_LEAVE");
		BROADCAST_AUTOSET_KILL = file.getString("BROADCAST_AUTOSET_KILL");
		PLAYER_KILLED = file.getString("PLAYER_KILLED");
		KILLER_BOUNTY = file.getString("KILLER_BOUNTY");
	}
}
