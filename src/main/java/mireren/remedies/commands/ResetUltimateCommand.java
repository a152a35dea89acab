/*
 * Clears a player's Ultimate cooldown for senders holding remedy.resetultimate, by storing an
 * expiry of 0 through RemedyManager.setCooldown. The target is the online player named by the
 * first argument, with any further arguments ignored, or the sender when no argument is given, so
 * the console must name someone. Every path returns true, so Bukkit never adds its usage reply.
 */
package mireren.remedies.commands;

import mireren.remedies.managers.RemedyManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ResetUltimateCommand implements CommandExecutor {

    private final RemedyManager remedyManager;

    public ResetUltimateCommand(RemedyManager remedyManager) {
        this.remedyManager = remedyManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!sender.hasPermission("remedy.resetultimate")) {
            sender.sendMessage(ChatColor.RED + "No permission.");
            return true;
        }

        Player target;

        // The named online player, or else the sender.
        if (args.length > 0) {
            // getPlayerExact matches a full name among online players only, so a player who has
            // left gets "Player not found.".
            target = Bukkit.getPlayerExact(args[0]);
            if (target == null) {
                sender.sendMessage(ChatColor.RED + "Player not found.");
                return true;
            }
        } else if (sender instanceof Player player) {
            target = player;
        } else {
            sender.sendMessage("Players only.");
            return true;
        }

        // An expiry of 0 is always in the past, so the Ultimate is ready at once.
        remedyManager.setCooldown(target, 0);

        sender.sendMessage(ChatColor.GREEN + "Ultimate cooldown reset for "
                + target.getName() + ".");

        return true;
    }
}
