/*
 * Holds integer resource ids as compile-time constants, sorted into static nested classes by kind:
 * attributes, attribute arrays with their index constants, animations, colors, one integer, one
 * boolean, dimensions, drawables, view ids, layouts, styles and strings. There are no methods and
 * no changing state; every field is static final, and callers read an id by its qualified name,
 * such as AppRes.LayoutRes.activity_main. In each nested class except Styleable, every value
 * shares one high prefix, for example 0x7f01 in AttrRes and 0x7f09 in StringRes, and only the low
 * bits tell ids apart. Styleable repeats AttrRes values as literals rather than referring to the
 * fields, so the two must be edited together. The same simple name can appear in several nested
 * classes with unrelated values, so the class qualifier, not the name, picks the id.
 */
package com.selvevan.musicstore;

/**
 * Resource ids of the application.
 */
public final class AppRes {

    /**
     * Attribute ids with no gaps from 0x7f010000 (unselectedAlpha) to 0x7f010023
     * (progressBarStyleSmallInverse): 36 constants for 36 values, each used once. The fields are
     * listed by name, not by value, so the highest id has to be found by scanning the values
     * rather than by reading the last field. Every value that appears in a Styleable array is
     * copied there as a literal, so changing a value here without changing the matching array
     * entry breaks the lookup by index.
     */
    public static final class AttrRes{
        /**
         * Appears as element 5 of Styleable.FancyCoverFlow, which is why
         * FancyCoverFlow_actionDistance is 5; it is the highest of the six FancyCoverFlow ids,
         * 0x7f010000 to 0x7f010005.
         */
        public static final int actionDistance=0x7f010005;
        /**
         * Element 5 of Styleable.TwoWayAbsListView, since 0x7f010011 minus that array's first id,
         * 0x7f01000c, is 5; TwoWayAbsListView_cacheColorHint holds the same 5.
         */
        public static final int cacheColorHint=0x7f010011;
        /**
         * Element 4 of Styleable.TwoWayGridView, matching TwoWayGridView_columnWidth = 4. IdRes
         * also has a field named columnWidth with the unrelated value 2131427346, so the name
         * alone does not say which id is meant.
         */
        public static final int columnWidth=0x7f010018;
        /**
         * Element 1 of Styleable.PageControlView; that array starts at 0x7f010006, so 0x7f010007
         * minus 0x7f010006 gives the index 1 stored in PageControlView_dotsize.
         */
        public static final int dotsize=0x7f010007;
        public static final int drawSelectorOnTop=0x7f01000d;
        /**
         * The highest of the four PageControlView ids: 0x7f010009 minus 0x7f010006 is 3, the value
         * of PageControlView_feinnobesideDotsize.
         */
        public static final int feinnobesideDotsize=0x7f010009;
        /**
         * Element 2 of Styleable.PageControlView, matching PageControlView_feinnobesideMarginLeft
         * = 2; it lies between dotsize (0x7f010007) and feinnobesideDotsize (0x7f010009).
         */
        public static final int feinnobesideMarginLeft=0x7f010008;
        /**
         * Element 0 of Styleable.TwoWayGridView. Its value is far below the array's other seven
         * ids (0x7f010015 to 0x7f01001b), yet the array stays ascending because this id is placed
         * first.
         */
        public static final int gravity=0x7f01000a;
        /**
         * Not found in any of the four Styleable arrays, so no index constant refers to it; it
         * sits between gravity (0x7f01000a) and listSelector (0x7f01000c).
         */
        public static final int gridViewStyle=0x7f01000b;
        /**
         * Element 1 of Styleable.TwoWayGridView: 0x7f010015 minus 0x7f010014 gives 1, which is the
         * value of TwoWayGridView_horizontalSpacing.
         */
        public static final int horizontalSpacing=0x7f010015;
        /**
         * The first of the nine consecutive TwoWayAbsListView ids, so its index,
         * TwoWayAbsListView_listSelector, is 0.
         */
        public static final int listSelector=0x7f01000c;
        /**
         * The first of the four PageControlView ids (0x7f010006), hence PageControlView_marginLeft
         * = 0; the next three ids follow it one by one.
         */
        public static final int marginLeft=0x7f010006;
        /**
         * Element 3 of Styleable.FancyCoverFlow. In that array an id's index equals its low byte,
         * so 0x7f010003 sits at index 3.
         */
        public static final int maxRotation=0x7f010003;
        /**
         * Element 6 of Styleable.TwoWayGridView: 0x7f01001a minus 0x7f010014 is 6, the value of
         * TwoWayGridView_numColumns.
         */
        public static final int numColumns=0x7f01001a;
        /**
         * The last element of Styleable.TwoWayGridView, index 7 (0x7f01001b minus 0x7f010014), and
         * the highest id that any Styleable array uses.
         */
        public static final int numRows=0x7f01001b;
        /**
         * The eight progressBarStyle ids take the top of the range, 0x7f01001c to 0x7f010023, and
         * none of them is found in a Styleable array. Their value order (plain, Horizontal, Small,
         * SmallTitle, Large, Inverse, SmallInverse, LargeInverse) differs from the name order of
         * these fields.
         */
        public static final int progressBarStyle=0x7f01001c;
        /**
         * 0x7f01001d, one above progressBarStyle, even though it is listed after the Inverse
         * variant by name.
         */
        public static final int progressBarStyleHorizontal=0x7f01001d;
        /**
         * Value 0x7f010021 comes after progressBarStyleLarge (0x7f010020), which is listed below
         * it, so the name order and the value order do not agree here.
         */
        public static final int progressBarStyleInverse=0x7f010021;
        public static final int progressBarStyleLarge=0x7f010020;
        /**
         * The highest attribute id, 0x7f010023, although it is declared before several lower ones.
         */
        public static final int progressBarStyleLargeInverse=0x7f010023;
        /**
         * 0x7f01001e, just above Horizontal and below SmallTitle (0x7f01001f).
         */
        public static final int progressBarStyleSmall=0x7f01001e;
        public static final int progressBarStyleSmallInverse=0x7f010022;
        public static final int progressBarStyleSmallTitle=0x7f01001f;
        /**
         * Element 5 of Styleable.TwoWayGridView: 0x7f010019 minus 0x7f010014 is 5, the value of
         * TwoWayGridView_rowHeight.
         */
        public static final int rowHeight=0x7f010019;
        /**
         * Element 4 of Styleable.FancyCoverFlow, matching FancyCoverFlow_scaleDownGravity = 4.
         */
        public static final int scaleDownGravity=0x7f010004;
        /**
         * The last of the nine TwoWayAbsListView ids: 0x7f010014 minus 0x7f01000c is 8, the value
         * of TwoWayAbsListView_scrollDirectionLandscape.
         */
        public static final int scrollDirectionLandscape=0x7f010014;
        /**
         * One below the landscape id, so it is index 7 of TwoWayAbsListView even though it sorts
         * after Landscape by name.
         */
        public static final int scrollDirectionPortrait=0x7f010013;
        /**
         * Index 3 of TwoWayAbsListView (0x7f01000f minus 0x7f01000c), matching
         * TwoWayAbsListView_scrollingCache.
         */
        public static final int scrollingCache=0x7f01000f;
        /**
         * Index 6 of TwoWayAbsListView (0x7f010012 minus 0x7f01000c), matching
         * TwoWayAbsListView_smoothScrollbar.
         */
        public static final int smoothScrollbar=0x7f010012;
        /**
         * Index 2 of TwoWayAbsListView (0x7f01000e minus 0x7f01000c), matching
         * TwoWayAbsListView_stackFromBottom.
         */
        public static final int stackFromBottom=0x7f01000e;
        /**
         * Index 3 of TwoWayGridView (0x7f010017 minus 0x7f010014), matching
         * TwoWayGridView_stretchMode.
         */
        public static final int stretchMode=0x7f010017;
        /**
         * Index 4 of TwoWayAbsListView (0x7f010010 minus 0x7f01000c), matching
         * TwoWayAbsListView_transcriptMode.
         */
        public static final int transcriptMode=0x7f010010;
        /**
         * The lowest attribute id, 0x7f010000, and element 0 of Styleable.FancyCoverFlow, hence
         * FancyCoverFlow_unselectedAlpha = 0.
         */
        public static final int unselectedAlpha=0x7f010000;
        /**
         * Element 1 of Styleable.FancyCoverFlow, matching FancyCoverFlow_unselectedSaturation = 1.
         */
        public static final int unselectedSaturation=0x7f010001;
        /**
         * Element 2 of Styleable.FancyCoverFlow, matching FancyCoverFlow_unselectedScale = 2.
         */
        public static final int unselectedScale=0x7f010002;
        /**
         * Index 2 of TwoWayGridView (0x7f010016 minus 0x7f010014), matching
         * TwoWayGridView_verticalSpacing.
         */
        public static final int verticalSpacing=0x7f010016;
    }

