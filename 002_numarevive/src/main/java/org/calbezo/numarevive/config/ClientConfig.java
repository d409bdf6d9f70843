package org.calbezo.numarevive.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ClientConfig
{
    public static final ForgeConfigSpec CONFIG;
    public static final ForgeConfigSpec.BooleanValue CAMERA_SHAKE;
    public static final ForgeConfigSpec.BooleanValue VIGNETTE;

    static
    {
        ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
        BUILDER.comment("General settings").push("general");
        CAMERA_SHAKE = BUILDER.comment("Enable camera shake")
                .define("camera_shake", true);
        VIGNETTE = BUILDER.comment("Enable vignette visibility")
                .define("show_vignette", true);
        BUILDER.pop();
        CONFIG = BUILDER.build();
    }
}
