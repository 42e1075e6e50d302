/*
 * One page of the eight-glasses-of-water pager: in onCreate it reads a WaterEntity.DataEntity and
 * a page index from its arguments, then it shows the title, name and content text and picks one of
 * eight bundled images by that index. Both argument keys must be present before onCreate runs.
 */
package com.zenvania.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.ui.entity.WaterEntity;

public class WaterPagerFragment extends Fragment {
    /**
     * Argument key for the zero-based page position that selects the image.
     */
    public static final String INDEX="index";
    /**
     * Argument key for the Serializable DataEntity that supplies the texts.
     */
    public static final String DATA="data";
    private TextView water_title;
    /**
     * 水名
     */
    private TextView water_name;
    /**
     * 水介绍
     */
    private TextView water_content;
    /**
     * 水图片
     */
    private ImageView wpf_img;

    private WaterEntity.DataEntity data;
    private int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments set through setArguments before the fragment is created; the entity is
        // read back as a Serializable.
        data=(WaterEntity.DataEntity) getArguments().getSerializable(DATA);
        index=getArguments().getInt(INDEX);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.water_pager_fragment, null);
        initView(view);
        return view;
    }

    protected void initView(View view){
        water_title=(TextView) view.findViewById(R.id.water_title);
        water_name=(TextView) view.findViewById(R.id.water_name);
        water_content=(TextView) view.findViewById(R.id.water_content);
        wpf_img=(ImageView) view.findViewById(R.id.wpf_img);
        // data must not be null here, since its texts fill all three TextViews.
        water_title.setText(data.getTitle());
        water_name.setText(data.getName());
        water_content.setText(data.getContent());
        // Indices 0 to 7 map in order to water_img through water_img8; any other index leaves the
        // image without a background.
        switch (index) {
        case 0:
            wpf_img.setBackgroundResource(R.drawable.water_img);
            break;
        case 1:
            wpf_img.setBackgroundResource(R.drawable.water_img2);
            break;
        case 2:
            wpf_img.setBackgroundResource(R.drawable.water_img3);
            break;
        case 3:
            wpf_img.setBackgroundResource(R.drawable.water_img4);
            break;
        case 4:
            wpf_img.setBackgroundResource(R.drawable.water_img5);
            break;
        case 5:
            wpf_img.setBackgroundResource(R.drawable.water_img6);
            break;
        case 6:
            wpf_img.setBackgroundResource(R.drawable.water_img7);
            break;
        case 7:
            wpf_img.setBackgroundResource(R.drawable.water_img8);
            break;
        default:
            break;
        }
    }
}
