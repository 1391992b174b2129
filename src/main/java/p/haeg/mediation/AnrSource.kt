package p.haeg.mediation

/** Kinds of report the SDK logs and sends: ANRs, config failures, setup problems, features. */
enum class AnrSource {
    APP_ANR,
    SDK_ANR,
    CONFIG_FAILED,
    INTEGRATION_DASHBOARD_INFO,
    PIMP,
    TL_ACTIVITY_NOT_FOUND,
    WEBVIEW_MISSING,
    AD_NETWORK_NOT_SUPPORTED,
    DEVELOPER_SETUP_OVER_ABT,
    MISSING_AD_LISTENER,
}
