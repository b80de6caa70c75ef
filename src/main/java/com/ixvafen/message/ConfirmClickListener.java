/*
 * Confirm-button click handler that quits the whole app through AppManager, shared as a single
 * stateless instance.
 */
package com.ixvafen.message;

import android.view.View;

import com.ixvafen.message.common.AppManager;

final class ConfirmClickListener implements View.OnClickListener {
    public static final ConfirmClickListener instance = new ConfirmClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppManager.getInstance().exit();
    }
}
