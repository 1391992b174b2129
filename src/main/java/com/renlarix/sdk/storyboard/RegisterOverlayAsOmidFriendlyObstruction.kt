package com.renlarix.sdk.storyboard

import kotlin.reflect.KFunction0

// Bound reference that registers the renderer's overlay as an OMID friendly obstruction when invoked.
private class RegisterOverlayAsOmidFriendlyObstruction(renderer: StoryboardAdRenderer) :
    () -> Unit,
    KFunction0<Unit> by renderer::registerOverlayAsOmidFriendlyObstruction
