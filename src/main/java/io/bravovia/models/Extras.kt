package io.bravovia.models

/** Free-form values that travel with a request or a partner. */
typealias Extras = Map<String, Any?>
