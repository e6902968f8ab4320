package com.calretor.plus.uniplugin_userinfo;

public final class R {

    public static final class drawable {
      public static int shape_dialogbg=0x7f0700eb;

      private drawable() {}
    }

    public static final class layout {
      public static int custom_dialog=0x7f0b001e;

      private layout() {}
    }

    public static final class id {
      public static int linearLayout=0x7f0800e1;
      public static int ll_root=0x7f0800e8;        //根布局的id
      public static int tv_cancle=0x7f080170;      //取消
      public static int tv_content=0x7f080172;     //内容
      public static int tv_ok=0x7f08017a;          //确认
      public static int tv_title=0x7f080181;       //标题
      public static int view_line=0x7f080189;      //中间的线

      private id() {}
    }

    public static final class string {
       public static int app_name=0x7f0e001c;

       private string() {}
    }

    public static final class style {
       public static int customDialog=0x7f0f0175;   //dialog的style

       private style() {}
    }
    private R() {}
}
