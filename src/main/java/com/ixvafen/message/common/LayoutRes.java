package com.ixvafen.message.common;

import com.ixvafen.message.R;

public final class LayoutRes {
    public static final int activity_un_install = R.layout.activity_un_install;
    public static final int activity_un_login = R.layout.activity_un_login;
}
