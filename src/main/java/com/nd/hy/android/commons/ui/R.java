package com.nd.hy.android.commons.ui;

public final class R {
	public static final class anim {
        public static final int slide_in_from_bottom=0x7f05001d;

        public static final int slide_out_to_bottom=0x7f050023;
	}

	
	public static final class attr {
        public static final int corner_radius=0x7f0100f2;

        public static final int border_width=0x7f0100f3;

        public static final int border_color=0x7f0100f4;

        public static final int round_background=0x7f0100f5;

        public static final int is_oval=0x7f0100f6;

        public static final int left_top_corner_radius=0x7f010109;

        public static final int right_top_corner_radius=0x7f01010a;

        public static final int left_bottom_corner_radius=0x7f01010b;

        public static final int right_bottom_corner_radius=0x7f01010c;

        public static final int sriv_border_width=0x7f01010d;

        public static final int sriv_border_color=0x7f01010e;

        public static final int sriv_is_oval=0x7f01010f;

        public static final int cui_radius=0x7f010051;

        public static final int cui_ring_width=0x7f010052;

        public static final int cui_progress_color=0x7f010053;

        public static final int cui_rotate_rate=0x7f010054;

        public static final int cui_progress_rate=0x7f010055;

        public static final int cui_progress_animation=0x7f010056;

        public static final int ringFgColor=0x7f0100e8;

        public static final int ringBgColor=0x7f0100e9;

        public static final int ringPer=0x7f0100ea;

        public static final int ringPerTextColor=0x7f0100eb;

        public static final int ringPerTextSize=0x7f0100ec;

        public static final int ringSubText=0x7f0100ed;

        public static final int ringSubTextColor=0x7f0100ee;

        public static final int ringSubTextSize=0x7f0100ef;

        public static final int ringTitleFirst=0x7f0100f1;

        public static final int ringStrokeWidth=0x7f0100f0;

        public static final int Cet_Text=0x7f010075;

        public static final int Cet_TextHint=0x7f010076;

        public static final int Cet_Digists=0x7f010077;

        public static final int Cet_EditTextSize=0x7f010078;

        public static final int Cet_EditTextColor=0x7f010079;

        public static final int Cet_TextViewSize=0x7f01007a;

        public static final int Cet_HintTextColor=0x7f01007b;

        public static final int Cet_TextColor=0x7f01007c;

        public static final int Cet_ImageLeft=0x7f01007d;

        public static final int Cet_ImageRight=0x7f01007e;

        public static final int Cet_ImageDelete=0x7f01007f;

        public static final int Cet_BackGround=0x7f010080;

        public static final int Cet_Password=0x7f010081;

        public static final int Cet_DrawPadding=0x7f010082;

        public static final int Cet_LabelPadding=0x7f010083;

        public static final int Cet_LabelVerticalPadding=0x7f010084;
	}

	public static final class color {
        public static final int translucent=0x7f0d00ed;
        public static final int transparent=0x7f0d00ee;
        public static final int text=0x7f0d00dc;
        public static final int text_master=0x7f0d00e1;
        public static final int text_secondary=0x7f0d00e2;
        public static final int text_hint=0x7f0d00de;
        public static final int text_light=0x7f0d00df;
        public static final int text_light_tran=0x7f0d00e0;
        public static final int tran_11p=0x7f0d00e4;
        public static final int tran_22p=0x7f0d00e5;
        public static final int cursor_color=0x7f0d004a;
        public static final int color_primary=0x7f0d0043;
        public static final int color_primary_dark=0x7f0d0044;
	}
	public static final class dimen {
        public static final int header_height=0x7f0800b1;
        public static final int header_bottom_height=0x7f0800b0;
	}

	public static final class drawable {
        public static final int icon_back_normal=0x7f02028d;

        public static final int icon_back_press=0x7f02028e;

        public static final int ic_header_back_selector=0x7f02021b;

        public static final int ic_common_progress=0x7f02020c;

        public static final int pb_loading=0x7f0202bf;

        public static final int bg_cursor_drawable=0x7f020060;

        public static final int ic_edittext_delete=0x7f020217;

        public static final int common_selector=0x7f0200a3;
	}
	public static final class id {
        public static final int tv_header_left=0x7f0e028e;

        public static final int tv_header_center=0x7f0e0386;

        public static final int tv_header_right=0x7f0e008c;

        public static final int pb_loader_progress=0x7f0e0381;

        public static final int tv_loader_message=0x7f0e0382;

        public static final int tv_cet_label=0x7f0e0383;
        public static final int et_cet_edit=0x7f0e0384;
        public static final int iv_cet_icon=0x7f0e0385;
	}
	public static final class layout {
        public static final int widget_simple_header=0x7f040143;

