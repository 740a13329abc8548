package candy.sweet.easy.photo.collage.utils;

import candy.sweet.easy.photo.collage.containner.model.TemplateItem;
import candy.sweet.easy.photo.collage.utils.frame.FrameImageUtils;

import java.util.Collection;

/**
 * The templates: every frame carries the PNG laid over its photos in template mode.
 */
public class TemplateImageUtils {

    public static Collection<TemplateItem> loadTemplates() {
        // The frames are built in code and read no context.
        return FrameImageUtils.loadFrameImages(null);
    }
}
