/*
 * The constructor inflates the layout, finds the views, wires both buttons to one
 * DialogButtonListener and wires the field to a NameTextWatcher. The package-visible fields are
 * how those helpers reach the buttons, the callback and the listener. The helpers read these
 * fields when events happen, so the setters may be called in any order after construction.
 */
package com.galsaza.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galsaza.rongtaitingshu.R;

/**
 * A dialog that asks for a name: a title, an input field with a hint, cancel and confirm. The
 * buttons only call the callback; the callback dismisses the dialog.
 */
public final class EditNameDialog extends Dialog
{
    public EditText inputField;
    private TextView titleView;
    Button cancelButton;
    Button confirmButton;
    DialogCallback callback;
    ButtonStateListener buttonStateListener;

    public EditNameDialog(Context context)
    {
        super(context);
        // This has to come before setContentView, as Android requires for window features. It
        // hides the window's own title, so setTitle writes to titleView instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_edit_name);
        titleView = (TextView)findViewById(R.id.vtitle);
        inputField = (EditText)findViewById(R.id.vinput);
        cancelButton = (Button)findViewById(R.id.vbtn1);
        confirmButton = (Button)findViewById(R.id.vbtn2);
        DialogButtonListener listener = new DialogButtonListener(this);
        cancelButton.setOnClickListener(listener);
        confirmButton.setOnClickListener(listener);
        inputField.addTextChangedListener(new NameTextWatcher(this));
    }

    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    public void setHint(String hint)
    {
        inputField.setHint(hint);
    }

    public void setClosable(boolean closable)
    {
        // When false, neither the back key nor a touch outside cancels the dialog.
        setCancelable(closable);
    }

    public void setCallback(DialogCallback dialogcallback)
    {
        callback = dialogcallback;
    }

    /**
     * The listener gets the current text at once, then each change of it.
     */
    public void setButtonStateListener(ButtonStateListener listener)
    {
        buttonStateListener = listener;
        // The immediate call lets the listener set confirm's state for text already in the field,
        // before any edit.
        listener.onTextChanged(inputField.getText(), confirmButton);
    }
}
