/*
 * Holds one player's bounty: the amount, who placed it (a player or a command sender such as the
 * console), and whether it is a player or server bounty. Both constructors register the new
 * instance in BountyHunter.playerInfos and BountyHunter.playerInfosList, so the loaders, which
 * construct instances, register them too. Bounties are stored either in a Bounty database table
 * through prepared statements built once when the class loads, or in one YAML file per player
 * under the plugin's bounties folder. Both stores write the owner as a UUID string, or "server"
 * when bountyOwner is null. A static helper also compares the Factions factions of two players.
 */
package bountyhunter.object;

import bountyhunter.BountyHunter;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerInfos {

    private final OfflinePlayer player;
    /**
     * Starts true for every new instance and changes only through setBounty.
     */
    private boolean bounty = true;
    private double bountyAmount = 0.0;
    // Owner of a bounty placed by a player
    private OfflinePlayer bountyOwner = null;
    // For bounties managed by the server
    private CommandSender bountyOwnerCmd = null;
    /**
     * Set by the constructors: PLAYER for the OfflinePlayer owner, SERVER for the CommandSender
     * owner.
     */
    private Type bountyType;

    /**
     * Shared by all instances and created only when the database is in use, so createSave and
     * updateSave need database mode.
     */
    private static PreparedStatement insertStatement;
    private static PreparedStatement updateStatement;

    static {
        // Runs once when the class loads; a wrapped SQLException makes class initialisation fail
        // with ExceptionInInitializerError, which loadPlayerFromDb declares.
        if(BountyHunter.config.usingDatabase){
            try{
                // Values are positional with no column list, filled by createSave as name, uid,
                // owner id, amount.
                insertStatement = BountyHunter.con.prepareStatement("INSERT INTO Bounty VALUES (?,?,?,?)");
                // Rewrites name, owner and amount of the row whose uid matches the fourth
                // parameter.
                updateStatement = BountyHunter.con.prepareStatement("UPDATE Bounty SET name = ?, bountyownerid=?, bountyamount=? WHERE uid=?");
            }catch(SQLException ex){
                throw new RuntimeException(ex);
            }
        }
    }

    public PlayerInfos(OfflinePlayer player, OfflinePlayer bountyOwner, double bountyAmount) {
        this.player = player;
        this.bountyOwner = bountyOwner;
        this.bountyAmount = bountyAmount;
        bountyType = Type.PLAYER;
        // Construction has a side effect: the instance is put in the UUID map, replacing any
        // earlier entry, and appended to the list.
        BountyHunter.playerInfos.put(player.getUniqueId(), this);
        BountyHunter.playerInfosList.add(this);
    }

    /**
     * bountyOwner stays null here, which is what the save methods test to write "server".
     */
    public PlayerInfos(OfflinePlayer player, CommandSender sender, double bountyAmount) {
        this.player = player;
        this.setBountyOwnerCmd(sender);
        this.bountyAmount = bountyAmount;
        bountyType = Type.SERVER;
        BountyHunter.playerInfos.put(player.getUniqueId(), this);
        BountyHunter.playerInfosList.add(this);
    }

    public static boolean checkSameFaction(OfflinePlayer p1, OfflinePlayer p2) {
        MPlayer player1 = MPlayer.get(p1);
        MPlayer player2 = MPlayer.get(p2);

        Faction fac1 = player1.getFaction();
        Faction fac2 = player2.getFaction();

        // Two players who both have no faction give false, not true.
        if (fac1.isNone() || fac2.isNone()){
            return false;
        }

        // Compares references, so it is true only when both lookups return the same Faction
        // object.
        if (fac1 == fac2) {
            return true;
        }else {
            return false;
        }
    }

    //
    // ---------- DATABASE METHODS ----------
    //

    public static PlayerInfos loadPlayerFromDb(OfflinePlayer player) throws SQLException, ExceptionInInitializerError {
        ResultSet rs = BountyHunter.dbStatement.executeQuery("SELECT * FROM Bounty WHERE uid = '"+player.getUniqueId().toString()+"'");
        if(rs.next()){
            // Get all informations from the database
            OfflinePlayer bountyOwner;
            double bountyAmount = rs.getDouble("bountyamount");

            // A row whose owner id is null falls through to return null; "server" rebuilds a
            // console-owned SERVER bounty; any other value is parsed as a UUID, and
            // UUID.fromString throws IllegalArgumentException if it is not one.
            if(rs.getString("bountyownerid") != null){
                if(rs.getString("bountyownerid").equals("server")){
                    return new PlayerInfos(player, Bukkit.getServer().getConsoleSender(), bountyAmount);
                }else{
                    UUID bountyOwnerId = UUID.fromString(rs.getString("bountyownerid"));
                    bountyOwner = Bukkit.getOfflinePlayer(bountyOwnerId);
                    // Create the player infos
                    return new PlayerInfos(player, bountyOwner, bountyAmount);
                }
            }
        }
        return null;
    }

    public static boolean isInDb(OfflinePlayer player) throws SQLException{
        ResultSet rs = BountyHunter.dbStatement.executeQuery("SELECT * FROM Bounty WHERE uid = '"+player.getUniqueId().toString()+"'");
        // True when at least one row has this player's uid.
        return rs.next();
    }

    /**
     * Inserts a new row; for a SERVER bounty the owner column gets "server".
     */
    public void createSave() throws SQLException{
        insertStatement.setString(1, player.getName());
        insertStatement.setString(2, player.getUniqueId().toString());
        if(bountyOwner != null){
            insertStatement.setString(3, bountyOwner.getUniqueId().toString());
        }else insertStatement.setString(3, "server");
        insertStatement.setDouble(4, bountyAmount);
        insertStatement.executeUpdate();
    }

    public void updateSave() throws SQLException{
        updateStatement.setString(1, player.getName());
        if(bountyOwner != null){
            updateStatement.setString(2, bountyOwner.getUniqueId().toString());
        }else updateStatement.setString(2, "server");
        updateStatement.setDouble(3, bountyAmount);
        updateStatement.setString(4, player.getUniqueId().toString());
        updateStatement.executeUpdate();
    }

    /**
     * Checks for a row first, so two queries run when the row exists and one when it does not.
     */
    public void deleteSave() throws SQLException{
        if(!isInDb(player))return;
        BountyHunter.dbStatement.execute("DELETE FROM Bounty WHERE uid = '"+player.getUniqueId().toString()+"'");
    }

    /**
     * Only SERVER bounties grow, for example 100.0 plus 50.0 gives 150.0, which is then written
     * with updateSave; PLAYER bounties are left unchanged and unsaved.
     */
    public void autosetAddDB(double amount) throws SQLException{
        if(bountyType != Type.SERVER)return;
        bountyAmount += amount;
        updateSave();
    }

    //
    // ---------- CONFIG METHODS ----------
    //

    public void createConfig() throws IOException {
        // Create the config file
        File file = new File(BountyHunter.plugin.getDataFolder()+"/bounties/"+player.getName()+".yml");
        // Files are named by player name, not UUID; mkdirs creates the bounties folder if it is
        // absent.
        file.getParentFile().mkdirs();
        // An existing file is left untouched, so this never overwrites; saveConfig updates
        // existing files.
        if (file.exists()) return;
        file.createNewFile();
        // The file was just created empty, so the loaded configuration starts with no keys.
        FileConfiguration fileConfig = YamlConfiguration.loadConfiguration(file);
        if(bountyOwner != null){
            fileConfig.set("BountyOwner", bountyOwner.getUniqueId().toString());
        }else
            fileConfig.set("BountyOwner", "server");
        fileConfig.set("BountyPrice", this.bountyAmount);
        fileConfig.save(file);
    }

    public static PlayerInfos loadConfig(OfflinePlayer player) {
        File file = new File(BountyHunter.plugin.getDataFolder()+"/bounties/"+player.getName()+".yml");
        // Returns null when the player has no file; otherwise the instance is built, which
        // registers it.
        if (!file.exists())return null;
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        // Get all informations from config
        OfflinePlayer bountyOwner;
        // Bukkit's getDouble gives 0.0 when BountyPrice is absent.
        double bountyAmount = config.getDouble("BountyPrice");
        if(config.getString("BountyOwner").equals("server")){
            return new PlayerInfos(player, Bukkit.getServer().getConsoleSender(), bountyAmount);
        }else{
            UUID bountyOwnerId = UUID.fromString(config.getString("BountyOwner"));
            bountyOwner = Bukkit.getServer().getOfflinePlayer(bountyOwnerId);
        }
        // Create the player infos
        return new PlayerInfos(player, bountyOwner, bountyAmount);
    }

    public static boolean exist(OfflinePlayer player) {
        File file = new File(BountyHunter.plugin.getDataFolder()+"/bounties/"+player.getName()+".yml");
        // Looks up by current player name, the same path the other config methods build.
        return file.exists();
    }


    public void saveConfig() throws IOException {
        File file = new File(BountyHunter.plugin.getDataFolder() + "/bounties/" + player.getName() + ".yml");
        // Updates only a file that already exists; createConfig must run first for a new bounty.
        if (!file.exists()) return;
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        if(bountyOwner != null)
            config.set("BountyOwner", bountyOwner.getUniqueId().toString());
        else config.set("BountyOwner", "server");
        config.set("BountyPrice", bountyAmount);
        config.save(file);
    }

    public void deleteConfig() {
        File file = new File(BountyHunter.plugin.getDataFolder()+"/bounties/"+player.getName()+".yml");
        if(!file.exists()) return;
        // The boolean result of delete is ignored.
        file.delete();
    }

    public void autosetAddCfg(double amount) throws IOException{
        // Same rule as autosetAddDB, but the new total goes to the YAML file.
        if(bountyType != Type.SERVER)return;
        bountyAmount += amount;
        saveConfig();
    }

    /**
     * Get a playerInfos from a player's UUID
     *
     * @param id   The player's UUID
     * @return the playerInfos
     */
    public static PlayerInfos getPlayerInfos(UUID id){
        // Linear scan of the list rather than the map; returns the first instance registered for
        // that UUID, or null when none matches.
        for(PlayerInfos p : BountyHunter.playerInfosList){
            if(p.getPlayer().getUniqueId().equals(id)) return p;
        }
        return null;
    }

    public OfflinePlayer getPlayer() {
        return player;
    }

    public boolean hasBounty() {
        return bounty;
    }

    public void setBounty(boolean bounty) {
        this.bounty = bounty;
    }

    public double getBountyAmount() {
        return bountyAmount;
    }

    public void setBountyAmount(double bountyAmount) {
        this.bountyAmount = bountyAmount;
    }

    public OfflinePlayer getBountyOwner() {
        return bountyOwner;
    }

    /**
     * Does not change bountyType; the save methods write this owner's UUID whenever it is
     * non-null.
     */
    public void setBountyOwner(OfflinePlayer bountyOwner) {
        this.bountyOwner = bountyOwner;
    }

    public CommandSender getBountyOwnerCmd() {
        return bountyOwnerCmd;
    }

    public void setBountyOwnerCmd(CommandSender bountyOwnerCmd) {
        this.bountyOwnerCmd = bountyOwnerCmd;
    }

    public Type getBountyType() {
        return bountyType;
    }

    /**
     * Changing the type changes whether autosetAddDB and autosetAddCfg add to the amount.
     */
    public void setBountyType(Type bountyType) {
        this.bountyType = bountyType;
    }
}
