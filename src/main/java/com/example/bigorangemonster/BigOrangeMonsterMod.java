/*
 * Mod entry point: its constructor hooks the sound, entity and effect registers to the mod event
 * bus, sets up networking, and adds a listener that supplies the monster's attributes once the bus
 * fires attribute creation.
 */
package com.example.bigorangemonster;

import com.example.bigorangemonster.entity.BigOrangeMonsterEntity;
import com.example.bigorangemonster.network.ModNetwork;
import com.example.bigorangemonster.registry.ModEffects;
import com.example.bigorangemonster.registry.ModEntities;
import com.example.bigorangemonster.registry.ModSounds;
import com.mojang.logging.LogUtils;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(BigOrangeMonsterMod.MODID)
public class BigOrangeMonsterMod {
    public static final String MODID = "bigorangemonster";
    public static final Logger LOGGER = LogUtils.getLogger();

    public BigOrangeMonsterMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModSounds.SOUND_EVENTS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        ModEffects.MOB_EFFECTS.register(modBus);
        ModNetwork.register();
        // The monster entity type gets its attribute map only through this listener, so dropping
        // it leaves the registered type without attributes.
        modBus.addListener(this::registerAttributes);
        LOGGER.info("[{}] loaded - 40 minutes of dread incoming.", MODID);
    }

    private void registerAttributes(EntityAttributeCreationEvent event) {
        // Calling get() here works because the entity register was attached to the same bus before
        // this event fires.
        event.put(ModEntities.BIG_ORANGE_MONSTER.get(),
                BigOrangeMonsterEntity.createAttributes().m_22265_());
    }
}
