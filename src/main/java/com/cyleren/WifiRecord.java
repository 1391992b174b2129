package com.cyleren;

/**
 * The result of a Wi-Fi job: the report's version fields and the connected access point's details.
 */
public final class WifiRecord extends Record {
  public final String appVersionCode;
  public final String dataCollectorVersionCode;
  public final int dbVersionCode;
  public final String androidVersion;
  public final int androidSdk;
  public final long clientVersionCode;
  public final String cohortId;
  public final int reportConfigRevision;
  public final int reportConfigId;
  public final String configHash;
  public final String connectionId;
  public final Long connectionStartTime;
  public final String wifiBssid;
  public final String wifiSsid;
  public final int wifiRssi;
  public final int wifiFrequency;
  public final String wifiCapabilities;
  public final Integer wifiChannelWidth;
  public final Integer wifiStandard;
  public final String wifiInformationElements;
  public final ScanLocation wifiScanLocation;

  public WifiRecord(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp,
    String appVersionCode, String dataCollectorVersionCode, int dbVersionCode, String androidVersion,
    int androidSdk, long clientVersionCode, String cohortId, int reportConfigRevision, int reportConfigId,
    String configHash, String connectionId, Long connectionStartTime, String wifiBssid, String wifiSsid,
    int wifiRssi, int wifiFrequency, String wifiCapabilities, Integer wifiChannelWidth, Integer wifiStandard,
    String wifiInformationElements, ScanLocation wifiScanLocation) {
    super(id, taskId, taskName, jobType, endpoint, timestamp);
    this.appVersionCode = appVersionCode;
    this.dataCollectorVersionCode = dataCollectorVersionCode;
    this.dbVersionCode = dbVersionCode;
    this.androidVersion = androidVersion;
    this.androidSdk = androidSdk;
    this.clientVersionCode = clientVersionCode;
    this.cohortId = cohortId;
    this.reportConfigRevision = reportConfigRevision;
    this.reportConfigId = reportConfigId;
    this.configHash = configHash;
    this.connectionId = connectionId;
    this.connectionStartTime = connectionStartTime;
    this.wifiBssid = wifiBssid;
    this.wifiSsid = wifiSsid;
    this.wifiRssi = wifiRssi;
    this.wifiFrequency = wifiFrequency;
    this.wifiCapabilities = wifiCapabilities;
    this.wifiChannelWidth = wifiChannelWidth;
    this.wifiStandard = wifiStandard;
    this.wifiInformationElements = wifiInformationElements;
    this.wifiScanLocation = wifiScanLocation;
  }
}
