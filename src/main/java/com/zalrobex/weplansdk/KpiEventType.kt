package com.zalrobex.weplansdk

enum class KpiEventType(val value: Int) {
    Other(-1),
    Cell2(0),
    GlobalThroughput(1),
    IndoorData(2),
    LocationGroup(3),
    LocationCell(4),
    PhoneCall(5),
    PingInfo(6),
    ScanWifi(7),
    VideoInfo(8),
    WebInfo(9),
    SpeedTest(10),
    TraceRoute(11),
    Youtube(12);
}
