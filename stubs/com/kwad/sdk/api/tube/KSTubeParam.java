// Stand-in for the Kuaishou content SDK (not served here): drama page options handed over in an Intent.
package com.kwad.sdk.api.tube;

import java.io.Serializable;

public class KSTubeParam implements Serializable {
}
