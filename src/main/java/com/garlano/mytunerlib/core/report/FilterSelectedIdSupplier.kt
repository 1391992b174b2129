package com.garlano.mytunerlib.core.report

import com.garlano.mytunerlib.text.cipher.ValueCipher

/**
 * Each call runs ValueCipher.decode on the same fixed input.
 */
object FilterSelectedIdSupplier : () -> String {
    override fun invoke() = ValueCipher.decode("filter_selected_id")
}
