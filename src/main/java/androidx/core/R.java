package androidx.core;

public final class R {

    /**
     * attr
     */
    public static final class attr {
        public static final int alpha = 2130771971;

        public static final int font = 2130771976;//font

        public static final int fontProviderAuthority = 2130771977;//fontProviderAuthority

        public static final int fontProviderCerts = 2130771978;//fontProviderCerts

        public static final int fontProviderFetchStrategy = 2130771979;//fontProviderFetchStrategy

        public static final int fontProviderFetchTimeout = 2130771980;//fontProviderFetchTimeout

        public static final int fontProviderPackage = 2130771981;//fontProviderPackage

        public static final int fontProviderQuery = 2130771982;//fontProviderQuery

        public static final int fontStyle = 2130771983;//fontStyle

        public static final int fontVariationSettings = 2130771984;//fontVariationSettings

        public static final int fontWeight = 2130771985;//fontWeight

        public static final int ttcIndex = 2130771997;//ttcIndex

        private attr() {
        }
    }

    /**
     * color
     */
    public static final class color {
        public static final int notification_action_color_filter = 2130837522;//notification_action_color_filter

        public static final int notification_icon_bg_color = 2130837523;//notification_icon_bg_color

        /**
         * 涟漪材质轻
         */
        public static final int ripple_material_light = 2130837524;//ripple_material_light

        /**
         * 次要文本默认材质光
         */
        public static final int secondary_text_default_material_light = 2130837525;//secondary_text_default_material_light

        private color() {
        }
    }

    /**
     * dimen
     */
    public static final class dimen {
        /**
         * 兼容按钮插入水平材质
         */
        public static final int compat_button_inset_horizontal_material = 2130903042;//compat_button_inset_horizontal_material

        /**
         * 兼容按钮插入垂直材质
         */
        public static final int compat_button_inset_vertical_material = 2130903043;//compat_button_inset_vertical_material

        /**
         * 兼容按钮填充材料
         */
        public static final int compat_button_padding_horizontal_material = 2130903044;//compat_button_padding_horizontal_material

        /**
         * 兼容按钮填充材料
         */
        public static final int compat_button_padding_vertical_material = 2130903045;//compat_button_padding_vertical_material

        /**
         * 兼容控制角材料
         */
        public static final int compat_control_corner_material = 2130903046;//compat_control_corner_material

        public static final int compat_notification_large_icon_max_height = 2130903047;//compat_notification_large_icon_max_height

        public static final int compat_notification_large_icon_max_width = 2130903048;//compat_notification_large_icon_max_width

        /**
         * 通知动作图标大小
         */
        public static final int notification_action_icon_size = 2130903049;//notification_action_icon_size

        /**
         * 通知操作文本大小
         */
        public static final int notification_action_text_size = 2130903050;//notification_action_text_size

        public static final int notification_big_circle_margin = 2130903051;//notification_big_circle_margin

        public static final int notification_content_margin_start = 2130903052;//notification_content_margin_start

        public static final int notification_large_icon_height = 2130903053;//notification_large_icon_height

        public static final int notification_large_icon_width = 2130903054;//notification_large_icon_width

        public static final int notification_main_column_padding_top = 2130903055;//notification_main_column_padding_top

        public static final int notification_media_narrow_margin = 2130903056;//notification_media_narrow_margin

        public static final int notification_right_icon_size = 2130903057;//notification_right_icon_size

        public static final int notification_right_side_padding_top = 2130903058;//notification_right_side_padding_top

        public static final int notification_small_icon_background_padding = 2130903059;//notification_small_icon_background_padding

        public static final int notification_small_icon_size_as_large = 2130903060;//notification_small_icon_size_as_large

        public static final int notification_subtext_size = 2130903061;//notification_subtext_size

        public static final int notification_top_pad = 2130903062;//notification_top_pad

        public static final int notification_top_pad_large_text = 2130903063;//notification_top_pad_large_text

        private dimen() {
        }
    }

    /**
     * drawable
     */
    public static final class drawable {
        /**
         * notification_action_background
         */
        public static final int notification_action_background = 2130968598;//notification_action_background

        public static final int notification_bg = 2130968599;//notification_bg

        public static final int notification_bg_low = 2130968600;//notification_bg_low

        /**
         * 通知bg低普通
         */
        public static final int notification_bg_low_normal = 2130968601;//notification_bg_low_normal

