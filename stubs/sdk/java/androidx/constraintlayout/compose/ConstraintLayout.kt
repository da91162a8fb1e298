// Stand-in for androidx.constraintlayout.compose (no registry serves it): lays children out plainly, no constraint solver.
package androidx.constraintlayout.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class Edge { START, END, TOP, BOTTOM, BASELINE }

/** A side of a reference that another child can be linked to. */
class Anchor internal constructor(val ref: ConstrainedLayoutReference, val edge: Edge)

class ConstrainedLayoutReference internal constructor() {
    val start get() = Anchor(this, Edge.START)
    val end get() = Anchor(this, Edge.END)
    val top get() = Anchor(this, Edge.TOP)
    val bottom get() = Anchor(this, Edge.BOTTOM)
    val baseline get() = Anchor(this, Edge.BASELINE)
}

class ConstrainedLayoutReferences internal constructor(private val refs: List<ConstrainedLayoutReference>) {
    operator fun component1() = refs[0]
    operator fun component2() = refs[1]
    operator fun component3() = refs[2]
    operator fun component4() = refs[3]
    operator fun component5() = refs[4]
    operator fun component6() = refs[5]
}

class Dimension private constructor(internal val fill: Boolean) {
    companion object {
        val fillToConstraints = Dimension(true)
        val wrapContent = Dimension(false)
        /**
         * Here this behaves the same as fillToConstraints; in the real library, matchParent fills
         * the parent whatever the links.
         */
        val matchParent = Dimension(true)
    }
}

class Anchorable internal constructor(private val scope: ConstrainScope, private val edge: Edge) {
    /**
     * The margin is ignored, so linked children touch; the real linkTo keeps that margin between
     * the two edges.
     */
    fun linkTo(anchor: Anchor, margin: Dp = 0.dp) {
        scope.links[edge] = anchor
    }
}

/** What one child is linked to; only links to the parent's own sides place it (see [ConstraintLayout]). */
class ConstrainScope internal constructor(val ref: ConstrainedLayoutReference, val parent: ConstrainedLayoutReference) {
    internal val links = HashMap<Edge, Anchor>()
    val start = Anchorable(this, Edge.START)
    val end = Anchorable(this, Edge.END)
    val top = Anchorable(this, Edge.TOP)
    val bottom = Anchorable(this, Edge.BOTTOM)
    /**
     * A baseline link is stored but no placement reads it; the real layout aligns the baselines.
     */
    val baseline = Anchorable(this, Edge.BASELINE)
    var width: Dimension = Dimension.wrapContent
    /**
     * This layout reads only the fill of width; a height of fillToConstraints or matchParent is
     * ignored here, while the real one stretches the child vertically.
     */
    var height: Dimension = Dimension.wrapContent

    fun centerVerticallyTo(other: ConstrainedLayoutReference) {
        links[Edge.TOP] = other.top
        links[Edge.BOTTOM] = other.bottom
    }

    internal fun toParent(edge: Edge) = links[edge]?.let { it.ref === parent && it.edge == edge } == true
}

class ConstraintLayoutScope internal constructor() {
    val parent = ConstrainedLayoutReference()

    /**
     * Only six references are made, so destructuring more than six fails to compile; the real
     * createRefs offers up to sixteen.
     */
    fun createRefs() = ConstrainedLayoutReferences(List(6) { ConstrainedLayoutReference() })

    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit): Modifier =
        layoutId(ConstrainScope(ref, parent).apply(constrainBlock))
}

/**
 * Plain layout: a child linked to the parent's bottom is pinned there (centred when also linked to
 * the parent's top); all other children are stacked from the top in their order, in the height left.
 * Horizontally a child sits at the start, at the end (end linked to the parent only) or in the
 * middle (linked to both parent sides).
 */
@Composable
fun ConstraintLayout(modifier: Modifier = Modifier, content: @Composable ConstraintLayoutScope.() -> Unit) {
    val scope = ConstraintLayoutScope()
    Layout(content = { scope.content() }, modifier = modifier) { measurables, constraints ->
        val specs = measurables.map { it.layoutId as? ConstrainScope }
        val placeables = arrayOfNulls<Placeable>(measurables.size)
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        val pinned = specs.map { it != null && it.toParent(Edge.BOTTOM) }
        var bottomUsed = 0
        measurables.forEachIndexed { i, m ->
            if (pinned[i]) {
                placeables[i] = m.measure(loose).also { if (!specs[i]!!.toParent(Edge.TOP)) bottomUsed += it.height }
            }
        }
        var stacked = 0
        measurables.forEachIndexed { i, m ->
            if (pinned[i]) return@forEachIndexed
            val spec = specs[i]
            // a child whose end is linked to a pinned child's start keeps clear of it
            val beside = spec?.links?.get(Edge.END)?.takeIf { it.edge == Edge.START }?.ref
            val besideWidth = specs.indices.firstOrNull { pinned[it] && specs[it]?.ref === beside }
                ?.let { placeables[it]!!.width } ?: 0
            val maxW = if (constraints.hasBoundedWidth) (constraints.maxWidth - besideWidth).coerceAtLeast(0)
            else Constraints.Infinity
            val maxH = if (constraints.hasBoundedHeight) (constraints.maxHeight - bottomUsed - stacked).coerceAtLeast(0)
            else Constraints.Infinity
            val minW = if (spec?.width?.fill == true && maxW != Constraints.Infinity) maxW else 0
            placeables[i] = m.measure(Constraints(minW, maxW, 0, maxH)).also { stacked += it.height }
        }
        val all = placeables.filterNotNull()
        val width = (all.maxOfOrNull { it.width } ?: 0).let {
            if (constraints.hasBoundedWidth && specs.any { s -> s != null && s.toParent(Edge.END) }) constraints.maxWidth else it
        }.coerceIn(constraints.minWidth, constraints.maxWidth)
        val centred = all.filterIndexed { i, _ -> pinned[i] && specs[i]!!.toParent(Edge.TOP) }.maxOfOrNull { it.height } ?: 0
        val height = maxOf(stacked + bottomUsed, centred).coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(width, height) {
            var y = 0
            var bottomY = height
            placeables.forEachIndexed { i, p ->
                p ?: return@forEachIndexed
                val spec = specs[i]
                val x = when {
                    spec == null -> 0
                    spec.toParent(Edge.START) && spec.toParent(Edge.END) -> (width - p.width) / 2
                    spec.toParent(Edge.END) && spec.links[Edge.START] == null -> width - p.width
                    else -> 0
                }
                when {
                    pinned[i] && spec!!.toParent(Edge.TOP) -> p.placeRelative(x, (height - p.height) / 2)
                    pinned[i] -> { bottomY -= p.height; p.placeRelative(x, bottomY) }
                    else -> { p.placeRelative(x, y); y += p.height }
                }
            }
        }
    }
}
