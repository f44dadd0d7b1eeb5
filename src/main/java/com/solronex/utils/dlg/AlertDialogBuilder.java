/*
 * Collects dialog settings through chained setters, and create produces an AlertDialog2 from them;
 * many methods are aliases that forward to the same setters. create applies the title, icon and
 * message, then either a ListView built from the items or adapter, or else the custom view; list
 * content wins when both are set. Every button is wrapped so that its click goes through the
 * dialog's dispatchButton. The cancelable flag controls both back-key and outside-touch
 * cancelling.
 */
package com.solronex.utils.dlg;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 提示框的构造器，用法同系统的AlertDialog.Builder，create()得到{@link AlertDialog2}。
 */
public class AlertDialogBuilder {

    /** 按钮监听器，得到的是被点的按钮 */
    public interface OnClickListener extends DialogInterface.OnClickListener {
        /**
         * Receives the clicked button view instead of the dialog and index.
         */
        void onClick(View v);

        @Override
        default void onClick(DialogInterface dialog, int which) {
            // The button is looked up by index when the dialog is a platform AlertDialog;
            // otherwise the view passed on is null.
            View button = dialog instanceof android.app.AlertDialog
                    ? ((android.app.AlertDialog) dialog).getButton(which) : null;
            onClick(button);
        }
    }

    /** 列表项被点后，由返回值决定提示框是否关闭 */
    public enum NextAction {
        /**
         * DISMISS closes the dialog after the callback, and KEEP leaves it open.
         */
        DISMISS, KEEP
    }

    public interface UniformOnClickListener extends DialogInterface.OnClickListener {
        /**
         * view is the clicked row for list taps; when called as a plain dialog listener it is
         * null, and pos carries the which value.
         */
        NextAction onClick(DialogInterface dlg, View view, int pos);

