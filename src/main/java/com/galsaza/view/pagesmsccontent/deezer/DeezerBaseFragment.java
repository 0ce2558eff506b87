/*
 * Shared base of the Deezer screens. onCreate registers each screen with one static observable,
 * and onDestroy unregisters it and tells the rest, so the screens with lists can refresh. The
 * options popup works in a fixed order: setSelectedItems and setActions (or setSourceList) pick
 * the entry and its actions, updateOptions narrows the rows, showOptionsPopup labels and shows
 * them, and onOptionRowClick runs the tapped row. Whether a row appears depends on rowShown and on
 * the entry's actions, matched by type in findAction. The favourite state starts from the actions
 * and is then set by FavoriteChangeCallback.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pulltorefresh.library.view.PTRListView;
import com.pulltorefresh.library.view.PTRScrollView;
import com.galsaza.action.deezer.ActionCallback;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayItem;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.model.deezer.DeezerItemConverter;
import com.galsaza.model.event.StateEvent;
import com.galsaza.model.event.StateEventType;
import com.galsaza.rongtaitingshu.R;
import com.galsaza.service.PlaybackController;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

import org.teleal.cling.support.PlaySource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Base of every Deezer screen. It keeps the views and helpers the screens share, tells the other
 * live screens through update() when one of them goes away, and owns the options popup with its
 * eight rows: 0 Play, 1 Add to / Remove from favourites, 2 Add to playlist, 3 Delete playlist,
 * 4 Remove from playlist, 5 the "not available" notice, 6 the track's artist, 7 its album.
 */
public abstract class DeezerBaseFragment extends Fragment implements Observer
{
    /**
     * Every live Deezer screen observes this; a destroyed one posts TYPE_FRAGMENT_HIDE here.
     */
    private static final StateObservable screens = new StateObservable();

    /**
     * Kept across view recreation by the subclasses; onDestroyView detaches it.
     */
    View rootView;
    Resources resources;
    Context context;
    /**
     * Created in onCreate, which runs on the main thread, so its posts run there too.
     */
    Handler handler;
    PTRListView listView;
    PTRScrollView scrollView;
    /**
     * Made on first use by setSelectedItems or showOptionsPopup and then reused.
     */
    OptionsPopup optionsPopup;
    // -1 unknown (the entry's favourite action tells), 0 not a favourite, 1 a favourite.
    int favoriteStatus = -1;

    /**
     * Set to the entry's title by setSelectedItems, or directly by setTitle; an empty value hides
     * the title row.
     */
    private String popupTitle;
    /**
     * Actions of the selected entry; rows 1 to 4 appear only when a matching action is in here.
     */
    private List<ContentEntry> popupActions;
    // Rows 0 to 4 are shown by default and 5 to 7 hidden; rows 1 to 4 also need their action.
    private final boolean[] rowShown = {true, true, true, true, true, false, false, false};
    /**
     * Applied to row 0 when the popup is shown; restorePlayOptions sets it back to true.
     */
    private boolean playEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        resources = WAApplication.instance.getResources();
        // Taken in onCreate, so it holds the activity this instance was attached to at creation.
        context = getActivity();
        handler = new Handler();
        // Each instance is added once here and removed in onDestroy.
        screens.addObserver(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removed before posting, so the destroyed screen does not get its own event.
        screens.deleteObserver(this);
        // Only the remaining screens hear TYPE_FRAGMENT_HIDE, for example to redraw their rows
        // after a screen on top of them closes.
        screens.post(new StateEvent(StateEventType.TYPE_FRAGMENT_HIDE));
    }

    /**
     * The kept rootView leaves its parent, so the next onCreateView can hand it out again.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // rootView is null when a subclass never built one.
        if (rootView != null && rootView.getParent() != null)
            ((ViewGroup)rootView.getParent()).removeView(rootView);
    }

    public abstract void initViews();

    public abstract void bindListeners();

    public abstract void applyTheme();

    /**
     * Gets the events of the other screens. The base has nothing to do; the screens with rows
     * redraw them on TYPE_FRAGMENT_HIDE.
     */
    @Override
    public void update(Observable observable, Object data)
    {
    }

