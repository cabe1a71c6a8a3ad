/*
 * Pings players who are named in chat with a configurable message and an optional note-block
 * sound, and keeps a per-player sound toggle in the plugin's config. It also handles four
 * commands: reload the config, overwrite a top-level config value, ping a chosen player at one of
 * three levels, and change the sender's own per-player setting. All state lives in the shared
 * FileConfiguration. The join handler seeds each player's "sounds" entry, the chat handler reads
 * it, and /pingsettings can only change entries that already exist.
 */
package main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	//ONENABLE AND ONDISABLE
	public void onEnable() {
		
		System.out.println("INFO> MiningPing V.1.2 enabled! Made by PluginAuthor.");
		// Registering this object as a listener is what lets onJoin and chatEvent receive events
		// at all.
		getServer().getPluginManager().registerEvents(this, this); 
		FileConfiguration config = getConfig();
		// With copyDefaults on, keys missing from the server's config.yml fall back to the bundled
		// defaults, and saveDefaultConfig writes the bundled file only when none exists yet.
		config.options().copyDefaults(true);
		saveDefaultConfig();
	}
	public void onDisable() {
		System.out.println("INFO> MiningPing V.1.2 is disabling.");
		// Writes the in-memory config back to disk, including per-player entries added since the
		// last save.
		saveConfig();
		System.out.println("INFO> MiningPing V.1.2 finished saving config. Disable complete..");
	}
	
	//Event Handler
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		
		Player player = event.getPlayer();
		String name = player.getName();
		
		// Entries are keyed by player name.
		if(getConfig().getString(name+".sounds") == null){
			// A value is set only when the entry is missing, so a player who turned sounds off
			// keeps that setting across rejoins; it is saved at once.
			getConfig().set(name+".sounds", "on");
			saveConfig();
		}
	}
	
	
	
	@EventHandler
    public void chatEvent(AsyncPlayerChatEvent event) { //Chat event
        String msg = event.getMessage();
        Player pl = event.getPlayer();
        // Matching is a plain substring test, so a player named "Al" is also pinged by "Also", and
        // the chatter is pinged when their own name appears.
        for(Player p : Bukkit.getOnlinePlayers()) {
            if(msg.contains(p.getName())) {	
            	
                // %player% becomes the chatter's name, and '&' colour codes are translated before
                // the message is sent to the mentioned player.
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("pingmessage").replace("%player%",pl.getName())));
                String play = getConfig().getString("playSound");
                // Both checks ignore case: playSound must read "true" and the mentioned player's
                // own "sounds" entry must read "on".
                if(play.equalsIgnoreCase("true")&&getConfig().getString(p.getName()+".sounds").equalsIgnoreCase("On")){
                	p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
                }
                String playOther = getConfig().getString("playSoundOther");
                // This sound goes to the chatter, but it is still gated on the mentioned player's
                // "sounds" entry.
                if(playOther.equalsIgnoreCase("true")&&getConfig().getString(p.getName()+".sounds").equalsIgnoreCase("On")){
                	pl.playSound(pl.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
                }
            }
        	        
        }
            	        
    }

	/**
	 * Each branch matches the command name, checks its permission and sends the "noperm" message
	 * when the permission is missing.
	 */
	public boolean onCommand(CommandSender sender,Command cmd,String commandLabel,String[] args) {
		
		
		//RELOADPING COMMAND
		if(cmd.getName().equalsIgnoreCase("reloadping")) {	
			
			if(sender.hasPermission("miningping.reload")) {		
				reloadConfig();	
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("rlmessage")));

				System.out.println("INFO> Config reload complete.");
			}
			
			else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("noperm")));
			}			
		}
		//END RELOADPING
		   
		//CONFIGPING COMMAND
		if(cmd.getName().equalsIgnoreCase("configping")) {	 
			
			if(sender.hasPermission("miningping.config")) {
				
				// Needs a key followed by at least one word of value.
				if(args.length < 2) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("missingarg")));
				}
				else {
					
				String key = args[0];
					
					// Only keys that already have a readable value can be changed, so this command
					// cannot add new keys.
					if(getConfig().getString(key) == null) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("nofield")));
					}
					else {
						
						String value = "";	
						
						// Example: args ["pingmessage", "&aHi", "%player%"] build "&aHi %player%
						// ", and the trim below gives "&aHi %player%".
						for (int x = 1; x < args.length;x++)
						{						
						 value += args[x] + " ";
						}
						// drop the trailing space
						value = value.substring(0, value.length()-1);
						
						// The value is always stored as a string, whatever type the key held
						// before.
						getConfig().set(key, value);
						saveConfig();
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("configupdatemsg")));
												
						System.out.println("INFO> Config update complete.");						
					}
				}			
			}
			
			else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("noperm")));
			}			
		}
		//END CONFIGPING
	     
		//PINGUSER COMMAND
		if(cmd.getName().equalsIgnoreCase("pinguser")) {			

			if(sender.hasPermission("miningping.ping")) {
				
				// args[0] is the level (mild, medium or severe) and args[1] is the target's name.
				if(args.length != 2) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("missingarg")));
				}
				
				else {
					// Looks the name up among online players; when nothing matches, the method
					// returns without sending a message.
					Player target = getServer().getPlayer(args[1]);
					if(target == null) {
						return false;
					}
					
					// A level other than the three handled here plays nothing and sends nothing.
					if(args[0].equalsIgnoreCase("mild")){
						target.playSound(target.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("manualping").replace("%player%",target.getName())));
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("manualpingrec").replace("%player%",sender.getName())));
					}
					
					if(args[0].equalsIgnoreCase("medium")){
						target.playSound(target.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("manualping").replace("%player%",target.getName())));
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("manualpingrec").replace("%player%",sender.getName())));
					}
					
					if(args[0].equalsIgnoreCase("severe")){
						target.playSound(target.getLocation(), Sound.ENTITY_GHAST_SCREAM, 1, 1);
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("manualping").replace("%player%",target.getName())));
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("manualpingrec").replace("%player%",sender.getName())));
					}					
				}			
			}
			
			else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("noperm")));
			}			
		}
		//END PINGUSER
		
	     //PINGSETTINGS COMMAND
			if(cmd.getName().equalsIgnoreCase("pingsettings")) {	 
				
				
				
				if(sender.hasPermission("miningping.settings")) {
					
					if(args.length != 2) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("missingarg")));
					}
					else {
						// Settings are stored under the sender's own name, so "/pingsettings
						// sounds off" sets "<name>.sounds" to "off".
						String name = sender.getName();
						if(getConfig().getString(name+"."+args[0]) == null) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("nofield")));
						}
						
						else {
							
							getConfig().set(name+"."+args[0], args[1]);
							saveConfig();
							// Re-reads the file that was just saved, so later reads see what is on
							// disk.
							reloadConfig();
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("configupdatemsg")));
						}
					}			
				}
				
				else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("noperm")));
				}			
			}
			//END PINGSETTINGS
		
		return false;		
	}
	
}