        @Override
        default void onClick(DialogInterface dialog, int which) {
            if (onClick(dialog, null, which) == NextAction.DISMISS) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Used for every resource lookup and for each view and dialog the builder creates.
     */
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    /**
     * 0 means no icon.
     */
    private int iconId;
    private View view;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private CharSequence neutralText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener neutralListener;
    /**
     * Defaults to true; applied through both setCancelable and setCanceledOnTouchOutside.
     */
    private boolean cancelable = true;
    private DialogInterface.OnCancelListener onCancelListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private DialogInterface.OnKeyListener onKeyListener;
    /**
     * When set, it supplies the list rows instead of items.
     */
    private ListAdapter adapter;
    private CharSequence[] items;
    /**
     * -1 means no row is preselected.
     */
    private int checkedItem = -1;
    /**
     * True only after a single-choice setter; the plain, adapter and multi-choice setters set it
     * to false.
     */
    private boolean singleChoice;
    private DialogInterface.OnClickListener itemListener;
    /**
     * Array owned by the caller and updated in place as rows are toggled.
     */
    private boolean[] checkedItems;
    /**
     * When non-null, createList builds a multi-choice list and ignores the single-choice and plain
     * click handling.
     */
    private DialogInterface.OnMultiChoiceClickListener multiListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Resource ids are resolved at once through the context's getText, and only the resulting text
     * is stored; each int overload works this way.
     */
    public AlertDialogBuilder setTitle(int titleId) {
        return setTitle(context.getText(titleId));
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setMessage(int messageId) {
        return setMessage(context.getText(messageId));
    }

    public AlertDialogBuilder setIcon(int iconId) {
        this.iconId = iconId;
        return this;
    }

    public AlertDialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textId), listener);
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textId), listener);
    }

    public AlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        neutralText = text;
        neutralListener = listener;
        return this;
    }

    public AlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        return setNeutralButton(context.getText(textId), listener);
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public AlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        onKeyListener = listener;
        return this;
    }

    /** 普通列表：点一项即关闭 */
    public AlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        // Rows use the plain layout, and a tap calls the listener with the row index, then closes
        // the dialog.
        this.items = items;
        this.itemListener = listener;
        this.singleChoice = false;
        return this;
    }

    public AlertDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        // The array resource is read at once with getTextArray.
        return setItems(context.getResources().getTextArray(itemsId), listener);
    }

    /**
     * The adapter takes precedence over items when both are set, because createList builds its own
     * adapter only when this one is null.
     */
    public AlertDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        this.adapter = adapter;
        this.itemListener = listener;
        this.singleChoice = false;
        return this;
    }

    /** 单选列表：checkedItem为选中项，点一项后是否关闭由监听器决定 */
    public AlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem,
            DialogInterface.OnClickListener listener) {
        // A tap calls the listener but does not close the dialog, unless the listener closes it or
        // is a UniformOnClickListener that returns DISMISS.
        this.items = items;
        this.checkedItem = checkedItem;
        this.itemListener = listener;
        this.singleChoice = true;
        return this;
    }

    public AlertDialogBuilder setSingleChoiceItems(int itemsId, int checkedItem,
            DialogInterface.OnClickListener listener) {
        return setSingleChoiceItems(context.getResources().getTextArray(itemsId), checkedItem, listener);
    }

    /**
     * With an adapter, rows and their layout come from the adapter; only the checked state and
     * click handling come from the builder.
     */
    public AlertDialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
            DialogInterface.OnClickListener listener) {
        this.adapter = adapter;
        this.checkedItem = checkedItem;
        this.itemListener = listener;
        this.singleChoice = true;
        return this;
    }

    /** 多选列表：checkedItems为各项的选中状态，点选时更新它并通知监听器 */
    public AlertDialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
            DialogInterface.OnMultiChoiceClickListener listener) {
        // Clears itemListener, so taps go only to the multi-choice listener, with the row index
        // and its new checked state.
        this.items = items;
        this.checkedItems = checkedItems;
        this.multiListener = listener;
        this.singleChoice = false;
        this.itemListener = null;
        return this;
    }

    /** 同setSingleChoiceItems */
    public AlertDialogBuilder setItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        return setSingleChoiceItems(items, checkedItem, listener);
    }

    public AlertDialogBuilder setSingleChoiceStrings(CharSequence[] items, int checkedItem,
            DialogInterface.OnClickListener listener) {
        return setSingleChoiceItems(items, checkedItem, listener);
    }

    public AlertDialogBuilder singleChoiceItems(CharSequence[] items, int checkedItem,
            DialogInterface.OnClickListener listener) {
        return setSingleChoiceItems(items, checkedItem, listener);
    }

    public AlertDialogBuilder setDismissListener(DialogInterface.OnDismissListener listener) {
        return setOnDismissListener(listener);
    }

    /** 只有一个按钮的提示框的按钮 */
    public AlertDialogBuilder setButton(int textId, DialogInterface.OnClickListener listener) {
        // Maps to the positive button.
        return setPositiveButton(textId, listener);
    }

    public AlertDialogBuilder setButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public AlertDialogBuilder title(int titleId) {
        return setTitle(titleId);
    }

    public AlertDialogBuilder title(CharSequence title) {
        return setTitle(title);
    }

    public AlertDialogBuilder message(int messageId) {
        return setMessage(messageId);
    }

    public AlertDialogBuilder message(CharSequence message) {
        return setMessage(message);
    }

    public AlertDialogBuilder positiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(textId, listener);
    }

    public AlertDialogBuilder positiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public AlertDialogBuilder negativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(textId, listener);
    }

    public AlertDialogBuilder negativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public AlertDialogBuilder cancelable(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public AlertDialogBuilder cancelListener(DialogInterface.OnCancelListener listener) {
        return setOnCancelListener(listener);
    }

    public AlertDialogBuilder setTitleRes(int titleId) {
        return setTitle(titleId);
    }

    public AlertDialog2 build() {
        return create();
    }

    public AlertDialog2 showDialog() {
        return show();
    }

    public AlertDialog2 create() {
        final AlertDialog2 dialog = new AlertDialog2(context);
        if (title != null) {
            // A null title or message is left unset rather than cleared.
            dialog.setTitle(title);
        }
        if (iconId != 0) {
            dialog.setIcon(iconId);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        // When items or an adapter exist, the custom view is ignored.
        if (items != null || adapter != null) {
            dialog.setView(createList(dialog));
        } else if (view != null) {
            // Detaches a view that is still attached elsewhere, for example to an earlier dialog
            // from the same builder, because a view can have only one parent.
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            dialog.setView(view);
        }
        // A button with null text is not added, even if a listener was given.
        setButton(dialog, DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        setButton(dialog, DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        setButton(dialog, DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener);
        dialog.setCancelable(cancelable);
        // Outside-touch cancelling follows the same flag as back-key cancelling.
        dialog.setCanceledOnTouchOutside(cancelable);
        if (onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        }
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        return dialog;
    }

    public AlertDialog2 show() {
        // Calls create each time, so every show yields a new dialog.
        AlertDialog2 dialog = create();
        dialog.show();
        return dialog;
    }

    private void setButton(final AlertDialog2 dialog, final int which, CharSequence text,
            final DialogInterface.OnClickListener listener) {
        if (text == null) {
            return;
        }
        // The wrapper drops the platform's dialog argument and forwards only the button index.
        // dispatchButton then still applies the auto-dismiss rule even when the listener is null.
        dialog.setButton(which, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int w) {
                dialog.dispatchButton(w, listener);
            }
        });
    }

    private ListView createList(final AlertDialog2 dialog) {
        ListView list = new ListView(context);
        ListAdapter a = adapter;
        if (a == null) {
            // The row layout follows the mode: single-choice first, then multiple-choice when a
            // multi listener exists, otherwise a plain text row.
            a = new ArrayAdapter<CharSequence>(context, singleChoice
                    ? android.R.layout.simple_list_item_single_choice
                    : multiListener != null ? android.R.layout.simple_list_item_multiple_choice
                    : android.R.layout.simple_list_item_1, android.R.id.text1, items);
        }
        list.setAdapter(a);
        if (multiListener != null) {
            // Multi-choice mode returns early with its own click handling, so itemListener and
            // singleChoice play no part.
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            // Rows are pre-checked from checkedItems; a null array checks none.
            for (int i = 0; checkedItems != null && i < checkedItems.length; i++) {
                list.setItemChecked(i, checkedItems[i]);
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // ListView has already toggled the row when onItemClick runs, so isItemChecked
                    // gives the new state.
                    boolean checked = ((ListView) parent).isItemChecked(position);
                    // Positions beyond the array are reported to the listener but not stored.
                    if (checkedItems != null && position < checkedItems.length) {
                        checkedItems[position] = checked;
                    }
                    multiListener.onClick(dialog, position, checked);
                }
            });
            return list;
        }
        if (singleChoice) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // A negative checkedItem leaves nothing checked; setSelection brings the preselected
            // row into view.
            if (checkedItem >= 0) {
                list.setItemChecked(checkedItem, true);
                list.setSelection(checkedItem);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A UniformOnClickListener gets the row view and decides about dismissal itself,
                // so the rules below are skipped.
                if (itemListener instanceof UniformOnClickListener) {
                    if (((UniformOnClickListener) itemListener).onClick(dialog, v, position) == NextAction.DISMISS) {
                        dialog.dismiss();
                    }
                    return;
                }
                if (itemListener != null) {
                    itemListener.onClick(dialog, position);
                }
                // Plain lists close after any tap, even with no listener, while single-choice
                // lists stay open.
                if (!singleChoice) {
                    dialog.dismiss();
                }
            }
        });
        return list;
    }
}
