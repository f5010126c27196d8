/*
 * Stand-in for the maker's GUI library, written from this project's callers.
 */
package org.shodor.listeners;

import java.awt.Image;

/**
 * Is handed the images that an ImageLoadMonitor loaded, in the order of their names.
 */
public interface ImageLoader {
    void init2(Image images[]);
}
