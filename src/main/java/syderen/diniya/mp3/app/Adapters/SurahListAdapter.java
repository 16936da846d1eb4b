/*
 * Feeds the sura list. Row n shows Database.surahNamesArb[n], surahNamesEng[n] and
 * surahTotalVersus[n] as parallel arrays. The row count comes from Database.TAWFEEQ_AS_SAYEGH, so
 * every array must have at least that many entries, or getView throws
 * ArrayIndexOutOfBoundsException.
 */
package syderen.diniya.mp3.app.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import syderen.diniya.mp3.app.Database;
import syderen.diniya.mp3.app.R;

public class SurahListAdapter extends BaseAdapter {

    /** Verse counts of the suras that Database.surahNamesEng names, aligned by index. */
    private static final String[] surahTotalVersus = new String[]{
            "11", "8", "3", "9", "5",
            "4", "7", "3", "6", "3",

            "11", "8", "3", "9", "5",
            "4", "7", "3", "6", "3",

            "11", "8", "3", "9"
    };

    private final Context context;

    public SurahListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The getters hand out the arrays themselves, so writing into one changes what later rows
     * show.
     */
    public String[] getSurahNameEng() {
        return Database.surahNamesEng;
    }

    public String[] getSurahNamesArb() {
        return Database.surahNamesArb;
    }

    public String[] getSurahTotalVersus() {
        return surahTotalVersus;
    }

    @Override
    public int getCount() {
        return Database.TAWFEEQ_AS_SAYEGH.length;
    }

    @Override
    public Object getItem(int position) {
        return Database.surahNamesArb[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a click listener's id and position arguments are the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row has all three texts rewritten below, so none keeps an old row's values.
        // With 24 rows, position 23 shows "Verses: 9", taken from surahTotalVersus[23].
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.surah_list_item, parent, false);
        ((TextView) convertView.findViewById(R.id.surah_name_arb)).setText(Database.surahNamesArb[position]);
        ((TextView) convertView.findViewById(R.id.surah_name_eng)).setText(Database.surahNamesEng[position]);
        ((TextView) convertView.findViewById(R.id.surah_versus))
                .setText(context.getString(R.string.verses, surahTotalVersus[position]));
        return convertView;
    }
}