    /**
     * Groups attribute ids into arrays, each followed by int constants that give a position in
     * that array. In all four arrays the ids rise strictly, and each constant named Array_attr
     * equals the position of AttrRes.attr in Array, checked for all 27 index constants. Inserting
     * an id into the middle of an array shifts every later position, so each later index constant
     * would have to go up by one, and an index at or beyond the array length fails with
     * ArrayIndexOutOfBoundsException when it is used on that array.
     */
    public static final class Styleable {
        /**
         * Six consecutive ids, 0x7f010000 to 0x7f010005, the lowest in AttrRes, so an element's
         * index equals its low byte; for example maxRotation 0x7f010003 is element 3.
         */
        public static final int[] FancyCoverFlow = new int[]{0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005};
        /**
         * Picks FancyCoverFlow[5] = 0x7f010005, which is AttrRes.actionDistance.
         */
        public static final int FancyCoverFlow_actionDistance = 5;
        /**
         * Picks FancyCoverFlow[3] = 0x7f010003, which is AttrRes.maxRotation.
         */
        public static final int FancyCoverFlow_maxRotation = 3;
        /**
         * Picks FancyCoverFlow[4] = 0x7f010004, which is AttrRes.scaleDownGravity.
         */
        public static final int FancyCoverFlow_scaleDownGravity = 4;
        /**
         * Picks FancyCoverFlow[0] = 0x7f010000, which is AttrRes.unselectedAlpha.
         */
        public static final int FancyCoverFlow_unselectedAlpha = 0;
        /**
         * Picks FancyCoverFlow[1] = 0x7f010001, which is AttrRes.unselectedSaturation.
         */
        public static final int FancyCoverFlow_unselectedSaturation = 1;
        /**
         * Picks FancyCoverFlow[2] = 0x7f010002, which is AttrRes.unselectedScale.
         */
        public static final int FancyCoverFlow_unselectedScale = 2;
        /**
         * Four consecutive ids, 0x7f010006 to 0x7f010009, directly after FancyCoverFlow's range,
         * so index = id minus 0x7f010006; for example 0x7f010008 gives 2.
         */
        public static final int[] PageControlView = new int[]{0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009};
        /**
         * Picks PageControlView[1] = 0x7f010007, which is AttrRes.dotsize.
         */
        public static final int PageControlView_dotsize = 1;
        /**
         * Picks PageControlView[3] = 0x7f010009, the last element, which is
         * AttrRes.feinnobesideDotsize.
         */
        public static final int PageControlView_feinnobesideDotsize = 3;
        /**
         * Picks PageControlView[2] = 0x7f010008, which is AttrRes.feinnobesideMarginLeft.
         */
        public static final int PageControlView_feinnobesideMarginLeft = 2;
        /**
         * Picks PageControlView[0] = 0x7f010006, which is AttrRes.marginLeft.
         */
        public static final int PageControlView_marginLeft = 0;
        /**
         * Not one run of ids: gravity 0x7f01000a comes first, then there is a jump to 0x7f010015
         * through 0x7f01001b for the other seven. For those seven, index = id minus 0x7f010014, so
         * numRows 0x7f01001b gives 7; gravity is the exception at index 0. The array does not
         * include the ids between 0x7f01000b and 0x7f010014.
         */
        public static final int[] TwoWayGridView = new int[]{0x7f01000a, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b};
        /**
         * Picks TwoWayGridView[4] = 0x7f010018, which is AttrRes.columnWidth.
         */
        public static final int TwoWayGridView_columnWidth = 4;
        /**
         * Picks TwoWayGridView[0] = 0x7f01000a, which is AttrRes.gravity, the only id in this
         * array outside the 0x7f010015 to 0x7f01001b run.
         */
        public static final int TwoWayGridView_gravity = 0;
        /**
         * Picks TwoWayGridView[1] = 0x7f010015, which is AttrRes.horizontalSpacing.
         */
        public static final int TwoWayGridView_horizontalSpacing = 1;
        /**
         * Picks TwoWayGridView[6] = 0x7f01001a, which is AttrRes.numColumns.
         */
        public static final int TwoWayGridView_numColumns = 6;
        /**
         * Picks TwoWayGridView[7] = 0x7f01001b, the last of its eight elements, which is
         * AttrRes.numRows.
         */
        public static final int TwoWayGridView_numRows = 7;
        /**
         * Picks TwoWayGridView[5] = 0x7f010019, which is AttrRes.rowHeight.
         */
        public static final int TwoWayGridView_rowHeight = 5;
        /**
         * Picks TwoWayGridView[3] = 0x7f010017, which is AttrRes.stretchMode.
         */
        public static final int TwoWayGridView_stretchMode = 3;
        /**
         * Picks TwoWayGridView[2] = 0x7f010016, which is AttrRes.verticalSpacing.
         */
        public static final int TwoWayGridView_verticalSpacing = 2;
        /**
         * Nine consecutive ids, 0x7f01000c to 0x7f010014, so index = id minus 0x7f01000c; for
         * example cacheColorHint 0x7f010011 gives 5. Its range ends just below the start of
         * TwoWayGridView's run at 0x7f010015, and the two arrays share no ids.
         */
        public static final int[] TwoWayAbsListView = new int[]{0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014};
        /**
         * Picks TwoWayAbsListView[5] = 0x7f010011, which is AttrRes.cacheColorHint.
         */
        public static final int TwoWayAbsListView_cacheColorHint = 5;
        /**
         * Picks TwoWayAbsListView[1] = 0x7f01000d, which is AttrRes.drawSelectorOnTop.
         */
        public static final int TwoWayAbsListView_drawSelectorOnTop = 1;
        /**
         * Picks TwoWayAbsListView[0] = 0x7f01000c, which is AttrRes.listSelector.
         */
        public static final int TwoWayAbsListView_listSelector = 0;
        /**
         * Picks TwoWayAbsListView[8] = 0x7f010014, the last of its nine elements, which is
         * AttrRes.scrollDirectionLandscape.
         */
        public static final int TwoWayAbsListView_scrollDirectionLandscape = 8;
        /**
         * Picks TwoWayAbsListView[7] = 0x7f010013, which is AttrRes.scrollDirectionPortrait, one
         * below the landscape entry.
         */
        public static final int TwoWayAbsListView_scrollDirectionPortrait = 7;
        /**
         * Picks TwoWayAbsListView[3] = 0x7f01000f, which is AttrRes.scrollingCache.
         */
        public static final int TwoWayAbsListView_scrollingCache = 3;
        /**
         * Picks TwoWayAbsListView[6] = 0x7f010012, which is AttrRes.smoothScrollbar.
         */
        public static final int TwoWayAbsListView_smoothScrollbar = 6;
        /**
         * Picks TwoWayAbsListView[2] = 0x7f01000e, which is AttrRes.stackFromBottom.
         */
        public static final int TwoWayAbsListView_stackFromBottom = 2;
        /**
         * Picks TwoWayAbsListView[4] = 0x7f010010, which is AttrRes.transcriptMode.
         */
        public static final int TwoWayAbsListView_transcriptMode = 4;
    }
    
    /**
     * Eight animation ids, 0x7f040000 to 0x7f040007. Here the name order and the value order
     * agree, each field one above the field before it, from activity_fade at 0x7f040000 to
     * zoom_exit at 0x7f040007.
     */
    public static final class AnimRes {
		public final static int activity_fade = 0x7f040000;
		public final static int activity_hold = 0x7f040001;
		public final static int navagation_search_anim = 0x7f040002;
		public final static int push_down_out = 0x7f040003;
		public final static int push_up_in = 0x7f040004;
		public final static int search_anim = 0x7f040005;
		public final static int zoom_enter = 0x7f040006;
		public final static int zoom_exit = 0x7f040007;
	}

	/**
	 * Fourteen color ids, 0x7f060000 to 0x7f06000d. The fields are listed by name while the values
	 * follow a different order: bg_color holds the lowest id although actionbar_bg_color is listed
	 * before it.
	 */
	public static final class ColorRes{
		public static final int actionbar_bg_color = 0x7f060001;
		/**
		 * The lowest color id, 0x7f060000, one below actionbar_bg_color (0x7f060001).
		 */
		public static final int bg_color = 0x7f060000;
		/**
		 * Holds 0x7f060003, one above color_f2f2f2 (0x7f060002), although it is listed first by
		 * name.
		 */
		public static final int color_c6c6c6 = 0x7f060003;
		public static final int color_f2f2f2 = 0x7f060002;
		public static final int default_img_bg_color = 0x7f060007;
		public static final int detail_btn_txt_color = 0x7f060009;
		public static final int detail_btn_txt_color2 = 0x7f06000a;
		public static final int holo_blue = 0x7f060004;
		public static final int home_menu_txt = 0x7f06000b;
		public static final int home_menu_txt_my_info = 0x7f06000c;
		public static final int reg_action_bar_btn_txt = 0x7f060006;
		public static final int reg_action_bar_title = 0x7f060005;
		/**
		 * The highest color id, 0x7f06000d, just above home_menu_txt_my_info (0x7f06000c).
		 */
		public static final int tab_txt_selector = 0x7f06000d;
		/**
		 * 0x7f060008, between default_img_bg_color (0x7f060007) and detail_btn_txt_color
		 * (0x7f060009) by value, though it is listed last by name.
		 */
		public static final int transparent = 0x7f060008;
	}
	
	/**
	 * Has a single constant, which takes the lowest value of its prefix, 0x7f080000.
	 */
	public static final class IntegerRes{
		public static final int horz_gv_rows_columns = 0x7f080000;
	}
	
	/**
	 * Also has a single constant at the lowest value of its prefix, 0x7f050000; this id names a
	 * boolean resource, not a Java boolean.
	 */
	public static final class BoolRes{
		public static final int guide = 0x7f050000;
	}
    
