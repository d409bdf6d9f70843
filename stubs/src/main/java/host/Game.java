// Stand-in for the game itself (Minecraft with Forge): loads the mod, holds one server and one client level, ticks and renders.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.CommandDispatcher;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class Game {
    public static final int SCREEN_WIDTH = 320;
    public static final int SCREEN_HEIGHT = 240;

    public static IEventBus FORGE_BUS = new EventBus();
    public static Level server;
    public static CommandDispatcher<CommandSourceStack> commands;
    public static List<KeyMapping> keys;
    public static List<IGuiOverlay> overlays;

    /** Loads the mods named by META-INF/mods.toml, with their configs under gameDir/config. */
    public static void load(Path gameDir) throws Exception {
        IEventBus modBus = new EventBus();
        FORGE_BUS = new EventBus();
        FMLJavaModLoadingContext.get().modEventBus = modBus;
        ModLoadingContext.get().configs.clear();
        server = new Level(false);
        Minecraft.instance = new Minecraft();

        ClassLoader loader = Game.class.getClassLoader();
        URL modsToml = loader.getResource("META-INF/mods.toml");
        List<String> modIds = new ArrayList<>();
        try (Reader reader = new InputStreamReader(modsToml.openStream())) {
            for (Config mod : new TomlParser().parse(reader).<List<Config>>get("mods")) modIds.add(mod.get("modId"));
        }
        for (String modId : modIds) {
            try (Reader reader = new InputStreamReader(loader.getResource("assets/" + modId + "/lang/en_us.json").openStream())) {
                new Gson().<Map<String, String>>fromJson(reader, Map.class).forEach(MutableComponent.LANGUAGE::put);
            }
        }

        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && modIds.contains(mod.value())) type.getConstructor().newInstance();
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && modIds.contains(subscriber.modid()) && List.of(subscriber.value()).contains(Dist.CLIENT)) subscribers.add(type);
            }
        }
        for (Class<?> type : subscribers) {
            (type.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : FORGE_BUS).register(type);
        }

        // Posted once for all registries here, whereas Forge fires RegisterEvent once per
        // registry.
        modBus.post(new RegisterEvent());
        Path configDir = Files.createDirectories(gameDir.resolve("config"));
        ModLoadingContext.get().configs.forEach((file, spec) -> spec.load(configDir.resolve(file)));
        modBus.post(new FMLCommonSetupEvent());
        RegisterKeyMappingsEvent keyEvent = new RegisterKeyMappingsEvent();
        modBus.post(keyEvent);
        keys = keyEvent.mappings;
        RegisterGuiOverlaysEvent overlayEvent = new RegisterGuiOverlaysEvent();
        modBus.post(overlayEvent);
        overlays = overlayEvent.overlays;
        commands = new CommandDispatcher<>();
        FORGE_BUS.post(new RegisterCommandsEvent(commands));
    }

    public static Player player(String name) {
        for (Player player : server.players) {
            if (player.name.equals(name)) return player;
        }
        throw new IllegalArgumentException("no player " + name);
    }

    /** A player joins with the NBT saved before (or none); the first to join is this client's player. */
    public static void join(String name, CompoundTag saved) {
        ServerPlayer player = new ServerPlayer(server, name);
        if (saved != null) player.load(saved);
        server.players.add(player);
        Minecraft client = Minecraft.m_91087_();
        Player copy = new Player(client.level, name);
        copy.follow(player);
        client.level.players.add(copy);
        if (client.f_91074_ == null || client.f_91074_.uuid.equals(player.uuid)) client.f_91074_ = copy;
        FORGE_BUS.post(new EntityJoinLevelEvent(player, server));
    }

    public static void rejoin(String name) {
        Player player = player(name);
        CompoundTag saved = player.save();
        server.players.remove(player);
        Minecraft.m_91087_().level.players.removeIf(copy -> copy.uuid.equals(player.uuid));
        join(name, saved);
    }

    /** One game tick: the server's players (with their effects, and the pose the game gives them), the client copies following them, then the client. */
    public static void tick() {
        for (Player player : List.copyOf(server.players)) {
            FORGE_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.tickEffects();
            // Pose is forced to STANDING each tick, whereas the game picks it from the player's
            // state, such as swimming, crouching or sleeping.
            player.pose = Pose.STANDING;
            FORGE_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        Level client = Minecraft.m_91087_().level;
        // Client copies take the server players' state straight from the server level, with no
        // packets in between as in the game.
        client.players.forEach(copy -> copy.follow(server.m_46003_(copy.uuid)));
        FORGE_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        for (Player copy : List.copyOf(client.players)) {
            FORGE_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, copy));
            copy.pose = Pose.STANDING;
            FORGE_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, copy));
        }
        FORGE_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One client frame: the HUD overlays, then each other player seen from this client's eyes. Returns the draw calls. */
    public static List<String> render() {
        RenderSystem.DRAWN.clear();
        Minecraft client = Minecraft.m_91087_();
        GuiGraphics graphics = new GuiGraphics();
        // Overlays get a null gui and a partial tick of 1, where Forge passes its ForgeGui and the
        // frame's partial tick.
        for (IGuiOverlay overlay : overlays) overlay.render(null, graphics, 1, SCREEN_WIDTH, SCREEN_HEIGHT);
        Vec3 eye = client.f_91074_.m_20299_(1);
        for (Player other : client.level.players) {
            if (other == client.f_91074_) continue;
            PoseStack poseStack = new PoseStack();
            Vec3 at = other.position.m_82549_(eye.m_82490_(-1));
            poseStack.m_252880_((float) at.f_82479_, (float) at.f_82480_, (float) at.f_82481_);
            // Only RenderLivingEvent.Post is posted, with no Pre event and no model drawn before
            // it.
            FORGE_BUS.post(new RenderLivingEvent.Post<>(other, poseStack, VertexConsumer::new));
        }
        return List.copyOf(RenderSystem.DRAWN);
    }
}
