/*
 * Base presenter that holds its view only through a weak-reference property, so the presenter does
 * not keep the view alive. It can also hold an optional coroutine scope passed in at construction.
 * Subclasses override initialize, and unBind clears the view reference.
 */
package com.pririren.views

import com.pririren.common.assertInvariantNotNull
import com.karumi.weak.weakVar
import kotlinx.coroutines.CoroutineScope

open class BasePresenter<V : BasePresenter.BaseView<U>, U : BasePresenter.BaseUiState>(
    view: V?,
    private var scope: CoroutineScope? = null
) {

    var weakRefview: V? by weakVar()

    @JvmName("weakView")
    fun getWeakRefview(): V? = weakRefview

    protected val coroutineScope: CoroutineScope?
        @JvmName("coroutineScopeProperty") get() = getCoroutineScope()

    interface BaseUiState

    interface BaseView<T : BaseUiState> {
        fun render(uiState: T)
    }

    init {
        weakRefview = view
    }

    /**
     * Returns the constructor scope after the invariant check. The scope defaults to null, so
     * callers still get a nullable value.
     */
    protected fun getCoroutineScope(): CoroutineScope? {
        assertInvariantNotNull(scope)
        return scope
    }

    open fun initialize() {
    }

    open fun unBind() {
        weakRefview = null
    }
}