    /**
     * Dimension ids from 0x7f070000 (text_size_8) to 0x7f070035 (player_zhen_margin_right). The
     * fields are sorted as text, so text_size_8 comes after text_size_40 because the character 8
     * sorts after 4, even though it holds the lowest value. By value, the text_size ids run
     * 0x7f070000 to 0x7f070013 and rise with their numeric suffix: 8, 10, 11 through 18, 20
     * through 24, 28, 30, 32, 36, 40.
     */
    public static final class DimenRes {
		/**
		 * 0x7f070014, the first id after the twenty text_size values (0x7f070000 to 0x7f070013).
		 */
		public static final int actionbar_height = 0x7f070014;
		public static final int album_dialog_disc_layout = 0x7f070034;
		public static final int album_list_magin_top = 0x7f070030;
		public static final int bottom_tab_font_size = 0x7f070017;
		public static final int bottom_tab_padding_drawable = 0x7f070019;
		public static final int bottom_tab_padding_up = 0x7f070018;
		public static final int detail_album_title_magin_top = 0x7f07002f;
		public static final int horz_item_padding = 0x7f07001e;
		/**
		 * 0x7f070032, one above its width counterpart item_album_wall_width (0x7f070031), so by
		 * value the pair runs width before height.
		 */
		public static final int item_album_wall_height = 0x7f070032;
		public static final int item_album_wall_width = 0x7f070031;
		public static final int main_best_marginleft = 0x7f070021;
		public static final int main_myinfo_marginRight = 0x7f070024;
		public static final int main_poster_marginRight = 0x7f070023;
		public static final int main_rank_marginleft = 0x7f070022;
		public static final int main_tab_badge_margin_right = 0x7f07001a;
		public static final int menu_btn_height = 0x7f070016;
		public static final int menu_btn_width = 0x7f070015;
		public static final int my_info_item_height = 0x7f07002e;
		public static final int notification_expanded_height = 0x7f07002b;
		public static final int notification_padding = 0x7f07002d;
		public static final int play_controls_notification = 0x7f07002c;
		public static final int player_vertical_seekbar_height = 0x7f070027;
		public static final int player_vertical_seekbar_width = 0x7f070026;
		/**
		 * The highest dimension id, 0x7f070035, even though it is listed in the middle by name.
		 */
		public static final int player_zhen_margin_right = 0x7f070035;
		public static final int rank_album_width = 0x7f070025;
		public static final int search_horz_item_padding = 0x7f070020;
		public static final int search_vert_item_padding = 0x7f07001f;
		public static final int slidingmenu_behindOffset = 0x7f07001c;
		public static final int slidingmenu_shadowWidth = 0x7f07001b;
		public static final int status_bar_album_art = 0x7f070029;
		public static final int status_bar_button_info_container_padding_left = 0x7f07002a;
		public static final int status_bar_button_width_height = 0x7f070028;
		/**
		 * Second in value order among the text sizes (0x7f070001), directly after text_size_8.
		 */
		public static final int text_size_10 = 0x7f070001;
		public static final int text_size_11 = 0x7f070002;
		public static final int text_size_12 = 0x7f070003;
		public static final int text_size_13 = 0x7f070004;
		public static final int text_size_14 = 0x7f070005;
		public static final int text_size_15 = 0x7f070006;
		public static final int text_size_16 = 0x7f070007;
		public static final int text_size_17 = 0x7f070008;
		public static final int text_size_18 = 0x7f070009;
		/**
		 * 0x7f07000a: the suffix jumps from 18 to 20 while the value goes up by one from
		 * text_size_18 (0x7f070009), because there is no text_size_19 field.
		 */
		public static final int text_size_20 = 0x7f07000a;
		public static final int text_size_21 = 0x7f07000b;
		public static final int text_size_22 = 0x7f07000c;
		public static final int text_size_23 = 0x7f07000d;
		public static final int text_size_24 = 0x7f07000e;
		public static final int text_size_28 = 0x7f07000f;
		public static final int text_size_30 = 0x7f070010;
		public static final int text_size_32 = 0x7f070011;
		public static final int text_size_36 = 0x7f070012;
		/**
		 * The highest text_size id, 0x7f070013, twentieth counting from text_size_8 at 0x7f070000.
		 */
		public static final int text_size_40 = 0x7f070013;
		/**
		 * Lowest dimension id, 0x7f070000, yet listed last because the names are sorted as text.
		 */
		public static final int text_size_8 = 0x7f070000;
		public static final int vert_item_padding = 0x7f07001d;
		/**
		 * 0x7f070033, one below album_dialog_disc_layout (0x7f070034), although it is listed at
		 * the end by name.
		 */
		public static final int verticalSeekBar_margin_right = 0x7f070033;
	}
    /**
     * Drawable ids from 0x7f020000 to 0x7f020108. Unlike DimenRes, the name order and the value
     * order agree here: each field is exactly one above the field before it, so the 265 fields
     * cover 265 consecutive values. The names sort by character code, so bt_voucher comes before
     * btn_alipay because the underscore sorts before the letter n, and shelf_yuanxin comes before
     * shelft_add_disable for the same reason.
     */
    public static final class DrawableRes {
		/**
		 * The lowest drawable id, 0x7f020000, first in both name and value order.
		 */
		public static final int actionbar_back_normal = 0x7f020000;
		public static final int actionbar_back_pressed = 0x7f020001;
		public static final int album_btn_red = 0x7f020002;
		public static final int album_btn_white = 0x7f020003;
		public static final int album_del_selector = 0x7f020004;
		public static final int album_number_bg = 0x7f020005;
		public static final int arrows = 0x7f020006;
		public static final int bcdxc = 0x7f020007;
		public static final int bg_tow = 0x7f020008;
		public static final int book_bg = 0x7f020009;
		public static final int book_bg_up = 0x7f02000a;
		public static final int book_bottom = 0x7f02000b;
		public static final int book_bt1 = 0x7f02000c;
		public static final int book_bt1_online = 0x7f02000d;
		public static final int book_lin_center = 0x7f02000e;
		public static final int book_lin_left = 0x7f02000f;
		public static final int book_lin_right = 0x7f020010;
		public static final int book_up = 0x7f020011;
		public static final int bt_back = 0x7f020012;
		public static final int bt_buy = 0x7f020013;
		public static final int bt_buy_ok = 0x7f020014;
		public static final int bt_buying = 0x7f020015;
		public static final int bt_close = 0x7f020016;
		public static final int bt_collection = 0x7f020017;
		public static final int bt_collection_list = 0x7f020018;
		public static final int bt_collection_ok = 0x7f020019;
		public static final int bt_collection_selector = 0x7f02001a;
		public static final int bt_del = 0x7f02001b;
		public static final int bt_edit_password = 0x7f02001c;
		public static final int bt_esc = 0x7f02001d;
		public static final int bt_exit = 0x7f02001e;
		public static final int bt_give_minus_selector = 0x7f02001f;
		public static final int bt_home = 0x7f020020;
		public static final int bt_input = 0x7f020021;
		public static final int bt_input_online = 0x7f020022;
		public static final int bt_message = 0x7f020023;
		public static final int bt_message_number = 0x7f020024;
		public static final int bt_mycd = 0x7f020025;
		public static final int bt_no = 0x7f020026;
		public static final int bt_ok = 0x7f020027;
		public static final int bt_orange = 0x7f020028;
		public static final int bt_play = 0x7f020029;
		public static final int bt_plays = 0x7f02002a;
		public static final int bt_s_del = 0x7f02002b;
		public static final int bt_s_play = 0x7f02002c;
		public static final int bt_s_play_gy = 0x7f02002d;
		public static final int bt_share = 0x7f02002e;
		public static final int bt_share_online = 0x7f02002f;
		public static final int bt_shelf_add_selector = 0x7f020030;
		public static final int bt_shelf_minus_selector = 0x7f020031;
		public static final int bt_signout = 0x7f020032;
		public static final int bt_stop = 0x7f020033;
		public static final int bt_voucher = 0x7f020034;
		/**
		 * 0x7f020035, directly after bt_voucher (0x7f020034): the underscore after bt sorts before
		 * the n of btn, so every bt_ name comes first.
		 */
		public static final int btn_alipay = 0x7f020035;
		public static final int btn_buy_selector = 0x7f020036;
		public static final int btn_fenxiang = 0x7f020037;
		public static final int btn_lipinzhongxin = 0x7f020038;
		public static final int btn_play_selector = 0x7f020039;
		public static final int btn_red = 0x7f02003a;
		public static final int btn_share_selector = 0x7f02003b;
		public static final int btn_style_alert_dialog_background = 0x7f02003c;
		public static final int btn_style_alert_dialog_button = 0x7f02003d;
		public static final int btn_style_alert_dialog_button_normal = 0x7f02003e;
		public static final int btn_style_alert_dialog_button_pressed = 0x7f02003f;
		public static final int btn_style_alert_dialog_cancel = 0x7f020040;
		public static final int btn_style_alert_dialog_cancel_normal = 0x7f020041;
		public static final int btn_ticket_pay = 0x7f020042;
		public static final int btn_wxpay = 0x7f020043;
		public static final int btn_zengsong = 0x7f020044;
		/**
		 * 0x7f020045, directly after btn_zengsong (0x7f020044); the shorter name cd sorts after
		 * every btn_ name, because b comes before c.
		 */
		public static final int cd = 0x7f020045;
		public static final int cd_bg = 0x7f020046;
		public static final int cd_buy_bg = 0x7f020047;
		public static final int cd_buy_btn = 0x7f020048;
		public static final int cd_img = 0x7f020049;
		public static final int cd_shadow = 0x7f02004a;
		public static final int cd_txt_bg = 0x7f02004b;
		public static final int chat_z_icon_dialog = 0x7f02004c;
		public static final int checkbox_style = 0x7f02004d;
		public static final int classify_bg = 0x7f02004e;
		public static final int default_cd_bg = 0x7f02004f;
		public static final int dialog_bg = 0x7f020050;
		public static final int dialog_cancel = 0x7f020051;
		public static final int dialog_submit = 0x7f020052;
		public static final int download_ing = 0x7f020053;
		public static final int download_red = 0x7f020054;
		public static final int download_stop = 0x7f020055;
		public static final int exclusive_logo = 0x7f020056;
		public static final int gdxq = 0x7f020057;
		public static final int gifbar_z_icon = 0x7f020058;
		public static final int gift_tab_selector = 0x7f020059;
		public static final int go_back_album_wall = 0x7f02005a;
		public static final int goumaishuliang = 0x7f02005b;
		public static final int home_bottom = 0x7f02005c;
		public static final int home_btn_bg_selector = 0x7f02005d;
		public static final int home_left = 0x7f02005e;
		public static final int home_right = 0x7f02005f;
		public static final int home_top = 0x7f020060;
		public static final int ic_launcher = 0x7f020061;
		public static final int ic_media_fullscreen_shrink = 0x7f020062;
		public static final int ic_media_fullscreen_stretch = 0x7f020063;
		public static final int ic_media_pause = 0x7f020064;
		public static final int ic_media_play = 0x7f020065;
		public static final int ic_pulltorefresh_arrow = 0x7f020066;
		public static final int ic_pulltorefresh_arrow_up = 0x7f020067;
		public static final int icon_album_simple = 0x7f020068;
		public static final int icon_angle = 0x7f020069;
		public static final int icon_del = 0x7f02006a;
		public static final int icon_download = 0x7f02006b;
		public static final int icon_flaying_favorite = 0x7f02006c;
		public static final int icon_is_simple = 0x7f02006d;
		public static final int icon_play = 0x7f02006e;
		public static final int icon_round = 0x7f02006f;
		public static final int icon_round_online = 0x7f020070;
		public static final int icon_s_buy = 0x7f020071;
		public static final int icon_s_buy_ok = 0x7f020072;
		public static final int icon_skip = 0x7f020073;
		public static final int icon_stop = 0x7f020074;
		public static final int icon_tips = 0x7f020075;
		public static final int icon_tips_ok = 0x7f020076;
		public static final int icon_txt = 0x7f020077;
		public static final int input_bg = 0x7f020078;
		public static final int jia = 0x7f020079;
		public static final int jianwuxiao = 0x7f02007a;
		public static final int jianyouxiao = 0x7f02007b;
		public static final int list_icon_text = 0x7f02007c;
		public static final int list_song_icon_selector = 0x7f02007d;
		public static final int listen_selector = 0x7f02007e;
		/**
		 * 0x7f02007f; the next field, net_loading_progress, is 0x7f020080, and the one-per-field
		 * step holds across that boundary.
		 */
		public static final int maskbg = 0x7f02007f;
		public static final int net_loading_progress = 0x7f020080;
		public static final int notifiation_bar_collapse = 0x7f020081;
		public static final int notification_dark_next = 0x7f020082;
		public static final int notification_dark_pause = 0x7f020083;
		public static final int notification_dark_play = 0x7f020084;
		public static final int notification_dark_prev = 0x7f020085;
		public static final int open_discjamshelf = 0x7f020086;
		public static final int order_bg = 0x7f020087;
		public static final int play_list_bg = 0x7f020088;
		public static final int play_list_bt = 0x7f020089;
		public static final int play_list_item_selected = 0x7f02008a;
		public static final int play_list_more_btn_selector = 0x7f02008b;
		public static final int play_list_right = 0x7f02008c;
		public static final int play_list_video_normal = 0x7f02008d;
		public static final int play_list_video_pressed = 0x7f02008e;
		public static final int play_play_ing = 0x7f02008f;
		public static final int play_play_ing_bg = 0x7f020090;
		public static final int play_play_ing_over = 0x7f020091;
		public static final int play_record_cilcle = 0x7f020092;
		public static final int play_record_lamp = 0x7f020093;
		public static final int play_record_lamp_from = 0x7f020094;
		public static final int play_record_light = 0x7f020095;
		public static final int play_record_light_big = 0x7f020096;
		public static final int play_video_btn_selector = 0x7f020097;
		public static final int play_volume_bg = 0x7f020098;
		public static final int play_volume_bt = 0x7f020099;
		public static final int play_volume_online = 0x7f02009a;
		public static final int player_die_bg = 0x7f02009b;
		public static final int player_left = 0x7f02009c;
		public static final int player_next_btn_selector = 0x7f02009d;
		public static final int player_next_normal = 0x7f02009e;
		public static final int player_next_selected = 0x7f02009f;
		public static final int player_pause_btn_selector = 0x7f0200a0;
		public static final int player_pause_normal = 0x7f0200a1;
		public static final int player_pause_selected = 0x7f0200a2;
		public static final int player_pinpu_bg = 0x7f0200a3;
		public static final int player_play_btn_selector = 0x7f0200a4;
		public static final int player_play_normal = 0x7f0200a5;
		public static final int player_play_selected = 0x7f0200a6;
		public static final int player_previous_btn_selector = 0x7f0200a7;
		public static final int player_previous_normal = 0x7f0200a8;
		public static final int player_previous_selected = 0x7f0200a9;
		public static final int player_seekbar_img = 0x7f0200aa;
		public static final int player_stop_btn_selector = 0x7f0200ab;
		public static final int player_stop_normal = 0x7f0200ac;
		public static final int player_stop_selected = 0x7f0200ad;
		public static final int player_video_normal = 0x7f0200ae;
		public static final int player_video_selected = 0x7f0200af;
		public static final int player_yinxiang = 0x7f0200b0;
		public static final int player_zhou_normal = 0x7f0200b1;
		public static final int pop_bg = 0x7f0200b2;
		public static final int pop_bt_a2 = 0x7f0200b3;
		public static final int pop_bt_b2 = 0x7f0200b4;
		public static final int poupwindow_bg = 0x7f0200b5;
		public static final int public_btn_orange_selector = 0x7f0200b6;
		public static final int quanbudingdan_bg = 0x7f0200b7;
		public static final int reg_btn_selector = 0x7f0200b8;
		public static final int repeat_bg = 0x7f0200b9;
		public static final int screenshot_back = 0x7f0200ba;
		public static final int screenshot_back_bg = 0x7f0200bb;
		public static final int screenshot_home = 0x7f0200bc;
		public static final int search_close_btn_normal = 0x7f0200bd;
		public static final int search_close_btn_pressed = 0x7f0200be;
		public static final int search_edit_clear_selector = 0x7f0200bf;
		public static final int search_edt_bg = 0x7f0200c0;
		public static final int search_icon = 0x7f0200c1;
		public static final int seekbar_img = 0x7f0200c2;
		public static final int select_type = 0x7f0200c3;
		public static final int shadow = 0x7f0200c4;
		public static final int share_weibo = 0x7f0200c5;
		public static final int share_weixin_quan = 0x7f0200c6;
		public static final int share_weixin_you = 0x7f0200c7;
		public static final int shelf_app_bg = 0x7f0200c8;
		public static final int shelf_dialog_pyq = 0x7f0200c9;
		public static final int shelf_dialog_sms = 0x7f0200ca;
		public static final int shelf_dialog_weibo = 0x7f0200cb;
		public static final int shelf_dialog_wx = 0x7f0200cc;
		public static final int shelf_sends_bg = 0x7f0200cd;
		public static final int shelf_yuanxin = 0x7f0200ce;
		/**
		 * 0x7f0200cf follows shelf_yuanxin (0x7f0200ce): shelf_ sorts before shelft because the
		 * underscore sorts before t.
		 */
		public static final int shelft_add_disable = 0x7f0200cf;
		public static final int shelft_add_normal = 0x7f0200d0;
		public static final int shelft_minus_disable = 0x7f0200d1;
		public static final int shelft_minus_normal = 0x7f0200d2;
		public static final int shelft_new_num = 0x7f0200d3;
		public static final int shoudaochangpian = 0x7f0200d4;
		public static final int songchuchangpian = 0x7f0200d5;
		public static final int start_go = 0x7f0200d6;
		public static final int store_lin = 0x7f0200d7;
		public static final int store_menu = 0x7f0200d8;
		public static final int store_new = 0x7f0200d9;
		public static final int store_poster = 0x7f0200da;
		public static final int store_selling = 0x7f0200db;
		public static final int store_shelf = 0x7f0200dc;
		public static final int store_user = 0x7f0200dd;
		public static final int tab_btn_bg_left = 0x7f0200de;
		public static final int tab_btn_bg_left_pressed = 0x7f0200df;
		public static final int tab_btn_bg_right = 0x7f0200e0;
		public static final int tab_btn_bg_right_pressed = 0x7f0200e1;
		public static final int tab_jingpintuijian_normal = 0x7f0200e2;
		public static final int tab_jingpintuijian_selected = 0x7f0200e3;
		public static final int tab_jingpintuijian_selector = 0x7f0200e4;
		public static final int tab_left_selector = 0x7f0200e5;
		public static final int tab_my_info_normal = 0x7f0200e6;
		public static final int tab_my_info_selected = 0x7f0200e7;
		public static final int tab_my_info_selector = 0x7f0200e8;
		public static final int tab_paihangbang_normal = 0x7f0200e9;
		public static final int tab_paihangbang_selected = 0x7f0200ea;
		public static final int tab_paihangbang_selector = 0x7f0200eb;
		public static final int tab_right_selector = 0x7f0200ec;
		public static final int tab_search_selector = 0x7f0200ed;
		public static final int tab_sousuo_normal = 0x7f0200ee;
		public static final int tab_sousuo_selected = 0x7f0200ef;
		/**
		 * 0x7f0200f0, which equals 0x7f020000 plus 240, the number of fields declared before it in
		 * this class.
		 */
		public static final int thumb = 0x7f0200f0;
		public static final int tip_bg = 0x7f0200f1;
		public static final int tips_bg = 0x7f0200f2;
		public static final int tips_new = 0x7f0200f3;
		public static final int tongxunlu = 0x7f0200f4;
		public static final int txt_bg = 0x7f0200f5;
		public static final int type_left = 0x7f0200f6;
		public static final int type_right = 0x7f0200f7;
		/**
		 * The voucher names sort as text, not by number: 198, 298, 30, 588, 6, 98 take the
		 * consecutive ids 0x7f0200f8 to 0x7f0200fd in that order, so voucher_6 is 0x7f0200fc.
		 */
		public static final int voucher_198 = 0x7f0200f8;
		public static final int voucher_298 = 0x7f0200f9;
		public static final int voucher_30 = 0x7f0200fa;
		public static final int voucher_588 = 0x7f0200fb;
		public static final int voucher_6 = 0x7f0200fc;
		public static final int voucher_98 = 0x7f0200fd;
		public static final int webview_shape = 0x7f0200fe;
		public static final int weibo = 0x7f0200ff;
		public static final int weixin = 0x7f020100;
		public static final int welcome = 0x7f020101;
		public static final int yindao = 0x7f020102;
		public static final int zengsongwancheng = 0x7f020103;
		public static final int zfb_btn = 0x7f020104;
		public static final int zhuce_checkbox_checked = 0x7f020105;
		public static final int zhuce_checkbox_normal = 0x7f020106;
		public static final int zhuce_input_bg = 0x7f020107;
		/**
		 * The highest drawable id, 0x7f020108, 264 above the first field, matching 265 fields with
		 * no gaps.
		 */
		public static final int zhuce_top_btn_normal = 0x7f020108;
	}
	
