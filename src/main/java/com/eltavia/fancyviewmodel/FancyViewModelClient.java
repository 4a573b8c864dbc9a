package com.eltavia.fancyviewmodel;

import com.eltavia.fancyviewmodel.config.ViewModelConfig;
import com.eltavia.fancyviewmodel.gui.SimpleConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main client initializer for Fancy View Model.
 * Handles mod initialization, configuration loading, and keybind registration.
 */
public class FancyViewModelClient implements ClientModInitializer {

	// Mod ID
	public static final String MOD_ID = "fancyviewmodel";

	// Logger for this mod
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	
	// Keybind category for Controls screen
	public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
		Identifier.fromNamespaceAndPath(MOD_ID, "category")
	);
	
	// Key binding for opening config
	private static KeyMapping configKey;
	
	/**
	 * Loads the config before the keybind and its tick handler exist, so the first key press
	 * already sees the loaded values.
	 */
	@Override
	public void onInitializeClient() {
		LOGGER.info("Fancy View Model 26.3 loaded!");
		
		// Initialize configuration
		ViewModelConfig.load();
		
		// Register keybinding in the mod's category
		configKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
			"key.fancyviewmodel.config",     // translation key
			80,                               // default key code (GLFW's P)
			CATEGORY                          // category
		));
		
		// Register tick event for keybind handling
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Open config screen when keybind is pressed and no other screen is open
			if (configKey.consumeClick() && client.gui.screen() == null) {
				// consumeClick() runs first in the condition. A press made while another screen is
				// open is still used up and dropped, so it does not open the config later. A null
				// parent makes Done or Cancel return straight to the game.
				client.setScreenAndShow(new SimpleConfigScreen(null));
			}
		});
	}
}
