/*
 * Receives adapter config lists when settings load and update, then a final done signal.
 */
package com.anythink.core.settings.listener;

import com.anythink.core.config.AdPlacement;

import java.util.List;

public interface SettingsCallback {

    void onLoaded(List<AdPlacement.AdapterConfig> adapters);

    void onUpdated(List<AdPlacement.AdapterConfig> adapterList);

    void onDone();
}
