// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private Server server;
	private File file;
	private FileConfiguration config;

	public void init(Server server, File dataFolder) {
		this.server = server;
		file = new File(dataFolder, "config.yml");
	}
	public Server getServer() {
		return server;
	}
	public FileConfiguration getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}
	public void reloadConfig() {
		// An unreadable or malformed file throws here; Bukkit logs the error and loads an empty
		// configuration instead.
		config = new FileConfiguration(file, getClass().getResourceAsStream("/config.yml"));
	}
	public void saveConfig() {
		getConfig().save();
	}
	public void saveDefaultConfig() {
		if(!file.exists()) {
			try {
				file.getParentFile().mkdirs();
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			} catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		return false;
	}
}
