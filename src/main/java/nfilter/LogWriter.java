/*
 * Writer that turns character output into debug log lines. Characters collect in a buffer until a
 * newline, flush or close, and each non-empty buffered line goes out as one Log.d call under the
 * given tag.
 */
package nfilter;

import android.util.Log;

import java.io.Writer;

/**
 * 로그 쓰기 클래스.
 */
public final class LogWriter extends Writer {
    /** 로그 태그 */
    private final String tag;
    /** 버퍼 */
    private StringBuilder buffer = new StringBuilder(128);

    /**
     * 생성자 함수.
     * @param t 태그
     */
    public LogWriter(final String t) {
        super();

        tag = t;
    }

    @Override
    public final void close() {
        flushLine();
    }

    @Override
    public final void flush() {
        flushLine();
    }

    @Override
    public final void write(final char[] cbuf, final int off, final int len) {
        for (int i = 0; i < len; i++) {
            char ch;
            // The newline itself is never buffered, and two newlines in a row produce no empty log
            // entry.
            if ((ch = cbuf[off + i]) == '\n') {
                flushLine();
            }
            else {
                buffer.append(ch);
            }
        }
    }

    /**
     * 줄 비우기.
     */
    private void flushLine() {
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }
}
