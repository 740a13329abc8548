/*
 * Compile-time flags: ALog checks ENABLE_LOG for every call and also checks ENABLE_FOR_DEV for
 * println.
 */
package candy.sweet.easy.photo.collage.containner.config;

public class DebugOptions {

    public static final boolean ENABLE_LOG = false;
    public static final boolean ENABLE_DEBUG = false;

    //自己调试便于从log找问题的选项, 正常发布不要设为true
    public static final boolean ENABLE_FOR_DEV = false;

}
