// Stand-in for com.hendraanggrian.material:collapsingtoolbarlayout-subtitle (not served by the registry):
// Material's CollapsingToolbarLayout with a subtitle drawn under the expanded title; the subtitle fades out
// as the app bar collapses. Only the members the app calls (setTitle is inherited, setSubtitle, getSubtitle).
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.color.MaterialColors;

public class SubtitleCollapsingToolbarLayout extends CollapsingToolbarLayout {
    private final Paint subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence subtitle;
    private float collapseFraction;
    private AppBarLayout appBarLayout;
    private final AppBarLayout.OnOffsetChangedListener offsetListener = (appBar, verticalOffset) -> {
        int range = appBar.getTotalScrollRange();
        collapseFraction = range == 0 ? 0f : Math.min(1f, -verticalOffset / (float) range);
        invalidate();
    };

    public SubtitleCollapsingToolbarLayout(@NonNull Context context) {
        this(context, null);
    }

    public SubtitleCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.collapsingToolbarLayoutStyle);
    }

    public SubtitleCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Size and colour are fixed here, and attrs is not read for the subtitle, whereas the
        // library's layout takes its subtitle look from XML attributes.
        subtitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        subtitlePaint.setColor(MaterialColors.getColor(this, android.R.attr.textColorSecondary, Color.GRAY));
    }

    public void setSubtitle(@Nullable CharSequence subtitle) {
        this.subtitle = subtitle;
        invalidate();
    }

    @Nullable
    public CharSequence getSubtitle() {
        return subtitle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) {
            appBarLayout = (AppBarLayout) parent;
            appBarLayout.addOnOffsetChangedListener(offsetListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
            appBarLayout = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        // Once the bar is fully collapsed nothing is drawn here, whereas the library's layout
        // shows the subtitle in the collapsed bar under the title.
        if (TextUtils.isEmpty(subtitle) || collapseFraction >= 1f) {
            return;
        }
        int start = getExpandedTitleMarginStart();
        int end = getExpandedTitleMarginEnd();
        float width = getWidth() - start - end;
        if (width <= 0) {
            return;
        }
        CharSequence text = TextUtils.ellipsize(subtitle, new android.text.TextPaint(subtitlePaint), width,
                TextUtils.TruncateAt.END);
        int alpha = subtitlePaint.getAlpha();
        subtitlePaint.setAlpha((int) (255 * (1f - collapseFraction)));
        float baseline = getHeight() - getExpandedTitleMarginBottom() + subtitlePaint.getTextSize() * 1.4f;
        canvas.drawText(text, 0, text.length(), start, baseline, subtitlePaint);
        subtitlePaint.setAlpha(alpha);
    }
}
