// Stand-in for Fabric API (served by no registry here).
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.minecraft.client.Minecraft;

import java.util.ArrayList;
import java.util.List;

public final class ClientTickEvents {

    /** Fired by the game at the end of every client tick. */
    public static final EndTickEvent END_CLIENT_TICK = new EndTickEvent();

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(Minecraft client);
    }

    public static final class EndTickEvent {
        private final List<EndTick> listeners = new ArrayList<>();

        public void register(EndTick listener) {
            listeners.add(listener);
        }

        public void invoke(Minecraft client) {
            listeners.forEach(listener -> listener.onEndTick(client));
        }
    }
}