	/**
	 * View ids, written in decimal rather than hex like the other classes. 2131427328 equals
	 * 0x7f0b0000, so these values share one prefix; the lowest is auto at 2131427328 (offset 0)
	 * and the highest footview_button at 2131427645 (offset 317, 0x13d). For example album_author
	 * 2131427365 minus 2131427328 is 37, that is 0x7f0b0025. Several names here also appear in
	 * other nested classes with unrelated values, such as columnWidth, share_weibo,
	 * status_bar_album_art and notification_title.
	 */
	public static final class IdRes {
		/**
		 * Offset 37 from 2131427328, that is 0x7f0b0025; it differs from LayoutRes and StringRes
		 * ids despite the similar names there.
		 */
		public static final int album_author = 2131427365;
		public static final int album_buy = 2131427370;
		public static final int album_collect = 2131427369;
		public static final int album_collect_move = 2131427373;
		public static final int album_copyright = 2131427488;
		public static final int album_cover = 2131427362;
		public static final int album_cover1 = 2131427478;
		public static final int album_cover2 = 2131427479;
		public static final int album_cover3 = 2131427480;
		public static final int album_cover_disc = 2131427361;
		public static final int album_del = 2131427502;
		public static final int album_del_txt = 2131427595;
		public static final int album_desc = 2131427477;
		public static final int album_detail = 2131427510;
		public static final int album_dialog_cover = 2131427610;
		public static final int album_dialog_cover_layout = 2131427607;
		public static final int album_dialog_detail = 2131427615;
		public static final int album_dialog_disc = 2131427608;
		public static final int album_dialog_download = 2131427617;
		public static final int album_dialog_layout = 2131427596;
		public static final int album_dialog_liner1 = 2131427612;
		public static final int album_dialog_liner2 = 2131427616;
		public static final int album_dialog_play = 2131427613;
		public static final int album_dialog_send = 2131427620;
		public static final int album_dialog_sends_layout = 2131427598;
		public static final int album_dialog_share = 2131427614;
		public static final int album_dialog_share2 = 2131427618;
		public static final int album_download_tip = 2131427619;
		public static final int album_horz_gridview = 2131427353;
		public static final int album_isbn = 2131427487;
		public static final int album_isrc = 2131427486;
		public static final int album_issue = 2131427484;
		public static final int album_label = 2131427489;
		public static final int album_label_pic = 2131427490;
		public static final int album_labels = 2131427425;
		public static final int album_left_view = 2131427609;
		public static final int album_list_empty = 2131427352;
		public static final int album_name = 2131427364;
		public static final int album_ordersn = 2131427501;
		public static final int album_pay_result = 2131427388;
		public static final int album_play = 2131427371;
		public static final int album_present = 2131427372;
		/**
		 * StringRes also has album_price (0x7f090005); the two are distinct constants, and only
		 * this one is a view id.
		 */
		public static final int album_price = 2131427363;
		public static final int album_producter = 2131427483;
		public static final int album_publish_time = 2131427482;
		public static final int album_publisher = 2131427485;
		public static final int album_repay = 2131427435;
		public static final int album_rotate_layout = 2131427597;
		public static final int album_sends_add_btn = 2131427602;
		public static final int album_sends_minus_btn = 2131427600;
		public static final int album_sends_num_tip = 2131427599;
		public static final int album_sends_num_txt = 2131427601;
		public static final int album_share_pyq = 2131427604;
		public static final int album_share_sms = 2131427606;
		public static final int album_share_weibo = 2131427605;
		public static final int album_share_wx = 2131427603;
		public static final int album_status = 2131427504;
		public static final int album_time = 2131427503;
		public static final int album_tip = 2131427389;
		public static final int album_type = 2131427366;
		/**
		 * One of the 23 lowest view ids, 2131427328 to 2131427350, which belong to names such as
		 * auto, bottom, center, fill, left, top, none, spacingWidthUniform and auto_fit rather
		 * than to item, dialog or player names.
		 */
		public static final int alwaysScroll = 2131427341;
		/**
		 * The lowest view id, 2131427328, that is 0x7f0b0000 with offset 0.
		 */
		public static final int auto = 2131427328;
		public static final int auto_fit = 2131427350;
		public static final int base_back_home = 2131427356;
		public static final int base_bg = 2131427354;
		public static final int body_layout = 2131427418;
		public static final int bottom = 2131427329;
		public static final int browser_webview = 2131427358;
		public static final int btn_cancel = 2131427640;
		public static final int btn_ok = 2131427639;
		public static final int btn_player_video = 2131427630;
		public static final int buttons = 2131427575;
		public static final int buy_num_layout = 2131427429;
		public static final int buy_num_tip = 2131427430;
		public static final int center = 2131427330;
		public static final int center_horizontal = 2131427331;
		public static final int center_vertical = 2131427332;
		public static final int clip_horizontal = 2131427333;
		public static final int clip_vertical = 2131427334;
		/**
		 * Same name as AttrRes.columnWidth (0x7f010018) but an unrelated value, 2131427346, offset
		 * 18 from 2131427328.
		 */
		public static final int columnWidth = 2131427346;
		public static final int container = 2131427508;
		public static final int cover_id = 2131427554;
		public static final int detail_album_viewpager = 2131427367;
		public static final int detail_gift_other = 2131427376;
		public static final int detail_gift_title = 2131427375;
		public static final int detail_loading = 2131427587;
		public static final int detail_menu_layout = 2131427588;
		public static final int detail_poster = 2131427377;
		public static final int detail_poster_loading = 2131427378;
		public static final int detail_poster_more = 2131427380;
		public static final int detail_poster_save_photo = 2131427379;
		public static final int dialog_btn_buy = 2131427491;
		public static final int dialog_btn_cancel = 2131427492;
		public static final int dialog_ticket_btn_alipay = 2131427498;
		public static final int dialog_ticket_btn_wxpay = 2131427499;
		public static final int dialog_ticket_pay_tip = 2131427497;
		public static final int dialog_title = 2131427641;
		public static final int disabled = 2131427342;
		public static final int disc_layout_bg = 2131427631;
		public static final int down_dialog_album_size = 2131427638;
		public static final int download_album_author = 2131427524;
		public static final int download_album_buy_cover = 2131427518;
		public static final int download_album_cover = 2131427517;
		public static final int download_album_cover_image = 2131427519;
		public static final int download_album_cover_image2 = 2131427516;
		public static final int download_album_cover_image3 = 2131427515;
		public static final int download_album_del = 2131427525;
		public static final int download_album_left = 2131427513;
		public static final int download_album_name = 2131427523;
		public static final int download_album_num = 2131427520;
		public static final int download_album_right = 2131427526;
		/**
		 * download_bookshelf (2131427512) and download_boookshelf (2131427594) are separate fields
		 * with different values, so one cannot stand in for the other.
		 */
		public static final int download_bookshelf = 2131427512;
		/**
		 * The spelling with three o's holds 2131427594, which is 82 above download_bookshelf.
		 */
		public static final int download_boookshelf = 2131427594;
		public static final int download_tip = 2131427637;
		public static final int ffwd = 2131427558;
		public static final int fill = 2131427335;
		public static final int fill_horizontal = 2131427336;
		public static final int fill_vertical = 2131427337;
		public static final int foot_view_layout = 2131427642;
		public static final int footer_loading = 2131427643;
		/**
		 * The highest view id, 2131427645, offset 317 (0x13d) from 2131427328.
		 */
		public static final int footview_button = 2131427645;
		public static final int footview_text = 2131427644;
		/**
		 * StringRes.fragment_album_title (0x7f0900dc) shares this name but not the value; here the
		 * value is 2131427593.
		 */
		public static final int fragment_album_title = 2131427593;
		public static final int frameLayout1 = 2131427424;
		public static final int fullscreen = 2131427563;
		public static final int gift_give_btn = 2131427385;
		public static final int gift_manager_close = 2131427394;
		public static final int gift_other_layout = 2131427392;
		public static final int gift_other_txt = 2131427393;
		public static final int gift_receive_btn = 2131427384;
		public static final int gift_send_layout = 2131427390;
		public static final int give_album_horz_gridview = 2131427387;
		public static final int give_pay_body_layout = 2131427400;
		public static final int give_pay_layout = 2131427399;
		public static final int give_pay_minus_btn = 2131427401;
		public static final int give_pay_num_txt = 2131427402;
		public static final int give_pay_plus_btn = 2131427403;
		public static final int give_pay_result = 2131427404;
		public static final int header_PageControl = 2131427368;
		public static final int horizontal = 2131427344;
		public static final int imgSource = 2131427505;
		public static final int info_content = 2131427406;
		public static final int item_album_simple = 2131427522;
		public static final int item_album_tip = 2131427507;
		public static final int item_album_wall = 2131427506;
		public static final int item_download_layout = 2131427514;
		public static final int item_is_download = 2131427521;
		public static final int item_notice_layout = 2131427528;
		public static final int item_notify_content = 2131427532;
		public static final int item_notify_icon = 2131427529;
		public static final int item_notify_tag = 2131427530;
		public static final int item_notify_title = 2131427531;
		public static final int item_song_album_title = 2131427542;
		public static final int item_song_group_title = 2131427543;
		public static final int label_icon = 2131427527;
		public static final int layout_media_player_view = 2131427632;
		public static final int layout_touch = 2131427589;
		public static final int left = 2131427338;
		public static final int linearlayout_base = 2131427355;
		public static final int loadingdialog_text = 2131427493;
		public static final int login_accout = 2131427407;
		public static final int login_pwd = 2131427408;
		public static final int login_submit = 2131427409;
		public static final int main_album_wall = 2131427410;
		public static final int main_btn_shelf = 2131427414;
		public static final int main_layout = 2131427591;
		public static final int main_menu_layout = 2131427411;
		public static final int main_num_textView = 2131427415;
		public static final int main_pop_layout = 2131427416;
		public static final int main_pop_wbview = 2131427417;
		public static final int main_seekBar = 2131427627;
		public static final int main_tab_my = 2131427412;
		public static final int main_tab_my_tag = 2131427413;
		public static final int mediacontroller_progress = 2131427561;
		public static final int menu_scrollView = 2131427590;
		public static final int my_info_buy_ticket = 2131427421;
		public static final int my_info_name = 2131427419;
		public static final int my_info_notify_tag = 2131427423;
		public static final int my_info_ticket_tag = 2131427422;
		public static final int my_info_tip = 2131427420;
		public static final int next = 2131427559;
		public static final int none = 2131427347;
		public static final int normal = 2131427343;
		public static final int notification_icon = 2131427550;
		public static final int notification_msg = 2131427553;
		public static final int notification_time = 2131427551;
		/**
		 * StringRes.notification_title (0x7f0900ca) shares this name but is a different constant.
		 */
		public static final int notification_title = 2131427552;
		public static final int notificationbg = 2131427574;
		public static final int notify_list = 2131427427;
		public static final int order_album_item_layout = 2131427500;
		public static final int otherFrame = 2131427395;
		public static final int other_input = 2131427396;
		public static final int other_submit = 2131427398;
		public static final int other_tip_txt = 2131427397;
		/**
		 * 2131427351, the first view id after the 23 low ids that end with auto_fit at 2131427350.
		 */
		public static final int page_title = 2131427351;
		public static final int pause = 2131427557;
		public static final int pay_layout = 2131427428;
		public static final int pay_minus_btn = 2131427431;
		public static final int pay_num_txt = 2131427432;
		public static final int pay_plus_btn = 2131427433;
		public static final int pay_result_txt = 2131427434;
		public static final int play_list = 2131427623;
		public static final int play_list_album_title = 2131427622;
		public static final int play_list_detail_album = 2131427621;
		public static final int play_list_item = 2131427533;
		public static final int play_list_music = 2131427534;
		public static final int play_list_video = 2131427535;
		public static final int player_btn_play = 2131427635;
		public static final int player_disc = 2131427564;
		public static final int player_disc_alpha_bg = 2131427565;
		public static final int player_disc_cover = 2131427566;
		public static final int player_effect = 2131427567;
		public static final int player_music_info = 2131427625;
		public static final int player_music_layout = 2131427624;
		public static final int player_pause = 2131427636;
		public static final int player_txt_current_time = 2131427628;
		public static final int player_txt_music_name = 2131427626;
		public static final int player_txt_total_time = 2131427629;
		public static final int player_zhen = 2131427633;
		public static final int poster_album_cover = 2131427536;
		public static final int poster_cover_flow = 2131427436;
		public static final int poster_cover_reflection = 2131427537;
		public static final int prev = 2131427555;
		public static final int pull_to_load_image = 2131427581;
		public static final int pull_to_load_progress = 2131427580;
		public static final int pull_to_load_text = 2131427582;
		public static final int pull_to_refresh_header = 2131427579;
		public static final int pull_to_refresh_image = 2131427584;
		public static final int pull_to_refresh_progress = 2131427583;
		public static final int pull_to_refresh_text = 2131427585;
		public static final int pull_to_refresh_updated_at = 2131427586;
		/**
		 * LayoutRes.rank_album_author (0x7f030047) has the same name but a separate value; this
		 * one is 2131427439.
		 */
		public static final int rank_album_author = 2131427439;
		public static final int rank_album_buy = 2131427441;
		public static final int rank_album_cover = 2131427540;
		public static final int rank_album_cover_reflection = 2131427541;
		public static final int rank_album_desc = 2131427440;
		public static final int rank_album_name = 2131427438;
		public static final int rank_cover_flow = 2131427437;
		public static final int rank_num = 2131427538;
		public static final int rank_num_str = 2131427539;
		public static final int receive_album_horz_gridview = 2131427386;
		public static final int reg_account = 2131427460;
		public static final int reg_agree = 2131427450;
		public static final int reg_base_back = 2131427442;
		public static final int reg_code = 2131427452;
		public static final int reg_email = 2131427447;
		public static final int reg_email_layout = 2131427446;
		public static final int reg_email_next = 2131427448;
		public static final int reg_next = 2131427453;
		public static final int reg_nickname = 2131427458;
		public static final int reg_phone = 2131427444;
		public static final int reg_phone_layout = 2131427443;
		public static final int reg_phone_next = 2131427445;
		public static final int reg_pwd = 2131427456;
		public static final int reg_resend = 2131427454;
		public static final int reg_resend_time = 2131427455;
		public static final int reg_tip = 2131427449;
		public static final int reg_tip2 = 2131427457;
		public static final int reg_type_btn = 2131427451;
		public static final int register_submit = 2131427459;
		public static final int restpwd_submit = 2131427461;
		public static final int rew = 2131427556;
		public static final int right = 2131427339;
		public static final int rl_layout1 = 2131427511;
		public static final int rl_layout2 = 2131427509;
		public static final int search_input = 2131427462;
		public static final int search_list_empty = 2131427464;
		public static final int search_list_layout = 2131427463;
		public static final int search_result_albums = 2131427466;
		public static final int search_result_title = 2131427465;
		public static final int send_ok_img = 2131427391;
		public static final int shareFrame = 2131427374;
		/**
		 * Shares its name with DrawableRes.share_weibo (0x7f0200c5) but holds 2131427496.
		 */
		public static final int share_weibo = 2131427496;
		public static final int share_wx = 2131427494;
		public static final int share_wx_friend = 2131427495;
		public static final int shelf_album_simple = 2131427611;
		public static final int show_grid = 2131427357;
		public static final int show_photos_pageControl = 2131427468;
		public static final int show_photos_viewpager = 2131427467;
		public static final int sky_pager = 2131427592;
		public static final int song_list = 2131427481;
		public static final int song_list_item = 2131427544;
		public static final int song_list_music = 2131427545;
		public static final int song_list_video = 2131427546;
		public static final int spacingWidth = 2131427348;
		public static final int spacingWidthUniform = 2131427349;
		/**
		 * DimenRes.status_bar_album_art (0x7f070029) has the same name and a different value.
		 */
		public static final int status_bar_album_art = 2131427568;
		public static final int status_bar_album_name = 2131427570;
		public static final int status_bar_artist_name = 2131427578;
		public static final int status_bar_collapse = 2131427573;
		public static final int status_bar_music_name = 2131427569;
		public static final int status_bar_next = 2131427572;
		public static final int status_bar_play = 2131427571;
		public static final int status_bar_prev = 2131427576;
		public static final int textarea = 2131427577;
		public static final int ticket_desc = 2131427549;
		public static final int ticket_icon = 2131427547;
		public static final int ticket_list = 2131427359;
		public static final int ticket_price = 2131427548;
		public static final int ticket_tip = 2131427360;
		public static final int time = 2131427562;
		public static final int time_current = 2131427560;
		public static final int top = 2131427340;
		public static final int type_result_albums = 2131427471;
		public static final int type_result_refresh_view = 2131427470;
		public static final int type_result_title = 2131427426;
		public static final int update_new_pwd = 2131427382;
		public static final int update_nickname = 2131427472;
		public static final int update_old_pwd = 2131427381;
		public static final int update_pwd_submit = 2131427383;
		public static final int update_submit = 2131427473;
		public static final int vertical = 2131427345;
		public static final int verticalSeekBar = 2131427634;
		public static final int videoSurface = 2131427476;
		public static final int videoSurfaceContainer = 2131427475;
		public static final int videoView = 2131427405;
		public static final int video_container = 2131427474;
		/**
		 * 2131427469, offset 141 from 2131427328; listed last only because the names are sorted as
		 * text.
		 */
		public static final int welcome_cover = 2131427469;
	}
	
