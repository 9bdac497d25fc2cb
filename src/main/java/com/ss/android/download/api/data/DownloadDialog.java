/*
 * Describes a dialog for a download without showing it: context, title, button texts, message,
 * icon, cancelability, listener, custom view and style. Instances come only from
 * DownloadDialogBuilder. The builder takes the context in its constructor, chained setters fill in
 * the rest, and build() hands the builder to the private constructor, which copies each value.
 */
package com.ss.android.download.api.data;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DownloadDialog {
    public Context context;

    public String title;

    public String positiveText;

    public String negativeText;

    public String message;

    public Drawable icon;

    /**
     * The true default never survives construction. The constructor overwrites it with the
     * builder's cancelable, which is false unless setCancelable(true) is called.
     */
    public boolean cancelable = true;

    public DialogActionListener listener;

    public View view;

    public int style;

    /**
     * Receives the dialog's cancel, dismiss and click events. onClick gets only the
     * DialogInterface, with no argument saying which button was pressed.
     */
    public interface DialogActionListener {
        void onCancel(DialogInterface dialog);

        void onDismiss(DialogInterface dialog);

        void onClick(DialogInterface dialog);
    }

    /**
     * Being private, this constructor can be reached only through the builder. view and style are
     * read straight from the builder's fields because the builder has no static getters for them.
     */
    private DownloadDialog(DownloadDialogBuilder builder) {
        context = DownloadDialogBuilder.getContext(builder);
        title = DownloadDialogBuilder.getTitle(builder);
        positiveText = DownloadDialogBuilder.getPositiveText(builder);
        negativeText = DownloadDialogBuilder.getNegativeText(builder);
        message = DownloadDialogBuilder.getMessage(builder);
        cancelable = DownloadDialogBuilder.isCancelable(builder);
        icon = DownloadDialogBuilder.getIcon(builder);
        listener = DownloadDialogBuilder.getListener(builder);
        view = builder.view;
        style = builder.style;
    }

    public static final class DownloadDialogBuilder {
        public Context context;
        public String title;
        public String positiveText;
        public String negativeText;
        public boolean cancelable;
        public String message;
        public Drawable icon;
        public DialogActionListener listener;

        /**
         * No setter exists for view. Assign this public field before build(), or the dialog's view
         * stays null.
         */
        public View view;

        /**
         * Stays 0 unless setStyle is called.
         */
        public int style;

        /**
         * The context can be set only here, because the builder has no setContext.
         */
        public DownloadDialogBuilder(Context context) {
            this.context = context;
        }

        public static Context getContext(DownloadDialogBuilder builder) {
            return builder.context;
        }

        public static String getTitle(DownloadDialogBuilder builder) {
            return builder.title;
        }

        public static String getPositiveText(DownloadDialogBuilder builder) {
            return builder.positiveText;
        }

        public static String getNegativeText(DownloadDialogBuilder builder) {
            return builder.negativeText;
        }

        public static boolean isCancelable(DownloadDialogBuilder builder) {
            return builder.cancelable;
        }

        public static String getMessage(DownloadDialogBuilder builder) {
            return builder.message;
        }

        public static Drawable getIcon(DownloadDialogBuilder builder) {
            return builder.icon;
        }

        public static DialogActionListener getListener(DownloadDialogBuilder builder) {
            return builder.listener;
        }

        public DownloadDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DownloadDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public DownloadDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public DownloadDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DownloadDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DownloadDialogBuilder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public DownloadDialogBuilder setListener(DialogActionListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadDialogBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        /**
         * Copies the builder's current values into a new dialog, so later changes to the builder
         * do not affect dialogs already built.
         */
        public DownloadDialog build() {
            return new DownloadDialog(this);
        }
    }
}
