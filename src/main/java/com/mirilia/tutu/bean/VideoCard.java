/*
 * Empty class with no fields or methods; it carries only its type.
 */
package com.mirilia.tutu.bean;

public class VideoCard {
}
