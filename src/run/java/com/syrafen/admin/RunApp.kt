package com.syrafen.admin

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the program (`mvn -B test -Prun`): the backend stand-in, then MainActivity under
 * Robolectric, logged in with the stand-in's admin account; visits every tab and saves a PNG of
 * each under target/screenshots/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class RunApp : AppTestBase() {
    private fun snapshot(name: String) {
        rule.waitForIdle()
        val view = rule.activity.window.decorView.rootView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved $file")
    }

    @Test
    fun run() {
        snapshot("0-login")
        login()
        waitFor("أحدث الطلبات (5)")
        listOf("الرئيسية" to "أحدث الطلبات (5)", "الطلبات" to "5 طلب", "المتاجر" to "3 متجر", "العملاء" to "3 عميل",
            "المندوبون" to "أحمد سالم", "تسوية" to "تسويات المناديب 💸", "طلب هاتفي" to "بيانات العميل", "مناطق" to "وسط البلد")
            .forEachIndexed { index, (tab, seen) ->
                rule.onNodeWithText(tab).performScrollTo().performClick()
                waitFor(seen)
                snapshot("tab-$index")
            }
    }
}