        public static final int widget_active_loader=0x7f040141;

        public static final int widget_custom_edit=0x7f040142;
	}
	public static final class string {
        public static final int app_name=0x7f0700ab;

	}
	public static final class style {
        public static final int DialogAnimFade=0x7f0900cd;

        public static final int DialogAnimFromBottom=0x7f0900ce;

        public static final int CommonsDialog=0x7f0900c9;

        public static final int ConfirmDialog=0x7f0900ca;

        public static final int TextHeader=0x7f090118;

        public static final int TextHeader_Left=0x7f090119;

        public static final int TextHeader_Right=0x7f09011a;
	}
	public static final class styleable {
		public static final int[] CircularProgressBar={
			0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054,
			0x7f010055, 0x7f010056
		};
		public static final int CircularProgressBar_cui_progress_animation = 5;
		public static final int CircularProgressBar_cui_progress_color = 2;
		public static final int CircularProgressBar_cui_progress_rate = 4;
		public static final int CircularProgressBar_cui_radius = 0;
		public static final int CircularProgressBar_cui_ring_width = 1;
		public static final int CircularProgressBar_cui_rotate_rate = 3;

		public static final int[] CustomEditText={
			0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078,
			0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c,
			0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080,
			0x7f010081, 0x7f010082, 0x7f010083, 0x7f010084
		};
		public static final int CustomEditText_Cet_BackGround = 11;
		public static final int CustomEditText_Cet_DrawPadding = 13;
		public static final int CustomEditText_Cet_EditTextColor = 4;
		public static final int CustomEditText_Cet_EditTextSize = 3;
		public static final int CustomEditText_Cet_HintTextColor = 6;
		public static final int CustomEditText_Cet_ImageDelete = 10;
		public static final int CustomEditText_Cet_ImageLeft = 8;
		public static final int CustomEditText_Cet_ImageRight = 9;
		public static final int CustomEditText_Cet_LabelPadding = 14;
		public static final int CustomEditText_Cet_LabelVerticalPadding = 15;
		public static final int CustomEditText_Cet_Password = 12;
		public static final int CustomEditText_Cet_Text = 0;
		public static final int CustomEditText_Cet_TextColor = 7;
		public static final int CustomEditText_Cet_TextHint = 1;
		public static final int CustomEditText_Cet_TextViewSize = 5;
		public static final int CustomEditText_Cet_Digists = 2;

		public static final int[] RingProgressView={
			0x7f0100e8, 0x7f0100e9, 0x7f0100ea, 0x7f0100eb,
			0x7f0100ec, 0x7f0100ed, 0x7f0100ee, 0x7f0100ef,
			0x7f0100f0, 0x7f0100f1
		};
		public static final int RingProgressView_ringBgColor = 1;
		public static final int RingProgressView_ringFgColor = 0;
		public static final int RingProgressView_ringPer = 2;
		public static final int RingProgressView_ringPerTextColor = 3;
		public static final int RingProgressView_ringPerTextSize = 4;
		public static final int RingProgressView_ringSubText = 5;
		public static final int RingProgressView_ringSubTextColor = 6;
		public static final int RingProgressView_ringSubTextSize = 7;
		public static final int RingProgressView_ringTitleFirst = 9;
		public static final int RingProgressView_ringStrokeWidth = 8;

		public static final int[] RoundedImageView={
			0x0101011d, 0x7f0100f2, 0x7f0100f3, 0x7f0100f4,
			0x7f0100f5, 0x7f0100f6
		};
		public static final int RoundedImageView_android_scaleType = 0;
		public static final int RoundedImageView_border_color = 3;
		public static final int RoundedImageView_border_width = 2;
		public static final int RoundedImageView_corner_radius = 1;
		public static final int RoundedImageView_is_oval = 5;
		public static final int RoundedImageView_round_background = 4;

		public static final int[] SelectableRoundedImageView={
			0x0101011d, 0x7f010109, 0x7f01010a, 0x7f01010b,
			0x7f01010c, 0x7f01010d, 0x7f01010e, 0x7f01010f
		};
		public static final int SelectableRoundedImageView_android_scaleType = 0;
		public static final int SelectableRoundedImageView_left_bottom_corner_radius = 3;
		public static final int SelectableRoundedImageView_left_top_corner_radius = 1;
		public static final int SelectableRoundedImageView_right_bottom_corner_radius = 4;
		public static final int SelectableRoundedImageView_right_top_corner_radius = 2;
		public static final int SelectableRoundedImageView_sriv_border_color = 6;
		public static final int SelectableRoundedImageView_sriv_border_width = 5;
		public static final int SelectableRoundedImageView_sriv_is_oval = 7;
	};
}
