package pl.torlazo.Whitelist.util;

import org.bukkit.ChatColor;

public class Cu
{

    /**
     * Turns '&' colour codes such as "&c" into Minecraft's own formatting codes.
     */
    public static String c(String input)
    {
        return ChatColor.translateAlternateColorCodes('&',input);
    }
}
