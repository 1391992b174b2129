package p.haeg.mediation

/**
 * What an ad's creative is (HTML, MRAID, VAST, JSON, video ...). typeName is how Unity Ads names
 * the content type in its ad JSON ("contentType").
 */
enum class CreativeType(val typeName: String) {
    UNKNOWN("unknown"),
    NORMAL("normal"),
    HTML("html"),
    VIDEO("video"),
    JSON("comet/campaign"),
    MRAID("mraid"),
    VAST("programmatic/vast"),
    VAST_ENCODED("programmatic/vast-encoded"),
    MRAID_HTML("programmatic/mraid"),
    MRAID_HTML_ENCODED("programmatic/mraid-encoded"),
    MRAID_HTML_URL("programmatic/mraid-url"),
    MRAID_HTML_VIDEO("programmatic/mraid-video"),
    ADMOB_AD_REDIRECTION("programmatic/admob"),
    ADMOB_AD_REDIRECTION_2("programmatic/admob-video"),
    INTERSTITIAL_AD_JSON("interstitial_ad_json"),
}