        /**
         * 通知bg低按下
         */
        public static final int notification_bg_low_pressed = 2130968602;//notification_bg_low_pressed

        /**
         * 通知bg正常
         */
        public static final int notification_bg_normal = 2130968603;//notification_bg_normal

        /**
         * 通知bg正常按下
         */
        public static final int notification_bg_normal_pressed = 2130968604;//notification_bg_normal_pressed

        /**
         * notification_icon_background
         */
        public static final int notification_icon_background = 2130968605;//notification_icon_background

        /**
         * notification_template_icon_bg
         */
        public static final int notification_template_icon_bg = 2130968606;//notification_template_icon_bg

        public static final int notification_template_icon_low_bg = 2130968607;//notification_template_icon_low_bg

        /**
         * notification_tile_bg
         */
        public static final int notification_tile_bg = 2130968608;//notification_tile_bg

        /**
         * notify_panel_notification_icon_bg
         */
        public static final int notify_panel_notification_icon_bg = 2130968609;//notify_panel_notification_icon_bg

        private drawable() {
        }
    }

    /**
     * id
     */
    public static final class id {
        /**
         * action_container
         */
        public static final int action_container = 2131034112;//action_container

        /**
         * action_divider
         */
        public static final int action_divider = 2131034113;//action_divider

        /**
         * action_image
         */
        public static final int action_image = 2131034114;//action_image

        /**
         * action_text
         */
        public static final int action_text = 2131034115;//action_text

        public static final int actions = 2131034116;//actions

        public static final int async = 2131034120;

        public static final int blocking = 2131034122;//blocking

        public static final int chronometer = 2131034132;//chronometer

        public static final int forever = 2131034140;//forever

        /**
         * icon
         */
        public static final int icon = 2131034141;

        public static final int icon_group = 2131034142;

        public static final int info = 2131034144;

        /**
         * italic
         */

        public static final int italic = 2131034145;

        /**
         * line1
         */
        public static final int line1 = 2131034148;//line1

        /**
         * line3
         */
        public static final int line3 = 2131034149;//line3
        /**
         * normal
         */
        public static final int normal = 2131034151;

        /**
         * notification_background
         */
        public static final int notification_background = 2131034152;//notification_background

        /**
         * notification_main_column
         */
        public static final int notification_main_column = 2131034153;//notification_main_column

        /**
         * notification_main_column_container
         */
        public static final int notification_main_column_container = 2131034154;//notification_main_column_container

        /**
         * right_icon
         */
        public static final int right_icon = 2131034156;//right_icon

        /**
         * right_side
         */
        public static final int right_side = 2131034157;//right_side

        /**
         * tag_transition_group
         */
        public static final int tag_transition_group = 2131034160;//tag_transition_group

        /**
         * tag_unhandled_key_event_manager
         */
        public static final int tag_unhandled_key_event_manager = 2131034161;//tag_unhandled_key_event_manager

        /**
         * tag_unhandled_key_listeners
         */
        public static final int tag_unhandled_key_listeners = 2131034162;//tag_unhandled_key_listeners

        /**
         * text
         */
        public static final int text = 2131034163;//text

        /**
         * text2
         */
        public static final int text2 = 2131034164;//text2

        /**
         * time
         */
        public static final int time = 2131034165;//time

        public static final int title = 2131034166;//title

        private id() {
        }
    }

    /**
     * integer
     */
    public static final class integer {

        public static final int status_bar_notification_info_maxnum = 2131099649;

        private integer() {
        }
    }

    /**
     * layout
     */
    public static final class layout {
        /**
         * notification_action
         */
        public static final int notification_action = 2131165186;//notification_action

        /**
         * notification_action_tombstone
         */
        public static final int notification_action_tombstone = 2131165187;//notification_action_tombstone

        /**
         * notification_template_custom_big
         */
        public static final int notification_template_custom_big = 2131165188;//notification_template_custom_big

        /**
         * notification_template_icon_group
         */
        public static final int notification_template_icon_group = 2131165189;//notification_template_icon_group

        /**
         * notification_template_part_chronometer
         */
        public static final int notification_template_part_chronometer = 2131165190;//notification_template_part_chronometer

        /**
         * notification_template_part_time
         */
        public static final int notification_template_part_time = 2131165191;//notification_template_part_time

        private layout() {
        }
    }

    /**
     * string
     */

    public static final class string {

        public static final int status_bar_notification_info_overflow = 2131296295;

        private string() {
        }
    }

