// Stand-in for the Bukkit API: prints what a player is sent or hears.
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final Collection<String> permissions;

	public Player(String name, Collection<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}
	public String getName() {
		return name;
	}
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
	public Location getLocation() {
		return new Location();
	}
	/**
	 * Location, volume and pitch are ignored here; Bukkit plays the sound to the player at that
	 * location.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("[" + name + "] (sound " + sound + ")");
	}
}
