package com.mirilia.tutu.utils;

import com.kwad.sdk.api.KsCustomController;

/**
 * The Kuaishou SDK's privacy controller, handed to SdkConfig at init.
 */
public class PrivacyController extends KsCustomController {

    public static KsCustomController create() {
        return new PrivacyController();
    }
}
