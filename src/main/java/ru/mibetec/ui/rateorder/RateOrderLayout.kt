/*
 * Draws the order-rating screen from a single RateOrderState and reports every user action back
 * through callbacks, so the screen itself keeps almost no state. RateOrderFragmentView lays out a
 * top bar, a title and subtitle row, the five-star RatingBar, then a ConstraintLayout that stacks
 * a sending indicator, a scrolling list of rating grounds plus comment field, and a submit button.
 * The isReadOnly flag drives several branches at once: it hides the grounds and the button,
 * disables the comment field and makes star taps do nothing. BlockingProgressBar overlays the
 * content while isLoading is true.
 */
package ru.mibetec.ui.rateorder

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.zenberel.delivery.client.R
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.borzodelivery.base.ui.compose.components.Button
import com.borzodelivery.base.ui.compose.components.TextField
import com.borzodelivery.base.ui.compose.components.TopAppBar
import com.borzodelivery.base.ui.compose.theme.Theme
import com.borzodelivery.base.ui.compose.theme.DesignTheme

/**
 * <h1>RateOrderFragmentView</h1>
 * <h2>render view for rate feedback case</h2>
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RateOrderFragmentView(
    state: RateOrderState,
    onRatingChanged: (Int) -> Unit,
    onCommentChanged: (String) -> Unit,
    onRateOrderPressed: () -> Unit,
    onBackPressed: () -> Unit,
    onStateChanged: (RateOrderState) -> Unit
) {
    // The theme wraps the whole screen so that DesignTheme colors and typography resolve inside
    // it.
    DesignTheme.Theme {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            DesignTheme.TopAppBar(
                title = state.toolbarTitle,
                onBackPressed = onBackPressed
            )
            // The spinner is declared before the Column, which would normally put it underneath,
            // but its zIndex raises it above the content.
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                BlockingProgressBar(state.isLoading)
                Column {
                    Box(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Title and subtitle share one Box, aligned to the start and end edges, so
                        // they sit on the same line.
                        Text(
                            text = state.title,
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(horizontal = 16.dp),
                            color = DesignTheme.colors.content1
                        )
                        Text(
                            text = state.subtitle,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(horizontal = 16.dp),
                            style = DesignTheme.typography.caption.regular
                        )
                    }
                    // The keyboard controller is read once here and used by both the comment
                    // field's Done action and the submit button to hide the keyboard.
                    val softwareKeyboardController = LocalSoftwareKeyboardController.current
                    RatingBar(
                        Modifier.padding(top = 16.dp),
                        state,
                        onRatingChanged
                    )
                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(DesignTheme.colors.background1)
                    ) {
                        // The three references tie the sending indicator, the list and the button
                        // into a vertical chain inside the ConstraintLayout.
                        val (ratingGrounds, progressBox, rateButton) = createRefs()

                        // This box always takes 24dp of height, either from the indicator or from
                        // a spacer of the same size, so the list below keeps its position when
                        // isSending toggles.
                        Box(
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .fillMaxWidth()
                                .constrainAs(progressBox) {
                                    top.linkTo(parent.top)
                                    bottom.linkTo(ratingGrounds.top)
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            if (state.isSending) {
                                CircularProgressIndicator(modifier = Modifier.size(24.dp))
                            } else {
                                Spacer(modifier = Modifier.height(24.dp).fillMaxWidth())
                            }
                        }

                        // fillToConstraints makes the list fill exactly the space between the
                        // indicator box and its bottom anchor, and the list scrolls when its
                        // content is taller than that space.
                        LazyColumn(
                            modifier = Modifier.constrainAs(ratingGrounds) {
                                top.linkTo(progressBox.bottom)
                                // In read-only mode the button is never composed, so the list is
                                // anchored to the parent bottom instead of to the button's top.
                                bottom.linkTo(if (state.isReadOnly) parent.bottom else rateButton.top)
                                height = Dimension.fillToConstraints
                            }
                        ) {
                            // Rating grounds can only be picked while editing; in read-only mode
                            // the list holds just the comment field.
                            if (!state.isReadOnly) {
                                items(state.ratingGrounds) { ratingGround ->
                                    val initiallySelected = state.updatedRatingGroundsList.contains(ratingGround)
                                    // The flag is seeded from the state only the first time this
                                    // item is composed; after that it is flipped locally on each
                                    // tap and does not re-read updatedRatingGroundsList.
                                    val (selected, setSelected) = remember { mutableStateOf(initiallySelected) }
                                    Row(
                                        modifier = Modifier
                                            .padding(vertical = 4.dp)
                                            .padding(horizontal = 16.dp)
                                            .clickable {
                                                // selected still holds the value from before the
                                                // tap, so the branch below reads it that way.
                                                // Example: a ground not yet chosen has selected ==
                                                // false, the tap sets it to true, !selected is true
                                                // and the ground is appended to the list.
                                                setSelected(!selected)
                                                val resultList = if (!selected) {
                                                    state.updatedRatingGroundsList + ratingGround
                                                } else {
                                                    state.updatedRatingGroundsList - ratingGround
                                                }
                                                // The new list goes up as selectedRatingTags in a
                                                // copy of the whole state, and the caller decides
                                                // what to do with it.
                                                onStateChanged(state.copy(selectedRatingTags = resultList))
                                            },
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // A ground with a null name shows an empty label instead
                                        // of failing.
                                        Text(
                                            text = ratingGround.name.orEmpty(),
                                            modifier = Modifier.weight(1f)
                                        )
                                        // The check mark is always drawn, and only its tint shows
                                        // whether the ground is chosen.
                                        Icon(
                                            imageVector = Icons.Filled.Check,
                                            contentDescription = "Selected",
                                            tint = if (selected) colorResource(R.color.accent) else Color.Black
                                        )
                                    }
                                }
                            }
                            item {
                                // The comment field is always present, and it is disabled in
                                // read-only mode. Text changes go straight to onCommentChanged, so
                                // the shown value only changes when the caller updates
                                // updatedComment.
                                DesignTheme.TextField(
                                    value = state.updatedComment,
                                    onValueChange = onCommentChanged,
                                    modifier = Modifier.fillMaxWidth(),
                                    enabled = !state.isReadOnly,
                                    placeholder = stringResource(R.string.fragment_rate_order_comment_hint),
                                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                                    keyboardActions = KeyboardActions(onDone = {
                                        softwareKeyboardController?.hide()
                                    })
                                )
                            }
                        }
                        // The button and its constraint reference exist only while editing, which
                        // matches the list's bottom anchor above.
                        if (!state.isReadOnly) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp)
                                    .constrainAs(rateButton) {
                                        top.linkTo(ratingGrounds.bottom)
                                        bottom.linkTo(parent.bottom)
                                        start.linkTo(parent.start)
                                        end.linkTo(parent.end)
                                        height = Dimension.wrapContent
                                    },
                                contentAlignment = Alignment.TopCenter
                            ) {
                                // Tapping the button hides the keyboard first, then calls
                                // onRateOrderPressed.
                                DesignTheme.Button(
                                    text = stringResource(R.string.fragment_rate_order_submit_button),
                                    onClick = {
                                        softwareKeyboardController?.hide()
                                        onRateOrderPressed()
                                    },
                                    modifier = Modifier.fillMaxWidth()
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * <h1>BlockingProgressBar</h1>
 * <h2>This view where the spinner appears as blocking screen indicator</h2>
 */
