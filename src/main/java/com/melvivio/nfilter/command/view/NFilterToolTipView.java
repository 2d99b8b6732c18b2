/*
 * Custom view that draws an image framed by a background image. Callers set the offsets, the size
 * and both bitmaps through setters. The view then draws the background at the offset with that
 * size, and draws the image inset by 10 pixels on each side. Measuring uses a 100 by 20 default
 * when the parent gives only an upper bound.
 */
package com.melvivio.nfilter.command.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public class NFilterToolTipView extends View {
    
    private String text = null;
    
    private int xOffset;
    private int yOffset;
    public Bitmap bitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    
    private Bitmap bgBitmap;
    
    /**
     * This constructor leaves text null; only the attribute-set path reads it.
     */
    public NFilterToolTipView(Context context) {
        super(context);
        
    }
    
    public NFilterToolTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public NFilterToolTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        // Reads the unnamespaced "text" attribute, so attrs must be non-null here.
        this.text = attrs.getAttributeValue(null, "text");
        
    }
    
    @Override
    protected void onFinishInflate() {
        // Made clickable once inflated, so it receives click events.
        setClickable(true);
        
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        final int DEFAULT_WIDTH = 100; // default width
        final int DEFAULT_HEIGHT = 20; // default height
        
        int measuredWidth = 0;
        int measuredHeight = 0;
        
        // AT_MOST ignores the bound and uses the default, EXACTLY takes the parent's size, and
        // UNSPECIFIED uses the spec itself, which equals its size because that mode's bits are
        // zero. For example, an AT_MOST height of 300 still measures 20.
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        switch (modeHeight) {
        case MeasureSpec.AT_MOST:
            measuredHeight = DEFAULT_HEIGHT;
            break;
        case MeasureSpec.EXACTLY:
            measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            break;
        case MeasureSpec.UNSPECIFIED:
            measuredHeight = heightMeasureSpec;
            break;
        }
        
        // Width follows the same three cases, with 100 as the AT_MOST value.
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        switch (modeWidth) {
        case MeasureSpec.AT_MOST:
            measuredWidth = DEFAULT_WIDTH;
            break;
        case MeasureSpec.EXACTLY:
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            break;
        case MeasureSpec.UNSPECIFIED:
            measuredWidth = widthMeasureSpec;
            break;
        }
        
        setMeasuredDimension(measuredWidth, measuredHeight);
        
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        
    }
    
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the image is set; from then on the background must be set as
        // well, since it is drawn first.
        if (this.bitmap != null) {
            // Offset (5, 5) with size 80 by 40 gives Rect(5, 5, 85, 45).
            canvas.drawBitmap(bgBitmap, null, new Rect(xOffset, yOffset, xOffset + bitmapWidth, yOffset + bitmapHeight), null);
            // The same example gives Rect(15, 15, 75, 35); a width or height of 20 or less leaves
            // an empty area.
            canvas.drawBitmap(bitmap, null, new Rect(xOffset + 10, yOffset + 10, xOffset + bitmapWidth - 10, yOffset + bitmapHeight - 10), null);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        return super.onKeyDown(keyCode, event);
    }
    
    public String getText() {
        return text;
    }
    
    public void setText(String text) {
        this.text = text;
    }
    
    public int getXOffset() {
        return xOffset;
    }
    
    public void setXOffset(int x) {
        this.xOffset = x;
    }
    
    public int getYOffset() {
        return yOffset;
    }
    
    public void setYOffset(int y) {
        this.yOffset = y;
    }
    
    public Bitmap getBitmap() {
        return bitmap;
    }
    
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    
    public int getBitmapWidth() {
        return bitmapWidth;
    }
    
    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }
    
    public int getBitmapHeight() {
        return bitmapHeight;
    }
    
    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }
    
    public Bitmap getBgBitmap() {
        return bgBitmap;
    }
    
    public void setBgBitmap(Bitmap bitmap) {
        this.bgBitmap = bitmap;
    }
    
}
