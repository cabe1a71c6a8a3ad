// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound { BLOCK_NOTE_BLOCK_PLING, BLOCK_LAVA_POP, ENTITY_GHAST_SCREAM }
