/*
 * Keeps stickers in a list whose order is the drawing order and draws them after the children,
 * adding the selected sticker's border and icons on top. addSticker fits and centres a new sticker
 * at once, or holds it in pending until onSizeChanged gives the view a size. Each touch gesture is
 * classified once, at its down event, into mode. Move events rebuild the sticker's matrix from
 * downMatrix, the snapshot taken at that point. The up event turns the mode into a delete, flip,
 * zoom-finished, drag-finished or click callback, and createBitmap renders through the same
 * drawing path with hideHandles set.
 */
package candy.sweet.easy.photo.collage.stickerlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import candy.sweet.easy.photo.gallery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that draws stickers over its children. The selected sticker shows a border and
 * three corner icons: delete (left-top), flip (right-top) and scale/rotate (right-bottom).
 * A tap selects a sticker, one finger drags it, two fingers or the corner icon scale and turn it.
 * Touches that hit no sticker go to the children.
 */
public class StickerView extends FrameLayout {

    /**
     * Each callback runs after its change has been made. onStickerDeleted fires only for the
     * delete icon, not for removeCurrentSticker or removeAllStickers.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        /**
         * Fires when a finger lifts during a two-finger zoom, and on the up event of an icon zoom.
         */
        void onStickerZoomFinished(@NonNull Sticker sticker);

        /**
         * The sticker was mirrored in place; direction is FLIP_HORIZONTALLY.
         */
        void onStickerFlipped(@NonNull Sticker sticker, int direction);

        /**
         * Fires right after onStickerClicked for the second of the two taps.
         */
        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    /**
     * The flip icon's only direction: left and right swap.
     */
    public static final int FLIP_HORIZONTALLY = 0;

    /**
     * Values for mode. NONE, ZOOM_WITH_ICON, ICON_DELETE and ICON_FLIP are also findIcon's
     * results, so onTouchDown can store that result as the mode directly.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM_WITH_TWO_FINGER = 2;
    private static final int ZOOM_WITH_ICON = 3;
    private static final int ICON_DELETE = 4;
    private static final int ICON_FLIP = 5;

    /**
     * Half the icon's side and also its hit radius. For example, at density 2 this is 24px, so
     * each icon is 48px across.
     */
    private static final float ICON_RADIUS_DP = 12;

    /**
     * Index 0 is drawn first and the last entry is on top; findSticker searches from the end to
     * match.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Stickers added before the view had a size: placed in onSizeChanged.
     */
    private final List<Sticker> pending = new ArrayList<>();
    /**
     * The selected sticker: it gets the border and icons and is the one touches move. Null means
     * nothing is selected.
     */
    private Sticker currentSticker;
    private OnStickerOperationListener listener;
    private boolean locked;
    private boolean constrained;
    /**
     * True only while createBitmap draws, so that dispatchDraw leaves out the border and icons.
     */
    private boolean hideHandles;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable deleteIcon;
    private final Drawable flipIcon;
    private final Drawable zoomIcon;
    private final float iconRadius;
    private final int touchSlop;

