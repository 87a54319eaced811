/*
 * Supplies the app's icon font to the Iconics library: each icon name maps to a character drawn
 * from a font loaded from assets. The name-to-character map and the Typeface are built lazily on
 * first request and kept in static fields. Every instance shares them, including the one each enum
 * creates in its getTypeface(). Names are looked up in the Icon enum first, then in Glyph.
 */
package anda.travel.passenger.common.iconfont;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * The app's icon font (assets/fonts/iconfont.ttf) for Iconics; icons are named "txi_...".
 */
public class IconFontNames implements ITypeface {

    /**
     * Asset path passed to Typeface.createFromAsset on the first getTypeface call.
     */
    private static final String FONT_FILE = "fonts/iconfont.ttf";
    private static final String PREFIX = "txi";
    private static Typeface typeface;
    private static HashMap<String, Character> chars;

    @Override
    public IIcon getIcon(String key) {
        // Icon is searched before Glyph, so a name in both, such as txi_map_relocation, resolves
        // to the Icon constant; a key in neither makes Glyph.valueOf throw
        // IllegalArgumentException.
        for (Icon icon : Icon.values()) {
            if (icon.name().equals(key)) {
                return icon;
            }
        }
        return Glyph.valueOf(key);
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        // Glyph entries go in before Icon ones, so for a shared name the Icon character overwrites
        // the Glyph one, which matches what getIcon returns.
        if (chars == null) {
            HashMap<String, Character> map = new HashMap<>();
            for (Glyph glyph : Glyph.values()) {
                map.put(glyph.name(), glyph.character);
            }
            for (Icon icon : Icon.values()) {
                map.put(icon.name(), icon.character);
            }
            chars = map;
        }
        return chars;
    }

    @Override
    public String getMappingPrefix() {
        return PREFIX;
    }

    @Override
    public String getFontName() {
        return "IconFontNames";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public int getIconCount() {
        // Counts distinct names: with the constants shown, four enum entries give three keys,
        // because txi_map_relocation appears in both enums.
        return getCharacters().size();
    }

    @Override
    public Collection<String> getIcons() {
        // Returns a new list so callers cannot change the cached map's key set.
        return new ArrayList<>(getCharacters().keySet());
    }

    @Override
    public String getAuthor() {
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getLicense() {
        return "";
    }

    @Override
    public String getLicenseUrl() {
        return "";
    }

    @Override
    public Typeface getTypeface(Context context) {
        // Loaded once and reused; the context is only read on the first call.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), FONT_FILE);
        }
        return typeface;
    }

    /** Map and home-screen icons. */
    public enum Icon implements IIcon {
        txi_map_relocation('\u25CE'),
        txi_shouye_time('\u25F7');

        /**
         * Character the font draws for this icon; package-visible so getCharacters can read it.
         */
        final char character;
        private static ITypeface font;

        Icon(char character) {
            this.character = character;
        }

        @Override
        public String getFormattedName() {
            return "{" + name() + "}";
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public char getCharacter() {
            return character;
        }

        @Override
        public ITypeface getTypeface() {
            if (font == null) {
                font = new IconFontNames();
            }
            return font;
        }
    }

    /** Navigation glyphs. */
    public enum Glyph implements IIcon {
        txi_nav_icon_back('\u2190'),
        txi_map_relocation('\u25CE');

        final char character;
        private static ITypeface font;

        Glyph(char character) {
            this.character = character;
        }

        @Override
        public String getFormattedName() {
            return "{" + name() + "}";
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public char getCharacter() {
            return character;
        }

        @Override
        public ITypeface getTypeface() {
            if (font == null) {
                font = new IconFontNames();
            }
            return font;
        }
    }
}
