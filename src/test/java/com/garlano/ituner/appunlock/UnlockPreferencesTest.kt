package com.garlano.ituner.appunlock

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/**
 * Job 8: the premium unlock state, as the application creates it (AppUnlockCheckerImpl), starts
 * locked and changes only through unlock (a verified purchase) and lock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnlockPreferencesTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun lockedByDefaultUnlockedOnlyByUnlock() {
        val checker: AppUnlockChecker = AppUnlockCheckerImpl(app)
        assertFalse(checker.isUnlocked())
        checker.unlock()
        assertTrue(checker.isUnlocked())
        // the state is stored: a new checker sees it
        assertTrue(AppUnlockCheckerImpl(app).isUnlocked())
        checker.lock()
        assertFalse(AppUnlockCheckerImpl(app).isUnlocked())
    }

    @Test
    fun lockingOnHuaweiKeepsTheStoredState() {
        ShadowBuild.setManufacturer("HUAWEI")
        val checker = AppUnlockCheckerImpl(app)
        checker.lock()
        assertFalse(checker.isUnlocked())
        checker.unlock()
        checker.lock()
        assertTrue(checker.isUnlocked())
    }
}
