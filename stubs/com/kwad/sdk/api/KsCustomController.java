// Stand-in for the Kuaishou ad SDK (not served here): the privacy controller type the app hands to SdkConfig.
package com.kwad.sdk.api;

public abstract class KsCustomController {
}
