/*
 * Mutable record of an image's paths, its selection flag and its sticker flag.
 */
package candy.sweet.easy.photo.collage.model;

public class ImageItem {


    public boolean isSelected = false;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSticker = false;
}
