package com.garlano.coreprovider.consent

/** The application holds its consent manager under this name. */
typealias ConsentManager = ConsentManager2
