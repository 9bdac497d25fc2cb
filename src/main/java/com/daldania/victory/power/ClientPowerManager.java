/*
 * Singleton that records battery snapshots when charging starts and stops. onChargeStarted stores
 * a snapshot as the old battery. onChargeStopped acts only when
 * ClientPowerUtil.shouldShowChargePage allows it: it stores a snapshot as the new battery, then
 * dispatches a VitroInfo action, so the recording comes before the dispatch.
 */
package com.daldania.victory.power;

import com.daldania.basecommon.track.CommonTracking;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.victory.model.VitroInfo;
import com.daldania.victory.vitro.VitroHelper;

public class ClientPowerManager {

    public static class Holder {
        /**
         * Holder is initialised on first access, so class-initialisation rules create the instance
         * lazily and only once.
         */
        public static final ClientPowerManager INSTANCE = new ClientPowerManager();

        public static ClientPowerManager getInstance() {
            return INSTANCE;
        }
    }

    public static ClientPowerManager getInstance() {
        return ClientPowerManager.Holder.getInstance();
    }

    private ClientPowerManager() {
    }

    public void onChargeStarted() {
        CommonTracking.trackUmengEvent("ChargeStartTime");
        captureBatteryInfo(true);
    }

    public void onChargeStopped() {
        if (ClientPowerUtil.shouldShowChargePage()) {
            captureBatteryInfo(false);
            VitroHelper.dispatchAction(new VitroInfo(600));
        }
    }

    private void captureBatteryInfo(boolean isChargeState) {
        BatteryUtil.BatteryInfo deviceBatteryInfo = BatteryUtil.getBatteryInfo(BaseCommonUtil.getApplication());
        // When no sticky battery broadcast is available, nothing is recorded.
        if (deviceBatteryInfo != null) {
            if (isChargeState) {
                ClientPowerUtil.recordOldBattery(deviceBatteryInfo);
            } else {
                ClientPowerUtil.recordNewBattery(deviceBatteryInfo);
            }
        }
    }
}
