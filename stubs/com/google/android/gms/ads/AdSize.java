// Stand-in for the ad service's banner size, in dp.
package com.google.android.gms.ads;

public class AdSize {
    private final int height;

    /**
     * The width is dropped in this stub, which keeps only the height; the library's AdSize keeps
     * both and offers getWidth.
     */
    public AdSize(int width, int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
