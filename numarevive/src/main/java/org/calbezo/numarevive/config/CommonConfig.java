/*
 * Builds the common config spec once, in a static block. On/off switches go in "general", and the
 * timing, mini game and distance values go in "advanced", each limited to its own range. Units
 * differ from value to value: death time and effect duration are in seconds, while bonus, penalty
 * and cooldown are in ticks.
 */
package org.calbezo.numarevive.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class CommonConfig {

    public static final ForgeConfigSpec CONFIG;

    public static final ForgeConfigSpec.BooleanValue SELF_REVIVE;
    public static final ForgeConfigSpec.BooleanValue REVIVE;
    public static final ForgeConfigSpec.BooleanValue DAMAGE;

    public static final ForgeConfigSpec.IntValue DEATH_TIME;

    public static final ForgeConfigSpec.IntValue BONUS;
    public static final ForgeConfigSpec.IntValue PENALTY;

    public static final ForgeConfigSpec.IntValue BASE_MODIFIER;
    public static final ForgeConfigSpec.IntValue HARD_MODIFIER;
    public static final ForgeConfigSpec.IntValue CHANCE_MODIFIER;

    public static final ForgeConfigSpec.IntValue BAR_SCALE;
    public static final ForgeConfigSpec.IntValue TARGET_SCALE;

    public static final ForgeConfigSpec.IntValue EFFECT_DURATION;
    public static final ForgeConfigSpec.IntValue COOLDOWN_DURATION;
    public static final ForgeConfigSpec.IntValue VISIBILITY_DISTANCE;
    public static final ForgeConfigSpec.DoubleValue REACH_DISTANCE;

    static {
        ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

        BUILDER.comment("General settings").push("general");

        SELF_REVIVE = BUILDER.comment("Enable self reviving")
                .define("self_revive", true);
        REVIVE = BUILDER.comment("Enable reviving other players reviving")
                .define("revive", true);
        DAMAGE = BUILDER.comment("Enable damage while in critical state")
                .define("damage", false);

        // Leaves "general" and opens "advanced", so every value defined after this line lands in
        // the advanced section.
        BUILDER.pop()
                .comment("Advanced settings")
                .push("advanced");

        DEATH_TIME = BUILDER.comment("Time before player`s death in seconds")
                .defineInRange("death_time", 30, 1, 256);

        BONUS = BUILDER.comment("Bonus for hit in mini game in ticks")
                .defineInRange("bonus", 15, 0, 256);

        PENALTY = BUILDER.comment("Penalty for miss in mini game in ticks")
                .defineInRange("penalty", 30, 0, 256);

        // No value is defined in this call, so the builder carries the text to the next define,
        // base_modifier. With the defaults, base 1 and hard 2, three hits give a speed of 1 + 3 *
        // 2 = 7.
        BUILDER.comment("The trigger`s speed counts according to the formula:" +
                "Base modifier + Successful hits amount * Hard modifier");

        BASE_MODIFIER = BUILDER
                .defineInRange("base_modifier", 1, 1, 25);
        HARD_MODIFIER = BUILDER
                .defineInRange("hard_modifier", 2, 1, 10);
        CHANCE_MODIFIER = BUILDER.comment("Modifier for chance" +
                        "(e.g. 10 means 10 hits of 10 gives you 100% chance of revive, 5 - 50%, etc)")
                .defineInRange("chance_modifier", 8, 1, 15);

        // Each range is checked on its own, and the two ranges overlap (bar 1 to 256, target 8 to
        // 255), so a bar at or below the target passes here; NumaRevive's common setup catches
        // that case and resets both values.
        BAR_SCALE = BUILDER.comment("Scale of mini game bar, in result being multiplied by 2")
                .defineInRange("bar_scale", 100, 1, 256);
        TARGET_SCALE = BUILDER.comment("Scale of mini game target, in result being multiplied by 2" +
                        "(MUST be less than bar scale)")
                .defineInRange("target_scale", 25, 8, 255);

        EFFECT_DURATION = BUILDER.comment("Duration of second wind effect in seconds")
                .defineInRange("effect_duration", 300, 1, 3600);
        COOLDOWN_DURATION = BUILDER.comment("Duration of mini-game cooldown in ticks")
                .defineInRange("cooldown_duration", 20, 2, 256);
        VISIBILITY_DISTANCE = BUILDER.comment("Distance of bleed indicator visibility.")
                .defineInRange("visibility_distance", 10, 3, 32);
        // The 0.1f bound widens to double, so this is a double value with a default of 2.0.
        REACH_DISTANCE = BUILDER.comment("Distance needed to revive/kill player")
                .defineInRange("reach_distance", 2, 0.1f, 256);

        BUILDER.pop();

        CONFIG = BUILDER.build();
    }
}
