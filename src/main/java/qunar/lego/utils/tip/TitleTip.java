package qunar.lego.utils.tip;

// SHELL
public class TitleTip  {
}
