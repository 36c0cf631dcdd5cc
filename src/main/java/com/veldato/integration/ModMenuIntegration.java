/*
 * Lets Mod Menu open this mod's config screen, built by QuickCastConfigScreen with Mod Menu's
 * current screen as parent.
 */
package com.veldato.integration;

import com.veldato.config.QuickCastConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> QuickCastConfigScreen.create(parent);
    }
}
