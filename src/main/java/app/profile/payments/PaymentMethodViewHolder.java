/*
 * Holds the views of one payment-method list row. They are looked up once by id when the holder is
 * built, so binding code reuses them without searching the row again.
 */
package app.profile.payments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import no.talrebex.jalritia.R;

public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
    public final Button actionButton;
    public final ImageView iconView;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView expiryText;
    public final TextView statusText;

    public PaymentMethodViewHolder(View itemView) {
        super(itemView);
        // Each field is tied to a fixed id: primaryText to textCardType, secondaryText to
        // textLastFour, expiryText to textExpiry and statusText to textStatus. If the layout lacks
        // an id, findViewById returns null and that field stays null.
        this.primaryText = (TextView) itemView.findViewById(R.id.textCardType);
        this.secondaryText = (TextView) itemView.findViewById(R.id.textLastFour);
        this.expiryText = (TextView) itemView.findViewById(R.id.textExpiry);
        this.statusText = (TextView) itemView.findViewById(R.id.textStatus);
        // The casts throw ClassCastException if imageCard or buttonMenu is a different widget type
        // in the layout.
        this.iconView = (ImageView) itemView.findViewById(R.id.imageCard);
        this.actionButton = (Button) itemView.findViewById(R.id.buttonMenu);
    }

    /** The status icon, under the name the invoice rows use. */
    public ImageView getStatusIcon() {
        // Returns iconView itself, which is the imageCard view, so this getter and the field
        // always refer to the same widget.
        return iconView;
    }
}
