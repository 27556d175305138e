// Stand-in for Tinkoff's ScrollingPagerIndicator (ru.tinkoff.scrollingpagerindicator), which no
// registry here serves: only attachToRecyclerView, drawing one dot per item of the attached list
// with the current (first fully visible) item's dot marked.
package ru.tinkoff.scrollingpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one dot for every item, in fixed colours and sizes, with no scrolling window; the library
 * shows only visibleDotCount dots at a time.
 */
class ScrollingPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotSize = 6f * resources.displayMetrics.density
    private val spacing = 8f * resources.displayMetrics.density
    private var recyclerView: RecyclerView? = null

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = invalidate()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = invalidate()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = invalidate()
    }

    /**
     * An earlier attachment keeps its observer and scroll listener here; the library detaches the
     * old pager first.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.adapter?.registerAdapterDataObserver(dataObserver)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = invalidate()
        })
        invalidate()
    }

    private val itemCount: Int
        get() = recyclerView?.adapter?.itemCount ?: 0

    private val currentItem: Int
        get() = (recyclerView?.layoutManager as? LinearLayoutManager)?.let {
            it.findFirstCompletelyVisibleItemPosition().takeIf { p -> p >= 0 } ?: it.findFirstVisibleItemPosition()
        }?.coerceAtLeast(0) ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((dotSize * 7 + spacing * 6).toInt(), widthMeasureSpec),
            resolveSize(dotSize.toInt() * 2, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val count = itemCount
        if (count == 0) return
        val width = count * dotSize + (count - 1) * spacing
        var x = (getWidth() - width) / 2 + dotSize / 2
        val y = height / 2f
        val current = currentItem
        for (i in 0 until count) {
            paint.color = if (i == current) Color.parseColor("#1E6FE8") else Color.parseColor("#B0B8C4")
            canvas.drawCircle(x, y, if (i == current) dotSize / 2 * 1.3f else dotSize / 2, paint)
            x += dotSize + spacing
        }
    }
}
