// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String message);
    void sendMessage(String[] messages);
    String getName();
    Server getServer();
    boolean isOp();
    void setOp(boolean op);
    boolean hasPermission(String permission);
    Spigot spigot();

    class Spigot {
        public void sendMessage(net.md_5.bungee.api.chat.BaseComponent component) {}
        public void sendMessage(net.md_5.bungee.api.chat.BaseComponent... components) {}
    }
}
