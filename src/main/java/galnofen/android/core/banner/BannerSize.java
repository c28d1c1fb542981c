/*
 * Galnofen.loadAd always asks for BANNER, 320 wide by 50 high.
 */
package galnofen.android.core.banner;

/**
 * Banner sizes in dp.
 */
public enum BannerSize {
    BANNER(320, 50);

    public final int width;
    public final int height;

    BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
