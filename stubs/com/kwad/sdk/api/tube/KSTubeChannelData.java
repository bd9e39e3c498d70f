// Stand-in for the Kuaishou content SDK (not served here): a drama channel handed over in an Intent.
package com.kwad.sdk.api.tube;

import java.io.Serializable;

public class KSTubeChannelData implements Serializable {
}
