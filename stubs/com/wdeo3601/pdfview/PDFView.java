// Stand-in for pdf-view (com.wdeo3601.pdfview.PDFView), a plain one: a frame that names the PDF document it was asked
// to show (no download, no page rendering); the zoom and preload settings are taken.
package com.wdeo3601.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PDFView extends FrameLayout {

    private final TextView mDocumentView;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDocumentView = new TextView(context);
        mDocumentView.setGravity(Gravity.CENTER);
        addView(mDocumentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOffscreenPageLimit(int limit) {
    }

    public void isCanZoom(boolean canZoom) {
    }

    public void setMaxScale(float maxScale) {
    }

    public void showPdfFromUrl(String url) {
        mDocumentView.setText(url);
    }
}
