// Stand-in for Minecraft's Entity: place, rotation, motion, pose and the capabilities attached on creation.
package net.minecraft.world.entity;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import host.Game;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
    public final String name;
    public final UUID uuid;
    public final Level level;
    public Vec3 position = new Vec3(0, 0, 0);
    public Vec3 motion = new Vec3(0, 0, 0);
    public float yRot;
    public float xRot;
    public Pose pose = Pose.STANDING;
    public boolean sprinting;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();

    public Entity(Level level, String name) {
        this.level = level;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        Game.FORGE_BUS.post(event);
        capabilities.putAll(event.capabilities);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** The entity's NBT: each serializable capability under "ForgeCaps". */
    @SuppressWarnings("unchecked")
    public CompoundTag save() {
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) caps.put(key.toString(), ((INBTSerializable<CompoundTag>) serializable).serializeNBT());
        });
        // Only ForgeCaps is written, unlike Minecraft, which also saves position, motion, rotation
        // and more.
        CompoundTag tag = new CompoundTag();
        tag.put("ForgeCaps", caps);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void load(CompoundTag tag) {
        CompoundTag caps = (CompoundTag) tag.get("ForgeCaps");
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable && caps.get(key.toString()) instanceof CompoundTag saved) ((INBTSerializable<CompoundTag>) serializable).deserializeNBT(saved);
        });
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public Vec3 m_20299_(float partialTick) {
        // Adds a fixed 1.62 and ignores pose and partialTick, unlike Minecraft, which uses the
        // pose's eye height and interpolates between ticks.
        return position.m_82549_(new Vec3(0, 1.62, 0));
    }

    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB m_20191_() {
        return new AABB(position.f_82479_ - 0.3, position.f_82480_, position.f_82481_ - 0.3,
                position.f_82479_ + 0.3, position.f_82480_ + m_20206_(), position.f_82481_ + 0.3);
    }

    public float m_6143_() {
        return 0;
    }

    public float m_20206_() {
        // Fixed 1.8 for every entity and pose here; Minecraft takes the height from the entity's
        // type and pose.
        return 1.8f;
    }

    public float m_20270_(Entity other) {
        return (float) position.m_82554_(other.position);
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20334_(double x, double y, double z) {
        motion = new Vec3(x, y, z);
    }

    public void m_20124_(Pose pose) {
        this.pose = pose;
    }

    /** The stand-in world is dry land. */
    public boolean m_20069_() {
        return false;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }
}
