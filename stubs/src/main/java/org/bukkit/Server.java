// Stand-in for a Bukkit server: loads the plug-in that plugin.yml names and plays typed lines to it.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();

	public static void main(String[] args) throws Exception {
		new Server().run(new File("plugins"), new BufferedReader(new InputStreamReader(System.in)));
	}
	public void run(File pluginsFolder, BufferedReader in) throws Exception {
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, String>> commands = (Map) description.get("commands");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		Bukkit.server = this;
		plugin.onEnable();
		for(String line; (line = in.readLine()) != null && !line.equals("stop");) {
			String[] words = line.split(" ");
			try {
				if(words[0].equals("join")) {
					players.put(words[1].toLowerCase(), new Player(words[1], Arrays.asList(words).subList(2, words.length)));
					pluginManager.callEvent(new PlayerJoinEvent(getPlayer(words[1])));
				} else if(words.length > 1 && words[1].startsWith("/")) {
					String name = words[1].substring(1);
					Player player = getPlayer(words[0]);
					if(!commands.containsKey(name)) {
						player.sendMessage("Unknown command /" + name);
					} else if(!plugin.onCommand(player, new Command(name), name, Arrays.copyOfRange(words, 2, words.length))) {
						player.sendMessage(commands.get(name).get("usage").replace("<command>", name));
					}
				} else if(!line.isBlank()) {
					String text = line.substring(words[0].length() + 1);
					pluginManager.callEvent(new AsyncPlayerChatEvent(getPlayer(words[0]), text));
					// The line is printed as typed after listeners run, since this event offers no
					// way to cancel or change it, unlike Bukkit's.
					System.out.println("<" + words[0] + "> " + text);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		plugin.onDisable();
	}
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	/**
	 * Only an exact name, ignoring case, is found here; Bukkit's getPlayer also matches a player
	 * whose name starts with the given text.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}
	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}
}
