/*
 * Shows a progress dialog whose message text can change while it is visible. Text flows through a
 * ProgressObservable: setMessage and onActivityCreated push text into it. update is registered as
 * its observer from onActivityCreated until onDestroy, and it copies each notified value into the
 * message view once onCreateDialog has found that view. The first text comes from saved state,
 * then from the arguments bundle written by newInstance, then from a loading string resource.
 * Cancellation is passed to an optional listener, and the cancel button is visible only while the
 * fragment is cancelable.
 */
package com.solronex.utils.dlg;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solronex.R;

import java.util.Observable;
import java.util.Observer;

public class QProgressDialogFragment extends DialogFragment implements Observer {
    private DialogInterface.OnCancelListener cancelListener;
    private TextView messageView;
    private final ProgressObservable progressState;
    private Button cancelButton;


    public QProgressDialogFragment() {
        progressState = new ProgressObservable();
    }

    /**
     * The message goes into the arguments bundle under "message" so it survives recreation. The
     * listener is held only in a field and is not restored when the system recreates the fragment.
     */
    public static QProgressDialogFragment newInstance(final String message, final boolean cancelable, final DialogInterface.OnCancelListener listener) {
        final QProgressDialogFragment pd = new QProgressDialogFragment();
        pd.setCancelable(cancelable);
        pd.cancelListener = listener;
        final Bundle b = new Bundle();
        b.putString("message", message);
        pd.setArguments(b);
        return pd;
    }

    public final void setOnCancelListener(final DialogInterface.OnCancelListener onCancelListener) {
        this.cancelListener = onCancelListener;
    }

    public final void setMessage(final CharSequence msg) {
        this.progressState.setText(msg);
    }

    @Override
    public void dismiss() {
        // Uses dismissAllowingStateLoss, so dismissing after the host has saved its state does not
        // throw.
        super.dismissAllowingStateLoss();
    }

    @Override
    public int getTheme() {
        return R.style.Theme_Dialog_Router;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.progressState.addObserver(this);
        // Saved state wins, so text changed through setMessage is restored. Otherwise the
        // newInstance message is used, and otherwise an empty bundle leads to the loading string.
        Bundle args = savedInstanceState;
        if (args == null) {
            args = getArguments();
        }
        if (args == null) {
            args = new Bundle();
        }
        final String message = args.getString("message");
        this.progressState.setText((message != null) ? message : getString(R.string.state_loading));
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Runs before onActivityCreated in the DialogFragment lifecycle, so messageView is already
        // set when the first text is pushed.
        final Dialog d = super.onCreateDialog(savedInstanceState);
        d.setContentView(R.layout.loading_dialog);
        this.messageView = (TextView) d.findViewById(android.R.id.message);
        cancelButton = (Button) d.findViewById(android.R.id.button2);
        // Cancelability is read here because a setCancelable call made before this point finds
        // cancelButton null and skips the button update.
        if (this.isCancelable()) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new DismissClickListener(this));
        } else {
            cancelButton.setVisibility(View.INVISIBLE);
        }
        return d;
    }

    @Override
    public void onDestroy() {
        this.progressState.deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the observable's string form under the key that onActivityCreated reads back.
        outState.putString("message", this.progressState.toString());
    }

    @Override
    public void setCancelable(final boolean cancelable) {
        super.setCancelable(cancelable);
        if (cancelButton != null) {
            if (cancelable) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(new CancelClickListener(this));
            } else {
                cancelButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void show(final FragmentManager fm, final String tag) {
        super.show(fm, tag);
    }

    @Override
    public void update(final Observable observable, final Object data) {
        if (this.messageView != null) {
            // Casts the payload to CharSequence, so every notification from progressState must
            // carry text.
            this.messageView.setText((CharSequence) data);
        }
    }
}
