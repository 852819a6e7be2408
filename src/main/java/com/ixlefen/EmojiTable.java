/*
 * Maps bracketed text codes to image file names for a fixed set of expressions. The data is held
 * twice: EXPRESSIONS keeps each pair as one comma-joined string in display order, and CODE_TO_FILE
 * keys the same pairs by code for direct lookup. Both are filled when the class loads and nothing
 * in this class changes them afterwards, so adding an expression means adding it to both, with the
 * same spelling.
 */
package com.ixlefen;

import java.util.HashMap;

public class EmojiTable {
	/**
	 * Each entry is "file,code" with exactly one comma, so splitting on "," gives the file name at
	 * index 0 and the code at index 1; for example "expression_ic_ok_hand.png,[ok]" splits into
	 * "expression_ic_ok_hand.png" and "[ok]". This array is the only place the display order is
	 * kept, since CODE_TO_FILE is a HashMap and does not keep insertion order. Its 67 entries line
	 * up one to one with the puts below.
	 */
	public static String[] EXPRESSIONS = { "expression_ic_grinning.png,[愉悦]", "expression_ic_awkward.png,[尴尬]",
			"expression_ic_smile_to_cry.png,[笑哭]", "expression_ic_smile_to_smoke.png,[笑抽]",
			"expression_ic_smile.png,[微笑]", "expression_ic_pure.png,[纯洁]", "expression_ic_upside_down.png,[颠倒]",
			"expression_ic_fake_smile.png,[假笑]", "expression_ic_like.png,[爱你]", "expression_ic_kiss.png,[飞吻]",
			"expression_ic_greedy.png,[嘴馋]", "expression_ic_naughty.png,[淘气]", "expression_ic_tongue.png,[调皮]",
			"expression_ic_book_stay.png,[书呆]", "expression_ic_cool.png,[酷]", "expression_ic_relax.png,[放松]",
			"expression_ic_despise.png,[鄙视]", "expression_ic_not_great.png,[生气]", "expression_ic_crazy.png,[抓狂]",
			"expression_ic_angry.png,[气愤]", "expression_ic_cry.png,[流汗]", "expression_ic_sob.png,[大哭]",
			"expression_ic_rage.png,[愤怒]", "expression_ic_daze.png,[害羞]", "expression_ic_fear.png,[恐怖]",
			"expression_ic_fearful.png,[可怕]", "expression_ic_hugs.png,[拥抱]", "expression_ic_thinking.png,[思考]",
			"expression_ic_low_voice.png,[嘘]", "expression_ic_expressionless.png,[面无表情]",
			"expression_ic_grimacing.png,[扮鬼脸]", "expression_ic_roll_eyes.png,[翻白眼]",
			"expression_ic_sleep.png,[睡觉]", "expression_ic_surprised.png,[吃惊]", "expression_ic_poop.png,[便便]",
			"expression_ic_raised_hands.png,[举手]", "expression_ic_clap.png,[鼓掌]", "expression_ic_praise.png,[强]",
			"expression_ic_step.png,[弱]", "expression_ic_facepunch.png,[拳头]", "expression_ic_v.png,[胜利]",
			"expression_ic_ok_hand.png,[ok]", "expression_ic_muscle.png,[肌肉]", "expression_ic_handshake.png,[握手]",
			"expression_ic_pray.png,[保佑]", "expression_ic_dancer.png,[跳舞]", "expression_ic_lipstick.png,[口红]",
			"expression_ic_ring.png,[钻石]", "expression_ic_jack_o_lantern.png,[南瓜]",
			"expression_ic_crescent_moon.png,[月亮]", "expression_ic_sun_with_face.png,[太阳]",
			"expression_ic_strawberry.png,[草莓]", "expression_ic_watermelon.png,[西瓜]", "expression_ic_lemon.png,[柠檬]",
			"expression_ic_cake.png,[蛋糕]", "expression_ic_beer.png,[啤酒]", "expression_ic_beers.png,[干杯]",
			"expression_ic_clinking_glasses.png,[碰杯]", "expression_ic_wine_glass.png,[红酒]",
			"expression_ic_cocktail.png,[鸡尾酒]", "expression_ic_champagne.png,[香槟酒]", "expression_ic_sake.png,[白酒]",
			"expression_ic_coffee.png,[咖啡]", "expression_ic_gift.png,[礼物]", "expression_ic_tada.png,[庆祝]",
			"expression_ic_heart.png,[心]", "expression_ic_broken_heart.png,[心碎]" };

