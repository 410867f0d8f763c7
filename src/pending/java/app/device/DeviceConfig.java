/*
 * Declares a device configuration type that adds nothing to BaseConfig.
 */
package app.device;

import qe.BaseConfig;

public interface DeviceConfig extends BaseConfig {
}
