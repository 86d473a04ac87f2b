/*
 * Full-size guide page: inflates a layout holding an image and a start label, lets the caller set
 * the image, and reveals the label with a click handler.
 */
package com.garlania.user.xiongxiaoxian.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlania.user.xiongxiaoxian.R;

public class GuideView extends RelativeLayout {

    private Context context;
    private ImageView guideImage;
    private TextView beginText;

    public GuideView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(context).inflate(R.layout.view_guide,null);
        addView(view,layoutParams);
        // Searching this view works because the inflated tree was added as a child just above; the
        // inflate itself used no root.
        guideImage = (ImageView) findViewById(R.id.img_guide);
        beginText = (TextView) findViewById(R.id.txt_begin);
    }

    public void setGuideImage(int drawableId){
        guideImage.setImageResource(drawableId);
    }

    public void setEnd(OnClickListener clickListener){
        beginText.setVisibility(View.VISIBLE);
        beginText.setOnClickListener(clickListener);
    }
}
