/*
 * Shows the sending player their current Remedy count over the maximum, both taken from
 * RemedyManager; a sender that is not a player, such as the console, only gets "Players only.".
 */
package mireren.remedies.commands;

import mireren.remedies.managers.RemedyManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RemedyCommand implements CommandExecutor {

    private final RemedyManager remedyManager;

    public RemedyCommand(RemedyManager remedyManager) {
        this.remedyManager = remedyManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!(sender instanceof Player player)) {
            sender.sendMessage("Players only.");
            return true;
        }

        player.sendMessage(ChatColor.LIGHT_PURPLE + "Remedies: "
                + remedyManager.getRemedies(player) + "/"
                + remedyManager.getMaxRemedies());

        // Returning true on both paths keeps Bukkit from replying with the command's usage text.
        return true;
    }
}
