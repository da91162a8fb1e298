/*
 * Renders the orders screen for a user who is not signed in, using Jetpack Compose.
 * UnauthorizedV2View fills the screen with a ConstraintLayout. HTML authorization text is pinned
 * to the bottom, and above it sits either an empty-state block with a call-to-action button or a
 * scrolling list of service-type cards. All content comes from UnauthorizedOrdersV2ViewState, and
 * user actions go out through three callbacks: link taps, the create-order button and card taps
 * carrying the service type string. HtmlText parses HTML with HtmlCompat and rebuilds bold,
 * italic, underline and link spans as a Compose AnnotatedString, tagging links so a tap offset can
 * be mapped back to a URL.
 */
package ru.mibetec.client.ui.orders_list.unauthorizedv2

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.text.HtmlCompat
import com.borzodelivery.base.ui.compose.components.Button
import com.borzodelivery.base.ui.compose.components.ButtonStyle
import com.borzodelivery.base.ui.compose.components.Image
import model.ServiceType
import orderslist.ColorResources
import resources.iconFor
import ru.mibetec.base.utils.toAnnotated
import com.borzodelivery.base.ui.compose.theme.DesignTheme as AppTheme

/**
 * Stateless screen: it reads only the given state and reports every interaction through the
 * callbacks, so the caller owns both data and navigation.
 */
@Composable
fun UnauthorizedV2View(
    state: UnauthorizedOrdersV2ViewState,
    linkClicked: (String) -> Unit,
    createOrderClicked: () -> Unit,
    orderFormTypeSelected: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(ColorResources.SURFACE))
        ) {
            // Constraints can refer to either ref regardless of declaration order, so the content
            // can be bounded by the authorization text's top edge.
            val (contentView, authorizeTextView) = createRefs()

            HtmlText(
                html = state.authorizeText,
                modifier = Modifier
                    .padding(bottom = 32.dp)
                    .constrainAs(authorizeTextView) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Linked to start, end and bottom only, the text is centered horizontally
                        // and rests 32dp above the screen bottom, whichever branch renders above
                        // it.
                        bottom.linkTo(parent.bottom)
                    },
                style = AppTheme.typography.body.primary,
                onHyperlinkClick = linkClicked
            )

            // A null list and an empty list both show the empty state; a list with even one
            // service shows the LazyColumn instead.
            if (state.availableServices.isNullOrEmpty()) {
                Column(
                    modifier = Modifier
                        .constrainAs(contentView) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            // The column wraps its content and has no fill dimension, so it is
                            // centered in the gap between the screen top and the authorization
                            // text.
                            bottom.linkTo(authorizeTextView.top)
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The illustration is optional; when it is null the title becomes the first
                    // visible element.
                    state.iconNoDeliveryTypes?.let {
                        AppTheme.Image(
                            it,
                            Modifier
                                .width(180.dp)
                                .height(180.dp)
                        )
                    }

                    Text(
                        text = state.titleNoDeliveryTypes,
                        modifier = Modifier
                            .padding(horizontal = 32.dp, vertical = 8.dp),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.headline.primary
                    )

                    Text(
                        text = state.infoNoDeliveryTypes,
                        modifier = Modifier
                            .padding(start = 32.dp, end = 32.dp, bottom = 32.dp),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.body.secondary
                    )

                    // This is the only place createOrderClicked is invoked.
                    AppTheme.Button(
                        state.ctaText,
                        createOrderClicked,
                        Modifier
                            .padding(start = 32.dp, end = 32.dp, bottom = 32.dp),
                        ButtonStyle.Primary
                    )

                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .constrainAs(contentView) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(authorizeTextView.top)
                            // With fillToConstraints the list takes exactly the height between the
                            // screen top and the authorization text, so long lists scroll within
                            // that gap instead of running under the text.
                            height = Dimension.fillToConstraints
                        }
                        .fillMaxHeight()
                        .padding(top = 32.dp, bottom = 42.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The heading is a list item rather than a fixed view, so it scrolls away
                    // together with the cards.
                    item {
                        Text(
                            text = state.title,
                            modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            textAlign = TextAlign.Start,
                            style = AppTheme.typography.subheading.primary
                        )
                    }

                    // One card per ServiceType in list order; no key is given, so items are
                    // identified by position.
                    items(state.availableServices) {
                        ServiceTypeItem(
                            item = it,
                            orderFormTypeSelected = orderFormTypeSelected
                        )
                    }
                }
            }
        }
    }
}


