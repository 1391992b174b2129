/*
 * Shared contract for network providers, where null means unknown.
 */
package io.bravovia.net.interfaces

import io.bravovia.net.NetworkType

interface NetworkProvider {

  val networkType: NetworkType?

  val isVpn: Boolean?

}
