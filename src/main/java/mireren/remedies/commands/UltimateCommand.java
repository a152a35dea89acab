/*
 * Runs the ultimate command for a player who holds the maximum Remedies and whose cooldown has run
 * out. It grants Regeneration, repairs worn armour by a configured share of its damage and starts
 * the cooldown. It then shows a boss bar and particles once per second for the configured
 * duration, and a last scheduled task removes the bar and announces the end. Every check runs
 * before any effect, so a refused command changes nothing.
 */
package mireren.remedies.commands;

import mireren.remedies.managers.RemedyManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class UltimateCommand implements CommandExecutor {

    private final RemedyManager remedyManager;

    public UltimateCommand(RemedyManager remedyManager) {
        this.remedyManager = remedyManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!(sender instanceof Player player)) {
            sender.sendMessage("Players only.");
            return true;
        }

        if (!player.hasPermission("remedy.ultimate")) {
            player.sendMessage(ChatColor.RED + "No permission.");
            return true;
        }

        if (!remedyManager.hasMaxRemedies(player)) {
            player.sendMessage(ChatColor.RED + "You need maximum Remedies.");
            return true;
        }

        // The remaining cooldown divided by 1000 is shown as whole seconds.
        if (!remedyManager.isUltimateReady(player)) {
            player.sendMessage(
                    ChatColor.RED + "Cooldown: "
                            + remedyManager.getRemainingCooldown(player) / 1000 + " seconds.");
            return true;
        }

        // The duration is in seconds and defaults to 20. Effects and scheduler delays use ticks,
        // at 20 per second.
        int duration = remedyManager.getPlugin()
                .getConfig()
                .getInt("ultimate.duration-seconds", 20);

        // Amplifier 2 is Regeneration III. With the default, it lasts 20 × 20 = 400 ticks.
        player.addPotionEffect(new PotionEffect(
                PotionEffectType.REGENERATION,
                duration * 20,
                2,
                false,
                true,
                true
        ));

        repairArmor(player);

        // The cooldown starts only after the effect and repair are applied, on the success path.
        remedyManager.applyUltimateCooldown(player);

        player.getWorld().playSound(
                player.getLocation(),
                Sound.BLOCK_BREWING_STAND_BREW,
                SoundCategory.PLAYERS,
                1f, 1f);

        player.getWorld().playSound(
                player.getLocation(),
                Sound.ITEM_TOTEM_USE,
                SoundCategory.PLAYERS,
                1f, 0.8f);

        player.getWorld().spawnParticle(
                Particle.TOTEM_OF_UNDYING,
                player.getLocation().add(0, 1, 0),
                150,
                1,1,1,
                0.1
        );

        BossBar bossBar = Bukkit.createBossBar(
                ChatColor.LIGHT_PURPLE + "⚜ Ultimate Active ⚜",
                BarColor.PURPLE,
                BarStyle.SOLID
        );

        bossBar.addPlayer(player);

        // The loop runs duration + 1 times, for seconds 0 through duration inclusive, so the bar
        // reaches empty at the end. With a duration of 20 there are 21 tasks, at delays of 0, 20,
        // … 400 ticks.
        for (int i = 0; i <= duration; i++) {

            final int second = i;

            Bukkit.getScheduler().runTaskLater(
                    remedyManager.getPlugin(),
                    () -> {

                        // A player who logs out stops receiving visuals, but the remaining tasks
                        // still run and return here.
                        if (!player.isOnline()) return;

                        // The bar drains linearly. With a duration of 20, second 5 gives 1 − 5/20
                        // = 0.75, and second 20 gives 0. Math.max keeps the value from going below
                        // 0.
                        double progress = 1.0 - ((double) second / duration);
                        bossBar.setProgress(Math.max(0, progress));

                        Location center =
                                player.getLocation().add(0, 1, 0);

                        // A step of π/8 places 16 points on a circle of radius 0.8 around the
                        // player's chest.
                        for (double angle = 0; angle < Math.PI * 2; angle += Math.PI / 8) {
                            double x = Math.cos(angle) * 0.8;
                            double z = Math.sin(angle) * 0.8;

                            player.getWorld().spawnParticle(
                                    Particle.WITCH,
                                    center.clone().add(x, 0.2, z),
                                    1,0,0,0,0
                            );

                            player.getWorld().spawnParticle(
                                    Particle.ENCHANT,
                                    center.clone().add(x, 0.5, z),
                                    2,0,0,0,0
                            );
                        }

                        player.getWorld().spawnParticle(
                                Particle.END_ROD,
                                center,
                                8, 0.3, 0.6, 0.3, 0.01
                        );
                    },
                    i * 20L
            );
        }

        // Runs at the same delay as the last per-second task. It removes the bar even when the
        // player is offline, so the bar is not left behind, but it only sends the message and
        // sound to an online player.
        Bukkit.getScheduler().runTaskLater(
                remedyManager.getPlugin(),
                () -> {
                    bossBar.removeAll();
                    if (player.isOnline()) {
                        player.sendMessage(
                                ChatColor.GRAY + "Your ultimate has faded.");

                        player.getWorld().playSound(
                                player.getLocation(),
                                Sound.BLOCK_AMETHYST_CLUSTER_BREAK,
                                SoundCategory.PLAYERS,
                                1f, 0.8f);
                    }
                },
                duration * 20L
        );

        player.sendMessage(ChatColor.LIGHT_PURPLE + "⚜ ULTIMATE ACTIVATED ⚜");

        return true;
    }

    private void repairArmor(Player player) {

        // The config value is a percentage, so the default of 20.0 becomes 0.2.
        double percent =
                remedyManager.getPlugin()
                        .getConfig()
                        .getDouble("ultimate.armor-repair-percent", 20.0) / 100.0;

        // Each armour slot is repaired in proportion to its current damage. A damage of 150 at 20%
        // gives a repair of round(30.0) = 30, leaving 120. Empty slots and items whose meta is not
        // Damageable are skipped.
        for (ItemStack armor : player.getInventory().getArmorContents()) {

            if (armor == null) continue;
            if (!(armor.getItemMeta() instanceof Damageable meta)) continue;

            int damage = meta.getDamage();
            int repairAmount = (int) Math.round(damage * percent);

            meta.setDamage(Math.max(0, damage - repairAmount));
            armor.setItemMeta(meta);
        }
    }
}