    /**
     * style
     */

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131361792;//TextAppearance_Compat_Notification

        public static final int TextAppearance_Compat_Notification_Info = 2131361793;//TextAppearance_Compat_Notification_Info

        public static final int TextAppearance_Compat_Notification_Line2 = 2131361794;//TextAppearance_Compat_Notification_Line2

        public static final int TextAppearance_Compat_Notification_Time = 2131361795;//TextAppearance_Compat_Notification_Time

        public static final int TextAppearance_Compat_Notification_Title = 2131361796;//TextAppearance_Compat_Notification_Title

        public static final int Widget_Compat_NotificationActionContainer = 2131361798;//Widget_Compat_NotificationActionContainer

        public static final int Widget_Compat_NotificationActionText = 2131361799;//Widget_Compat_NotificationActionText

        private style() {
        }
    }

    /**
     * styleable
     */

    public static final class styleable {

        public static final int ColorStateListItem_alpha = 2;//ColorStateListItem_alpha

        public static final int ColorStateListItem_android_alpha = 1;//ColorStateListItem_android_alpha

        public static final int ColorStateListItem_android_color = 0;//ColorStateListItem_android_color

        public static final int FontFamilyFont_android_font = 0;//FontFamilyFont_android_font

        public static final int FontFamilyFont_android_fontStyle = 2;//FontFamilyFont_android_fontStyle

        public static final int FontFamilyFont_android_fontVariationSettings = 4;//FontFamilyFont_android_fontVariationSettings

        public static final int FontFamilyFont_android_fontWeight = 1;//FontFamilyFont_android_fontWeight

        public static final int FontFamilyFont_android_ttcIndex = 3;//FontFamilyFont_android_ttcIndex

        public static final int FontFamilyFont_font = 5;//FontFamilyFont_font

        public static final int FontFamilyFont_fontStyle = 6;//FontFamilyFont_fontStyle

        public static final int FontFamilyFont_fontVariationSettings = 7;//FontFamilyFont_fontVariationSettings

        public static final int FontFamilyFont_fontWeight = 8;//FontFamilyFont_fontWeight

        public static final int FontFamilyFont_ttcIndex = 9;//FontFamilyFont_ttcIndex

        public static final int FontFamily_fontProviderAuthority = 0;//FontFamily_fontProviderAuthority

        public static final int FontFamily_fontProviderCerts = 1;//FontFamily_fontProviderCerts

        public static final int FontFamily_fontProviderFetchStrategy = 2;//FontFamily_fontProviderFetchStrategy

        public static final int FontFamily_fontProviderFetchTimeout = 3;//FontFamily_fontProviderFetchTimeout

        public static final int FontFamily_fontProviderPackage = 4;//FontFamily_fontProviderPackage

        public static final int FontFamily_fontProviderQuery = 5;//FontFamily_fontProviderQuery

        public static final int GradientColorItem_android_color = 0;//GradientColorItem_android_color

        public static final int GradientColorItem_android_offset = 1;//GradientColorItem_android_offset

        public static final int GradientColor_android_centerColor = 7;//GradientColor_android_centerColor

        public static final int GradientColor_android_centerX = 3;//GradientColor_android_centerX

        public static final int GradientColor_android_centerY = 4;//GradientColor_android_centerY

        public static final int GradientColor_android_endColor = 1;//GradientColor_android_endColor

        public static final int GradientColor_android_endX = 10;//GradientColor_android_endX

        public static final int GradientColor_android_endY = 11;//GradientColor_android_endY

        public static final int GradientColor_android_gradientRadius = 5;//GradientColor_android_gradientRadius

        public static final int GradientColor_android_startColor = 0;//GradientColor_android_startColor

        public static final int GradientColor_android_startX = 8;//GradientColor_android_startX

        public static final int GradientColor_android_startY = 9;//GradientColor_android_startY

        public static final int GradientColor_android_tileMode = 6;//GradientColor_android_tileMode

        public static final int GradientColor_android_type = 2;//GradientColor_android_type

        public static final int[] ColorStateListItem = { 16843173, 16843551, 2130771971};//ColorStateListItem

        public static final int[] FontFamily = { 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982};//FontFamily

        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130771976, 2130771983, 2130771984, 2130771985, 2130771997};//FontFamilyFont

        public static final int[] GradientColor = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};//GradientColor

        public static final int[] GradientColorItem = { 16843173, 16844052};//GradientColorItem

        private styleable() {
        }
    }

    private R() {
    }
}
