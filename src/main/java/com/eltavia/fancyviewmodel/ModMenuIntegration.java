package com.eltavia.fancyviewmodel;

import com.eltavia.fancyviewmodel.gui.SimpleConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Integration with ModMenu to allow opening config from the mod list.
 */
public class ModMenuIntegration implements ModMenuApi {

	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// The factory receives the mod list screen as the parent, so closing the config screen
		// returns to that list.
		return SimpleConfigScreen::new;
	}
}
