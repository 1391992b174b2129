package p.haeg.mediation

/**
 * All data shown in integration dashboard
 *
 * @param sections - list of sections and it`s params to display
 */

data class IntegrationDashboardInfo(
    val launchCount: Int,
    val date: String,
    val deviceInfo: DeviceInfo,
    val appInfo: AppInfo,
    val sections: List<DashboardSection>,
)