	/**
	 * Layout ids from 0x7f030000 to 0x7f030059. As in DrawableRes, the name order and the value
	 * order agree, each field one above the field before it, so the 90 fields cover 90 consecutive
	 * values.
	 */
	public static final class LayoutRes {
		/**
		 * The lowest layout id, 0x7f030000.
		 */
		public static final int activity_album_grid_list = 0x7f030000;
		public static final int activity_base = 0x7f030001;
		public static final int activity_best_album = 0x7f030002;
		public static final int activity_browser = 0x7f030003;
		public static final int activity_buy_ticket = 0x7f030004;
		public static final int activity_detail_album = 0x7f030005;
		public static final int activity_detail_gift = 0x7f030006;
		public static final int activity_detail_poster = 0x7f030007;
		public static final int activity_edit_pwd = 0x7f030008;
		public static final int activity_favorite_list = 0x7f030009;
		public static final int activity_gift_album_grid_list = 0x7f03000a;
		public static final int activity_gift_manager = 0x7f03000b;
		public static final int activity_give_pay = 0x7f03000c;
		public static final int activity_guide = 0x7f03000d;
		public static final int activity_info = 0x7f03000e;
		public static final int activity_login = 0x7f03000f;
		public static final int activity_main = 0x7f030010;
		public static final int activity_main_pop = 0x7f030011;
		public static final int activity_my_info = 0x7f030012;
		public static final int activity_new_album_type = 0x7f030013;
		public static final int activity_notify_list = 0x7f030014;
		public static final int activity_pay = 0x7f030015;
		public static final int activity_pay_result = 0x7f030016;
		public static final int activity_poster = 0x7f030017;
		public static final int activity_rank = 0x7f030018;
		public static final int activity_reg_base = 0x7f030019;
		public static final int activity_register = 0x7f03001a;
		public static final int activity_register_info = 0x7f03001b;
		public static final int activity_register_info_last = 0x7f03001c;
		public static final int activity_restpwd = 0x7f03001d;
		public static final int activity_restpwd_info = 0x7f03001e;
		public static final int activity_search = 0x7f03001f;
		public static final int activity_search_result = 0x7f030020;
		public static final int activity_show_photos = 0x7f030021;
		public static final int activity_splash = 0x7f030022;
		public static final int activity_type_result = 0x7f030023;
		/**
		 * 0x7f030024, one above activity_type_result (0x7f030023), because a name sorts directly
		 * after any prefix of itself.
		 */
		public static final int activity_type_result_new = 0x7f030024;
		public static final int activity_update_nickname = 0x7f030025;
		public static final int activity_video_player = 0x7f030026;
		public static final int detail_album_page1 = 0x7f030027;
		public static final int detail_album_page2 = 0x7f030028;
		public static final int detail_album_page3 = 0x7f030029;
		public static final int detail_album_page4 = 0x7f03002a;
		public static final int dialog_lack_ticket = 0x7f03002b;
		public static final int dialog_net_loading = 0x7f03002c;
		public static final int dialog_share = 0x7f03002d;
		public static final int dialog_ticket_pay = 0x7f03002e;
		/**
		 * 0x7f03002f: the single word sorts between dialog_ticket_pay (0x7f03002e) and
		 * item_album_layout (0x7f030030).
		 */
		public static final int entry = 0x7f03002f;
		public static final int item_album_layout = 0x7f030030;
		public static final int item_album_shot = 0x7f030031;
		public static final int item_album_wall = 0x7f030032;
		public static final int item_best_album = 0x7f030033;
		public static final int item_download_album = 0x7f030034;
		public static final int item_gift_give_album_layout = 0x7f030035;
		public static final int item_gift_receive_album_layout = 0x7f030036;
		public static final int item_label = 0x7f030037;
		public static final int item_notify = 0x7f030038;
		public static final int item_play_list = 0x7f030039;
		public static final int item_poster = 0x7f03003a;
		public static final int item_rank = 0x7f03003b;
		public static final int item_search_album_wall = 0x7f03003c;
		public static final int item_song_album = 0x7f03003d;
		public static final int item_song_group = 0x7f03003e;
		public static final int item_song_list = 0x7f03003f;
		public static final int item_ticket = 0x7f030040;
		public static final int layout_notification = 0x7f030041;
		public static final int layout_show_cover = 0x7f030042;
		public static final int media_controller = 0x7f030043;
		public static final int media_player_view = 0x7f030044;
		public static final int notification_status_bar = 0x7f030045;
		public static final int notification_status_bar_expanded = 0x7f030046;
		/**
		 * Same name as IdRes.rank_album_author but a layout id, 0x7f030047.
		 */
		public static final int rank_album_author = 0x7f030047;
		public static final int rank_album_desc = 0x7f030048;
		public static final int rank_album_name = 0x7f030049;
		public static final int refresh_footer = 0x7f03004a;
		public static final int refresh_header = 0x7f03004b;
		public static final int shelf_activity_detail_album = 0x7f03004c;
		public static final int shelf_activity_main = 0x7f03004d;
		public static final int shelf_fragment_album = 0x7f03004e;
		public static final int shelf_fragment_play_list = 0x7f03004f;
		public static final int shelf_fragment_player = 0x7f030050;
		public static final int shelf_item_play_list = 0x7f030051;
		public static final int shelf_item_song_album = 0x7f030052;
		public static final int shelf_item_song_group = 0x7f030053;
		public static final int show_down_dialog = 0x7f030054;
		public static final int show_logout_dialog = 0x7f030055;
		public static final int show_sample_dialog = 0x7f030056;
		public static final int show_shelf_dialog = 0x7f030057;
		public static final int view_list_no_connect = 0x7f030058;
		/**
		 * The highest layout id, 0x7f030059, 89 above the first.
		 */
		public static final int wx_pay_result = 0x7f030059;
	}
	/**
	 * Twenty style ids, 0x7f0a0000 to 0x7f0a0013. The names sort by character code with capitals
	 * before lowercase, so the capitalised names come first, but the values follow a different
	 * order: AppBaseTheme has the lowest id and ActivityDialogStyle the highest.
	 */
	public static final class StyleRes{
		
