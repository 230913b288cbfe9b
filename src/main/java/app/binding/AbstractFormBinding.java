/*
 * Holds the five views of a form layout (a title, two buttons, an input field and a message) as
 * final references that subclasses such as EditFormBinding fill through the constructor. No
 * variables or observed values are declared here.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractFormBinding extends ViewDataBinding {

	public static final int sIncludes;
	public final TextView title;
	public final Button positiveButton;
	public final Button negativeButton;
	public final EditText input;
	public final TextView message;

	static {
		sIncludes = 0;
	}

	public AbstractFormBinding(Object componentContainer, View rootView, TextView title, Button positiveButton, Button negativeButton, EditText input, TextView message) {
		// The 0 is the count of observable slots, so no LiveData can be registered through
		// updateLiveDataRegistration.
		super(componentContainer, rootView, 0);
		this.title = title;
		this.positiveButton = positiveButton;
		this.negativeButton = negativeButton;
		this.input = input;
		this.message = message;
	}
}
