// Stand-in for the DP content SDK (not served here): a content widget (type only).
package com.bytedance.sdk.dp;

public interface IDPWidget {
}
