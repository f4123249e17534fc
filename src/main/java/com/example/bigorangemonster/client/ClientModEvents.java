package com.example.bigorangemonster.client;

import com.example.bigorangemonster.BigOrangeMonsterMod;
import com.example.bigorangemonster.client.renderer.BigOrangeMonsterRenderer;
import com.example.bigorangemonster.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client registrations: the monster's renderer and the countdown HUD. */
@Mod.EventBusSubscriber(modid = BigOrangeMonsterMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
    /** Draw the monster with its own renderer. */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.BIG_ORANGE_MONSTER.get(), BigOrangeMonsterRenderer::new);
    }

    /** Draw the countdown above the rest of the HUD. */
    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("countdown", CountdownOverlay.OVERLAY);
    }

    private ClientModEvents() {
    }
}