		/**
		 * The highest style id, 0x7f0a0013, yet listed first because the names are in
		 * character-code order.
		 */
		public static final int ActivityDialogStyle = 0x7f0a0013;
		public static final int AnimationActivity = 0x7f0a0003;
		/**
		 * The lowest style id, 0x7f0a0000; AppTheme follows at 0x7f0a0001.
		 */
		public static final int AppBaseTheme = 0x7f0a0000;
		public static final int AppTheme = 0x7f0a0001;
		public static final int CustomDialog = 0x7f0a0012;
		public static final int DialogAnimation = 0x7f0a0008;
		public static final int NavPage = 0x7f0a000f;
		public static final int StatusBarButton = 0x7f0a0010;
		public static final int StatusBarText = 0x7f0a0011;
		public static final int bottomDialog = 0x7f0a0004;
		public static final int main_tab_bottom = 0x7f0a0006;
		public static final int myDialog = 0x7f0a0007;
		public static final int netLoadingDialog = 0x7f0a0005;
		/**
		 * 0x7f0a0002, directly after AppTheme by value, though it is listed near the end by name.
		 */
		public static final int noAnimation = 0x7f0a0002;
		public static final int reg_actionbar_btn = 0x7f0a0009;
		public static final int reg_btn = 0x7f0a000b;
		public static final int reg_cbx = 0x7f0a000d;
		public static final int reg_input = 0x7f0a000a;
		public static final int reg_txt = 0x7f0a000c;
		/**
		 * 0x7f0a000e, placed in the middle by value and last by name.
		 */
		public static final int translucent = 0x7f0a000e;
	}
	/**
	 * String ids from 0x7f090000 (app_name) to 0x7f090113 (lgout_cancel), 276 fields. The fields
	 * are sorted by name, and related strings often hold neighbouring values in an order that
	 * differs from the name order, so reading a value does not tell where its neighbours are
	 * listed.
	 */
	public static final class StringRes{
		
