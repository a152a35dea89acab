package mireren.remedies.commands;

import mireren.remedies.managers.RemedyManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WithdrawCommand implements CommandExecutor {

    private final RemedyManager remedyManager;

    public WithdrawCommand(RemedyManager remedyManager) {
        this.remedyManager = remedyManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!(sender instanceof Player player)) {
            sender.sendMessage("Players only.");
            return true;
        }

        // removeRemedy refuses at 0, so nothing is given without a Remedy to take.
        if (!remedyManager.removeRemedy(player, 1)) {
            player.sendMessage(ChatColor.RED + "You have no Remedies to withdraw.");
            return true;
        }

        // What a full inventory cannot hold drops at the player's feet, so the Remedy is not lost.
        player.getInventory().addItem(remedyManager.createRemedyItem()).values().forEach(item ->
                player.getWorld().dropItemNaturally(player.getLocation(), item));

        player.sendMessage(ChatColor.LIGHT_PURPLE + "✦ Remedy withdrawn.");

        return true;
    }
}