@Composable
fun BlockingProgressBar(isLoading: Boolean) {
    // When isLoading is false this emits nothing at all.
    if (isLoading) {
        // The overlay fills its parent, and the empty pointerInput handler takes the touches so
        // nothing underneath reacts.
        Box(
            modifier = Modifier
                .fillMaxSize()
                // swallows touches so the content below cannot be used while loading
                .pointerInput(Unit) { }
                .zIndex(1.0f),
            contentAlignment = Alignment.Center
        ) {
            // The spinner is centered in the overlay.
            CircularProgressIndicator()
        }
    }
}

/**
 * Row of five stars; taps are ignored while the state is read-only.
 */
@Composable
private fun RatingBar(
    modifier: Modifier,
    state: RateOrderState,
    onRatingChanged: (Int) -> Unit
) {
    // The stars are centered in a full-width row.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        // Star i is lit when i <= updatedRating. For example, a rating of 3 lights stars 1 to 3
        // and leaves 4 and 5 unlit, and a rating of 0 lights none.
        for (i in 1..5) {
            Box(modifier = Modifier.padding(horizontal = 4.dp)) {
                // enabled is always true, so in read-only mode a tap still shows the ripple, but
                // the check inside the lambda stops onRatingChanged from being called.
                StarButton(
                    selected = i <= state.updatedRating,
                    enabled = true,
                    onStarPressed = {
                        if (!state.isReadOnly) {
                            onRatingChanged(i)
                        }
                    }
                )
            }
        }
    }
}

/**
 * One star icon with a 48dp touch area and an unbounded 16dp ripple. It uses one fixed tint when
 * selected and another when not, and forwards taps to onStarPressed when enabled.
 */
@Composable
private fun StarButton(
    selected: Boolean,
    enabled: Boolean,
    onStarPressed: () -> Unit
) {
    Icon(
        painter = painterResource(R.drawable.ic_star),
        contentDescription = "ic_star",
        modifier = Modifier
            .size(48.dp)
            .clickable(
                indication = ripple(bounded = false, radius = 16.dp),
                interactionSource = remember { MutableInteractionSource() },
                enabled = enabled,
                onClick = onStarPressed
            ),
        tint = if (selected) Color(0xFFFFBF00) else Color(0xFFE8E8E8)
    )
}

/**
 * <h1>RateClientPreview</h1>
 * <h2>Preview class for quick render and check</h2>
 */
@Preview(showBackground = false)
@Composable
private fun RateClientPreview() {
    // The preview builds its state by copying rateOrderInitialState with sample title, rating and
    // comment values. Every callback is a no-op, so taps in the preview change nothing.
    DesignTheme.Theme {
        // The state passed here is used as it is, so the preview shows whatever the copied fields
        // produce on first render.
        RateOrderFragmentView(
            state = rateOrderInitialState.copy(
                titleMessage = "1234",
                rating = 4,
                comment = stringResource(R.string.fragment_rate_order_comment_hint),
            ),
            onRatingChanged = {},
            onCommentChanged = {},
            onRateOrderPressed = {},
            onBackPressed = {},
            onStateChanged = {}
        )
    }
}