		/**
		 * The album_down strings hold 0x7f0900ef to 0x7f0900fd; this one, 0x7f0900f3, comes after
		 * album_down_is_downing (0x7f0900f2) by value.
		 */
		public static final int album_down_deling = 0x7f0900f3;
		public static final int album_down_disc = 0x7f0900fb;
		public static final int album_down_downing = 0x7f0900f8;
		public static final int album_down_downing_tip = 0x7f0900fa;
		public static final int album_down_error = 0x7f0900fd;
		/**
		 * The lowest of the album_down ids, 0x7f0900ef, although it is not first by name.
		 */
		public static final int album_down_file_size = 0x7f0900ef;
		public static final int album_down_is_downing = 0x7f0900f2;
		public static final int album_down_is_not_download = 0x7f0900f5;
		public static final int album_down_is_not_wifi = 0x7f0900f6;
		public static final int album_down_is_pause = 0x7f0900f1;
		public static final int album_down_need_down = 0x7f0900fc;
		public static final int album_down_not_network = 0x7f0900f0;
		public static final int album_down_pause = 0x7f0900f7;
		public static final int album_down_pause_tip = 0x7f0900f9;
		public static final int album_down_paying = 0x7f0900f4;
		public static final int album_price = 0x7f090005;
		public static final int album_result_load_more = 0x7f0900c7;
		public static final int album_result_loading = 0x7f0900c8;
		public static final int album_result_network_err = 0x7f0900c9;
		/**
		 * 0x7f090103, directly after loading (0x7f090102), though the two are listed far apart.
		 */
		public static final int album_simple = 0x7f090103;
		/**
		 * The lowest string id, 0x7f090000; umeng_channel, version_name and version_unknown follow
		 * at 0x7f090001 to 0x7f090003.
		 */
		public static final int app_name = 0x7f090000;
		public static final int back_album = 0x7f090007;
		public static final int btn_buy = 0x7f090006;
		public static final int buy_result_error = 0x7f090098;
		public static final int buy_result_error_tip = 0x7f090099;
		public static final int buy_result_play = 0x7f09009a;
		public static final int buy_result_repay = 0x7f09009b;
		/**
		 * The buy_result strings run 0x7f090096 to 0x7f09009b; success and success_tip take the
		 * first two, error and error_tip the next two, then play and repay.
		 */
		public static final int buy_result_success = 0x7f090096;
		public static final int buy_result_success_tip = 0x7f090097;
		public static final int buy_ticket_buy = 0x7f09010b;
		public static final int buy_ticket_cancel = 0x7f09010c;
		public static final int buy_ticket_no_ticket = 0x7f090109;
		public static final int buy_ticket_no_ticket_tip = 0x7f09010a;
		public static final int buy_ticket_tip = 0x7f090108;
		public static final int buy_tip = 0x7f090106;
		public static final int contacts = 0x7f09000b;
		public static final int deatil_disc = 0x7f0900d7;
		public static final int del_close = 0x7f0900de;
		public static final int del_open = 0x7f0900dd;
		public static final int detail_album_author = 0x7f090082;
		public static final int detail_album_btn_buy = 0x7f090086;
		public static final int detail_album_btn_collection = 0x7f090085;
		public static final int detail_album_btn_play = 0x7f090087;
		public static final int detail_album_btn_replay = 0x7f090089;
		public static final int detail_album_btn_send = 0x7f090088;
		public static final int detail_album_btn_stop = 0x7f09008a;
		public static final int detail_album_copyright = 0x7f09008c;
		public static final int detail_album_install_wx = 0x7f090093;
		public static final int detail_album_isbn = 0x7f090090;
		public static final int detail_album_isrc = 0x7f09008f;
		public static final int detail_album_issue = 0x7f09008e;
		public static final int detail_album_label = 0x7f09008b;
		public static final int detail_album_producter = 0x7f090091;
		public static final int detail_album_publish_time = 0x7f090095;
		public static final int detail_album_publisher = 0x7f09008d;
		public static final int detail_album_share_desc = 0x7f090092;
		public static final int detail_album_share_err = 0x7f090094;
		public static final int detail_album_time = 0x7f090084;
		public static final int detail_album_type = 0x7f090083;
		public static final int detail_gift_jump = 0x7f0900ad;
		public static final int detail_gift_receive_time = 0x7f0900ae;
		public static final int detail_gift_tip = 0x7f0900ac;
		public static final int detail_gift_title = 0x7f0900ab;
		public static final int dialog_create_order = 0x7f090009;
		public static final int dialog_get_code = 0x7f090026;
		public static final int dialog_loading = 0x7f090008;
		public static final int dialog_network_loading_waiting = 0x7f090004;
		public static final int dialog_register = 0x7f090027;
		public static final int disc_more = 0x7f0900d8;
		public static final int down_dialog_down_disc = 0x7f0900fe;
		public static final int down_dialog_later_down = 0x7f090101;
		public static final int down_dialog_no_down = 0x7f0900ff;
		public static final int down_dialog_now_down = 0x7f090100;
		public static final int favorite_list_pay = 0x7f0900b8;
		public static final int favorite_list_success = 0x7f0900b7;
		public static final int favorite_list_time = 0x7f0900b6;
		public static final int favorite_toast_no_list = 0x7f0900b9;
		public static final int fragment_album_title = 0x7f0900dc;
		public static final int gift_manager_result = 0x7f0900a7;
		public static final int gift_manager_send_success = 0x7f0900a8;
		public static final int give_pay_result = 0x7f0900a6;
		public static final int give_pay_tip = 0x7f0900a5;
		public static final int give_pay_tip_title = 0x7f0900a4;
		public static final int grade_info_btn_cancel = 0x7f090033;
		public static final int grade_info_btn_later = 0x7f090034;
		public static final int grade_info_btn_ok = 0x7f090032;
		public static final int grade_info_title = 0x7f090031;
		public static final int guide_start = 0x7f09006d;
		public static final int info_title = 0x7f090064;
		/**
		 * The highest string id, 0x7f090113; the lgout trio runs tip 0x7f090111, submit
		 * 0x7f090112, cancel 0x7f090113, the opposite of the name order for cancel.
		 */
		public static final int lgout_cancel = 0x7f090113;
		public static final int lgout_submit = 0x7f090112;
		public static final int lgout_tip = 0x7f090111;
		public static final int loading = 0x7f090102;
		public static final int login_btn = 0x7f090036;
		public static final int login_input_account = 0x7f090037;
		public static final int login_input_pwd = 0x7f090038;
		public static final int login_link_get_pwd = 0x7f09003a;
		public static final int login_link_register = 0x7f090039;
		public static final int login_title = 0x7f090035;
		public static final int main_category = 0x7f090104;
		public static final int main_shelf_tip = 0x7f090066;
		public static final int main_tab_hot = 0x7f090068;
		public static final int main_tab_input_tip = 0x7f09006c;
		public static final int main_tab_my = 0x7f09006a;
		public static final int main_tab_my_shelf = 0x7f09006b;
		public static final int main_tab_new = 0x7f090067;
		public static final int main_tab_poster = 0x7f090069;
		public static final int music_service_is_bottom = 0x7f090110;
		public static final int music_service_is_top = 0x7f09010f;
		public static final int music_type_all = 0x7f090071;
		public static final int music_type_select = 0x7f090072;
		public static final int music_type_switch = 0x7f090073;
		public static final int music_type_tip = 0x7f090074;
		public static final int my_gift_draw = 0x7f0900b0;
		public static final int my_gift_submit = 0x7f0900b1;
		public static final int my_gift_tip = 0x7f0900af;
		public static final int my_info_buy_ticket = 0x7f09007e;
		public static final int my_info_collection = 0x7f09007f;
		public static final int my_info_gift = 0x7f09007d;
		public static final int my_info_logout = 0x7f090081;
		public static final int my_info_pay = 0x7f09007b;
		public static final int my_info_pay_success = 0x7f09007c;
		public static final int my_info_ticket = 0x7f090107;
		public static final int my_info_title = 0x7f090079;
		public static final int my_info_update_pwd = 0x7f090080;
		public static final int my_music_shelf = 0x7f09007a;
		public static final int no_data = 0x7f09000a;
		public static final int notification_title = 0x7f0900ca;
		public static final int notify_list_toast_del_all = 0x7f0900bc;
		public static final int notify_list_toast_del_this = 0x7f0900bd;
		public static final int notify_news = 0x7f0900d6;
		public static final int open_disc_error = 0x7f0900d5;
		public static final int order_list_create_time = 0x7f0900b3;
		public static final int order_list_empty = 0x7f0900ba;
		public static final int order_list_pay = 0x7f0900b5;
		public static final int order_list_sn = 0x7f0900b2;
		public static final int order_list_success = 0x7f0900b4;
		public static final int order_pay_list_empty = 0x7f0900bb;
		public static final int pay_btn_weixin = 0x7f0900a0;
		public static final int pay_btn_zhifubao = 0x7f09009f;
		public static final int pay_buy_tip = 0x7f09009c;
		public static final int pay_buy_tip2 = 0x7f09009d;
		public static final int pay_dialog_pay_tip = 0x7f0900a2;
		public static final int pay_dialog_pay_title = 0x7f0900a1;
		public static final int pay_error = 0x7f09010e;
		public static final int pay_select = 0x7f0900a3;
		public static final int pay_success = 0x7f09010d;
		public static final int pay_tip = 0x7f09009e;
		public static final int poster_btn_more = 0x7f0900d4;
		public static final int poster_loading = 0x7f0900d1;
		public static final int poster_save_photo = 0x7f0900d3;
		public static final int poster_save_success = 0x7f0900d2;
		/**
		 * The footer labels run release 0x7f0900ce, pull 0x7f0900cf, refreshing 0x7f0900d0, while
		 * the plain labels run pull 0x7f0900cb, release 0x7f0900cc, refreshing 0x7f0900cd; the two
		 * groups do not use the same order.
		 */
		public static final int pull_to_refresh_footer_pull_label = 0x7f0900cf;
		public static final int pull_to_refresh_footer_refreshing_label = 0x7f0900d0;
		public static final int pull_to_refresh_footer_release_label = 0x7f0900ce;
		/**
		 * 0x7f0900cb, the first of the six pull_to_refresh strings by value.
		 */
		public static final int pull_to_refresh_pull_label = 0x7f0900cb;
		public static final int pull_to_refresh_refreshing_label = 0x7f0900cd;
		public static final int pull_to_refresh_release_label = 0x7f0900cc;
		public static final int register_agree = 0x7f090044;
		public static final int register_btn_email = 0x7f090055;
		public static final int register_btn_phone = 0x7f090056;
		public static final int register_dialog_check_code = 0x7f090054;
		public static final int register_email = 0x7f090057;
		public static final int register_finished = 0x7f090059;
		public static final int register_get_code = 0x7f090052;
		public static final int register_info_input_pwd = 0x7f09004c;
		public static final int register_info_last_finished = 0x7f09004f;
		public static final int register_info_last_input_name = 0x7f090050;
		public static final int register_info_last_tip = 0x7f090051;
		public static final int register_info_last_title = 0x7f09004e;
		public static final int register_info_next = 0x7f090047;
		public static final int register_info_resend = 0x7f09004a;
		public static final int register_info_resend_time = 0x7f09004b;
		public static final int register_info_tip2 = 0x7f09004d;
		public static final int register_info_tip3 = 0x7f090049;
		public static final int register_info_title = 0x7f090046;
		public static final int register_info_txt_code = 0x7f090048;
		public static final int register_input_email = 0x7f090041;
		public static final int register_input_phone = 0x7f090040;
		public static final int register_next = 0x7f09003f;
		public static final int register_phone = 0x7f090058;
		public static final int register_provision = 0x7f090045;
		public static final int register_tip = 0x7f090042;
		public static final int register_tip2 = 0x7f090043;
		public static final int register_title = 0x7f09003e;
		public static final int register_toast_update_success = 0x7f090053;
		public static final int rest_pwd_finished = 0x7f090062;
		public static final int rest_pwd_get_code = 0x7f090063;
		public static final int rest_pwd_hint = 0x7f09005b;
		public static final int rest_pwd_input_code = 0x7f090060;
		public static final int rest_pwd_input_new_pwd = 0x7f090061;
		public static final int rest_pwd_tip = 0x7f09005c;
		public static final int rest_pwd_tip2 = 0x7f09005d;
		public static final int rest_pwd_tip3 = 0x7f09005e;
		public static final int rest_pwd_title = 0x7f09005a;
		public static final int rest_pwd_title2 = 0x7f09005f;
		public static final int search_empty = 0x7f090076;
		public static final int search_input_hint = 0x7f090075;
		public static final int search_result = 0x7f090078;
		public static final int search_result_title = 0x7f090077;
		public static final int select_buy_num = 0x7f090105;
		public static final int sends_tip = 0x7f0900df;
		public static final int shelf_back = 0x7f0900e0;
		public static final int shelf_del = 0x7f0900e1;
		public static final int shelf_look = 0x7f0900e4;
		public static final int shelf_play = 0x7f0900e2;
		public static final int shelf_recom = 0x7f0900e3;
		public static final int shelf_send_friend = 0x7f0900e5;
		public static final int shelf_tip = 0x7f0900e6;
		public static final int sina_weibo = 0x7f09000e;
		public static final int sms = 0x7f090010;
		public static final int tab_receive = 0x7f0900a9;
		public static final int tab_send = 0x7f0900aa;
		public static final int title_album_wall = 0x7f090028;
		public static final int title_collection = 0x7f09002f;
		public static final int title_gift_list = 0x7f090030;
		public static final int title_major = 0x7f0900d9;
		public static final int title_my_info = 0x7f09002b;
		public static final int title_pay = 0x7f09002d;
		public static final int title_pay_success = 0x7f09002e;
		public static final int title_play_list = 0x7f0900db;
		public static final int title_player = 0x7f0900da;
		public static final int title_rank = 0x7f090029;
		public static final int title_search = 0x7f09002a;
		public static final int title_search_result = 0x7f09002c;
		public static final int toast_album_is_null = 0x7f0900ec;
		/**
		 * 0x7f09001f; toast_send_code_success (0x7f090020) sits between it and toast_check_tip1
		 * (0x7f090021), so the check strings are not one unbroken run.
		 */
		public static final int toast_check_err = 0x7f09001f;
		public static final int toast_check_tip1 = 0x7f090021;
		public static final int toast_check_tip2 = 0x7f090022;
		public static final int toast_check_tip3 = 0x7f090023;
		/**
		 * 0x7f090024, the last of the four toast_check_tip ids, which run 0x7f090021 to
		 * 0x7f090024.
		 */
		public static final int toast_check_tip4 = 0x7f090024;
		public static final int toast_del_success = 0x7f0900ea;
		public static final int toast_download_pause = 0x7f0900e8;
		public static final int toast_download_restart = 0x7f0900e9;
		public static final int toast_download_start = 0x7f0900e7;
		public static final int toast_download_task_is_full = 0x7f0900ee;
		public static final int toast_input_code = 0x7f090019;
		public static final int toast_input_phone = 0x7f090016;
		public static final int toast_input_pwd = 0x7f090018;
		public static final int toast_input_username = 0x7f090015;
		public static final int toast_is_no_sdcard = 0x7f0900ed;
		public static final int toast_logout_success = 0x7f090014;
		public static final int toast_not_net = 0x7f090011;
		public static final int toast_order_success = 0x7f090013;
		public static final int toast_pay_checking = 0x7f09001d;
		public static final int toast_pay_result = 0x7f09001e;
		public static final int toast_pay_success = 0x7f090025;
		public static final int toast_please_input = 0x7f090012;
		public static final int toast_pwd_tip = 0x7f09001c;
		public static final int toast_read_provision = 0x7f090017;
		public static final int toast_sdcard_no_read = 0x7f0900eb;
		public static final int toast_send_code_success = 0x7f090020;
		public static final int toast_update_error = 0x7f09001b;
		public static final int toast_update_success = 0x7f09001a;
		/**
		 * 0x7f090001, next to app_name by value though listed near the end by name.
		 */
		public static final int umeng_channel = 0x7f090001;
		public static final int update_name_finished = 0x7f090065;
		public static final int update_name_set_name = 0x7f09006f;
		public static final int update_name_set_name_tip = 0x7f090070;
		public static final int update_pwd_btn = 0x7f09006e;
		public static final int update_pwd_hit_tip1 = 0x7f09003b;
		public static final int update_pwd_hit_tip2 = 0x7f09003c;
		public static final int update_pwd_hit_tip3 = 0x7f09003d;
		public static final int version_name = 0x7f090002;
		public static final int version_unknown = 0x7f090003;
		public static final int weibo_friend = 0x7f09000f;
		/**
		 * The three weibosdk_demo_toast strings run success 0x7f0900be, failed 0x7f0900bf,
		 * canceled 0x7f0900c0, the reverse of their name order.
		 */
		public static final int weibosdk_demo_toast_share_canceled = 0x7f0900c0;
		public static final int weibosdk_demo_toast_share_failed = 0x7f0900bf;
		public static final int weibosdk_demo_toast_share_success = 0x7f0900be;
		public static final int wx_errcode_cancel = 0x7f0900c2;
		public static final int wx_errcode_deny = 0x7f0900c3;
		/**
		 * The wx_errcode strings run success 0x7f0900c1, cancel 0x7f0900c2, deny 0x7f0900c3,
		 * unknown 0x7f0900c4, directly after the weibosdk_demo group.
		 */
		public static final int wx_errcode_success = 0x7f0900c1;
		public static final int wx_errcode_unknown = 0x7f0900c4;
		public static final int wx_firend = 0x7f09000d;
		/**
		 * wx_firends (0x7f09000c) is one below wx_firend (0x7f09000d), so the plural name holds
		 * the lower value.
		 */
		public static final int wx_firends = 0x7f09000c;
		public static final int wx_result_tip = 0x7f0900c6;
		/**
		 * 0x7f0900c5, one below wx_result_tip (0x7f0900c6) although it is listed after it by name.
		 */
		public static final int wx_result_title = 0x7f0900c5;
	}
}
