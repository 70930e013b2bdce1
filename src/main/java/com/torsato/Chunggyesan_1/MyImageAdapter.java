/*
 * Adapter that fills a list-style view from two parallel arrays, holding display names and item
 * numbers at the same index. Each row shows the name in a fixed-size text box above a thumbnail
 * read from the expansion zip. A row is inflated from the given layout id only when no recycled
 * view is handed in; otherwise the recycled view is refilled.
 */
package com.torsato.Chunggyesan_1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;
import java.io.InputStream;

public class MyImageAdapter extends BaseAdapter {

	private ZipResourceFile zrf;
	
	private Context mContext = null;
	/**
	 * The names set the row count; p_num needs an entry at every index p_name has, or getView
	 * throws on the shorter array.
	 */
	private String[] p_name = null;
	private String[] p_num = null;

	LayoutInflater Inflater;
	int layout;

	public MyImageAdapter(Context c, String[] _name, String[] _num, int alayout, ZipResourceFile z) {
		mContext = c;
		p_name = _name;
		p_num = _num;
		Inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = alayout;
		zrf = z;
	}

	@Override
	public int getCount() {
		return p_name.length ;
	}

	@Override
	public Object getItem(int position) {
		return p_name[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (convertView == null) {
			// gets inflated xml. only do it the first time
			view = Inflater.inflate(layout, parent, false);
		}
		ImageView imageView = (ImageView) view.findViewById(R.id.gallery_photo);
		TextView txtView = (TextView) view.findViewById(R.id.gallery_name);
		txtView.setText(p_name[position]);
		
		// Names longer than five characters drop to text size 10; for example, a six-character
		// name is shrunk.
		if(p_name[position].length() > 5) {
			txtView.setTextSize(10);
		}
		
		// Sizes are raw pixels: 150 by 50 for the text and 150 by 200 for the image.
		LinearLayout.LayoutParams txt_param = new LinearLayout.LayoutParams(150,50);  
		txtView.setLayoutParams(txt_param);
		
		// thumbnail is read from the expansion file as "<num>_1.jpg"; without the file there is none
		try (InputStream fileStream = zrf == null ? null : zrf.getInputStream(p_num[position] + "_1.jpg")) {
			// Try-with-resources closes the stream after decoding and skips the close when the
			// stream is null; ARGB_8888 asks for full 32-bit colour per pixel.
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap b = BitmapFactory.decodeStream(fileStream, null, bfo);
			imageView.setImageBitmap(b);
			
		} catch (IOException e) {
            e.printStackTrace();
        }
		
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams img_param = new LinearLayout.LayoutParams(150,200);  
		imageView.setLayoutParams(img_param);
		
		return view;
	}
}
