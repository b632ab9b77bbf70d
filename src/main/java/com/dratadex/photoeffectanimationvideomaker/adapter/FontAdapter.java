/*
 * Previews every font named in the array given at construction by setting a typeface loaded from
 * the app's assets on each row's text view. No selection or tap handling is set up here.
 */
package com.dratadex.photoeffectanimationvideomaker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dratadex.photoeffectanimationvideomaker.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    /**
     * Asset paths, one per row; the array length is the item count.
     */
    String[] fonts;
    Context context;

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FontViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_addtxt_fontype, parent, false);

        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(FontViewHolder holder, int position) {

        // A new Typeface is created from assets on every bind, including when a recycled row
        // scrolls back into view; only the typeface is set, so the text shown is whatever the
        // row's view already holds.
        holder.fontText.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    /**
     * The context is read on each bind to reach the assets, so it must stay usable for as long as
     * the list is shown.
     */
    public FontAdapter(String[] fonts, Context context) {

        this.fonts = fonts;
        this.context = context;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView fontText;

        public FontViewHolder(View itemView) {
            super(itemView);

            fontText = (AppCompatTextView) itemView.findViewById(R.id.TV_TxtFont);
        }
    }
}
