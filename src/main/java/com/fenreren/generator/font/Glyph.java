package com.fenreren.generator.font;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * A character of a font: its code and its image, kept as PNG until it is prepared.
 */
public final class Glyph {

	/** The character code. */
	public final int code;

	/** The character width in pixels, set by {@link #prepare()}. */
	public int width;

	/** The character image, decoded by {@link #prepare()}. */
	public BufferedImage image;

	/** The PNG data of the image. */
	private final byte[] png;

	public Glyph(int code, byte[] png) {
		this.code = code;
		this.png = png;
	}

	/**
	 * Decodes the image, once, and sets the width from it.
	 */
	public void prepare() {
		if (image != null) {
			return;
		}
		try {
			image = ImageIO.read(new ByteArrayInputStream(png));
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		width = image.getWidth();
	}
}
