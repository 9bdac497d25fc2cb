/*
 * Draws a nine-cell lottery board: a rounded outer frame ringed with blinking dots, and a 3x3 grid
 * of cards whose middle cell shows a go button. Sizes are computed once at construction from the
 * screen and from dimension resources, and onMeasure reports them whatever the parent asks. Each
 * onDraw paints the board and then schedules the next frame: an 800 ms dot-blink loop while idle,
 * or one highlight step while a run is active. Releasing a touch on the middle card starts a run
 * of lotteryResult steps around the border cards. ResultTask ends the run, resets state and
 * reports the stopping step to OnRotatingStopListener.
 */
package com.galmetra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;
import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.bean.LotteryResponse;
import com.galmetra.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class LotteryView extends View {

    public Context mContext;

    /**
     * 外层圆圈宽度
     */
    public int outerCircleWidth;

    //卡片的图标ID
    public List<Integer> iconIds;

    /**
     * Label text per grid cell, left to right then top to bottom. drawCard and ResultTask call
     * get(index) for indexes up to 8, so a non-null list needs at least nine entries, and a
     * non-empty entry at index 4 is what makes the go button appear.
     */
    public List<String> labels;

    //当前转到第几步
    public int currentIndex;

    //旋转的次数
    public int rotateCount;

    public LotteryResponse lotteryResponse;

    /**
     * Receives the stopping step (0..8), not the grid index: steps 3, 4, 5 and 7 sit on cards 5,
     * 8, 7 and 3, and the other steps sit on the card with the same number.
     */
    public interface OnRotatingStopListener {
        void onRotatingStop(int position);
    }

    public OnRotatingStopListener rotatingStopListener;

    public LotteryResponse getLotteryResponse() {
        return lotteryResponse;
    }

    public void setLotteryResponse(LotteryResponse lotteryResponse) {
        this.lotteryResponse = lotteryResponse;
    }

    /**
     * Set when a tap found no result and fell back to 4. While it is true, every later tap resets
     * lotteryResult to 4, so a value set before the tap is overwritten. One set from
     * OnBtnClickListener.onClick still takes effect, because that callback runs after the
     * fallback.
     */
    public boolean defaultResult = false;

    /**
     * Fraction of the shorter screen side used as the view width. It is static, and initAttrs
     * writes it from XML with the current value as the default, so a ratio set by one instance
     * becomes the default for instances constructed later.
     */
    public static float sizeRatio = 0.85f;

    //抽奖结果
    public int lotteryResult;

    public Bitmap goButtonBitmap;

    /**
     * Total number of highlight steps the next run takes; the landing step is this value modulo 9.
     * For example, 12 goes once round (nine steps) plus three more and stops on card 5.
     */
    public void setLotteryResult(int lotteryResult) {
        this.lotteryResult = lotteryResult;
    }

    /**
     * The listener fires on every release over the middle card, including while a run is already
     * going. It fires before the run starts, so it can still call setLotteryResult for that run.
     */
    public void setOnBtnClickListener(OnBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public OnBtnClickListener btnClickListener;

    /**
     * View的真实宽度
     */
    public int viewWidth;

    /**
     * View的真实高度
     */
    public int viewHeight;

    /**
     * Posted by stepLottery 300 ms after the highlight lands on the target; it returns the view to
     * idle and reports where it stopped.
     */
    public class ResultTask implements Runnable {

        public int resultIndex;

        public ResultTask(int resultIndex) {
            this.resultIndex = resultIndex;
        }

        @Override
        public void run() {
            // Clearing rotating and invalidating lets the next onDraw restart the idle dot-blink
            // loop in rotateCircles. Zeroing currentIndex and resultShown lets the next tap start
            // a fresh run from card 0.
            currentIndex = 0;
            resultShown = false;
            rotating = false;
            invalidate();
            // Reduces the step count to a lap position; for example, 21 gives 3, the step that
            // lights card 5.
            int position = resultIndex % 9;
            String result = labels.get(position);
            String pairedResult = "";
            if (position == 3) { //第3步停在第5块卡片
                pairedResult = labels.get(5);
            }
            if (position == 4) { //第4步停在第8块卡片
                pairedResult = labels.get(8);
            }
            if (position == 5) { //第5步停在第7块卡片
                pairedResult = labels.get(7);
            }
            if (position == 7) { //第7步停在第3块卡片
                pairedResult = labels.get(3);
            }

            // The listener gets the step, not the card index; callers map it through the same
            // table as isHighlighted.
            if (rotatingStopListener != null) {
                rotatingStopListener.onRotatingStop(position);
            }
        }
    }


    /**
     * Both lists are indexed by grid cell in row-major order, and an icon id of 0 means no icon
     * for that cell. Only a redraw is requested, since no size depends on the content.
     */
    public void setCardData(List<Integer> iconIds, List<String> labels) {
        this.iconIds = iconIds;
        this.labels = labels;
        invalidate();
    }

    /**
     * 屏幕的宽
     */
    public int screenWidth;

    /**
     * 屏幕的高
     */
    public int screenHeight;

    /**
     * 小球的半径
     */
    public int smallCircleRadius;

    public interface OnBtnClickListener {
        void onClick();
    }

    public LotteryView(Context context) {
        this(context, null);
    }

    public LotteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnRotatingStopListener(OnRotatingStopListener onRotatingStopListener) {
        this.rotatingStopListener = onRotatingStopListener;
    }

    /**
     * All three constructors end here, so init runs once per instance with the XML attributes.
     */
    public LotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads the styleable entries by position: 0 is the card background (default #FFFBF0), 1 is
     * lotteryResult, 2 and 3 are the two dot colors, and 4 is sizeRatio. A dot color of 0 means
     * unset and is replaced from resources in init, so fully transparent cannot be chosen that
     * way.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.galmetra.bwguesssong.R.styleable.LotteryView);
        smallCircleColor = typedArray.getColor(3, 0);
        smallCircleColorAlt = typedArray.getColor(2, 0);
        lotteryResult = typedArray.getInt(1, 0);
        sizeRatio = typedArray.getFloat(4, sizeRatio);
        cardBackgroundColor = typedArray.getColor(0, Color.parseColor("#FFFBF0"));
        typedArray.recycle();
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Runs first because the size computed below uses sizeRatio, and the dot-color fallbacks
        // test the values read here.
        initAttrs(context, attrs);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Width is the shorter screen side times sizeRatio, and height is 91% of that. For
        // example, a 1080x2340 screen with 0.85 gives 918 by 835 pixels. These values are fixed
        // here, and onMeasure returns them unchanged.
        viewWidth = (int) ((screenWidth < screenHeight ? (float) screenWidth : screenHeight) * sizeRatio);
        viewHeight = (int) (viewWidth * 0.91f);


        textSize = context.getResources().getDimension(R.dimen.lotteryview_inner_card_text_size);
        bigTextSize = context.getResources().getDimension(R.dimen.lotteryview_inner_card_big_text_size);

        //外层圆圈的宽度
        outerCircleWidth = (int) context.getResources().getDimension(R.dimen.lotteryview_outer_circle_width);
        //内层卡片之间的间隔
        cardGap = (int) context.getResources().getDimension(R.dimen.lotteryview_inner_card_blank);

        //9宫格 除去卡片之间的间隙 内部卡片的宽高
        cardWidth = (viewWidth - getPaddingLeft() - getPaddingRight() - 2 * outerCircleWidth - 4 * cardGap) / 3;
        // Each axis holds three cards and four gaps inside the frame. For example, a width of 918
        // with no padding, a 30 px frame and 10 px gaps gives (918 - 60 - 40) / 3 = 272. Padding
        // is read for this only once, so card sizes are not recomputed after a later padding
        // change.
        cardHeight = (viewHeight - getPaddingTop() - getPaddingBottom() - 2 * outerCircleWidth - 4 * cardGap) / 3;

        smallCircleRadius = (int) context.getResources().getDimension(R.dimen.lotteryview_outer_small_circle_radius);

        textColor = context.getResources().getColor(R.color.c333333);

        centerCardColor = context.getResources().getColor(R.color.center_card_bg_color);

        outerCircleColor = context.getResources().getColor(R.color.outer_circle_bg_color);
        outerPaint = new Paint();
        outerPaint.setColor(outerCircleColor);
        outerPaint.setAntiAlias(true);
        outerPaint.setStrokeWidth(outerCircleWidth);

        outerPaint.setStyle(Paint.Style.FILL);
        //小球的颜色
        smallCircleColor = smallCircleColor == 0 ? context.getResources().getColor(R.color.orange_more) : smallCircleColor;
        // Attributes left at 0 fall back to resource colors; the two colors alternate along each
        // row of dots.
        smallCircleColorAlt = smallCircleColorAlt == 0 ? context.getResources().getColor(R.color.small_circle_color_yellow) : smallCircleColorAlt;

        smallCirclePaint = new Paint();
        smallCirclePaint.setColor(smallCircleColor);
        smallCirclePaint.setAntiAlias(true);
        outerPaint.setStyle(Paint.Style.FILL);

        innerBgColor = context.getResources().getColor(R.color.inner_circle_bg_color);
        cardPaint = new Paint();
        cardPaint.setAntiAlias(true);
        cardPaint.setColor(innerBgColor);
        cardPaint.setStyle(Paint.Style.FILL);

        cardShadowPaint = new Paint();
        cardShadowPaint.setAntiAlias(true);
        cardShadowPaint.setColor(Color.parseColor("#F7D594"));
        cardShadowPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.parseColor("#FA3636"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringWidth = (int) context.getResources().getDimension(R.dimen.lotteryview_inner_card_ring);
        ringPaint.setStrokeWidth(ringWidth);
        // Loaded once here and scaled into the middle card's rectangle on every draw.
        goButtonBitmap = ImageUtils.drawableToBitmap(App.loadDrawable(R.drawable.btn_luck_go_draw_1));
        // Filled by the first drawCards pass, so findCardAt matches nothing until the view has
        // drawn once.
        cardBounds = new ArrayList<>();
    }

    /**
     * Resets the run so a reattached view starts idle at step 0. Clearing defaultResult means the
     * next tap keeps whatever lotteryResult holds, unless it is 0.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        rotating = false;
        rotateCount = 0;
        currentIndex = 0;
        defaultResult = false;
    }

    /**
     * Ignores the parent's measure specs and always reports the size fixed in init, so
     * wrap_content, match_parent and exact sizes all give the same result.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Drawing uses currentIndex as it stands, and only then do rotateCircles and stepLottery
     * advance state and schedule the next frame. Each frame therefore shows one step before moving
     * on.
     */
    @Override
    public void onDraw(Canvas canvas) {
        drawOuterBackground(canvas);
        drawSmallCircles(canvas);
        drawInnerBackground(canvas);
        drawCards(canvas);
        rotateCircles();
        stepLottery();
    }


    private void drawOuterBackground(Canvas canvas) {
        /**************************** 画View外层背景 ***************************************
         * 使用Canvas 的 clipRect 方法，剪切画布， 然后画圆角矩形
         */
        canvas.save();
        // DIFFERENCE removes the inner rectangle from the clip, so the rounded rect below fills
        // only the frame band. save and restore keep that clip from affecting later drawing.
        canvas.clipRect(outerCircleWidth + getPaddingLeft(), outerCircleWidth + getPaddingTop(), viewWidth - outerCircleWidth - getPaddingRight(), viewHeight - outerCircleWidth - getPaddingBottom(), Region.Op.DIFFERENCE);
        canvas.drawRoundRect(getPaddingLeft(), getPaddingTop(), viewWidth - getPaddingRight(), viewHeight - getPaddingBottom(), 18, 18, outerPaint);
        canvas.restore();
    }

    /**************************** 画View外层背景 END ***************************************/

    /**************************** 画View外层小球 BEGIN************************************* */
    private void drawSmallCircles(Canvas canvas) {
        // The parity of rotateCount picks which dots of each row get the alternate color, so each
        // increment swaps the two colors and the dots blink.
        int phase = rotateCount % 2;
        int innerWidth = viewWidth - outerCircleWidth * 2 - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < 10; i++) {
            smallCirclePaint.setColor(i % 2 == phase ? smallCircleColorAlt : smallCircleColor);
            // Dots are spaced (innerWidth - 18r) / 9 + 2r apart. For example, an innerWidth of 858
            // and r of 8 give 79 + 16 = 95 px, so dot i sits 95 * i px right of the frame's inner
            // edge, centered vertically in the top band.
            int x = outerCircleWidth + (innerWidth - 2 * smallCircleRadius * 9) / 9 * i + 2 * smallCircleRadius * i + getPaddingLeft();
            int y = (outerCircleWidth - 2 * smallCircleRadius) / 2 + smallCircleRadius + getPaddingTop();
            canvas.drawCircle(x, y, smallCircleRadius, smallCirclePaint);
        }

        for (int i = 0; i < 9; i++) {
            smallCirclePaint.setColor(i % 2 == phase ? smallCircleColorAlt : smallCircleColor);
            // The bottom row has nine dots, each shifted 10 px right of the matching top-row
            // position.
            int x = outerCircleWidth + (innerWidth - 2 * smallCircleRadius * 9) / 9 * i + 2 * smallCircleRadius * i + getPaddingLeft() + 10;
            int y = viewHeight - outerCircleWidth + (outerCircleWidth - 2 * smallCircleRadius) / 2 + smallCircleRadius - getPaddingBottom();
            canvas.drawCircle(x, y, smallCircleRadius, smallCirclePaint);
        }
        for (int i = 0; i < 9; i++) {
            // The left column uses the opposite parity, so its colors are always inverted relative
            // to the other rows.
            smallCirclePaint.setColor(i % 2 == ((phase == 0) ? 1 : 0) ? smallCircleColorAlt : smallCircleColor);
            int x = outerCircleWidth / 2 + getPaddingLeft();
            // Vertical spacing reuses innerWidth rather than the inner height, and the column
            // starts at twice the frame width from the top.
            int y = 2 * outerCircleWidth + (innerWidth - 2 * smallCircleRadius * 9) / 9 * i + 2 * smallCircleRadius * i + getPaddingTop();
            canvas.drawCircle(x, y, smallCircleRadius, smallCirclePaint);
        }
        for (int i = 0; i < 9; i++) {
            smallCirclePaint.setColor(i % 2 == phase ? smallCircleColorAlt : smallCircleColor);
            int x = viewWidth - outerCircleWidth / 2 - getPaddingRight();
            int y = 2 * outerCircleWidth + (innerWidth - 2 * smallCircleRadius * 9) / 9 * i + 2 * smallCircleRadius * i + getPaddingTop();
            canvas.drawCircle(x, y, smallCircleRadius, smallCirclePaint);
        }

    }
    /**************************** 画View外层小球 END ***************************************/


    /**************************** 画View内层小卡片 BEGIN ***************************************/
    //是否正在抽奖
    public boolean rotating = false;

    //是否已停在抽奖结果上
    public boolean resultShown = false;


    private void drawCards(Canvas canvas) {
        for (int i = 0; i < 9; i++) {
            // Cell i sits at column i % 3 and row i / 3, each offset by one more gap than its
            // column or row. For example, with 272 px cards, a 30 px frame and 10 px gaps, cell 5
            // (column 2) starts at left 30 + 544 + 30 = 604.
            int left = outerCircleWidth + i % 3 * cardWidth + cardGap * (i % 3 + 1) + getPaddingLeft();
            int top = outerCircleWidth + i / 3 * cardHeight + cardGap * (i / 3 + 1) + getPaddingTop();
            int right = left + cardWidth;
            int bottom = top + cardHeight;
            // Bounds are appended only on the first pass and in cell order, so list position k
            // holds cell k; later frames reuse them.
            if (!boundsRecorded) {
                cardBounds.add(new Pair<>(new Pair<>(left, right), new Pair<>(top, bottom)));
            }
            drawCard(canvas, left, top, right, bottom, i);
        }
        boundsRecorded = true;
    }

    // 当前步数对应的卡片是否高亮
    private boolean isHighlighted(int index) {
        // Maps the step to a border cell clockwise from top-left: steps 0 to 7 light cells 0, 1,
        // 2, 5, 8, 7, 6 and 3. Step 8 lights none, so a lap takes nine frames, one of them with no
        // card lit.
        int step = currentIndex % 9;
        boolean highlighted = (step == 0 && index == 0) || (step == 1 && index == 1) || (step == 2 && index == 2) || (step == 6 && index == 6);
        highlighted = highlighted || (step == 3 && index == 5) || (step == 4 && index == 8) || (step == 5 && index == 7) || (step == 7 && index == 3);
        return highlighted;
    }

    /**
     * 内层小卡片抽奖效果
     */
    private void stepLottery() {
        // Runs once per frame while a run is active. Once resultShown is set, it does nothing
        // more, so ResultTask is posted only once per run.
        if (rotating && !resultShown) {

            // The target is reached by counting frames, so lotteryResult is a total step count,
            // measured from the 0 that currentIndex starts at.
            if (currentIndex == lotteryResult) {
                resultShown = true;
                // One more redraw is requested after landing, and resultShown holds the highlight
                // still during the pause.
                postInvalidate();
                int resultDelay = 300;//抽奖结果展示停顿时间
                postDelayed(new ResultTask(lotteryResult), resultDelay);//延迟重置抽奖状态
                return;
            }

            currentIndex++;


            int delay_time = 0;

            // Once fewer than five steps remain, each frame waits 50 ms longer. With lotteryResult
            // 12, steps 8 to 12 wait 120, 170, 220, 270 and 320 ms, against 70 ms for earlier
            // steps. A target below 5 is slow from the first step.
            if (lotteryResult - currentIndex < 5) {
                delay_time = (5 - (lotteryResult - currentIndex)) * 50;//接近结果时逐步加大延迟
            }


            Logger.d("delay_time %s", delay_time);
            int baseDelay = 70;
            // This delayed redraw is what calls onDraw, and with it stepLottery, again; the run is
            // driven by redraws alone.
            postInvalidateDelayed(baseDelay + delay_time);
        }
    }
    /**
     * One entry per cell, in cell order: ((left, right), (top, bottom)) in pixels.
     */
    public ArrayList<Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>> cardBounds;



    // 返回触摸点所在卡片的序号(从1开始)，不在卡片上返回0
    private int findCardAt(int x, int y) {
        if (cardBounds == null) {
            return 0;
        }
        // The list is empty before the first draw, so every point returns 0 then. The counter is
        // 1-based so that 0 can mean no card.
        int what = 1;
        for (Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> pair : cardBounds) {
            // Strict comparisons exclude card edges, and points in the gaps or the frame match no
            // entry.
            if (x > pair.first.first && x < pair.first.second && y > pair.second.first && y < pair.second.second) {
                return what;
            }
            what++;
        }
        return 0;
    }



    /**
     * Set after the first drawCards pass; it stops cardBounds from growing by nine entries every
     * frame.
     */
    public boolean boundsRecorded = false;

    private void drawCard(Canvas canvas, int left, int top, int right, int bottom, int index) {
        boolean highlighted = isHighlighted(index);
        cardPaint.setColor(cardBackgroundColor);
        // During a run, the lit card gets a pink face here and a red inset ring further down.
        if (rotating && highlighted) {
            cardPaint.setColor(Color.parseColor("#FFE6E6"));
        }
        // The middle cell gets no card background. The shadow-colored rect is drawn at full height
        // and the face 12 px shorter, leaving a 12 px band along the bottom as a raised edge.
        if (index != 4) {
            canvas.drawRoundRect(left, top, right, bottom, 12, 12, cardShadowPaint);
            canvas.drawRoundRect(left, top, right, bottom - 12, 12, 12, cardPaint);
        }
        if (rotating && highlighted) {
            // Inset by ringWidth so the stroke, which is centered on the path, stays inside the
            // card.
            canvas.drawRoundRect(left + ringWidth, top + ringWidth, right - ringWidth, bottom - ringWidth, 4, 4, ringPaint);
        }
        //icon
        int iconHeight = 0;
        // The icon is centered horizontally, a sixth of the card height below the top, and its
        // height pushes the label down.
        if (iconIds != null && iconIds.get(index) != 0) {
            Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), iconIds.get(index));
            iconHeight = icon.getHeight();
            int iconX = left + (cardWidth - icon.getWidth()) / 2;
            int iconY = top + cardHeight / 6;
            canvas.drawBitmap(BitmapFactory.decodeResource(mContext.getResources(), iconIds.get(index)), iconX, iconY, cardPaint);

        }

        // 画文字
        if (labels != null && !TextUtils.isEmpty(labels.get(index))) {
            // The go button is drawn only when the middle label is non-empty; it is scaled into
            // the full card rect, and the label text itself is not drawn.
            if (index == 4) {// 中间的抽奖按钮
                goButtonBitmap.getHeight();
                Rect rect = new Rect(left, top, cardWidth + left, cardHeight + top);
                canvas.drawBitmap(goButtonBitmap, null, rect, null); // 显示图片
                return;
            }
            // cardPaint is shared, so its color changes to the text color here and is reset at the
            // start of the next drawCard.
            cardPaint.setColor(textColor);
            cardPaint.setTextSize(textSize);
            int textX = (cardWidth - getTextWidth(labels.get(index), cardPaint)) / 2 + left;
            // The baseline sits below the icon, at the icon height plus a quarter of the card
            // height plus the text's bounds height, less 2 px.
            int textY = iconHeight + top + cardHeight / 4 + getTextHeight(labels.get(index), cardPaint) - 2;
            canvas.drawText(labels.get(index), textX, textY, cardPaint);
        }
    }

    /**
     * Fills the whole area inside the frame; it is drawn before the cards, so the gaps between
     * them show this color.
     */
    private void drawInnerBackground(Canvas canvas) {
        cardPaint.setColor(innerBgColor);
        canvas.drawRect(outerCircleWidth + getPaddingLeft(), outerCircleWidth + getPaddingTop(), viewWidth - outerCircleWidth - getPaddingRight(), viewHeight - outerCircleWidth - getPaddingBottom(), cardPaint);
    }

    /**************************** 画View内层小卡片  END ***************************************/


    // 获取文字的高度
    private int getTextHeight(String str, Paint paint) {
        // Writes into the shared textBounds, so each call overwrites the last result. The height
        // covers the glyphs actually in str, not the font's line height.
        paint.getTextBounds(str, 0, str.length(), textBounds);
        return textBounds.height();
    }

    // 获取文字的宽度
    private int getTextWidth(String str, Paint paint) {
        // Width comes from the glyph bounds of str rather than its advance, and is used to center
        // the label.
        paint.getTextBounds(str, 0, str.length(), textBounds);
        return textBounds.width();
    }

    public Rect textBounds = new Rect();

    /**************************************** View的旋转 BEGIN ******************************* */
    private void rotateCircles() {
        // During a run, the dots swap colors only on frames whose step is a multiple of 8;
        // stepLottery already schedules those frames.
        if (rotating) {
            int step = 8;
            if (currentIndex % step == 0) {
                rotateCount++;
            }
        } else {
            // When idle, the dots swap on every frame and the next frame is requested after 800
            // ms. The blink is a self-scheduling loop that restarts whenever onDraw runs with
            // rotating false.
            rotateCount++;
            //外层小球闪烁间隔
            int postInvalidateDelayed = 800;
            postInvalidateDelayed(postInvalidateDelayed);
        }
    }

    /**************************************** View的旋转 END ********************************* */

    /**************************************** Touch BEGIN ********************************* */
    /**
     * 卡片背景颜色
     */
    public int cardBackgroundColor;
    /**
     * 小球颜色
     */
    public int smallCircleColor;
    /**
     * 小球颜色间隔
     */
    public int smallCircleColorAlt;
    /**
     * 内层卡片上下左右之间的间隔
     */
    public int cardGap;

    public float textSize;

    public float bigTextSize;

    /**
     * 内层卡片宽
     */
    public int cardWidth;

    /**
     * 内层卡片高
     */
    public int cardHeight;

    /**
     * 文本颜色
     */
    public int textColor;

    /**
     * 中间卡片背景颜色
     */
    public int centerCardColor;

    /**
     * 外层圆环颜色
     */
    public int outerCircleColor;

    /**
     * 内层背景颜色
     */
    public int innerBgColor;

    /**
     * 小球画笔
     */
    public Paint smallCirclePaint;

    /**
     * 外层圆圈画笔
     */
    public Paint outerPaint;

    /**
     * 内层卡片画笔
     */
    public Paint cardPaint;

    /**
     * 内层卡片底色画笔
     */
    public Paint cardShadowPaint;

    /**
     * 选中卡片圆环画笔
     */
    public Paint ringPaint;



    /**
     * 选中卡片圆环画笔宽度
     */
    public int ringWidth;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Only the release counts, so a press released away from the middle card does nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 第5块(中间)卡片是抽奖按钮
            int card = findCardAt(x, y);
            // findCardAt is 1-based, so 5 is cell 4, the middle card.
            if (card == 5) {
                // With no result given (0), the run falls back to 4 steps and lands on card 8. The
                // listener below runs after this and can still set another lotteryResult.
                if (defaultResult || lotteryResult == 0) {
                    lotteryResult = 4;
                    defaultResult = true;
                }
                if (btnClickListener != null) {
                    btnClickListener.onClick();
                }
                // A tap during a run does not restart it.
                if (!rotating) {
                    rotating = true;
                    invalidate();
                }
            }

        }
        // Returning true for every event, including ACTION_DOWN, is what lets the view receive the
        // later ACTION_UP.
        return true;
    }
    /**************************************** Touch End ********************************* */
}
