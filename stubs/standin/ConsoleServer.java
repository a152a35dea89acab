// Stand-in for a Minecraft server (README.md): loads the plug-in as a server does (plugin.yml, data
// folder plugins/<name>/, onEnable, onDisable) and takes typed lines until "stop" or their end.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;
import java.util.stream.Stream;
import org.bukkit.*;
import org.bukkit.boss.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.*;

public class ConsoleServer implements Server, PluginManager, BukkitScheduler {
    private record Handler(EventPriority priority, Listener listener, Method method) {}

    private record Task(long due, Runnable task) implements BukkitTask {}

    private final YamlConfiguration description;
    private final JavaPlugin plugin;
    private final Map<String, Player> players = new HashMap<>();
    private final List<BossBar> bossBars = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long ticks;

    private final CommandSender console = new CommandSender() {
        @Override public void sendMessage(String message) { System.out.println("[console] " + message); }
        @Override public boolean hasPermission(String name) { return true; }
    };

    public ConsoleServer(File root) throws ReflectiveOperationException {
        description = YamlConfiguration.loadConfiguration(
                new InputStreamReader(ConsoleServer.class.getResourceAsStream("/plugin.yml"), UTF_8));
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        Bukkit.setServer(this);
        plugin.init(this, description, new File(root, "plugins/" + description.getString("name")));
        plugin.onEnable();
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
        run(new File("."), new BufferedReader(new InputStreamReader(System.in, UTF_8)).lines());
    }

    public static void run(File root, Stream<String> lines) throws ReflectiveOperationException {
        ConsoleServer server = new ConsoleServer(root);
        Iterator<String> it = lines.iterator();
        for (String line; it.hasNext() && !(line = it.next().trim()).equals("stop"); )
            if (!line.isEmpty()) server.line(line.split("\\s+"));
        server.plugin.onDisable();
    }

    private void line(String[] words) {
        if (words[0].startsWith("/")) {
            dispatch(console, words);
            return;
        }
        if (words.length > 1 && words[1].startsWith("/")) {
            dispatch(player(words[0]), Arrays.copyOfRange(words, 1, words.length));
            return;
        }
        if (words[0].equals("wait")) {
            // Scheduled tasks run only here, at 20 ticks per waited second, while a real server
            // ticks on its own; for example, "wait 3" calls tick() 60 times.
            for (long end = ticks + 20 * Long.parseLong(words[1]); ticks < end; ) tick();
            return;
        }
        Player player = player(words[1]);
        switch (words[0]) {
            case "op" -> player.setOp(true);
            case "quit" -> player.setOnline(false);
            case "show" -> show(player);
            case "kill" -> {
                player.setKiller(words.length > 2 ? player(words[2]) : null);
                callEvent(new PlayerDeathEvent(player));
            }
            case "use" -> callEvent(new PlayerInteractEvent(player,
                    words.length > 2 ? EquipmentSlot.OFF_HAND : EquipmentSlot.HAND, player.getInventory().getItemInMainHand()));
            case "regen" -> {
                EntityRegainHealthEvent event = new EntityRegainHealthEvent(player, Double.parseDouble(words[2]),
                        EntityRegainHealthEvent.RegainReason.valueOf(words.length > 3 ? words[3] : "SATIATED"));
                callEvent(event);
                System.out.println("(" + player.getName() + " regains " + event.getAmount() + ")");
            }
            case "armor" -> {
                ItemStack[] armor = new ItemStack[4];
                for (int i = 0; i < 4 && i + 2 < words.length; i++) {
                    armor[i] = new ItemStack(Material.values()[i + 1]); // boots, leggings, chestplate, helmet
                    Damageable meta = (Damageable) armor[i].getItemMeta();
                    meta.setDamage(Integer.parseInt(words[i + 2]));
                    armor[i].setItemMeta(meta);
                }
                player.getInventory().setArmorContents(armor);
            }
            default -> System.out.println("(unknown line: " + String.join(" ", words) + ")");
        }
    }

    /** The player of that name, who joins at first mention. */
    private Player player(String name) {
        return players.computeIfAbsent(name, key -> new Player(key, description.getConfigurationSection("permissions")));
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].substring(1);
        PluginCommand command = plugin.getCommand(label);
        if (command == null) sender.sendMessage("Unknown command.");
        else command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
    }

    private void tick() {
        ticks++;
        for (Task task : List.copyOf(tasks)) {
            if (task.due() > ticks) continue;
            tasks.remove(task);
            task.task().run();
        }
    }

    private void show(Player player) {
        String who = "(" + player.getName() + ": ";
        ItemStack[] contents = player.getInventory().getContents();
        for (int slot = 0; slot < contents.length; slot++)
            if (contents[slot] != null) System.out.println(who + "slot " + slot + " " + contents[slot] + ")");
        for (PotionEffect effect : player.getActivePotionEffects())
            System.out.println(who + effect.getType() + " " + effect.getDuration() + " ticks amplifier " + effect.getAmplifier() + ")");
        for (BossBar bossBar : bossBars)
            if (bossBar.getPlayers().contains(player))
                System.out.println(who + "boss bar " + bossBar.getTitle() + " " + bossBar.getProgress() + ")");
    }

    @Override public PluginManager getPluginManager() { return this; }
    @Override public BukkitScheduler getScheduler() { return this; }

    @Override public Player getPlayerExact(String name) {
        Player player = players.get(name);
        return player != null && player.isOnline() ? player : null;
    }

    /**
     * Ignores color, style and flags, which Bukkit's boss bars keep.
     */
    @Override public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        BossBar bossBar = new BossBar(title);
        bossBars.add(bossBar);
        return bossBar;
    }

    /** Finds the listener's @EventHandler methods; an event reaches them in EventPriority order. */
    @Override public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            // ignoreCancelled is not kept, so cancelled events still reach every handler, unlike
            // Bukkit, which skips handlers marked ignoreCancelled for them.
            if (handler != null) handlers.add(new Handler(handler.priority(), listener, method));
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    @Override public void callEvent(Event event) {
        for (Handler handler : handlers) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (ReflectiveOperationException e) {
                // A handler that throws is wrapped here and stops the event, so later handlers
                // never see it, unlike Bukkit, which logs the error and goes on to the next
                // handler.
                throw new IllegalStateException(e);
            }
        }
    }

    @Override public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        Task scheduled = new Task(ticks + Math.max(1, delay), task);
        tasks.add(scheduled);
        return scheduled;
    }
}
