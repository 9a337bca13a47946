/*
 * Shows a three-column grid of stickers fetched from the server whose base URL is the
 * sticker_server_url string. onCreateView returns the empty RecyclerView at once and starts
 * LoadOnlineStickersTask. The task's background step reads the index and decodes each listed
 * image. onPostExecute, on the main thread, appends the results to stickerItems and attaches the
 * adapter. A click passes that item's bitmap to the host activity, which must implement
 * StickerPicker.OnStickerSelectedListener or the cast throws.
 */
package com.lorroto.photovideoeditor.imageartmaker.stickers;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorroto.photovideoeditor.imageartmaker.adapter.StickerListAdapter;
import com.lorroto.photovideoeditor.imageartmaker.model.StickerItem;
import com.lorroto.photovideoeditor.imageartmaker.musicsnaps.photofunapp.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * Lists the online sticker server's stickers (stickers.txt names them, one a line) and hands the
 * chosen one's bitmap to the activity's onImageSelected.
 */
public class StickerFragment extends Fragment {
    /**
     * Filled only in onPostExecute. The adapter holds this same list, so the positions it reports
     * index it directly.
     */
    private final ArrayList<StickerItem> stickerItems = new ArrayList<>();
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        // File names are joined to this base URL with nothing between them, so the base must end
        // with its own separator.
        new LoadOnlineStickersTask().execute(getString(R.string.sticker_server_url));
        return recyclerView;
    }

    private class LoadOnlineStickersTask extends AsyncTask<String, Void, ArrayList<StickerItem>> {
        @Override
        protected ArrayList<StickerItem> doInBackground(String... urls) {
            // A server that cannot be read leaves the stickers read so far.
            ArrayList<StickerItem> items = new ArrayList<>();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(urls[0] + "stickers.txt").openStream()));
                String name;
                while ((name = reader.readLine()) != null) {
                    // Blank lines are skipped, and each name is trimmed before it is fetched.
                    if (!name.trim().isEmpty()) {
                        InputStream in = new URL(urls[0] + name.trim()).openStream();
                        StickerItem stickerItem = new StickerItem();
                        // decodeStream returns null for data it cannot decode as an image, so an
                        // item may carry a null bitmap.
                        stickerItem.setBitmap(BitmapFactory.decodeStream(in));
                        items.add(stickerItem);
                        in.close();
                    }
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<StickerItem> items) {
            // Runs on the main thread, so the list and view can be touched here. addAll appends,
            // so a second load on the same fragment adds to the first.
            stickerItems.addAll(items);
            StickerListAdapter adapter = new StickerListAdapter(getContext(), stickerItems);
            adapter.setOnItemClickListener(new StickerListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ((StickerPicker.OnStickerSelectedListener) getActivity()).onImageSelected(stickerItems.get(position).getBitmap());
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }
}
