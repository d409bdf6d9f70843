/*
 * Builds the client config spec once, in a static block, with three options in the "general"
 * section. Camera shake and the vignette are on by default, and the icon type is limited to 0
 * through 2 with a default of 1. CONFIG is the spec that NumaRevive registers as the client
 * config.
 */
package org.calbezo.numarevive.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ClientConfig {

    public static final ForgeConfigSpec CONFIG;

    public static final ForgeConfigSpec.BooleanValue CAMERA_SHAKE;
    public static final ForgeConfigSpec.BooleanValue VIGNETTE;
    public static final ForgeConfigSpec.IntValue ICON_TYPE;

    static {
        ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

        BUILDER.comment("General settings").push("general");

        CAMERA_SHAKE = BUILDER.comment("Enable camera shake")
                .define("camera_shake", true);
        VIGNETTE = BUILDER.comment("Enable vignette visibility")
                .define("show_vignette", true);
        ICON_TYPE = BUILDER.comment("Bleed icon type\n" +
                        "2 - Textured icon\n" +
                        "1 - Texted indicator\n" +
                        "0 - Disabled")
                .defineInRange("icon_type", 1, 0, 2);

        // Closes the "general" section before the spec is built.
        BUILDER.pop();

        CONFIG = BUILDER.build();
    }
}
