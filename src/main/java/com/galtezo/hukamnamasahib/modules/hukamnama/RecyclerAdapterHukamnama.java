/*
 * RecyclerView adapter that shows each Hukamnama line as one row: Gurmukhi text always, plus
 * Devanagri transliteration and Punjabi and English translations when enabled. Visibility flags
 * and text sizes are read from static fields on HukamnamaActivity each time a row binds, so a
 * change there appears only on rows bound afterwards or after the list is refreshed. The first row
 * also carries the date and writer/raag heading passed to the constructor.
 */
package com.galtezo.hukamnamasahib.modules.hukamnama;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.hukamnamasahib.R;
import com.galtezo.hukamnamasahib.models.Hukamnama.Hukamnama;

import java.util.List;

public class RecyclerAdapterHukamnama extends RecyclerView.Adapter<RecyclerAdapterHukamnama.ViewHolder> {
    Context context;
    List<Hukamnama> hukamnamData;
    /**
     * gurmukhiText belongs to the adapter, not the holder, so all ViewHolders share it; bind
     * overwrites it before each use, so the empty value set in the constructor is never shown.
     */
    String gurmukhiText, gurmukhiDate;
    String writerAndRaag;
    /**
     * The list is stored as given, so getItemCount and binding see its current contents, but rows
     * only redraw after a notify call.
     */
    public RecyclerAdapterHukamnama(Context context, List<Hukamnama> hukamnamData, String gurmukhiDate, String writerAndRaag) {
        this.context = context;
        this.hukamnamData = hukamnamData;
        this.gurmukhiText = "";
        this.gurmukhiDate = gurmukhiDate;
        this.writerAndRaag = writerAndRaag;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_recycler_hukamnama, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Hukamnama hukamnama = hukamnamData.get(position);
        holder.bind(hukamnama, position);
    }

    @Override
    public int getItemCount() {
        return hukamnamData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewEnglish, textViewGurmukhi, textViewPunjabi, textViewDevanagri;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewEnglish = itemView.findViewById(R.id.textViewEnglish);
            textViewPunjabi = itemView.findViewById(R.id.textViewPunjabi);
            textViewGurmukhi = itemView.findViewById(R.id.textViewGurmukhi);
            textViewDevanagri = itemView.findViewById(R.id.textViewDevanagri);
        }
        public void bind(Hukamnama hukamnama, int position) {
            if (position >= 0){
                // The first line is prefixed with the date and the writer/raag header
                if (position == 0){
                    // For a date D and heading W the text reads D, a line break, W, a blank line,
                    // then the trimmed first Gurmukhi line.
                    gurmukhiText = gurmukhiDate + "\n" + writerAndRaag + "\n\n" + hukamnama.getLine().getGurmukhi().getUnicode().trim();
                }else {
                    gurmukhiText = hukamnama.getLine().getGurmukhi().getUnicode().trim();
                }
                textViewGurmukhi.setText(gurmukhiText);
                textViewGurmukhi.setTextSize(HukamnamaActivity.gurmukhiTextSize);

                // Each branch sets visibility explicitly because holders are recycled: a view
                // hidden for one line would otherwise stay hidden when the holder is reused. Any
                // Devanagri flag other than 0 shows it.
                if (HukamnamaActivity.devanagriOption == 0)
                    textViewDevanagri.setVisibility(View.GONE);
                else {
                    textViewDevanagri.setVisibility(View.VISIBLE);
                    textViewDevanagri.setTextSize(HukamnamaActivity.devanagriTextSize);
                    textViewDevanagri.setText(hukamnama.getLine().getTransliteration().getDevanagari().getText().trim());
                }

                // Punjabi is also hidden when its translation is empty; the check runs before
                // trim, so a whitespace-only translation still shows as a blank line.
                if (HukamnamaActivity.punjabiOption == 0 || hukamnama.getLine().getTranslation().getPunjabi().getDefault().getUnicode().isEmpty()){
                    textViewPunjabi.setVisibility(View.GONE);
                }else {
                    textViewPunjabi.setVisibility(View.VISIBLE);
                    textViewPunjabi.setTextSize(HukamnamaActivity.punjabiTextSize);
                    textViewPunjabi.setText(hukamnama.getLine().getTranslation().getPunjabi().getDefault().getUnicode().trim());
                }

                // English depends only on the flag, so it is shown even when its translation text
                // is empty.
                if (HukamnamaActivity.englishOption == 0){
                    textViewEnglish.setVisibility(View.GONE);
                }else {
                    textViewEnglish.setVisibility(View.VISIBLE);
                    textViewEnglish.setTextSize(HukamnamaActivity.englishTextSize);
                    textViewEnglish.setText(hukamnama.getLine().getTranslation().getEnglish().getDefault().trim());
                }
            }
        }
    }
}
