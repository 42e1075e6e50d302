/*
 * Supplies street names to a wheel picker, drawing each item with the wheel city country layout
 * and putting the street's area name in its text view.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvania.android.R;
import com.zenvania.android.entity.StreetEntity;
import com.zenvania.wheelcity.adapter.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 街道的适配器
 */
public class StreetAdapter extends AbstractWheelTextAdapter {
    /**
     * Set through setList; it must be set before the wheel asks for a count or item text, because
     * both read it without a null check.
     */
    private List<StreetEntity> streets;

    public void setList(List<StreetEntity> bis) {
        this.streets = bis;
    }

    public StreetAdapter(Context context) {
        super(context, R.layout.wheelcity_country_layout, 0);
        // Names the text view inside the item layout that receives each street's text.
        setItemTextResource(R.id.wheelcity_country_name);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);
        return view;
    }

    @Override
    public int getItemsCount() {
        return streets.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The index must be within the list, as get throws for any other value.
        return streets.get(index).getCity_Area_Name();
    }
}
