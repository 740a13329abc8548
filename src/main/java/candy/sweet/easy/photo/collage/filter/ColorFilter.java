package candy.sweet.easy.photo.collage.filter;

/**
 * Preset colour treatments as 4x5 colour matrices (rows R, G, B, A; the fifth column is an
 * offset in 0-255 units), for android.graphics.ColorMatrix.
 */
public class ColorFilter {

    /** Adds light: every channel +30. */
    public static final float[] ADD = {
            1, 0, 0, 0, 30,
            0, 1, 0, 0, 30,
            0, 0, 1, 0, 30,
            0, 0, 0, 1, 0};

    /** Original: unchanged. */
    public static final float[] YUANTU = {
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};

    /** Black and white: each channel takes the luminance. */
    public static final float[] HEIBAI = {
            0.299f, 0.587f, 0.114f, 0, 0,
            0.299f, 0.587f, 0.114f, 0, 0,
            0.299f, 0.587f, 0.114f, 0, 0,
            0, 0, 0, 1, 0};

    /** Nostalgic: colours mixed toward each other, faded and warm. */
    public static final float[] HUAJIU = {
            0.6f, 0.3f, 0.1f, 0, 20,
            0.2f, 0.6f, 0.1f, 0, 15,
            0.2f, 0.2f, 0.5f, 0, 10,
            0, 0, 0, 1, 0};

    /** Gothic: hard grey with a cold, dark cast. */
    public static final float[] GETE = {
            0.45f, 0.88f, 0.17f, 0, -70,
            0.45f, 0.88f, 0.17f, 0, -65,
            0.45f, 0.88f, 0.17f, 0, -45,
            0, 0, 0, 1, 0};

    /** Light and plain: softer colours, lifted shadows. */
    public static final float[] DANYA = {
            0.75f, 0.2f, 0.05f, 0, 30,
            0.1f, 0.8f, 0.05f, 0, 30,
            0.1f, 0.2f, 0.65f, 0, 30,
            0, 0, 0, 1, 0};

    /** Blue tone. */
    public static final float[] LANDIAO = {
            0.8f, 0, 0, 0, 0,
            0, 0.9f, 0, 0, 0,
            0, 0, 1.2f, 0, 30,
            0, 0, 0, 1, 0};

    /** Glow: brighter, a little warm. */
    public static final float[] GUANGYUN = {
            1.1f, 0, 0, 0, 30,
            0, 1.1f, 0, 0, 25,
            0, 0, 1.0f, 0, 20,
            0, 0, 0, 1, 0};

    /** Dreamy: soft violet haze. */
    public static final float[] MENGHUAN = {
            0.9f, 0.1f, 0.1f, 0, 30,
            0.05f, 0.8f, 0.05f, 0, 10,
            0.1f, 0.1f, 0.9f, 0, 40,
            0, 0, 0, 1, 0};

    /** Wine red. */
    public static final float[] JIUHONG = {
            1.2f, 0, 0, 0, 10,
            0, 0.75f, 0, 0, -10,
            0, 0, 0.85f, 0, 5,
            0, 0, 0, 1, 0};

    /** Film: more contrast with a green cast. */
    public static final float[] JIAOPIAN1 = {
            1.1f, 0, 0, 0, -10,
            0, 1.15f, 0, 0, -5,
            0, 0, 1.05f, 0, 5,
            0, 0, 0, 1, 0};

    /** Lake light: cyan-green tint. */
    public static final float[] HUGUANG = {
            0.85f, 0, 0, 0, 0,
            0, 1.05f, 0, 0, 15,
            0, 0, 1.1f, 0, 20,
            0, 0, 0, 1, 0};

    /** Brown print: sepia. */
    public static final float[] HEPIAN = {
            0.393f, 0.769f, 0.189f, 0, 0,
            0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0,
            0, 0, 0, 1, 0};

    /** Retro: muted and warm, low contrast. */
    public static final float[] FUGU = {
            0.5f, 0.4f, 0.1f, 0, 25,
            0.3f, 0.5f, 0.1f, 0, 15,
            0.2f, 0.3f, 0.3f, 0, 10,
            0, 0, 0, 1, 0};

    /** Yellowed: blue taken down, red and green lifted. */
    public static final float[] FANHUANG = {
            1, 0, 0, 0, 20,
            0, 1, 0, 0, 15,
            0, 0, 0.7f, 0, 0,
            0, 0, 0, 1, 0};

    /** Traditional: richer colours (saturation 1.3), a touch warm. */
    public static final float[] CHUANTONG = {
            1.2361f, -0.2145f, -0.0216f, 0, 10,
            -0.0639f, 1.0855f, -0.0216f, 0, 0,
            -0.0639f, -0.2145f, 1.2784f, 0, 0,
            0, 0, 0, 1, 0};

    /** Film negative: every colour inverted. */
    public static final float[] JIAOPIAN2 = {
            -1, 0, 0, 0, 255,
            0, -1, 0, 0, 255,
            0, 0, -1, 0, 255,
            0, 0, 0, 1, 0};

    /** Sharp colour: contrast 1.3 around mid grey. */
    public static final float[] RUISE = {
            1.3f, 0, 0, 0, -38,
            0, 1.3f, 0, 0, -38,
            0, 0, 1.3f, 0, -38,
            0, 0, 0, 1, 0};

    /** Clear and calm: cool and light. */
    public static final float[] QINGNING = {
            0.9f, 0, 0, 0, 10,
            0, 1.0f, 0, 0, 15,
            0, 0, 1.05f, 0, 25,
            0, 0, 0, 1, 0};

    /** Romantic: pink. */
    public static final float[] LANGMAN = {
            1.1f, 0, 0, 0, 30,
            0, 0.9f, 0, 0, 5,
            0, 0, 1.0f, 0, 25,
            0, 0, 0, 1, 0};

    /** Night: dark and blue. */
    public static final float[] YESE = {
            0.5f, 0, 0, 0, -10,
            0, 0.6f, 0, 0, -5,
            0, 0, 0.9f, 0, 20,
            0, 0, 0, 1, 0};
}
