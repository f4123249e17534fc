// Stand-in for Minecraft 1.20.1's Minecraft: only what the mod calls, plus what the launcher drives.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;
import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/** The client of one server player: mirrors its state each tick and draws frames as text and a HUD image. */
public class Minecraft {
    /**
     * Static, so renderers and overlays registered through postRegistrationEvents are shared by
     * every client built afterwards; a client built before that call gets no renderers.
     */
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<String, IGuiOverlay> OVERLAYS = new LinkedHashMap<>();
    private static final float RENDER_DISTANCE = 192f;
    /**
     * Every frame and overlay is drawn at partial tick 1, with no interpolation between ticks.
     */
    private static final float PARTIAL_TICK = 1f;
    private static final int WIDTH = 854;
    private static final int HEIGHT = 480;
    private static Minecraft instance;

    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    @Nullable
    public ClientLevel f_91073_;
    @Nullable
    public LocalPlayer f_91074_;
    private boolean pause;
    private final ServerPlayer serverPlayer;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public Minecraft(ServerPlayer player) {
        this.serverPlayer = player;
        this.f_91073_ = new ClientLevel(player.m_9236_().m_46472_());
        this.f_91074_ = new LocalPlayer(f_91073_, player.m_36316_());
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        instance = this;
    }

    /**
     * Returns the client built last, or null before any is built.
     */
    public static Minecraft m_91087_() {
        return instance;
    }

    /**
     * Always false here, as nothing sets pause; the real client reports whether the game is
     * paused.
     */
    public boolean m_91104_() {
        return pause;
    }

    /** Posts the client's registration events on the mod bus, keeping what they collect. */
    public static void postRegistrationEvents(IEventBus modBus) {
        modBus.post(new EntityRenderersEvent.RegisterRenderers(PROVIDERS));
        modBus.post(new RegisterGuiOverlaysEvent(OVERLAYS));
    }

    /** One client tick: mirrors the server player, then posts the client tick START and END. */
    public void tick() {
        f_91074_.copyEffectsFrom(serverPlayer);
        f_91073_.setGameTime(serverPlayer.m_9236_().m_46467_());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Draws a frame: prints the fog and the vertices per render type, writes the HUD to png. */
    public void frame(Path png, PrintStream out) {
        ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(PARTIAL_TICK, 0.47f, 0.65f, 1f);
        MinecraftForge.EVENT_BUS.post(color);
        float far = RENDER_DISTANCE;
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(PARTIAL_TICK, far * 0.9f, far);
        MinecraftForge.EVENT_BUS.post(fog);
        out.printf(Locale.ROOT, "[fog] near=%.2f far=%.2f color=%.2f %.2f %.2f%n", fog.getNearPlaneDistance(),
                fog.getFarPlaneDistance(), color.getRed(), color.getGreen(), color.getBlue());

        Vec3 eye = serverPlayer.m_146892_();
        Frustum frustum = new Frustum(eye, RENDER_DISTANCE);
        Map<RenderType, int[]> vertices = new LinkedHashMap<>();
        // Each call of the returned consumer adds one to its type's count, and no geometry is
        // kept.
        MultiBufferSource buffers = type -> () -> vertices.computeIfAbsent(type, t -> new int[1])[0]++;
        for (Entity entity : ((ServerLevel) serverPlayer.m_9236_()).m_8583_()) {
            EntityRenderer<?> renderer = renderers.get(entity.getType());
            // Players, this client's own included, are never drawn, and types with no registered
            // renderer are skipped.
            if (renderer != null && !(entity instanceof Player)) {
                render(renderer, entity, frustum, eye, buffers);
            }
        }
        vertices.forEach((type, n) -> out.printf("[render] %s %s: %d%n", type.name(), type.texture(), n[0]));

        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        GuiGraphics graphics = new GuiGraphics(image);
        ForgeGui gui = new ForgeGui();
        OVERLAYS.values().forEach(overlay -> overlay.render(gui, graphics, PARTIAL_TICK, WIDTH, HEIGHT));
        try {
            ImageIO.write(image, "png", png.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entity> void render(EntityRenderer<T> renderer, Entity entity, Frustum frustum,
            Vec3 eye, MultiBufferSource buffers) {
        T shown = (T) entity;
        if (!renderer.m_5523_(shown, frustum, eye.f_82479_, eye.f_82480_, eye.f_82481_)) {
            return;
        }
        PoseStack poseStack = new PoseStack();
        poseStack.m_85837_(entity.m_20185_() - eye.f_82479_, entity.m_20186_() - eye.f_82480_,
                entity.m_20189_() - eye.f_82481_);
        renderer.m_7392_(shown, entity.m_146908_(), PARTIAL_TICK, poseStack, buffers, LightTexture.f_173040_);
    }
}
