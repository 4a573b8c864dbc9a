package com.eltavia.fancyviewmodel;

import net.fabricmc.loader.impl.Knot;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Boots the loader stand-in before any test class is loaded, so the tests, the mod and the game
 * stand-in are loaded through its class loader with the mixin woven, as in the game.
 */
public class GameLauncherSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(Knot.boot());
    }
}
