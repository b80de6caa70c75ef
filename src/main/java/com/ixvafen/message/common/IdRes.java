package com.ixvafen.message.common;

import com.ixvafen.message.R;

public final class IdRes {
    public static final int tv_confirm = R.id.tv_confirm;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_login = R.id.tv_login;
}
