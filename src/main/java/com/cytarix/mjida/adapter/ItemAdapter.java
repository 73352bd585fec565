/*
 * Feeds a fixed array of strings to a wheel widget from the kankan wheel library and draws each
 * item with the country_layout layout. The base class inflates or reuses item views and fills the
 * TextView named through setItemTextResource with the text from getItemText.
 */
package com.cytarix.mjida.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cytarix.mjida.R;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class ItemAdapter extends AbstractWheelTextAdapter {


	private String[] items;
    
    

    /**
     * Constructor
     */
    public ItemAdapter(Context context, String[] items) {
        // Passing 0 names no text view at construction; setItemTextResource below then names the
        // TextView inside the layout.
        super(context,R.layout.country_layout, 0);
        
        System.out.println("CountryAdapter");
        this.items = items;
       
        setItemTextResource(R.id.country_name);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
    	System.out.println("getItem");
        View view = super.getItem(index, cachedView, parent);
        
        return view;
    }

    @Override
    public int getItemsCount() {
    	System.out.println("getItemsCount");
        // The array length sets the wheel's item count; a null array makes this throw.
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
    	System.out.println("getItemText");
        // index must lie within items.
        return items[index];
    }
}
