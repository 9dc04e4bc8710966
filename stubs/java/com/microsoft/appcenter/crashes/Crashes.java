// Stand-in for App Center Crashes (com.microsoft.appcenter.crashes.Crashes), which reports to an outside telemetry service these machines must not contact: the app only names the class in AppCenter.start, so it does nothing.
package com.microsoft.appcenter.crashes;

public final class Crashes {
    private Crashes() {
    }
}
