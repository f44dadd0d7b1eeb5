package com.solronex.utils.dlg;

// SHELL
public class AgentDialog extends android.app.Dialog {
}
