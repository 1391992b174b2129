/*
 * A stateless singleton that builds a new AndroidFIdExistenceDataSource on each invoke, giving it
 * the fully qualified name of the Firebase Analytics class.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidFIdExistenceDataSource
import com.unity3d.ads.core.data.datasource.FIdExistenceDataSource

internal object FIdExistenceDataSourceProvider : () -> FIdExistenceDataSource {

    override fun invoke(): FIdExistenceDataSource {
        return AndroidFIdExistenceDataSource("com.google.firebase.analytics.FirebaseAnalytics")
    }
}
