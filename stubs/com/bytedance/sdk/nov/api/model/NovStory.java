// Stand-in for the Nov short-story SDK (not served here): a story (type only).
package com.bytedance.sdk.nov.api.model;

public class NovStory {
}
