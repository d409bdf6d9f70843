/*
 * Static holder for seven settings, with a setter and a getter for each; the values are shared by
 * every caller in the process.
 */
package org.calbezo.numarevive.client.caps;

public class ServerConfigData {

    /**
     * Every field is boxed and starts as null, so each getter returns null until its setter has
     * run, and unboxing that result into an int or boolean would throw NullPointerException.
     */
    private static Integer time;
    private static Integer barScale;
    private static Integer targetScale;
    private static Integer cooldownDuration;
    private static Integer effectDuration;
    private static Integer visibilityDistance;
    private static Boolean selfReviveAllowance;

    /**
     * Setters store the value as given, null included, and nothing checks ranges here; for
     * example, a bar scale smaller than the target scale is kept as is.
     */
    public static void setTime(Integer value){
        ServerConfigData.time = value;
    }

    public static void setBarScale(Integer value){
        ServerConfigData.barScale = value;
    }

    public static void setTargetScale(Integer value){
        ServerConfigData.targetScale = value;
    }

    public static void setCooldownDuration(Integer value){
        ServerConfigData.cooldownDuration = value;
    }

    public static void setEffectDuration(Integer value){
        ServerConfigData.effectDuration = value;
    }

    public static void setVisibilityDistance(Integer visibilityDistance) {
        ServerConfigData.visibilityDistance = visibilityDistance;
    }
    public static void setSelfReviveAllowance(Boolean value){
        ServerConfigData.selfReviveAllowance = value;
    }

    public static Integer getTime(){
        return ServerConfigData.time;
    }

    public static Integer getBarScale(){
        return ServerConfigData.barScale;
    }

    public static Integer getTargetScale(){
        return ServerConfigData.targetScale;
    }
    public static Integer getCooldownDuration(){
        return ServerConfigData.cooldownDuration;
    }

    public static Integer getEffectDuration(){
        return ServerConfigData.effectDuration;
    }

    public static Integer getVisibilityDistance(){
        return ServerConfigData.visibilityDistance;
    }

    public static Boolean getSelfReviveAllowance(){
        return ServerConfigData.selfReviveAllowance;
    }
}