/**
 * Draws one service card; tapping anywhere on it passes item.type to orderFormTypeSelected.
 */
@Composable
fun ServiceTypeItem(
    item: ServiceType,
    orderFormTypeSelected: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {

        // The padding has no end value, so the icon constrained to the parent end sits flush with
        // the card's right edge.
        Box(
            modifier = Modifier
                .clickable { orderFormTypeSelected(item.type) }
                .background(AppTheme.colors.cardBackground, AppTheme.shapes.card)
                .padding(top = 12.dp, bottom = 12.dp, start = 12.dp)
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth()
            ) {
                // serviceInfo is only constrained when the badge below is composed.
                val (serviceTitle, serviceIcon, serviceInfo, serviceDesc) = createRefs()
                AppTheme.Image(
                    iconFor(item.type),
                    Modifier
                        .width(90.dp)
                        .height(90.dp)
                        .constrainAs(serviceIcon) {
                            // centerVerticallyTo runs last and re-links both top and bottom to the
                            // parent, so the icon ends up vertically centered in the card.
                            end.linkTo(parent.end)
                            bottom.linkTo(serviceDesc.bottom)
                            centerVerticallyTo(parent)
                        }
                )

                Text(
                    item.title,
                    modifier = Modifier
                        .constrainAs(serviceTitle) {
                            start.linkTo(parent.start)
                            top.linkTo(
                                parent.top
                            )
                        },
                    style = AppTheme.typography.title.primary
                )

                // The badge appears only for non-null, non-empty info, and it is baseline-aligned
                // to the end of the title so both read as one line.
                if (!item.info.isNullOrEmpty()) {
                    Box(
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .background(
                                color = colorResource(ColorResources.ACCENT),
                                shape = AppTheme.shapes.badge
                            )
                            .constrainAs(serviceInfo) {
                                start.linkTo(serviceTitle.end)
                                baseline.linkTo(serviceTitle.baseline)
                            }
                    ) {

                        // The let gives Text a non-null String even though info is declared
                        // nullable.
                        item.info?.let {
                            Text(
                                it,
                                modifier = Modifier.padding(horizontal = 6.dp),
                                color = AppTheme.colors.onAccent,
                                style = AppTheme.typography.caption.primary
                            )
                        }
                    }
                }

                Column(
                    modifier = Modifier
                        .constrainAs(serviceDesc) {
                            start.linkTo(parent.start)
                            top.linkTo(serviceTitle.bottom)
                            end.linkTo(serviceIcon.start)
                            // The width spans from the card start to the icon's start edge, so
                            // subtitle and extra text wrap before reaching the 90dp icon.
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        }
                ) {
                    Text(
                        item.subtitle.orEmpty().toAnnotated(),
                        modifier = Modifier
                            .padding(top = 4.dp, bottom = 4.dp, end = 4.dp),
                        textAlign = TextAlign.Start,
                        style = AppTheme.typography.body.secondary
                    )

                    // The separator line and the extra text are shown together, only when extra is
                    // non-empty.
                    if (!item.extra.isNullOrEmpty()) {
                        // Horizontal separator line drawn through the vertical middle
                        Canvas(modifier = Modifier
                            .padding(top = 4.dp, bottom = 4.dp, end = 16.dp)
                            .fillMaxWidth()
                            .height(2.dp),
                            onDraw = {
                                drawLine(
                                    color = Color.DarkGray,
                                    start = Offset(0f, size.height / 2),
                                    end = Offset(size.width, size.height / 2),
                                    strokeWidth = 2f
                                )
                            })

                        Text(
                            item.extra.orEmpty(),
                            style = AppTheme.typography.subheading.tertiary.copy(
                                color = AppTheme.colors.textSecondary
                            )
                        )
                    }
                }
            }
        }

    }

}

