/*
 * Rebuilds calls to Material3 Icon and Text and foundation Spacer from argument lists that carry a
 * composer, changed flags and a default mask. Each adapter reads the mask through pick, so a set
 * bit replaces the passed argument with a fixed fallback. It turns packed Long colors, packed text
 * units and the overflow Int into their Compose types, then invokes a composable lambda property
 * with the composer and flags. The lambdas resolve the defaults that need the composition: a null
 * tint becomes LocalContentColor.current and a null style becomes LocalTextStyle.current.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// Adapters for the compiled-form calls in the home screen's lambda objects (RefreshIconLambda,
// ChatIconLambda, CloseOrderLabelLambda, CancelCloseLabelLambda): each takes the composer, the
// changed flags and the default mask (bit i set = parameter i takes its default), and runs the
// composable through a composable lambda.

private fun <T> Int.pick(bit: Int, given: T, default: T): T = if (this and (1 shl bit) != 0) default else given

/** A packed TextUnit: its unit in bits 32–39 (1 sp, 2 em), its value as the float in the low bits. */
private fun textUnit(packed: Long): TextUnit = when (packed and 0xFF00000000L) {
    // Example: a packed value with 1 in bits 32–39 and the raw bits of 14f in the low 32 bits
    // gives 14.sp. A packed 0, which Text passes for a defaulted letter spacing or line height,
    // falls through to Unspecified.
    0x100000000L -> Float.fromBits(packed.toInt()).sp
    0x200000000L -> Float.fromBits(packed.toInt()).em
    else -> TextUnit.Unspecified
}

// A TextOverflow wraps its Int value, which its hashCode gives back.
private fun textOverflow(value: Int): TextOverflow =
    listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible).firstOrNull { it.hashCode() == value } ?: TextOverflow.Clip

// A null tint or style stands for the default read from the composition.
private val iconContent: @Composable (ImageVector, String?, Modifier, Color?) -> Unit = { imageVector, description, modifier, tint ->
    androidx.compose.material3.Icon(imageVector, description, modifier, tint ?: LocalContentColor.current)
}

private val spacerContent: @Composable (Modifier) -> Unit = { androidx.compose.foundation.layout.Spacer(it) }

/**
 * Only the style is resolved here. Every other argument arrives already chosen, and null is passed
 * straight to Text for fontStyle, fontWeight, fontFamily, textDecoration, textAlign and
 * onTextLayout.
 */
private val textContent: @Composable (String, Modifier, Color, TextUnit, FontStyle?, FontWeight?, FontFamily?, TextUnit, TextDecoration?,
                                      TextAlign?, TextUnit, TextOverflow, Boolean, Int, Int, ((TextLayoutResult) -> Unit)?, TextStyle?) -> Unit =
    { text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight,
      overflow, softWrap, maxLines, minLines, onTextLayout, style ->
        androidx.compose.material3.Text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
            textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style ?: LocalTextStyle.current)
    }

/**
 * Bit 2 of the mask swaps the modifier for a plain Modifier, and bit 3 swaps the tint for null,
 * which iconContent then reads from LocalContentColor. Bits 0 and 1 are never read, so the vector
 * and description are always used as given. RefreshIconLambda passes mask 4, so its null modifier
 * becomes Modifier and its adminOrange tint is kept.
 */
internal fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Color, composer: Composer, changed: Int, default: Int) {
    (iconContent as ComposableLambda).invoke(imageVector, contentDescription, default.pick(2, modifier, null) ?: Modifier,
        default.pick(3, tint, null), composer, changed)
}

/**
 * Rebuilds the Color from its packed 64-bit form and delegates; the mask still decides whether
 * that tint is used.
 */
internal fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) =
    Icon(imageVector, contentDescription, modifier, Color(tint.toULong()), composer, changed, default)

/**
 * Spacer takes no mask, so the modifier always goes through as given.
 */
internal fun Spacer(modifier: Modifier, composer: Composer, changed: Int) {
    (spacerContent as ComposableLambda).invoke(modifier, composer, changed)
}

/**
 * Bit n of default stands for parameter n, with text as bit 0, which is never read. Example:
 * default = 6 sets bits 1 and 2, so the modifier becomes Modifier and the color becomes
 * Color.Unspecified, while later arguments are used as given. A set bit 7 or 10 feeds 0L to
 * textUnit and so gives Unspecified, and a set bit 11 gives Clip whatever overflow held.
 */
internal fun Text(text: String, modifier: Modifier?, color: Color, fontSize: TextUnit, fontStyle: FontStyle?, fontWeight: FontWeight?,
                  fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long,
                  overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
                  style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int) {
    (textContent as ComposableLambda).invoke(text, default.pick(1, modifier, null) ?: Modifier, default.pick(2, color, Color.Unspecified),
        default.pick(3, fontSize, TextUnit.Unspecified), default.pick(4, fontStyle, null), default.pick(5, fontWeight, null), default.pick(6, fontFamily, null),
        textUnit(default.pick(7, letterSpacing, 0L)), default.pick(8, textDecoration, null), default.pick(9, textAlign, null),
        textUnit(default.pick(10, lineHeight, 0L)), default.pick(11, textOverflow(overflow), TextOverflow.Clip), default.pick(12, softWrap, true),
        default.pick(13, maxLines, Int.MAX_VALUE), default.pick(14, minLines, 1), default.pick(15, onTextLayout, null), default.pick(16, style, null),
        composer, changed, changed1)
}

/**
 * Only converts the packed color; every other argument and the mask pass through unchanged.
 */
internal fun Text(text: String, modifier: Modifier?, color: Long, fontSize: TextUnit, fontStyle: FontStyle?, fontWeight: FontWeight?,
                  fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long,
                  overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
                  style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int) =
    Text(text, modifier, Color(color.toULong()), fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
        lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default)
