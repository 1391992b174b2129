/*
 * Keeps one ViewAnimator per view id and drives it from coroutines launched in the given scope on
 * the main dispatcher. Element and group methods resolve their view and pass it to view-level
 * helpers, which launch again, so all work runs after the caller returns. A view must have an
 * animator registered, through animateVisibility or resetGroup, before animateView or finishView
 * can animate it. cancelView and cancelAll cancel animators and remove them from the map.
 */
package io.bidmachine.rendering.internal.animation

import android.view.View
import io.bidmachine.rendering.internal.RenderDispatchers
import io.bidmachine.rendering.internal.ViewElement
import io.bidmachine.rendering.internal.ViewGroupElement
import io.bidmachine.rendering.model.AnimationEventType
import io.bidmachine.util.awaitLayout
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AnimationControllerImpl(
    private val scope: CoroutineScope,
    private val dispatchers: RenderDispatchers
) : AnimationController {

    // Animators keyed by the id of the view they belong to.
    private val animations = ConcurrentHashMap<Int, ViewAnimator>()

    /**
     * The map is keyed by view.id, so views that share an id share one slot, and registering again
     * replaces the stored animator without cancelling it.
     */
    fun registerAnimation(view: View, animation: ViewAnimator) {
        scope.launch(dispatchers.mainDispatcher()) {
            animations[view.id] = animation
        }
    }

    override fun animateVisibility(element: ViewElement, visible: Boolean) {
        scope.launch(dispatchers.mainDispatcher()) {
            element.view()?.let {
                registerAnimation(it, AnimatorFactory.create(element.animationParams(), visible))
            }
        }
    }

    fun animateView(
        view: View,
        type: AnimationEventType,
        visible: Boolean,
        startAction: Runnable?,
        endAction: Runnable?
    ) {
        scope.launch(dispatchers.mainDispatcher()) {
            when (val animation = animations[view.id]) {
                // Nothing registered for this view: run the callbacks right away.
                null -> {
                    startAction?.run()
                    endAction?.run()
                }
                else -> {
                    // For a visible view, awaitLayout runs before the state is applied. Hidden
                    // views skip that wait.
                    if (visible) {
                        view.awaitLayout()
                    }
                    // The state for this event type is applied before animate starts.
                    animation.applyState(view, type)
                    animation.animate(view, type, startAction, endAction)
                }
            }
        }
    }

    override fun animateElement(
        element: ViewElement,
        type: AnimationEventType,
        startAction: Runnable?,
        endAction: Runnable?
    ) {
        scope.launch(dispatchers.mainDispatcher()) {
            element.view()?.let {
                animateView(it, type, element.isVisible(), startAction, endAction)
            }
        }
    }

    override fun animateGroup(
        group: ViewGroupElement,
        type: AnimationEventType,
        startAction: Runnable?,
        endAction: Runnable?
    ) {
        scope.launch(dispatchers.mainDispatcher()) {
            group.viewGroup()?.let {
                // A group is always passed as visible, so its view always goes through awaitLayout
                // first.
                animateView(it, type, true, startAction, endAction)
            }
        }
    }

    /**
     * This reads the map directly instead of launching, so it answers at once. An id with no
     * animator reports false.
     */
    override fun isAnimating(id: Int): Boolean = animations[id]?.isRunning() ?: false

    /**
     * This applies the end state for the event type without running an animation. It does nothing
     * when no animator is registered.
     */
    fun finishView(view: View, type: AnimationEventType, visible: Boolean) {
        scope.launch(dispatchers.mainDispatcher()) {
            animations[view.id]?.let {
                if (visible) {
                    view.awaitLayout()
                }
                it.applyState(view, type)
            }
        }
    }

    override fun showElement(element: ViewElement, type: AnimationEventType) {
        scope.launch(dispatchers.mainDispatcher()) {
            element.view()?.let {
                finishView(it, type, element.isVisible())
            }
        }
    }

    override fun showGroup(group: ViewGroupElement, type: AnimationEventType) {
        scope.launch(dispatchers.mainDispatcher()) {
            group.viewGroup()?.let {
                finishView(it, type, true)
            }
        }
    }

    fun cancelView(view: View) {
        scope.launch(dispatchers.mainDispatcher()) {
            // Removing the animator means a later animateView for this view runs its callbacks at
            // once, until a new animator is registered.
            animations.remove(view.id)?.cancel()
        }
    }

    override fun clearElement(element: ViewElement) {
        scope.launch(dispatchers.mainDispatcher()) {
            element.view()?.let {
                cancelView(it)
            }
        }
    }

    override fun clearGroup(group: ViewGroupElement) {
        scope.launch(dispatchers.mainDispatcher()) {
            group.viewGroup()?.let {
                cancelView(it)
            }
        }
    }

    override fun cancelAll() {
        scope.launch(dispatchers.mainDispatcher()) {
            // Every animator is cancelled before the map is cleared. A registration launched after
            // this still adds a new entry.
            animations.forEach { (_, value) ->
                value.cancel()
            }
            animations.clear()
        }
    }

    override fun resetGroup(group: ViewGroupElement) {
        scope.launch(dispatchers.mainDispatcher()) {
            group.viewGroup()?.let {
                // The new animator is built from the group's parameters alone and replaces any
                // previous one for that view.
                registerAnimation(it, AnimatorFactory.create(group.animationParams()))
            }
        }
    }

}
