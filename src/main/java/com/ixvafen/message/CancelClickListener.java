/*
 * Click handler for the cancel button that quits the whole app through AppManager, shared as one
 * stateless instance.
 */
package com.ixvafen.message;

import android.view.View;

import com.ixvafen.message.common.AppManager;

final class CancelClickListener implements View.OnClickListener {
    public static final CancelClickListener instance = new CancelClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppManager.getInstance().exit();
    }
}
