/*
 * Shows a list of fonts, each a map with "name" and "type" entries, as rows whose label is the
 * font name drawn in that font. getItem and getView resolve the type the same way: default,
 * monospace, sans_serif and serif map to the built-in typefaces, and any other value is used as an
 * asset path for Typeface.createFromAsset. Rows are recycled through FontViewHolder, and every
 * item id is 0.
 */
package com.lorsatec.funnycamera.textpendant.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsatec.funnycamera.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FontAdapter extends BaseAdapter implements View.OnClickListener {
  private Context context;
  private List fonts = new ArrayList();
  private LayoutInflater inflater;

  public FontAdapter(Context ctx, List fnts) {
    context = ctx;
    fonts = fnts;
    inflater =
        (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public final int getCount() {
    // The list must be non-null; the empty list set at field initialisation is always replaced by
    // the constructor argument.
    return this.fonts.size();
  }

  @Override
  public final Object getItem(int position) {
    Typeface typeface = Typeface.DEFAULT;
    // Each element must be a Map whose "type" value is a non-null String, otherwise the cast or
    // the equals call throws.
    Map map = (Map) fonts.get(position);
    String fontType = (String) map.get("type");
    // For a non-built-in type a new Typeface is loaded from the assets on every call, so repeated
    // calls for one position load the font again.
    if (fontType.equals("default"))
      typeface = Typeface.DEFAULT;
    else if (fontType.equals("monospace"))
      typeface = Typeface.MONOSPACE;
    else if (fontType.equals("sans_serif"))
      typeface = Typeface.SANS_SERIF;
    else if (fontType.equals("serif"))
      typeface = Typeface.SERIF;
    else
      typeface =
          Typeface.createFromAsset(context.getAssets(), fontType);
    return typeface;
  }

  @Override
  public final long getItemId(int position) {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView,
      ViewGroup parent) {
    FontViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new FontViewHolder(this);
      convertView = inflater.inflate(R.layout.list_item_font, null);
      viewHolder.label = (TextView) convertView.findViewById(R.id.text_font);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (FontViewHolder) convertView.getTag();
    }
    Map map = (Map) fonts.get(position);
    String fontName = (String) map.get("name");
    String fontType = (String) map.get("type");
    Typeface typeface = Typeface.DEFAULT;
    // Same resolution as getItem, repeated here so each bound row shows its name in its own
    // typeface.
    if (fontType.equals("default"))
      typeface = Typeface.DEFAULT;
    else if (fontType.equals("monospace"))
      typeface = Typeface.MONOSPACE;
    else if (fontType.equals("sans_serif"))
      typeface = Typeface.SANS_SERIF;
    else if (fontType.equals("serif"))
      typeface = Typeface.SERIF;
    else
      typeface =
          Typeface.createFromAsset(context.getAssets(), fontType);
    viewHolder.label.setText(fontName);
    viewHolder.label.setTypeface(typeface);
    return convertView;
  }

  @Override
  public final void onClick(View v) {}
}
