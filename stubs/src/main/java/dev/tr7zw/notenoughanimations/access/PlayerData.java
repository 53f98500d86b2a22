// Stand-in for NotEnoughAnimations' PlayerData: the per-player state NEA mixes into the client player.
package dev.tr7zw.notenoughanimations.access;

public interface PlayerData {
}
