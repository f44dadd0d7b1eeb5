package com.solronex.utils.session;

// SHELL
public class LoginDialogBuilder  {
}
