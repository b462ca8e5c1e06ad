/*
 * Clickable row view that wraps an inflated CheckedTextView showing a label with an optional left
 * icon and a right arrow. Label and icon come from XML attributes, which are read before the child
 * is built so init can apply them; the one-argument constructor skips attributes and starts blank.
 * A click anywhere on the frame reports this view to OnIndicatorLabelViewListener.
 */
package com.renvovan.travel.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import com.renvovan.travel.R;

public class IndicatorLabelView extends FrameLayout implements View.OnClickListener {

    public IndicatorLabelView(Context context) {
        // No attributes here, so the child starts with no text and no icon.
        super(context);
        init();
    }

    public IndicatorLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be parsed before init, since init reads labelContent and mDrawable to
        // set up the child.
        parserAttrs(context, attrs, 0, 0);
        init();
    }

    public IndicatorLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parserAttrs(context, attrs, defStyleAttr, 0);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IndicatorLabelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parserAttrs(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private CheckedTextView checkedTextView;
    /**
     * 按钮内容
     */
    private String labelContent;
    /**
     *  设置类icon
     */
    private Drawable mDrawable = null;
    /**
     * 整个view的默认个大小
     * dp
     */
    private int defaultSize = 50;
    private int DEFAULT_WIDTH;
    private float DEFAULT_HEIGHT;

    public String getLabelContent() {
        return labelContent;
    }

    public void setLabelContent(String labelContent) {
        // Updates both the field and the visible text, unlike setmDrawable.
        this.labelContent = labelContent;
        checkedTextView.setText(labelContent);
    }

    public Drawable getmDrawable() {
        return mDrawable;
    }

    public void setmDrawable(Drawable mDrawable) {
        // Stores the drawable only; the icons shown were fixed in init at construction.
        this.mDrawable = mDrawable;
    }

    private void parserAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Index 0 must be the text attribute and index 1 the icon in the IndicatorLabelView
        // styleable; a missing text leaves labelContent null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorLabelView, defStyleAttr, defStyleRes);
        try {
            // 按样式属性下标读取文字和图标
            labelContent = typedArray.getString(0);
            Drawable attrDrawable = typedArray.getDrawable(1);
            // Without an icon attribute, mDrawable keeps its null default.
            if(attrDrawable != null) {
                mDrawable = attrDrawable;
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading throws.
            typedArray.recycle();
        }
    }

    private void init() {
        checkedTextView = (CheckedTextView) View.inflate(getContext(), R.layout.view_label_item, null);
        // The right arrow is added only together with a left icon, so a label without an icon gets
        // neither.
        if(mDrawable != null) {
            Drawable rightDrawable = getResources().getDrawable(R.mipmap.icon_indicator_right_arrow);
            checkedTextView.setCompoundDrawablesWithIntrinsicBounds(
                    mDrawable,
                    null,
                    rightDrawable,
                    null
            );
        }
        if(labelContent != null) {
            checkedTextView.setText(labelContent);
        }
        addView(checkedTextView);
        // The listener is set on the frame, so taps anywhere in it count.
        setOnClickListener(this);
    }

    private OnIndicatorLabelViewListener onIndicatorLabelViewListener;

    public void setOnIndicatorLabelViewListener(OnIndicatorLabelViewListener onIndicatorLabelViewListener) {
        this.onIndicatorLabelViewListener = onIndicatorLabelViewListener;
    }

    @Override
    public void onClick(View v) {
        if(null != onIndicatorLabelViewListener) {
            onIndicatorLabelViewListener.onIndicatorLabelViewClick(this);
        }
    }

    public interface OnIndicatorLabelViewListener {
        public void onIndicatorLabelViewClick(final IndicatorLabelView indicatorLabelView);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * indicator一个重要的知识点，就是设置view的长宽
     * @param layoutSize
     * @param desiredSize
     * @return
     */
    private int resolveMeasured(int layoutSize, int desiredSize) {
        int result;
        // Picks a size from a MeasureSpec: EXACTLY 300 gives 300, AT_MOST 300 with desired 100
        // gives 100, and UNSPECIFIED gives the desired value whatever the spec size.
        int specSize = MeasureSpec.getSize(layoutSize);
        switch (MeasureSpec.getMode(layoutSize)) {
            case MeasureSpec.EXACTLY: {
                result = specSize;
                break;
            }
            case MeasureSpec.AT_MOST: {
                result = Math.min(specSize, desiredSize);
                break;
            }
            case MeasureSpec.UNSPECIFIED: {
                result =desiredSize;
                break;
            }
            default: {
                result = specSize;
            }
        }
        return result;
    }


}
