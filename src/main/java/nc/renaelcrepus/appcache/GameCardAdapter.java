/*
 * Lists the added games as cards, one per string in games, and shows the icon that
 * AppLabelProvider gives for each string at bind time.
 */
package nc.renaelcrepus.appcache;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/** The cards of the added games on the game boost page, one a game, showing its icon. */
public final class GameCardAdapter extends RecyclerView.Adapter<GameCardAdapter.CardViewHolder> {
    /**
     * The list is kept as passed, not copied, so later changes to it show only once the adapter is
     * notified.
     */
    public final List<String> games;

    public GameCardAdapter(List<String> games) {
        this.games = games;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false, because RecyclerView attaches the card itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_boost_card, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // The icon is looked up again on every bind rather than stored in the holder.
        holder.iconView.setImageDrawable(AppLabelProvider.instance.getIcon(games.get(position)));
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public static final class CardViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView iconView;

        public CardViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.gameIconImageView);
        }
    }
}
