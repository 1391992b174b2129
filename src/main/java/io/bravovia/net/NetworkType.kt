package io.bravovia.net

enum class NetworkType {
    BLUETOOTH,
    CELLULAR,
    ETHERNET,
    WIFI
}
