/*
 * Renders one department card with a title, a "more" link and a horizontal row of doctor tiles.
 * init inflates the card layout and computes one column width shared by all tiles. setDoctorList
 * rebuilds the row from a list: it inflates one tile per doctor, loads the avatar through the
 * universal ImageLoader and tags each tile with its list position, so a single shared click
 * listener can tell the tiles apart. Callers set the title and the "more" listener separately.
 */
package com.zenvania.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.display.CircleDrawable;
import com.zenvania.android.ui.entity.DoctorHomeEntity;
import com.zenvania.android.ui.util.BitmapUtil;
import com.zenvania.android.ui.util.UtilTools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/*******************************************************************************
 * Description: 科室推荐，每个科室详细信息显示
 *
 *******************************************************************************/
public class DoctorItemView extends FrameLayout {

    private TextView title;//科室名称
    private TextView df_item_go;//查看更多
    private LinearLayout ke_linear;
    private LinearLayout.LayoutParams layoutParams;

    /**
     * Kept for inflating tiles and for reading resources inside the image-loading callback.
     */
    private Context context;

    public DoctorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DoctorItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.doctor_ke_item, this);
        // Column width is the screen width less UtilTools.dip2Px(context, 30), split three ways.
        // For example, if that offset is 90 px on a 1080 px screen, each tile is (1080 - 90) / 3 =
        // 330 px wide.
        int colWidth = (getResources().getDisplayMetrics().widthPixels - UtilTools.dip2Px(context, 30)) / 3;
        // A single LayoutParams instance is passed for every tile that setDoctorList adds.
        layoutParams = new LinearLayout.LayoutParams(colWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        df_item_go = (TextView) findViewById(R.id.df_item_go);
        title = (TextView) findViewById(R.id.title);
        ke_linear = (LinearLayout) findViewById(R.id.ke_linear);
    }

    /**
     * 医生展开显示的页面信息
     *
     * @param url    url路径
     * @param name   名字
     * @param keshi  科室
     * @param muchMan 咨询人数
     * @param haveStar    是否有星号
     */
    public void setDoctorItem1( String url, String name, String keshi, String muchMan, boolean haveStar) {
        if (haveStar) {
            Drawable d = getResources().getDrawable(R.drawable.star);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
    }

    public void setDoctorList(List<DoctorHomeEntity.DepartMentEntity.DocListEntity> docList,
                              OnClickListener clickListener){
        // Clearing first makes a repeated call replace the tiles instead of appending to them.
        ke_linear.removeAllViews();
        for(int i = 0;i<docList.size();i++){
            final DoctorHomeEntity.DepartMentEntity.DocListEntity item = docList.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.d_home_man, null);
            // The tag is the list index, so the shared listener can read it back to find which
            // doctor was tapped.
            view.setTag(i);
            view.setOnClickListener(clickListener);
            ImageView df_item_image = (ImageView)view.findViewById(R.id.df_item_image);
            TextView df_item_name = (TextView) view.findViewById(R.id.df_item_name);//姓名
            TextView df_item_zhi = (TextView) view.findViewById(R.id.df_item_zhi);//等级
            TextView df_item_record = (TextView) view.findViewById(R.id.df_item_record);//服务记录
            // Copied into a final local so the asynchronous callback sees the status of this
            // doctor and not of a later item.
            final int  status = item.getStatus();
            ImageLoader.getInstance().displayImage(item.getIcon(), df_item_image, App.app.doctorCircleOption,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            ImageView imageView = (ImageView) view;
                            // 状态为0时头像显示为灰色
                            if (status == 0 && loadedImage != null) {
                                // Wraps the bitmap in CircleDrawable, passes it through
                                // BitmapUtil.imageToGray and replaces the drawable the loader had
                                // set.
                                imageView.setImageDrawable(BitmapUtil.imageToGray(context.getResources(), new CircleDrawable(loadedImage)));
                            }
                        }
                    });
            df_item_name.setText(item.getRealname());
            df_item_zhi.setText(item.getLevel());
            df_item_record.setText(item.getAnswerCount()+"人咨询过");
            // Tiles are added in list order, so each tile's position in the row equals its tag.
            ke_linear.addView(view,layoutParams);
        }
    }

    /**
     * 设置科室名称
     *
     * @param text
     */
    public void setTitle(String text) {
        title.setText(text);
    }


    public void setGoListener(OnClickListener listener) {
        df_item_go.setOnClickListener(listener);
    }
}
