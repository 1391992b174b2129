package com.garlano.coreprovider.ads.networks.amazon

import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.SlotGroup

/**
 * The APS slot sizes the app registers, and slot groups made of one slot of a size.
 */
enum class AmazonAdSize(val width: Int, val height: Int) {
    BANNER(320, 50),
    MREC_BANNER(300, 250);

    companion object {
        @JvmStatic
        fun createSlotGroup(slotUuid: String, groupName: String, size: AmazonAdSize): SlotGroup =
            SlotGroup(groupName).apply { addSlot(DTBAdSize(size.width, size.height, slotUuid)) }
    }
}
