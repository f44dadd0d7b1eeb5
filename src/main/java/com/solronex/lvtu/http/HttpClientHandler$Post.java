package com.solronex.lvtu.http;

import com.solronex.lvtu.sdk.BaseContext;

/**
 * Envelope that fastjson turns into reqJson. Each public field becomes a JSON key.
 */
class HttpClientHandler$Post  {
   public String did = "000000000000000";
   public String vid = "60001023";
   public String cid = "QUNAR_ANDROID";
   public String pid = "10010";
   public int cp = 0;
   public int re = 1;
   public String param;
   public String ke;
   public String t;
   /**
    * Screen size as width x height, for example 720x1280.
    */
   public String ss = BaseContext.getInstance().getScreenRect().getWidth() + "x" + BaseContext.getInstance().getScreenRect().getHeight();
}
