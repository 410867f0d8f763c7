package app.device;

import fg.DeviceSettings;

import java.util.ArrayList;

import md.SessionInfo;

import qe.BaseBuilder;

public interface DeviceConfigBuilder extends BaseBuilder {
    public DeviceConfigBuilder configure(DeviceSettings deviceSettings, ArrayList arrayList, DeviceSettings deviceSettings2, SessionInfo sessionInfo);
}