    /**
     * Shows the progress dialog with the message and hides it after timeoutMs at the latest.
     */
    public void showLoading(String message, long timeoutMs)
    {
        WAApplication.instance.showProgressDialog(getActivity(), true, message);
        // The delayed hide is posted on every call and never removed; with timeoutMs 5000 the
        // dialog is hidden five seconds after this call, whatever else has happened.
        handler.postDelayed(() -> WAApplication.instance.showProgressDialog(getActivity(), false, null), timeoutMs);
    }

    /**
     * Fetches the picture off the main thread and sets it on the main thread. A relative url is
     * read from the content server; an empty one leaves the view as it is.
     */
    public void loadImage(ImageView imageView, String url)
    {
        if (StringUtils.isEmpty(url))
            return;
        // Read on the calling thread, before the worker starts.
        String server = resources.getString(R.string.content_server);
        new Thread(() -> {
            // new URL(base, spec) resolves url against server: a relative "img/a.jpg" gets the
            // server's host, while an absolute url replaces the server.
            try (InputStream in = new URL(new URL(server), url).openStream())
            {
                // decodeStream returns null for data it can't read, and setImageBitmap then clears
                // the image.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // The bitmap is set through handler, since views may only be changed on the main
                // thread.
                handler.post(() -> imageView.setImageBitmap(bitmap));
            }
            catch (IOException e)
            {
                // Failures are only logged; the view keeps what it showed before.
                Log.i("Deezer", "image not loaded: " + url);
            }
        }).start();
    }

