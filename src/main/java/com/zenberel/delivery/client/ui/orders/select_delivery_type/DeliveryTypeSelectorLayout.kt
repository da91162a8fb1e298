/*
 * Renders a delivery-type selection screen with Jetpack Compose: a header with a back button and
 * title, a subtitle, then up to three tappable cards (same-day, ASAP, trucks).
 * DeliveryTypeSelectorView holds no state of its own; it reads everything from
 * DeliveryTypeSelectorViewState and sends each card tap to its own callback. The same-day card is
 * built inline with a discount tag, a divider and a footnote. The ASAP and trucks cards share
 * DefaultDeliveryTypeView, which emits nothing for a null state. Both kinds of card pass their
 * info string through TextWithBoldParts, which turns **...** spans into bold runs.
 */
package com.zenberel.delivery.client.ui.orders.select_delivery_type

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.borzodelivery.base.ui.compose.components.IconButton
import com.borzodelivery.base.ui.compose.components.Image
import com.borzodelivery.base.ui.compose.components.TopAppBar
import com.borzodelivery.base.ui.compose.theme.Theme

import com.borzodelivery.base.ui.compose.theme.DesignTheme

import com.zenberel.delivery.client.R

import kotlin.text.Regex

/**
 * Every shown value comes from state and every tap goes to a callback, so the screen changes only
 * when the caller recomposes it with new state.
 */
@Composable
fun DeliveryTypeSelectorView(state: DeliveryTypeSelectorViewState,
                             onBackPressed: () -> Unit,
                             onSameDayDeliveryClicked: () -> Unit,
                             onAsapDeliveryClicked: () -> Unit,
                             onTrucksDeliveryClicked: () -> Unit) {
    DesignTheme.Theme {
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {

            // The app bar is drawn with an empty title and no navigation icon; the back button and
            // the title are layered over it inside this Box, at its start and its center.
            Box {
                DesignTheme.TopAppBar(showNavigationIcon = false, title = "")
                DesignTheme.IconButton(onBackPressed,
                    Modifier.align(Alignment.CenterStart),
                    icon = R.drawable.ic_back)
                // fillMaxWidth followed by wrapContentWidth(CenterHorizontally) keeps the text at
                // its own width but centers it across the full row.
                Text(modifier = Modifier.align(Alignment.Center)
                    .fillMaxWidth()
                    .wrapContentWidth(Alignment.CenterHorizontally),
                    text = state.title,
                    color = DesignTheme.colors.primary,
                    style = DesignTheme.typography.toolbar.primary)
            }

            // Same width trick as the title, but with Start alignment, so the subtitle lines up
            // with the left edge of the 16dp screen padding.
            Text(modifier = Modifier.padding(top = 32.dp, bottom = 16.dp)
                .fillMaxWidth()
                .wrapContentWidth(Alignment.Start),
                text = state.subTitle,
                color = DesignTheme.colors.primary,
                style = DesignTheme.typography.subtitle.primary)

            // The same-day card is shown only when this state is non-null. The check also lets the
            // reads below use its properties without null handling.
            if (state.sameDayViewState != null) {
                Column {

                    // clickable comes before background and padding, so the tappable area covers
                    // the whole card including its 12dp inner padding.
                    Box(modifier = Modifier.clickable { onSameDayDeliveryClicked() }
                        .background(DesignTheme.colors.surface, DesignTheme.shapes.medium)
                        .padding(12.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()) {
                        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                            val (sameDayTitle, sameDayIcon, discount, description) = createRefs()
                            DesignTheme.Image(
                                state.sameDayViewState.iconResource,
                                Modifier.constrainAs(sameDayIcon) {
                                    // The icon is pinned to the right edge and centered
                                    // vertically, whatever the height of the text column.
                                    end.linkTo(parent.end)
                                    centerVerticallyTo(parent)
                                })

                            Text(modifier = Modifier.constrainAs(sameDayTitle) {
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                            },
                                text = state.sameDayViewState.title,
                                style = DesignTheme.typography.title.primary)

                            // Padding is applied before the background, so the 4dp gap sits
                            // outside the tag's colored shape, between the title and the tag.
                            Box(modifier = Modifier.padding(start = 4.dp)
                                .background(colorResource(R.color.discount_background), DesignTheme.shapes.small)
                                .constrainAs(discount) {
                                    start.linkTo(sameDayTitle.end)
                                    // Aligning baselines rather than tops keeps the smaller
                                    // caption text on the same text line as the title.
                                    baseline.linkTo(sameDayTitle.baseline)
                                }) {
                                Text(modifier = Modifier.padding(horizontal = 6.dp),
                                    text = state.sameDayViewState.discountTag,
                                    color = DesignTheme.colors.primary,
                                    style = DesignTheme.typography.caption.primary)
                            }

                            // The description spans from the parent start to the icon's start
                            // (fillToConstraints), so long text wraps before it reaches the icon.
                            // This column repeats the card's click callback.
                            Column(modifier = Modifier.clickable { onSameDayDeliveryClicked() }
                                .constrainAs(description) {
                                    start.linkTo(parent.start)
                                    top.linkTo(sameDayTitle.bottom)
                                    end.linkTo(sameDayIcon.start)
                                    width = Dimension.fillToConstraints
                                    height = Dimension.matchParent
                                }) {
                                TextWithBoldParts(state.sameDayViewState.info,
                                    Modifier.padding(top = 4.dp, end = 4.dp, bottom = 4.dp))

                                // Horizontal divider between the description and the terms
                                Canvas(
                                    Modifier.padding(top = 4.dp, end = 16.dp, bottom = 4.dp)
                                        .fillMaxWidth()
                                        .height(2.dp)
                                ) {
                                    // The line runs at half the canvas height, so the 2f stroke is
                                    // centered inside the 2dp-tall canvas.
                                    drawLine(
                                        color = Color.LightGray,
                                        start = Offset(x = 0f, y = size.height / 2),
                                        end = Offset(x = size.width, y = size.height / 2),
                                        strokeWidth = 2f
                                    )
                                }

                                // The footnote style is copied with only its color replaced by the
                                // theme's secondary color.
                                Text(
                                    text = state.sameDayViewState.moreInfo,
                                    style = DesignTheme.typography.footnote.tertiary
                                        .copy(color = DesignTheme.colors.secondary)
                                )
                            }
                        }
                    }
                }
            }

            // Each default card is skipped entirely when its state is null, including its leading
            // spacer.
            DefaultDeliveryTypeView(state.asapViewState, onAsapDeliveryClicked)

            DefaultDeliveryTypeView(state.trucksViewState, onTrucksDeliveryClicked)
        }
    }
}

