// Stand-in for me.wcy:lrcview's LrcView (not served by the registry): a lyrics view.
// loadLrc parses "[mm:ss.xx]text" lines (several time tags on one line allowed; an optional second text,
// e.g. a translation, is joined to the line with the same time); updateTime(ms) moves the highlighted
// line, which is drawn in the middle with its neighbours above and below. Both may be called off the UI thread.
package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.color.MaterialColors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Long lines are not wrapped and touch is ignored here, unlike the library's LrcView, which wraps
 * text and lets the user drag the lyrics to seek.
 */
public class LrcView extends View {
    private static final Pattern TIME = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

    private final List<Line> lines = new ArrayList<>();
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineSpacing;
    private int currentLine;

    private static final class Line implements Comparable<Line> {
        final long time;
        String text;

        Line(long time, String text) {
            this.time = time;
            this.text = text;
        }

        @Override
        public int compareTo(Line other) {
            return Long.compare(time, other.time);
        }
    }

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        lineSpacing = textSize * 1.8f;
        normalPaint.setTextSize(textSize);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(MaterialColors.getColor(this, android.R.attr.textColorSecondary, Color.GRAY));
        currentPaint.setTextSize(textSize);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setFakeBoldText(true);
        currentPaint.setColor(MaterialColors.getColor(this, android.R.attr.colorAccent, Color.BLACK));
    }

    public void loadLrc(String lrcText) {
        loadLrc(lrcText, null);
    }

    public void loadLrc(String mainLrcText, String secondLrcText) {
        List<Line> parsed = parse(mainLrcText);
        List<Line> second = parse(secondLrcText);
        for (Line extra : second) {
            for (Line line : parsed) {
                if (line.time == extra.time) {
                    line.text = line.text + "\n" + extra.text;
                    break;
                }
            }
        }
        runOnUi(() -> {
            lines.clear();
            lines.addAll(parsed);
            currentLine = 0;
            invalidate();
        });
    }

    public boolean hasLrc() {
        return !lines.isEmpty();
    }

    public void updateTime(long time) {
        runOnUi(() -> {
            int line = findLine(time);
            if (line != currentLine) {
                // The highlight jumps to the new line at once, whereas the library's view scrolls
                // to it with an animation.
                currentLine = line;
                invalidate();
            }
        });
    }

    private int findLine(long time) {
        int found = 0;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).time <= time) {
                found = i;
            } else {
                break;
            }
        }
        return found;
    }

    private static List<Line> parse(String text) {
        List<Line> result = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        for (String raw : text.split("\\r?\\n")) {
            Matcher matcher = TIME.matcher(raw.trim());
            List<Long> times = new ArrayList<>();
            int end = 0;
            while (matcher.find() && matcher.start() == end) {
                long minutes = Long.parseLong(matcher.group(1));
                long seconds = Long.parseLong(matcher.group(2));
                String fraction = matcher.group(3);
                long millis = 0;
                if (fraction != null) {
                    millis = Long.parseLong(fraction);
                    if (fraction.length() == 1) millis *= 100;
                    else if (fraction.length() == 2) millis *= 10;
                }
                times.add(minutes * 60000 + seconds * 1000 + millis);
                end = matcher.end();
            }
            String lineText = raw.trim().substring(end).trim();
            if (times.isEmpty() || lineText.isEmpty()) {
                continue;
            }
            for (long time : times) {
                result.add(new Line(time, lineText));
            }
        }
        Collections.sort(result);
        return result;
    }

    private void runOnUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no lyrics nothing is drawn, whereas the library's view shows its label text in the
        // middle.
        if (lines.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < lines.size(); i++) {
            float y = centerY + (i - currentLine) * lineSpacing;
            if (y < -lineSpacing || y > getHeight() + lineSpacing) {
                continue;
            }
            Paint paint = i == currentLine ? currentPaint : normalPaint;
            String[] parts = lines.get(i).text.split("\n");
            for (int p = 0; p < parts.length; p++) {
                canvas.drawText(parts[p], centerX, y + p * paint.getTextSize() * 1.1f, paint);
            }
        }
    }
}
