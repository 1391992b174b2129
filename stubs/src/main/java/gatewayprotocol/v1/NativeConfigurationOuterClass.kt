// Stand-in for the Unity Ads SDK's generated gateway protocol classes: only the native configuration message.
package gatewayprotocol.v1

class NativeConfigurationOuterClass private constructor() {
    class NativeConfiguration private constructor() {
        companion object {
            private val DEFAULT = NativeConfiguration()
            @JvmStatic fun getDefaultInstance(): NativeConfiguration = DEFAULT
        }
    }
}
