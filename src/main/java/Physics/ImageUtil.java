/*
 * Rescales MIDP images by copying each target pixel from its nearest source pixel, alpha included.
 */
package Physics;

import javax.microedition.lcdui.Image;

public final class ImageUtil {

    /**
     * Scales the image to w x h by nearest pixel, transparency kept.
     */
    public static Image resize(Image image, int w, int h) {
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();
        int[] source = new int[sourceWidth * sourceHeight];
        image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] scaled = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Integer division floors, so indices stay in range; halving 240 wide to 120, target x
            // 5 reads source x 10.
            int row = (y * sourceHeight / h) * sourceWidth;
            for (int x = 0; x < w; x++) {
                scaled[y * w + x] = source[row + x * sourceWidth / w];
            }
        }
        return Image.createRGBImage(scaled, w, h, true);
    }
}
