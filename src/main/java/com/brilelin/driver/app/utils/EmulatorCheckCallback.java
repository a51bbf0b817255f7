/*
 * Callback through which emulator detection reports the name of an emulator it has found.
 */
package com.brilelin.driver.app.utils;

/**
 * 描       述：模拟器检测的回调
 */
public interface EmulatorCheckCallback {

    void findEmulator(String EmulatorName);
}
