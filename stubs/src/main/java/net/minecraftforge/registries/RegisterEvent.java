// Stand-in for Forge's RegisterEvent: the registry step, fired on the mod bus.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Carries no registry key, unlike Forge's.
 */
public class RegisterEvent extends Event {
}
