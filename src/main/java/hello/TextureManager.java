package hello;

import java.util.Hashtable;

/**
 * Loads each texture once and hands the same one back for its name.
 */
final class TextureManager {

    private Hashtable textures = new Hashtable();

    public final Texture getTexture(String name, int noReadPixels, int noCreateMipmap) {
        Texture texture = (Texture) textures.get(name);
        if (texture == null) {
            texture = new Texture();
            texture.name = name;
            texture.load(name, noReadPixels, noCreateMipmap);
            textures.put(name, texture);
        }
        return texture;
    }
}
