// Stand-in for Minecraft 1.20.1's client launcher: loads the mods as Forge would and plays a single-player world,
// client and integrated server in one process, driven by typed lines.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Main {
    private static final String USAGE =
            "Lines: /<command>, tick [n], look, tp <x> <y> <z>, sleep, frame <file.png>, quit";
    private static final int OVERWORLD_MIN_Y = -64;
    /** Class-path roots holding a mods.toml; filled once, as a game loads its mods once. */
    private static final List<Path> MOD_ROOTS = new ArrayList<>();

    private final MinecraftServer server;
    private final ServerPlayer player;
    private final Minecraft client;
    private final PrintStream out;

    private Main(MinecraftServer server, ServerPlayer player, Minecraft client, PrintStream out) {
        this.server = server;
        this.player = player;
        this.client = client;
        this.out = out;
    }

    /**
     * Minecraft's launcher parses command-line options and opens a game window, whereas this takes
     * only an optional world folder, defaulting to run/world. It plays lines from standard input
     * until quit or the end of input, then saves.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        Main game = start(Path.of(args.length > 0 ? args[0] : "run/world"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && game.run(line)) {
            // each line has run
        }
        game.save();
    }

    /** Loads the mods (once), then makes the server and its world, the player {@code Dev} and the client. */
    public static Main start(Path world, PrintStream out) throws Exception {
        if (MOD_ROOTS.isEmpty()) loadMods();
        MinecraftServer server = new MinecraftServer(world, out);
        // The overworld here is flat solid stone, 64 - (-64) = 128 layers filling y -64 to 63,
        // where Minecraft generates its terrain from noise.
        server.addLevel(new ServerLevel(server, Level.f_46428_, OVERWORLD_MIN_Y,
                layers("minecraft:stone", 64 - OVERWORLD_MIN_Y), world.resolve("data")));
        for (Path root : MOD_ROOTS) {
            if (!Files.isDirectory(root.resolve("data"))) continue;
            try (Stream<Path> files = Files.walk(root.resolve("data"))) {
                for (Path file : files.filter(f -> f.getParent().getFileName().toString().equals("dimension")
                        && f.toString().endsWith(".json")).toList()) {
                    server.addLevel(dimension(server, world, file));
                }
            }
        }
        server.load();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands()));

        String name = "Dev";
        GameProfile profile = new GameProfile(
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        ServerLevel overworld = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, overworld, profile, 4);
        BlockPos spawn = overworld.m_220360_();
        player.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0.0F, 0.0F);
        server.addPlayer(player);
        return new Main(server, player, new Minecraft(player), out);
    }

    private static BlockState[] layers(String block, int height) {
        BlockState[] layers = new BlockState[height];
        Arrays.fill(layers, new BlockState(block));
        return layers;
    }

    /** A level from a data pack's dimension file: its flat generator's layers, from the bottom of the world. */
    private static ServerLevel dimension(MinecraftServer server, Path world, Path file) throws IOException {
        String namespace = file.getParent().getParent().getFileName().toString();
        String path = file.getFileName().toString().replace(".json", "");
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        List<BlockState> layers = new ArrayList<>();
        for (JsonElement element : json.getAsJsonObject("generator").getAsJsonObject("settings").getAsJsonArray("layers")) {
            JsonObject layer = element.getAsJsonObject();
            for (int i = 0; i < layer.get("height").getAsInt(); i++) {
                layers.add(new BlockState(layer.get("block").getAsString()));
            }
        }
        // Only the overworld dimension type gets a minimum y of -64, and every other type starts
        // at 0, whereas Minecraft reads min_y from the dimension type itself.
        int minY = "minecraft:overworld".equals(json.get("type").getAsString()) ? OVERWORLD_MIN_Y : 0;
        return new ServerLevel(server, ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(namespace, path)),
                minY, layers.toArray(new BlockState[0]), world.resolve("dimensions").resolve(namespace).resolve(path).resolve("data"));
    }

    /** Finds each mods.toml on the class path and loads the mod it names from the classes beside it. */
    private static void loadMods() throws Exception {
        Enumeration<URL> tomls = Main.class.getClassLoader().getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            URL url = tomls.nextElement();
            String toml;
            try (var stream = url.openStream()) {
                toml = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
            }
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
            // Only the first modId in each mods.toml is used, found by a pattern rather than a
            // TOML parser, whereas Forge loads every mod entry a file lists.
            if (modId.find()) loadMod(modId.group(1), rootOf(url.toURI()));
        }
    }

    private static Path rootOf(URI toml) throws IOException, URISyntaxException {
        if (!"jar".equals(toml.getScheme())) return Path.of(toml).getParent().getParent();
        try {
            return FileSystems.newFileSystem(toml, Map.of()).getPath("/");
        } catch (FileSystemAlreadyExistsException e) {
            return FileSystems.getFileSystem(toml).getPath("/");
        }
    }

    /**
     * Builds the {@code @Mod} class while its bus is current, registers the {@code @Mod.EventBusSubscriber} classes
     * meant for this side, then fills the registries and the attributes through the mod bus, as Forge does.
     */
    private static void loadMod(String modId, Path root) throws Exception {
        MOD_ROOTS.add(root);
        List<Class<?>> annotated = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                // A class counts when its bytes contain the Mod annotation's descriptor anywhere,
                // whereas Forge reads annotations from a scan of the class files.
                if (!bytes.contains("Lnet/minecraftforge/fml/common/Mod")) continue;
                String name = root.relativize(file).toString().replace(".class", "").replace('/', '.').replace('\\', '.');
                annotated.add(Class.forName(name, false, Main.class.getClassLoader()));
            }
        }
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.begin(modBus);
        for (Class<?> type : annotated) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) type.getConstructor().newInstance();
        }
        for (Class<?> type : annotated) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        // Only these three registries get a RegisterEvent, in this order, whereas Forge posts one
        // for every registry.
        modBus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        modBus.post(new RegisterEvent(ForgeRegistries.MOB_EFFECTS));
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modBus.post(new EntityAttributeCreationEvent());
        Minecraft.postRegistrationEvents(modBus);
    }

    /** Runs one typed line; false once the user quits. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "quit" -> {
                    return false;
                }
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
                }
                case "look" -> look();
                case "tp" -> player.m_8999_((ServerLevel) player.m_9236_(), Double.parseDouble(words[1]),
                        Double.parseDouble(words[2]), Double.parseDouble(words[3]), player.m_146908_(), player.m_146909_());
                case "sleep" -> player.startSleeping();
                case "frame" -> client.frame(Path.of(words[1]), out);
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException(line);
                    command(line.trim().substring(1));
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println("Can't read '" + line + "'. " + USAGE);
        }
        return true;
    }

    private void command(String command) {
        try {
            server.getCommands().execute(command, new CommandSourceStack(player));
        } catch (CommandSyntaxException e) {
            player.tell("fail", e.getMessage());
        }
    }

    /** One game tick: the server's, then the client's. */
    public void tick() {
        // Both sides tick in turn on the calling thread, one tick per call, whereas Minecraft runs
        // the integrated server on its own thread at 20 ticks a second.
        server.tick();
        client.tick();
    }

    /** Turns the player to face the centre of the nearest monster, as the user's mouse would. */
    private void look() {
        Entity target = null;
        for (Entity entity : ((ServerLevel) player.m_9236_()).m_8583_()) {
            if (entity instanceof Monster && (target == null || player.m_20280_(entity) < player.m_20280_(target))) {
                target = entity;
            }
        }
        if (target == null) {
            out.println("No monster to look at.");
            return;
        }
        Vec3 to = target.m_20191_().m_82399_().m_82546_(player.m_146892_());
        player.setYRot((float) Math.toDegrees(Math.atan2(-to.f_82479_, to.f_82481_)));
        player.setXRot((float) -Math.toDegrees(Math.atan2(to.f_82480_, Math.hypot(to.f_82479_, to.f_82481_))));
    }

    public void save() {
        server.save();
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