	/**
	 * Lookup uses the whole code including its brackets: get("[ok]") returns
	 * "expression_ic_ok_hand.png", while get("ok") or any unlisted code returns null. Codes differ
	 * in length, from three characters such as "[酷]" to six such as "[面无表情]", so a scanner cannot
	 * assume a fixed width.
	 */
	public static final HashMap<String, String> CODE_TO_FILE;
	static {
		// Filled in the same order as EXPRESSIONS; each code appears once, and a repeated put
		// would silently replace the earlier file name rather than fail.
		CODE_TO_FILE = new HashMap<String, String>();
		CODE_TO_FILE.put("[愉悦]", "expression_ic_grinning.png");
		CODE_TO_FILE.put("[尴尬]", "expression_ic_awkward.png");
		CODE_TO_FILE.put("[笑哭]", "expression_ic_smile_to_cry.png");
		CODE_TO_FILE.put("[笑抽]", "expression_ic_smile_to_smoke.png");
		CODE_TO_FILE.put("[微笑]", "expression_ic_smile.png");
		CODE_TO_FILE.put("[纯洁]", "expression_ic_pure.png");
		CODE_TO_FILE.put("[颠倒]", "expression_ic_upside_down.png");
		CODE_TO_FILE.put("[假笑]", "expression_ic_fake_smile.png");
		CODE_TO_FILE.put("[爱你]", "expression_ic_like.png");
		CODE_TO_FILE.put("[飞吻]", "expression_ic_kiss.png");
		CODE_TO_FILE.put("[嘴馋]", "expression_ic_greedy.png");
		CODE_TO_FILE.put("[淘气]", "expression_ic_naughty.png");
		CODE_TO_FILE.put("[调皮]", "expression_ic_tongue.png");
		CODE_TO_FILE.put("[书呆]", "expression_ic_book_stay.png");
		CODE_TO_FILE.put("[酷]", "expression_ic_cool.png");
		CODE_TO_FILE.put("[放松]", "expression_ic_relax.png");
		CODE_TO_FILE.put("[鄙视]", "expression_ic_despise.png");
		CODE_TO_FILE.put("[生气]", "expression_ic_not_great.png");
		CODE_TO_FILE.put("[抓狂]", "expression_ic_crazy.png");
		CODE_TO_FILE.put("[气愤]", "expression_ic_angry.png");
		CODE_TO_FILE.put("[流汗]", "expression_ic_cry.png");
		CODE_TO_FILE.put("[大哭]", "expression_ic_sob.png");
		CODE_TO_FILE.put("[愤怒]", "expression_ic_rage.png");
		CODE_TO_FILE.put("[害羞]", "expression_ic_daze.png");
		CODE_TO_FILE.put("[恐怖]", "expression_ic_fear.png");
		CODE_TO_FILE.put("[可怕]", "expression_ic_fearful.png");
		CODE_TO_FILE.put("[拥抱]", "expression_ic_hugs.png");
		CODE_TO_FILE.put("[思考]", "expression_ic_thinking.png");
		CODE_TO_FILE.put("[嘘]", "expression_ic_low_voice.png");
		CODE_TO_FILE.put("[面无表情]", "expression_ic_expressionless.png");
		CODE_TO_FILE.put("[扮鬼脸]", "expression_ic_grimacing.png");
		CODE_TO_FILE.put("[翻白眼]", "expression_ic_roll_eyes.png");
		CODE_TO_FILE.put("[睡觉]", "expression_ic_sleep.png");
		CODE_TO_FILE.put("[吃惊]", "expression_ic_surprised.png");
		CODE_TO_FILE.put("[便便]", "expression_ic_poop.png");
		CODE_TO_FILE.put("[举手]", "expression_ic_raised_hands.png");
		CODE_TO_FILE.put("[鼓掌]", "expression_ic_clap.png");
		CODE_TO_FILE.put("[强]", "expression_ic_praise.png");
		CODE_TO_FILE.put("[弱]", "expression_ic_step.png");
		CODE_TO_FILE.put("[拳头]", "expression_ic_facepunch.png");
		CODE_TO_FILE.put("[胜利]", "expression_ic_v.png");
		// The only code written in ASCII letters; keys compare exactly, so "[OK]" does not match
		// it.
		CODE_TO_FILE.put("[ok]", "expression_ic_ok_hand.png");
		CODE_TO_FILE.put("[肌肉]", "expression_ic_muscle.png");
		CODE_TO_FILE.put("[握手]", "expression_ic_handshake.png");
		CODE_TO_FILE.put("[保佑]", "expression_ic_pray.png");
		CODE_TO_FILE.put("[跳舞]", "expression_ic_dancer.png");
		CODE_TO_FILE.put("[口红]", "expression_ic_lipstick.png");
		CODE_TO_FILE.put("[钻石]", "expression_ic_ring.png");
		CODE_TO_FILE.put("[南瓜]", "expression_ic_jack_o_lantern.png");
		CODE_TO_FILE.put("[月亮]", "expression_ic_crescent_moon.png");
		CODE_TO_FILE.put("[太阳]", "expression_ic_sun_with_face.png");
		CODE_TO_FILE.put("[草莓]", "expression_ic_strawberry.png");
		CODE_TO_FILE.put("[西瓜]", "expression_ic_watermelon.png");
		CODE_TO_FILE.put("[柠檬]", "expression_ic_lemon.png");
		CODE_TO_FILE.put("[蛋糕]", "expression_ic_cake.png");
		CODE_TO_FILE.put("[啤酒]", "expression_ic_beer.png");
		CODE_TO_FILE.put("[干杯]", "expression_ic_beers.png");
		CODE_TO_FILE.put("[碰杯]", "expression_ic_clinking_glasses.png");
		CODE_TO_FILE.put("[红酒]", "expression_ic_wine_glass.png");
		CODE_TO_FILE.put("[鸡尾酒]", "expression_ic_cocktail.png");
		CODE_TO_FILE.put("[香槟酒]", "expression_ic_champagne.png");
		CODE_TO_FILE.put("[白酒]", "expression_ic_sake.png");
		CODE_TO_FILE.put("[咖啡]", "expression_ic_coffee.png");
		CODE_TO_FILE.put("[礼物]", "expression_ic_gift.png");
		CODE_TO_FILE.put("[庆祝]", "expression_ic_tada.png");
		// This key and the next share a leading character, but as separate whole-string keys each
		// lookup returns its own file.
		CODE_TO_FILE.put("[心]", "expression_ic_heart.png");
		CODE_TO_FILE.put("[心碎]", "expression_ic_broken_heart.png");
	}
}
