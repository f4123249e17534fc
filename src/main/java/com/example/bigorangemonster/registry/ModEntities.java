/*
 * Registers the monster's entity type through a deferred register. The builder takes the entity
 * constructor and the MONSTER category, applies several size and range settings, and is built with
 * the id string "bigorangemonster:big_orange_monster", which matches the registry name given here.
 */
package com.example.bigorangemonster.registry;

import com.example.bigorangemonster.entity.BigOrangeMonsterEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "bigorangemonster");

    public static final RegistryObject<EntityType<BigOrangeMonsterEntity>> BIG_ORANGE_MONSTER =
            ENTITY_TYPES.register("big_orange_monster", () -> EntityType.Builder
                    .m_20704_(BigOrangeMonsterEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.5F, 5.6F)
                    .m_20702_(10)
                    .m_20719_()
                    .m_20712_(new ResourceLocation("bigorangemonster", "big_orange_monster").toString()));

    private ModEntities() {}
}
