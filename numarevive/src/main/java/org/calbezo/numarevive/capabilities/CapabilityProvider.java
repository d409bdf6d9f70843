/*
 * Exposes five data objects (Stage, Timer, TriggerPos, Table, Cooldown) as Forge capabilities and
 * saves and loads them together in one CompoundTag. Each object is built lazily on first need,
 * either when its LazyOptional is resolved after getCapability matches the static token, or when
 * serializeNBT or deserializeNBT runs. Both paths go through the same create method, so there is
 * only one instance of each object per provider. All five write into a single tag, so their keys
 * must stay distinct.
 */
package org.calbezo.numarevive.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.calbezo.numarevive.capabilities.caps.Cooldown;
import org.calbezo.numarevive.capabilities.caps.Stage;
import org.calbezo.numarevive.capabilities.caps.Table;
import org.calbezo.numarevive.capabilities.caps.Timer;
import org.calbezo.numarevive.capabilities.caps.TriggerPos;

public class CapabilityProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {

    /**
     * getCapability compares by identity against this field, so a caller must pass this exact
     * Capability instance to get the Stage back.
     */
    public static Capability<Stage> STAGE = CapabilityManager.get(new CapabilityToken<>() {});

    private Stage stage = null;
    /**
     * The supplier runs only when the optional is first resolved, and because createStage reuses
     * the field, this optional and the NBT methods reach the same Stage.
     */
    private final LazyOptional<Stage> optionalStage = LazyOptional.of(this::createStage);

    /**
     * Returns the existing Stage or creates it once; the other four create methods follow the same
     * pattern.
     */
    private Stage createStage() {
        if(this.stage == null) {
            this.stage = new Stage();
        }
        return this.stage;
    }

    public static Capability<Timer> TIMER = CapabilityManager.get(new CapabilityToken<>() {});

    private Timer timer = null;
    private final LazyOptional<Timer> optionalTimer = LazyOptional.of(this::createTimer);

    private Timer createTimer() {
        if(this.timer == null) {
            this.timer = new Timer();
        }
        return this.timer;
    }

    public static Capability<TriggerPos> TRIGGER_POS = CapabilityManager.get(new CapabilityToken<>() {});

    private TriggerPos triggerPos = null;
    private final LazyOptional<TriggerPos> optionalTriggerPos = LazyOptional.of(this::createTriggerPos);

    private TriggerPos createTriggerPos() {
        if(this.triggerPos == null) {
            this.triggerPos = new TriggerPos();
        }
        return this.triggerPos;
    }

    public static Capability<Table> TABLE = CapabilityManager.get(new CapabilityToken<>() {});

    private Table table = null;
    private final LazyOptional<Table> optionalTable = LazyOptional.of(this::createTable);

    private Table createTable() {
        if(this.table == null) {
            this.table = new Table();
        }
        return this.table;
    }

    public static Capability<Cooldown> COOLDOWN = CapabilityManager.get(new CapabilityToken<>() {});

    private Cooldown cooldown = null;
    private final LazyOptional<Cooldown> optionalCooldown = LazyOptional.of(this::createCooldown);

    private Cooldown createCooldown() {
        if(this.cooldown == null) {
            this.cooldown = new Cooldown();
        }
        return this.cooldown;
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The side argument is ignored, so every direction, including null, exposes the same
        // objects.
        if (cap == STAGE) {
            return optionalStage.cast();
        }
        if (cap == TIMER) {
            return optionalTimer.cast();
        }
        if (cap == TRIGGER_POS) {
            return optionalTriggerPos.cast();
        }
        if (cap == TABLE) {
            return optionalTable.cast();
        }
        if (cap == COOLDOWN) {
            return optionalCooldown.cast();
        }
        // Any capability other than the five tokens gets an empty optional rather than null.
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        // Calling the create methods instead of reading the fields means a provider that was never
        // queried still writes default values for all five.
        createStage().saveNBTData(nbt);
        createTimer().saveNBTData(nbt);
        createTriggerPos().saveNBTData(nbt);
        createTable().saveNBTData(nbt);
        createCooldown().saveNBTData(nbt);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag compoundTag) {
        // Loading into the shared instances means optionals handed out earlier see the loaded
        // values; the order does not matter because each object reads its own keys.
        createStage().loadNBTData(compoundTag);
        createTimer().loadNBTData(compoundTag);
        createTriggerPos().loadNBTData(compoundTag);
        createTable().loadNBTData(compoundTag);
        createCooldown().loadNBTData(compoundTag);
    }
}
