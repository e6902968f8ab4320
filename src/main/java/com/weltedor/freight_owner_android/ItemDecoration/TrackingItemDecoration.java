/*
 * Draws a vertical timeline in the left margin of a RecyclerView, with one hollow circle per
 * visible item and line segments linking the items. getItemOffsets reserves a 50px left and 20px
 * top gap for each item. onDraw then paints into those gaps, using the same interval fields, so
 * both methods must read the same values.
 */
package com.weltedor.freight_owner_android.ItemDecoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * The offsets set in getItemOffsets and the drawing coordinates in onDraw both come from
 * itemView_leftinterval and itemView_topinterval, so changing one shifts both together.
 */
public class TrackingItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint3;
    private int itemView_leftinterval;
    private int itemView_topinterval;
    private int circle_radius;
    private Bitmap mIcon;
    private Paint mPaint=new Paint();
    private Paint mPaint1;
    private Paint mPaint2;


    public TrackingItemDecoration(Context context) {
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);

        mPaint1 = new Paint() ;
        mPaint1.setColor(Color.BLUE);
        mPaint1.setTextSize(30);
        mPaint2 = new Paint();
        mPaint2.setColor(Color.BLACK);

        mPaint3 = new Paint();
        mPaint3.setColor(Color.BLACK);
        itemView_leftinterval = 50;
        itemView_topinterval=20;
        circle_radius=10;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //偏移
        outRect.set(itemView_leftinterval,itemView_topinterval,0,0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int count = parent.getChildCount();

        for(int i = 0;i<count;i++){
            View view = parent.getChildAt(i);
            // The circle sits one third of the way into the left gap. Integer division gives 50/3
            // = 16, so x = left - 16.
            float ciclex=view.getLeft()-itemView_leftinterval/3;
            // The circle is centred on the item plus its top gap. For example, top = 200 and
            // height = 100 give 180 + (20 + 100) / 2 = 240.
            float cicley=view.getTop()-itemView_topinterval+(itemView_topinterval+view.getHeight())/2;
            c.drawCircle(ciclex,cicley,circle_radius,mPaint);
            // Continuing the example, this line runs from y = 180 down to the circle's top at 230.
            // The next line runs from 250 to the item's bottom at 300, so together they link
            // neighbouring items.
            c.drawLine(ciclex,view.getTop()-itemView_topinterval,ciclex,cicley-circle_radius,mPaint3);
            c.drawLine(ciclex,cicley+circle_radius,ciclex,view.getBottom(),mPaint3);


            //找到当前的ChildView的position
            int position = parent.getChildAdapterPosition(view);
            int left = view.getLeft()+itemView_leftinterval*5/6;

        }
    }
}
