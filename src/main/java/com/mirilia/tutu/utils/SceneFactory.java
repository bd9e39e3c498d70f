package com.mirilia.tutu.utils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

/**
 * Kuaishou scene builders by position id, and the SDK's load manager.
 */
public class SceneFactory {

    public static KsScene.Builder newSceneBuilder(Long posId) {
        return new KsScene.Builder(posId);
    }

    public static KsLoadManager getLoadManager() {
        return KsAdSDK.getLoadManager();
    }
}