@Composable
fun DefaultDeliveryTypeView(state: DefaultViewState?, onClick: () -> Unit) {
    // Returning before the Spacer means the 24dp gap exists only when a card actually follows it.
    if (state == null) return

    Spacer(modifier = Modifier.height(24.dp))

    Column {
        Box(modifier = Modifier.clickable { onClick() }
            .background(DesignTheme.colors.surface, DesignTheme.shapes.medium)
            .padding(12.dp)
            .fillMaxWidth()
            .wrapContentHeight()) {
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                val (titleText, additionalDescription, icon) = createRefs()

                DesignTheme.Image(state.iconResource,
                    Modifier.constrainAs(icon) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    })

                Text(modifier = Modifier.constrainAs(titleText) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    },
                    text = state.title,
                    style = DesignTheme.typography.title.primary)

                TextWithBoldParts(
                    state.info,
                    modifier = Modifier.padding(vertical = 4.dp).constrainAs(additionalDescription) {
                        start.linkTo(parent.start)
                        top.linkTo(titleText.bottom)
                        end.linkTo(icon.start)
                        // fillToConstraints stretches the text between the parent start and the
                        // icon start, so it wraps before it reaches the icon.
                        width = Dimension.fillToConstraints
                    })
            }
        }
    }
}

@Composable
fun TextWithBoldParts(text: String, modifier: Modifier) {
    // The lazy .*? makes "**a** and **b**" produce two separate matches. Since '.' does not match
    // a newline, a bold span cannot cross a line break, and an unpaired ** stays as literal text.
    val pattern = Regex("\\*\\*(.*?)\\*\\*")  // Паттерн для поиска текста между **...**
    val matches = pattern.findAll(text)

    val parts = ArrayList<AnnotatedString>()
    // lastIndex marks the first character not yet copied into parts.
    var lastIndex = 0

    for (matchResult in matches) {
        // Добавляем текст до жирного участка
        val startIndex = matchResult.range.first
        // range.last is inclusive, which is why lastIndex later becomes endIndex + 1. For "Pay
        // **50%** now" the match covers 4..10, so the plain part is "Pay ", the bold part is
        // "50%", and lastIndex becomes 11.
        val endIndex = matchResult.range.last

        // Skipped when two bold spans are adjacent or the text starts with **, so no empty plain
        // parts are added.
        if (startIndex > lastIndex) {
            parts.add(AnnotatedString(text.substring(lastIndex, startIndex)))
        }

        // Добавляем жирный текст
        val boldText = matchResult.groups[1]?.value ?: ""
        parts.add(AnnotatedString(boldText, SpanStyle(fontWeight = FontWeight.Bold)))

        lastIndex = endIndex + 1
    }

    // Добавляем оставшийся текст после последнего жирного участка
    if (lastIndex < text.length) {
        parts.add(AnnotatedString(text.substring(lastIndex)))
    }

    Text(
        buildAnnotatedString {
            // Appending AnnotatedString parts keeps each part's SpanStyle, so only the matched
            // runs end up bold.
            for (part in parts) {
                append(part)
            }
        },
        modifier = modifier,
        textAlign = TextAlign.Start,
        style = DesignTheme.typography.description.secondary
    )
}

/**
 * The preview applies the theme but composes no content inside it.
 */
@Preview
@Composable
private fun DeliveryTypeSelectorPreview() {
    DesignTheme.Theme {
    }
}
