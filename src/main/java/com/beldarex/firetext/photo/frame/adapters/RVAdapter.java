/*
 * RecyclerView adapter over a list of picture files. Each bind decodes its file at reduced size
 * into the item's ImageView and sets a click that reports the current adapter position to the
 * gallery's pulsoItemGaleria. The list is held by reference, so getItemCount reports its current
 * size.
 */
package com.beldarex.firetext.photo.frame.adapters;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldarex.firetext.photo.frame.Galeria_Activity;
import com.beldarex.firetext.photo.frame.R;

import java.io.File;
import java.util.List;

/**
 * One grid item per saved picture, shown scaled down; a tapped item is handed to the gallery.
 */
public class RVAdapter extends RecyclerView.Adapter<RVAdapter.FotoViewHolder> {

    /** Longest side, in pixels, a picture is decoded at for its item. */
    static final int LADO_MINI = 256;

    List<File> fotos;
    Galeria_Activity galeria;

    public RVAdapter(List<File> fotos, Galeria_Activity galeria) {
        this.fotos = fotos;
        this.galeria = galeria;
    }

    @Override
    public FotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_galeria, parent, false);
        return new FotoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FotoViewHolder holder, int position) {
        String ruta = fotos.get(position).getAbsolutePath();
        BitmapFactory.Options opciones = new BitmapFactory.Options();
        // The first pass reads only the picture's dimensions, so no pixel memory is allocated.
        opciones.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(ruta, opciones);
        // The sample size is the longest side divided by LADO_MINI, with a minimum of 1: a
        // 4000x3000 photo gives 4000/256 = 15, and a 200-pixel one gives 0, which is raised to 1.
        opciones.inSampleSize = Math.max(1, Math.max(opciones.outWidth, opciones.outHeight) / LADO_MINI);
        opciones.inJustDecodeBounds = false;
        holder.img_item_galeria.setImageBitmap(BitmapFactory.decodeFile(ruta, opciones));
        holder.img_item_galeria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so a holder rebound to another row
                // reports that current row, not the one it was first bound to.
                galeria.pulsoItemGaleria(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return fotos.size();
    }

    public static class FotoViewHolder extends RecyclerView.ViewHolder {
        ImageView img_item_galeria;

        FotoViewHolder(View itemView) {
            super(itemView);
            img_item_galeria = (ImageView) itemView.findViewById(R.id.img_item_galeria);
        }
    }
}
