/*
 * Scales an image to an exact size by nearest neighbour: it reads every source pixel as an ARGB
 * int, copies into each target pixel the source pixel at the same proportional position, and
 * builds a new image that keeps alpha.
 */
import javax.microedition.lcdui.Image;

final class ImageScaler
{

    /**
     * Returns a new image of exactly width by height pixels, scaled by nearest neighbour.
     */
    static Image scaleImage(Image image, int width, int height)
    {
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();
        int source[] = new int[sourceWidth * sourceHeight];
        image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int scaled[] = new int[width * height];
        // The source row is y * sourceHeight / height, rounded down, so scaling 10 rows to 4 takes
        // rows 0, 2, 5 and 7.
        for(int y = 0; y < height; y++)
            for(int x = 0; x < width; x++)
                scaled[y * width + x] = source[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
        return Image.createRGBImage(scaled, width, height, true);
    }
}
