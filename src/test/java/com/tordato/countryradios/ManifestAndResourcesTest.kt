package com.tordato.countryradios

import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The launcher and the app's links reach the splash, and the ids that the *Ids holders keep as
 * numbers name resources of the type their type byte tells.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ManifestAndResourcesTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun resolve(intent: Intent): String? =
        context.packageManager.resolveActivity(intent, 0)?.activityInfo?.name

    @Test
    fun theLauncherAndCountryRadiosLinksOpenTheSplash() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        assertEquals("com.tordato.countryradios.screens.splash.SplashActivity", resolve(launcher))

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("countryradios://radio/12?add_favorite=1"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(context.packageName)
        assertEquals("com.tordato.countryradios.screens.splash.SplashActivity", resolve(link))
    }

    @Test
    fun everyPinnedIdNamesAResourceOfItsHoldersType() {
        val holders = mapOf(
            NavActions::class.java to "anim", AttrIds::class.java to "bool", AnimIds::class.java to "color",
            ColorIds::class.java to "dimen", DrawableIds::class.java to "drawable", ViewIds::class.java to "id",
            ImageIds::class.java to "integer", LayoutIds::class.java to "layout", PluralStringIds::class.java to "menu",
            StyleIds::class.java to "navigation", ThemeIds::class.java to "raw", StringIds::class.java to "string",
            DimenIds::class.java to "style", ThemeColorIds::class.java to "xml",
        )
        var checked = 0
        for ((holder, type) in holders) {
            for (field in holder.fields) {
                val id = field.getInt(null)
                assertEquals("${holder.simpleName}.${field.name}", type, context.resources.getResourceTypeName(id))
                checked++
            }
        }
        assertEquals(409, checked)
        assertEquals("main_graph", context.resources.getResourceEntryName(StyleIds.a))
    }
}
