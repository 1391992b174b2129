package com.zalrobex.utils.location.domain.model

import com.zalrobex.sdk.core.domain.controller.data.location.LocationReadable

/** A location as a location client delivered it. */
interface WeplanLocation : LocationReadable
