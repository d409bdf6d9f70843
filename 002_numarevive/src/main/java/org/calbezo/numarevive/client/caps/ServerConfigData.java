package org.calbezo.numarevive.client.caps;

public class ServerConfigData {

    private static Integer time;
    private static Integer barScale;
    private static Integer targetScale;
    private static Integer cooldownDuration;
    private static Integer effectDuration;
    private static Boolean selfReviveAllowance;

    public static void setTime(Integer value) {
        time = value;
    }

    public static void setBarScale(Integer value) {
        barScale = value;
    }

    public static void setTargetScale(Integer value) {
        targetScale = value;
    }

    public static void setCooldownDuration(Integer value) {
        cooldownDuration = value;
    }

    public static void setEffectDuration(Integer value) {
        effectDuration = value;
    }

    public static void setSelfReviveAllowance(Boolean value) {
        selfReviveAllowance = value;
    }

    public static Integer getTime() {
        return time;
    }

    public static Integer getBarScale() {
        return barScale;
    }

    public static Integer getTargetScale() {
        return targetScale;
    }

    public static Integer getCooldownDuration() {
        return cooldownDuration;
    }

    public static Integer getEffectDuration() {
        return effectDuration;
    }

    public static Boolean getSelfReviveAllowance() {
        return selfReviveAllowance;
    }

}
