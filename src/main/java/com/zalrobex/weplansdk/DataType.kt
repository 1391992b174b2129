package com.zalrobex.weplansdk

enum class DataType(val value: Int) {
    GlobalThrouhput(0),
    Ping(1),
    CellData(2),
    PhoneCall(3),
    WebAnalysis(4),
    TraceRoute(5),
    Video(6),
    SpeedTest(7),
    Youtube(8),
    LocationGroup(9),
    Indoor(10),
    ScanWifi(11),
    LocationCell(12);
}
