/*
 * Gives empty bodies for all five BatteryStateListener callbacks, so a subclass overrides only the
 * events it needs.
 */
package com.daldania.power;

public abstract class BatteryStateAdapter implements BatteryObserverManager.BatteryStateListener{
    //电池状态发生改变
    @Override
    public void onBatteryChanged() {};

    //电量充足
    @Override
    public void onBatteryOkay() {};

    //电池容量低
    @Override
    public void onBatteryLow() {};

    //插入了充电器
    @Override
    public void onPowerConnected() {};

    //拔出了充电器
    @Override
    public void onPowerDisconnected() {};
}
