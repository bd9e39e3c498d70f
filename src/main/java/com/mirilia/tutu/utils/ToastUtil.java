package com.mirilia.tutu.utils;

/**
 * The ad-info listener handed to DJXDramaDetailConfig.adListener; the drama detail reads nothing
 * from it.
 */
public class ToastUtil {
}
