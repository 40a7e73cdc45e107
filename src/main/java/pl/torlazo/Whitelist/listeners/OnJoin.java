package pl.torlazo.Whitelist.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

import pl.torlazo.Whitelist.cmds.WhitelistCommand;
import pl.torlazo.Whitelist.util.Cu;

public class OnJoin implements Listener
{
    @EventHandler
    public void onJoin(PlayerLoginEvent e)
    {
        Player p = e.getPlayer();
        // Names are only checked while the whitelist is switched on.
        if (WhitelistCommand.isWhitelistOn())
        {
            if (!WhitelistCommand.isonwhitelist(p.getName()))
            {
                // Refusing at login keeps the player from ever joining, and the banner and both
                // messages pass through Cu for colours.
                e.disallow(PlayerLoginEvent.Result.KICK_WHITELIST,
                        Cu.c("&8&m----&8[&fD-Whitelist&8]&8&m-----&c \n\n "
                        + WhitelistCommand.whdisconnectMessage()
                        + "  \n\n" + WhitelistCommand.whMessage())
                );
            }
        }

    }

}
