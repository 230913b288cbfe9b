/*
 * Base for the updated-terms screen: a progress bar, an accept button, four check boxes, a message
 * text and the TermsUpdatedViewModel variable. Concrete subclasses fill the view fields through
 * the constructor and read viewModel when binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.terms.TermsUpdatedViewModel;

public abstract class AbstractTermsUpdatedBinding extends ViewDataBinding {

	public static final int sIncludes;
	public final ProgressBar progress;
	public final Button acceptButton;
	public final CheckBox termsBox;
	public final CheckBox newsBox;
	public final CheckBox reminderBox;
	public final CheckBox offersBox;
	public final TextView messageText;
	/**
	 * Left for the concrete binding to read. Nothing here marks it dirty.
	 */
	public TermsUpdatedViewModel viewModel;

	static {
		sIncludes = 0;
	}

	public AbstractTermsUpdatedBinding(Object componentContainer, View rootView, ProgressBar progress, Button acceptButton, CheckBox termsBox, CheckBox newsBox, CheckBox reminderBox, CheckBox offersBox, TextView messageText) {
		// 5 reserves observable slots for local field ids 0 through 4.
		super(componentContainer, rootView, 5);
		this.progress = progress;
		this.acceptButton = acceptButton;
		this.termsBox = termsBox;
		this.newsBox = newsBox;
		this.reminderBox = reminderBox;
		this.offersBox = offersBox;
		this.messageText = messageText;
	}

	/**
	 * Inflates fragment_terms_updated and binds it.
	 */
	public static AbstractTermsUpdatedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// The object returned is the binding class the mapper has for this layout, cast to this
		// base type.
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_terms_updated, root, attachToRoot, null);
	}
}