    /**
     * Shows the message in root's empty view, or hides that view.
     */
    public void showEmptyView(View root, boolean show, String message)
    {
        // root must contain R.id.vempty.
        TextView empty = (TextView)root.findViewById(R.id.vempty);
        empty.setText(message);
        empty.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Pushes a screen into R.id.vfrag, on the back stack.
     */
    public static void showFragment(FragmentActivity activity, Fragment fragment)
    {
        // The back stack entry makes back return to the current screen.
        FragmentNavigator.addFragment(activity, R.id.vfrag, fragment, true);
    }

    /**
     * Puts a fragment into a container of the screen, off the back stack.
     */
    public static void showFragment(FragmentActivity activity, int containerId, Fragment fragment)
    {
        FragmentNavigator.replaceFragment(activity, containerId, fragment, false);
    }

    /**
     * Selects the popup's items and the one at position; the popup's title becomes its title.
     */
    public void setSelectedItems(List items, int position)
    {
        if (optionsPopup == null)
            optionsPopup = new OptionsPopup(this);
        optionsPopup.items = items;
        optionsPopup.position = position;
        ContentEntry entry = selectedEntry();
        // Items that are not DeezerItemConverter, or a position outside items, give no entry, so
        // the title becomes null and is hidden.
        popupTitle = entry == null ? null : entry.title;
    }

    /**
     * The selected entry's actions. Its favourite state is read from them again.
     */
    public void setActions(List<ContentEntry> actions)
    {
        popupActions = actions;
        // -1 makes isFavorite read favorite.remove from the new actions, not a state left over
        // from another entry.
        favoriteStatus = -1;
    }

    /** The selected entry's list and position; the popup's rows follow that entry's actions. */
    public void setSourceList(List<ContentEntry> list, int position)
    {
        // position indexes list; the entry's actions decide rows 1 to 4.
        setActions(list.get(position).actions);
    }

    public void setTitle(String title)
    {
        popupTitle = title;
    }

    /**
     * false greys out the Play row and makes it untappable.
     */
    public void setPlayOptionsEnabled(boolean enabled)
    {
        playEnabled = enabled;
    }

    /**
     * Enables the Play row again and hides the "not available" notice.
     */
    public void restorePlayOptions()
    {
        playEnabled = true;
        // Only row 5 is changed; other rows hidden by updateOptions stay hidden.
        rowShown[5] = false;
    }

    public boolean hasPopupSelection()
    {
        // True only when position lies inside items: with one item, 0 passes and 1 does not.
        return optionsPopup != null && optionsPopup.items != null
            && optionsPopup.position >= 0 && optionsPopup.position < optionsPopup.items.size();
    }

    /**
     * Shows (true) or hides (false) the given rows from now on.
     */
    public void updateOptions(boolean show, int... rows)
    {
        // row indexes rowShown, so only 0 to 7 are valid; the setting holds for every later popup
        // of this screen.
        for (int row : rows)
            rowShown[row] = show;
    }

    /**
     * Labels the rows for the selected entry, shows those it has, and opens the popup at the
     * bottom of the screen.
     */
    public void showOptionsPopup(View anchor)
    {
        if (optionsPopup == null)
            optionsPopup = new OptionsPopup(this);
        ContentEntry entry = selectedEntry();
        // titleView and rows belong to OptionsPopup.
        optionsPopup.titleView.setText(popupTitle);
        optionsPopup.titleView.setVisibility(StringUtils.isEmpty(popupTitle) ? View.GONE : View.VISIBLE);
        optionsPopup.rows[0].setEnabled(playEnabled);
        optionsPopup.rows[0].setTextColor(resources.getColor(playEnabled ? R.color.white : R.color.percent_40_white));
        // The label follows isFavorite: after a successful insert favoriteStatus is 1 and the row
        // offers removal.
        optionsPopup.rows[1].setText(isFavorite() ? R.string.option_remove_from_favourites : R.string.option_add_to_favourites);
        boolean hasArtist = entry != null && entry.artist != null;
        boolean hasAlbum = entry != null && entry.album != null;
        if (hasArtist)
            optionsPopup.rows[6].setText(entry.artist.name);
        if (hasAlbum)
            optionsPopup.rows[7].setText(entry.album.name);
        // A row appears only when rowShown allows it and, for rows 1 to 4, 6 and 7, the entry
        // backs it: an entry with a playlist.add action but no album shows row 2 and hides row 7.
        boolean[] shown = {
            rowShown[0],
            rowShown[1] && (findAction("favorite.insert") != null || findAction("favorite.remove") != null),
            rowShown[2] && findAction("playlist.add") != null,
            rowShown[3] && findAction("playlist.delete") != null,
            rowShown[4] && findAction("playlist.remove") != null,
            rowShown[5],
            rowShown[6] && hasArtist,
            rowShown[7] && hasAlbum
        };
        for (int i = 0; i < shown.length; i++)
            optionsPopup.rows[i].setVisibility(shown[i] ? View.VISIBLE : View.GONE);
        // Opens at the bottom of the screen whatever anchor is; anchor only gives the window.
        optionsPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Redraws this screen's rows each time the speaker answers what it plays.
     */
    public void onPlayStarted()
    {
        // Replaces any listener set by another screen, so the screen that played last gets the
        // redraws.
        PlaybackController.listener = this::redrawRows;
    }

    /**
     * Opens AddToPlaylistFragment for the selected entry's playlist.add action.
     */
    protected void onAddToPlaylistOption()
    {
        AddToPlaylistFragment fragment = new AddToPlaylistFragment();
        // Passes the action entry itself as the selection, not the track; it is null when no
        // action matches.
        fragment.setSelectedEntry(findAction("playlist.add"));
        showFragment(getActivity(), fragment);
    }

    protected void onDeletePlaylistOption()
    {
        // Nothing here: only DeezerPlaylistFragment offers this row.
    }

    protected void onRemoveFromPlaylistOption()
    {
        // Nothing here: only DeezerPlaylistFragment offers this row.
    }

    /**
     * Runs the tapped row of the options popup; the popup closes first.
     */
    void onOptionRowClick(int row)
    {
        // Dismissed first, so a screen opened by the row does not come up under the popup.
        optionsPopup.dismiss();
        // entry is null when nothing is selected; rows 0, 6 and 7 use it, so they expect a
        // selection.
        ContentEntry entry = selectedEntry();
        if (row == 0)
        {
            PlaySource source = new PlaySource();
            source.name = entry.title;
            source.service = "Deezer";
            source.url = entry.url;
            // Plays the whole items list from index 0, not from the selected position.
            PlaybackController.play(source, optionsPopup.items, 0);
            onPlayStarted();
        }
        else if (row == 1)
        {
            boolean favorite = isFavorite();
            // A favourite asks for removal, anything else for insertion; with no matching action
            // no request is sent.
            ContentEntry action = findAction(favorite ? "favorite.remove" : "favorite.insert");
            if (action != null)
                ContentLoader.load(action.url, new FavoriteChangeCallback(this, favorite ? 0 : 1));
        }
        else if (row == 2)
            onAddToPlaylistOption();
        else if (row == 3)
            onDeletePlaylistOption();
        else if (row == 4)
            onRemoveFromPlaylistOption();
        else if (row == 6)
        {
            ChartsTracksFragment fragment = new ChartsTracksFragment();
            fragment.showHeader();
            fragment.title = entry.artist.name.toUpperCase();
            fragment.setEntry(entry.artist);
            showFragment(getActivity(), fragment);
        }
        else if (row == 7)
        {
            DeezerPlaylistFragment fragment = new DeezerPlaylistFragment();
            fragment.setPlaylist(entry.album);
            showFragment(getActivity(), fragment);
        }
    }

    private ContentEntry selectedEntry()
    {
        if (!hasPopupSelection())
            return null;
        PlayItem item = optionsPopup.items.get(optionsPopup.position);
        // Other item types give null, so the popup treats them as having no entry.
        return item instanceof DeezerItemConverter ? ((DeezerItemConverter)item).entry : null;
    }

    // The first of the selected entry's actions whose type contains type, or null.
    private ContentEntry findAction(String type)
    {
        if (popupActions != null)
            for (ContentEntry action : popupActions)
                if (action.type.contains(type))
                    return action;
        return null;
    }

    private boolean isFavorite()
    {
        // With status -1 and a favorite.remove action the entry counts as a favourite; status 0
        // never does.
        return favoriteStatus == 1 || (favoriteStatus == -1 && findAction("favorite.remove") != null);
    }

    private void redrawRows()
    {
        if (listView == null)
            return;
        // The list wraps its adapter in HeaderViewListAdapter when it has headers or footers, so
        // the adapter is unwrapped first.
        ListAdapter adapter = listView.getRefreshableView().getAdapter();
        if (adapter instanceof HeaderViewListAdapter)
            adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
        // Other adapter types are left as they are.
        if (adapter instanceof BaseAdapter)
            ((BaseAdapter)adapter).notifyDataSetChanged();
    }

    /**
     * Toasts the server's answer to a favourite request and sets the new favourite state.
     */
    private static final class FavoriteChangeCallback implements ActionCallback
    {
        final DeezerBaseFragment fragment;
        final int newStatus;

        FavoriteChangeCallback(DeezerBaseFragment f, int status)
        {
            fragment = f;
            newStatus = status;
        }

        @Override
        public void onSuccess(Object result)
        {
            ContentEntry answer = (ContentEntry)result;
            // A null answer leaves the state as it was and shows no toast.
            if (answer != null)
            {
                fragment.favoriteStatus = newStatus;
                WAApplication.instance.showToast(fragment.getActivity(), answer.message);
            }
        }

        @Override
        public void onFailure()
        {
            // The state stays as it was.
        }
    }

    private static final class StateObservable extends Observable
    {
        void post(Object data)
        {
            // Observable notifies only after setChanged; without it notifyObservers does nothing.
            setChanged();
            notifyObservers(data);
        }
    }
}