    /**
     * Set at the down or second-pointer-down event and read by move and up events. It is reset to
     * NONE on up, pointer-up and cancel.
     */
    private int mode = NONE;
    /**
     * The sticker's matrix when the gesture began. Each move starts again from it, so changes are
     * measured from the start and never accumulate.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * The pivot for scaling and turning: the point between the two fingers, or the sticker's
     * centre for an icon zoom.
     */
    private final PointF midPoint = new PointF();
    private float downX, downY, oldDistance, oldRotation;
    /**
     * Stays false until a drag passes touchSlop; a drag that never moves ends as a click.
     */
    private boolean moved;
    /**
     * The sticker and time of the last single tap, kept for spotting a double tap in onTouchUp.
     */
    private Sticker lastTapSticker;
    private long lastTapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = ICON_RADIUS_DP * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.sticker_ic_delete);
        flipIcon = ContextCompat.getDrawable(context, R.drawable.sticker_ic_flip);
        zoomIcon = ContextCompat.getDrawable(context, R.drawable.sticker_ic_zoom);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the sticker on top, selected, fitted into the view and centred. A sticker the view
     * already holds keeps its place and size and only comes to the top.
     */
    public void addSticker(@NonNull Sticker sticker) {
        // remove returns true when the sticker is already held. It then skips placing, and adding
        // it again at the end brings it to the top.
        if (!stickers.remove(sticker)) {
            if (getWidth() > 0 && getHeight() > 0) {
                place(sticker);
            } else {
                // With a zero width, place would compute scale 0, so the sticker waits for
                // onSizeChanged instead.
                pending.add(sticker);
            }
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    public void removeCurrentSticker() {
        if (currentSticker != null) {
            stickers.remove(currentSticker);
            // A sticker still waiting for placement is dropped too, so onSizeChanged won't place
            // it later.
            pending.remove(currentSticker);
            currentSticker = null;
            invalidate();
        }
    }

    public void removeAllStickers() {
        stickers.clear();
        pending.clear();
        currentSticker = null;
        invalidate();
    }

    /**
     * Redraws after a font or colour change: text stickers are measured again around their centre.
     */
    public void resetSticker() {
        for (Sticker sticker : stickers) {
            if (sticker instanceof TextSticker) {
                // The centre is measured before and after the resize and the sticker is moved by
                // the difference. For example, a centre shifting from 100,100 to 110,105 is moved
                // back by -10,-5.
                PointF before = sticker.getMappedCenter();
                ((TextSticker) sticker).resizeText();
                PointF after = sticker.getMappedCenter();
                sticker.getMatrix().postTranslate(before.x - after.x, before.y - after.y);
            }
        }
        invalidate();
    }

    /**
     * When true, a sticker's centre can't be dragged out of the view.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /**
     * When true, no border or icons are drawn and touches go to the children.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * Deselects: hides the border and icons.
     */
    public void clearIcon() {
        currentSticker = null;
        invalidate();
    }

    /**
     * The children with the stickers over them, without border or icons, at the view's size.
     */
    public Bitmap createBitmap() {
        // The view must already have a non-zero size, since Bitmap.createBitmap throws for a width
        // or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        hideHandles = true;
        // finally clears the flag even if drawing throws, so the handles come back on screen.
        try {
            // Calls draw rather than dispatchDraw so the background and children are included as
            // well.
            draw(new Canvas(bitmap));
        } finally {
            hideHandles = false;
        }
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only stickers added before any size are placed here; later size changes leave placed
        // stickers where they are.
        for (Sticker sticker : pending) {
            place(sticker);
        }
        pending.clear();
    }

    private void place(Sticker sticker) {
        // Shrinks to fit but never enlarges. For example, a 400x200 sticker on a 200x300 view gets
        // min(1, 0.5, 1.5) = 0.5, becomes 200x100 and is moved by (0, 100) to centre it.
        float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()));
        Matrix matrix = sticker.getMatrix();
        // setScale resets the matrix, so any earlier position, rotation or scale is discarded.
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that the stickers lie over them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null && !locked && !hideHandles) {
            // The corners come as left-top (0,1), right-top (2,3), left-bottom (4,5) and
            // right-bottom (6,7). The lines run LT, RT, RB, LB, so the border follows the turned
            // box.
            float[] c = currentSticker.getMappedCorners();
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
            canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
            // The icons sit on the same corners findIcon tests; the left-bottom corner has none.
            drawIcon(canvas, deleteIcon, c[0], c[1]);
            drawIcon(canvas, flipIcon, c[2], c[3]);
            drawIcon(canvas, zoomIcon, c[6], c[7]);
        }
    }

    private void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
        icon.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
        icon.draw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only the down event decides; once it is intercepted, the rest of the gesture goes to
        // onTouchEvent.
        if (locked || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Icons are checked as well as stickers because an icon reaches beyond its sticker's box.
        return findIcon(event.getX(), event.getY()) != NONE || findSticker(event.getX(), event.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // Returning false leaves the event unconsumed while locked.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event.getX(), event.getY());
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger starts a two-finger zoom, and only with a sticker selected;
                // a third finger changes nothing.
                if (currentSticker != null && event.getPointerCount() == 2) {
                    mode = ZOOM_WITH_TWO_FINGER;
                    downMatrix.set(currentSticker.getMatrix());
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the zoom, and the remaining finger moves nothing
                // until the next down event.
                if (mode == ZOOM_WITH_TWO_FINGER && currentSticker != null && listener != null) {
                    listener.onStickerZoomFinished(currentSticker);
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    private boolean onTouchDown(float x, float y) {
        // The selected sticker's icons win over stickers. A down on empty space deselects and
        // returns false, so the gesture isn't taken.
        mode = findIcon(x, y);
        if (mode == NONE) {
            Sticker touched = findSticker(x, y);
            if (touched == null) {
                currentSticker = null;
                invalidate();
                return false;
            }
            currentSticker = touched;
            mode = DRAG;
        }
        downX = x;
        downY = y;
        moved = false;
        // The snapshot is taken for every mode, including the icon ones.
        downMatrix.set(currentSticker.getMatrix());
        if (mode == ZOOM_WITH_ICON) {
            // An icon zoom pivots on the sticker's centre; the finger's distance and angle from
            // that centre are the baseline.
            midPoint.set(currentSticker.getMappedCenter());
            oldDistance = distance(midPoint.x, midPoint.y, x, y);
            oldRotation = rotation(midPoint.x, midPoint.y, x, y);
        }
        if (getParent() != null) {
            // Keeps scrolling parents from taking over the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
        return true;
    }

    private void onTouchMove(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        Matrix matrix = currentSticker.getMatrix();
        float x = event.getX(), y = event.getY();
        if (mode == DRAG) {
            // Moves within touchSlop of the down point are ignored, so a tap doesn't nudge the
            // sticker. After the first move beyond it, the whole offset from the down point
            // applies.
            if (!moved && distance(downX, downY, x, y) < touchSlop) {
                return;
            }
            moved = true;
            matrix.set(downMatrix);
            matrix.postTranslate(x - downX, y - downY);
        } else if (mode == ZOOM_WITH_TWO_FINGER && event.getPointerCount() >= 2) {
            // Example: fingers going from 100px to 150px apart scale the sticker by 1.5. The pivot
            // stays at the starting midpoint, so moving both fingers together doesn't translate
            // it.
            float scale = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / oldDistance;
            float rotate = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - oldRotation;
            matrix.set(downMatrix);
            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
            matrix.postRotate(rotate, midPoint.x, midPoint.y);
        } else if (mode == ZOOM_WITH_ICON) {
            // Example: dragging the icon from 50px to 100px from the centre doubles the size, and
            // circling the icon turns the sticker by the same angle.
            float scale = distance(midPoint.x, midPoint.y, x, y) / oldDistance;
            float rotate = rotation(midPoint.x, midPoint.y, x, y) - oldRotation;
            matrix.set(downMatrix);
            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
            matrix.postRotate(rotate, midPoint.x, midPoint.y);
        } else {
            // In NONE and the delete and flip modes, moves change nothing.
            return;
        }
        if (constrained) {
            PointF center = currentSticker.getMappedCenter();
            // Pulls the centre back inside the view. For example, a centre at x -20 shifts by +20,
            // one at width+15 shifts by -15, and a centre inside shifts by 0.
            float dx = center.x < 0 ? -center.x : Math.min(0, getWidth() - center.x);
            float dy = center.y < 0 ? -center.y : Math.min(0, getHeight() - center.y);
            matrix.postTranslate(dx, dy);
        }
        invalidate();
    }

    private void onTouchUp(MotionEvent event) {
        Sticker sticker = currentSticker;
        // The mode is read and reset before acting, so the next gesture starts from NONE even when
        // nothing is selected.
        int action = mode;
        mode = NONE;
        if (sticker == null) {
            return;
        }
        // Delete and flip fire only when the up event lands on the same icon as the down event;
        // sliding off cancels them.
        if (action == ICON_DELETE && findIcon(event.getX(), event.getY()) == ICON_DELETE) {
            stickers.remove(sticker);
            pending.remove(sticker);
            currentSticker = null;
            invalidate();
            if (listener != null) {
                listener.onStickerDeleted(sticker);
            }
        } else if (action == ICON_FLIP && findIcon(event.getX(), event.getY()) == ICON_FLIP) {
            sticker.flip();
            invalidate();
            if (listener != null) {
                listener.onStickerFlipped(sticker, FLIP_HORIZONTALLY);
            }
        } else if (action == ZOOM_WITH_ICON) {
            if (listener != null) {
                listener.onStickerZoomFinished(sticker);
            }
        } else if (action == DRAG && listener != null) {
            if (moved) {
                listener.onStickerDragFinished(sticker);
            } else {
                // A double tap is a second unmoved tap on the same sticker within the platform's
                // double-tap timeout, timed between up events.
                boolean doubleTap = sticker == lastTapSticker
                        && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
                // Clearing after a double tap makes a third quick tap start a new pair rather than
                // count as another double tap.
                lastTapSticker = doubleTap ? null : sticker;
                lastTapTime = event.getEventTime();
                listener.onStickerClicked(sticker);
                if (doubleTap) {
                    listener.onStickerDoubleTapped(sticker);
                }
            }
        }
    }

    /**
     * Which corner icon of the selected sticker the point x, y is on, or NONE.
     */
    private int findIcon(float x, float y) {
        if (currentSticker == null) {
            return NONE;
        }
        float[] c = currentSticker.getMappedCorners();
        // Checked in the order delete, flip, zoom, so on a tiny sticker whose icons overlap, the
        // earlier icon wins.
        if (distance(c[0], c[1], x, y) <= iconRadius) {
            return ICON_DELETE;
        } else if (distance(c[2], c[3], x, y) <= iconRadius) {
            return ICON_FLIP;
        } else if (distance(c[6], c[7], x, y) <= iconRadius) {
            return ZOOM_WITH_ICON;
        }
        return NONE;
    }

    /**
     * The topmost sticker under the point x, y, or null.
     */
    private Sticker findSticker(float x, float y) {
        // Searching from the end matches the drawing order, so the topmost of overlapping stickers
        // wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        // Gives the angle from point 1 to point 2 in degrees, from -180 to 180. Because y points
        // down, a growing angle turns clockwise on screen, as postRotate does.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
