/*
 * Shows each string in the list as one row. It inflates locked_chat_item, whose root must be a
 * TextView for the cast in onCreateViewHolder, and sets that view's text to the name at the row's
 * position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import elneria.chatlocker.applocker.R;

/**
 * One row per locked chat, showing its name.
 */
public class LockedChatAdapter extends RecyclerView.Adapter<LockedChatAdapter.ChatViewHolder> {
    private final Context context;
    private ArrayList<String> items;

    public LockedChatAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        // The list reference is stored as given, so later changes to that list show up on the next
        // bind or count.
        this.items = items;
    }

    public void setItems(ArrayList<String> items) {
        // Replaces the list that binding and counting read. Nothing here notifies the
        // RecyclerView; rows change only when it next binds or is told of the change.
        this.items = items;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new ChatViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.locked_chat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        holder.nameView.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public ChatViewHolder(TextView nameView) {
            super(nameView);
            this.nameView = nameView;
        }
    }
}