/**
 * Shows HTML as clickable Compose text. Bold, italic, bold-italic, underline and links are kept;
 * other markup is reduced to plain text. The URL of a tapped link is passed to onHyperlinkClick.
 */
@Composable
fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    hyperlinkStyle: TextStyle = TextStyle.Default.copy(color = Color.Blue),
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onHyperlinkClick: (link: String) -> Unit = {}
) {

    // Keyed on html, so parsing runs again only when the string changes, not on every
    // recomposition.
    val annotatedString = remember(html) {
        HtmlCompat.fromHtml(html,
            HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    // Rebuilt when the parsed text or hyperlinkStyle changes; the click callback is not a key
    // because it is only used by the click handler below.
    val annotatedToText = remember(annotatedString, hyperlinkStyle) {
        buildAnnotatedString {
        // Appending the parsed plain text keeps character offsets identical, so span ranges carry
        // over unchanged. For example, "<b>Hi</b> there" becomes "Hi there", and the bold span at
        // 0..2 becomes a bold style at 0..2.
        append(annotatedString.toString())

        // Requesting Any returns every span type; spans not matched below fall into the else
        // branch and are dropped.
        val spans = annotatedString.getSpans(0, annotatedString.length, Any::class.java)
        for (span in spans) {
            val start = annotatedString.getSpanStart(span)
            val end = annotatedString.getSpanEnd(span)

                when (span) {
                    is StyleSpan -> {
                        // A null result, for normal or unrecognised styles, means no style is
                        // added for that range.
                        buildStyleSpanStyle(span)
                            ?.let { addStyle(it, start, end) }
                    }

                    is UnderlineSpan -> {
                        addStyle(
                            SpanStyle(textDecoration = TextDecoration.Underline),
                            start,
                            end
                        )
                    }

                    is URLSpan -> {
                        // A link gets both a visual style and a "Hyperlink" annotation holding its
                        // URL over the same range; the tag must match the one queried in the click
                        // handler.
                        addStyle(hyperlinkStyle.toSpanStyle(), start, end)
                        addStringAnnotation(
                            tag = "Hyperlink",
                            annotation = span.url,
                            start = start,
                            end = end
                        )

                    }
                    else -> Unit
                }
            }
        }
    }

    // ClickableText reports the character offset that was tapped. The handler looks up "Hyperlink"
    // annotations covering that single offset and passes the first URL found. For example, with a
    // link spanning 10..15, a tap at offset 12 sends its URL, while a tap at offset 3 finds
    // nothing and does nothing.
    val clickableString: (Int) -> Unit = remember(annotatedToText, onHyperlinkClick) {
        { clickLocation: Int ->
            annotatedToText
                .getStringAnnotations("Hyperlink", clickLocation, clickLocation)
                .firstOrNull()?.let {
                    // If links overlap at the tapped offset, only the first annotation returned is
                    // used.
                    onHyperlinkClick(it.item)
                }
        }
    }

    // The base style applies to the whole text; the added spans layer bold, italic, underline and
    // link styling on top of it for their ranges.
    ClickableText(
        modifier = modifier,
        style = style,
        softWrap = softWrap,
        overflow = overflow,
        maxLines = maxLines,
        text = annotatedToText,
        onTextLayout = onTextLayout,
        onClick = clickableString
    )
}


/**
 * Maps a platform Typeface style constant to a Compose SpanStyle. Null stands for "no extra
 * styling" and is returned for NORMAL and for any constant not listed.
 */
private fun buildStyleSpanStyle(span: StyleSpan): SpanStyle? {
    return when (span.style) {
        Typeface.NORMAL -> {
            null
        }
        Typeface.BOLD -> {
            // This branch uses an explicit return, which has the same effect as the expression
            // value the other branches yield.
            return SpanStyle(
                fontWeight = FontWeight.Bold
            )
        }
        Typeface.ITALIC -> {
            SpanStyle(
                fontStyle = FontStyle.Italic
            )
        }
        // BOLD_ITALIC sets both weight and style in one SpanStyle, so it needs no separate bold
        // and italic spans.
        Typeface.BOLD_ITALIC -> {
            SpanStyle(
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Italic
            )
        }
        else -> {
            null
        }
    }
}
